/*
 * Shows one market's boards in a pull-to-refresh list, with a tab switch in the title bar and a
 * sort header that orders rows by the change value the selected tab picks (getChg, getChg30d or
 * getChg52w). Each tab keeps its own cached list in dataByTab. loadData requests the full list for
 * the current sortKey and tags the request with the tab index, and the callback stores the reply
 * under that tag but redraws only if that tab is still shown. Switching to a tab with an empty
 * cache, the title-bar refresh, pulling down and tapping the error layout all call loadData. The
 * shared PullRefreshState flags are paused around requests and while the list is touched or
 * scrolled, and resumed when a reply arrives or scrolling stops.
 */
package com.calrerex.linkwin.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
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
import com.handmark.pulltorefresh.library.extras.PullRefreshState;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.BoardEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.ui.adapter.BoardAdapter;
import com.calrerex.linkwin.ui.custom_ui.SortHeadItem;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.custom_ui.TabChangeEx;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.PageRegistry;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.TradingStatus;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class TradeBoardActivity extends BaseActivity {

    /**
     * Each key is used in three places: as the sortKey in the request URL, as the key passed to
     * the adapter, and as the value BoardComparator matches to choose which change value to
     * compare.
     */
    public static final String KEY_CHG = "chg";
    public static final String KEY_CHG_M1 = "chgM1";
    public static final String KEY_CHG_Y1 = "chgY1";
    public static final String KEY_MARKET_ID = "market_id";

    @ViewInject(id = R.id.title_bar)
    private TitleBar titleBar;

    @ViewInject(id = R.id.no_data_layout)
    private LinearLayout noDataLayout;

    @ViewInject(id = R.id.list_view)
    private PullToRefreshListView listView;

    private BoardAdapter adapter;
    /**
     * When true, a pull-up only ends the refresh animation after 10 ms and sends no request.
     */
    private boolean pendingRefresh = false;
    /**
     * Stays true until a reply arrives. While it is true, loadData skips the title-bar spin
     * because the full-screen loading indicator is showing instead.
     */
    private boolean firstLoad = true;
    /**
     * Set only by user-started refreshes (title button, pull-down), so the success toast appears
     * for those and not for tab-driven or retry loads. The callback clears it.
     */
    private boolean manualRefresh = false;
    /**
     * Holds the last mode from the sort header: 1 is descending and 2 is ascending. The initial 0
     * makes BoardComparator return 0 for every pair, so the stable Collections.sort keeps the
     * server's order.
     */
    private int sortMode = 0;

    private String sortKey = KEY_CHG;

    private int currentTab = 0;

    /**
     * Per-tab cache keyed by tab index 0 to 2. setupListeners puts an empty list under each key
     * before the first load, and the tab listener needs that because it calls size() on the entry
     * without a null check.
     */
    private HashMap<Integer, ArrayList<BoardEntity>> dataByTab
            = new HashMap<Integer, ArrayList<BoardEntity>>();

    private int marketId;

    /**
     * Lets a reply that arrives after onDestroy see that the page is gone and not register it in
     * PageRegistry again.
     */
    private boolean destroyed = false;

    @ViewInject(id = R.id.rank)
    private SortHeadItem rankHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, false);
        setContentView(R.layout.trade_board_layout);
        // Read before setupListeners because that method ends by calling loadData, which builds
        // the URL from marketId.
        marketId = getIntent().getIntExtra(KEY_MARKET_ID, 101);
        // Must follow setContentView, because the injected fields are looked up by id in the
        // inflated layout. initViews must run before setupListeners because the first reply's
        // callback uses titleBar.
        Injector.inject(this);
        initViews();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only while this page is in the foreground, and the list's touch and
        // scroll handlers also clear it.
        PullRefreshState.tradeBoardRefresh = true;
        MobclickAgent.onPageStart("更多板块列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PullRefreshState.tradeBoardRefresh = false;
        MobclickAgent.onPageEnd("更多板块列表");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        PageRegistry.getInstance().setTradeBoardActivity(null);
        TApplication.getInstance().removeActivity(this);
    }

    @ViewInject(id = R.id.tv_hint)
    private TextView hintText;

    @ViewInject(id = R.id.tv_hint1)
    private TextView subHintText;

    private void initViews() {
        View tab = LayoutInflater.from(this).
                inflate(R.layout.switch_date_view, null);
        TabChangeEx tabChange = (TabChangeEx) tab.findViewById(R.id.tab_list);
        tabChange.initTabs(R.string.option_tab_curday);
        tabChange.initTabs(R.string.option_tab_month);
        tabChange.initTabs(R.string.option_tab_52weak);
        tabChange.setCurrentTab(0);
        tabChange.setOnTabChangedListener(new TabChange.OnTabChangedListener() {

            @Override
            public void onTabChanged(int tabIndex) {
                switch (tabIndex) {
                    case 0:
                        sortKey = KEY_CHG;
                        break;
                    case 1:
                        sortKey = KEY_CHG_M1;
                        break;
                    case 2:
                        sortKey = KEY_CHG_Y1;
                        break;
                }
                // currentTab must be updated before the cache check, because sortBy and the
                // adapter update both read the list through currentTab.
                currentTab = tabIndex;

                if (dataByTab.get(tabIndex).size() > 0) {
                    // reuse cached data
                    sortBy(sortMode);
                    adapter.updateData(dataByTab.get(tabIndex),
                                       sortKey);
                } else {
                    // An uncached tab is treated like a first load: the full-screen loading
                    // indicator replaces the title spin, and firstLoad is cleared again when the
                    // reply arrives.
                    PullRefreshState.pause();
                    firstLoad = true;
                    showLoading(TradeBoardActivity.this, true);
                    loadData();
                }
                // Position 0 is selected after either path, so a new ordering is shown from the
                // top.
                listView.getRefreshableView().setSelection(0);
            }

        });
        titleBar.setTitleView(tab);
        titleBar.setRefreshBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                manualRefresh = true;
                titleBar.startRefreshAnim();
                PullRefreshState.pause();
                loadData();
            }
        });
        titleBar.setLeftBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView iv = (TextView) findViewById(R.id.iv_hint);
        Typeface face = TApplication.getInstance().getIconTypeface();
        iv.setTypeface(face);

        rankHeader.setText(getString(R.string.chart_title_change));
        // The descending arrow is set here without calling the listener, so sortMode stays 0 until
        // the user taps the header.
        rankHeader.setSort(SortHeadItem.SORT_DESCENDING);
        rankHeader.setType(false);
        rankHeader.setOnSortChangeListener(new SortHeadItem.SortChangeListener() {

            @Override
            public void onSortChanged(int sortType) {
                // Sorts the cached list in place and then hands it to the adapter. If the cache is
                // empty, sortBy only records the mode.
                sortBy(sortType);
                if (adapter != null) {
                    adapter.updateData(dataByTab.get(currentTab), sortKey);
                    listView.getRefreshableView().setSelection(0);
                }
            }
        });


        listView.getRefreshableView().setOnScrollListener(
                new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(
                            AbsListView view,
                            int scrollState) {
                        // Refresh is held off during a finger drag or a fling and allowed again
                        // once the list comes to rest.
                        switch (scrollState) {
                            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                                PullRefreshState.tradeBoardRefresh = false;
                                break;
                            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                                PullRefreshState.tradeBoardRefresh = true;
                                break;
                            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                                PullRefreshState.tradeBoardRefresh = false;
                                break;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount,
                                         int totalItemCount) {
                    }
                });
        listView.getRefreshableView().setOnTouchListener(
                new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                PullRefreshState.tradeBoardRefresh = false;
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                PullRefreshState.tradeBoardRefresh = true;
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the list still scrolls
                        // and handles clicks normally.
                        return false;
                    }
                });
    }

    private void sortBy(int sortMode) {
        // The mode is saved before the empty check, so a reply that arrives later is sorted with
        // it.
        this.sortMode = sortMode;
        ArrayList<BoardEntity> list = dataByTab.get(currentTab);
        if (list == null || list.size() == 0) {
            return;
        }
        // Example with the day key and mode 1: change values 3.2, -1.5 and 0.8 come out as 3.2,
        // 0.8, -1.5, and mode 2 gives the reverse order.
        Collections.sort(list, new BoardComparator(sortMode));
    }

    /**
     * Returns 0 when either value is NaN, because both comparisons are false.
     */
    private int compareAscending(float d1, float d2) {
        int result = 0;
        if (d1 > d2) {
            result = 1;
        } else if (d1 < d2) {
            result = -1;
        }
        return result;
    }

    private int compareDescending(float d1, float d2) {
        int result = 0;
        if (d1 > d2) {
            result = -1;
        } else if (d1 < d2) {
            result = 1;
        }
        return result;
    }

    /**
     * The constructor receives only the mode, so sortKey is read from the activity on each
     * compare. Sorting right after a tab change therefore uses the new tab's value.
     */
    class BoardComparator implements Comparator<BoardEntity> {

        private int sortType;

        public BoardComparator(int sortType) {
            this.sortType = sortType;
        }

        @Override
        public int compare(BoardEntity e1, BoardEntity e2) {
            float d1 = 0, d2 = 0;
            if (sortKey.equals(KEY_CHG)) {
                d1 = e1.getChg();
                d2 = e2.getChg();
            } else if (sortKey.equals(KEY_CHG_M1)) {
                d1 = e1.getChg30d();
                d2 = e2.getChg30d();
            } else if (sortKey.equals(KEY_CHG_Y1)) {
                d1 = e1.getChg52w();
                d2 = e2.getChg52w();
            }
            // Any mode other than 1 or 2 returns 0, which leaves the list in its current order.
            if (sortType
                == 2) {
                return compareAscending(d1, d2);
            } else if (sortType == 1) {
                return compareDescending(d1, d2);
            }
            return 0;
        }
    }

    /**
     * Posted with a short delay on the pull-up path, so the pull-to-refresh view can finish its
     * own state change before it is told the refresh is complete.
     */
    private Runnable refreshDoneTask = new Runnable() {

        @Override
        public void run() {
            listView.onRefreshComplete();
        }
    };

    /**
     * Run through runOnUiThread so that the title animation starts on the UI thread.
     */
    private Runnable refreshTitleTask = new Runnable() {

        @Override
        public void run() {
            titleBar.startRefreshAnim();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener
            = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            ArrayList<BoardEntity> datas = dataByTab.get(currentTab);
            if (datas == null || datas.size() == 0) {
                return;
            }
            // List positions are offset by one from the cache, so position 1 maps to index 0.
            BoardEntity entity = datas.get(position - 1);
            Navigator.startStockDetail(
                    TradeBoardActivity.this, entity.getUcode(), entity.getIdx(),
                    entity.getId(), entity.getStockType());
        }
    };

    private void setupListeners() {
        // All three cache entries must exist before loadData or any tab switch.
        dataByTab.put(0, new ArrayList<BoardEntity>());
        dataByTab.put(1, new ArrayList<BoardEntity>());
        dataByTab.put(2, new ArrayList<BoardEntity>());
        // The adapter is created with the current sortKey, which is the day key at this point.
        adapter = new BoardAdapter(this, sortKey);
        listView.setAdapter(adapter);
        // The layout is only clickable in the error state, where showErrorState enables it. A tap
        // hides it and retries with the full-screen loading indicator.
        noDataLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noDataLayout.setVisibility(View.GONE);
                firstLoad = true;
                PullRefreshState.pause();
                loadData();
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                manualRefresh = true;
                PullRefreshState.pause();
                loadData();
                // Sets the footer label to its loading text, because a new request replaces the
                // current list.
                PullToRefreshLabels.setLoadingFooter(listView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (pendingRefresh) {
                    listView.removeCallbacks(refreshDoneTask);
                    listView.postDelayed(refreshDoneTask, 10);
                } else {
                    loadData();
                }
            }
        });

        listView.setOnItemClickListener(itemClickListener);
        // Refresh is resumed only when scrolling comes to rest, so a reply never redraws the list
        // mid-scroll.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    PullRefreshState.resume();
                } else {
                    PullRefreshState.pause();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // firstLoad is still true on this first call, so the loading indicator is shown and
        // loadData skips the title spin.
        if (firstLoad) {
            showLoading(this, true);
        }
        loadData();
    }

    public void loadData() {
        if (!firstLoad) {
            runOnUiThread(refreshTitleTask);
        }
        // The current tab index is passed as the request tag and comes back through
        // result.getTag(). This lets a reply that arrives after a tab switch still be filed under
        // the tab it was requested for.
        com.b.a.network.HttpHelper.getText(
                ApiUrls.buildBlockListPagedUrl(
                        marketId, 1, -1, sortKey),
                new ResultCallback() {

                    @Override
                    public void onResult(Result result) {
                        // These steps run for every reply, success or failure, so no indicator is
                        // left spinning and refresh is resumed either way.
                        firstLoad = false;
                        PullRefreshState.resume();
                        dismissLoading();
                        titleBar.stopRefreshAnim();
                        listView.onRefreshComplete();
                        int code = ResponseParser.parseCode(result);
                        if (manualRefresh) {
                            manualRefresh = false;
                            if (code == 0) {
                                ToastUtils.showUpdateSuccess();
                            }
                        }
                        // The reply is parsed and TradingStatus is updated before the code is
                        // checked, so both run even when the code is non-zero.
                        ArrayList<BoardEntity> list = BoardEntity.parseJason(
                                result);
                        TradingStatus.updateFromBoards(list);

                        // the tab index the request was sent for
                        int tag = (Integer) result.getTag();
                        if (code == 0) {
                            if (list != null && list.size() > 0) {
                                // A successful reply replaces that tab's cache even if another tab
                                // is now shown. The screen is redrawn only if the reply's tab is
                                // still current.
                                dataByTab.put(tag, list);
                                if (tag == currentTab) {
                                    showList();
                                    sortBy(sortMode);
                                    adapter.updateData(dataByTab.get(tag), sortKey);
                                }
                            } else {
                                // A successful but empty reply shows the empty layout, and the
                                // cache for that tab is left as it was.
                                showEmptyState();
                            }
                            PullToRefreshLabels.setRefreshLabels(listView);
                        } else {
                            ToastUtils.showNetResult(TApplication.getInstance(), code,
                                    ResponseParser.parseMsg(result));
                            // On failure the older cache is kept. The error layout appears only
                            // when that tab has nothing to show.
                            ArrayList<BoardEntity> cache = dataByTab.get(tag);
                            if (cache == null || cache.size() == 0) {
                                showErrorState();
                            }
                        }
                        // The activity is registered only once a response has arrived, and only
                        // while it is not destroyed. onDestroy clears the registration again.
                        if (!destroyed
                                && PageRegistry.getInstance().getTradeBoardActivity() == null) {
                            PageRegistry.getInstance().setTradeBoardActivity(
                                    TradeBoardActivity.this);
                        }
                    }
                }, currentTab);
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * The layout is disabled here, so tapping the empty message does not start a retry. The error
     * state enables it.
     */
    private void showEmptyState() {
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setEnabled(false);
        hintText.setVisibility(View.VISIBLE);
        subHintText.setVisibility(View.GONE);
    }

    /**
     * Shows the second hint and enables the layout, so a tap runs the retry listener set in
     * setupListeners.
     */
    private void showErrorState() {
        // network error
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setEnabled(true);
        hintText.setVisibility(View.GONE);
        subHintText.setVisibility(View.VISIBLE);
    }
}
