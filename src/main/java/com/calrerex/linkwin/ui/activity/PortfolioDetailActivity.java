/*
 * Shows one stock's holding summary in a header and its holding detail records in a list, with a
 * selection mode for deleting records. The intent's "type" extra says whether "extra stock data"
 * holds a PortfolioListModel as JSON, a StockDetail as JSON, or a bare ucode, and the "from" extra
 * picks the chain of network requests in loadData. The usual chain is fetchQuotes, then
 * fetchPortfolioModel, then fetchPortfolioDetails, each started from the previous callback on
 * success. The fields lastPrice, prevClosePrice, changeRate and stockInfo carry the quote between
 * these callbacks. refreshEnabled stops linked updates from the portfolio list page while some
 * summary reloads are in flight.
 */
package com.calrerex.linkwin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.PortStockInfo;
import com.calrerex.linkwin.entity.PortfolioDetail;
import com.calrerex.linkwin.entity.PortfolioListModel;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.adapter.PortfolioDetailAdapter;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.EditPanelView;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.JsonUtil;
import com.calrerex.linkwin.util.PageRegistry;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 持仓明细界面
 */
public class PortfolioDetailActivity extends BaseActivity implements
        PortfolioActivity.OnItemSelectedListener {

    /**
     * Values for the "type" extra, read into dataType in onCreate to decide how the "extra stock
     * data" string is parsed.
     */
    public static final int TYPE_PORTFOLIO = 1;
    public static final int TYPE_STOCK = 2;
    public static final int TYPE_CODE = 3;

    // 标识数据来源
    public static final int FROM_HOLDING = 4;
    /**
     * FROM_ADD makes loadData fetch the summary directly, and FROM_STOCK_MARKET makes it fetch a
     * quote first; both are compared against the "from" extra.
     */
    public static final int FROM_ADD = 5;
    public static final int FROM_STOCK_MARKET = 6;

    @ViewInject(id = R.id.title_bar)
    private TitleBar titleBar;
    @ViewInject(id = R.id.list_view)
    private ListView listView;

    // header views
    @ViewInject(id = R.id.stock_name)
    private TextView stockNameView;
    @ViewInject(id = R.id.stock_code)
    private TextView stockCodeView;
    @ViewInject(id = R.id.change)
    private TextView changeView;
    @ViewInject(id = R.id.changeValue)
    private TextView changeValueView;

    @ViewInject(id = R.id.hold_count)
    private TextView holdCountView;
    @ViewInject(id = R.id.current_price)
    private TextView currentPriceView;
    @ViewInject(id = R.id.hold_market_value)
    private TextView holdMarketValueView;
    @ViewInject(id = R.id.today_earn)
    private TextView todayEarnView;
    @ViewInject(id = R.id.total_earn)
    private TextView totalEarnView;
    @ViewInject(id = R.id.average_price)
    private TextView averagePriceView;

    // footer views
    @ViewInject(id = R.id.addPortfolio)
    private LinearLayout addPortfolioLayout;
    @ViewInject(id = R.id.edit_panel)
    private EditPanelView editPanel;

    @ViewInject(id = R.id.stock_info)
    private View stockInfoView;
    @ViewInject(id = R.id.no_data_layout)
    private LinearLayout noDataLayout;
    @ViewInject(id = R.id.tv_hint1)
    private TextView hintView;

    /**
     * Built in setupViews; setupEditPanel, updateEditPanel and the list click handler all rely on
     * it being created first.
     */
    private PortfolioDetailAdapter adapter;
    private List<PortfolioDetail> portfolioDetails;

    /**
     * Defaults to FROM_HOLDING when the intent has no "from" extra.
     */
    private int fromSource;
    /**
     * Position of this stock on the portfolio list page; -1 means no linkage listener is
     * registered.
     */
    private int itemIndex;
    /**
     * -1 when absent, in which case no model or code is parsed and onCreate finishes the activity.
     */
    private int dataType; // 标识传递的数据是 PortfolioListModel、StockDetail 还是 ucode

    private PortfolioListModel portfolioModel;
    private StockDetail stockDetail;
    private String extraStockCode; // 由其它页面带过来的股票ucode

    /**
     * Set from the StockDetail, the passed model, a fetched quote or a linked selection, then
     * copied into each fetched summary model by fetchPortfolioModel.
     */
    private float lastPrice; // 当前价格
    private float prevClosePrice; // 昨收
    private float changeRate; // 涨幅
    /**
     * Stock identity put into every fetched summary model, so the header name and code come from
     * here rather than from the server's summary.
     */
    private PortStockInfo stockInfo;

    // 1: 浏览模式, 2: 选择模式
    private int editMode = 1;

    // 为 false 时不响应联动刷新头部
    private boolean refreshEnabled = true;

    /**
     * Kept as a field so onDestroy can cancel it if it is still showing.
     */
    private CommonDialog confirmDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity with the application; onDestroy removes it again.
        TApplication.getInstance().pushActivity(this, true);

        setContentView(R.layout.portfolio_detail_view);

        Intent intent = getIntent();

        fromSource = intent.getIntExtra("from", FROM_HOLDING);
        itemIndex = intent.getIntExtra("item", -1);
        dataType = intent.getIntExtra("type", -1);

        String stockString = intent.getStringExtra("extra stock data");

        // An empty or missing string leaves all three sources null, so the check below finishes
        // the activity.
        if (!TextUtils.isEmpty(stockString)) {
            if (dataType == TYPE_PORTFOLIO) {
                portfolioModel = JsonUtil.fromJson(stockString, PortfolioListModel.class);
            } else if (dataType == TYPE_STOCK) {
                stockDetail = JsonUtil.fromJson(stockString, StockDetail.class);
            } else if (dataType == TYPE_CODE) {
                extraStockCode = stockString;
            }
        }

        // Returning before Injector.inject means none of the view fields are ever set, which is
        // fine only because nothing else runs.
        if (portfolioModel == null && stockDetail == null
                && StringUtils.isEmpty(extraStockCode)) {
            finish();
            return;
        }

        // Fills every @ViewInject field; it must run before the setup methods, which dereference
        // those views.
        Injector.inject(this);

        setupTitleBar();
        setupViews();

        setupEditPanel();

        loadData();

        // 注册联动监听
        if (PageRegistry.getInstance().getPortfolioActivity() != null && itemIndex != -1) {
            PageRegistry.getInstance().getPortfolioActivity().setSelectionListener(this, itemIndex);
        }
    }

    /**
     * Chooses where the header data comes from and starts the matching request chain; the loading
     * indicator stays up until a callback dismisses it. Example: opened from holdings with a
     * model, the header is drawn at once from that model and only the details are fetched; opened
     * from add, the summary is refetched; opened from the market or with no model, a quote is
     * fetched first.
     */
    private void loadData() {
        showLoading(this, true);

        if (stockDetail != null) {
            // Blocks linked header updates until fetchPortfolioModel succeeds and sets the flag
            // back to true.
            refreshEnabled = false;

            // The StockDetail is copied into a PortStockInfo because fetchPortfolioModel puts
            // stockInfo into the summary model it receives.
            stockInfo = new PortStockInfo();
            stockInfo.setIdx(stockDetail.getIdx());
            stockInfo.setUcode(stockDetail.getUcode());
            stockInfo.setName(stockDetail.getName());
            stockInfo.setCode(stockDetail.getCode());
            stockInfo.setType(stockDetail.getType());

            // 价格取自传入的股票详情
            lastPrice = stockDetail.getLastPrice();
            prevClosePrice = stockDetail.getPrevClosePrice();
            changeRate = stockDetail.getChg();

            fetchPortfolioModel();
        } else {
            // For the market source the passed model's prices are not used; the fresh quote from
            // fetchQuotes supplies them.
            if (fromSource != FROM_STOCK_MARKET && portfolioModel != null) {
                stockInfo = portfolioModel.getStock();
                lastPrice = portfolioModel.getLastPrice();
                prevClosePrice = portfolioModel.getPreClosePrice();
                changeRate = portfolioModel.getChg();
            }

            if (fromSource == FROM_ADD) {
                fetchPortfolioModel();
            } else if (fromSource == FROM_STOCK_MARKET || portfolioModel == null) {
                fetchQuotes();
            } else {
                updateHeader();
                fetchPortfolioDetails();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before refetching so the reload happens once per change; linked
        // updates stay off until the summary arrives.
        if (AppSettings.portfolioDirty) {
            AppSettings.portfolioDirty = false;
            showLoading(this, true);
            refreshEnabled = false;
            if (fromSource == FROM_STOCK_MARKET) {
                fetchQuotes();
            } else {
                fetchPortfolioModel();
            }
        }

        MobclickAgent.onPageStart("持仓明细");
        MobclickAgent.onResume(this);

        // Leaves the page when no user is logged in at resume time.
        if (AppSettings.getCurrentUser() == null) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("持仓明细");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reloads only when the window regains focus and the login state manager reports its
        // dialog flag as set.
        if (hasFocus && LoginStateManager.consumeDialogFlag()) {
            loadData();
        }
    }

    private void setupTitleBar() {
        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });
    }

    private void setupViews() {
        // set icon font
        TextView arrow = (TextView) findViewById(R.id.iv_arrow);
        arrow.setTypeface(TApplication.getInstance().getIconTypeface());

        TextView hint = (TextView) findViewById(R.id.iv_hint);
        hint.setTypeface(TApplication.getInstance().getIconTypeface());

        adapter = new PortfolioDetailAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap in browse mode has no effect; only selection mode toggles the record by id
                // and refreshes the counts.
                PortfolioDetail detail = adapter.getDetail(position);
                if (editMode == 2) {
                    adapter.toggleSelected(detail.getId());
                    updateEditPanel();
                }
            }
        });

        addPortfolioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddPortfolio();
            }
        });

        // 仅 FROM_HOLDING 和 FROM_STOCK_MARKET 来源时可点击查看个股详情
        if (fromSource == FROM_HOLDING ||
                fromSource == FROM_STOCK_MARKET) {
            stockInfoView.setEnabled(true);
            stockInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (portfolioModel != null &&
                            portfolioModel.getStock() != null &&
                            !StringUtils.isEmpty(portfolioModel.getStock().getUcode())) {
                        Navigator.startStockDetail(PortfolioDetailActivity.this,
                                portfolioModel.getStock().getUcode(),
                                0, -1,
                                portfolioModel.getStock().getType());
                    }
                }
            });
        } else {
            stockInfoView.setEnabled(false);
        }

        // The empty view doubles as a retry button: tapping it hides itself and fetches the detail
        // list again.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDataLayout.setVisibility(View.GONE);
                showLoading(PortfolioDetailActivity.this, true);
                fetchPortfolioDetails();
            }
        });
    }

    // 明细获取成功后显示列表
    private void showListView() {
        titleBar.setRightBtnVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Shown when the detail request fails; the title bar's edit button is hidden because there is
     * nothing to select.
     */
    private void showEmptyView() {
        titleBar.setRightBtnVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
    }

    // 设置编辑面板
    private void setupEditPanel() {
        // Select-all and delete come from the panel; both counts are recomputed after every
        // selection change.
        editPanel.setEditListener(new EditPanelView.EditListener() {
            @Override
            public void onSelectAllChanged(boolean checked) {
                adapter.selectAll(checked);
                updateEditPanel();
            }

            @Override
            public void onDeleteClicked() {
                confirmDelete();
            }
        });

        updateEditPanel();
    }

    /**
     * Builds a one-stock quote request from extraStockCode only, asking for price, previous close,
     * change, name and code.
     */
    private String buildQuoteUrl() {
        List<String> codes = new ArrayList<String>();
        codes.add(extraStockCode);
        String quoteUrl = ApiUrls.joinWithPipeForStock(codes);
        quoteUrl += "&field=lastPrice,prevClosePrice,chg,name,code";
        return quoteUrl;
    }

    // 获取股票的报价
    private void fetchQuotes() {
        // On success the first quote supplies the prices; if no model exists yet, a new one is
        // created with a PortStockInfo built from the quote's code and name plus extraStockCode.
        // The loading indicator is left up on success because fetchPortfolioModel continues the
        // chain; it is dismissed only on an empty list or an error code.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    List<StockMarket> quotes = ResponseParser.parseList(result, StockMarket.class);
                    if (quotes != null && quotes.size() > 0) {
                        StockMarket stockMarket = quotes.get(0);
                        lastPrice = stockMarket.getPrice();
                        prevClosePrice = stockMarket.getPrevClosePrice();
                        changeRate = stockMarket.getChg();

                        if (portfolioModel == null) {
                            portfolioModel = new PortfolioListModel();
                            stockInfo = new PortStockInfo();
                            stockInfo.setCode(stockMarket.getCode());
                            stockInfo.setUcode(extraStockCode);
                            stockInfo.setName(stockMarket.getName());
                            portfolioModel.setStock(stockInfo);
                        }

                        portfolioModel.setLastPrice(lastPrice);
                        portfolioModel.setPreClosePrice(prevClosePrice);
                        portfolioModel.setChg(changeRate);

                        fetchPortfolioModel();
                    } else {
                        dismissLoading();
                        ToastUtils.showToast(PortfolioDetailActivity.this, "数据获取失败");
                    }
                } else {
                    dismissLoading();
                    String errorMsg = ResponseParser.parseMsg(result);
                    ToastUtils.showNetResult(TApplication.getInstance(), code, errorMsg);
                }
            }
        };
        com.b.a.network.HttpHelper.getText(buildQuoteUrl(), callback);
    }

    // 拉取持仓明细
    private void fetchPortfolioDetails() {
        // The last step of the chain, so it always dismisses the loading indicator first. Code 0
        // shows the list, and the adapter is updated only when parsing returns a non-null list;
        // any other code shows the tappable empty view and a network toast.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                dismissLoading();

                int code = ResponseParser.parseCode(result);

                if (code == 0) {
                    showListView();

                    portfolioDetails = ResponseParser.parseList(result,
                            PortfolioDetail.class);

                    if (portfolioDetails != null) {
                        adapter.setDetails(portfolioDetails);
                    }
                } else {
                    showEmptyView();

                    String errorMsg = ResponseParser.parseMsg(result);
                    ToastUtils.showNetResult(TApplication.getInstance(), code, errorMsg);
                }
            }
        };
        com.b.a.network.HttpHelper.getText(ApiUrls.buildCostDealUrl(getStockCode()), callback);
    }

    // 拉取持仓汇总信息
    private void fetchPortfolioModel() {
        // The first item of the response replaces portfolioModel, then its price, change and stock
        // fields are overwritten with the activity's own values before the header is drawn. After
        // that linked updates are allowed again and the detail list is fetched. An empty response
        // means no holding remains: from the market source the page is replaced by the stock
        // detail page, otherwise the summary and today data are cleared and the header redrawn.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    List<PortfolioListModel> list = ResponseParser.parseList(result,
                            PortfolioListModel.class);
                    if (list != null && list.size() != 0) {
                        portfolioModel = list.get(0);
                        if (portfolioModel != null) {
                            portfolioModel.setLastPrice(lastPrice);
                            portfolioModel.setPreClosePrice(prevClosePrice);
                            portfolioModel.setChg(changeRate);
                            portfolioModel.setStock(stockInfo);

                            updateHeader();

                            refreshEnabled = true;

                            fetchPortfolioDetails();
                        }
                    } else {
                        dismissLoading();

                        if (fromSource == FROM_STOCK_MARKET) {
                            ToastUtils.showToast(PortfolioDetailActivity.this, "持仓已被删除");

                            Navigator.startStockDetail(PortfolioDetailActivity.this,
                                    stockInfo.getUcode(),
                                    0, -1, stockInfo.getType());
                            finish();
                        } else if (portfolioModel != null) {
                            portfolioModel.setSumary(null);
                            portfolioModel.setToday(null);

                            updateHeader();
                        }
                    }
                } else {
                    dismissLoading();

                    String errorMsg = ResponseParser.parseMsg(result);
                    ToastUtils.showNetResult(TApplication.getInstance(), code, errorMsg);
                }
            }
        };
        com.b.a.network.HttpHelper.getText(ApiUrls.buildCostDetailUrl(getStockCode()), callback);
    }

    /**
     * Picks the ucode in order: summary model, then StockDetail, then extraStockCode. The model
     * branch expects its stock to be non-null.
     */
    private String getStockCode() {
        if (portfolioModel != null) {
            return portfolioModel.getStock().getUcode();
        } else if (stockDetail != null) {
            return stockDetail.getUcode();
        } else {
            return extraStockCode;
        }
    }

    /**
     * The add page gets the bare ucode, although the type extra says TYPE_PORTFOLIO.
     */
    private void openAddPortfolio() {
        Intent intent = new Intent(this, PortfolioDetailAddActivity.class);
        intent.putExtra("extra stock data", getStockCode());
        intent.putExtra("type", TYPE_PORTFOLIO);
        startActivity(intent);
    }

    private void toggleEditMode() {
        // Flipping also swaps the title text, shows the add button only in browse mode and the
        // edit panel only in selection mode.
        editMode = (editMode == 1) ? 2 : 1;

        titleBar.setRightText(editMode == 1
                ? R.string.edit : R.string.finish);
        adapter.setSelectMode(editMode);

        addPortfolioLayout.setVisibility(editMode == 1
                ? View.VISIBLE : View.GONE);
        editPanel.setVisibility(editMode == 1
                ? View.GONE : View.VISIBLE);

        updateEditPanel();
    }

    private void confirmDelete() {
        // The selected ids are captured here, so the dialog's confirm deletes exactly what was
        // selected when it opened.
        final List<Long> selected = adapter.getSelectedIds();
        if (selected == null || selected.size() == 0) {
            ToastUtils.showToastRes(this, R.string.portfolio_hint_no_selection);
            return;
        }

        confirmDialog = CommonDialog.create(this);
        confirmDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onConfirm() {
                deletePortfolios(selected);
            }

            @Override
            public void onCancel() {
            }
        });
        confirmDialog.setHtmlContent(getResources().getString(
                R.string.confirm_delete));
        confirmDialog.show();
    }

    // 删除持仓
    private void deletePortfolios(final List<Long> ids) {
        // A null id string means nothing is selected, and no request is sent.
        String idString = buildIdList(ids);
        if (idString == null) {
            return;
        }

        showLoading(this, R.string.deleteing, true);
        String data = ApiParams.buildDetailIdParams(idString);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                dismissLoading();

                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    // Marks the stock list dirty for other pages only when the global portfolio
                    // change flag is set.
                    if (AppSettings.portfolioChangeFlag) {
                        AppSettings.myStocksDirty = true;
                    }

                    // Removes the deleted records locally instead of refetching the list, then
                    // clears the selection so the counts start again at zero.
                    adapter.removeDetailsById(ids);
                    adapter.clearSelection();
                    updateEditPanel();

                    // When the last record is gone, depending on the source either the header's
                    // summary and today data are cleared or the page is closed; isFinishing guards
                    // against acting on a page already closing.
                    if (adapter.getCount() == 0) {
                        if (!isFinishing()) {
                            if (fromSource == 3) {
                                if (portfolioModel != null) {
                                    portfolioModel.setSumary(null);
                                    portfolioModel.setToday(null);
                                    updateHeader();
                                }
                            } else {
                                finish();
                            }
                        }
                    } else {
                        // Records remain, so the summary is refetched, and that in turn refetches
                        // the detail list.
                        showLoading(PortfolioDetailActivity.this, true);
                        fetchPortfolioModel(); // 同时刷新顶部数据和明细
                    }

                    ToastUtils.showToastRes(PortfolioDetailActivity.this, R.string.deleted);
                } else if (code == -1) {
                    ToastUtils.showToastRes(PortfolioDetailActivity.this,
                            R.string.net_error_tip);
                } else {
                    ToastUtils.showToastRes(PortfolioDetailActivity.this,
                            R.string.delete_failure);
                }
            }
        };
        com.b.a.network.HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.costDelUrl), data, callback);
    }

    // 将id拼装成"id,id,id..."格式
    private String buildIdList(List<Long> ids) {
        // Joins ids with commas and drops the trailing one. Example: [3, 7, 12] builds "3,7,12,"
        // and the substring gives "3,7,12". A null or empty list gives null.
        if (ids == null || ids.size() == 0)
            return null;

        StringBuffer buffer = new StringBuffer();
        for (Long id : ids) {
            buffer.append(id).append(",");
        }

        return buffer.substring(0, buffer.length() - 1);
    }

    // 更新编辑面板
    private void updateEditPanel() {
        // The total count lets the panel judge select-all; the selected count comes from the
        // adapter's current id list.
        editPanel.setItemCount(adapter.getCount());

        int selCount = adapter.getSelectedIds().size();
        editPanel.updateCount(selCount);
    }

    /**
     * Always two decimal places, e.g. 1.234 gives "1.23".
     */
    private String formatPrice(double value) {
        return String.format("%.2f", value);
    }

    // 更新持仓概览
    private void updateHeader() {
        stockNameView.setText(portfolioModel.getStock().getName());
        stockCodeView.setText("(" + portfolioModel.getStock().getCode() + ")");

        float ratio = portfolioModel.getChg() * 100;
        float profitChange = portfolioModel.getChg() * portfolioModel.getLastPrice();
        int color = AppSettings.colorForChange(ratio);
        changeView.setTextColor(color);
        String str = ratio > 0 ? ("+" + formatPrice(ratio) + "%")
                : ratio < 0 ? (formatPrice(ratio) + "%")
                        : (formatPrice(ratio) + "%");
        changeView.setText(str);

        changeValueView.setTextColor(color);
        str = profitChange > 0 ? ("+" + formatPrice(profitChange))
                : profitChange < 0 ? (formatPrice(profitChange)) : (formatPrice(profitChange));
        changeValueView.setText(str);

        str = portfolioModel.getHoldAmont() + "股";
        holdCountView.setText(str);
        currentPriceView.setText(NumberFormatUtils.formatAmount(portfolioModel.getLastPrice(), 2));
        holdMarketValueView.setText(NumberFormatUtils.formatAmount(
                portfolioModel.getHoldMarketValue(), 2));

        setProfitText(todayEarnView, portfolioModel.getTodayProfit());
        setProfitText(totalEarnView, portfolioModel.getSumaryProfit());

        averagePriceView.setText(NumberFormatUtils.formatAmount(
                portfolioModel.getAveragePrice(), 2));
    }

    /**
     * Adds "+" only to positive values; the color follows the sign of the value through
     * AppSettings.colorForChange.
     */
    private void setProfitText(TextView textView, float value) {
        String floatString = NumberFormatUtils.formatTwoDecimals(value);
        floatString = value > 0 ? "+" + floatString : floatString;
        textView.setText(floatString);
        textView.setTextColor(AppSettings.colorForChange(value));
    }

    // 联动代理事件
    @Override
    public void onItemSelected(PortfolioListModel selModel) {
        if (refreshEnabled) {
            lastPrice = selModel.getLastPrice();
            prevClosePrice = selModel.getPreClosePrice();
            changeRate = selModel.getChg();
            stockInfo = selModel.getStock();

            portfolioModel.setChg(changeRate);
            portfolioModel.setLastPrice(lastPrice);
            portfolioModel.setStock(stockInfo);

            updateHeader();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels a still-visible delete dialog before the activity goes away.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.cancel();
        }

        confirmDialog = null;

        TApplication.getInstance().removeActivity(this);
    }
}
