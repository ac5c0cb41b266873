/*
 * Lists one user's posts, taking userid, type and title from the arguments set in newInstance, and
 * lets the user delete their own. loadArticles does all fetching through HttpHelper in batches of
 * PAGE_SIZE. A paging request sends the page number and the last item's feed id and appends the
 * results, while a refresh request sends the first item's feed id and puts the results in front.
 * One loading flag allows only one request at a time. Deletes come through ObservableHub into
 * update(), which only keeps the adapter and the empty view in step. The observer lives from
 * onCreate to onDestroy, so it outlasts the view.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.DynamicBean;
import com.calrerex.linkwin.entity.PostBeanWrapper;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.PostListAdapter;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 我的主帖：某个用户发的帖子列表（feed.cget，type 由参数给出），可以删除自己的帖子。
 * 上拉按最后一条的 feed id 加载更早的帖子，下拉取比第一条新的帖子插到前面。
 */
public class MyMainArticleFragment extends Fragment implements Observer {

    private static final int PAGE_SIZE = 10;

    private TitleBar titleBar;
    private PullToRefreshListView listView;
    private View noDataLayout;
    private TextView hintText;
    private TextView hintSubText;
    private PostListAdapter adapter;

    /**
     * Null until onViewCreated; loadArticles and its callback return when it is null or finishing.
     */
    private BaseActivity activity;
    private int userId;
    private int type;
    private String title;
    /**
     * The rows in display order. The first item's feed id anchors refresh requests, and the last
     * item's feed id anchors paging.
     */
    private ArrayList<PostItemBean> items = new ArrayList<PostItemBean>();
    /**
     * The next page to ask for, starting at 1; it goes up only after a batch that is not the last.
     */
    private int page = 1;
    /**
     * 0 until a batch has been loaded; set from the last item after each paging response.
     */
    private int lastFeedId;
    /**
     * Set while a request is in flight; another call returns without sending one.
     */
    private boolean loading = false;
    private boolean isLastPage = false;

