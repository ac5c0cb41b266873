/*
 * Shows one stock as a pull-to-refresh list whose header (StockDetailHeader) holds the quote and
 * charts, followed by five content tabs and a bottom bar of five actions. onCreate reads the stock
 * code and type from the intent and finishes at once when the code is empty. Otherwise it builds
 * the title bar, the list and the bottom tabs, then registers with ObservableHub so update()
 * receives post, chart and scroll events. Tab 0 is the market data. Tabs 1 to 4 are article and
 * news lists paged through StockNewsLoader, whose state callbacks end in showNewsState. The flags
 * userRefreshing, loadingMore, scrollToTopPending and shareInProgress coordinate refreshes, paging
 * and the screenshot share flow.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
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
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.dao.StockDataHelper;
import com.calrerex.linkwin.dao.StockMarketDao;
import com.calrerex.linkwin.entity.MarketArticleEntity;
import com.calrerex.linkwin.entity.MyStock;
import com.calrerex.linkwin.entity.PostBeanWrapper;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.entity.StockDetail2;
import com.calrerex.linkwin.entity.StockNewsHttpStateBean;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.MarketStatusHelper;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.logic.PortfolioChecker;
import com.calrerex.linkwin.logic.ShareDialog;
import com.calrerex.linkwin.logic.StockNewsLoader;
import com.calrerex.linkwin.logic.DLineManager;
import com.calrerex.linkwin.logic.KLineManager;
import com.calrerex.linkwin.logic.ImagePicker;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.PostListAdapter;
import com.calrerex.linkwin.ui.adapter.StockSearchAdapter;
import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.custom_ui.StockDetailHeader;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.custom_ui.TextUnderLineTab;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.util.JsonUtil;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PageRegistry;
import com.calrerex.linkwin.util.DensityUtil;
import com.calrerex.linkwin.util.ImageUploader2;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.QiniuUploader;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.NetworkUtils;
import com.calrerex.linkwin.base.AppSettings;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registered with ObservableHub in onCreate and removed in onDestroy, so update() is only called
 * while the page exists.
 */
public class StockDetailPageActivity extends BaseActivity implements Observer {
    @ViewInject(id = R.id.title_bar)
    private TitleBar titleBar;
    @ViewInject(id = R.id.tabBottom)
    private TabChange bottomTab;
    @ViewInject(id = R.id.listview)
    private PullToRefreshListView listView;
    @ViewInject(id = R.id.tabColumn1)
    private TextUnderLineTab tabColumn;
    @ViewInject(id = R.id.hangColumn)
    private LinearLayout hangColumn;

    /**
     * Stock ucode from the "extra stock code" extra; it keys the news cache, the local portfolio
     * lookups and the share key.
     */
    private String stockCode;
    /**
     * Market type from the intent, -1 when absent; it goes to the header and to
     * MarketStatusHelper.isInactive.
     */
    private int stockType;
    private LayoutInflater layoutInflater;
    private StockDetailHeader stockHeader;
    private TextView stockNameView;
    private TextView timeView;
    private StockDetail2 stockDetail;
    private CommonDialog deleteDialog;
    /**
     * remindOpened is set by openRemind so the next onPause leaves
     * PullRefreshState.stockDetailRefresh on, and is cleared in that onPause. wasStopped is set in
     * onStop so the following onResume reloads the header once.
     */
    private boolean remindOpened, wasStopped;
    /**
     * Set by the share flow when it must first switch to tab 0; switchTab(0) consumes it and
     * starts share().
     */
    private boolean scrollToTopPending;

