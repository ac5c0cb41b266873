/*
 * Provides a form that adds a buy or sell trade record to the finance item whose id arrives in the
 * "id" extra. The stock can be pre-filled from intent extras or from a StockWrapper published on
 * ObservableHub. The allowed trade dates come from AppConfig.financeDetail. submitTrade validates
 * the inputs, builds the request text and shows a confirmation dialog. Confirming posts the
 * request, and success sets RESULT_OK and finishes. Touch dispatch hides the soft keyboard when a
 * press lands outside the focused EditText.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.AddFinanceBean;
import com.calrerex.linkwin.entity.FinanceDetail;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.StockWrapper;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.custom_ui.AddTradeStockInputView;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;
import com.calrerex.linkwin.ui.custom_ui.time_select_view.TimeSelectDialog;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PayPopupManager;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class FinanceAddTradeActivity extends BaseActivity implements View.OnClickListener,
    PayPopupManager.ItemClickListener, Observer {

    /**
     * The order must match onPopupItemClick, which maps index 0 to type 1 (buy) and index 1 to
     * type 2 (sell).
     */
    private final String[] typeOptions = {"买入", "卖出"};
    /**
     * 1 means buy and 2 means sell, as set in onPopupItemClick. The default is buy.
     */
    private int tradeType = 1;                              // 交易类型
    private PayPopupManager typePicker;
    private TimeSelectDialog timeSelectDialog;
    private CommonDialog confirmDialog;

    @ViewInject(id = R.id.input_stock)
    private AddTradeStockInputView stockInput; // 股票输入控件
    @ViewInject(id = R.id.trade_time)
    private TextView tradeTimeView;         // 交易时间
    @ViewInject(id = R.id.trade_type)
    private TextView tradeTypeView;         // 交易类型

    @ViewInject(id = R.id.iv_arrow1)
    private TextView arrowView1;
    @ViewInject(id = R.id.iv_arrow2)
    private TextView arrowView2;

    @ViewInject(id = R.id.input_stock_count)
    private EditText countInput;// 输入购买数量
    @ViewInject(id = R.id.input_stock_price)
    private EditText priceInput; // 输入买卖价格
    @ViewInject(id = R.id.input_stock_charge)
    private EditText chargeInput;               // 输入手续费
    @ViewInject(id = R.id.bottom_panel)
    private RelativeLayout bottomPanel;         // 底部view

    /**
     * Written by submitTrade just before the confirmation dialog is shown, and read by
     * requestAddTrade on confirm. Because of this, the reused dialog always posts the latest
     * validated values.
     */
    private String tradeRequest;    // 添加交易请求参数

    /**
     * The inclusive range of trade dates allowed. The millisecond bounds stay 0 if financeDetail
     * is null or a date fails to parse.
     */
    private String startDate;
    private String endDate;
    private long startTimeMillis;
    private long endTimeMillis;

    private String financeId;
    /**
     * From the "canInput" extra, defaulting to true; passed to the stock input view.
     */
    private boolean canInput;

    /**
     * Read from the shared AppConfig when the activity object is constructed, not when onCreate
     * runs.
     */
    private FinanceDetail financeDetail = AppConfig.financeDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TApplication.getInstance().pushActivity(this, true);

        setContentView(R.layout.finance_add_trade_ui);

        // Must run before initViews, which dereferences the @ViewInject fields such as arrowView1
        // and stockInput.
        Injector.inject(this);
        initViews();

        // Paired with deleteObserver in onDestroy. It is registered even if initViews finishes
        // early because the id is missing.
        ObservableHub.getInstance().addObserver(this);
    }

    private void initViews() {
        financeId = getIntent().getStringExtra("id");
        // Without a finance id no trade can be posted, so the screen closes. The return leaves the
        // remaining setup undone.
        if (TextUtils.isEmpty(financeId)) {
            finish();
            return;
        }

        arrowView1.setTypeface(TApplication.getInstance().getIconTypeface());
        arrowView2.setTypeface(TApplication.getInstance().getIconTypeface());

        stockInput.setActivity(this);
        String stockName = getIntent().getStringExtra("stock_name");
        String ucode = getIntent().getStringExtra("ucode");

        canInput = getIntent().getBooleanExtra("canInput", true);
        stockInput.setCanInput(canInput);

        if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(ucode)) {
            Stock s = new Stock();
            s.setName(stockName);
            // The stock's code is the ucode with its market suffix stripped, while the full ucode
            // is kept for the request.
            s.setCode(stockInput.stripMarketSuffix(ucode));
            s.setUcode(ucode);
            stockInput.setContent(s);
        }

        tradeTimeView.setOnClickListener(this);
        tradeTypeView.setOnClickListener(this);
        bottomPanel.setOnClickListener(this);

        if (financeDetail != null) {
            startDate = financeDetail.getStart_time();
            // The end date is duration − 1 days after the start, so both ends count. Example: a
            // duration of 5 gives an end 4 days after the start, a range of 5 days.
            endDate = DateUtil.plusDays(startDate, financeDetail.getDuration() - 1);

            Date start = DateUtil.parseDate(startDate, "yyyy-MM-dd");
            Date end = DateUtil.parseDate(endDate, "yyyy-MM-dd");
            if (start != null) {
                startTimeMillis = start.getTime();
            }
            if (end != null) {
                endTimeMillis = end.getTime();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trade_time:
                // 选择成交时间
                if (timeSelectDialog == null) {
                    timeSelectDialog = new TimeSelectDialog(FinanceAddTradeActivity.this);
                    timeSelectDialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String time = timeSelectDialog.getSelectedTime();
                            Date current = DateUtil.parseDate(time, "yyyy-MM-dd");

                            // 如果选择了非法的时间，给出提示
                            if (current != null && (current.getTime() < startTimeMillis ||
                                    current.getTime() > endTimeMillis)) {
                                ToastUtils.showString("请选择" + startDate + "至" + endDate + "之间的日期");
                            } else if (!StringUtils.isEmpty(time)) {
                                tradeTimeView.setText(time);
                            }
                        }
                    });
                }
                String time = tradeTimeView.getText().toString();
                // The dialog is preset only once a real time has replaced the placeholder text.
                if (!"选择成交时间".equals(time)) {
                    timeSelectDialog.setTime(time);
                }
                timeSelectDialog.show(bottomPanel);
                break;

            case R.id.trade_type:
                // 显示选择买卖的弹框
                showTypePicker();
                break;

            case R.id.bottom_panel:
                // 提交交易记录
                submitTrade();
                break;
        }
    }

    private void submitTrade() {

        // The checks run in order: stock, ucode, time, count, price. The first one that fails
        // shows a toast and aborts.
        if (stockInput.isInputEmpty()) {
            ToastUtils.showString("请输入股票代码或名称");
            return;
        } else {
            String stockCode = stockInput.getUcode();
            if (TextUtils.isEmpty(stockCode)) {
                ToastUtils.showString("请输入正确的股票");
                return;
            }
            String tradeTime = tradeTimeView.getText().toString();
            if (TextUtils.isEmpty(tradeTime) || tradeTime.equals("选择成交时间")) {
                ToastUtils.showString("请输入成交时间");
                return;
            }
            String stockCount = countInput.getText().toString().trim();
            if (TextUtils.isEmpty(stockCount)) {
                ToastUtils.showString("请输入数量");
                return;
            }
            final int count;
            try {
                // Non-numeric text and values outside the int range both raise
                // NumberFormatException, which is reported as a missing count.
                count = Integer.parseInt(stockCount);
            } catch (NumberFormatException e) {
                ToastUtils.showString("请输入数量");
                return;
            }
            if (count == 0) {
                ToastUtils.showString("股票数量必须大于0");
                return;
            }
            // Buys must be whole lots of 100, while sells need not be. Example: 250 is rejected
            // for a buy and accepted for a sell.
            if (tradeType == 1 && count % 100 != 0) {
                ToastUtils.showString("股票数量必须为100的整数倍");
                return;
            }

            String stockPrice = priceInput.getText().toString().trim();
            if (TextUtils.isEmpty(stockPrice)) {
                ToastUtils.showString("请输入股票价格");
                return;
            }
            float price;
            try {
                price = Float.parseFloat(stockPrice);
            } catch (NumberFormatException e) {
                ToastUtils.showString("请输入股票价格");
                return;
            }
            // Only an exact zero is rejected here. The parsed value is used only for checks,
            // because the request receives the trimmed text.
            if (price == 0) {
                ToastUtils.showString("股票价格必须大于0");
                return;
            }

            // 构造请求参数
            tradeRequest = ApiParams.buildActionParams(financeId, stockCode,
                    tradeTime, tradeType, stockCount, stockPrice);

            // Created once. Later submits reuse it, and its confirm callback reads the
            // tradeRequest field at the moment of confirmation.
            if (confirmDialog == null) {
                confirmDialog = CommonDialog.create(this);
                confirmDialog.setTitleAndContent("是否确定添加交易记录", "请认真核对，添加后不允许修改及删除");
                confirmDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        requestAddTrade();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            confirmDialog.show();
        }
    }


    @Override
    public void onPopupItemClick(int index) {
        // Example: index 0 sets type 1 with the buy label, and any other index sets type 2 with
        // the sell label.
        tradeType = index == 0 ? 1 : 2;
        String type = index == 0 ? "买入" : "卖出";
        tradeTypeView.setText(type);
    }

    private void showTypePicker() {
        if (typePicker == null) {
            typePicker = PayPopupManager.newInstance();
            typePicker.setItemClickListener(this);
        }
        // The popup is created lazily and anchored to the bottom panel. The listener is this
        // activity's onPopupItemClick.
        typePicker.showBottomMenu(this, bottomPanel, typeOptions, false);
    }

    // 发送请求添加交易记录
    private void requestAddTrade() {
        showLoading(this, false);

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                dismissLoading();

                int code = ResponseParser.parseCode(result);
                // Two levels of status apply. An outer code of 0 means the call succeeded. The
                // data's own code of 0 means the trade was added, and 1 or 2 shows the server's
                // message. Any other inner code only closes the loading dialog.
                if (code == 0) {
                    AddFinanceBean data = ResponseParser.parseData(result, AddFinanceBean.class);
                    if (data != null) {
                        int type = data.getCode();
                        if (type == 0) {
                            ToastUtils.showString("添加成功");
                            // RESULT_OK lets the screen that started this one know a trade was
                            // added.
                            setResult(RESULT_OK);
                            finish();
                        } else if (type == 1) {
                            ToastUtils.showString(data.getMsg());
                        } else if (type == 2) {
                            ToastUtils.showString(data.getMsg());
                        }
                    } else {
                        ToastUtils.showResId(R.string.net_error_tip);
                    }
                } else {
                    // A non-zero outer code is turned into a toast by showNetResult, using the
                    // code and the server message.
                    String msg = ResponseParser.parseMsg(result);
                    ToastUtils.showNetResult(TApplication.getInstance(), code, msg);
                }
            }
        };

        String url = ApiUrls.buildUrlWithAmp(ApiUrls.financeAddTradeUrl);
        // The request body is the tradeRequest text built in submitTrade.
        com.b.a.network.HttpHelper.postText(url, tradeRequest, callback);
    }

    @Override
    public void update(Observable observable, Object data) {

        // Only a StockWrapper whose state is "select_stock" fills the input. Any other
        // notification from the hub is ignored.
        if (data instanceof StockWrapper) {
            StockWrapper wrapper = (StockWrapper) data;
            if ("select_stock".equals(wrapper.getState())) {
                Stock s = wrapper.getStock();
                stockInput.setContent(s);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("添加交易");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("添加交易");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The observer is removed so that the hub no longer calls update on a destroyed activity.
        ObservableHub.getInstance().deleteObserver(FinanceAddTradeActivity.this);
        TApplication.getInstance().removeActivity(this);

        // Open popups and dialogs are closed and the references dropped, so none outlives the
        // activity's window.
        if (typePicker != null && typePicker.isShowing()) {
            typePicker.dismissPopup();
        }
        typePicker = null;

        if (timeSelectDialog != null) {
            timeSelectDialog.release();
            timeSelectDialog = null;
        }

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.cancel();
        }
        confirmDialog = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, the keyboard is hidden first and dispatch then proceeds as usual. Other
        // actions go to the window and then to onTouchEvent, the same path Activity's default
        // dispatch takes.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isOutsideEditText returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused EditText's window-relative bounds, and returns
     * false when nothing is focused or the focus is not an EditText. The comparisons are strict,
     * so edges count as outside. Example: with left 20 and width 100, x of 20 or 120 is outside
     * and 21 to 119 is inside.
     */
    public  boolean isOutsideEditText (View v, MotionEvent ev) {
        boolean ret = false;
        if (v != null && v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right &&
                    ev.getY() > top && ev.getY() < bottom) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }
}
