/*
 * Builds the top part of a stock detail screen: quote block, bid/ask view, a five-tab chart pager
 * (intraday, 5-day, day, week, month), week8 and trend10 views, related boards and, for page type
 * 1, fund stream, volume, turnover and holder views. loadData chooses between cached files and the
 * network. Cache text is read on a background thread and handed to the handler by message code,
 * while network callbacks pass results to the apply methods; every finished item calls
 * onLoadFinished, which ends the refresh state once loadTotal items are counted.
 * setFragmentManager, setStockUcode and setType must be called before initWithActivity, because
 * setupFragments and the threshold setup read their values. Static flags and the selected chart
 * tab are shared across instances, and the view listens on ObservableHub until release is called.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.enums.KlineType;
import com.calrerex.linkwin.enums.PeriodType;
import com.calrerex.linkwin.entity.BoardEntity;
import com.calrerex.linkwin.entity.FundStreamWrraper;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.entity.StockDetail2;
import com.calrerex.linkwin.entity.TrendData;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.JsonUtils;
import com.calrerex.linkwin.logic.MarketStatusHelper;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.StockCache;
import com.calrerex.linkwin.logic.StockTrendManager;
import com.calrerex.linkwin.ui.adapter.BoardAdapter2;
import com.calrerex.linkwin.ui.adapter.RankPagerAdapter;
import com.calrerex.linkwin.ui.activity.KLineActivity;
import com.calrerex.linkwin.ui.activity.StockDetailPageActivity;
import com.calrerex.linkwin.ui.fragment.KLine1Fragment;
import com.calrerex.linkwin.ui.fragment.KTime5LineFragment;
import com.calrerex.linkwin.ui.fragment.KTimeLineFragment;
import com.calrerex.linkwin.ui.transform.NoOpPageTransformer;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.DensityUtil;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.NetworkUtils;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PageRegistry;
import com.calrerex.linkwin.util.StockDetailPopup2;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.TradingStatus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 股票详情页面上方视图，包括行情视图，分钟图，K线和各种榜
 */
public class StockDetailHeader extends LinearLayout implements Observer {
    /**
     * The annotated view fields are read right after the inject call in initView (hqView gets its
     * click listener there), so they must be filled by then.
     */
    @com.b.a.annotations.ViewInject(id = R.id.realHQInfo)
    private StockHqView hqView;
    @com.b.a.annotations.ViewInject(id = R.id.tabColumn)
    private TextUnderLineTab tabColumn;
    @com.b.a.annotations.ViewInject(id = R.id.tabKLineMenu)
    private TabChange klineMenu;
    @com.b.a.annotations.ViewInject(id = R.id.fiveRange2View)
    private FiveRangeTextView fiveRangeView;
    @com.b.a.annotations.ViewInject(id = R.id.w8)
    private Week8TextView week8View;
    @com.b.a.annotations.ViewInject(id = R.id.trend10)
    private Trend10TextView trend10View;
    @com.b.a.annotations.ViewInject(id = R.id.hy_gn)
    private GridView boardGrid;
    @com.b.a.annotations.ViewInject(id = R.id.hygn_layout)
    private LinearLayout boardLayout;
    @com.b.a.annotations.ViewInject(id = R.id.kline_ma)
    private MATextView maTextView;
    @com.b.a.annotations.ViewInject(id = R.id.fundstream)
    private FundStream fundStreamView;
    @com.b.a.annotations.ViewInject(id = R.id.stock_holders)
    private StockholdersView stockHoldersView;
    @com.b.a.annotations.ViewInject(id = R.id.top10_stock_holders)
    private StockholdersView top10HoldersView;
    @com.b.a.annotations.ViewInject(id = R.id.volumeAndChgView)
    private VolumeAndChgView volumeView;
    @com.b.a.annotations.ViewInject(id = R.id.turnover_profit)
    private TurnoverAndProfitView turnoverView;
    @com.b.a.annotations.ViewInject(id = R.id.a_container)
    private LinearLayout container;
    @com.b.a.annotations.ViewInject(id = R.id.market_data_layout)
    private LinearLayout marketDataLayout;
    @com.b.a.annotations.ViewInject(id = R.id.no_data_layout)
    private LinearLayout noDataLayout;
    @com.b.a.annotations.ViewInject(id = R.id.kLineChart)
    protected EnableViewPager viewPager;
    @com.b.a.annotations.ViewInject(id = R.id.move_img)
    protected ImageView moveImage;
    @com.b.a.annotations.ViewInject(id = R.id.kline_mainview)
    protected FrameLayout klineMainView;
    /**
     * Static, so all headers share them; initWithActivity clears them for type 1 and sets them
     * true otherwise, and once a flag is true its check method returns false.
     */
    public static boolean fundStreamShown;
    public static boolean volumeShown;
    public static boolean turnoverShown;

    //当前选中的K线类型，0表示分时，1表示5日分时，2表示日K线,3表示周K线,4表示月K线
    private static int selectedTab = 0;
    private StockDetail2 stockDetail = null;// 股票数据
    private String stockUcode;// 股票代码
    private com.b.a.network.ResultCallback pageResponseListener;