    public static MyMainArticleFragment newInstance(int uid, int type, String title) {
        MyMainArticleFragment f = new MyMainArticleFragment();
        Bundle args = new Bundle();
        args.putInt("userid", uid);
        args.putInt("type", type);
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing userid is read as -1.
        userId = args.getInt("userid", -1);
        type = args.getInt("type");
        title = args.getString("title");
        // Registered before any view exists, which is why update first checks that the adapter is
        // set.
        ObservableHub.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObservableHub.getInstance().deleteObserver(this);
        if (adapter != null) {
            // A delete dialog that is still open is dismissed together with the fragment.
            adapter.dismissDeleteDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_main_article_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BaseActivity) getActivity();
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        hintText = (TextView) view.findViewById(R.id.tv_hint);
        hintSubText = (TextView) view.findViewById(R.id.tv_hint1);
        TextView hintIcon = (TextView) view.findViewById(R.id.iv_hint);
        hintIcon.setTypeface(TApplication.getInstance().getIconTypeface());

        titleBar.setTitleText(title);
        titleBar.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The adapter starts with its own empty list and gets items through setItems after each
        // load.
        adapter = new PostListAdapter(activity, new ArrayList<PostItemBean>());
        adapter.setShowDivider(true);
        adapter.setHideSource(true);
        adapter.setManageMode(true);
        listView.getRefreshableView().setDividerHeight(0);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第 0 行是下拉头
                int index = position - 1;
                // Position 0 is the pull header, and positions past the last item are ignored.
                if (index >= 0 && index < items.size()) {
                    Navigator.startForumArticleFromBean(items.get(index), activity);
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadArticles(false, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page nothing is requested; the pull just completes after 10 ms.
                if (isLastPage) {
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 10);
                } else {
                    loadArticles(false, false);
                }
            }
        });
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
                // Tapping the failure view starts a full reload from page 1.
                loadArticles(true, false);
            }
        });

        loadArticles(true, false);
    }

    /**
     * reset 从第一页重新加载；isRefresh 只取比第一条新的帖子
     */
    public void loadArticles(boolean reset, final boolean isRefresh) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The reset runs before the loading check. A reset during an in-flight request therefore
        // clears the paging state and shows the spinner but sends nothing; the pending response's
        // callback dismisses the spinner.
        if (reset) {
            page = 1;
            lastFeedId = 0;
            isLastPage = false;
            activity.showLoading(activity, true);
        }
        if (loading) {
            return;
        }
        loading = true;

        String url;
        if (isRefresh) {
            // A refresh sends the first item's feed id (0 when there is none) and -1 in the
            // last-id and page arguments, so it does not depend on paging state.
            url = ApiUrls.buildUserFeedUrl(userId, type, getFirstFeedId(), -1, -1, PAGE_SIZE);
        } else {
            // Paging sends the stored page and lastFeedId, which are 1 and 0 for the first load.
            url = ApiUrls.buildUserFeedUrl(userId, type, -1, lastFeedId, page, PAGE_SIZE);
        }
        HttpHelper.getText(url, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (activity == null || activity.isFinishing()) {
                    // A response that arrives after the activity is finishing is dropped before
                    // the loading flag is cleared.
                    return;
                }
                activity.dismissLoading();
                loading = false;
                listView.onRefreshComplete();
                int code = ResponseParser.parseCode(result);
                // Any non-zero code is reported in a toast. The tappable retry view replaces the
                // list only if nothing has been loaded.
                if (code != 0) {
                    if (items.size() == 0) {
                        showTipView();
                    }
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                    return;
                }
                DynamicBean bean = ResponseParser.parseData(result, DynamicBean.class);
                // A missing bean or list counts as an empty batch. The rows are copied into a new
                // list before being merged into items.
                ArrayList<PostItemBean> list = bean != null && bean.getList() != null
                        ? new ArrayList<PostItemBean>(bean.getList()) : new ArrayList<PostItemBean>();
                if (isRefresh) {
                    // New posts go to the front. An empty refresh changes nothing, and page and
                    // lastFeedId stay as they were.
                    if (list.size() > 0) {
                        items.addAll(0, list);
                        adapter.setItems(items);
                        showList();
                    }
                } else {
                    // A page-1 response replaces the rows, which is how a reset reload drops the
                    // old list.
                    if (page == 1) {
                        items.clear();
                    }
                    items.addAll(list);
                    adapter.setItems(items);
                    // The list ends on an empty batch or islastpage == 1. Example: page 1 returns
                    // 10 posts with islastpage 0, so page becomes 2 and lastFeedId becomes the
                    // feed id of the 10th post.
                    if (list.size() == 0 || (bean != null && bean.getIslastpage() == 1)) {
                        isLastPage = true;
                        PullToRefreshLabels.setNoMoreFooter(listView);
                    } else {
                        page++;
                        PullToRefreshLabels.setRefreshLabels(listView);
                    }
                    updateLastFeedId();
                    if (items.size() > 0) {
                        showList();
                    } else {
                        showEmptyView();
                    }
                }
            }
        });
    }

    private int getFirstFeedId() {
        // Returns 0 when the list is empty or the first item has no source.
        if (items.size() > 0 && items.get(0).getFrom() != null) {
            return items.get(0).getFrom().getFeed_id();
        }
        return 0;
    }

    private void updateLastFeedId() {
        if (items.size() > 0) {
            // If the last item has no source, lastFeedId keeps its earlier value.
            PostItemBean.PostFrom from = items.get(items.size() - 1).getFrom();
            if (from != null) {
                lastFeedId = from.getFeed_id();
            }
        }
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        // The empty view is not tappable, unlike the failure view from showTipView.
        noDataLayout.setEnabled(false);
        hintText.setVisibility(View.VISIBLE);
        hintText.setText("暂无帖子");
        hintSubText.setVisibility(View.GONE);
    }

    private void showTipView() {
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setEnabled(true);
        hintText.setVisibility(View.GONE);
        hintSubText.setVisibility(View.VISIBLE);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (adapter == null) {
            return;
        }
        if (PostListAdapter.ARTICLE_DELETE_EVENT.equals(data)) {
            // 适配器已从它的列表里删掉了这条，items 跟着它
            if (adapter.getCount() == 0) {
                showEmptyView();
            }
        } else if (data instanceof PostBeanWrapper) {
            PostBeanWrapper wrapper = (PostBeanWrapper) data;
            if (wrapper.getState() == PostBeanWrapper.POST_STATE.DELETE_POST) {
                // Deletion by post id is done on the adapter; the empty view shows once the
                // adapter has no rows left.
                adapter.removeItemById(wrapper.getPost_id());
                if (adapter.getCount() == 0) {
                    showEmptyView();
                }
            }
        }
    }
}
