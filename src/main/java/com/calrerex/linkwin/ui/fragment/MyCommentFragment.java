/*
 * Shows a pull-to-refresh list of feed items for one user, where the "type" argument picks between
 * user-feed queries and two dynamic-list queries. newInstance stores the user id and type in the
 * arguments, onCreate reads them back, and onViewCreated injects the views, builds the adapter and
 * listeners and, for some types, starts the first load. loadData builds either a next-page URL
 * (from lastFeedId) or a refresh URL (from the first shown item). Its callback merges the result
 * into items, advances page and lastFeedId, and switches between the list, empty and retry views.
 * Between onCreate and onDestroy the fragment also observes ObservableHub, forwarding comment
 * changes and post deletions to the adapter, and it publishes the count of items a refresh adds.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.CommentWrapper;
import com.calrerex.linkwin.entity.DynamicBean;
import com.calrerex.linkwin.entity.NotifyArticleAndComment;
import com.calrerex.linkwin.entity.PostBeanWrapper;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.PostListAdapter;
import com.calrerex.linkwin.ui.activity.ForumDiscussActivity;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Registered with ObservableHub as an Observer, so update() receives every object published there,
 * not only the ones it handles.
 */
public class MyCommentFragment extends Fragment implements Observer {
    // list types, passed in the "type" argument
    final public static int TYPE_COMMENTS = 0;
    final public static int TYPE_MY_COMMENTS = 1;
    final public static int TYPE_USER_COMMENTS = 2;
    final public static int TYPE_CONTENT_200 = 3;
    final public static int TYPE_CONTENT_3 = 4;
    final public static int TYPE_CONTENT_4 = 5;
    final public static int TYPE_COMMENTS_14 = 6;
    /**
     * The two dynamic types are the only ones sent to buildDynamicListUrl; every other type maps
     * to a rel/feedType pair for buildUserFeedUrl.
     */
    final public static int TYPE_DYNAMIC_7 = 100;
    final public static int TYPE_DYNAMIC_10 = 101;

    @ViewInject(id = R.id.list_view)
    private PullToRefreshListView listView;
    private PostListAdapter adapter;

    @ViewInject(id = R.id.no_data_layout)
    private LinearLayout noDataLayout;
    @ViewInject(id = R.id.tv_hint)
    private TextView hintText;
    @ViewInject(id = R.id.tv_hint1)
    private TextView hintSubText;

    /**
     * Stays TYPE_COMMENTS when onCreate finds no user id, because the type argument is then never
     * read.
     */
    private int type = TYPE_COMMENTS;
    private int userId;
    /**
     * Feed id of the last item in items, sent as maxId for the next page; 0 after a reset, so the
     * first page asks with maxId 0.
     */
    private int lastFeedId;
    /**
     * Backs the adapter; a first page replaces it with the server's list object, while later pages
     * and refreshes add to it in place.
     */
    private ArrayList<PostItemBean> items = new ArrayList<PostItemBean>();
    /**
     * Page 1 means the next forward load is the first page; it becomes 2, 3 and so on only after a
     * page that is not the last.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set before a request is sent and cleared when its callback runs; a loadData call made while
     * it is true sends nothing.
     */
    private boolean loading = false;
    /**
     * Set when the server reports islastpage 1 or a later page comes back empty; pull-up then
     * sends no request.
     */
    private boolean isLastPage = false;

    private BaseActivity activity;