    /**
     * Order matches the index cases in the bottom-tab listener. Entry 4 has its text and icon
     * swapped by updateMyStockTab depending on whether the stock is in the portfolio.
     */
    private final TabItem[] tabItems = new TabItem[]{
            new TabItem(R.string.market_tab_publish, R.string.icon_gegu_nav1),
            new TabItem(R.string.market_tab_profit, R.string.icon_gegu_nav2),
            new TabItem(R.string.market_tab_remind, R.string.icon_gegu_nav3),
            new TabItem(R.string.market_tab_share, R.string.icon_gegu_nav4),
            new TabItem(R.string.market_tab_mystock_add, R.string.icon_gegu_nav5)};
    private View titleView;
    /**
     * A tabN flag turns true when that tab's first load starts; after that, switching back only
     * redraws the loader's cached state.
     */
    private boolean tab1Loaded = false;
    private boolean tab2Loaded = false;
    private boolean tab3Loaded = false;
    private boolean tab4Loaded = false;
    private StockNewsLoader newsCache;
    /**
     * Index 0 to 4 into the label list built at the end of initListView; every switch statement
     * keys on it.
     */
    private int currentTab = 0;
    /**
     * List given to the adapter at creation and put back into it by showNewsState in the retry and
     * no-data states.
     */
    private ArrayList<PostItemBean> postItems;
    private PostListAdapter postAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the page with the application's activity stack; onDestroy removes it.
        TApplication.getInstance().pushActivity(this, false);
        setContentView(R.layout.stock_detail_page_ui);
        getWindow().setBackgroundDrawable(null);
        // Fills the @ViewInject fields from the layout, so it must follow setContentView and come
        // before any init method that touches those views.
        Injector.inject(this);
        newsCache = StockNewsLoader.create();
        postItems = new ArrayList<PostItemBean>();
        stockCode = getIntent().getStringExtra("extra stock code");
        stockType = getIntent().getIntExtra("extra stock type", -1);
        // When there is no code, nothing is built and stockHeader stays null; onDestroy guards its
        // header, dialog and handler calls for this case.
        if (TextUtils.isEmpty(stockCode)) {
            finish();
        } else {
            initTitleBar();
            initListView();
            initBottomTabs();
            ObservableHub.getInstance().addObserver(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks portfolio membership on each return to the page, since another screen may have
        // changed it.
        PortfolioChecker.getInstance().checkPortfolio(stockCode, stockDetail, this);
        // The bottom add/delete tab follows the local database: a stored entry for the code shows
        // the delete text and icon.
        updateMyStockTab(StockDataHelper.getByUcode(stockCode) != null);
        com.handmark.pulltorefresh.library.extras.PullRefreshState.stockDetailRefresh = true;
        // 从后台返回时刷新头部数据
        if (wasStopped) {
            wasStopped = false;
            // Header data is reloaded only when the market type is not inactive; the tab column is
            // refreshed either way.
            if (!MarketStatusHelper.isInactive(stockType)) {
                stockHeader.setHandleRefresh(true);
                stockHeader.setFirstAttanch(true);
                stockHeader.loadData();
            }
            if (stockHeader != null) {
                stockHeader.refreshTabColumn();
            }
        }
        MobclickAgent.onPageStart("个股详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The static refresh flag stays on while the remind screen opened by openRemind is in
        // front, and goes off for any other pause.
        if (!remindOpened) {
            com.handmark.pulltorefresh.library.extras.PullRefreshState.stockDetailRefresh = false;
        }
        remindOpened = false;
        MobclickAgent.onPageEnd("个股详情");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
        // Drops the hub observer before anything else is released, so no later update() reaches
        // the torn-down views.
        ObservableHub.getInstance().deleteObserver(this);
        PageRegistry.getInstance().setStockDetailHeader(null);
        ImageUploader2.getInstance().clearBitmap();
        KLineManager.getInstance().clear();
        DLineManager.getInstance().clear();
        PortfolioChecker.getInstance().setStockCode(null);
        LoginUtil.getInstance().dismissPrompts();
        if (stockHeader != null) {
            // The header writes its cache before it is released.
            stockHeader.saveCache();
            stockHeader.release();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.cancel();
        }
        deleteDialog = null;
        if (newsCache != null) {
            newsCache.release();
        }
        // Stops any pending scroll-polling message, so the share step cannot fire after the page
        // is gone.
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
        // try to free memory
        System.gc();
    }

    private void initTitleBar() {
        // The manual refresh reloads only the header. It still sets userRefreshing, which keeps
        // the next list result from jumping the list to the first post.
        titleBar.setRefreshBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userRefreshing = true;
                stockHeader.setFirstAttanch(true);
                stockHeader.setHandleRefresh(true);
                stockHeader.loadData();
            }
        });
        View view = LayoutInflater.from(this).inflate(R.layout.market_detail_title, null);
        titleBar.setTitleView(view);
    }

    private void initListView() {
        // header
        stockHeader = new StockDetailHeader(this);
        stockHeader.setType(stockType);
        stockHeader.setStockUcode(stockCode);
        stockHeader.setFragmentManager(getSupportFragmentManager());
        stockHeader.initWithActivity(this);
        listView.getRefreshableView().addHeaderView(stockHeader);
        // stockDetail is still null here, so the title bar and status bar get the color that
        // AppSettings gives a 0.0 change.
        applyChangeColor(stockDetail);
        postAdapter = new PostListAdapter(this, postItems);
        postAdapter.setShowDivider(true);
        postAdapter.markEnded();
        postAdapter.setHideSource(true);
        listView.setAdapter(postAdapter);
        postAdapter.showPlaceholder();

        // Tab taps inside the header end any running pull refresh, switch content and mirror the
        // index onto the floating tab column.
        stockHeader.getTabColumn().setOnTabChangesListener(new TextUnderLineTab.OnTabChangeListener() {
            @Override
            public void onTabChanged(int index) {
                listView.onRefreshComplete();
                switchTab(index);
                tabColumn.setCurrentTab(index);
            }
        });
        newsCache.setCacheKey(stockCode);
        // Every loader state change ends the pull animation, hides the loading dialog and renders
        // that state.
        newsCache.setListener(new StockNewsLoader.StateListener() {
            @Override
            public void onStateChanged(final StockNewsHttpStateBean httpStateBean) {
                listView.onRefreshComplete();
                hideLoading();
                showNewsState(httpStateBean);
            }
        });
        // Retry on the no-data view reloads the current tab with the same non-refresh call used
        // for first loads and paging.
        stockHeader.getTv_no_data().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击重试
                stockHeader.hideNoData();
                showLoading(StockDetailPageActivity.this, true);
                switch (currentTab) {
                    case 4:
                        newsCache.loadPublish(false);
                        break;
                    case 3:
                        newsCache.loadNews(false);
                        break;
                    case 2:
                        newsCache.loadNewArticles(false);
                        break;
                    case 1:
                        newsCache.loadHotArticles(false);
                        break;
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                switch (currentTab) {
                    case 0:
                        stockHeader.setFirstAttanch(true);
                        stockHeader.setHandleRefresh(true);
                        stockHeader.loadData();
                        break;
                    case 1:
                        userRefreshing = true;
                        newsCache.loadHotArticles(true);
                        if(!NetworkUtils.isNetworkAvailable()){
                            stockHeader.setFirstAttanch(true);
                            stockHeader.setHandleRefresh(true);
                            stockHeader.loadData();
                        }
                        break;
                    case 2:
                        userRefreshing = true;
                        newsCache.loadNewArticles(true);
                        if(!NetworkUtils.isNetworkAvailable()){
                            stockHeader.setFirstAttanch(true);
                            stockHeader.setHandleRefresh(true);
                            stockHeader.loadData();
                        }
                        break;
                    case 3:
                        userRefreshing = true;
                        newsCache.loadNews(true);
                        if(!NetworkUtils.isNetworkAvailable()){
                            stockHeader.setFirstAttanch(true);
                            stockHeader.setHandleRefresh(true);
                            stockHeader.loadData();
                        }
                        break;
                    case 4:
                        userRefreshing = true;
                        newsCache.loadPublish(true);
                        if(!NetworkUtils.isNetworkAvailable()){
                            stockHeader.setFirstAttanch(true);
                            stockHeader.setHandleRefresh(true);
                            stockHeader.loadData();
                        }
                        break;
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                boolean lastPage = false;
                switch (currentTab) {
                    case 4:
                        lastPage = newsCache.getPublishState().isBottom();
                        break;
                    case 3:
                        lastPage = newsCache.getNewsState().isBottom();
                        break;
                    case 2:
                        lastPage = newsCache.getNewArticleState().isBottom();
                        break;
                    case 1:
                        lastPage = newsCache.getHotArticleState().isBottom();
                        break;
                }
                // On the last page nothing loads. Ending the refresh is posted 10 ms later instead
                // of being called directly, so it runs after this callback returns.
                if (lastPage) {
                    // already last page
                    new Handler().postDelayed(refreshDoneTask, 10);
                } else {
                    // loadingMore tells showNewsState that this result is a further page, so it
                    // keeps the scroll position instead of jumping to the first post.
                    loadingMore = true;
                    // next page
                    switch (currentTab) {
                        case 4:
                            newsCache.loadPublish(false);
                            break;
                        case 3:
                            newsCache.loadNews(false);
                            break;
                        case 2:
                            newsCache.loadNewArticles(false);
                            break;
                        case 1:
                            newsCache.loadHotArticles(false);
                            break;
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<PostItemBean> arrayList = newsCache.getDataByIndex(currentTab);
                if (arrayList != null && arrayList.size() > 0) {
                    // List positions run two ahead of the loader's data: position 2 opens post 0
                    // and position 5 opens post 3. Taps on the two leading rows are ignored.
                    int itemIndex = position - 2;
                    if (itemIndex >= 0) {
                        Navigator.startForumArticleFromBean(arrayList.get(itemIndex), view.getContext());
                    }
                }
            }
        });
        listView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // StockDetailHeader.cacheDirty is true while the list is touched or flinging and
                // false when idle. The header shows a bitmap placeholder instead of the live chart
                // while it is true, and the share tab refuses to start.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        StockDetailHeader.cacheDirty = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        StockDetailHeader.cacheDirty = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        StockDetailHeader.cacheDirty = true;
                        break;
                }
                if (stockHeader != null) {
                    if (StockDetailHeader.cacheDirty) {
                        stockHeader.showBitmapPlaceholder();
                    } else {
                        stockHeader.showChart();
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 行情区滚出后显示悬停栏
                int top = Math.abs(stockHeader.getTop());
                // The floating tab bar appears once the quote area (getHqHeigh) has scrolled past,
                // or once the header row is no longer among the first visible items.
                if (top > stockHeader.getHqHeigh() || firstVisibleItem > 1) {
                    hangColumn.setVisibility(View.VISIBLE);
                } else {
                    hangColumn.setVisibility(View.GONE);
                }

                // Each check returns true only the first time its section becomes visible, so fund
                // flow, volume and turnover each load lazily once.
                boolean firstTime = stockHeader.checkFundStreamVisible(top);
                if (firstTime) {
                    stockHeader.refreshFundStream();
                }

                firstTime = stockHeader.checkVolumeVisible();
                if (firstTime) {
                    stockHeader.refreshVolume();
                }

                firstTime = stockHeader.checkTurnoverVisible();
                if (firstTime) {
                    stockHeader.refreshTurnover();
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (stockHeader != null) {
                    // Release or cancel schedules the chart to come back; any other touch shows
                    // the placeholder. Returning false lets the list handle the event as usual.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        stockHeader.scheduleShowChartDefault();
                    } else {
                        stockHeader.showBitmapPlaceholder();
                    }
                }
                return false;
            }
        });
        // Starts the first header load once all listeners are in place.
        stockHeader.loadData();
        /**
         * tab
         */
        ArrayList<String> mSelectLabs = new ArrayList<String>();
        mSelectLabs.add(getResources().getString(R.string.focus_type_data));
        mSelectLabs.add(getResources().getString(R.string.focus_type_post_hot));
        mSelectLabs.add(getResources().getString(R.string.focus_type_post_new));
        mSelectLabs.add(getResources().getString(R.string.focus_type_news));
        mSelectLabs.add(getResources().getString(R.string.focus_type_notice));
        tabColumn.setLabs(mSelectLabs);
        // header刚创建时确保和listview的currentTab同步
        tabColumn.setCurrentTab(currentTab);
        tabColumn.setBackgroundResource(R.color.bg2_v2);
        // The floating column mirrors its index into the header's column. Unlike the header
        // listener, it does not end a running pull refresh.
        tabColumn.setOnTabChangesListener(new TextUnderLineTab.OnTabChangeListener() {
            @Override
            public void onTabChanged(int mPosition) {
                // 同步切换
                switchTab(mPosition);
                stockHeader.getTabColumn().setCurrentTab(currentTab);
            }
        });
    }

    private boolean loadingMore;

    private Runnable refreshDoneTask = new Runnable() {
        @Override
        public void run() {
            listView.onRefreshComplete();
        }
    };

    /**
     * Records the index and then either shows market data (0) or loads or redraws one news list (1
     * to 4).
     */
    private void switchTab(int tabIndex) {
        currentTab = tabIndex;
        switch (tabIndex) {
            case 0:
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                stockHeader.showMarketData();
                postAdapter.showPlaceholder();
                // A share that waited for tab 0 starts 20 ms later, after the setSelection(0)
                // below has taken effect.
                if (scrollToTopPending) {
                    scrollToTopPending = false;
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            share();
                        }
                    }, 20);
                }
                listView.getRefreshableView().setSelection(0);
                break;
            case 1:
                // A zero time means the tab was never opened. A later visit more than
                // CACHE_EXPIRE_MS after the previous one resets the state and reloads. Otherwise
                // it is a first load with a dialog, or a redraw of cached data.
                if (tab1LoadTime != 0) {
                    // 超过5分钟完全刷新
                    if ((System.currentTimeMillis() - tab1LoadTime) > CACHE_EXPIRE_MS) {
                        // The expiry reload here passes false, while tabs 2 to 4 pass true.
                        newsCache.getHotArticleState().initData();
                        newsCache.loadHotArticles(false);
                    } else {
                        if (!tab1Loaded) {
                            stockHeader.hideNoData();
                            tab1Loaded = true;
                            showLoading(StockDetailPageActivity.this, true);
                            newsCache.loadHotArticles(false);
                        } else {
                            showNewsState(newsCache.getHotArticleState());
                        }
                    }
                } else {
                    if (!tab1Loaded) {
                        stockHeader.hideNoData();
                        tab1Loaded = true;
                        showLoading(StockDetailPageActivity.this, true);
                        newsCache.loadHotArticles(false);
                    } else {
                        showNewsState(newsCache.getHotArticleState());
                    }
                }
                // Stamped after the checks above, so it never affects the current switch.
                tab1LoadTime = System.currentTimeMillis();
                break;
            case 2:
                if (tab2LoadTime != 0) {
                    // 超过5分钟完全刷新
                    if ((System.currentTimeMillis() - tab2LoadTime) > CACHE_EXPIRE_MS) {
                        newsCache.getNewArticleState().initData();
                        newsCache.loadNewArticles(true);
                    } else {
                        if (!tab2Loaded) {
                            stockHeader.hideNoData();
                            tab2Loaded = true;
                            showLoading(StockDetailPageActivity.this, true);
                            newsCache.loadNewArticles(false);
                        } else {
                            showNewsState(newsCache.getNewArticleState());
                        }

                    }
                } else {
                    if (!tab2Loaded) {
                        stockHeader.hideNoData();
                        tab2Loaded = true;
                        showLoading(StockDetailPageActivity.this, true);
                        newsCache.loadNewArticles(false);
                    } else {
                        showNewsState(newsCache.getNewArticleState());
                    }
                }
                tab2LoadTime = System.currentTimeMillis();
                break;
            case 3:
                if (tab3LoadTime != 0) {
                    // 超过5分钟完全刷新
                    if ((System.currentTimeMillis() - tab3LoadTime) > CACHE_EXPIRE_MS) {
                        newsCache.getNewsState().initData();
                        newsCache.loadNews(true);
                    } else {
                        if (!tab3Loaded) {
                            stockHeader.hideNoData();
                            tab3Loaded = true;
                            showLoading(StockDetailPageActivity.this, true);
                            newsCache.loadNews(false);
                        } else {
                            showNewsState(newsCache.getNewsState());
                        }
                    }
                } else {
                    if (!tab3Loaded) {
                        stockHeader.hideNoData();
                        tab3Loaded = true;
                        showLoading(StockDetailPageActivity.this, true);
                        newsCache.loadNews(false);
                    } else {
                        showNewsState(newsCache.getNewsState());
                    }
                }
                tab3LoadTime = System.currentTimeMillis();
                break;
            case 4:
                if (tab4LoadTime != 0) {
                    // 超过5分钟完全刷新
                    if ((System.currentTimeMillis() - tab4LoadTime) > CACHE_EXPIRE_MS) {
                        newsCache.getPublishState().initData();
                        newsCache.loadPublish(true);
                    } else {
                        if (!tab4Loaded) {
                            stockHeader.hideNoData();
                            tab4Loaded = true;
                            showLoading(StockDetailPageActivity.this, true);
                            newsCache.loadPublish(false);
                        } else {
                            showNewsState(newsCache.getPublishState());
                        }
                    }
                } else {
                    if (!tab4Loaded) {
                        stockHeader.hideNoData();
                        tab4Loaded = true;
                        showLoading(StockDetailPageActivity.this, true);
                        newsCache.loadPublish(false);
                    } else {
                        showNewsState(newsCache.getPublishState());
                    }
                }
                tab4LoadTime = System.currentTimeMillis();
                break;
        }
    }

    private boolean userRefreshing;
    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final int CACHE_EXPIRE_MS = 5 * 60 * 1000;
    private long tab1LoadTime;
    private long tab2LoadTime;
    private long tab3LoadTime;
    private long tab4LoadTime;
    /**
     * 40 dp in pixels, the top offset used when showNewsState jumps to the first post.
     */
    private final int headerOffset = DensityUtil.dip2px(TApplication.getInstance(), 40);


    /**
     * Renders a loader state; null is ignored. State 1 is a failure with retry, 2 is an empty
     * result, and 3 is data. Both no-data states also clear the refresh and paging flags.
     */
    private void showNewsState(StockNewsHttpStateBean state) {
        if (state == null) {
            return;
        }
        switch (state.getState()) {
            case 1:
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                stockHeader.showNoDataRetry();
                loadingMore = false;
                userRefreshing = false;
                postAdapter.setItems(postItems);
                break;
            case 2:
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                stockHeader.showNoDataHint();
                loadingMore = false;
                userRefreshing = false;
                postAdapter.setItems(postItems);
                break;
            case 3:
                // BOTH enables pull-up for the next page. The footer label shows "no more" or
                // "load more" from isBottom.
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                stockHeader.hideNoData();
                ArrayList<PostItemBean> data = state.getData();
                postAdapter.setItems(data);

                if (state.isBottom()) {
                    PullToRefreshLabels.showNoMore(listView);
                } else {
                    PullToRefreshLabels.showLoadMore(listView);
                }
                // On a tab switch or first load, the list jumps so the first post (position 2)
                // sits headerOffset pixels below the top. After a pull refresh or a page load it
                // stays where it is and only clears the flags.
                if (!userRefreshing && !loadingMore) {
                    listView.getRefreshableView().setSelectionFromTop(2, headerOffset);
                } else {
                    loadingMore = false;
                    userRefreshing = false;
                }
                break;
        }
    }

    /**
     * Called with fresh quote data. A null value is stored but changes nothing on screen.
     */
    public void setStockDetail(StockDetail2 stockDetail) {
        this.stockDetail = stockDetail;
        if (stockDetail != null) {
            // The title views are looked up once. If the title bar has no title view yet, the
            // method returns early and the header is not updated either.
            if (titleView == null) {
                titleView = titleBar.getTitleView();
                if (titleView == null) {
                    return;
                }
                stockNameView = (TextView) titleView.findViewById(R.id.stock_name);
                timeView = (TextView) titleView.findViewById(R.id.time);
            }
            // 设置标题
            if (StringUtils.isEmpty(stockNameView.getText().toString())) {
                String title = String.format("%s(%s)", stockDetail.getName(), stockDetail.getCode());
                stockNameView.setText(title);
            }
            // 设置交易状态
            timeView.setText(stockDetail.getTradingText());
            // 设置hq
            if (stockHeader != null) {
                stockHeader.updateStockDetail(stockDetail);
            }
        }
    }

    public void applyChangeColor(StockDetail stockDetail) {
        // Null data gets the color for a 0.0 change; otherwise the change value picks the color
        // for the title bar and status bar tint.
        int color = AppSettings.colorForChange(0.0f);
        if (stockDetail != null) {
            color = AppSettings.colorForChange(stockDetail.getChangeValue());
        }
        // the title bar use changed color
        titleBar.setBackgroundColor(color);
        statusBarManager.setTintColor(color);
    }

    private void initBottomTabs() {
        View tabView;
        for (TabItem tabItem : tabItems) {
            tabView = createTabView(tabItem);
            bottomTab.addTabFill(tabView);
        }
        // Indices follow tabItems. Tabs 0 to 2 need a login; when logged out, the prompt's
        // callback runs the same action.
        bottomTab.setOnTabChangedListener(new TabChange.OnTabChangedListener() {
            @Override
            public void onTabChanged(int tabIndex) {
                switch (tabIndex) {
                    case 0:
                        if (!LoginUtil.getInstance().isLoggedIn()) {
                            LoginUtil.getInstance().showLoginPrompt(StockDetailPageActivity.this, new LoginUtil.PromptCallback() {
                                @Override
                                public void onPromptAction() {
                                    openForum();
                                }
                            });
                        } else {
                            openForum();
                        }
                        break;
                    case 1:
                        if (!LoginUtil.getInstance().isLoggedIn()) {
                            LoginUtil.getInstance().showLoginPrompt(StockDetailPageActivity.this, new LoginUtil.PromptCallback() {
                                @Override
                                public void onPromptAction() {
                                    PortfolioChecker.getInstance().handleResult(stockDetail, StockDetailPageActivity.this);
                                }
                            });
                        } else {
                            PortfolioChecker.getInstance().handleResult(stockDetail, StockDetailPageActivity.this);
                        }
                        break;
                    case 2:
                        if (!LoginUtil.getInstance().isLoggedIn()) {
                            LoginUtil.getInstance().showLoginPrompt(StockDetailPageActivity.this, new LoginUtil.PromptCallback() {
                                @Override
                                public void onPromptAction() {
                                    openRemind();
                                }
                            });
                        } else {
                            openRemind();
                        }
                        break;
                    case 3:
                        // Share starts only when the list is not refreshing and not being
                        // scrolled, since it captures the screen.
                        if (!listView.isRefreshing() && !StockDetailHeader.cacheDirty) {
                            scrollToHeaderTop();
                        }
                        break;
                    case 4:
                        // 自选股操作
                        toggleMyStock();
                        break;
                }
            }
        });
        // 初始化图标
        bottomTab.setCurrentTab(0);
    }

    private View createTabView(TabItem tabItem) {
        // The inflater is created on first use and reused for the remaining tab views.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(this);
        }
        View view = layoutInflater.inflate(R.layout.market_bottom_tab_item, null);
        // 设置图标
        TextView icon = (TextView) view.findViewById(R.id.iv_item);
        // The icon is a text glyph drawn with the application's icon typeface.
        icon.setText(tabItem.iconRes);
        icon.setTypeface(TApplication.getInstance().getIconTypeface());
        // 设置文字
        TextView text = (TextView) view.findViewById(R.id.tv_item);
        text.setText(tabItem.titleRes);
        return view;
    }

    /**
     * Blocks a second share until the upload reports back. onFailure always clears it, and
     * onSuccess clears it only while the page is not finishing.
     */
    private boolean shareInProgress = false;

    /**
     * 滚动到顶部以便截图分享
     */
    private void scrollToHeaderTop() {
        // Sharing needs loaded quote data, because the message text is built from stockDetail.
        if (stockDetail == null || isFinishing()) {
            ToastUtils.showToastRes(this, R.string.stock_data_load_error);
            return;
        }
        if (shareInProgress) {
            return;
        }
        shareInProgress = true;
        showLoading(this, false);
        // The scroll bar is hidden for the capture and shown again in both upload callbacks.
        listView.getRefreshableView().setVerticalScrollBarEnabled(false);
        int top = stockHeader.getTop();
        // Any header top other than 0 or -1 means the page is not at the top. It jumps to row 0
        // and lets scrollHandler poll every 5 ms until the header settles.
        if (top != 0 && top != -1) {
            listView.getRefreshableView().setSelection(0);
            scrollHandler.sendEmptyMessageDelayed(100, 5);
        } else {
            if (currentTab != 0) {
                // The share then waits for switchTab(0), which sees this flag.
                scrollToTopPending = true;
                // 滚动到顶部而非滚动到tab1
                tabColumn.setCurrentTab(0);
            } else {
                share();
            }
        }
    }

    private void share() {
        if (stockHeader != null) {
            // Holds the chart placeholder during capture. The 10 ms delay lets that change be
            // drawn before the screen is grabbed.
            stockHeader.holdChartPlaceholder();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The upload key is the code, an underscore and the current milliseconds, so
                    // repeated shares of one stock get distinct keys.
                    final String key = stockCode + "_" + System.currentTimeMillis();
                    // 截取屏幕
                    final Bitmap bitmap = ImagePicker.captureScreen(StockDetailPageActivity.this);
                    ImageUploader2.getInstance().upload(bitmap, StockDetailPageActivity.this, key, new QiniuUploader.UploadCallback() {
                        @Override
                        public void onSuccess(ConcurrentHashMap<String, String> result) {
                            if (!isFinishing()) {// 页面已销毁时不再弹出分享
                                listView.getRefreshableView().setVerticalScrollBarEnabled(true);
                                shareInProgress = false;
                                hideLoading();
                                MarketArticleEntity articleEntity = new MarketArticleEntity();
                                articleEntity.setTitle(stockNameView.getText().toString());
                                StringBuilder sb = new StringBuilder();
                                sb.append("$").append(stockDetail.getName()).append("(").append(stockCode).append(")$");
                                sb.append("最新价:").append(NumberFormatUtils.formatTwoDecimals(stockDetail.getLastPrice()));
                                // getChg is a fraction scaled by 100 for the percent text, so
                                // 0.0123 is shown as about 1.23%.
                                sb.append("涨跌幅:").append(NumberFormatUtils.formatSigned(stockDetail.getChg() * 100)).append("%");
                                sb.append(", 发生什么事儿了来@示例财经  一探究竟");
                                articleEntity.setIntro(sb.toString());
                                // The image URL uses the name returned for the key when the result
                                // has one, and falls back to the key itself after the same base
                                // URL.
                                String imgUrl = (result != null && !TextUtils.isEmpty(result.get(key)) ? (AppSettings.qiniuUrl + result
                                        .get(key)) : (AppSettings.qiniuUrl + key));
                                articleEntity.setDetail(ApiUrls.buildShareUrl(imgUrl, stockDetail.getName(),
                                        stockDetail.getCode()));
                                articleEntity.setBitmap(ImageUploader2.getInstance().getBitmap());
                                ShareDialog.getInstance().showShareWithTitle(StockDetailPageActivity.this, bottomTab, articleEntity);
                            }
                        }

                        @Override
                        public void onFailure() {
                            listView.getRefreshableView().setVerticalScrollBarEnabled(true);
                            shareInProgress = false;
                            ToastUtils.showToast(TApplication.getInstance(), "分享失败");
                            hideLoading();
                        }
                    });
                }
            }, 10);
        }
    }

    private void openRemind() {
        // Keeps the pull-refresh flag on through the onPause caused by opening the remind screen.
        remindOpened = true;
        Intent intent = new Intent(StockDetailPageActivity.this, MarketRemindActivity.class);
        intent.putExtra("extra stock code", stockCode);
        if (stockDetail != null) {
            // The stock data is passed as JSON only once it is loaded; the code is always passed.
            intent.putExtra("extra stock data", JsonUtil.toJson(stockDetail));
        }
        startActivity(intent);
    }

    private void openForum() {
        if (stockDetail != null) {
            String stockName = stockDetail.getName();
            String ucode = stockDetail.getUcode();
            StringBuilder sb = new StringBuilder();
            // The forum draft is prefilled as "$name(ucode)$ " with a trailing space, and the
            // ucode is also sent alone.
            sb.append("$").append(stockName).append("(").append(ucode).append(")$").append(" ");
            Intent intent = new Intent(StockDetailPageActivity.this, ForumArticleActivty.class);
            intent.putExtra("guba", sb.toString());
            intent.putExtra("code", ucode);
            startActivity(intent);
        } else {
            ToastUtils.showToastRes(StockDetailPageActivity.this, R.string.stock_data_load_error);
        }
    }

    private void toggleMyStock() {
        // The local database decides the direction. No entry means add (1), and an existing entry
        // means delete (0) after confirmation.
        MyStock myStock = StockDataHelper.getByUcode(stockCode);
        if (stockDetail == null) {
            ToastUtils.showToastRes(StockDetailPageActivity.this, R.string.stock_data_load_error);
        } else {
            // 1: 添加自选, 0: 删除自选
            final int state = myStock == null ? 1 : 0;

            if (state == 0) {
                // Kept in the field so onDestroy can cancel it if it is still showing.
                deleteDialog = CommonDialog.create(StockDetailPageActivity.this);
                deleteDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        updateMyStock(stockDetail.getUcode(), state);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                deleteDialog.setHtmlContent("确认删除" + stockDetail.getName() + "?");
                deleteDialog.show();
            } else {
                updateMyStock(stockDetail.getUcode(), state);
            }
        }
    }

    /**
     * Changes the local portfolio first, notifies listeners, and then, only for a logged-in user,
     * posts the change to the server. The ucode argument goes to the server, while local changes
     * use stockCode.
     */
    private void updateMyStock(String ucode, final int state) {
        if (state == 1) {
            // The local entry is saved with loginState 0 before the server has answered.
            stockDetail.setLoginState(0);
            StockDataHelper.addFromStock(stockDetail);
            ToastUtils.showToastRes(StockDetailPageActivity.this, R.string.add_successed);
            updateMyStockTab(true);
            StockMarketDao.saveMarket(stockDetail);
        } else {
            StockMarketDao.deleteMarketByCode(stockCode);
            StockDataHelper.deleteByUcode(stockCode);
            ToastUtils.showToastRes(StockDetailPageActivity.this, R.string.delete_successed);
            updateMyStockTab(false);
        }
        // Tells search result lists to redraw and sets both global changed flags, so other screens
        // reload their portfolios.
        ObservableHub.getInstance().publish(StockSearchAdapter.class.getName());
        AppConfig.myStocksChanged = true;
        AppSettings.portfolioChanged = true;
        // 调用接口修改数据库
        if (AppSettings.getCurrentUser() != null) {
            String params = ApiParams.buildUcodeStateParams(ucode, state);
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(Result result) {
                    int code = ResponseParser.parseCode(result);
                    // Codes 0 and 20301 count as success: an add is saved again with loginState 1
                    // and a delete is repeated. A failed delete puts the stock back locally with
                    // loginState 2, and a failed add leaves the local entry as is.
                    if (code == 0 || code == 20301) {
                        if (state == 1) {
                            stockDetail.setLoginState(1);
                            StockDataHelper.addFromStock(stockDetail);
                        } else {
                            StockDataHelper.deleteByUcode(stockCode);
                            StockMarketDao.deleteMarketByCode(stockCode);
                        }
                    } else {
                        if (state == 0) {
                            stockDetail.setLoginState(2);
                            StockDataHelper.addFromStock(stockDetail);
                        }
                    }
                }
            };
            com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.stockFollowUrl), params, callback);
        }
    }

    private void updateMyStockTab(boolean inStock) {
        // Bottom tab 4 shows the delete text and icon while the stock is in the portfolio, and the
        // add ones otherwise.
        int title = inStock ? R.string.market_tab_mystock_delete : R.string.market_tab_mystock_add;
        int icon = inStock ? R.string.icon_gegu_nav6 : R.string.icon_gegu_nav5;
        bottomTab.setTabText1(4, title);
        bottomTab.setIconFont(4, icon);
    }

    public void setListLoading() {
        PullToRefreshLabels.setLoadingLabels(listView);
    }

    public void showTitleProgress() {
        titleBar.startRefreshAnim();
    }

    public void hideTitleProgress() {
        titleBar.stopRefreshAnim();
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        listView.onRefreshComplete();
    }

    public String getUpdateSuccessText() {
        // Adds the current clock time to the message, for example "数据更新成功 14:05:09".
        String text = String.format("数据更新成功 %1$s", DateUtil.formatNow("HH:mm:ss"));
        return text;
    }

    /**
     * A bottom-bar entry as a pair of string resources: the label and the icon-font glyph.
     */
    public class TabItem {
        public int titleRes;
        public int iconRes;

        public TabItem(int titleId, int iconId) {
            this.titleRes = titleId;
            this.iconRes = iconId;
        }
    }

    /**
     * Polls for the share flow. Each message checks the header top and posts itself again after 5
     * ms until it reads 0 or -1, then continues like scrollToHeaderTop. The message code 100 is
     * never read.
     */
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int top = stockHeader.getTop();
            if (top != 0 && top != -1) {
                scrollHandler.sendEmptyMessageDelayed(100, 5);
            } else {
                if (currentTab != 0) {
                    scrollToTopPending = true;
                    // 滚动到顶部而非滚动到tab1
                    tabColumn.setCurrentTab(0);
                } else {
                    share();
                }
            }
        }
    };

    @Override
    public void update(Observable observable, Object data) {
        // Hub events are told apart by payload type: a post wrapper, a single post, a chart
        // indicator, or an Integer scroll distance.
        if (data instanceof PostBeanWrapper) {
            PostBeanWrapper wrapper = (PostBeanWrapper) data;
            if (wrapper.getState() == PostBeanWrapper.POST_STATE.WRITE_POST) {
                PostItemBean postItemBean = wrapper.getPostBean();
                // 为当前组同步添加数据并刷新；
                newsCache.prependPost(postItemBean, !tab2Loaded);
                tabColumn.setCurrentTab(2);
                listView.getRefreshableView().setSelection(1);
            } else if (wrapper.getState() == PostBeanWrapper.POST_STATE.DELETE_POST && postAdapter != null) {
                postAdapter.removeItemById(wrapper.getPost_id());
                // When the last post is deleted, the no-data hint is shown, and tab 1 or 2 is
                // marked empty (state 2) so a later redraw of that tab shows the hint too.
                if (postAdapter.getCount() == 0) {
                    stockHeader.showNoDataHint();
                    switch (currentTab) {
                        case 1:
                            newsCache.getHotArticleState().setState(2);
                            break;
                        case 2:
                            newsCache.getNewArticleState().setState(2);
                            break;
                    }
                }
            }
        } else if (data instanceof PostItemBean) {
            PostItemBean postItemBean = (PostItemBean) data;
            if (postAdapter != null) {
                postAdapter.updateItem(postItemBean);
            }
        } else if (data instanceof KLineIndicator) {
            float ma5 = 0, ma10 = 0, ma20 = 0;
            KLineIndicator indicator = (KLineIndicator) data;
            // Each moving average takes the last value of its list and stays 0 when the list is
            // null or empty. A list [10.1, 10.3] gives 10.3.
            if (indicator.getMa5List() != null && indicator.getMa5List().size() > 0) {
                int size = indicator.getMa5List().size();
                ma5 = indicator.getMa5List().get(size - 1);
            }
            if (indicator.getMa10List() != null && indicator.getMa10List().size() > 0) {
                int size = indicator.getMa10List().size();
                ma10 = indicator.getMa10List().get(size - 1);
            }
            if (indicator.getMa20List() != null && indicator.getMa20List().size() > 0) {
                int size = indicator.getMa20List().size();
                ma20 = indicator.getMa20List().get(size - 1);
            }
            stockHeader.setMaValues(ma5, ma10, ma20);
        }else if(data instanceof Integer){
            // An Integer payload scrolls the list by that many pixels over 500 ms.
            listView.getRefreshableView().smoothScrollBy((Integer) data, 500);
        }
    }
}
