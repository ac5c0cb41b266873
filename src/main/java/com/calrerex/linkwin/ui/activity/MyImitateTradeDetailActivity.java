/*
 * Shows one stock's simulated or finance holding: a header with the position summary, a paged list
 * of its trades, and buy, sell or add-trade actions. onCreate checks the launch extras, builds the
 * views, and then calls loadTrades. loadTrades installs an ImitateTradePager callback and asks for
 * the first page. The callback either fills the whole screen, for a first load, or appends a page
 * after a pull-up; the isRefreshing flag tells the two apart. The type extra decides which pager
 * call is used, the title, the bottom panel and which buttons respond. The activity also observes
 * ObservableHub and reloads quietly when a stock trade succeeds.
 */
package com.calrerex.linkwin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.entity.ImitateTradeContent;
import com.calrerex.linkwin.entity.ImitateTradeCurrentContent;
import com.calrerex.linkwin.entity.ImitateTradeDetail;
import com.calrerex.linkwin.logic.ImitateTradePager;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.HistoryDealAdapter;
import com.calrerex.linkwin.ui.custom_ui.ImitateTradeDetailHeader;
import com.calrerex.linkwin.ui.custom_ui.ImitateTradeDetailHeader2;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.DensityUtil;
import com.calrerex.linkwin.util.LoginUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MyImitateTradeDetailActivity extends BaseActivity implements View.OnClickListener, Observer {

    @ViewInject(id = R.id.top_title)
    private LinearLayout topTitleLayout;
    @ViewInject(id = R.id.title)
    private TitleBar titleBar;
    @ViewInject(id = R.id.stock_header)
    private ImitateTradeDetailHeader stockHeader;
    @ViewInject(id = R.id.listview)
    private PullToRefreshListView listView;
    @ViewInject(id = R.id.bottom_layout)
    private LinearLayout bottomLayout;
    @ViewInject(id = R.id.position_buy)
    private LinearLayout positionBuy;
    @ViewInject(id = R.id.position_sell)
    private LinearLayout positionSell;
    @ViewInject(id = R.id.no_data_layout)
    private LinearLayout noDataLayout;

    @ViewInject(id = R.id.position_buy_icon)
    private TextView buyIcon;
    @ViewInject(id = R.id.position_sell_icon)
    private TextView sellIcon;

    @ViewInject(id = R.id.tv_hint)
    private TextView hintText;

    @ViewInject(id = R.id.tv_hint1)
    private TextView hintSubText;

    @ViewInject(id = R.id.divider_line)
    private View dividerLine;

    @ViewInject(id = R.id.bottom_panel1)
    private View bottomPanel1;

    @ViewInject(id = R.id.bottom_panel2)
    private View bottomPanel2;

    private HistoryDealAdapter adapter;
    /**
     * Created in the constructor, so it exists before onCreate. loadTrades configures it and
     * installs the one callback through which every response arrives.
     */
    private ImitateTradePager imitateTradeManager;
    /**
     * Trades shown by the adapter. A first load replaces this list with the response's list, and
     * each pull-up page is appended to it.
     */
    private ArrayList<ImitateTradeDetail> trades;

    /**
     * Required only in mode 2, and passed only to loadTradesByCode.
     */
    private String key;
    private String ucode;
    private String stockName;
    /**
     * A missing extra leaves -1, which makes onCreate finish. The value is also compared with the
     * signed-in user's id to decide whether the sell button shows.
     */
    private int userId;
    /**
     * Launch mode, default 1. Modes 2 and 4 load through loadTradesByCode. Modes 3 and 4 need
     * targetId, use search mode and mark the header as finance. Only mode 3 can add trades.
     */
    private int type;

    /**
     * True only while a pull-up page request is outstanding. The callback reads it to tell an
     * appended page from a first load or reload, and then clears it.
     */
    private boolean isRefreshing;

    /**
     * Passed to the pager and to the trade screen. When opening stock detail, 0 is sent as 1 and
     * any other value as 2.
     */
    private int kingType;

    private String targetId;
    /**
     * List header that scrolls with the rows. It stays hidden until content arrives, and its title
     * position decides when the fixed top title appears.
     */
    private ImitateTradeDetailHeader2 headerView;
    /**
     * 10 dp converted to pixels. Subtracting it lowers the scroll threshold, so the top title
     * appears a little earlier.
     */
    private int titleOffset;

    /**
     * When false, mode 3 keeps the add-trade panel hidden even when content is shown.
     */
    private boolean showAddTab;

    public MyImitateTradeDetailActivity() {
        imitateTradeManager = ImitateTradePager.create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.imitate_trade_detail);
        Injector.inject(this);
        final Intent intent = getIntent();
        this.type = intent.getIntExtra("type", 1);
        this.ucode = intent.getStringExtra("ucode");
        this.key = intent.getStringExtra("key");
        this.userId = intent.getIntExtra("userid", -1);
        this.kingType = intent.getIntExtra("kingType", 0);
        this.targetId = intent.getStringExtra("id");
        this.showAddTab = intent.getBooleanExtra("showAddTab", false);
        // Every mode needs a stock code and a user id. Without them the activity closes before any
        // view is built or the hub observer is added.
        if (StringUtils.isEmpty(this.ucode) || userId == -1) {
            finish();
            return;
        }

        // Mode 2 queries by code with a key, so it cannot go on without one.
        if (this.type == 2 && StringUtils.isEmpty(this.key)) {
            finish();
            return;
        }

        // 需要持仓id
        if ((this.type == 4 || this.type == 3) && StringUtils.isEmpty(targetId)) {
            finish();
            return;
        }

        // Views must exist before loadTrades, because its callback writes to the adapter and
        // headers created in initViews.
        initViews();
        loadTrades();

        ObservableHub.getInstance().addObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name comes from getTitleText, so analytics reports each mode as its own page.
        MobclickAgent.onPageStart(getTitleText());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitleText());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(this);
        ObservableHub.getInstance().deleteObserver(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_FINANCE_TRADE is handled. On OK the global refresh flag is set and the first
        // page is requested again, with the loading dialog.
        if (resultCode == Activity.RESULT_OK && requestCode == Navigator.REQUEST_FINANCE_TRADE) {
            AppConfig.needRefresh = true;
            requestTrades(true);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        buyIcon.setTypeface(TApplication.getInstance().getIconTypeface());
        sellIcon.setTypeface(TApplication.getInstance().getIconTypeface());
        // The hint icon is not an injected field, so it is looked up by id. All three icons use
        // the app's icon font.
        TextView iconText = ((TextView) findViewById(R.id.iv_hint));
        iconText.setTypeface(TApplication.getInstance().getIconTypeface());

        titleOffset = DensityUtil.dipToPx(this, 10.0F);
        titleBar.setTitleText(getTitleText());
        headerView = new ImitateTradeDetailHeader2(this);
        headerView.setVisibility(View.GONE);
        // The header is added before setAdapter; older ListView versions reject addHeaderView once
        // an adapter is set.
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().addHeaderView(headerView);
        adapter = new HistoryDealAdapter(type);
        listView.setAdapter(adapter);

        // Finance modes: only mode 3 gets the add-trade listener, and buy and sell get no listener
        // here.
        if (type == 4 || type == 3) {
            if (type == 3) {
                bottomPanel2.setOnClickListener(this);
            }
            headerView.setIsFinance(true);
        } else {
            // 股票详情(查看他人)
            if (type == 2 || AppSettings.getCurrentUser() == null || (AppSettings.getCurrentUser() != null && AppSettings.getCurrentUser().getId() != userId)) {
                positionSell.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
            positionBuy.setOnClickListener(this);
            positionSell.setOnClickListener(this);
        }

        noDataLayout.setOnClickListener(this);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // Pull-down does nothing; only pull-up is used, to fetch further pages.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no more pages, no request is made. The pull is ended on a 10 ms post
                // instead of inline, so completion runs after this listener has returned.
                if (imitateTradeManager.isNoMore()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 10);
                } else {
                    // Set before the request so the callback handles the response as an appended
                    // page rather than a first load.
                    isRefreshing = true;
                    requestTrades(false);
                }
            }
        });

        listView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView scrollView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView scrollView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int headerHeight = stockHeader.getHeight();
                int titleTop = headerView.getTitleTop();
                int titleLayoutHeight = topTitleLayout.getHeight();
                // The fixed title shows once the list header has scrolled far enough, or once the
                // first visible item is past index 1. The distance test needs all three heights to
                // be measured, that is, non-zero. Example: header 200, title top 50, bar 48 and
                // offset 10 give a threshold of 192, so a header top of -192 or lower shows the
                // bar.
                if ((titleLayoutHeight != 0 && headerHeight != 0 && titleTop != 0 && Math.abs(headerView.getTop()) >= headerHeight + titleTop - titleLayoutHeight - titleOffset) || firstVisibleItem > 1) {
                    topTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    topTitleLayout.setVisibility(View.GONE);
                }
            }
        });

        stockHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Navigator.startStockDetail(MyImitateTradeDetailActivity.this, ucode, 0, -1, kingType == 0 ? 1 : 2);
            }
        });
    }

    /**
     * 加载交易记录
     */
    private void loadTrades() {
        // Finance modes 3 and 4 put the pager into search mode before the first request.
        if (type == 3 || type == 4) {
            imitateTradeManager.setSearchMode(true);
        }

        imitateTradeManager.setKingType(kingType);
        imitateTradeManager.setCallback(new ImitateTradePager.ImitateTradeCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void onResult(int code, int type, Object data) {
                dismissLoading();
                // Paging response: the pull indicator stops, and page trades are appended only
                // when data is non-null. A null payload leaves the list as it is.
                if (isRefreshing) {
                    listView.onRefreshComplete();
                    isRefreshing = false;
                    if (data != null) {
                        ArrayList<ImitateTradeDetail> newTrades = null;
                        // The payload class depends on the response kind. Current and history
                        // responses wrap the list, while detail and kind 4 are the list itself.
                        // Any other kind leaves newTrades null, so nothing is appended.
                        switch (type) {
                            case ImitateTradePager.TYPE_CURRENT:
                                newTrades = ((ImitateTradeCurrentContent) data).getTrades();
                                break;
                            case ImitateTradePager.TYPE_HISTORY:
                                newTrades = ((ImitateTradeContent) data).getTrades();
                                break;
                            case ImitateTradePager.TYPE_DETAIL:
                            case 4:
                                newTrades = (ArrayList<ImitateTradeDetail>) data;
                                break;
                        }
                        if (newTrades != null) {
                            // The first load may have left no list, in which case the appended
                            // page becomes the whole list.
                            if (trades == null) {
                                trades = newTrades;
                            } else {
                                trades.addAll(newTrades);
                            }
                            adapter.setDetails(trades);
                        }
                        if (imitateTradeManager.isNoMore()) {
                            PullToRefreshLabels.setNoMoreFooter(listView);
                        }
                    }
                } else {
                    // First load or reload: 1 is failure, 2 is empty, 3 is content. Other codes
                    // leave the screen as it is.
                    switch (code) {
                        case ImitateTradePager.ImitateTradeCallback.RESULT_ERROR:
                            showLoadFailed();
                            break;
                        case ImitateTradePager.ImitateTradeCallback.RESULT_EMPTY:
                            showEmptyState();
                            break;
                        case ImitateTradePager.ImitateTradeCallback.RESULT_DATA:
                            showContent();
                            // Only current and history responses fill both headers and stockName.
                            // Otherwise stockName stays as it was, and buy, sell and add-trade
                            // pass it on.
                            if (type == ImitateTradePager.TYPE_CURRENT) {
                                ImitateTradeCurrentContent currentContent = (ImitateTradeCurrentContent) data;
                                stockName = currentContent.getName();
                                stockHeader.setData(currentContent, type);
                                headerView.setData(currentContent, type);
                                trades = currentContent.getTrades();
                                adapter.setDetails(trades);
                            } else if (type == ImitateTradePager.TYPE_HISTORY) {
                                ImitateTradeContent imitateTradeContent = (ImitateTradeContent) data;
                                stockName = imitateTradeContent.getName();
                                stockHeader.setData(imitateTradeContent, type);
                                headerView.setData(imitateTradeContent, type);
                                trades = imitateTradeContent.getTrades();
                                adapter.setDetails(trades);
                            }

                            // With no rows, pulling is switched off and the header shows a
                            // no-trades tip instead of a blank list.
                            if (trades == null || trades.size() == 0) {
                                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                                headerView.showNoTradeTip();
                            }

                            if (imitateTradeManager.isNoMore()) {
                                PullToRefreshLabels.setNoMoreFooter(listView);
                            }
                            break;
                    }
                }
            }
        });

        // The first page is requested with the loading dialog, after the callback has been set.
        requestTrades(true);
    }

    /**
     * 加载交易记录
     */
    private void requestTrades(boolean isFirst) {
        // 加载动画
        if (isFirst) {
            showLoading(this, true);
        }
        // 根据股票代码
        if (type == 2 || type == 4) {
            // Modes 2 and 4 use the code-based query, which also takes key; the other modes query
            // without it. isFirst is passed through unchanged.
            imitateTradeManager.loadTradesByCode(targetId, ucode, key, userId, isFirst);
        } else {
            imitateTradeManager.loadTrades(targetId, ucode, userId, isFirst);
        }
    }

    /**
     * Same requests as requestTrades(true) but without the loading dialog. isRefreshing is not
     * set, so the response is handled as a first load that replaces the screen.
     */
    private void reloadTrades() {
        if (type == 2 || type == 4) {
            imitateTradeManager.loadTradesByCode(targetId, ucode, key, userId, true);
        } else {
            imitateTradeManager.loadTrades(targetId, ucode, userId, true);
        }
    }

    /**
     * 买入卖出
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.position_buy:
                // When signed in, the trade screen opens at once. Otherwise a login prompt runs
                // first, and its callback opens the trade screen only if this activity is not
                // finishing by then.
                if (AppSettings.getCurrentUser() == null) {
                    LoginUtil.getInstance().showLoginPrompt(this, new LoginUtil.PromptCallback() {
                        @Override
                        public void onPromptAction() {
                            if (!isFinishing()) {
                                Navigator.startStockTrade(MyImitateTradeDetailActivity.this, ucode, stockName, true, kingType);
                            }
                        }
                    });
                } else {
                    Navigator.startStockTrade(this, ucode, stockName, true, kingType);
                }
                break;
            case R.id.position_sell:
                if (AppSettings.getCurrentUser() == null) {
                    LoginUtil.getInstance().showLoginPrompt(this, new LoginUtil.PromptCallback() {
                        @Override
                        public void onPromptAction() {
                            if (!isFinishing()) {
                                Navigator.startStockTrade(MyImitateTradeDetailActivity.this, ucode, stockName, false, kingType);
                            }
                        }
                    });
                } else {
                    Navigator.startStockTrade(this, ucode, stockName, false, kingType);
                }
                break;
            case R.id.bottom_panel2:
                // Reachable only in mode 3, the one mode that registers this listener.
                Navigator.startFinanceAddTrade(this, targetId, stockName, ucode, false);
                break;
            case R.id.no_data_layout:
                // The retry panel hides itself, and the first page is requested again with the
                // loading dialog.
                noDataLayout.setVisibility(View.GONE);
                requestTrades(true);
                break;
        }
    }

    /**
     * 标题名字
     */
    private String getTitleText() {
        // Modes 3 and 4 get the current- and past-holdings titles, and mode 1 the simulated
        // current-holdings title. Every other value, including 2, falls through to the simulated
        // history title.
        return type == 3 ? "当前持仓" : 
            type == 4 ? "历史持仓" : 
                type == 1 ? "模拟交易-当前持仓" : "模拟交易-历史持仓";
    }

    /**
     * 显示加载数据
     */
    private void showContent() {
        titleBar.setRightBtnVisibility(View.VISIBLE);
        stockHeader.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        // Mode 3 shows the add-trade panel only when showAddTab is set, mode 4 shows no bottom
        // panel, and every other mode shows the buy and sell panel.
        if (type == 3) {
            if (showAddTab) {
                bottomPanel2.setVisibility(View.VISIBLE);
            }

        } else if (type != 4) {
            bottomPanel1.setVisibility(View.VISIBLE);
        }

        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * 显示数据为空
     */
    private void showEmptyState() {
        // Empty shows the main hint and hides the sub hint; showLoadFailed does the reverse.
        // Both leave the panel enabled so a tap retries.
        listView.setVisibility(View.GONE);
        stockHeader.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setEnabled(true);
        hintText.setVisibility(View.VISIBLE);
        hintSubText.setVisibility(View.GONE);
    }

    /**
     * 显示加载失败
     */
    private void showLoadFailed() {
        listView.setVisibility(View.GONE);
        stockHeader.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setEnabled(true);
        hintText.setVisibility(View.GONE);
        hintSubText.setVisibility(View.VISIBLE);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only this exact string event triggers a reload; other hub notifications are ignored.
        if (data != null && data instanceof String && ((String) data).equals("stock_trade_success")) {
            reloadTrades();
        }
    }

}
