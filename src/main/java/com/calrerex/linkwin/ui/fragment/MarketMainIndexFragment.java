/*
 * Shows the detail page for one stock index: a head view with quotes, a list under it that
 * switches between a stock ranking and post lists, and a bottom bar to publish a post, share a
 * screenshot, or add or remove the stock in the local watch list. The stock detail comes from an
 * HTTP call whose ResultCallback routes replies by tag. Rankings and posts come from
 * StockRankLoader2 and reach update() through ObservableHub, where they are merged into a
 * ListCache whose listener fills the two adapters. setUcode and setMode should be called before
 * the view is created, since initViews and loadData read both fields. The static scrolling flag
 * and the forceRefresh, requesting and sharing fields decide which refreshes and shares may start
 * while others are running.
 */
package com.calrerex.linkwin.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.extras.PullRefreshState;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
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
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.ListCache;
import com.calrerex.linkwin.logic.JsonUtils;
import com.calrerex.linkwin.logic.MarketStatusHelper;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.logic.ShareDialog;
import com.calrerex.linkwin.logic.StockCache;
import com.calrerex.linkwin.logic.StockRankLoader2;
import com.calrerex.linkwin.logic.StockTrendManager;
import com.calrerex.linkwin.logic.ImagePicker;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.PostListAdapter;
import com.calrerex.linkwin.ui.adapter.StockMarketAdapter2;
import com.calrerex.linkwin.ui.activity.ForumArticleActivty;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.IndexHeadView;
import com.calrerex.linkwin.ui.custom_ui.OptionBottomView;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.custom_ui.TextUnderLineTab;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ImageUploader2;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.NetworkUtils;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PageRegistry;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.QiniuUploader;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.TradingStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements Observer so ObservableHub can deliver rank results, post write and delete events,
 * edited posts and the "reload_kline" command; it is registered in onViewCreated and removed in
 * onDestroyView.
 */
public class MarketMainIndexFragment extends Fragment implements Observer {
    private IndexHeadView headView;
    /**
     * Stock code of this page; it filters incoming rank results in update(), names the local cache
     * file and starts the share image key.
     */
    private String ucode;
    /**
     * Market mode, passed to IndexHeadView and to MarketStatusHelper to decide whether the market
     * is trading or inactive.
     */
    private int mode;
    private CommonDialog confirmDialog;
    /**
     * Latest parsed detail, from the network or the local cache file; while it is null, publishing
     * and sharing do nothing and the watch-list toggle only shows a toast.
     */
    private StockDetail2 stockDetail;
    private PullToRefreshListView listView;
    private StockMarketAdapter2 stockAdapter;
    private PostListAdapter postAdapter;
    /**
     * Set by the refresh button and by pull-down so the next stock response toasts the update
     * time; loadData also skips the cache for an inactive market when it is set.
     * handleStockResponse clears it.
     */
    private boolean forceRefresh = false;
    /**
     * Shared singleton; setUcode sets its prefix and onDestroyView writes the detail into it as
     * JSON.
     */
    private StockCache indexCache = StockCache.getInstance();
    private TextUnderLineTab subTabs;
    private TabChange bottomTabs;
    private TextView stockNameView;
    private TextView timeView;
    private TitleBar titleBar;
    private View rootView;
    private int tabType;
    /**
     * Keeps stock and post lists per category together with the current category, paging ids and a
     * last-page flag per category. It is created in loadData and flushed with saveAndClear in
     * onDestroyView.
     */
    private ListCache dataLogic;
    private OptionBottomView bottomView;
    private BaseActivity activity;

    /**
     * Static, so every instance shares it: true during a touch scroll or fling, false when idle
     * and after onDestroyView. While it is true the refresh button is ignored and a stock response
     * is dropped if a detail is already shown.
     */
    public static boolean scrolling = false;

    /**
     * Bottom bar tabs in index order: 0 publish, 1 share, 2 watch-list toggle, matching the cases
     * in tabChangeListener; refreshMyStockTab later swaps the label and icon of index 2.
     */
    private final TabItem[] tabItems = new TabItem[] {
            new TabItem(R.string.market_tab_publish, R.string.icon_gegu_nav1),
            new TabItem(R.string.market_tab_share, R.string.icon_gegu_nav4),
            new TabItem(R.string.market_tab_mystock_add, R.string.icon_gegu_nav5)
       };

    /**
     * Pairs a string resource for a tab's title with a string resource holding its icon-font
     * glyph.
     */
    public class TabItem {
        public int titleRes;
        public int iconRes;

        public TabItem(final int titleRes, final int iconRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();

        // The root view is inflated when none is held. onDestroyView detaches it from its parent
        // and drops it, so a recreated view gets a fresh layout.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.market_main_index_layout, null);
        }

        if (rootView != null) {
            return rootView;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.cancel();
            confirmDialog = null;
        }

        // The root view leaves its old parent here and is dropped, so onCreateView inflates a new
        // one next time.
        headView.release();