    // 默认为true，休市时置为false，
    // 此时读取的缓存为空则从网络加载
    private boolean cacheFirst = true;
    private StockDetailPopup2 tipPopup;
    /**
     * True for a user-started refresh; it makes loadData skip the cache path and lets
     * onLoadFinished show the success toast, and it is cleared when the count completes.
     */
    private boolean handleRefresh = false;
    /**
     * True until the first successful detail response; while set, that response also starts the
     * one-time loads (trend10, week8 and, for type 1, fund stream, volume, turnover, holders).
     */
    private boolean firstAttach = true;
    /**
     * When true, onLoadFinished does not count, so quiet background reloads never finish or
     * restart the refresh cycle.
     */
    private boolean quietLoad = false;
    /**
     * Type 1 turns on the fund stream, volume, turnover and holder sections and sets loadTotal to
     * 5.
     */
    private int pageType;
    private BoardAdapter2 boardAdapter;
    /**
     * Static; saveCache resets it to false after writing.
     */
    public static boolean cacheDirty = false;
    private ArrayList<BoardEntity> boards;
    private Gson gson = new Gson();
    /**
     * Number of onLoadFinished calls that close one load cycle. On a first network load of type 1
     * they come from detail, boards, trend10, week8 and fund stream, and on the cache path from
     * the five files.
     */
    private int loadTotal = 5;
    private int loadedCount = 0;
    private StockCache stockDataCache = StockCache.getInstance();
    /**
     * Zero until the quote view's first global layout, which stores its measured height here.
     */
    private int hqHeight;
    private StockDetailPageActivity pageActivity;
    /**
     * On-screen y position in pixels (display height minus the bottom bar dimension), used by both
     * the volume and the turnover visibility checks.
     */
    private int volumeThreshold;
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private RankPagerAdapter pagerAdapter;
    private KTimeLineFragment timeLineFragment;
    private KTime5LineFragment time5LineFragment;
    private KLine1Fragment dayLineFragment;
    private KLine1Fragment weekLineFragment;
    private KLine1Fragment monthLineFragment;
    /**
     * Scroll offset added to the fund stream's top before checkFundStreamVisible fires; worked out
     * in initWithActivity and can be negative.
     */
    private int fundStreamThreshold;
    private int initialTab = 0;
    private boolean volumeScrolledPast;
    private boolean turnoverScrolledPast;
    private boolean pendingFlag;
    /**
     * A no-argument Handler uses the looper of the thread that builds this view. It receives cache
     * text from loadCacheFile; codes 100 to 104 match the stock_detail, w8, trend10, hygn and
     * fundstreamcache files requested in getCache.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is finishing are dropped without counting.
            if (isActivityInvalid())
                return;
            switch (msg.what) {
                case 100:
                    // Counted before parsing, so an empty or unreadable cache file still moves the
                    // load cycle forward.
                    onLoadFinished();
                    String str = (String) msg.obj;
                    if (!StringUtils.isEmpty(str)) {
                        stockDetail = JsonUtils.fromJson(str, StockDetail2.class);
                        pageActivity.setStockDetail(stockDetail);
                        updateStockDetail(stockDetail);
                    } else {
                        // cacheFirst is false only on loadData's market-inactive path, so an empty
                        // detail cache there falls back to a network request.
                        if (!cacheFirst) {
                            loadStockDetail(false);
                        }
                    }
                    break;
                case 101:
                    onLoadFinished();
                    str = (String) msg.obj;
                    if (!StringUtils.isEmpty(str)) {
                        // Gson reads JSON numbers as Double; each is cut with intValue and null
                        // entries become 0, so [3.7, null, 5.0] becomes [3, 0, 5].
                        List dataList = JsonUtils.fromJsonList(str, Double.class);
                        List<Integer> list = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            Double data = (Double) dataList.get(i);
                            if (data == null)
                                list.add(0);
                            else
                                list.add(data.intValue());
                        }
                        week8View.setLocalData(list);
                    }
                    break;
                case 102:
                    onLoadFinished();
                    str = (String) msg.obj;
                    if (!StringUtils.isEmpty(str)) {
                        TrendData td = JsonUtils.fromJson(str, TrendData.class);
                        if (td != null)
                            trend10View.setContent(td);
                    }
                    break;
                case 103:
                    onLoadFinished();
                    str = (String) msg.obj;
                    if (!StringUtils.isEmpty(str)) {
                        // Made visible first, then hidden again below if the parsed list turns out
                        // null or empty.
                        boardLayout.setVisibility(View.VISIBLE);
                        Type type = new TypeToken<List<BoardEntity>>() {
                        }.getType();
                        boards = gson.fromJson(str, type);
                        if (boards == null || boards.size() <= 0) {
                            boardLayout.setVisibility(View.GONE);
                        } else {
                            boardAdapter = new BoardAdapter2(boards, pageActivity);
                            boardGrid.setAdapter(boardAdapter);
                            boardLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 104:
                    onLoadFinished();
                    str = (String) msg.obj;
                    if (!StringUtils.isEmpty(str)) {
                        FundStreamWrraper wrraper = JsonUtils.fromJson(str,
                                FundStreamWrraper.class);
                        fundStreamView.setData(wrraper, false);
                    } else {
                        // An empty fund stream cache shows the error state only when offline;
                        // online the view is left as it was.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            fundStreamView.setData(null, true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Posted on tabColumn, and scheduleShowChart removes it before each post, so at most one
     * pending run exists.
     */
    private Runnable showChartTask = new Runnable() {

        @Override
        public void run() {
            showChart();
        }
    };

