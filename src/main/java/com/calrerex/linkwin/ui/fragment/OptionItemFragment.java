/*
 * Shows one market's stock list, or its board list, in a pull-to-refresh list with a header view
 * and a footer view. marketType is set first, and loadData then builds the views once and picks a
 * starting request code. setSortType and selectTimeRange each choose a final digit; requestByCode
 * prefixes it with the market number and loadStocks fetches the result, while sort 4 loads boards
 * through loadBoards. A successful response replaces stockList and the adapter data and is cached
 * in OptionStore under getCacheKey. A failed response falls back to that cache. The header and
 * this fragment exchange events through an OptionViewListener mediator, and the refreshing flag
 * blocks overlapping refreshes until onRefreshComplete clears it.
 */
package com.calrerex.linkwin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.b.a.b.Injector;
import com.b.a.annotations.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.extras.PullRefreshState;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.BoardEntity;
import com.calrerex.linkwin.entity.ExponentEntity;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.OptionViewListener;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.adapter.StockListAdapter;
import com.calrerex.linkwin.ui.custom_ui.OptionBottomView;
import com.calrerex.linkwin.ui.custom_ui.OptionHeadView;
import com.calrerex.linkwin.util.Mediator;
import com.calrerex.linkwin.util.MediatorHost;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.cache.OptionStore;

import java.util.ArrayList;

/**
 * 个股、板块和指数
 * 
 * */

public class OptionItemFragment extends Fragment implements MediatorHost {
    /** 根布局 */
    private View rootView;

    /** 表格视图 */
    @ViewInject(id = R.id.list_view)
    private PullToRefreshListView listView;

    /** 列表适配器 */
    private StockListAdapter listAdapter;

    /*** 表格头部 */
    private OptionHeadView headView;
    /** 表格底部 */
    private OptionBottomView bottomView;

    /** Activity */
    private MainActivity activity;

    /** 市场类型 */
    private int marketType = 0;
    /** 请求类型 */
    private String requestCode = "107";
    /** 股票列表 */
    private ArrayList<StockMarket> stockList = new ArrayList<StockMarket>();
    /** 显示方式 */
    private int displayMode = 2;
    /*** 是否加载过 */
    private boolean loading = false;

    /** 页面中介者 */
    private OptionViewListener mediator;
    /** 是否在刷新 */
    private boolean refreshing = false;

    /*** 是否为主动刷新 */
    private boolean forceReload = false;

    /**
     * The activity is cast on every call, so the host must be a MainActivity. The root view is
     * inflated only once and reused.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) this.getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.option_tab_fragement_layout, null);
        }
        if (rootView != null) {
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the @ViewInject field listView from the root view; loadData must come after this
        // because initViews dereferences listView.
        Injector.inject(this);
    }

    @Override
    public void onDestroyView() {
        // Clearing headView lets the next initViews repeat its full setup. Until that happens,
        // refresh, requestByCode and loadBoards do nothing, because they check headView.
        headView = null;
        ((ViewGroup) rootView.getParent()).removeView(rootView);

        super.onDestroyView();
    }

    /**
     * 加载数据
     * 
     * */
    public void loadData() {
        // loading is set once and is never cleared in this class, so only the first successful
        // call does any work. This method sets up views and picks a code but sends no request.
        if (activity == null) {
            activity = (MainActivity) this.getActivity();
        }
        if (activity != null && !activity.isFinishing() && !loading) {
            loading = true;
            initViews();
            // For example, marketType 2 gives "207". Any other type keeps the current code,
            // initially "107".
            if (marketType == 1) {
                requestCode = "107";
            } else if (marketType == 2) {
                requestCode = "207";
            } else if (marketType == 3) {
                requestCode = "307";
            }
        }

    }