        ((ViewGroup)rootView.getParent()).removeView(rootView);
        rootView = null;
        LoginUtil.getInstance().dismissPrompts();

        // The detail's update time is stored as the cache date only when the trading status is 3;
        // the JSON of stockDetail is saved whatever the status.
        if (stockDetail != null && stockDetail.getTrading_status() == 3) {
            indexCache.setStockDetailDate(stockDetail.getUpdateTime());
        }
        indexCache.setIndexCache(JsonUtils.toJson(stockDetail));
        indexCache.saveIndexCache();

        PageRegistry.getInstance().setMarketMainIndexFragment(null);
        ObservableHub.getInstance().deleteObserver(this);
        dataLogic.saveAndClear();

        // Reset here because the field is static and would otherwise carry over into the next
        // instance.
        scrolling = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PullRefreshState.marketMainRefresh = true;
        refreshMyStockTab();

        // A detail request runs only when the registry already holds a fragment. onDestroyView
        // sets it to null, so the first resume after view creation skips this call and leaves the
        // request from loadData as the only one; after that, this instance registers itself.
        if (PageRegistry.getInstance().getMarketMainIndexFragment() != null) {
            requestStockDetail(false);
        }
        PageRegistry.getInstance().setMarketMainIndexFragment(this);

        if (headView != null) {
            headView.refreshTabs();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must run before setupTabs and loadData, since both use the views and the
        // headView it creates; the observer is added last, after loadData has created the
        // dataLogic that update() reads.
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        setupTabs();

        loadData();
        ObservableHub.getInstance().addObserver(this);
    }


    /**
     * Wires the title bar, the list, the sticky sub tabs and the bottom tabs. headView and
     * bottomView become the list's header and footer, so adapter positions start after the header
     * rows.
     */
    private void initViews(final View view) {
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        subTabs = (TextUnderLineTab) view.findViewById(R.id.tabColumn1);
        bottomTabs = (TabChange) view.findViewById(R.id.tabBottom);

        View titleLayout = LayoutInflater.from(getActivity()).inflate(R.layout.market_detail_title, null);
        titleBar.setTitleView(titleLayout);

        stockNameView = (TextView) titleLayout.findViewById(R.id.stock_name);
        timeView = (TextView) titleLayout.findViewById(R.id.time);

        // Four labels, one per headView main tab index from 0 to 3; index 0 is the tab that shows
        // the stock list.
        ArrayList<String> tabItems = new ArrayList<>();
        tabItems.add(getResources().getString(R.string.focus_type_data));
        tabItems.add(getResources().getString(R.string.focus_type_post_hot));
        tabItems.add(getResources().getString(R.string.focus_type_post_new));
        tabItems.add(getResources().getString(R.string.focus_type_news));

        subTabs.setLabs(tabItems);
        subTabs.setBackgroundResource(R.color.bg2_v2);
        // Choosing a sticky sub tab switches headView's main tab, and onScroll copies headView's
        // tab back, which keeps the two in step.
        subTabs.setOnTabChangesListener(new TextUnderLineTab.OnTabChangeListener() {
            @Override
            public void onTabChanged(final int index) {
                headView.setMainTab(index);
            }
        });

        titleBar.setRefreshBtnClickListener(refreshClickListener);
        // The title bar refresh button and the bottom view share one listener, so both obey the
        // same scrolling guard.
        bottomView = new OptionBottomView(getActivity(), refreshClickListener);

        headView = new IndexHeadView(getActivity(), mode);
        headView.setFragmentManager(getFragmentManager());
        headView.setUCode(ucode);
        headView.setActivity((BaseActivity) getActivity());

        // Header and footer are added before setAdapter, the order the platform ListView expects
        // for headers on older releases.
        this.listView.getRefreshableView().addHeaderView(headView);
        listView.getRefreshableView().addFooterView(bottomView);
        listView.setOnRefreshListener(refreshListener);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);

        stockAdapter = new StockMarketAdapter2(getActivity());
        // postAdapter starts empty and is installed only after posts arrive in onPostsLoaded;
        // until then the list shows stockAdapter and allows only pull-from-start.
        postAdapter = new PostListAdapter(activity, new ArrayList<>());
        postAdapter.setShowDivider(true);
        postAdapter.setHideSource(true);
        postAdapter.markEnded();