    /**
     * The keys "userid" and "type" must match the ones onCreate reads.
     */
    public static MyCommentFragment newInstance(int uid, int type) {
        MyCommentFragment f = new MyCommentFragment();
        Bundle args = new Bundle();
        args.putInt("userid", uid);
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with deleteObserver in onDestroy, so the hub stops calling update() once the
        // fragment is destroyed.
        ObservableHub.getInstance().addObserver(this);

        Bundle args = getArguments();
        // -1 is the marker for a missing user id: the host activity is finished and type is left
        // at its default.
        userId = args.getInt("userid", -1);
        if (userId == -1) {
            getActivity().finish();
        } else {
            type = args.getInt("type", TYPE_COMMENTS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObservableHub.getInstance().deleteObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_comment_view, container, false);

        // The hint icon is a TextView that draws its glyph with the app's icon typeface, so it
        // needs that font before it is shown.
        TextView hintIcon = (TextView) view.findViewById(R.id.iv_hint);
        Typeface font = TApplication.getInstance().getIconTypeface();
        hintIcon.setTypeface(font);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the @ViewInject fields from this view; it has to run before initViews, which uses
        // listView, noDataLayout and the hint texts.
        Injector.inject(this, view);

        // Cached for loadData and its callback, which both return early when it is null or
        // finishing.
        activity = (BaseActivity) getActivity();

        initViews();

        // For TYPE_MY_COMMENTS, TYPE_USER_COMMENTS, TYPE_CONTENT_3 and TYPE_CONTENT_4 no request
        // is made here, so the list stays empty until loadData is called from outside.
        if (type != TYPE_CONTENT_3 && type != TYPE_CONTENT_4 && type != TYPE_USER_COMMENTS
                && type != TYPE_MY_COMMENTS) {
            loadData(true, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initViews() {
        // Starts empty; rows arrive later through adapter.setItems from the load callback.
        adapter = new PostListAdapter((BaseActivity) getActivity(),
                new ArrayList<PostItemBean>());
        adapter.setShowDivider(true);
        adapter.setRecommendMode(true);
        adapter.setHideSource(true);
        // Only TYPE_COMMENTS_14 and TYPE_DYNAMIC_10 switch the adapter to its alternate recommend
        // API.
        if (type == TYPE_COMMENTS_14 || type == TYPE_DYNAMIC_10) {
            adapter.enableAltRecommendApi();
        }
        listView.getRefreshableView().setDividerHeight(0);
        // BOTH enables pull-down (refresh newer items) and pull-up (next page), handled by the
        // listener below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The click position is reduced by 1, or by 2 for TYPE_USER_COMMENTS, before
                // indexing items; for example, position 3 reads items[2], or items[1] for user
                // comments.
                int newPos = type == TYPE_USER_COMMENTS ? position - 2 : position - 1;
                // User comments open the forum article whenever a jump exists, with no product
                // check.
                if (type == TYPE_USER_COMMENTS) {
                    PostItemBean item = items.get(newPos);
                    PostItemBean.PostJump jump = item.getContent_jump();
                    if (jump != null) {
                        Navigator.startForumArticleFromBean(item,
                                activity);
                    }
                } else {
                    PostItemBean item = items.get(newPos);
                    PostItemBean.PostJump jump = item.getContent_jump();
                    if (jump != null) {
                        // Without a product id the article opens. With one, talk_id 0 opens the
                        // product page, and any other talk_id opens ForumDiscussActivity with
                        // product_id, talk_id and from_focus set to true.
                        if (TextUtils.isEmpty(jump.getProduct_id())) {
                            Navigator.startForumArticleFromBean(item,
                                    activity);
                        } else {
                            if (jump.getTalk_id() == 0) {
                                Navigator
                                        .startFinanceProduct(getActivity(),
                                                jump.getProduct_id(), "");
                            } else {
                                Intent intent = new Intent(getActivity(),
                                        ForumDiscussActivity.class);
                                intent.putExtra(
                                        "product_id",
                                        jump.getProduct_id());
                                intent.putExtra(
                                        "talk_id",
                                        jump.getTalk_id());
                                intent.putExtra(
                                        "from_focus",
                                        true);
                                getActivity().startActivity(intent);
                            }
						}
                    }
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Not a reset: buildRefreshUrl is used and new items are put in front of the
                // current ones.
                loadData(false, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page no request is made, and the pull-up indicator is stopped
                // through a 10 ms delayed post rather than inside this callback.
                if (isLastPage) {
                    listView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 10);
                } else {
                    loadData(false, false);
                }
            }
        });

        noDataLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only showTipView enables this layout, so a tap retries a reset load only after a
                // failed request; the empty view disables it.
                showList();
                loadData(true, false);
            }
        });
    }

    /**
     * Builds the next-page URL. For example, on page 2 of TYPE_MY_COMMENTS with the last item's
     * feed id 500, it passes rel -1, feedType 110, minId -1, maxId 500, newFlg -1 and count 10.
     */
    private String buildCommentUrl() {
        String url;
        int rel = -1;
        int feedType = 120;
        int maxId = -1;
        int count = pageSize;
        int newFlg = -1;
        if (type == TYPE_DYNAMIC_7) {
            url = ApiUrls.buildDynamicListUrl(false, lastFeedId, 7);
        } else if (type == TYPE_DYNAMIC_10) {
            url = ApiUrls.buildDynamicListUrl(false, lastFeedId, 10);
        } else {
            // Same type-to-(rel, feedType) table as in buildRefreshUrl; a new type must be added to
            // both. Unlisted types keep rel -1 and feedType 120, as TYPE_COMMENTS does.
            switch (type) {
            case TYPE_COMMENTS:
                rel = -1;
                feedType = 120;
                break;
            case TYPE_MY_COMMENTS:
                rel = -1;
                feedType = 110;
                break;
            case TYPE_USER_COMMENTS:
                rel = userId;
                feedType = 110;
                break;
            case TYPE_CONTENT_200:
                rel = -1;
                feedType = 200;
                break;
            case TYPE_CONTENT_3:
                rel = -1;
                feedType = 3;
                break;
            case TYPE_CONTENT_4:
                rel = -1;
                feedType = 4;
                break;
            case TYPE_COMMENTS_14:
                rel = -1;
                feedType = 14;
                break;
            default:
                break;
            }
            // After a reset lastFeedId is 0 and page is 1, so a first page sends maxId 0 with
            // newFlg 1.
            maxId = lastFeedId;
            newFlg = page == 1 ? 1 : -1;
            url = ApiUrls.buildUserFeedUrl(rel, feedType, -1, maxId, newFlg, count);
        }
        return url;
    }

    /**
     * Builds the URL for items newer than the first shown one, passing minId with maxId -1 for the
     * user feed, or the refresh flag true for dynamic lists.
     */
    private String buildRefreshUrl() {
        String url;
        int rel = -1;
        int feedType = 120;
        int minId = 0;
        // minId stays 0 when the list is empty or the first item has no "from" data.
        if (items != null && items.size() > 0) {
            PostItemBean b = items.get(0);
            if (b != null) {
                PostItemBean.PostFrom from = b.getFrom();
                if (from != null) {
                    minId = from.getFeed_id();
                }
            }
        }
        int count = pageSize;
        // Because a successful first page that is not the last moves page to 2, a later pull-down
        // usually sends newFlg -1.
        int newFlg = page == 1 ? 1 : -1;
        if (type == TYPE_DYNAMIC_7) {
            url = ApiUrls.buildDynamicListUrl(true, minId, 7);
        } else if (type == TYPE_DYNAMIC_10) {
            url = ApiUrls.buildDynamicListUrl(true, minId, 10);
        } else {
            switch (type) {
            case TYPE_COMMENTS:
                rel = -1;
                feedType = 120;
                break;
            case TYPE_MY_COMMENTS:
                rel = -1;
                feedType = 110;
                break;
            case TYPE_USER_COMMENTS:
                rel = userId;
                feedType = 110;
                break;
            case TYPE_CONTENT_200:
                rel = -1;
                feedType = 200;
                break;
            case TYPE_CONTENT_3:
                rel = -1;
                feedType = 3;
                break;
            case TYPE_CONTENT_4:
                rel = -1;
                feedType = 4;
                break;
            case TYPE_COMMENTS_14:
                rel = -1;
                feedType = 14;
                break;
            default:
                break;
            }
            url = ApiUrls.buildUserFeedUrl(rel, feedType, minId, -1, newFlg, count);
        }
        return url;
    }

    /**
     * reset restarts paging at page 1, and isRefresh chooses both the URL builder and how the
     * callback merges the returned list.
     */
    public void loadData(boolean reset, final boolean isRefresh) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The paging state is cleared before the URL is built, so buildCommentUrl sees page 1 and
        // lastFeedId 0.
        if (reset) {
            page = 1;
            lastFeedId = 0;
            isLastPage = false;
            PullToRefreshLabels.setLoadingFooter(listView);
            activity.showLoading(activity, true);
        }

        // This check comes after the reset block, so a reset call that arrives during a running
        // request still clears paging and shows loading but sends nothing.
        if (!loading) {
            loading = true;
        } else {
            return;
        }

        String url = isRefresh ? buildRefreshUrl() : buildCommentUrl();

        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // For every result code the loading dialog, the loading flag and the pull
                // indicator are cleared first.
                activity.dismissLoading();
                loading = false;
                listView.onRefreshComplete();
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    DynamicBean userCommentInfo = ResponseParser.parseData(result,
                            DynamicBean.class);
                    // A missing data object or list shows the empty view only on page 1; on later
                    // pages the current rows stay as they are.
                    if (userCommentInfo == null) {
                        if (page == 1) {
                            showEmptyView();
                        }
                        return;
                    }

                    ArrayList<PostItemBean> list = (ArrayList<PostItemBean>) userCommentInfo.getList();
                    if (list == null) {
                        if (page == 1) {
                            showEmptyView();
                        }
                    } else {
                        // A refresh puts new items at index 0 and leaves page and lastFeedId
                        // alone, since the last item does not change; an empty list does nothing.
                        // The hub is then told the type and how many items were added.
                        if (isRefresh) {
                            if (list.size() > 0) {
                                items.addAll(0, list);
                                adapter.setItems(items);
                                if (isLastPage)
                                    PullToRefreshLabels.setNoMoreFooter(listView);
                                NotifyArticleAndComment push = new NotifyArticleAndComment();
                                push.setType(type);
                                push.setNewCommentCount(list.size());
                                ObservableHub.getInstance().publish(push);
                            }
                        } else if (page == 1) {
                            if (list.size() > 0) {
                                showList();
                                items = list;
                                adapter.setItems(items);

                                if (userCommentInfo.getIslastpage() == 1) {
                                    isLastPage = true;
                                    PullToRefreshLabels.setNoMoreFooter(listView);
                                } else {
                                    page++;
                                }
                                updateLastFeedId();
                            } else {
                                if (items != null) {
                                    items.clear();
                                    adapter.setItems(items);
                                }
                                showEmptyView();
                            }
                        } else
                        {
                            // A later page is appended, and an empty later page is treated as the
                            // end of the list.
                            if (list.size() > 0) {
                                items.addAll(list);
                                adapter.setItems(items);

                                if (userCommentInfo.getIslastpage() == 1) {
                                    isLastPage = true;
                                    PullToRefreshLabels.setNoMoreFooter(listView);
                                } else {
                                    page++;
                                }
                                updateLastFeedId();
                            } else {
                                isLastPage = true;
                                PullToRefreshLabels.setNoMoreFooter(listView);
                            }
                        }
                    }
                } else {
                    // On failure the retry view replaces the list only when nothing is shown yet;
                    // the toast with the server code and message appears in every failure case.
                    if (items == null || items.size() == 0) {
                        showTipView();
                    }
                    ToastUtils.showNetResult(TApplication.getInstance(),
                            code, ResponseParser.parseMsg(result));
                }
            }
        };
        // The callback runs when the response arrives, and only then are loading and the views
        // updated.
        com.b.a.network.HttpHelper.getText(url, resultCallback);
    }

    /**
     * Copies the last item's feed id into lastFeedId; if that item has no "from" data, the old
     * value is kept. For example, items ending with feed 480 make the next page ask with maxId
     * 480.
     */
    private void updateLastFeedId() {
        if (items == null || items.size() == 0) {
            return;
        }

        PostItemBean b = items.get(items.size() - 1);
        PostItemBean.PostFrom from = b.getFrom();
        if (from != null) {
            lastFeedId = from.getFeed_id();
        }
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        activity.dismissLoading();
    }

    /**
     * Disabled so a tap does nothing; the hint says "no content" text for the three content types
     * and "no comments" text for the others, with the sub-hint hidden.
     */
    private void showEmptyView() {
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setEnabled(false);
        hintText.setVisibility(View.VISIBLE);
        if (type == TYPE_CONTENT_4 || type == TYPE_CONTENT_3
                || type == TYPE_CONTENT_200) {
            hintText.setText("暂无内容");
        } else {
            hintText.setText("暂无评论");
        }
        hintSubText.setVisibility(View.GONE);
        activity.dismissLoading();
    }

    /**
     * Enabled so the click listener in initViews can retry; only the sub-hint is shown.
     */
    private void showTipView() {
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setEnabled(true);
        hintText.setVisibility(View.GONE);
        hintSubText.setVisibility(View.VISIBLE);
        activity.dismissLoading();
    }

    /**
     * CommentWrapper data goes to adapter.updateItem, a PostBeanWrapper in DELETE_POST state makes
     * the adapter drop references to that post, and all other published objects are ignored; items
     * is not changed here.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof CommentWrapper) {
            CommentWrapper wrapper = (CommentWrapper) data;
            adapter.updateItem(wrapper.getData());
        } else if (data instanceof PostBeanWrapper) {
            PostBeanWrapper wrapper = (PostBeanWrapper) data;
            if (wrapper.getState() == PostBeanWrapper.POST_STATE.DELETE_POST) {
                adapter.clearRefsToPost(wrapper.getPost_id());
            }
        }
    }

    /**
     * Empties the rows and shows the empty view, but page, lastFeedId and isLastPage keep their
     * values.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            adapter.setItems(items);
        }

        showEmptyView();
    }

}