    /***
     * 初始化视图
     */
    private void initViews() {
        // headView doubles as the marker that one-time setup has run.
        if (headView == null) {
            mediator = new OptionViewListener();
            // setMediator also registers this fragment with the mediator through setItemFragment,
            // so the mediator can call back.
            setMediator(mediator);

            headView = new OptionHeadView(activity);
            headView.setMediator(mediator);

            // Retry clears the footer's loading state and repeats the request with the current
            // requestCode.
            View.OnClickListener retryListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomView.hideLoading();
                    loadStocks(requestCode);
                }
            };
            bottomView = new OptionBottomView(activity, retryListener);
            // Header and footer are added before setAdapter because older ListView versions reject
            // addHeaderView once an adapter is set.
            listView.getRefreshableView().addHeaderView(headView);
            listView.getRefreshableView().addFooterView(bottomView);
            // adapter
            listAdapter = new StockListAdapter(this.getActivity(), stockList);
            listAdapter.enableSort();
            listView.setAdapter(listAdapter);

            if (stockList.size() == 0) {
                listAdapter.resetMarkets();
            }

            headView.setStockMarket(marketType);

            // 加载板块数据
            headView.showBoards(marketType);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions run two ahead of stockList, so position 2 maps to index 0 and
                    // position 5 maps to index 3. Smaller positions and positions past the end are
                    // ignored.
                    if (stockList == null || stockList.size() == 0 || position < 2 || stockList.size() <= position - 2) {
                        return;
                    }

