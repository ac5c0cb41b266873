/*
 * Shows one market index's detail and a ranked list of its stocks in a pull-to-refresh list. The
 * detail goes requestData → HttpHelper → requestCallback → handleResponse → showStockDetail. Rank
 * lists are requested through StockRankLoader and come back through the Observer update method,
 * which stores them in a ListCache and shows only those matching the current rank type. The static
 * scrolling flag, set by the scroll listener, holds back detail requests, refresh clicks and late
 * responses while the list moves. setUCode and setMarketType need to run before the view is built,
 * because initViews hands stockCode and marketType to the head view and ListCache.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.extras.PullRefreshState;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.entity.StockDetail2;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.ListCache;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.StockCache;
import com.calrerex.linkwin.logic.StockRankLoader;
import com.calrerex.linkwin.logic.StockRankLoader2;
import com.calrerex.linkwin.logic.StockTrendManager;
import com.calrerex.linkwin.logic.JsonUtils;
import com.calrerex.linkwin.logic.MarketStatusHelper;
import com.calrerex.linkwin.ui.adapter.StockMarketAdapter2;
import com.calrerex.linkwin.ui.activity.TradeBoardDetailActivity;
import com.calrerex.linkwin.ui.custom_ui.IndexHeadView;
import com.calrerex.linkwin.ui.custom_ui.OptionBottomView;
import com.calrerex.linkwin.ui.custom_ui.TextFillTab;
import com.calrerex.linkwin.ui.custom_ui.TextUnderLineTab;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.NetworkUtils;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PageRegistry;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.TradingStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so that ObservableHub can deliver rank results and the "reload_kline"
 * message to update; it is registered in onViewCreated and removed in onDestroyView.
 */
public class MarketIndexFragment extends Fragment implements Observer {
    private TitleBar titleBar;
    private OptionBottomView bottomView;
    private PullToRefreshListView listView;
    private StockMarketAdapter2 adapter;
    private IndexHeadView headView;
    private TextView stockNameView;
    private TextView timeView;
    private LinearLayout columnContainer;
    private TextFillTab tabColumn;
    /**
     * Holds the stocks cached for each rank type and the currently selected type; a new one is
     * made in each initViews and emptied by saveAndClear in onDestroyView.
     */
    private ListCache controlLogic;

    private View rootView;

    /**
     * Set by the refresh button or by pull-down. It makes handleResponse show the update toast,
     * and it makes initData request data even for an inactive market. handleResponse clears it
     * after each response it handles.
     */
    private boolean forceRefresh = false;

    private StockCache dataCache = StockCache.getInstance();
    private String stockCode;
    private int marketType;
    private BaseActivity activity;
    private int sortType;
    private StockDetail2 stockDetail;
    private boolean autoLoad = true;

