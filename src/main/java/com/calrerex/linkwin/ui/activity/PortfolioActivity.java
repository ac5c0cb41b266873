/*
 * Shows the signed-in user's stock holdings in a pull-to-refresh list. A refresh first loads the
 * holdings list from the server and drops incomplete entries. It then requests quotes for the
 * remaining stock codes and merges prices into the holdings by list position. Each successful
 * merge writes the list to a cache file, which is read back when the holdings request fails and
 * nothing is in memory. The edit button opens an edit page via startActivityForResult; the
 * returned list replaces the holdings, is cached, and its order is posted to the server. After the
 * first successful quote load the activity registers itself in PageRegistry so other code can call
 * refreshPrices, and it unregisters in onDestroy.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PortfolioListModel;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.logic.PortfolioChecker;
import com.calrerex.linkwin.ui.adapter.PortfolioAdapter;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.util.NetworkUtils;
import com.calrerex.linkwin.util.PageRegistry;
import com.calrerex.linkwin.util.PullToRefreshLabels;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的持仓列表
 */
public class PortfolioActivity extends BaseActivity {

    /**
     * Request code for the edit page, matched again in onActivityResult.
     */
    private static final int REQUEST_EDIT = 0;

    @ViewInject(id = R.id.title_bar)
    private TitleBar titleBar;

    @ViewInject(id = R.id.list_view)
    private PullToRefreshListView listView;

    @ViewInject(id = R.id.list_header)
    private LinearLayout listHeader;

    @ViewInject(id = R.id.no_data_layout)
    private LinearLayout noDataLayout;

    @ViewInject(id = R.id.tv_hint)
    private TextView hintText;

    @ViewInject(id = R.id.tv_hint1)
    private TextView subHintText;
    /**
     * Adapter that renders the holdings list; it is handed the current holdings again after each
     * merge, edit result or cache fallback.
     */
    private PortfolioAdapter adapter;
    /**
     * Current holdings, null until the first response; each server response or edit result
     * replaces the whole list rather than updating it in place.
     */
    private ArrayList<PortfolioListModel> holdings;
    /**
     * onResume clears this flag, so the first refresh that finishes after a resume shows no toast;
     * onRefreshSuccess and onRefreshEmpty set it back to true.
     */
    private boolean showRefreshTip = true;
    /**
     * Set in onDestroy so a quote response arriving later does not register this activity in
     * PageRegistry.
     */
    private boolean destroyed = false;
    /**
     * Ends the pull-to-refresh animation and shows the network error toast; onRefresh posts it
     * with a short delay rather than running it inline.
     */
    private Runnable netErrorTask = new Runnable() {
        @Override
        public void run() {
            listView.onRefreshComplete();
            ToastUtils.showToastRes(PortfolioActivity.this, R.string.net_error_tip);
        }
    };
    /**
     * Receives the holding at selectedIndex after each refreshPrices merge; both are set through
     * setSelectionListener.
     */
    private OnItemSelectedListener listener;

    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        // Static flag read outside this class; onDestroy clears it again.
        AppSettings.portfolioPageOpen = true;
        setContentView(R.layout.portfolio_list_view);
        // Fills the @ViewInject fields; initTitleBar and initListView below read those fields, so
        // they must run after this call.
        Injector.inject(this);
        initTitleBar();
        initListView();
        refreshData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showRefreshTip = false;
        // The flag is reset before refreshing, so one change triggers exactly one reload.
        if (AppSettings.portfolioChanged) {
            AppSettings.portfolioChanged = false;
            com.handmark.pulltorefresh.library.extras.PullRefreshState.portfolioRefresh = false;
            refreshData(true);
        }
        MobclickAgent.onPageStart("我的持仓");
        MobclickAgent.onResume(this);
        // Closes the page when no user is signed in, for example after a logout made on another
        // screen.
        if (AppSettings.getCurrentUser() == null) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的持仓");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reloads only when focus returns and the login state manager reports its dialog flag.
        if (hasFocus && LoginStateManager.consumeDialogFlag()) {
            refreshData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        AppSettings.portfolioPageOpen = false;
        // Clears the registration made in handleQuotesResponse, so other code no longer reaches
        // this instance.
        PageRegistry.getInstance().setPortfolioActivity(null);
        TApplication.getInstance().removeActivity(this);
    }

