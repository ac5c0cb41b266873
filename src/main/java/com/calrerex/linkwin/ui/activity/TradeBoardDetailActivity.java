/*
 * Shows the stocks of one board in a pull-to-refresh list, sorted by rise, fall or turnover rate
 * as chosen by the intent extras. Creation, the title-bar refresh, pull-down, pull-up and a tap on
 * the no-data layout all lead into loadData. loadData drops a call while a request is in flight.
 * Its callback replaces the rows for page 1 and appends rows for later pages. The page, loading,
 * noMoreData, firstLoad and manualRefresh fields are shared between those listeners and the
 * callback. The static PullRefreshState flag is set from resume, pause, scroll and touch.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.handmark.pulltorefresh.library.extras.PullRefreshState;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.StockListAdapter;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.PageRegistry;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.TradingStatus;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TradeBoardDetailActivity extends BaseActivity {

    /**
     * Intent extra keys. onCreate finishes at once when the ucode extra is empty or the type extra
     * is absent, which reads as -1.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_UCODE = "ucode";

    /**
     * Board types held in boardType. Each one picks the sort field and order in buildRequestUrl,
     * the label in setupTitleBar and the adapter sort type: 1 for turnover rate, 3 otherwise.
     */
    public static final int TYPE_RISE = 0;
    public static final int TYPE_FALL = 1;
    public static final int TYPE_TURNOVER_RATE = 2;

    @ViewInject(id = R.id.title_bar)
    private TitleBar titleBar;
    @ViewInject(id = R.id.no_data_layout)
    private LinearLayout noDataLayout;
    @ViewInject(id = R.id.tv_hint)
    private TextView hintView;
    @ViewInject(id = R.id.tv_hint1)
    private TextView hintSubView;
    @ViewInject(id = R.id.typeName)
    private TextView typeNameView;

    @ViewInject(id = R.id.list_view)
    private PullToRefreshListView listView;
    /**
     * Built on the first non-empty page-1 result and only updated after that.
     */
    private StockListAdapter adapter;

    /**
     * Rows shown by the list, passed to the adapter as the same instance. It stays null until the
     * first non-empty first page arrives, which is why the empty and error checks test for null.
     */
    private ArrayList<StockMarket> stockMarkets;

    private int boardType;
    private String ucode;
    private String title;

    /**
     * Next page to request. Pull-down and the title-bar refresh reset it to 1. It advances only
     * after a first page returns rows, or after a later page brings at least 20.
     */
    private int page = 1;
    private int pageSize = 200;
    /**
     * loading blocks overlapping requests and noMoreData short-circuits pull-up. firstLoad picks
     * the loading dialog over the title-bar animation, and manualRefresh adds a toast after a
     * title-bar refresh. destroyed stops a late response from registering this activity.
     */
    private boolean loading = false;
    private boolean noMoreData = false;
    private boolean firstLoad = true;
    private boolean manualRefresh = false;
    private boolean destroyed = false;

    /**
     * loadData posts this to the UI thread whenever firstLoad is false, and the request callback
     * stops the animation.
     */
    private Runnable refreshTitleTask = new Runnable() {
        @Override
        public void run() {
            titleBar.startRefreshAnim();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, false);
        setContentView(R.layout.trade_board_detail_layout);

        Intent intent = getIntent();
        ucode = intent.getStringExtra(EXTRA_UCODE);
        boardType = intent.getIntExtra(EXTRA_TYPE, -1);
        title = getIntent().getStringExtra(EXTRA_TITLE);

        // Without a board code or type there is nothing to request, so the activity closes before
        // views are injected or any request is made. The title extra may still be null.
        if (StringUtils.isEmpty(ucode) || boardType == -1) {
            finish();
            return;
        }

        Injector.inject(this);

        setupTitleBar();
        setupListeners();
        loadInitialData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming turns the shared refresh flag back on; onPause and the touch or scroll handlers
        // turn it off.
        PullRefreshState.tradeBoardDetailRefresh = true;
        MobclickAgent.onPageStart("板块（涨跌幅、换手率）列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PullRefreshState.tradeBoardDetailRefresh = false;
        MobclickAgent.onPageEnd("板块（涨跌幅、换手率）列表");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked by the loadData callback, which can still arrive after destruction, so that it
        // does not re-register this activity with PageRegistry.
        destroyed = true;
        PageRegistry.getInstance().setTradeBoardDetailActivity(null);
        TApplication.getInstance().removeActivity(this);
    }

    private void setupTitleBar() {
        titleBar.setTitleText(title);

        titleBar.setRefreshBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts over from page 1 and marks the load as manual, so the callback stops the
                // animation and shows the refreshed toast.
                manualRefresh = true;
                noMoreData = false;
                page = 1;
                PullRefreshState.pause();
                loadData();
                PullToRefreshLabels.setLoadingFooter(listView);
            }
        });

        titleBar.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An unknown type leaves the label as laid out; onCreate has already rejected -1.
        switch (boardType) {
            case TYPE_RISE:
                typeNameView.setText("涨幅");
                break;
            case TYPE_FALL:
                typeNameView.setText("跌幅");
                break;
            case TYPE_TURNOVER_RATE:
                typeNameView.setText("换手率");
                break;
            default:
                break;
        }
    }

    private void setupListeners() {
        // The no-data layout retries only while enabled: showErrorView enables it and
        // showEmptyView disables it. firstLoad is set again so the callback dismisses the dialog
        // instead of stopping the title animation, and no title animation starts.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
                firstLoad = true;
                PullRefreshState.pause();
                loadData();
            }
        });

        TextView hintIcon = (TextView) findViewById(R.id.iv_hint);
        hintIcon.setTypeface(TApplication.getInstance().getIconTypeface());
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                noMoreData = false;
                page = 1;

                PullToRefreshLabels.setLoadingFooter(listView);
                PullRefreshState.pause();

                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With every page loaded no request is made, but the pull-up gesture still has to
                // end. The 10 ms post runs onRefreshComplete later rather than from inside this
                // listener.
                if (noMoreData) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 10);
                } else {
                    loadData();
                }
            }
        });

        listView.setOnItemClickListener(onItemClickListener);
        listView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // PullRefreshState.tradeBoardDetailRefresh is true only while the list is idle and untouched, and while the
                    // screen is resumed.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 空闲状态
                        PullRefreshState.tradeBoardDetailRefresh = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 触摸后滚动
                        PullRefreshState.tradeBoardDetailRefresh = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 惯性滑动状态
                        PullRefreshState.tradeBoardDetailRefresh = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // Returning false leaves the touch to the list, so scrolling still works; this only tracks
        // finger down, up and cancel for the shared flag.
        listView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        PullRefreshState.tradeBoardDetailRefresh = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP://离开
                        PullRefreshState.tradeBoardDetailRefresh = true;
                        break;
                }
                return false;
            }
        });
    }

    private void loadInitialData() {
        if (firstLoad) {
            showLoading(this, true);
        }
        loadData();
    }

    public void loadData() {
        // A call made while a request is outstanding is dropped, including one from a pull
        // gesture.
        if (loading) return;
        loading = true;

        if (!firstLoad) {
            runOnUiThread(refreshTitleTask);
        }

        com.b.a.network.HttpHelper.getText(buildRequestUrl(), new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // Runs before the result code is checked, so the PullRefreshState.pause made
                // before a request is undone on failure as well as success.
                PullRefreshState.resume();
                if (firstLoad) {
                    firstLoad = false;
                    dismissLoading();
                } else {
                    titleBar.stopRefreshAnim();
                }

                if (manualRefresh) {
                    manualRefresh = false;
                    titleBar.stopRefreshAnim();
                    ToastUtils.showToastRes(TradeBoardDetailActivity.this, R.string.refreshed);
                }

                // Cleared before the rows are parsed, so the next gesture can start a request
                // whatever the outcome.
                loading = false;
                listView.onRefreshComplete();

                int code = ResponseParser.parseCode(result);
                ArrayList<StockMarket> tempList = new ArrayList<StockMarket>();
                if (code == 0) {
                    tempList = (ArrayList<StockMarket>) ResponseParser.parseList(result, StockMarket.class);

                    TradingStatus.updateFromMarkets(tempList);

                    // A first-page result replaces the rows in place and moves page on, so a
                    // pull-up asks for the next one. The adapter is built once and keeps the same
                    // list instance afterwards.
                    if (page == 1) {
                        // An empty first page keeps any rows already shown. The empty view appears
                        // only when no rows have ever loaded.
                        if (tempList != null && tempList.size() > 0) {
                            showList();
                            if (adapter == null) {
                                stockMarkets = tempList;
                                adapter = new StockListAdapter(TradeBoardDetailActivity.this, stockMarkets);

                                if(boardType == TYPE_TURNOVER_RATE){
                                    adapter.setSortType(1);
                                }else{
                                    adapter.setSortType(3);
                                }
                                listView.setAdapter(adapter);
                            } else {
                                // Cleared and refilled rather than reassigned, so the adapter and
                                // the item-click lookup keep reading one list.
                                stockMarkets.clear();
                                stockMarkets.addAll(tempList);

                                if(boardType == TYPE_TURNOVER_RATE){
                                    adapter.updateMarkets(stockMarkets, 1);
                                }else{
                                    adapter.updateMarkets(stockMarkets, 3);
                                }
                            }
                            // For example, the first load moves page from 1 to 2, so the next
                            // pull-up asks for page 2.
                            page++;
                        } else if (stockMarkets == null || stockMarkets.size() == 0) {
                            showEmptyView();
                        }
                    } else {
                        if (tempList != null && tempList.size() > 0) {
                            stockMarkets.addAll(tempList);
                            adapter.updateMarkets(stockMarkets, boardType == TYPE_TURNOVER_RATE ? 1 : 3);

                            // A short page ends paging. A page of 15 rows sets noMoreData and
                            // shows the no-more footer, while a page of 20 or more moves page,
                            // say, from 2 to 3.
                            if (tempList.size() < 20) {
                                noMoreData = true;
                                PullToRefreshLabels.setNoMoreFooter(listView);
                            } else {
                                page++;
                            }
                        } else {
                            // An empty later page also ends paging, and page stays as it is.
                            noMoreData = true;
                            PullToRefreshLabels.setNoMoreFooter(listView);
                        }
                    }
                }else{
                    // A failure keeps any rows already shown. The tappable error view replaces the
                    // list only when nothing has loaded.
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));

                    if (stockMarkets == null || stockMarkets.size() == 0) {
                        showErrorView();
                    }
                }


                // A response registers this activity with PageRegistry when none is registered,
                // unless it was destroyed meanwhile; onDestroy clears the registration.
                if (!destroyed && PageRegistry.getInstance().getTradeBoardDetailActivity() == null) {
                    PageRegistry.getInstance().setTradeBoardDetailActivity(TradeBoardDetailActivity.this);
                }
            }
        });
    }

    /**
     * Rise sorts by chg descending, fall by chg ascending and turnover rate by turnoverRate
     * descending. Each uses the current page and a pageSize of 200, and an unknown type yields
     * null.
     */
    private String buildRequestUrl() {
        String url = null;
        switch (boardType) {
            case TYPE_RISE:
                url = ApiUrls.buildBlockStockUrl(ucode, "chg", "desc", page, pageSize);
                break;

            case TYPE_FALL:
                url = ApiUrls.buildBlockStockUrl(ucode, "chg", "asc", page, pageSize);
                break;

            case TYPE_TURNOVER_RATE:
                url = ApiUrls.buildBlockStockUrl(ucode, "turnoverRate", "desc", page, pageSize);
                break;

            default:
                break;
        }
        return url;
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Used when a successful load has no rows: it shows the first hint and disables tap-to-retry.
     */
    private void showEmptyView() {
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setEnabled(false);
        hintView.setVisibility(View.VISIBLE);
        hintSubView.setVisibility(View.GONE);
    }

    /**
     * Used when a load fails with nothing shown: it shows the second hint and enables the no-data
     * layout so a tap retries.
     */
    private void showErrorView() {
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setEnabled(true);
        hintView.setVisibility(View.GONE);
        hintSubView.setVisibility(View.VISIBLE);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The click position is one ahead of the row index: position 1 reads stockMarkets
            // index 0.
            StockMarket stockMarket = stockMarkets.get(position - 1);
            Navigator.startStockDetail(TradeBoardDetailActivity.this, stockMarket.getUcode(), 0, 0, stockMarket.getType());
        }
    };
}