    /**
     * The title bar and the bottom view share this listener. Clicks during a scroll are ignored;
     * otherwise the pull state is paused and both the detail and the rank list are fetched again.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!scrolling) {
                PullRefreshState.pause();
                forceRefresh = true;
                bottomView.hideLoading();
                titleBar.startRefreshAnim();
                refreshAll();
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // List positions include the header rows, so positions 0 and 1 are skipped and
            // position 5 reads index 3 of the current rank list.
            if (arg2 - 2 >= 0) {
                int curRankTab = controlLogic.getCurrentType();
                StockMarket stock = controlLogic.getStock(curRankTab, arg2 - 2);
                if (stock != null) {
                    Navigator.startStockDetail(getActivity(), stock.getUcode(), 0, 0, stock.getType());
                }
            }
        }

    };

    /**
     * Static, so every instance shares one value; onDestroyView resets it so a view destroyed
     * mid-scroll does not keep requests blocked.
     */
    public static boolean scrolling = false;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Touch scrolling and fling both count as scrolling, and only the idle state clears
            // it; the head view shows its snapshot for as long as the flag is set.
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    scrolling = false;
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    scrolling = true;
                    break;
                case SCROLL_STATE_FLING:
                    scrolling = true;
                    break;
            }
            if (headView != null) {
                if (scrolling) {
                    headView.showSnapshot();
                } else {
                    headView.hideSnapshot();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {

            // The pinned column bar appears once the head view has moved up past its main height
            // or the first visible row is beyond 1. It copies the head view's rank tab each time
            // so the two tab rows agree.
            if (Math.abs(headView.getTop()) > headView.getMainhigh() || firstVisibleItem > 1) {
                columnContainer.setVisibility(View.VISIBLE);
                tabColumn.setCurrentItem(headView.getCurRankTab());
            } else {
                columnContainer.setVisibility(View.GONE);
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener =
            new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // If the first requestData starts a request, the one inside refreshAll finds
                    // loading set and returns, so the extra work it adds is the rank list load.
                    forceRefresh = true;
                    PullRefreshState.pause();
                    requestData(false);
                    refreshAll();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    requestData(false);
                }
            };

    /**
     * Stops overlapping detail requests. requestData sets it and the callback clears it before any
     * early return, so a response that arrives after detaching still lets later requests through.
     */
    private boolean loading = false;
    /**
     * Sent as the request tag and compared in the callback, so only responses to the detail
     * request reach handleResponse.
     */
    private String requestTag = "request_stock";
    private ResultCallback requestCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            loading = false;
            PullRefreshState.resume();
            if (getActivity() == null || getActivity().isFinishing() || !isAdded())
                return;

            String tag = (String) result.getTag();
            if (requestTag.equals(tag)) {
                titleBar.stopRefreshAnim();
                // A response that arrives while scrolling is dropped unless no detail is held yet,
                // so the first detail still appears mid-scroll.
                if (!scrolling || stockDetail == null) {
                    handleResponse(result);
                }
            }
        }
    };

    private ListCache.ListDataListener stockListCallback = new ListCache.ListDataListener() {

        @Override
        public void onPostsLoaded(ArrayList<PostItemBean> posts, boolean hasMore) {

        }

        @Override
        public void onStocksLoaded(ArrayList<StockMarket> stocks, boolean hasMore) {
            // A null list means nothing is cached for this code: a loading dialog is shown and a
            // fetch starts. A non-null list is shown at once and, when hasMore is set, fetched
            // again.
            if (stocks != null) {
                int curRankTab = headView.getCurRankTab();
                if (adapter != null) {
                    adapter.setMarkets(stocks, curRankTab);
                }

                if (hasMore) {
                    loadStockList(false);
                }
            } else {
                if (activity != null && !activity.isFinishing()) {
                    activity.showLoading(activity, true);
                }
                loadStockList(false);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the code saved by onSaveInstanceState before the views that use it are built.
        if (savedInstanceState != null)
            stockCode = savedInstanceState.getString("ucode");
        activity = (BaseActivity) getActivity();
        // The layout is inflated only when rootView is null, so a view kept from earlier is
        // returned as it is.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.market_index_layout, null);
        }
        return rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        headView.release();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        // Clearing rootView after detaching it from its parent makes the next onCreateView inflate
        // a fresh layout.
        rootView = null;

        LoginUtil.getInstance().dismissPrompts();
        // When trading_status is 3, the detail's update time is stored as the cached detail date;
        // any other status leaves the stored date as it was.
        if (stockDetail != null && stockDetail.getTrading_status() == 3) {
            dataCache.setStockDetailDate(stockDetail.getUpdateTime());
        }
        // The current detail is serialised to JSON and written through StockCache before the page
        // leaves PageRegistry and ObservableHub.
        dataCache.setIndexCache(JsonUtils.toJson(stockDetail));
        dataCache.saveIndexCache();
        PageRegistry.getInstance().setMarketIndexFragment(null);
        ObservableHub.getInstance().deleteObserver(this);
        controlLogic.saveAndClear();
        scrolling = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        PullRefreshState.marketIndexRefresh = true;
        // A non-null entry, such as one left by an earlier onResume, makes the detail load again
        // when the page returns. PageRegistry is set just below and cleared in onDestroyView.
        if (PageRegistry.getInstance().getMarketIndexFragment() != null) {
            // 已经有了页面，进行刷新
            requestData(false);
        }
        PageRegistry.getInstance().setMarketIndexFragment(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before initData, because initData uses titleBar and bottomView and
        // reads headView when the more button is clicked.
        initViews(view);
        initData();
        ObservableHub.getInstance().addObserver(this);
    }

    /**
     * 初始化各个view组件
     * 
     * @param view
     */
    private void initViews(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        tabColumn = (TextFillTab) view.findViewById(R.id.tabColumn1);
        columnContainer = (LinearLayout) view.findViewById(R.id.hangColumn);

        View customtitle = LayoutInflater.from(getActivity()).inflate(
                R.layout.market_detail_title, null);
        titleBar.setTitleView(customtitle);
        stockNameView = (TextView) customtitle.findViewById(R.id.stock_name);
        timeView = (TextView) customtitle.findViewById(R.id.time);

        // The three tab labels take indexes 0, 1 and 2, and onTabChanged passes that index
        // straight to the head view's rank tab.
        ArrayList<String> tabs = new ArrayList<String>();
        tabs.add(getResources().getString(R.string.index_tab_up_change));
        tabs.add(getResources().getString(R.string.index_tab_down_change));
        tabs.add(getResources().getString(R.string.index_tab_change_rate));

        tabColumn.setTabs(tabs);
        tabColumn.setOnTabchangeListner(new TextUnderLineTab.OnTabChangeListener() {
            @Override
            public void onTabChanged(int index) {
                headView.setRankTab(index);
            }
        });
        titleBar.setRefreshBtnClickListener(refreshClickListener);

        bottomView = new OptionBottomView(getActivity(), refreshClickListener);
        // marketType and stockCode are read here, so values given to the setters after this point
        // do not reach the head view or ListCache.
        headView = new IndexHeadView(getActivity(), marketType);
        headView.setFragmentManager(getFragmentManager());
        headView.setUCode(stockCode);
        headView.hideMainTab();

        controlLogic = ListCache.newInstance();
        // ListCache is given the stock callback and the code before the head view gets it, so tab
        // changes made through the head view act on a ready cache.
        controlLogic.init(stockListCallback, stockCode);
        headView.setControlLogic(controlLogic);

        listView.setOnRefreshListener(refreshListener);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);

        // The header and footer are added before setAdapter; older ListView versions do not accept
        // a header once an adapter is set.
        listView.getRefreshableView().addHeaderView(headView);
        listView.getRefreshableView().addFooterView(bottomView);
        adapter = new StockMarketAdapter2(getActivity());
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // With no detail held yet, the title bar uses the colour for a change of 0.
        updateHeaderColor(stockDetail);

        // Returns false so the list still handles the gesture. A release or cancel schedules a
        // head view refresh, and every other action shows its snapshot.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (headView != null) {
                    if (event.getAction() == MotionEvent.ACTION_CANCEL
                            || event.getAction() == MotionEvent.ACTION_UP) {
                        headView.scheduleRefresh();
                    } else {
                        headView.showSnapshot();
                    }
                }
                return false;
            }
        });
    }

    private void refreshAll() {
        requestData(false);
        loadStockList(false);
    }

    private void initData() {
        // When the network is up, an inactive market without a forced refresh is shown from the
        // file cache; otherwise the detail is requested. When offline, the cache is shown together
        // with an error toast.
        if (NetworkUtils.isNetworkAvailable()) {
            if (MarketStatusHelper.isInactive(marketType) && !forceRefresh) {
                loadCache();
            } else {
                requestData(false);
            }
        } else {
            loadCache();
            ToastUtils.showToastRes(getActivity(), R.string.net_error_tip);
            titleBar.stopRefreshAnim();
        }

        // Opens the trade board screen with the code, the head view's current rank tab and the
        // index name; it does nothing until a detail has loaded.
        bottomView.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stockDetail != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TradeBoardDetailActivity.class);
                    intent.putExtra("ucode", stockCode);
                    intent.putExtra("type", headView.getCurRankTab());
                    intent.putExtra("title", stockDetail.getName());
                    startActivity(intent);
                }
            }
        });
    }

    private void loadCache() {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        // The cache file is named after the code, so code "X" reads "X_index_cache" in the cache1
        // directory. Empty or missing content leaves stockDetail unchanged.
        String cacheId = stockCode + "_index_cache";
        String stockDetailCache =
                StringUtils.fromUtf8Bytes(FileUtil.readFile(AppSettings.getCache1Dir()
                        + File.separator + cacheId));
        if (!StringUtils.isEmpty(stockDetailCache)) {
            stockDetail = JsonUtils.fromJson(stockDetailCache, StockDetail2.class);
            showStockDetail(stockDetail);
            titleBar.stopRefreshAnim();
        }
    }


    private void showStockDetail(StockDetail detail) {
        if (detail != null && headView != null) {
            // 设置股票名称
            if (StringUtils.isEmpty(detail.getCode())) {
                stockNameView.setText(detail.getName());
            } else {
                String stockNameText = String.format("%s(%s)", detail.getName(), detail.getCode());
                stockNameView.setText(stockNameText);
            }
            timeView.setText(detail.getTradingText());
            headView.setStockDetail(stockDetail);

            updateHeaderColor(stockDetail);
        }
    }

    /**
     * The colour comes from AppSettings.colorForChange for the detail's change value and is
     * applied to both the title bar and the status bar tint, which needs the activity set in
     * onCreateView.
     */
    public void updateHeaderColor(StockDetail detail) {
        int color = AppSettings.colorForChange(0f);
        if (detail != null)
            color = AppSettings.colorForChange(detail.getChangeValue());
        titleBar.setBackgroundColor(color);
        activity.statusBarManager.setTintColor(color);
    }

    /**
     * 请求股票详情信息数据
     */
    public void requestData(boolean silence) {
        // The checks run in this order: not scrolling, then a silent call only during a trading
        // session, then a live activity, then no request already in flight.
        if (!scrolling) {
            if (!silence || MarketStatusHelper.isTradingSession(marketType)) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!loading) {
                        loading = true;
                        String requetUrl = ApiUrls.buildStockDetailUrl(stockCode);
                        HttpHelper.getText(requetUrl, requestCallback, requestTag);
                        // Starting the animation through runOnUiThread keeps this method usable
                        // from threads other than the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                titleBar.startRefreshAnim();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 请求股票排行数据，silence为true时只在交易时段请求
     */
    public void loadStockList(boolean silence) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Results do not come back from this call; they arrive later through update as a
            // StockRankLoader2.RankResult.
            if (!silence || MarketStatusHelper.isTradingSession(marketType)) {
                StockRankLoader.getInstance().loadStockRank(controlLogic.getCurrentType(),
                        sortType, stockCode);
            }
        }
    }

    private void handleResponse(Result result) {
        // The pull-to-refresh spinner and labels are reset before the code is checked, so a failed
        // response also ends the refresh gesture.
        listView.onRefreshComplete();
        PullToRefreshLabels.setRefreshLabels(listView);

        // 显示更新成功提示
        if (forceRefresh) {
            ToastUtils.showToast(getActivity(), getUpdateText());
        }
        forceRefresh = false;

        int code = ResponseParser.parseCode(result);
        // Only code 0 replaces stockDetail and passes it to StockTrendManager and TradingStatus.
        // Other codes keep the old detail and show the server message through the application
        // context.
        if (code == 0) {
            // 数据正常时
            stockDetail = ResponseParser.parseData(result, StockDetail2.class);
            StockTrendManager.getInstance().setStockDetail(stockDetail);
            TradingStatus.updateFromDetail(stockDetail);
            showStockDetail(stockDetail);
        } else {
            ToastUtils.showNetResult(TApplication.getInstance(), code,
                    ResponseParser.parseMsg(result));
        }

    }

    /**
     * 设置股票编号
     * 
     * @param ucode
     */
    public void setUCode(String ucode) {
        // Besides storing the code, this sets the StockCache prefix and the StockRankLoader2
        // market code, so both follow the same index.
        stockCode = ucode;
        dataCache.setCachePrefix(ucode);
        StockRankLoader2.getInstance().setMarketCode(stockCode);
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * 更新成功的文本提示 目前就是显示当前时间
     * 
     * @return 显示文本
     */
    private String getUpdateText() {
        // A refresh at 09:30:05 produces a toast whose text ends in "09:30:05".
        String time = DateUtil.formatNow("HH:mm:ss");
        return String.format("数据更新成功 %1$s", time);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView, so a recreated fragment keeps the same index.
        outState.putString("ucode", stockCode);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof StockRankLoader2.RankResult) {
            StockRankLoader2.RankResult result = (StockRankLoader2.RankResult) arg;
            // Results for other codes are meant for other pages and are ignored.
            if (!result.getParam().equals(stockCode))
                return;
            if (listView != null) {
                listView.onRefreshComplete();
            }
            if (activity != null) {
                activity.dismissLoading();
            }
            // getType() in a RankResult is the rank type. It is compared with the current
            // tab and passed to cacheStocks.
            int currentType = controlLogic.getCurrentType();
            if (result.getResultCode() != 0) {
                ToastUtils.showToast(getActivity(), result.getMessage());
                // On failure, the placeholder and empty state are shown only when the result
                // matches the current tab, nothing is cached for that tab, and the adapter is
                // already showing its placeholder.
                if (currentType == result.getType() && !controlLogic.hasData(currentType)
                        && adapter.isPlaceholder()) {
                    adapter.showPlaceholder();
                    bottomView.showEmptyState();
                }
            } else {
                if (result.getStocks() != null) {
                    // Stocks are cached under the result's own type whatever the current tab, so
                    // switching to that tab later finds them; only a result for the current tab
                    // updates the adapter.
                    ArrayList<StockMarket> stocks =
                            controlLogic.cacheStocks(result.getType(), result.getStocks());
                    if (currentType == result.getType()) {
                        if (stocks != null && stocks.size() > 0) {
                            bottomView.hideLoading();
                            adapter.setMarkets(stocks, headView.getCurRankTab());
                            // The more hint appears only when the cached list holds exactly 40
                            // entries; 39 or 41 entries do not show it.
                            if (stocks.size() == 40) {
                                bottomView.showMoreHint();
                            }
                        } else {
                            adapter.showPlaceholder();
                            bottomView.showNetworkError();
                        }
                    }
                }
            }
        } else if (arg instanceof String && "reload_kline".equals(arg)) {
            // The "reload_kline" message triggers a non-silent detail request, which is still
            // subject to the scrolling and loading checks.
            requestData(false);
        }
    }

    /**
     * A mutable pair of ints. As a non-static inner class, each instance keeps a reference to the
     * fragment that created it.
     */
    public class IntPair {
        public int first;
        public int second;

        public IntPair(int first, int second) {
            this.first = first;
            this.second = second;
        }
    }
}
