/*
 * Lists important news posts in a pull-to-refresh list, for the mode chosen by setNewsType, where
 * 0 is the watchlist mode. loadNews fetches the newest page and loadOlderNews fetches the next
 * older page. Both tag their request, and responseCallback uses the tag to replace, prepend or
 * append rows in newsList, which is then pushed to the adapter. A request whose raw URL is already
 * in the shared ExpiringKeyList is skipped, and the callback removes its key when the result
 * arrives. The fragment must be a child of OptionFragment, whose title bar refresh animation is
 * stopped when a forced refresh finishes.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.dao.StockDataHelper;
import com.calrerex.linkwin.entity.DynamicBean;
import com.calrerex.linkwin.entity.MyStock;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.ImportantNewsAdapter;
import com.calrerex.linkwin.ui.custom_ui.EmptyView;
import com.calrerex.linkwin.ui.custom_ui.EmptyView.EmptyState;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.ExpiringKeyList;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;

public class ImpNewsFragment extends Fragment {

    /**
     * Kept across view recreation, so the same list and adapter state come back when the fragment
     * is shown again.
     */
    private View rootView;
    private BaseActivity activity;
    private PullToRefreshListView listView;
    private ImportantNewsAdapter adapter;
    private EmptyView emptyView;
    /**
     * Set only by forceRefresh; the next success then toasts the refresh time and stops the title
     * bar animation, and any result clears it.
     */
    private boolean waitingForRefresh;
    /**
     * Tags tell responseCallback whether a result continues the list downward (old) or updates the
     * top (new).
     */
    private final String oldDataTag = "old_data";
    private final String newDataTag = "new_data";
    /**
     * 0 is the watchlist mode; getEmptyText maps 1 and 2 to their own texts and any other value to
     * a third.
     */
    private int newsType;//要闻模式
    /**
     * Cleared when the server reports a last page; while false, pull-up only ends the refresh and
     * shows the no-more footer.
     */
    private boolean hasMoreOld = true;
    /**
     * Source of truth for the rows; the adapter is resynced from it in loadNews when their counts
     * differ.
     */
    private ArrayList<PostItemBean> newsList = new ArrayList<PostItemBean>();
    private TitleBar titleBar;
    /**
     * Comma-joined watchlist codes, rewritten as a side effect of every getWatchlistCodes call.
     */
    private String stockCodes;

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        // Inflated only once; onDestroyView detaches it from its old parent so it can be returned
        // here again.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.important_news_layout, null);
        }
        return rootView != null ? rootView : super.onCreateView(inflater
                , container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = (EmptyView)view.findViewById(R.id.list_emtpy);
        emptyView.setOnClickListener(emptyClickListener);
        listView = (PullToRefreshListView)view.findViewById(R.id.list_view);
        listView.setOnRefreshListener(refreshListener);
        listView.setEmptyView(emptyView);
        activity = (BaseActivity)getActivity();
        adapter = new ImportantNewsAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // The cast throws if the parent fragment is not an OptionFragment, so this fragment only
        // works nested inside one.
        OptionFragment parentFragment = (OptionFragment)getParentFragment();
        titleBar = parentFragment.getTitleBar();
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener
            = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadNews();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // With no older pages left, the refresh is ended by refreshRunnable 10 ms later;
            // removing it first keeps at most one pending.
            if (hasMoreOld) {
                loadOlderNews();
            } else {
                listView.removeCallbacks(refreshRunnable);
                listView.postDelayed(refreshRunnable, 10);
            }
        }
    };

    //已无更多加载
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            listView.onRefreshComplete();
            PullToRefreshLabels.setNoMoreFooter(listView);
        }
    };

    /**
     * 触发顶部刷新
     */
    public void refreshTop() {
        // Only triggers a top refresh when rows are already shown and the view exists; an empty
        // list is left to reloadIfEmpty.
        if (adapter != null && adapter.getCount() != 0 && listView != null) {
            listView.setTopRefreshing();
        }
    }

    /**
     * 数据为空时重新加载数据
     */
    public void reloadIfEmpty() {
        // Needs onViewCreated to have run, because adapter is dereferenced without a null check.
        if (adapter.getCount() == 0) {
            newsList.clear();
            loadNews();
        }
    }

    /**
     * 重新加载，成功后提示刷新时间
     */
    public void forceRefresh() {
        waitingForRefresh = true;
        loadNews();
    }

    /**
     * 点击事件监听器
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view
                , int position, long l) {
            // Position 0 is skipped and the rest shifted by one, because the refreshable list
            // places a header row ahead of the adapter rows.
            if (position > 0) {
                PostItemBean post = (PostItemBean)
                        adapter.getItem(position - 1);
                if (post != null) {
                    Navigator.startForumArticleFromBean(post
                            , getActivity());
                }
            }
        }
    };

    /**
     * 空视图点击处理
     */
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.list_emtpy && emptyView.isNetError()) {
                emptyView.setEmptyState(EmptyState.loadState);
                ((BaseActivity)getActivity()).showLoading(getActivity(), true);
                loadNews();
            }
        }
    };

    /**
     * 上下刷新callback
     */
    private ResultCallback responseCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            // Frees the key before the lifecycle check, so a result that arrives after detaching
            // still lets the same request be sent again.
            ExpiringKeyList.getInstance().remove(result.getMessage());
            if (activity == null
                    || activity.isFinishing()
                    || !isAdded()) {
                return;
            }
            activity.dismissLoading();
            // Ends the pull animation for both tags and for failures.
            listView.onRefreshComplete();
            if (ResponseParser.parseCode(result) == 0) {
                if (waitingForRefresh) {
                    ToastUtils.showString(getRefreshedTimeText());
                    titleBar.stopRefreshAnim();
                }
                waitingForRefresh = false;
                DynamicBean data = ResponseParser.parseData(
                        result.getText(), DynamicBean.class);
                if (data == null || data.getList() == null) {
                    if (adapter.getCount() == 0) {
                        emptyView.setEmptyState(EmptyState.netError);
                    }
                } else {
                    ArrayList<PostItemBean> articles = (ArrayList<PostItemBean>)
                            data.getList();
                    if (newDataTag.equals(result.getTag())) {
                        // Watchlist mode rebuilds the list from each new page, so prepending below
                        // onto the cleared list amounts to a replacement.
                        if (newsType == 0) {
                            newsList.clear();
                        }
                        if (articles.size() == 0) {
                            // An empty new page disables pulling only when nothing is displayed;
                            // otherwise the current rows stay as they are.
                            if (adapter.getCount() == 0) {
                                String text = getEmptyText();
                                emptyView.setEmptyContent(text);
                                emptyView.setEmptyState(EmptyState.noData);
                                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                            // islastpage 0 replaces every row with this page; otherwise the page
                            // is put ahead of the current rows.
                            if (data.getIslastpage() == 0) {
                                newsList = articles;
                                adapter.setPosts(articles);
                            } else {
                                newsList.addAll(0, articles);
                                adapter.setPosts(newsList);
                                // Example: 4 rows plus 3 new ones gives 7, below 10, so with
                                // islastpage 1 the pull-up stops asking for older pages.
                                if (newsList.size() < 10) {
                                    if (data.getIslastpage() == 1) {
                                        hasMoreOld = false;
                                    }
                                }
                            }
                        }
                    } else if (oldDataTag.equals(result.getTag())) {
                        // Any older page sets hasMoreOld again from its own last-page flag,
                        // whether or not it has rows.
                        hasMoreOld = data.getIslastpage() == 0 ? true : false;
                        if (articles.size() > 0) {
                            newsList.addAll(articles);
                            adapter.setPosts(newsList);
                        }
                    }
                }
            } else {
                waitingForRefresh = false;
                titleBar.stopRefreshAnim();
                ToastUtils.showString(ResponseParser.parseMsg(result));
                if (adapter.getCount() == 0) {
                    emptyView.setEmptyState(EmptyState.netError);
                }
            }
        }
    };

    private void loadNews() {
        // Puts the adapter back in line with newsList before the request, for example after
        // reloadIfEmpty cleared the list.
        if (newsList.size() != adapter.getCount()) {
            adapter.setPosts(newsList);
        }
        int index = newsList.size() > 0 ? getMaxNewsId() : 0;
        // Example: ids 105, 98 and 120 give index 120; mode 1 sends 120 as the cursor, while
        // watchlist mode always sends 0 and so fetches from the top.
        int maxPos = newsType != 0 ? index : 0;
        //未登陆并且要闻模式为自选要闻
        if (AppSettings.getCurrentUser() == null
                && newsType == 0) {
            stockCodes = getWatchlistCodes();
            // No watchlist stocks: no request is sent, the list is cleared and pulling is disabled
            // until a later call finds codes.
            if (TextUtils.isEmpty(stockCodes)) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                newsList.clear();
                adapter.setPosts(newsList);
                emptyView.setEmptyContent("您还没有添加自选股");
                emptyView.setEmptyState(EmptyState.noData);
            } else {
                String url = ApiUrls.buildBarCgetUrl(true, maxPos, stockCodes);
                String rawUrl = ApiUrls.buildBarCgetRawUrl(true, maxPos, stockCodes);
                // If the same raw URL is still pending, the call does nothing, not even the mode
                // and empty-view updates below.
                if (!ExpiringKeyList.getInstance().contains(rawUrl)) {
                    ExpiringKeyList.getInstance().add(rawUrl);
                    HttpHelper.getText(url, responseCallback, newDataTag);
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                    emptyView.setEmptyContent(null);
                    // The blocking dialog is shown only when the list is empty; otherwise the pull
                    // header is the only progress shown.
                    if (newsList.size() == 0) {
                        activity.showLoading(getActivity(), true);
                        emptyView.setEmptyState(EmptyState.loadState);
                    }
                }
            }
        } else {
            String url = ApiUrls.buildIndexCgetUrl(true, maxPos, newsType);
            String rawUrl = ApiUrls.buildIndexCgetRawUrl(true, maxPos, newsType);
            if (!ExpiringKeyList.getInstance().contains(rawUrl)) {
                ExpiringKeyList.getInstance().add(rawUrl);
                HttpHelper.getText(url, responseCallback, newDataTag);
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                emptyView.setEmptyContent(null);
                if (newsList.size() == 0) {
                    activity.showLoading(getActivity(), true);
                    emptyView.setEmptyState(EmptyState.loadState);
                }
            }
        }
    }

    /**
     * Linear scan for the largest id, independent of list order; 0 for an empty list.
     */
    public int getMaxNewsId() {
        if (newsList == null || newsList.size() == 0) {
            return 0;
        }
        int highest = newsList.get(0).getId();
        for (int i = 1; i < newsList.size(); i++) {
            if (highest < newsList.get(i).getId()) {
                highest = newsList.get(i).getId();
            }
        }
        return highest;
    }

    private void loadOlderNews() {
        // With no rows there is no cursor, so a pull-up becomes a normal top load.
        if (newsList.size() == 0) {
            loadNews();
        } else {
            // The cursor is the id of the last row, not the smallest id, so it relies on rows
            // being ordered from newest to oldest.
            int index = newsList.get(newsList.size() - 1).getId();
            String url;
            String rawUrl;
            if (AppSettings.getCurrentUser() == null && newsType == 0) {
                stockCodes = getWatchlistCodes();
                url = ApiUrls.buildBarCgetUrl(false, index, stockCodes);
                rawUrl = ApiUrls.buildBarCgetRawUrl(false, index, stockCodes);
            } else {
                url = ApiUrls.buildIndexCgetUrl(false, index, newsType);
                rawUrl = ApiUrls.buildIndexCgetRawUrl(false, index, newsType);
            }
            if (!ExpiringKeyList.getInstance().contains(rawUrl)) {
                ExpiringKeyList.getInstance().add(rawUrl);
                HttpHelper.getText(url, responseCallback, oldDataTag);
            }
        }
    }

    /**
     * 自选股代码（最多50个），用逗号隔开
     */
    private String getWatchlistCodes() {
        // Only the first 50 stocks are used. Example: three stocks with codes A, B and C give
        // "A,B,C", with no trailing comma; none gives an empty string.
        ArrayList<MyStock> stocks = (ArrayList<MyStock>)StockDataHelper.getAll();
        if (stocks == null || stocks.size() == 0) {
            stockCodes = "";
        } else {
            StringBuffer buffer = new StringBuffer();
            int maxLength = Math.min(stocks.size(), 50);
            for (int i = 0; i < maxLength; i++) {
                buffer.append(stocks.get(i).getUcode());
                if (i != maxLength - 1) {
                    buffer.append(",");
                }
            }
            stockCodes = buffer.toString();
        }
        return stockCodes;
    }

    private String getEmptyText() {
        String emptyText = newsType == 0 ? "暂无自选要闻"
                : newsType == 1 ? "暂无沪深要闻"
                : (newsType == 2 ? "暂无港股要闻" : "暂无美股要闻");
        return emptyText;
    }

    /**
     * 刷新时间
     */
    private String getRefreshedTimeText() {
        String time = DateUtil.formatNow("HH:mm:ss");
        // The refreshed_hit resource is a format string that receives the current time as
        // HH:mm:ss.
        String result = String.format(getString(R.string.refreshed_hit)
                .toString(), time);
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup)rootView.getParent()).removeView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the page end in onPause so that the visible time of this page is recorded.
        com.umeng.analytics.MobclickAgent.onPageStart("要闻");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("要闻");
    }
}