                    StockMarket stock = stockList.get(position - 2);
                    Navigator.startStockDetail(getActivity(), stock.getUcode(), 0, -1, stock.getType());
                }
            });

            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A new pull publishes "request_refreash" to ObservableHub. While a refresh is
                    // already running, the pull indicator is closed 10 ms later, and the
                    // refreshing flag is left alone.
                    if (!refreshing) {
                        ObservableHub.getInstance().publish("request_refreash");
                    } else {
                        // 正在刷新时，稍后结束本次下拉刷新
                        listView.postDelayed(refreshRunnable, 10);
                    }

                }
            });
        }
    }

    /**
     * 加载板块
     * */
    private void loadBoards(final int marketType) {
        if (headView != null) {
            // The time-range tab is hidden for boards and is shown again by requestByCode.
            headView.setTimeTabVisibility(false);
            HttpHelper.getText(ApiUrls.buildTjFollowRankUrl(marketType), new ResultCallback() {

                @Override
                public void onResult(Result result) {
                    int code = ResponseParser.parseCode(result);
                    // Resumes the PullRefreshState that the title bar refresh button paused.
                    PullRefreshState.resume();
                    if (code == 0) {
                        // stockList is replaced outright, and the parsed list may be null. A null
                        // or empty success shows a network error; a failed request shows a toast
                        // and falls back to the cache for this market.
                        stockList = (ArrayList<StockMarket>) ResponseParser.parseList(result, StockMarket.class);
                        if (stockList != null && stockList.size() > 0) {
                            bottomView.hideLoading();
                            listAdapter.updateMarkets(stockList, displayMode);
                            // 缓存数据
                            OptionStore.getInstance().saveOption(getCacheKey("" + marketType), stockList);
                        } else {
                            listAdapter.resetMarkets();
                            bottomView.showNetworkError();
                        }
                    } else {
                        ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                        stockList = (ArrayList<StockMarket>) OptionStore.getInstance().loadOption(
                                getCacheKey("" + marketType));
                        if (stockList != null && stockList.size() > 0) {
                            bottomView.hideLoading();
                            listAdapter.updateMarkets(stockList, displayMode);
                        } else {
                            listAdapter.resetMarkets();
                            bottomView.showEmptyState();
                        }
                    }

                }
            });
        }

    }

    /** 请求数据 */
    private void loadStocks(final String requestCode) {
        // forceReload, set by refresh(), skips showing the footer's retry state. It is cleared on
        // every call, so it affects only one load.
        if (!forceReload) {
            bottomView.showRetry();
        }
        forceReload = false;
        String sort = "desc";
        // Sort 1 requests ascending order; sort 0 and every other value request descending order.
        if (sortType == 0) {
            sort = "desc";
        } else if (sortType == 1) {
            sort = "asc";
        }
        // Always requests page 1 with 40 rows.
        HttpHelper.getText(ApiUrls.buildMarketStockUrl(requestCode, sort, 1, 40), new ResultCallback() {

            @Override
            public void onResult(Result result) {
                // The cached copy is saved and loaded under the same key, because "" + requestCode
                // and requestCode give the same string.
                PullRefreshState.resume();
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    stockList = (ArrayList<StockMarket>) ResponseParser.parseList(result, StockMarket.class);
                    if (stockList != null && stockList.size() > 0) {
                        bottomView.hideLoading();
                        listAdapter.updateMarkets(stockList, displayMode);
                        // 缓存数据
                        OptionStore.getInstance().saveOption(getCacheKey("" + requestCode), stockList);
                    } else {
                        listAdapter.resetMarkets();
                        bottomView.showNetworkError();
                    }
                } else {
                    ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                    stockList = (ArrayList<StockMarket>) OptionStore.getInstance().loadOption(
                            getCacheKey(requestCode));
                    if (stockList != null && stockList.size() > 0) {
                        bottomView.hideLoading();
                        listAdapter.updateMarkets(stockList, displayMode);
                    } else {
                        listAdapter.resetMarkets();
                        bottomView.showEmptyState();
                    }
                }

            }

        });
    }

    // 生成缓存数据的key
    private int getCacheKey(String requestCode) {
        // 按市场类型区分
        int baseKey = 256;

        // Key = market base + an OptionStore constant. The base is 256 for marketType 1 or any
        // unlisted type, 512 for 2 and 768 for 3. Example: marketType 2, sortType 3, requestCode
        // "202" gives 512 + VALUE_64 + VALUE_2.
        if (marketType == 2) {
            baseKey = 512;
        } else if (marketType == 3) {
            baseKey = 768;
        }

        int type = 0;

        // Only the last digit of requestCode is read; the market part comes from marketType.
        // Digits 7/8/9 (sorts 0 and 1), 4/5/6 (sort 2) and 1/2/3 (sort 3) map to VALUE_1, VALUE_2 and
        // VALUE_3. These match selectTimeRange indexes 0, 1 and 2. An unmatched digit adds 0, leaving
        // only the base.
        if (sortType == 0) {
            // Sorts 0 and 1 both use the digits 7, 8 and 9, but they add different group
            // constants, VALUE_16 and VALUE_32, so each sort direction is cached separately.
            if (requestCode.endsWith("7")) {
                type = OptionStore.OptionConstants.VALUE_16 + OptionStore.OptionConstants.VALUE_1;
            } else if (requestCode.endsWith("8")) {
                type = OptionStore.OptionConstants.VALUE_16 + OptionStore.OptionConstants.VALUE_2;
            } else if (requestCode.endsWith("9")) {
                type = OptionStore.OptionConstants.VALUE_16 + OptionStore.OptionConstants.VALUE_3;
            }
        } else if (sortType == 1) {
            if (requestCode.endsWith("7")) {
                type = OptionStore.OptionConstants.VALUE_32 + OptionStore.OptionConstants.VALUE_1;
            } else if (requestCode.endsWith("8")) {
                type = OptionStore.OptionConstants.VALUE_32 + OptionStore.OptionConstants.VALUE_2;
            } else if (requestCode.endsWith("9")) {
                type = OptionStore.OptionConstants.VALUE_32 + OptionStore.OptionConstants.VALUE_3;
            }
        } else if (sortType == 2) {
            if (requestCode.endsWith("4")) {
                type = OptionStore.OptionConstants.VALUE_48 + OptionStore.OptionConstants.VALUE_1;
            } else if (requestCode.endsWith("5")) {
                type = OptionStore.OptionConstants.VALUE_48 + OptionStore.OptionConstants.VALUE_2;
            } else if (requestCode.endsWith("6")) {
                type = OptionStore.OptionConstants.VALUE_48 + OptionStore.OptionConstants.VALUE_3;
            }
        } else if (sortType == 3) {
            if (requestCode.endsWith("1")) {
                type = OptionStore.OptionConstants.VALUE_64 + OptionStore.OptionConstants.VALUE_1;
            } else if (requestCode.endsWith("2")) {
                type = OptionStore.OptionConstants.VALUE_64 + OptionStore.OptionConstants.VALUE_2;
            } else if (requestCode.endsWith("3")) {
                type = OptionStore.OptionConstants.VALUE_64 + OptionStore.OptionConstants.VALUE_3;
            }
        } else if (sortType == 4) {
            // Sort 4 ignores the code string. loadBoards passes the market number as text, so each
            // market's board data gets a single key: its base plus VALUE_80.
            type = OptionStore.OptionConstants.VALUE_80;
        }

        return baseKey + type;
    }

    /** 排序方式 */
    private int sortType;

    /**
     * 设置排序方式
     * 
     * @param sortType 排序方式
     */
    public void setSortType(int sortType) {
        // sortType is stored first because loadStocks and getCacheKey read it. Sorts 0 and 1
        // request digit 7 with display mode 2, sort 2 requests digit 4, and sort 3 requests digit
        // 1, both with mode 1. Sort 4 loads boards with mode 3. listAdapter must already exist.
        this.sortType = sortType;
        switch (sortType) {
        case 0:
            requestByCode("7");
            listAdapter.setSortAscending(true);
            displayMode = 2;
            break;
        case 1:
            requestByCode("7");
            listAdapter.setSortAscending(true);
            displayMode = 2;
            break;
        case 2:
            requestByCode("4");
            listAdapter.setSortAscending(false);
            displayMode = 1;
            break;
        case 3:
            requestByCode("1");
            listAdapter.setSortAscending(false);
            displayMode = 1;
            break;

        case 4:// 板块

            displayMode = 3;
            loadBoards(marketType);
            listAdapter.setSortAscending(true);
            break;
        case 5:
            // Sorts 5 to 9 only show the time tab; they start no request, but sortType is still
            // updated.
            headView.setTimeTabVisibility(true);
            break;
        case 6:
            headView.setTimeTabVisibility(true);
            break;
        case 7:
            headView.setTimeTabVisibility(true);
            break;
        case 8:
            headView.setTimeTabVisibility(true);
            break;
        case 9:
            headView.setTimeTabVisibility(true);
            break;

        default:
            break;
        }
    }

    /**
     * 选择时间区间
     * 
     * @param index 时间区间下标
     */
    public void selectTimeRange(int index) {
        // The index picks the last digit within the current sort's group. For example, sortType 2
        // with index 1 gives "5", which is "205" for marketType 2. Other sorts and other indexes
        // do nothing.
        switch (index) {
        case 0:
            if (sortType == 2) {
                requestByCode("4");
                displayMode = 1;
            } else if (sortType == 3) {
                requestByCode("1");
                displayMode = 1;
            } else if (sortType == 0) {
                requestByCode("7");
                displayMode = 2;
            } else if (sortType == 1) {
                requestByCode("7");
                displayMode = 2;
            }

            break;
        case 1:
            if (sortType == 2) {
                requestByCode("5");
                displayMode = 1;
            } else if (sortType == 3) {
                requestByCode("2");
                displayMode = 1;
            } else if (sortType == 0) {
                requestByCode("8");
                displayMode = 2;
            } else if (sortType == 1) {
                requestByCode("8");
                displayMode = 2;
            }

            break;
        case 2:
            if (sortType == 2) {
                requestByCode("6");
                displayMode = 1;
            } else if (sortType == 3) {
                requestByCode("3");
                displayMode = 1;
            } else if (sortType == 0) {
                requestByCode("9");
                displayMode = 2;
            } else if (sortType == 1) {
                requestByCode("9");
                displayMode = 2;
            }
            break;
        }
    }

    /**
     * 根据不同的stockMarket请求不同的数据
     * 
     * @param param 参数
     */
    private void requestByCode(String param) {
        // Does nothing before initViews. Otherwise it shows the time tab, because every code built
        // here has a time range.
        if (headView != null) {
            headView.setTimeTabVisibility(true);
        } else {
            return;
        }
        StringBuilder stringBuilder = null;
        // marketType must be 1, 2 or 3 here, because the builder stays null for any other value.
        // For example, market 3 with param "2" gives "302".
        switch (marketType) {
        case 1:
            stringBuilder = new StringBuilder("10");
            stringBuilder.append(param);
            break;
        case 2:
            stringBuilder = new StringBuilder("20");
            stringBuilder.append(param);
            break;
        case 3:
            stringBuilder = new StringBuilder("30");
            stringBuilder.append(param);
            break;
        }
        requestCode = stringBuilder.toString();
        loadStocks(requestCode);
    }

    /** 刷新 */
    public void refresh() {
        // refreshing is cleared only by onRefreshComplete. After the request starts,
        // REFREASH_BOARD goes through the mediator so the header reloads as well.
        if (headView != null && !refreshing) {
            refreshing = true;
            forceReload = true;
            if (sortType == 4) {
                loadBoards(marketType);
            } else {

                loadStocks(requestCode);
            }
            onValue(OptionViewListener.OptionRefreshEvent.REFREASH_BOARD);
        }
    }

    /** 刷新指数 */
    public void refreshIndex() {
        onValue(OptionViewListener.OptionRefreshEvent.REFREASH_INDEX);
    }

    // 刷新任务
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Closes the pull indicator only; the refreshing flag is not touched.
            listView.onRefreshComplete();

        }
    };

    public void onRefreshComplete() {
        // Clearing the flag lets refresh() run again, and the pull labels are reset.
        refreshing = false;
        if (listView != null) {
            listView.onRefreshComplete();
            PullToRefreshLabels.setRefreshLabels(listView);
        }
    }

    /** 刷新到顶部 */
    public void scrollToTop() {
        if (listView != null) {
            listView.setTopRefreshing();
        }
    }

    /**
     * 刷新颜色
     * 
     * */
    public void refreshColors() {
        if (listAdapter != null) {
            // The adapter is redrawn, and then CHG_COLOR is forwarded to the mediator.
            listAdapter.refresh();
        }
        onValue(OptionViewListener.OptionRefreshEvent.CHG_COLOR);
    }

    /** 打开指数 */
    public void openExponent(ExponentEntity param) {
        Navigator.startStockDetail(this.getActivity(), param.getUcode(), param.getIdx(), -1, param.getType());
    }

    /** 打开板块 */
    public void openBoard(BoardEntity param) {
        // The parent must be an OptionFragment. A board opens only when the parent's current
        // position equals this fragment's marketType.
        OptionFragment fragment = (OptionFragment) getParentFragment();
        if (fragment.getCurrentPosition() == marketType) {
            Navigator.startStockDetail(this.getActivity(), param.getUcode(), param.getIdx(), param.getId(), param.getStockType());
        }

    }

    /** 设置股票市场 */
    public void setStockMarket(int stockMarket) {
        // Must be called before loadData, which uses marketType to choose the request code.
        this.marketType = stockMarket;
    }

    @Override
    public void setMediator(Mediator listener) {
        // The listener must be an OptionViewListener, or the cast fails. It receives a reference
        // back to this fragment.
        mediator = (OptionViewListener) listener;
        mediator.setItemFragment(this);
    }

    @Override
    public void onValue(Object value) {
        // Events sent before initViews creates the mediator are dropped.
        if (mediator != null) {
            mediator.onResult(this, value);
        }
    }
}