    private void initTitleBar() {
        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditPage();

            }
        });
        // The edit button stays hidden until holdings exist; handleQuotesResponse, the cache
        // fallback and updateEmptyState show it again.
        titleBar.setRightBtnVisibility(View.GONE);
    }

    private void initListView() {
        adapter = new PortfolioAdapter(PortfolioActivity.this);
        // Starts the adapter with an empty list so the ListView has data before the first response
        // arrives.
        adapter.setPortfolios(new ArrayList<PortfolioListModel>());
        TextView iconText = (TextView) findViewById(R.id.iv_hint);
        iconText.setTypeface(TApplication.getInstance().getIconTypeface());
        listView.setAdapter(adapter);
        PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Passes false so no loading dialog appears, since the pull header already shows
                // progress.
                if (NetworkUtils.isNetworkAvailable()) {
                    com.handmark.pulltorefresh.library.extras.PullRefreshState.portfolioRefresh = false;
                    refreshData(false);
                } else {
                    new Handler().postDelayed(netErrorTask, 10);
                }
            }
        };
        listView.setOnRefreshListener(refreshListener);

        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping retries a full load. The layout only accepts taps after showNoDataHint,
                // because showNoHoldingsHint disables it.
                noDataLayout.setVisibility(View.GONE);
                refreshData(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit leaves the holdings and the cache untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_EDIT:
                // openEditPage stores the list inside a Bundle under this same key, so both reads
                // here use it.
                Bundle bundle = data.getBundleExtra("extra stock data");
                holdings = (ArrayList<PortfolioListModel>) bundle.getSerializable("extra stock data");
                adapter.setPortfolios(holdings);
                // Caches the edited list first. The sort post runs only when entries remain,
                // because joinUcodes needs at least one. An emptied list shows the no-holdings
                // hint (code 0).
                saveHoldings();
                if (holdings.size() > 0) {
                    saveSortOrder();
                } else {
                    updateEmptyState(0);
                }
                break;
        }
    }

    private void saveSortOrder() {
        // For holdings with codes A, B and C the joined value is "A,B,C", which is sent as the new
        // order.
        String body = ApiParams.buildUcodeQueryParams(joinUcodes());
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
            }
        };
        String url = ApiUrls.buildUrlWithAmp(ApiUrls.costSortUrl);
        HttpHelper.postText(url, body, callback);
    }

    private String joinUcodes() {
        StringBuffer b = new StringBuffer();
        for (PortfolioListModel model : holdings) {
            b.append(model.getStock().getUcode()).append(",");
        }
        // Cuts the trailing comma, e.g. "A,B," becomes "A,B"; an empty list would give
        // substring(0, -1), so callers check the size first.
        return b.substring(0, b.length() - 1);
    }

    private void openEditPage() {
        Intent intent = new Intent(PortfolioActivity.this, PortfolioEditActivity.class);
        Bundle bundle = new Bundle();
        // The whole list goes to the edit page, which sends the edited list back under the same
        // key.
        bundle.putSerializable("extra stock data", holdings);
        intent.putExtra("extra stock data", bundle);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    private void refreshData(boolean loading) {
        // Only non-pull refreshes show the loading dialog; the result handlers dismiss it.
        if (loading) showLoading(PortfolioActivity.this, true);
        requestHoldings();
    }

    private String buildQuoteUrl() {
        String quoteUrl = null;
        // Returns null when there are no holdings, and refreshPrices skips the request in that
        // case. The codes are added in list order, and the quote handlers rely on that order to
        // match quotes to holdings.
        if (holdings != null && holdings.size() != 0) {
            List<String> ucodes = new ArrayList<>();
            for (PortfolioListModel model : holdings) {
                ucodes.add(model.getStock().getUcode());
            }
            quoteUrl = ApiUrls.joinWithPipeForStock(ucodes)
                    + "&field=lastPrice,prevClosePrice,chg,type";
        }
        return quoteUrl;
    }

    private void requestHoldings() {
        HttpHelper.getText(ApiUrls.buildCostHoldListUrl(), new ResultCallback() {
            @Override
            public void onResult(Result result) {
                handleHoldingsResponse(result);
            }
        });
    }

    private void handleHoldingsResponse(Result result) {
        int code = ResponseParser.parseCode(result);
        // Code 0 is success here; any other code takes the failure branch, and updateEmptyState
        // uses it to pick which hint to show.
        if (code == 0) {
            showListView();
            holdings = (ArrayList<PortfolioListModel>) ResponseParser.parseList(result, PortfolioListModel.class);
            if (holdings != null && holdings.size() != 0) {
                listHeader.setVisibility(View.VISIBLE);
                // drop incomplete entries
                Iterator<PortfolioListModel> iterator = holdings.iterator();
                while (iterator.hasNext()) {
                    PortfolioListModel model = iterator.next();
                    if (model.getStock() == null
                            || model.getSumary() == null
                            || model.getToday() == null) {
                        iterator.remove();
                    }
                }
                // If every entry was incomplete, this is handled the same way as an empty
                // response.
                if (holdings.size() == 0) {
                    dismissLoading();
                    updateEmptyState(code);
                    onRefreshEmpty();
                } else {
                    // The quote URL is built from the filtered list, so quotes come back in the
                    // same positions as holdings.
                    fetchQuotes(buildQuoteUrl());
                }
            } else {
                dismissLoading();
                updateEmptyState(code);
                onRefreshEmpty();
            }
        } else {
            // On failure the spinners stop and the server message is shown. The cached file is
            // used only when memory holds no holdings, so an existing list stays on screen.
            listView.onRefreshComplete();
            dismissLoading();
            ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
            if (holdings == null || holdings.size() == 0) {
                final String file = PortfolioChecker.getInstance().getPortfolioFile();
                ArrayList<PortfolioListModel> portFolios = (ArrayList<PortfolioListModel>) FileUtil.readObject(file);
                if (portFolios != null && portFolios.size() > 0) {
                    listHeader.setVisibility(View.VISIBLE);
                    holdings = portFolios;
                    adapter.setPortfolios(holdings);
                    titleBar.setRightBtnVisibility(View.VISIBLE);
                } else {
                    // A non-zero code gives the retryable no-data hint.
                    updateEmptyState(code);
                }
            } else {
                updateEmptyState(code);
            }
        }
    }

    private void fetchQuotes(String url) {
        HttpHelper.getText(url, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // Stops the refresh indicators before the quote code is checked, so they stop on a
                // quote error as well.
                onRefreshSuccess();
                handleQuotesResponse(result);
            }
        });
    }

    public void refreshPrices() {
        if (!isFinishing()) {
            String url = buildQuoteUrl();
            if (!StringUtils.isEmpty(url)) {
                HttpHelper.getText(url, new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        int code = ResponseParser.parseCode(result);
                        if (code == 0) {
                            List<StockMarket> markets = ResponseParser.parseList(result, StockMarket.class);
                            if (markets != null) {
                                int size = markets.size();
                                // Prices are merged only when the quote count equals the holdings
                                // count; otherwise the list is saved and shown without new prices.
                                // sortId records each holding's position.
                                if (size == holdings.size()) {
                                    for (int i = 0; i < size; i++) {
                                        PortfolioListModel model = holdings.get(i);
                                        StockMarket market = markets.get(i);
                                        model.setLastPrice(market.getPrice());
                                        model.setPreClosePrice(market.getPrevClosePrice());
                                        model.setChg(market.getChg());
                                        model.setType(market.getType());
                                        model.setSortId(i);
                                    }
                                }
                                // Notifies the listener only when the stored index falls within
                                // the current list, e.g. index 2 needs at least 3 holdings.
                                if (listener != null && holdings != null
                                        && holdings.size() > 0 && selectedIndex >= 0
                                        && selectedIndex < holdings.size())
                                    listener.onItemSelected(holdings.get(selectedIndex));
                            }
                            // Runs even when markets is null, so the cache always matches the
                            // latest list.
                            saveHoldings();
                            adapter.setPortfolios(holdings);
                        }
                    }
                });
            }
        }
    }

    private void handleQuotesResponse(Result result) {
        int code = ResponseParser.parseCode(result);
        if (code == 0) {
            List<StockMarket> markets = ResponseParser.parseList(result, StockMarket.class);
            if (markets != null) {
                // Same positional merge as refreshPrices, except the quote type is not copied
                // here.
                if (markets.size() == holdings.size()) {
                    for (int i = 0; i < markets.size(); i++) {
                        holdings.get(i).setLastPrice(markets.get(i).getPrice());
                        holdings.get(i).setPreClosePrice(markets.get(i).getPrevClosePrice());
                        holdings.get(i).setChg(markets.get(i).getChg());
                        holdings.get(i).setSortId(i);
                    }
                }
                saveHoldings();
                adapter.setPortfolios(holdings);
                // Registers the activity and sets the static refresh flag once, after the first
                // successful quote load. Later loads find the registry already set and skip this.
                if (!destroyed && PageRegistry.getInstance().getPortfolioActivity() == null) {
                    com.handmark.pulltorefresh.library.extras.PullRefreshState.portfolioRefresh = true;
                    PageRegistry.getInstance().setPortfolioActivity(this);
                }
                titleBar.setRightBtnVisibility(View.VISIBLE);
            } else {
                // Quotes that parse to null are handled like an empty result.
                updateEmptyState(code);
            }
        } else {
            updateEmptyState(code);
            ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
        }
    }

    /**
     * Cache portfolio to file.
     */
    private void saveHoldings() {
        // A null list is never written, so the previous cache file stays as it is.
        if (holdings != null) {
            final String file = PortfolioChecker.getInstance().getPortfolioFile();
            FileUtil.writeObject(holdings, file);
        }
    }

    private void updateEmptyState(int code) {
        // Code 0 means the server answered but the user holds nothing; any other code is a load
        // failure.
        if (code == 0) {
            showNoHoldingsHint();
        } else {
            showNoDataHint();
        }
        // The edit button is shown only while holdings are in memory, e.g. a failed reload that
        // keeps an existing list leaves it visible.
        titleBar.setRightBtnVisibility(holdings == null || holdings.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void showListView() {
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    private void showNoHoldingsHint() {
        listHeader.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        // Disabled so tapping does not retry when the server reported no holdings.
        noDataLayout.setEnabled(false);
        hintText.setText("您还没有持仓，请到个股页进行添加");
        hintText.setVisibility(View.VISIBLE);
        subHintText.setVisibility(View.GONE);
    }

    private void showNoDataHint() {
        listHeader.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        // Enabled so tapping the layout runs the retry set up in initListView.
        noDataLayout.setEnabled(true);
        hintText.setVisibility(View.GONE);
        subHintText.setVisibility(View.VISIBLE);
    }

    /**
     * Called from fetchQuotes on every quote response; it stops both the pull header and the
     * loading dialog.
     */
    private void onRefreshSuccess() {
        listView.onRefreshComplete();
        dismissLoading();
        if (showRefreshTip) {
            ToastUtils.showToast(PortfolioActivity.this, "数据刷新成功");
        }
        showRefreshTip = true;
        // Refreshes the pull header labels after each completed refresh.
        PullToRefreshLabels.setRefreshLabels(listView);
    }

    /**
     * Unlike onRefreshSuccess, this does not dismiss the loading dialog; the callers do that
     * first.
     */
    private void onRefreshEmpty() {
        listView.onRefreshComplete();
        if (showRefreshTip) {
            ToastUtils.showToast(PortfolioActivity.this, "暂无数据");
        }
        showRefreshTip = true;
        PullToRefreshLabels.setRefreshLabels(listView);
    }

    /**
     * The index is not checked here; refreshPrices checks it against the list size before calling
     * the listener.
     */
    public void setSelectionListener(OnItemSelectedListener newListener, int index) {
        this.listener = newListener;
        selectedIndex = index;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(PortfolioListModel stock);
    }
}