    private Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            pageActivity.showTitleProgress();
        }
    };

    /**
     * Set by loadStockDetail and cleared in quoteListener after the response is handled, so only
     * one detail request runs at a time.
     */
    private boolean requesting = false;
    private com.b.a.network.ResultCallback quoteListener = new com.b.a.network.ResultCallback() {

        @Override
        public void onResult(com.b.a.network.Result result) {
            // Pairs with the pause() call that loadData makes before a network detail load.
            com.handmark.pulltorefresh.library.extras.PullRefreshState.resume();
            handleDetailResponse(result);
            requesting = false;
        }
    };

    public StockDetailHeader(Context context) {
        super(context);
        initView(context);
    }

    public StockDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("NewApi")
    public StockDetailHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All three constructors end here. The quote view's click toggles a popup that is built on
     * first use; its show and hide callbacks keep the quote view's state in step, and isFastClick
     * filters rapid repeat taps.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.stock_detail_hearder, this);
        com.b.a.b.Injector.inject(this);
        // This registration lasts until release() removes it.
        ObservableHub.getInstance().addObserver(this);
        hqView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.getInstance().isFastClick()) {
                    if (tipPopup == null) {
                        tipPopup = new StockDetailPopup2();
                        tipPopup.setListener(new StockDetailPopup2.PopupListener() {
                            @Override
                            public void onShow() {
                                hqView.setShowState(true);
                            }

                            @Override
                            public void onHide() {
                                hqView.setShowState(false);
                            }
                        });
                    }
                    if (tipPopup.isShowing()) {
                        tipPopup.hide();
                    } else {
                          // Receives the current stockDetail, which is still null if no detail has
                          // been loaded.
                          tipPopup.show(hqView, stockDetail);
                    }
                }
            }
        });
    }

    /**
     * Skips the update when the MA text view was not bound.
     */
    public void setMaValues(float ma5,float ma10,float ma20){
        if(maTextView!=null){
            maTextView.setText(ma5,ma10,ma20);
        }
    }

    /**
     * Returns 0 until the quote view has been laid out once.
     */
    public int getHqHeigh() {
        return hqHeight;
    }

    /**
     * Adds the fund stream's top inside marketDataLayout to that layout's own top to get its
     * offset in this header; 0 before layout.
     */
    private int getFundStreamTop() {
        return fundStreamView.getTop() + marketDataLayout.getTop();
    }

    public void refreshFundStream() {
        fundStreamView.animateCharts(true);
    }

    public void refreshVolume() {
        volumeView.setChartAnimated(true);
    }

    public void refreshTurnover() {
        turnoverView.setChartAnimated(true);
    }


    /**
     * Snapshots the chart for the selected menu tab, using the same order as the fragment list;
     * indexes above 3 fall to the month chart. Returns null when the menu or the matching fragment
     * is missing.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        if (klineMenu != null) {
            if (klineMenu.getCurrentTab() == 0) {
                if (timeLineFragment != null)
                    bitmap = timeLineFragment.getChartBitmap();
            } else if (klineMenu.getCurrentTab() == 1) {
                if (time5LineFragment != null)
                    bitmap = time5LineFragment.getChartBitmap();
            } else if (klineMenu.getCurrentTab() == 2) {
                if (dayLineFragment != null)
                    bitmap = dayLineFragment.getBitmap();
            } else if (klineMenu.getCurrentTab() == 3) {
                if (weekLineFragment != null)
                    bitmap = weekLineFragment.getBitmap();
            } else {
                if (monthLineFragment != null)
                    bitmap = monthLineFragment.getBitmap();
            }
        }
        return bitmap;
    }

    /**
     * Returns true only on the first call where scrollY passes the fund stream top plus
     * fundStreamThreshold. Example: top 1500 and threshold -984 fire once scrollY exceeds 516;
     * later calls return false because the flag is then set.
     */
    public boolean checkFundStreamVisible(int scrollY) {
        if (!fundStreamShown && getFundStreamTop() != 0 && scrollY > getFundStreamTop() + fundStreamThreshold) {
            fundStreamShown = true;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Two steps: the view's screen top must first be seen below volumeThreshold, then this fires
     * once its midpoint rises above it. With threshold 1776 and height 400, a top of 1800 marks it
     * as scrolled past, a top of 1600 gives 1800 (no), and a top of 1500 gives 1700 (true).
     */
    public boolean checkVolumeVisible() {
        if (volumeShown || volumeView == null ||
                volumeView.getHeight() == 0) {
            return false;
        }
        // Screen y, so the header's own scroll position is already included.
        int top = DensityUtil.getScreenY(volumeView);
        if (!volumeScrolledPast) {
            volumeScrolledPast = top > volumeThreshold;
        }
        if (volumeScrolledPast && top + volumeView.getHeight() / 2 < volumeThreshold) {
            volumeShown = true;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Same two-step test as checkVolumeVisible, using the turnover view and the shared
     * volumeThreshold.
     */
    public boolean checkTurnoverVisible() {
        if (turnoverShown || turnoverView == null ||
                turnoverView.getHeight() == 0) {
            return false;
        }
        int top = DensityUtil.getScreenY(turnoverView);
        if (!turnoverScrolledPast) {
            turnoverScrolledPast = top > volumeThreshold;
        }
        if (turnoverScrolledPast && top + turnoverView.getHeight() / 2 < volumeThreshold) {
            turnoverShown = true;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Needs pageType, stockUcode and fragmentManager set first, because setupFragments and the
     * flag reset read them here. For non-1 types all three shown flags are set true, so the
     * visibility checks never fire.
     */
    public void initWithActivity(StockDetailPageActivity activity) {
        pageActivity = activity;
        if (pageType == 1) {
            fundStreamShown = false;
            volumeShown = false;
            turnoverShown = false;
            showFundStream();
        } else {
            turnoverShown = true;
            volumeShown = true;
            fundStreamShown = true;
        }
        int screenHeight = AppSettings.displayHeight;
        int fiveAndTab = DensityUtil.dip2px(getContext(), 88.0F);
        int statusBarHeigh = CommonUtils.getInstance().getStatusBarHeight(activity);
        int streamTab =  DensityUtil.dip2px(getContext(), 400.0F);
        // Half the fund stream height minus the visible content height (screen minus 88dp tab and
        // bid/ask area minus status bar). Example: 1920 screen, 88dp = 264px, status bar 72, 400dp
        // = 1200px gives 600 - 1584 = -984.
        fundStreamThreshold = streamTab / 2 - (screenHeight - fiveAndTab - statusBarHeigh);
        volumeThreshold = (int) (AppSettings.displayHeight - getResources().getDimension(
                R.dimen.bttm_item_heigh));
        ArrayList<String> labs = new ArrayList<>();
        labs.add(getResources().getString(R.string.focus_type_data));
        labs.add(getResources().getString(R.string.focus_type_post_hot));
        labs.add(getResources().getString(R.string.focus_type_post_new));
        labs.add(getResources().getString(R.string.focus_type_news));
        labs.add(getResources().getString(R.string.focus_type_notice));
        tabColumn.setLabs(labs);
        tabColumn.setCurrentTab(initialTab);
        tabColumn.setBackgroundResource(R.color.bg2_v2);
        TextView hint = (TextView) findViewById(R.id.iv_hint);
        hint.setTypeface(TApplication.getInstance().getIconTypeface());
        setupFragments();
        // Tabs are added in the same order as the fragments list, so a tab index equals the pager
        // index.
        klineMenu.addTabFromLayout(R.layout.tab_kline_layout, R.string.chart_tab_min);
        klineMenu.addTabFromLayout(R.layout.tab_kline_layout, R.string.chart_tab_5d);
        klineMenu.addTabFromLayout(R.layout.tab_kline_layout, R.string.kline_day);
        klineMenu.addTabFromLayout(R.layout.tab_kline_layout, R.string.kline_week);
        klineMenu.addTabFromLayout(R.layout.tab_kline_layout, R.string.kline_month);
        // Hides the divider of the last added tab, so it must run after all five tabs exist.
        klineMenu.getChildAt(klineMenu.getChildCount()-1).findViewById(R.id.item_divider).setVisibility(GONE);
        klineMenu.setCurrentTab(selectedTab);
        updateCurrentTab();
        klineMenu.setOnTabChangedListener(new TabChange.OnTabChangedListener() {

            @Override
            public void onTabChanged(int tabIndex) {
                // Reselecting the current tab does nothing.
                if (selectedTab != tabIndex) {
                    selectedTab = tabIndex;
                    updateCurrentTab();
                }
            }
        });
        boardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                BoardEntity entity = (BoardEntity) boardAdapter.getItem(position);
                // Items flagged as add-one entries do not open a stock page.
                if (!entity.isAddOne()) {
                    Navigator.startStockDetail(pageActivity, entity.getUcode(),
                            entity.getIdx(), entity.getId(), entity.getStockType());
                }
            }
        });
        hqView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so hqHeight is measured only on the first
                // layout pass.
                hqView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                hqHeight = hqView.getHeight();
            }
        });
        fundStreamView.setNetErrorListener(new FundStream.NetErrorListener() {

            @Override
            public void onRetry(int type) {
                // The retry always counts toward the load cycle, because it passes false.
                loadFundStream(false);
            }
        });
        fiveRangeView.setReLoadListener(new FiveRangeTextView.ReloadListener() {
            @Override
            public void onReload() {
                loadStockDetail(false);
            }
        });

        trend10View.setReLoadListener(new FiveRangeTextView.ReloadListener() {

            @Override
            public void onReload() {
                loadTrend10();
            }
        });

        week8View.setReLoadListener(new FiveRangeTextView.ReloadListener() {

            @Override
            public void onReload() {
                loadWeek8();
            }
        });
        klineMainView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!CommonUtils.getInstance().isFastClick())
                    openKLine();
            }
        });
    }

    public void refreshTabColumn() {
        if (tabColumn != null)
            tabColumn.refreshSelection();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 设置股票代码
     *
     * @param code
     */
    public void setStockUcode(String code) {
        // Also sets the cache prefix for StockCache; it must come before initWithActivity, since
        // the chart fragments take the code at setup.
        stockUcode = code;
        stockDataCache.setCachePrefix(code);
    }

    /**
     * 设置股票类别
     *
     * @param type
     */
    public void setType(int type) {
        // Type 1 expects five completions per cycle (with fund stream); other types expect four.
        pageType = type;
        if (type == 1)
            loadTotal = 5;
        else
            loadTotal = 4;
    }

    /**
     * 设置刷新状态
     *
     * @param value 为true表示刷新，否则就是首次加载
     */
    public void setHandleRefresh(boolean value) {
        handleRefresh = value;
    }

    public void setFirstAttanch(boolean first) {
        firstAttach = first;
    }

    /**
     * 保存股票数据缓存
     */
    public void saveCache() {
        // Detail is cached only when getAfterHours() is null, and the update time is stored only
        // when the trading status is 3.
        if (stockDetail != null && stockDetail.getAfterHours() == null)
            stockDataCache.setStockDetailText(JsonUtils.toJson(stockDetail));
        if (boards != null) {
            stockDataCache.setHygnText(JsonUtils.toJson(boards));
        }
        if (stockDetail != null && stockDetail.getTrading_status() == 3)
            stockDataCache.setStockDetailDate(stockDetail.getUpdateTime());
        // The trend10, week8 and fund stream caches are taken from their views on every save,
        // whatever they currently hold.
        stockDataCache.setTrend10Text(trend10View.getCache());
        stockDataCache.setW8Text(week8View.getCache());
        stockDataCache.setFundStreamCache(fundStreamView.getCache());
        stockDataCache.save();
        cacheDirty = false;
        // The popup is dismissed here, so saving also closes any open quote popup.
        if (tipPopup != null)
            tipPopup.dismiss();
    }

    /**
     * 加载各种数据，
     */
    public void loadData() {
        // Online, with no user refresh and an inactive market, it reads the cache with cacheFirst
        // false so a missing detail falls back to the network; otherwise it loads the detail,
        // whose response starts the other loads. Offline it reads the cache, shows an error toast
        // and registers this header.
        com.handmark.pulltorefresh.library.extras.PullRefreshState.stockDetailRefresh = false;
        if (NetworkUtils.isNetworkAvailable()) {
            if (!handleRefresh && MarketStatusHelper.isInactive(pageType)) {
                cacheFirst = false;
                getCache();
            } else {
                com.handmark.pulltorefresh.library.extras.PullRefreshState.pause();
                loadStockDetail(false);
            }
        } else {
            getCache();
            ToastUtils.showToastRes(pageActivity, R.string.net_error_tip);
            PageRegistry.getInstance().setStockDetailHeader(this);
        }
    }

    // 从本地缓存文件读取各项数据
    private void getCache() {
        // The progress shown here is hidden by onLoadFinished when the count completes.
        pageActivity.showTitleProgress();
        postDelayed(new Runnable() {

            @Override
            public void run() {
                // Each file is read on the background executor and answered on the handler, so the
                // files can finish in any order.
                loadCacheFile("stock_detail", 100);
                loadCacheFile("w8", 101);
                loadCacheFile("trend10", 102);
                loadCacheFile("hygn", 103);
                if (pageType == 1) {
                    loadCacheFile("fundstreamcache", 104);
                    // Volume, holders and turnover load through their own views and are not
                    // counted by onLoadFinished.
                    loadVolumeData();
                    loadHoldersData();
                    loadTurnoverData();
                }
            }
        }, 5L);
    }

    /**
     * Builds the five chart fragments in tab order using the current stockUcode and pageType, so
     * those must already be set; the adapter uses fragmentManager, which must be set too.
     */
    private void setupFragments() {
        timeLineFragment = new KTimeLineFragment();
        time5LineFragment = new KTime5LineFragment();
        dayLineFragment = new KLine1Fragment();
        weekLineFragment = new KLine1Fragment();
        monthLineFragment = new KLine1Fragment();
        timeLineFragment.setViewSize(1);
        time5LineFragment.setViewSize(1);
        dayLineFragment.setKlineSizeType(KlineType.Small_kline);
        weekLineFragment.setKlineSizeType(KlineType.Small_kline);
        monthLineFragment.setKlineSizeType(KlineType.Small_kline);
        timeLineFragment.setUcode(stockUcode);
        timeLineFragment.setStockType(pageType);
        time5LineFragment.setUcode(stockUcode);
        time5LineFragment.setStockType(pageType);
        dayLineFragment.setPeriod(pageType);
        weekLineFragment.setPeriod(pageType);
        monthLineFragment.setPeriod(pageType);
        dayLineFragment.setUcode(stockUcode);
        weekLineFragment.setUcode(stockUcode);
        monthLineFragment.setUcode(stockUcode);

        dayLineFragment.setKlineType(PeriodType.Day_line);
        weekLineFragment.setKlineType(PeriodType.Week_line);
        monthLineFragment.setKlineType(PeriodType.Month_line);
        fragments = new ArrayList<>();
        fragments.add(timeLineFragment);
        fragments.add(time5LineFragment);
        fragments.add(dayLineFragment);
        fragments.add(weekLineFragment);
        fragments.add(monthLineFragment);
        pagerAdapter = new RankPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new NoOpPageTransformer());
    }

    /**
     * Moves the pager to selectedTab and gives that tab's fragment the current stockDetail, which
     * may still be null. The MA text is hidden for the two time-line tabs and shown for the three
     * candlestick tabs.
     */
    private void updateCurrentTab() {
        if (!isActivityInvalid()) {
            viewPager.setCurrentItem(selectedTab);
            switch (selectedTab) {
                case 0:
                    maTextView.setVisibility(INVISIBLE);
                    timeLineFragment.setStockDetail(stockDetail);
                    break;
                case 1:
                    maTextView.setVisibility(INVISIBLE);
                    time5LineFragment.setStockDetail(stockDetail);
                    break;
                case 2:
                    maTextView.setVisibility(VISIBLE);
                    dayLineFragment.setStockDetail(stockDetail);
                    break;
                case 3:
                    maTextView.setVisibility(VISIBLE);
                    weekLineFragment.setStockDetail(stockDetail);
                    break;
                case 4:
                    maTextView.setVisibility(VISIBLE);
                    monthLineFragment.setStockDetail(stockDetail);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Only when the first column tab is selected: cancels a pending restore and swaps the live
     * pager for a still image of the chart. Does nothing if the image is already showing or the
     * bitmap is null or recycled.
     */
    public void showBitmapPlaceholder() {
        if (tabColumn == null)
            return;
        if (tabColumn.getCurTab() == 0) {
            tabColumn.removeCallbacks(showChartTask);
            if (moveImage.getVisibility() != VISIBLE) {
                Bitmap bitmap = getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    moveImage.setImageBitmap(bitmap);
                    moveImage.setVisibility(VISIBLE);
                    viewPager.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Reverses showBitmapPlaceholder; clearing the image drops the view's hold on the bitmap. Only
     * pager items 0 and 1 get a chart refresh.
     */
    public void showChart() {
        if (tabColumn == null)
            return;
        if (tabColumn.getCurTab() == 0) {
            viewPager.setVisibility(VISIBLE);
            tabColumn.removeCallbacks(showChartTask);
            moveImage.setVisibility(GONE);
            moveImage.setImageBitmap(null);
            if (viewPager.getCurrentItem() == 0)
                timeLineFragment.refreshChart();
            else if (viewPager.getCurrentItem() == 1)
                time5LineFragment.refreshChart();
        }
    }

    /**
     * Removing first means only the most recent delay takes effect.
     */
    private void scheduleShowChart(int delay) {
        if (tabColumn == null)
            return;
        if (tabColumn.getCurTab() == 0) {
            tabColumn.removeCallbacks(showChartTask);
            tabColumn.postDelayed(showChartTask, delay);
        }
    }

    public void scheduleShowChartDefault() {
        scheduleShowChart(1000);
    }

    /**
     * Shows the still image now and brings back the live chart after 20 seconds, unless showChart
     * or another schedule runs first.
     */
    public void holdChartPlaceholder() {
        if (tabColumn == null)
            return;
        if (tabColumn.getCurTab() == 0) {
            showBitmapPlaceholder();
            scheduleShowChart(20000);
        }
    }

    /**
     * Passes the current menu tab so the full chart screen opens on the same period; detail extras
     * are added only once a detail exists.
     */
    public void openKLine() {
        Intent intent = new Intent(pageActivity, KLineActivity.class);
        intent.putExtra("mStockUcode", stockUcode);
        intent.putExtra("tabId", klineMenu.getCurrentTab());
        if (stockDetail != null) {
            intent.putExtra("type", stockDetail.getType());
            intent.putExtra("stockdata", stockDetail);
        }
        pageActivity.startActivity(intent);
    }

    /**
     * 加载股票详情数据
     *
     * @param quiet 为true时只在交易时段加载，且不计入加载完成的计数
     */
    public void loadStockDetail(boolean quiet) {
        // Assigned before the early returns, so the value set by the latest call decides counting
        // for the responses that follow.
        quietLoad = quiet;
        if (quiet && !MarketStatusHelper.isTradingSession(pageType))
            return;
        if (isActivityInvalid())
            return;
        // A call made while a request is running is dropped, not queued.
        if (requesting) {
            return;
        } else
            requesting = true;
        // The progress indicator is shown through the activity's UI thread.
        pageActivity.runOnUiThread(showLoadingTask);
        com.b.a.network.HttpHelper.getText(ApiUrls.buildStockDetailUrl(stockUcode),
                quoteListener);
    }

    /**
     * Counts before checking the code, so a failed response still moves the cycle forward. On
     * success it refreshes all detail-based views and reloads boards each time; the other loads
     * run only on the first attach, after which firstAttach is cleared.
     */
    private void handleDetailResponse(com.b.a.network.Result result) {
        onLoadFinished();
        int code = ResponseParser.parseCode(result);
        if (code == 0) {
            stockDetail = ResponseParser.parseData(result,StockDetail2.class);
            pageActivity.setStockDetail(stockDetail);
            hqView.setStockDetail(stockDetail);
            TradingStatus.updateFromDetail(stockDetail);
            updateStockDetail(stockDetail);
            updateFragmentDetail(stockDetail);
            loadBoards();
            if (firstAttach) {
                loadTrend10();
                loadWeek8();
            }
            if (pageType == 1 && firstAttach) {
                loadFundStream(false);
                loadVolumeData();
                loadTurnoverData();
                loadHoldersData();
            }
            firstAttach = false;
        } else {
            String errmsg = ResponseParser.parseMsg(result);
            ToastUtils.showToast(pageActivity, errmsg);
            pageActivity.hideTitleProgress();
            // The bid/ask view shows its failure state only when the server gave no message text.
            if (fiveRangeView != null && TextUtils.isEmpty(errmsg))
                fiveRangeView.onLoadFailed();
        }
    }


    /**
     * Only the fragment for selectedTab is updated. Time-line fragments take the detail only if
     * they have none yet; candlestick fragments get the detail's ucode and the detail every time.
     */
    private void updateFragmentDetail(StockDetail detail) {
        if (detail != null) {
            if (selectedTab == 0) {
                if (timeLineFragment.getStockDetail() == null)
                    timeLineFragment.setStockDetail(detail);
            } else if (selectedTab == 1) {
                if (time5LineFragment.getStockDetail() == null)
                    time5LineFragment.setStockDetail(detail);
            } else if (selectedTab == 2) {
                dayLineFragment.setUcode(detail.getUcode());
                dayLineFragment.setStockDetail(detail);
            } else if (selectedTab == 3) {
                weekLineFragment.setUcode(detail.getUcode());
                weekLineFragment.setStockDetail(stockDetail);
            } else if (selectedTab == 4) {
                monthLineFragment.setUcode(detail.getUcode());
                monthLineFragment.setStockDetail(stockDetail);
            }
        }
    }

    public void loadWeek8() {
        String url = ApiUrls.buildUpdownUrl(stockUcode);
        com.b.a.network.HttpHelper.getText(url, new com.b.a.network.ResultCallback() {
            @Override
            public void onResult(com.b.a.network.Result result) {
                applyWeek8Data(result);
                // Counted after the data is applied, whether the request succeeded or failed.
                onLoadFinished();
            }
        });
    }


    public void loadTrend10() {
        com.b.a.network.HttpHelper.getText(ApiUrls.buildTrendUrl(stockUcode),
                new com.b.a.network.ResultCallback() {
                    @Override
                    public void onResult(com.b.a.network.Result result) {
                        applyTrend10Data(result);
                        onLoadFinished();
                    }
                });
    }

    /**
     * With slience true the result is applied but not counted in the load cycle.
     */
    public void loadFundStream(final boolean slience) {
        com.b.a.network.HttpHelper.getText(ApiUrls.buildFundFlowUrl(stockUcode),
                new com.b.a.network.ResultCallback() {
                    @Override
                    public void onResult(com.b.a.network.Result result) {
                        applyFundStreamData(result);
                        if (!slience)
                            onLoadFinished();
                    }
                });
    }

    /**
     * Does nothing before a detail exists. The callback is created once and reused; on quiet loads
     * it hides the title progress itself, because onLoadFinished does not count then.
     */
    public void loadBoards() {
        if (stockDetail != null) {
            String url = ApiUrls.buildRefBlockUrl(stockUcode,  0);
            if (pageResponseListener == null) {
                pageResponseListener = new com.b.a.network.ResultCallback() {

                    @Override
                    public void onResult(com.b.a.network.Result result) {
                        if (quietLoad)
                            pageActivity.hideTitleProgress();
                        applyBoardData(result);
                        onLoadFinished();
                    }
                };
            }
            com.b.a.network.HttpHelper.getText(url, pageResponseListener);
        }
    }

    /**
     * Null input is ignored. Besides the chart fragments and quote view, the time-line fragment
     * gets the detail through both of its methods. The bid/ask view is shown only when the buy or
     * sell list has entries.
     */
    public void updateStockDetail(StockDetail2 detail) {
        if (detail != null) {
            stockDetail = detail;
            updateFragmentDetail(detail);
            pageActivity.applyChangeColor(detail);
            hqView.setStockDetail(stockDetail);
            if(stockDetail!=null&&timeLineFragment!=null){
                timeLineFragment.updateStockDetail(stockDetail);
                timeLineFragment.setStockDetail(stockDetail);
            }
            if (detail.getBuy() != null && detail.getBuy().size() > 0 || detail.getSell() != null && detail.getSell().size() > 0) {
                fiveRangeView.setVisibility(VISIBLE);
                fiveRangeView.setStockDetail(detail);
            }else {
                fiveRangeView.setVisibility(GONE);
            }
            // After the first attach, week8 and trend10 are updated from the detail, not reloaded
            // over the network.
            if (!firstAttach) {
                week8View.updateWithDetail(detail);
                trend10View.updateStockDetail(detail);
            }
            StockTrendManager.getInstance().setStockDetail(stockDetail);
            //添加提醒股票数据
            StringBuilder sb = new StringBuilder();
            // Example: a stock named ABC at 12.3 with change 0.5 publishes
            // "remind_priceABC=12.3=0.5"; this header's own update() ignores it because it only
            // reacts to "reload_kline".
            sb.append("remind_price").append(detail.getName()).append("=").
                    append(detail.getLastPrice()).append("=").append(detail.getChg());
            ObservableHub.getInstance().publish(sb.toString());
        }
    }

    public void applyWeek8Data(com.b.a.network.Result result) {
        int code = ResponseParser.parseCode(result);
        if (code == 0) {
            // Unlike the cache path, the list is parsed straight as Integer.
            List list = ResponseParser.parseList(result,Integer.class);
            week8View.setData(list);
        } else {
            String errmsg = ResponseParser.parseMsg(result);
            ToastUtils.showNetResult(pageActivity, code, errmsg);
        }
    }

    public void applyTrend10Data(com.b.a.network.Result result) {
        int code = ResponseParser.parseCode(result);
        // Parsed before the code check; the error branch ignores the result.
        TrendData trend = ResponseParser.parseData(result, TrendData.class);
        if (code == 0) {
            trend10View.setContent(trend);
        } else {
            String errmsg = ResponseParser.parseMsg(result);
            ToastUtils.showNetResult(pageActivity, code, errmsg);
        }
    }

    public void applyBoardData(com.b.a.network.Result result) {
        int code = ResponseParser.parseCode(result);
        // The field is replaced before the code is checked, so saveCache stores whatever this
        // response parsed. An empty or null list hides the section and shows no error toast.
        boards = BoardEntity.parseJason(result);
        if (boards == null || boards.size() == 0)
            boardLayout.setVisibility(View.GONE);
        else {
            boardLayout.setVisibility(View.VISIBLE);
            if (code == 0) {
                // The adapter is built on the first non-empty result and then reused through
                // setBoards.
                if (boardAdapter == null) {
                    boardAdapter = new BoardAdapter2(boards, pageActivity);
                    boardGrid.setAdapter(boardAdapter);
                } else {
                    boardAdapter.setBoards(boards);
                }
            } else {
                String errmsg = ResponseParser.parseMsg(result);
                ToastUtils.showNetResult(pageActivity, code, errmsg);
            }
        }
    }

    public void applyFundStreamData(com.b.a.network.Result result) {
        int code = ResponseParser.parseCode(result);
        if (code == 0) {
            FundStreamWrraper wrraper = ResponseParser.parseData(result, FundStreamWrraper.class);
            fundStreamView.setData(wrraper, false);
        } else {
            // Puts the view in its error state, whose retry calls loadFundStream(false).
            fundStreamView.setData(null, true);
            String errmsg = ResponseParser.parseMsg(result);
            ToastUtils.showNetResult(pageActivity, code, errmsg);
        }
    }

    public void loadVolumeData() {
        volumeView.setUcode(pageType, stockUcode);
        // handleRefresh is passed so the view can tell a user refresh from a first load.
        volumeView.loadData(handleRefresh);
    }

    public void loadTurnoverData() {
        turnoverView.setUcode(pageType, stockUcode);
        turnoverView.loadData(handleRefresh);
    }

    public void loadHoldersData() {
        stockHoldersView.setUcode(pageType, stockUcode);
        top10HoldersView.setUcode(pageType, stockUcode);
        stockHoldersView.showStockholderTitles();
        top10HoldersView.showTop10Titles();
    }

    /**
     * Called only for type 1 in initWithActivity.
     */
    private void showFundStream() {
        fundStreamView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
    }

    // 在后台线程读取缓存文件，结果交给handler处理
    private void loadCacheFile(final String fileKey, final int what) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String text = StringUtils.fromUtf8Bytes(FileUtil.readFile(AppSettings.getCache1Dir() + File.separator +
                        getCacheKey(fileKey)));
                // Message.obtain takes a message from the shared pool rather than allocating a new
                // one.
                Message msg = Message.obtain();
                msg.obj = text;
                msg.what = what;
                handler.sendMessage(msg);
            }
        });
    }

    // 每项数据加载完成时计数，全部完成后结束刷新状态
    private void onLoadFinished() {
        // Quiet loads and calls made after the activity is finishing are not counted.
        if (!isActivityInvalid() && !quietLoad) {
            loadedCount++;
            // Example for type 1: the fifth call marks the refresh finished, shows the success
            // toast only for an online user refresh, resets the counter and handleRefresh,
            // registers this header if none is registered, refreshes the list and hides the
            // progress.
            if (loadedCount == loadTotal) {
                com.handmark.pulltorefresh.library.extras.PullRefreshState.stockDetailRefresh = true;
                if (handleRefresh && NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(pageActivity,
                            pageActivity.getUpdateSuccessText());
                }
                pageActivity.setListLoading();
                loadedCount = 0;
                handleRefresh = false;
                if (PageRegistry.getInstance().getStockDetailHeader() == null)
                    PageRegistry.getInstance().setStockDetailHeader(this);
                pageActivity.refreshList();
                pageActivity.hideTitleProgress();
            }
        }
    }

    private String getCacheKey(String key) {
        // Example: code ABC and key w8 give "ABC_w8".
        return stockUcode + "_" + key;
    }

    private boolean isActivityInvalid() {
        // Also true before initWithActivity has set the activity.
        return pageActivity == null || pageActivity.isFinishing();
    }

    public TextUnderLineTab getTabColumn() {
        return tabColumn;
    }

    public LinearLayout getTv_no_data() {
        return noDataLayout;
    }

    public void showMarketData() {
        noDataLayout.setVisibility(GONE);
        marketDataLayout.setVisibility(VISIBLE);
    }

    /**
     * Hides both the no-data layout and the market data layout.
     */
    public void hideNoData() {
        noDataLayout.setVisibility(View.GONE);
        marketDataLayout.setVisibility(View.GONE);
    }

    public void showNoDataHint(){
        noDataLayout.setVisibility(VISIBLE);
        // Disabled, so this hint cannot be tapped, unlike the retry form below.
        noDataLayout.setEnabled(false);
        noDataLayout.findViewById(R.id.tv_hint).setVisibility(VISIBLE);
        noDataLayout.findViewById(R.id.tv_hint1).setVisibility(GONE);
        marketDataLayout.setVisibility(GONE);
    }

    public void showNoDataRetry(){
        noDataLayout.setVisibility(VISIBLE);
        noDataLayout.setEnabled(true);
        noDataLayout.findViewById(R.id.tv_hint).setVisibility(GONE);
        noDataLayout.findViewById(R.id.tv_hint1).setVisibility(VISIBLE);
        marketDataLayout.setVisibility(GONE);
    }

    /**
     * Undoes the ObservableHub registration made in initView.
     */
    public void release() {
        releaseFragments();
        ObservableHub.getInstance().deleteObserver(this);
    }

    private void releaseFragments() {
        if (timeLineFragment != null) {
            // Called on both time-line fragments, whichever tab is selected.
            timeLineFragment.requestChartData();
        }
        if (time5LineFragment != null) {
            time5LineFragment.requestChartData();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only the exact string "reload_kline" triggers a counted detail reload; any other
        // published value is ignored.
        if (data instanceof String)
            if ("reload_kline".equals(data)) {
                loadStockDetail(false);
            }
    }
}