        listView.setAdapter(stockAdapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        PullToRefreshLabels.setRefreshLabels(listView);

        // Colors the header for a zero change while stockDetail is still null on first creation.
        updateHeaderColor(stockDetail);

        // While a finger is down or moving, headView shows its snapshot; on up or cancel it
        // schedules a refresh. Returning false leaves the event to the list, so scrolling and
        // pull-to-refresh still work.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (headView != null) {
                    if (!(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)) {
                        headView.showSnapshot();
                    } else {
                        headView.scheduleRefresh();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Adds one tab view per TabItem in array order, so the tab indexes match the switch in
     * tabChangeListener; nothing is added when the fragment is detached.
     */
    private void setupTabs() {
        if (getActivity() != null) {
            for (TabItem item : tabItems) {
                bottomTabs.addTabFill(createTabView(item));
            }
            bottomTabs.setOnTabChangedListener(tabChangeListener);
            bottomTabs.setCurrentTab(0);
        }
    }

    /**
     * The icon is a glyph string drawn with the application's icon typeface; the title comes from
     * the second resource.
     */
    private View createTabView(TabItem item) {
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.market_bottom_tab_item, null);
        ((TextView) tabView.findViewById(R.id.iv_item)).setText(item.iconRes);
        ((TextView) tabView.findViewById(R.id.iv_item)).setTypeface(TApplication.getInstance().getIconTypeface());
        ((TextView) tabView.findViewById(R.id.tv_item)).setText(item.titleRes);
        return tabView;
    }

    private void requestCurrentTab(final boolean readCache) {
        int mainTabType = headView.getCurMainTab();
        // Main tab 0 is the stock list. Other tabs load posts for the list cache's current
        // category, starting from the highest post id already cached.
        if(mainTabType == 0) {
            requestKlineData(false);
        } else {
            int catId = dataLogic.getCurrentType();
            int startPostId = dataLogic.getMaxPostId(catId);

            // readCache is passed through to the loader; the result comes back later through
            // update(), not as a return value.
            StockRankLoader2.getInstance().requestRankPage(dataLogic.getCurrentType(), startPostId, readCache);
        }
    }

    /**
     * Pull-up paging applies only to post tabs; on the stock tab a pull-up only re-requests the
     * detail. On the last page the no-more footer is shown and the refresh completed 50 ms later,
     * after the current refresh callback has returned.
     */
    private void loadMore() {
        int mainTabType = headView.getCurMainTab();
        if(mainTabType != 0) {
            int catId = dataLogic.getCurrentType();
            boolean lastPage = dataLogic.getRefreshFlag(catId);
            if (lastPage) {
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PullToRefreshLabels.setNoMoreFooter(listView);
                        listView.onRefreshComplete();
                    }
                }, 50);
            } else {
                // Pages on from the last post id cached for this category; the page arrives in
                // update().
                int lastPostId = dataLogic.getLastPostId(catId);
                StockRankLoader2.getInstance().requestRankMore(catId, lastPostId);
            }
        }
    }

    /**
     * Ignored while the list scrolls. Otherwise it pauses PullRefreshState (resumed in
     * responseCallback), sets forceRefresh so the response toasts the time, and reloads both the
     * detail and the current tab.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!scrolling) {
                PullRefreshState.pause();
                bottomView.hideLoading();
                forceRefresh = true;
                requestStockDetail(false);
                requestCurrentTab(false);
            }
        }
    };


    private AdapterView.OnItemClickListener itemClickListener= new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Subtracting 2 skips the rows in front of the adapter items, so tap position 2 maps
            // to adapter item 0; taps on those leading rows give negative values and are ignored.
            position = position - 2;
            if (position >= 0) {
                if (headView.getCurMainTab() == 0) {
                    if(stockAdapter != null) {
                        StockMarket markets = (StockMarket) stockAdapter.getItem(position);
                        if(markets != null)
                            Navigator.startStockDetail(getActivity(), markets.getUcode(), 0, 0, markets.getType());
                    }

                } else {
                    if (postAdapter != null) {
                        PostItemBean itemBean = (PostItemBean) postAdapter.getItem(position);
                        if (itemBean != null) {
                            Navigator.startForumArticleFromBean(itemBean,getActivity());
                        }
                    }
                }
            }
        }
    };

    private AbsListView.OnScrollListener scrollListener  = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fling and touch scroll both count as scrolling; the head snapshot is shown while
            // moving and hidden once idle.
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    scrolling = false;
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    scrolling = true;
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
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
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The sticky sub tabs appear once headView has scrolled up further than getHqhigh
            // pixels or the first visible item is past index 1, showing headView's current tab;
            // otherwise they are gone. Example: a header top of -300 with getHqhigh 250 shows
            // them.
            if (Math.abs(headView.getTop()) > headView.getHqhigh() || firstVisibleItem > 1) {
                subTabs.setVisibility(View.VISIBLE);
                subTabs.setCurrentTab(headView.getCurMainTab());
            } else {
                subTabs.setVisibility(View.GONE);
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down forces a full reload of detail and current tab; the pause on
            // PullRefreshState is undone when the detail response arrives.
            forceRefresh = true;
            PullRefreshState.pause();
            requestStockDetail(false);
            requestCurrentTab(false);
        }

        @Override
        public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
            // Pull-up also refreshes the detail before paging posts.
            requestStockDetail(false);
            loadMore();
        }
    };

    private TabChange.OnTabChangedListener tabChangeListener = new TabChange.OnTabChangedListener() {

        @Override
        public void onTabChanged(int index) {
            // Index 0 publishes a post, asking for login first and publishing from the prompt
            // callback; index 1 shares, blocked while the list refreshes or scrolls; index 2 adds
            // or removes the stock in the watch list.
            switch (index) {
                case 0:
                        if (!LoginUtil.getInstance().isLoggedIn()) {
                            LoginUtil.getInstance().showLoginPrompt(getActivity(), new LoginUtil.PromptCallback() {
                                @Override
                                public void onPromptAction() {
                                    publishPost();
                                }
                            });
                        } else {
                            publishPost();
                        }
                    break;
                case 1:
                    if (!listView.isRefreshing() && !scrolling) {
                        shareStock();
                    }
                    break;
                case 2:
                    toggleMyStock();
                    break;
            }
        }
    };


    /**
     * Opens the post editor with the stock tag filled in: for name A and code 123 the text is
     * "$A(123)$ ". Does nothing before a detail is loaded.
     */
    private void publishPost() {
        if(stockDetail != null) {
            String stockName = stockDetail.getName();
            String stockCode = stockDetail.getUcode();
            String guba = "$" + stockName + "(" + stockCode + ")$ ";

            Intent intent = new Intent(getActivity(), ForumArticleActivty.class);
            intent.putExtra("guba", guba);
            intent.putExtra("code", stockCode);
            startActivity(intent);
        }
    }

    /**
     * Keeps shares from overlapping; set in shareStock and cleared in both upload callbacks.
     */
    private boolean sharing = false;
    /**
     * The screenshot needs headView at the top of the data tab. From another tab it switches to
     * tab 0 and leaves the rest to onStocksLoaded through pendingTabSwitch; on tab 0 but scrolled,
     * it jumps to row 0 and polls with message 100 until the header's top is 0 or -1.
     */
    private void shareStock() {
        if (stockDetail == null || activity.isFinishing() || activity == null || sharing)
            return;

        sharing = true;
        // The scroll bar is turned off before the capture and turned back on in both upload
        // callbacks.
        listView.getRefreshableView().setVerticalScrollBarEnabled(false);
        activity.showLoading(activity, false);

        if (headView.getCurMainTab() != 0) {
            pendingTabSwitch = true;
            headView.setMainTab(0);
        } else {
            int top = headView.getTop();
            if (top == 0 || top == -1) {
                shareScreenshot();
            } else {
                listView.getRefreshableView().setSelection(0);
                handler.sendEmptyMessageDelayed(100, 5);
            }
        }
    }

    /**
     * The capture runs on the list's queue 10 ms after refreshSnapshot, then the bitmap is
     * uploaded under a key built from the code and the time.
     */
    private void shareScreenshot() {
        if (headView != null) {
            headView.refreshSnapshot();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For code X at millisecond 123 the key is "X_123".
                    final String tag = ucode + "_" + System.currentTimeMillis();
                    Bitmap bitmap = ImagePicker.captureScreen(activity);
                    ImageUploader2.getInstance().upload(bitmap, activity, tag, new QiniuUploader.UploadCallback() {
                        @Override
                        public void onSuccess(ConcurrentHashMap<String, String> urls) {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            listView.getRefreshableView().setVerticalScrollBarEnabled(true);
                            sharing = false;
                            activity.dismissLoading();

                            // The image URL defaults to the base URL plus the tag, and is replaced
                            // by the base URL plus the key the uploader returned for that tag when
                            // that key is non-empty.
                            String imageUrl = AppSettings.qiniuUrl + tag;
                            if(urls != null && !TextUtils.isEmpty(urls.get(tag))){
                                imageUrl = AppSettings.qiniuUrl + urls.get(tag);
                            }

                            MarketArticleEntity entity = new MarketArticleEntity();
                            entity.setTitle(stockNameView.getText().toString());
                            // The intro holds the stock tag, the last price with two decimals and
                            // the change as a percent: getChg 0.0123 becomes 1.23 before
                            // formatSigned and the % sign.
                            String intro = "$" + stockDetail.getName() + "(" + ucode + ")$" +
                                    "最新价:" + NumberFormatUtils.formatTwoDecimals(stockDetail.getLastPrice()) +
                                    "涨跌幅:" + NumberFormatUtils.formatSigned(stockDetail.getChg() * 100f) + "%, " +
                                    "发生什么事儿了来@示例财经  一探究竟";
                            entity.setIntro(intro);
                            entity.setDetail(ApiUrls.buildShareUrl(
                                    imageUrl,
                                    stockDetail.getName(),
                                    stockDetail.getCode()));
                            entity.setBitmap(ImageUploader2.getInstance().getBitmap());

                            ShareDialog.getInstance().showShareWithTitle(activity, bottomTabs, entity);
                        }

                        @Override
                        public void onFailure() {
                            // The scroll bar and the sharing flag are restored and a failure toast
                            // is shown, so a later share can start.
                            listView.getRefreshableView().setVerticalScrollBarEnabled(true);
                            sharing = false;
                            ToastUtils.showToast(TApplication.getInstance(), "分享失败");
                            activity.dismissLoading();
                        }
                    });
                }
            }, 10);
        }
    }

    /**
     * Action 1 adds when the stock is not in the local list; action 0 removes it, but only after
     * the user confirms in a dialog, which onDestroyView cancels if it is still showing.
     */
    private void toggleMyStock(){
        if(stockDetail == null){
            ToastUtils.showToast(getActivity(), "数据获取失败");
            return;
        }else{
            MyStock stock = StockDataHelper.getByUcode(ucode);
            final int action = stock == null ? 1 : 0;
            if(action == 0){
                confirmDialog = CommonDialog.create(getActivity());
                confirmDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        updateMyStock(stockDetail.getUcode(), action);
                    }

                    @Override
                    public void onCancel() {}
                });

                confirmDialog.setHtmlContent("确认删除" + stockDetail.getName() + "?");
                confirmDialog.show();
            }else{
                updateMyStock(stockDetail.getUcode(), action);
            }
        }
    }

    /**
     * The local database and the tab change at once; then, for a signed-in user, the change is
     * posted to the server tagged with addDelTag plus the action, e.g. "add_del_stock1" for an
     * add, and handleAddDelResponse updates the stored login state from the reply. Without a user
     * only the local change is made.
     */
    private void updateMyStock(String ucode, int action){
        // save to client db
        if(action == 1){
            // Login state 0 is stored before any server reply; handleAddDelResponse sets 1 when
            // the server accepts the add.
            stockDetail.setLoginState(0);
            StockDataHelper.addFromStock(stockDetail);
            StockMarketDao.saveMarket(stockDetail);
            ToastUtils.showToastRes(getActivity(), R.string.add_successed);
        }else{
            // Local removal uses the field ucode, while the server request below uses the
            // parameter.
            StockDataHelper.deleteByUcode(this.ucode);
            StockMarketDao.deleteMarketByCode(this.ucode);
            ToastUtils.showToastRes(getActivity(), R.string.delete_successed);
        }

        refreshMyStockTab();
        // Both global flags are raised after every add or remove, whether or not a server sync
        // follows.
        AppConfig.dataChanged = true;
        AppConfig.myStocksChanged = true;
        // sync to server
        if(AppSettings.getCurrentUser() != null){
            String body = ApiParams.buildUcodeStateParams(ucode, action);
            HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.stockFollowUrl), body, responseCallback, addDelTag + action);
        }
    }

    /**
     * Bottom tab 2 shows the delete label and icon when the local list holds this code, and the
     * add pair otherwise.
     */
    public void refreshMyStockTab(){
        MyStock stock = StockDataHelper.getByUcode(this.ucode);
        int title = R.string.market_tab_mystock_add;
        int icon = R.string.icon_gegu_nav5;
        if(stock != null) {
            title = R.string.market_tab_mystock_delete;
            icon = R.string.icon_gegu_nav6;
        }

        bottomTabs.setTabText1(2, title);
        bottomTabs.setIconFont(2, icon);
    }

    /**
     * With a network, an inactive market without forceRefresh is served from the local cache and
     * any other case fetches the detail; without a network the cache is shown, a toast is raised
     * and the title bar animation is stopped.
     */
    private void loadData() {
        if (NetworkUtils.isNetworkAvailable()) {
            if (MarketStatusHelper.isInactive(mode) && !forceRefresh) {
                loadCache();
            } else {
                requestStockDetail(false);
            }
        } else {
            loadCache();
            ToastUtils.showToastRes(getActivity(), R.string.net_error_tip);
            titleBar.stopRefreshAnim();
        }

        requestKlineData(false);

        // The list cache is created here and bound to dataCallback and this code; headView is
        // given the same instance.
        dataLogic = ListCache.newInstance();
        dataLogic.init(dataCallback, ucode);
        headView.setControlLogic(dataLogic);
    }

    /**
     * Reads the file named by ucode plus "_index_cache" in the app cache directory; empty content
     * leaves stockDetail unchanged. Nothing runs once the activity is finishing or gone.
     */
    private void loadCache() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            String cacheName = ucode + "_index_cache";
            String content = StringUtils.fromUtf8Bytes(FileUtil.readBytes(AppSettings.getCache1Dir() + File.separator
                    + cacheName));

            if (!StringUtils.isEmpty(content)) {
                stockDetail = JsonUtils.fromJson(content, StockDetail2.class);
                showStockDetail(stockDetail);
                titleBar.stopRefreshAnim();
            }
        }
    }

    /**
     * The title reads "name(code)", e.g. "A(123)", and the time line shows the detail's trading
     * text. headView and the header color read the stockDetail field, which both callers set just
     * before calling.
     */
    private void showStockDetail(StockDetail detail) {
        if(detail != null && headView != null) {

            String title = String.format("%s(%s)", detail.getName(), detail.getCode());
            stockNameView.setText(title);
            timeView.setText(detail.getTradingText());

            headView.setStockDetail(stockDetail);
            updateHeaderColor(stockDetail);
        }
    }

    /**
     * Maps the change value to a color through AppSettings.colorForChange, using 0 when no detail
     * is loaded, and applies it to the title bar and the status bar tint.
     */
    public void updateHeaderColor(StockDetail detail) {
        int headerColor = AppSettings.colorForChange(0.0F);
        if (detail != null) {
            headerColor = AppSettings.colorForChange(detail.getChangeValue());
        }

        titleBar.setBackgroundColor(headerColor);
        activity.statusBarManager.setTintColor(headerColor);
    }


    /**
     * Handles only message 100: it posts itself again every 5 ms until headView's top is 0 or -1,
     * then takes the share screenshot. onDestroyView removes pending messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    int headTop = headView.getTop();
                    if (headTop == 0 || headTop == -1) {
                        shareScreenshot();
                    } else {
                        handler.sendEmptyMessageDelayed(100, 5L);
                    }

                    break;
            }
        }
    };


    /**
     * Set when sharing has to switch back to the data tab first;
     * the screenshot is taken once the stock list has loaded.
     */
    private boolean pendingTabSwitch = false;

    /**
     * Set before a detail request and cleared on any response, so requestStockDetail never starts
     * a second request while one is open.
     */
    private volatile boolean requesting = false;
    /**
     * Replies are routed by tag: requestTag for the detail, addDelTag plus an action digit for the
     * watch-list sync.
     */
    private String requestTag = "request_stock";
    private String addDelTag = "add_del_stock";
    private ResultCallback responseCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            // The in-flight flag and PullRefreshState are released before the lifecycle check, so
            // a reply that lands after detachment still unblocks later requests.
            requesting = false;
            PullRefreshState.resume();
            if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                return;
            }
            String tag = (String) result.getTag();
            if (requestTag.equals(tag)) {
                titleBar.stopRefreshAnim();
                // While the list scrolls, a new detail is dropped if one is already shown; the
                // first detail is applied even during a scroll.
                if (scrolling && stockDetail != null) {
                    return;
                }
                handleStockResponse(result);
            } else if (tag.startsWith(addDelTag)) {
                handleAddDelResponse(result, tag);
            }
        }
    };

    /**
     * The requesting flag, checked inside a synchronized method, turns overlapping calls into a
     * single request. With onlyWhenTrading true nothing is sent outside a trading session. The
     * spinner start goes through runOnUiThread, so callers need not be on the UI thread.
     */
    public synchronized void requestStockDetail(final boolean onlyWhenTrading) {
        if (requesting) {
            return;
        }

        if (onlyWhenTrading && !MarketStatusHelper.isTradingSession(mode)) {
            return;
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            requesting = true;
            HttpHelper.getText(ApiUrls.buildStockDetailUrl(ucode), responseCallback, requestTag);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.startRefreshAnim();
                }
            });
        }
    }

    /**
     * Requests the ranking for the current category only while main tab 0 is shown; the data
     * returns through update(). With onlyWhenTrading true the request is limited to trading
     * sessions.
     */
    public void requestKlineData(final boolean onlyWhenTrading) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (!onlyWhenTrading || MarketStatusHelper.isTradingSession(mode)) {
                if (headView.getCurMainTab() == 0) {
                    StockRankLoader2.getInstance().requestRank(dataLogic.getCurrentType());
                }
            }
        }
    }

    /**
     * Finishes the pull refresh first and shows the update toast only for a forced refresh. On
     * code 0 the parsed detail is stored, handed to StockTrendManager and TradingStatus, and
     * displayed; any other code shows the server message.
     */
    private void handleStockResponse(Result result) {
        PullToRefreshLabels.setRefreshLabels(listView);
        listView.onRefreshComplete();
        if (forceRefresh) {
            ToastUtils.showToast(getActivity(), formatUpdateMessage());
        }
        forceRefresh = false;

        int code = ResponseParser.parseCode(result);
        if (code == 0) {
            stockDetail = ResponseParser.parseData(result, StockDetail2.class);

            StockTrendManager.getInstance().setStockDetail(stockDetail);
            TradingStatus.updateFromDetail(stockDetail);
            showStockDetail(stockDetail);

        } else {
            ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
        }
    }

    private void handleAddDelResponse(Result result, String tag) {
        // The action is read back from the tag suffix: "add_del_stock0" gives 0. Codes 0 and 20301
        // both count as accepted: an add is then stored with login state 1 and a removal is
        // applied locally again. A rejected removal puts the stock back with login state 2, and a
        // rejected add changes nothing.
        int action = Integer.valueOf(tag.replace(addDelTag, ""));
        int code = ResponseParser.parseCode(result);
        if(code == 0 || code == 20301){
            if(action == 1){
                stockDetail.setLoginState(1);
                StockDataHelper.addFromStock(stockDetail);
            }else{
                StockDataHelper.deleteByUcode(ucode);
                StockMarketDao.deleteMarketByCode(ucode);
            }
        }else{
            if(action == 0){
                stockDetail.setLoginState(2);
                StockDataHelper.addFromStock(stockDetail);
            }
        }
    }

    /**
     * True while stockAdapter is the installed adapter: onPostsLoaded installs postAdapter and
     * clears the flag, and onStocksLoaded puts stockAdapter back and sets it. Both swaps run 20 ms
     * later on the list's queue.
     */
    private boolean firstLoad = true;
    /**
     * ListCache calls these when a category's list is ready; cached true means it came from local
     * storage, and a network reload follows with readCache true. An empty list shows the loading
     * view and requests the current tab.
     */
    private ListCache.ListDataListener dataCallback = new ListCache.ListDataListener() {
        @Override
        public void onStocksLoaded(ArrayList<StockMarket> stocks, boolean cached) {
            // Finishes a share begun from a post tab: once stocks are loaded, the screenshot is
            // taken at once or after scrolling to the top and polling with message 100.
            if(pendingTabSwitch) {
                pendingTabSwitch = false;

                int top = headView.getTop();
                if (top == 0 || top == -1) {
                    shareScreenshot();
                } else {
                    listView.getRefreshableView().setSelection(0);
                    handler.sendEmptyMessageDelayed(100, 5L);
                }
            }

            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!firstLoad) {
                        listView.setAdapter(stockAdapter);
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    firstLoad = true;
                }
            },20);

            if(stocks != null && stocks.size() > 0) {
                // headView's rank tab is passed to the adapter together with the rows.
                final int rankTab = headView.getCurRankTab();
                bottomView.hideEmpty();
                stockAdapter.setMarkets(stocks, rankTab);

                if(cached) {
                    requestCurrentTab(true);
                }

                ((BaseActivity) getActivity()).dismissLoading();

            } else {
                if (activity != null) {
                    activity.showLoading(MarketMainIndexFragment.this.activity, true);
                }

                requestCurrentTab(false);
            }
        }

        @Override
        public void onPostsLoaded(ArrayList<PostItemBean> posts, boolean cached) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(firstLoad) {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        listView.setAdapter(postAdapter);
                    }
                    firstLoad = false;

                    // After the swap the list scrolls so row 2 sits getMainTabHeight pixels below
                    // the top.
                    listView.getRefreshableView().setSelectionFromTop(2, headView.getMainTabHeight());
                }
            },20);

            if (posts != null && posts.size() > 0) {
                postAdapter.setItems(posts);
                bottomView.hideLoading();

                int currentType = dataLogic.getCurrentType();
                // The footer shows whether this category has reached its last page.
                if (dataLogic.getRefreshFlag(currentType)) {
                    PullToRefreshLabels.setNoMoreFooter(listView);
                } else {
                    PullToRefreshLabels.setLoadMoreFooter(listView);
                }

                if(cached) {
                    requestCurrentTab(true);
                }
                ((BaseActivity) getActivity()).dismissLoading();

            } else {
                if (activity != null && !activity.isFinishing()) {
                    activity.showLoading(activity, true);
                }

                // An empty post list requests with readCache true, while the empty stock branch
                // passes false.
                requestCurrentTab(true);
            }
        }
    };

    /**
     * Also sets the cache prefix and the loader's market code; both are singletons, so the most
     * recent call decides them.
     */
    public void setUcode(String ucode) {
        this.ucode = ucode;
        indexCache.setCachePrefix(ucode);
        StockRankLoader2.getInstance().setMarketCode(this.ucode);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTabType(int type) {
        this.tabType = type;
    }

    /**
     * Toast text with the current time, e.g. "数据更新成功 09:30:05".
     */
    private String formatUpdateMessage() {
        return String.format("数据更新成功 %1$s", DateUtil.formatNow("HH:mm:ss"));
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof StockRankLoader2.RankResult) {
            StockRankLoader2.RankResult rankResult = (StockRankLoader2.RankResult) data;

            // The loader is a shared singleton, so results carrying another code are ignored.
            if (!rankResult.getParam().equals(ucode)) {
                return;
            }

            if (listView != null) {
                listView.onRefreshComplete();
            }

            if (activity != null) {
                activity.dismissLoading();
            }

            int currentType = dataLogic.getCurrentType();

            if (rankResult.getResultCode() != 0) {
                ToastUtils.showToast(getActivity(), rankResult.getMessage());

                // getType holds the category the result belongs to. A failure only changes the
                // view when it is for the current category and that category has no cached data.
                if (currentType == rankResult.getType() && !dataLogic.hasData(currentType)) {
                    if (headView.getCurMainTab() == 0) {
                        if (stockAdapter.isPlaceholder()) {
                            stockAdapter.showPlaceholder();
                            bottomView.showEmptyState();
                        }
                    } else if (postAdapter.isPlaceholderShown()) {
                        postAdapter.showPlaceholder();
                        bottomView.showEmptyState();
                    }
                }

                return;
            }

            if (rankResult.getStocks() != null) {
                // Stocks are cached under the result's category even when another category is
                // shown, so a later switch can use them.
                ArrayList<StockMarket> stocks = dataLogic.cacheStocks(rankResult.getType(), rankResult.getStocks());
                if (currentType == rankResult.getType()) {
                    if (stocks != null && stocks.size() > 0) {
                        stockAdapter.setMarkets(stocks, headView.getCurRankTab());
                        bottomView.hideLoading();

                    } else {
                        if (headView.getCurMainTab() == 0) {
                            stockAdapter.showPlaceholder();
                        } else {
                            postAdapter.showPlaceholder();
                        }

                        bottomView.showNetworkError();
                    }
                }

            } else if (rankResult.getPosts() != null) {
                ArrayList<PostItemBean> posts = rankResult.getPosts();

                ArrayList<PostItemBean> beans;
                // Forward results are merged into the category's list with a has-more flag taken
                // from isLastPage, and the adapter gets the merged list; other results go through
                // cachePosts, store the last-page flag and only notify the adapter.
                if (rankResult.isForward()) {
                    beans = dataLogic.mergePosts(rankResult.getType(), posts, !rankResult.isLastPage());

                } else {
                    beans = dataLogic.cachePosts(rankResult.getType(), posts);
                    dataLogic.setRefreshFlag(rankResult.getType(), rankResult.isLastPage());
                }

                if (currentType == rankResult.getType()) {
                    int catId = dataLogic.getCurrentType();

                    if (beans != null && beans.size() > 0) {
                        if (rankResult.isForward()) {
                            postAdapter.setItems(beans);

                            // Scrolls back under the tabs only when the result is marked as
                            // requested.
                            if (rankResult.isRequested()) {
                                listView.getRefreshableView().setSelectionFromTop(2, headView.getMainTabHeight());
                            }

                        } else {
                            postAdapter.notifyDataSetChanged();
                        }

                        bottomView.hideLoading();

                    } else {
                        postAdapter.showPlaceholder();
                        bottomView.showNetworkError();
                    }

                    if (dataLogic.getRefreshFlag(catId)) {
                        PullToRefreshLabels.setNoMoreFooter(listView);
                    } else {
                        PullToRefreshLabels.setLoadMoreFooter(listView);
                    }
                }
            }

        } else if (data instanceof PostBeanWrapper) {
            PostBeanWrapper postBeanWrapper = (PostBeanWrapper) data;
            if (postBeanWrapper.getState() == PostBeanWrapper.POST_STATE.WRITE_POST) {
                if (headView != null) {
                    // A written post switches headView to main tab 2 whatever tab was shown.
                    headView.setMainTab(2);
                }

                PostItemBean postItemBean = postBeanWrapper.getPostBean();
                if (postItemBean != null) {
                    // The new post is only inserted into the list when POST_TAB_2 is current.
                    if (dataLogic.getCurrentType() == ListCache.TabType.POST_TAB_2) {
                        ArrayList<PostItemBean> beens = dataLogic.addPost(ListCache.TabType.POST_TAB_2, postItemBean);
                        if (beens != null && beens.size() > 0) {
                            postAdapter.setItems(beens);
                            listView.getRefreshableView().setSelectionFromTop(2, headView.getMainTabHeight());
                            bottomView.hideLoading();

                        } else {
                            postAdapter.showPlaceholder();
                            bottomView.showNetworkError();
                        }
                    }
                }

            } else if (postBeanWrapper.getState() == PostBeanWrapper.POST_STATE.DELETE_POST) {
                // The post leaves the cache in every case; the list refreshes only when a post tab
                // is shown, and an emptied list shows the placeholder.
                dataLogic.removePost(postBeanWrapper.getPostBean());

                if (headView != null && headView.getCurMainTab() != 0) {
                    if (postAdapter != null) {
                        postAdapter.notifyDataSetChanged();

                        if (postAdapter.getCount() == 0) {
                            postAdapter.showPlaceholder();
                            bottomView.showNetworkError();
                        }
                    }
                }
            }

        } else if (data instanceof String) {
            String cmd = (String) data;
            // Any other string command is ignored.
            if ("reload_kline".equals(cmd)) {
                requestStockDetail(false);
            }
        } else if (data instanceof PostItemBean) {
            PostItemBean post = (PostItemBean) data;
            // The edited post is updated in the cache; the visible list refreshes only on post
            // tabs.
            dataLogic.updatePost(post);
            if (headView != null && headView.getCurMainTab() != 0) {
                if (postAdapter != null) {
                    postAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
