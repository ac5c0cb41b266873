/*
 * Shows live quotes for the stock codes passed in the intent, with sortable price and change
 * columns and a name header that filters the list by stock type. Quotes come from one HTTP request
 * per load through loadQuotes: the first good response becomes allStocks, and later responses are
 * merged into it by ucode. Each header tap goes through sortStocks, which rebuilds stockList from
 * allStocks, filters it, sorts it and hands it to the adapter. When isMyself is set, onResume
 * rebuilds the list from the local store after an account change. The comparators share one mode
 * scheme: 1 descending, 2 ascending, 0 the stored sort_order.
 */
package com.calrerex.linkwin.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.network.HttpHelper;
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
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.StockMarketAdapter;
import com.calrerex.linkwin.ui.custom_ui.SortHeadItem;
import com.calrerex.linkwin.ui.custom_ui.SortNameHead;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaStocksActivity extends BaseActivity {

    @com.b.a.annotations.ViewInject(id = R.id.title_bar)
    private TitleBar titleBar;

    @com.b.a.annotations.ViewInject(id = R.id.list_view)
    private PullToRefreshListView listView;

    @com.b.a.annotations.ViewInject(id = R.id.no_data_layout)
    private LinearLayout noDataLayout;

    @com.b.a.annotations.ViewInject(id = R.id.tv_hint)
    private TextView hintText;

    @com.b.a.annotations.ViewInject(id = R.id.tv_hint1)
    private TextView hintSubText;

    @com.b.a.annotations.ViewInject(id = R.id.head)
    private LinearLayout headLayout;

    @com.b.a.annotations.ViewInject(id = R.id.stockName)
    private SortNameHead nameHead;

    @com.b.a.annotations.ViewInject(id = R.id.newPrice)
    private SortHeadItem priceHead;

    @com.b.a.annotations.ViewInject(id = R.id.changeValue)
    private SortHeadItem changeHead;

    private StockMarketAdapter adapter;

    /**
     * Sort keys for sortStocks; the sort-mode callback in initViews matches the adapter's mode
     * against values 1, 3, 4 and 5 of these.
     */
    private static final int SORT_PRICE = 0;
    private static final int SORT_CHANGE_RATE = 1;
    private static final int SORT_NAME = 2;
    private static final int SORT_CHANGE_VALUE = 3;
    private static final int SORT_MARKET_VALUE = 4;
    private static final int SORT_TURNOVER_RATE = 5;

    /**
     * True when the list is the user's own; only then do regained focus and account changes reload
     * it.
     */
    private boolean isMyself;

    /**
     * Codes from the intent, which onCreate requires. onResume refills it with every local code
     * after an account change. Plain pull-to-refresh and the retry tap request these codes.
     */
    private ArrayList<String> ucodes;

    /**
     * stockList is what the adapter shows, possibly filtered. During sortStocks it starts as the
     * same object as allStocks, so a sort without a type filter reorders allStocks itself.
     */
    private List<StockMarket> stockList;
    private List<StockMarket> allStocks;  // 原始的自选， 不包含过滤
    /**
     * sortType is the key of the latest sortStocks call. sortMode is the latest numeric key, never
     * SORT_NAME, and is kept with sortDirection so that a filter change in the name head can
     * reapply that sort.
     */
    private int sortType, sortMode;
    /**
     * filterType receives the type filter of each name-head sortStocks call. While it is non-zero,
     * pull-to-refresh requests only the codes in stockList.
     */
    private int filterType = 0, sortDirection = 0;
    /**
     * Decides whether a successful load replaces allStocks or is merged into it.
     */
    private boolean firstLoad = true;
    /**
     * Key the change-column header sorts by; the adapter's sort-mode callback switches it among
     * change rate, change value, market value and turnover rate.
     */
    private int changeSortType = SORT_CHANGE_RATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ta_stocks_view);

        // Without this extra there is nothing to load, so the screen closes before views are
        // injected.
        ucodes = getIntent().getStringArrayListExtra("ucodes");
        if (ucodes == null) {
            finish();
            return;
        }
        isMyself = getIntent().getBooleanExtra("isMyself", false);
        if (isMyself) {
            TApplication.getInstance().pushActivity(this, true);
        } else {
            TApplication.getInstance().pushActivity(this, false);
        }

        // Fills the @ViewInject fields, so it must run before initViews touches them.
        com.b.a.b.Injector.inject(this);

        initViews();

        // An empty code list shows the empty state and disables pulling, since there is nothing to
        // request.
        if (ucodes.size() > 0) {
            loadQuotes(ucodes, true);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            showNoStocks();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // When focus returns and the login state manager's flag call reports true, the user's
            // own list is reloaded with the loading dialog shown.
            if (LoginStateManager.consumeDialogFlag()) {
                if (isMyself) {
                    loadQuotes(ucodes, true);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViews() {

        String title = getIntent().getStringExtra("title");
        titleBar.setTitleText(title);

        TextView hintIcon = (TextView) findViewById(R.id.iv_hint);
        hintIcon.setTypeface(TApplication.getInstance().getIconTypeface());

        initSortHeads();

        adapter = new StockMarketAdapter(this);
        listView.setAdapter(adapter);

        // Lets the adapter switch which figure the change column sorts by, applying the new key at
        // once with the last numeric direction. A mode outside the four cases keeps the previous
        // header text and key but still re-sorts.
        adapter.setSortModeListener(new StockMarketAdapter.SortModeListener() {
            @Override
            public void onSortModeChanged(int mode) {
                switch (mode) {
                    case SORT_MARKET_VALUE:
                        changeHead.setText("总市值");
                        changeSortType = mode;
                        break;
                    case SORT_CHANGE_RATE:
                        changeHead.setText("涨跌幅");
                        changeSortType = mode;
                        break;
                    case SORT_CHANGE_VALUE:
                        changeHead.setText("涨跌额");
                        changeSortType = mode;
                        break;
                    case SORT_TURNOVER_RATE:
                        changeHead.setText("换手率");
                        changeSortType = mode;
                        break;
                }
                sortStocks(changeSortType, sortDirection);
                adapter.setMarkets(stockList);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The refreshable ListView counts a header row in position, so one is subtracted
                // to get the adapter index.
                Stock market = adapter.getMarket(position - 1);
                Navigator.startStockDetail(TaStocksActivity.this, market.getUcode(), market.getIdx(), -1, market.getType());
            }
        });

        PullToRefreshBase.OnRefreshListener listener = new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> base) {
                // 下拉刷新
                if (filterType != 0) {
                    // With a type filter active, only the codes now shown are requested;
                    // mergeQuotes then copies the fresh quotes back into allStocks.
                    if (stockList != null) {
                        ArrayList<String> ucodes = new ArrayList<String>();
                        for (StockMarket stock : stockList) {
                            ucodes.add(stock.getUcode());
                        }
                        loadQuotes(ucodes, false);
                    }
                } else {
                    // Without a filter the full code list is refreshed. Both branches pass false,
                    // so no loading dialog appears over the pull indicator.
                    loadQuotes(ucodes, false);
                }
            }
        };

        listView.setOnRefreshListener(listener);

        String newPullLabel = getText(R.string.mystocks_refresh_release_label_first)
                .toString();

        listView.getLoadingLayoutProxy().setReleaseLabel(newPullLabel);

        // The empty layout is enabled only in the error state set by showLoadError, so this tap
        // acts as a retry after a failed load.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDataLayout.setVisibility(View.GONE);

                loadQuotes(ucodes, true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Ta的自选");
        MobclickAgent.onResume(this);

        // Runs once per account change: the flag is cleared first, then the list is rebuilt from
        // the local store rather than the network.
        if (isMyself && AppConfig.accountChanged) {
            AppConfig.accountChanged = false;

            allStocks = loadLocalStocks();
            // Refilled below with every local code, filtered or not, so later unfiltered refreshes
            // request the new account's full list.
            ucodes.clear();
            if (allStocks == null || allStocks.size() == 0) {
                showNoStocks();
            } else {
                nameHead.updateMarkets(allStocks);
                List<StockMarket> sm = new ArrayList<StockMarket>();
                for (StockMarket stock : allStocks) {
                    // With filterType 0 nothing is added to sm, and the fallback below shows all
                    // stocks.
                    if (filterType == 0) {
                        // all
                    } else {
                        if (stock.getType() == filterType) {
                            sm.add(stock);
                        }
                    }
                    ucodes.add(stock.getUcode());
                }

                // An active filter that matches nothing also falls back to the full list. Example:
                // filterType 2 with no type-2 stock leaves sm empty, so stockList becomes
                // allStocks.
                stockList = sm.size() == 0 ? allStocks : sm;

                showStockList();
                // Shown in local-store order; the last header sort is not reapplied here.
                adapter.setMarkets(stockList);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Ta的自选");
        MobclickAgent.onPause(this);
    }

    /**
     * Returns null, not an empty list, when the local store has no codes; onResume treats null and
     * empty alike.
     */
    private List<StockMarket> loadLocalStocks() {
        List<String> ucodes = StockDataHelper.getUcodes();
        List<StockMarket> stockList = null;
        if (ucodes != null && ucodes.size() != 0) {
            stockList = StockMarketDao.getMarketsByCodes(ucodes);
        }
        return stockList;
    }

    private void initSortHeads() {
        priceHead.setText(getString(R.string.stock_last_price));
        changeHead.setText(getString(R.string.stock_change_rate));

        // The price and change headers exclude each other: tapping one clears the other's arrow
        // before sorting.
        priceHead.setOnSortChangeListener(new SortHeadItem.SortChangeListener() {
            @Override
            public void onSortChanged(int mode) {
                changeHead.setSort(SortHeadItem.SORT_NONE);
                sortStocks(SORT_PRICE, mode);
                adapter.setMarkets(stockList);
            }
        });

        changeHead.setOnSortChangeListener(new SortHeadItem.SortChangeListener() {
            @Override
            public void onSortChanged(int mode) {
                priceHead.setSort(SortHeadItem.SORT_NONE);
                // Sorts by whatever key changeSortType holds, so the same header can mean change
                // rate, change value, market value or turnover rate.
                sortStocks(changeSortType, mode);
                adapter.setMarkets(stockList);
            }
        });

        // The name head's mode is a type filter, not a direction. sortStocks stores it in
        // filterType and reapplies the last numeric sort, then the list scrolls back to its first
        // row.
        nameHead.setOnSortChangeListener(new SortNameHead.SortChangeListener() {
            @Override
            public void onSortChanged(int mode) {
                sortStocks(SORT_NAME, mode);
                adapter.setMarkets(stockList);
                listView.getRefreshableView().setSelection(0);
            }
        });
    }

    private void showStockList() {
        headLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    private void showNoStocks() {
        headLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        // Disabled so that tapping the no-stocks state does nothing; only showLoadError enables
        // the retry tap.
        noDataLayout.setEnabled(false);
        hintText.setText("没有自选");
        hintText.setVisibility(View.VISIBLE);
        hintSubText.setVisibility(View.GONE);
    }

    /**
     * Shows the retry layout with the sub-hint. It is used only when a load fails while nothing is
     * on screen.
     */
    private void showLoadError() {
        headLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setEnabled(true);
        hintText.setVisibility(View.GONE);
        hintSubText.setVisibility(View.VISIBLE);
    }

    /**
     * Requests quotes for the given codes as one pipe-joined URL and installs the result. On every
     * result the loading dialog and the pull indicator are cleared first.
     */
    private void loadQuotes(final List<String> ucodes, boolean showLoading) {
        if (showLoading) {
            showLoading(this, false);
        }

        HttpHelper.getText(ApiUrls.joinWithPipeForStock(ucodes),
                new ResultCallback() {
                    @Override
                    public void onResult(final Result result) {
                        dismissLoading();
                        listView.onRefreshComplete();
                        int code = ResponseParser.parseCode(result);
                        if (code == 0) {
                            List<StockMarket> markets = ResponseParser.parseList(result,
                                    StockMarket.class);

                            // Replaced even while a filter is active, so after a filtered refresh
                            // stockList holds only those codes.
                            stockList = markets;
                            // An empty success shows the no-stocks state and leaves allStocks
                            // untouched.
                            if (stockList == null || stockList.size() <= 0) {
                                showNoStocks();
                                return;
                            }

                            showStockList();

                            // Numbers entries in response order; direction-0 comparators sort by
                            // this number to restore that order.
                            int idx = 0;
                            for (StockMarket m : markets) {
                                m.setSort_order(idx++);
                            }
                            // Shown in response order; the current header sort is not reapplied to
                            // a fresh load.
                            adapter.setMarkets(markets);

                            // Only the first successful load sets allStocks and the name head's
                            // markets. A later load copies its quotes into the matching entries
                            // of allStocks, so sortStocks works from the refreshed data.
                            if (firstLoad) {
                                allStocks = stockList;
                                nameHead.updateMarkets(stockList);
                                firstLoad = false;
                            } else if (allStocks != null) {
                                mergeQuotes(markets);
                            }
                        } else {
                            // 自选获取错误
                            if (stockList == null || stockList.size() == 0) {
                                // Reached only when nothing is on screen. A failed refresh over
                                // existing rows keeps them and shows just the toast.
                                showLoadError();
                            }
                            ToastUtils.showNetResult(TApplication.getInstance(), code,
                                    ResponseParser.parseMsg(result));
                        }
                    }
                });
    }

    /**
     * Expects stockList to be non-null; sortStocks calls this right after setting stockList to
     * allStocks. It returns a new list, so sorting the result leaves the order of allStocks alone.
     */
    private List<StockMarket> filterByType(int type) {
        List<StockMarket> markets = new ArrayList<StockMarket>();
        for (StockMarket market : stockList) {
            if (market.getType() == type) {
                markets.add(market);
            }
        }
        return markets;
    }

    /**
     * Replaces each allStocks entry whose ucode matches a fresh quote and carries the old
     * sort_order over to the new object. Example: allStocks [A(0), B(1)] and response [B', A'],
     * numbered 0 and 1 by loadQuotes, end with B' at 1 and A' at 0 in both lists. Codes missing
     * from allStocks are ignored; each quote makes one pass over allStocks.
     */
    private void mergeQuotes(List<StockMarket> markets) {
        for (StockMarket m : markets) {
            for (int i = 0; i < allStocks.size(); i++) {
                if (allStocks.get(i).getUcode().equals(m.getUcode())) {
                    m.setSort_order(allStocks.get(i).getSort_order());
                    allStocks.set(i, m);
                    // Only the first entry with a matching ucode is replaced.
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds stockList from allStocks for a header event. For SORT_NAME, mode is the type filter
     * (0 means all). For the numeric keys, mode is the direction (1 descending, 2 ascending, 0
     * original order), and the name head's current filter is kept.
     */
    private void sortStocks(int sortType, int mode) {
        stockList = allStocks;
        // Before the first successful load there is nothing to sort.
        if (stockList == null) {
            return;
        }
        if (sortType == SORT_NAME) {
            // Renumbers sort_order from the current order of allStocks, which may already be
            // sorted; direction 0 later restores this order, not the response order.
            int idx = 0;
            for (StockMarket m : stockList) {
                m.setSort_order(idx++);
            }
            if (mode != 0) {
                stockList = filterByType(mode);
            }

            // The last numeric sort is reapplied after a filter change.
            if (sortMode == SORT_PRICE) {
                Collections.sort(stockList, new PriceComparator(sortDirection));
            } else if (sortMode == SORT_CHANGE_RATE) {
                Collections.sort(stockList, new ChgRateComparator(sortDirection));
            } else if (sortMode == SORT_CHANGE_VALUE) {
                Collections.sort(stockList, new ChgValComparator(sortDirection));
            } else if (sortMode == SORT_MARKET_VALUE) {
                Collections.sort(stockList, new MarketValueComparator(sortDirection));
            } else if (sortMode == SORT_TURNOVER_RATE) {
                Collections.sort(stockList, new TurnoverRateComparator(sortDirection));
            }
        } else if (sortType == SORT_PRICE) {
            // Remembers key and direction for the next filter change from the name head.
            sortMode = sortType;
            sortDirection = mode;
            if (nameHead.getSort() != 0) {
                stockList = filterByType(nameHead.getSort());
            }
            // Without a filter stockList is allStocks, so this sorts allStocks in place; with a
            // filter only the copy from filterByType is sorted.
            Collections.sort(stockList, new PriceComparator(mode));
        } else if (sortType == SORT_CHANGE_RATE) {
            sortMode = sortType;
            sortDirection = mode;
            if (nameHead.getSort() != 0) {
                stockList = filterByType(nameHead.getSort());
            }
            Collections.sort(stockList, new ChgRateComparator(mode));
        } else if (sortType == SORT_CHANGE_VALUE) {
            sortMode = sortType;
            sortDirection = mode;
            if (nameHead.getSort() != 0) {
                stockList = filterByType(nameHead.getSort());
            }
            Collections.sort(stockList, new ChgValComparator(mode));
        } else if (sortType == SORT_MARKET_VALUE) {
            sortMode = sortType;
            sortDirection = mode;
            if (nameHead.getSort() != 0) {
                stockList = filterByType(nameHead.getSort());
            }
            Collections.sort(stockList, new MarketValueComparator(mode));
        } else if (sortType == SORT_TURNOVER_RATE) {
            sortMode = sortType;
            sortDirection = mode;
            if (nameHead.getSort() != 0) {
                stockList = filterByType(nameHead.getSort());
            }
            Collections.sort(stockList, new TurnoverRateComparator(mode));
        }
        // filterType changes only on name-head events; numeric sorts leave it as it was.
        this.sortType = sortType;
        if (sortType == SORT_NAME) {
            this.filterType = mode;
        }
    }

    /**
     * Three-way compare without subtraction, so a - b cannot overflow for extreme values.
     */
    private int compareInts(int a, int b) {
        if (a > b) {
            return 1;
        } else if (a < b) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Ascending three-way compare; because every comparison with NaN is false, NaN compares as 0
     * against any value.
     */
    private int compareFloatsAsc(float a, float b) {
        if (a > b) {
            return 1;
        } else if (a < b) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * compareFloatsAsc with the sign flipped. Example: a = 2.5 and b = 1.0 give -1, so 2.5 sorts
     * first.
     */
    private int compareFloatsDesc(float a, float b) {
        if (a > b) {
            return -1;
        } else if (a < b) {
            return 1;
        } else {
            return 0;
        }
    }


    /**
     * 涨跌幅
     */
    private class ChgRateComparator implements Comparator {
        private int mode;

        public ChgRateComparator(int mode) {
            this.mode = mode;
        }

        @Override
        public int compare(Object first, Object second) {
            return compareMarkets((StockMarket) first, (StockMarket) second);
        }

        /**
         * With a direction set, entries with stat 0 come before those with a nonzero stat, and two
         * nonzero-stat entries compare equal, so the stable sort keeps their relative order. Only
         * stat-0 pairs are ordered by chg. Example with mode 1: chg 3.1 against -0.5 returns -1,
         * so 3.1 comes first.
         */
        public int compareMarkets(StockMarket lhs, StockMarket rhs) {
            int result = 0;

            if (mode != 0) {
                if (lhs.getStat() != 0 && rhs.getStat() != 0) {
                    return 0;
                } else if (lhs.getStat() == 0 && rhs.getStat() != 0) {
                    result = -1;
                } else if (lhs.getStat() != 0 && rhs.getStat() == 0) {
                    result = 1;
                }
            }

            if (result != 0) return result;

            if (mode == 2) {
                result = compareFloatsAsc(lhs.getChg(), rhs.getChg());
            } else if (mode == 1) {
                result = compareFloatsDesc(lhs.getChg(), rhs.getChg());
            } else {
                // turn to normal direction
                result = compareInts(lhs.getSort_order(), rhs.getSort_order());
            }

            return result;
        }
    }

    /**
     * Orders by last price: mode 2 ascending, mode 1 descending, any other value by sort_order.
     * Unlike the other comparators, it does not move entries by stat or idx.
     */
    class PriceComparator implements Comparator {
        private int mode;

        public PriceComparator(int mode) {
            this.mode = mode;
        }

        @Override
        public int compare(Object first, Object second) {
            return compareMarkets((StockMarket) first, (StockMarket) second);
        }

        public int compareMarkets(StockMarket lhs, StockMarket rhs) {
            int result = 0;

            if (mode == 2) {
                result = compareFloatsAsc(lhs.getPrice(), rhs.getPrice());
            } else if (mode == 1) {
                result = compareFloatsDesc(lhs.getPrice(), rhs.getPrice());
            } else {
                // turn to normal direction
                result = compareInts(lhs.getSort_order(), rhs.getSort_order());
            }

            return result;
        }

    }

    /**
     * 涨跌额
     */
    private class ChgValComparator implements Comparator {
        private int mode;

        public ChgValComparator(int mode) {
            this.mode = mode;
        }

        @Override
        public int compare(Object first, Object second) {
            return compareMarkets((StockMarket) first, (StockMarket) second);
        }

        /**
         * Applies the same stat rule as ChgRateComparator, then compares getChgVal.
         */
        public int compareMarkets(StockMarket lhs, StockMarket rhs) {
            int result = 0;

            if (mode != 0) {
                if (lhs.getStat() != 0 && rhs.getStat() != 0) {
                    return 0;
                } else if (lhs.getStat() == 0 && rhs.getStat() != 0) {
                    result = -1;
                } else if (lhs.getStat() != 0 && rhs.getStat() == 0) {
                    result = 1;
                }
            }

            if (result != 0) return result;

            if (mode == 2) {
                result = compareFloatsAsc(lhs.getChgVal(), rhs.getChgVal());
            } else if (mode == 1) {
                result = compareFloatsDesc(lhs.getChgVal(), rhs.getChgVal());
            } else {
                // turn to normal direction
                result = compareInts(lhs.getSort_order(), rhs.getSort_order());
            }

            return result;
        }

    }

    /**
     * 总市值
     */
    private class MarketValueComparator implements Comparator {
        private int mode;

        public MarketValueComparator(int mode) {
            this.mode = mode;
        }

        @Override
        public int compare(Object first, Object second) {
            return compareMarkets((StockMarket) first, (StockMarket) second);
        }

        /**
         * With a direction set, entries with idx 1 go after all others and compare equal among
         * themselves; the rest are ordered by market value.
         */
        public int compareMarkets(StockMarket lhs, StockMarket rhs) {
            int result = 0;

            if (mode != 0) {
                if (lhs.getIdx() == 1 && rhs.getIdx() == 1) {
                    return 0;
                } else if (lhs.getIdx() != 1 && rhs.getIdx() == 1) {
                    result = -1;
                } else if (lhs.getIdx() == 1 && rhs.getIdx() != 1) {
                    result = 1;
                }
            }

            if (result != 0) return result;

            if (mode == 2) {
                result = compareFloatsAsc(lhs.getMarketValue(), rhs.getMarketValue());
            } else if (mode == 1) {
                result = compareFloatsDesc(lhs.getMarketValue(), rhs.getMarketValue());
            } else {
                // turn to normal direction
                result = compareInts(lhs.getSort_order(), rhs.getSort_order());
            }

            return result;
        }

    }

    /**
     * 换手率
     */
    private class TurnoverRateComparator implements Comparator {
        private int mode;

        public TurnoverRateComparator(int mode) {
            this.mode = mode;
        }

        @Override
        public int compare(Object first, Object second) {
            return compareMarkets((StockMarket) first, (StockMarket) second);
        }

        /**
         * Applies the stat rule first. The idx rule sits in the same else-if chain, so it is
         * reached only when both stats are 0. Example: of two stat-0 entries, the one with idx 1
         * goes second whatever its turnover.
         */
        public int compareMarkets(StockMarket lhs, StockMarket rhs) {
            int result = 0;

            if (mode != 0) {
                if (lhs.getStat() != 0 && rhs.getStat() != 0) {
                    return 0;
                } else if (lhs.getStat() == 0 && rhs.getStat() != 0) {
                    result = -1;
                } else if (lhs.getStat() != 0 && rhs.getStat() == 0) {
                    result = 1;
                } else if (lhs.getIdx() == 1 && rhs.getIdx() == 1) {
                    return 0;
                } else if (lhs.getIdx() != 1 && rhs.getIdx() == 1) {
                    result = -1;
                } else if (lhs.getIdx() == 1 && rhs.getIdx() != 1) {
                    result = 1;
                }
            }

            if (result != 0) return result;

            if (mode == 2) {
                result = compareFloatsAsc(lhs.getTurnoverRate(), rhs.getTurnoverRate());
            } else if (mode == 1) {
                result = compareFloatsDesc(lhs.getTurnoverRate(), rhs.getTurnoverRate());
            } else {
                // turn to normal direction
                result = compareInts(lhs.getSort_order(), rhs.getSort_order());
            }

            return result;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the pushActivity call in onCreate.
        TApplication.getInstance().removeActivity(this);
    }
}
