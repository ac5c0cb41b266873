/*
 * A form for creating a finance product: the user chooses amount, period, start and stop dates,
 * and enters a name and an intro, then submits and is sent to payment. On confirm, a user whose
 * getSina_auth is 0 first goes through checkSinaAuth; otherwise cash info is requested at once
 * with cashInfoRequested set. The answer comes back through ObservableHub into update(), which
 * shows the charge dialog, and picking an amount there calls submitFinance, whose result
 * handleFinanceResult turns into the payment screen or an ID check. The activity registers as an
 * observer in onCreate and unregisters in onDestroy. periodDays holds one less than the displayed
 * day count, and the date listeners and update helpers keep start, stop and buy-deadline
 * consistent with it.
 */
package com.calrerex.linkwin.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.b.a.network.ResultCallback;
import com.b.a.network.Result;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.dao.UserDataHelper;
import com.calrerex.linkwin.entity.AddFinanceBean;
import com.calrerex.linkwin.entity.CashInfo;
import com.calrerex.linkwin.entity.PayUrlBean;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.UserInfoManager;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.DatePickerHelper;
import com.calrerex.linkwin.util.AttentionChargeDialog;
import com.calrerex.linkwin.util.FinancePickerHelper;
import com.calrerex.linkwin.util.KeyboardUtil;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PayPopupManager;
import com.calrerex.linkwin.util.PriceSpanUtil;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.SystemUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public class StartFinanceActivity extends BaseActivity implements View.OnClickListener, Observer {
    @ViewInject(id = R.id.finance_money)
    private RelativeLayout moneyLayout;
    @ViewInject(id = R.id.finance_period)
    private RelativeLayout periodLayout;
    @ViewInject(id = R.id.finance_start_date)
    private RelativeLayout startDateLayout;
    @ViewInject(id = R.id.finance_stop_date)
    private RelativeLayout stopDateLayout;
    @ViewInject(id = R.id.finance_money_value)
    private TextView moneyValueText;
    @ViewInject(id = R.id.finance_period_value)
    private TextView periodValueText;
    @ViewInject(id = R.id.finance_start_date_value)
    private TextView startDateValueText;
    @ViewInject(id = R.id.finance_stop_date_value)
    private TextView stopDateValueText;
    @ViewInject(id = R.id.finance_buy_deadline_value)
    private TextView buyDeadlineValueText;
    @ViewInject(id = R.id.start_buy_money)
    private TextView startBuyMoneyText;
    @ViewInject(id = R.id.iv_arrow1)
    private TextView arrow1Text;
    @ViewInject(id = R.id.iv_arrow2)
    private TextView arrow2Text;
    @ViewInject(id = R.id.iv_arrow3)
    private TextView arrow3Text;
    @ViewInject(id = R.id.iv_arrow4)
    private TextView arrow4Text;
    @ViewInject(id = R.id.et_product_name)
    private EditText productNameEdit;
    @ViewInject(id = R.id.et_product_introduce)
    private EditText productIntroEdit;
    @ViewInject(id = R.id.user_rule_text2)
    private TextView ruleText;
    @ViewInject(id = R.id.confirm_commit)
    private TextView confirmCommitText;

    /**
     * Captured, trimmed, when confirm is clicked and read later by submitFinance.
     */
    private String productName, productIntro;

    private String startDate;
    private String stopDate;
    private long startDateMillis, stopDateMillis;

    private DatePickerHelper datePickerHelper = DatePickerHelper.create();
    private FinancePickerHelper moneyPicker = FinancePickerHelper.create(1);
    private FinancePickerHelper periodPicker = FinancePickerHelper.create(2);
    private AttentionChargeDialog cashInfoHelper = AttentionChargeDialog.create();
    /**
     * Set true just before each requestCashInfo made by this screen. update() acts only while it
     * is true and then clears it, so CashInfo sent for other reasons is ignored.
     */
    private boolean cashInfoRequested = false;

    /**
     * One less than the period shown and sent: 59 is displayed as 60天 and posted as 60. The date
     * math adds periodDays, so a start on day 1 gives a stop on day 60.
     */
    private int periodDays = 59; //default 60天
    /**
     * The amount in 万 as text. submitFinance appends "0000", so "50" is posted as "500000".
     */
    private String moneyWan = "50"; // default 50万
    /**
     * The chosen buy amount; 25000 is shown as 2.5万. update() copies it into CashInfo as the base
     * money.
     */
    private int buyMoneyAmount = 25000; //default 2.5万

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TApplication.getInstance().pushActivity(this, true);
        // Registered first so that update() can receive CashInfo broadcasts while the screen
        // lives.
        ObservableHub.getInstance().addObserver(this);
        setContentView(R.layout.start_finance_ui);
        // Kept between setContentView and initViews, because initViews uses the @ViewInject-annotated
        // fields directly.
        Injector.inject(this);
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("发起理财");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发起理财");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableHub.getInstance().deleteObserver(this);
        TApplication.getInstance().removeActivity(this);
        // Open pickers and the charge dialog are dismissed so none stays up after the activity is
        // gone.
        if (moneyPicker != null) {
            moneyPicker.dismiss();
        }
        if (periodPicker != null) {
            periodPicker.dismiss();
        }
        if (datePickerHelper != null) {
            datePickerHelper.dismiss();
        }
        if ((cashInfoHelper != null) && cashInfoHelper.isShowing()) {
            cashInfoHelper.dismiss();
        }
        cashInfoHelper = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Requests cash info again after an OK result for REQUEST_ID_CHECK. The answer
                // arrives through update(), which dismisses the loading dialog.
                case Navigator.REQUEST_ID_CHECK:
                    showLoading(this, false);
                    cashInfoRequested = true;
                    UserInfoManager.getInstance().requestCashInfo();
                    break;
                default:
                    break;
            }
        }
    }

    private void initData() {
        // The start date defaults to tomorrow: today formatted as yyyy-MM-dd plus one day. The
        // stop date is start plus 59 days, and the buy deadline is the day before start, which is
        // today.
        startDate = DateUtil.plusDays(DateUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"), 1);
        startDateValueText.setText(startDate);
        stopDate = DateUtil.plusDays(startDate, periodDays);
        stopDateValueText.setText(stopDate);
        buyDeadlineValueText.setText(DateUtil.minusDays(startDate, 1));
        // These millis are set only here. startDateMillis stays the start picker's minimum date
        // even after the dates are changed.
        startDateMillis = DateUtil.parseDate(startDate, "yyyy-MM-dd").getTime();
        stopDateMillis = DateUtil.parseDate(DateUtil.plusDays(startDate, periodDays), "yyyy-MM-dd").getTime();
    }

    private void initViews() {
        arrow1Text.setTypeface(TApplication.getInstance().getIconTypeface());
        arrow2Text.setTypeface(TApplication.getInstance().getIconTypeface());
        arrow3Text.setTypeface(TApplication.getInstance().getIconTypeface());
        arrow4Text.setTypeface(TApplication.getInstance().getIconTypeface());
        moneyLayout.setOnClickListener(this);
        periodLayout.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        stopDateLayout.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        confirmCommitText.setOnClickListener(this);
        moneyPicker.setListener(new PayPopupManager.ItemClickListener() {
            @Override
            public void onPopupItemClick(int index) {
                // One index drives both values. For example, index 1 sets the total to 100万 and
                // the buy amount to 5万.
                updateMoneyText(index);
                updateBuyMoney(index);
            }
        });
        periodPicker.setListener(new PayPopupManager.ItemClickListener() {
            @Override
            public void onPopupItemClick(int index) {
                // Maps index 0, 1 and 2 to 59, 119 and 179, which display as 60, 120 and 180 days.
                // Only the stop date is recomputed; the start date stays.
                periodDays = 60 * (index + 1) - 1;
                updatePeriodText();
                updateStopDateFromPeriod();
            }
        });
        // Choosing an amount in the charge dialog runs submitFinance, the last step of the submit
        // flow.
        cashInfoHelper.setOnAmountSelectedListener(new AttentionChargeDialog.OnAmountSelectedListener() {
            @Override
            public void onAmountSelected(int amount) {
                submitFinance();
            }
        });
        productNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i,  int i2, int i3) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Limits the name to 40 units and the intro to 400, with each CJK character
                // counting as two.
                limitTextLength(editable, productNameEdit, 40);
            }
        });
        productIntroEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,  int i2, int i3) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i,  int i2, int i3) {}

            @Override
            public void afterTextChanged(Editable editable) {
                limitTextLength(editable, productIntroEdit, 400);
            }
        });
        cashInfoHelper.setOnAmountSelectedListener(new AttentionChargeDialog.OnAmountSelectedListener() {
            @Override
            public void onAmountSelected(int amount) {
                submitFinance();
            }
        });
    }

    /**
     * Refreshes user info to see whether getSina_auth is now 1. If it is, the real name, ID number
     * and auth flag are copied into the cached user and saved through UserDataHelper and
     * AppSettings, and cash info is requested while the loading dialog stays up until update()
     * closes it. Otherwise the dialog is closed and the ID check opens; an OK result from that
     * check resumes the flow in onActivityResult. A failed or empty response only closes the
     * dialog.
     */
    private void checkSinaAuth() {
        String url = ApiUrls.buildUinfoUrl(2);
        com.b.a.network.HttpHelper.getText(url, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    UserEntity user = ResponseParser.parseData(result, UserEntity.class);
                    if (user != null) {
                        int auth = user.getSina_auth();
                        if (auth == 1) {
                            UserEntity localUser = AppSettings.getCurrentUser();
                            if (localUser != null) {
                                localUser.setSina_auth(user.getSina_auth());
                                localUser.setRealname(user.getRealname());
                                localUser.setId_card_num(user.getId_card_num());
                                UserDataHelper.insert(localUser);
                                AppSettings.setCurrentUser(localUser);
                            }
                            StartFinanceActivity.this.cashInfoRequested = true;
                            UserInfoManager.getInstance().requestCashInfo();
                        } else {
                            dismissLoading();
                            Navigator.startIdCheck(StartFinanceActivity.this, false);
                        }
                    } else {
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                    ToastUtils.showNetResult(StartFinanceActivity.this, code, ResponseParser.parseMsg(result));
                }
            }
        });
    }

    private void submitFinance() {
        showLoading(this, false);
        // Builds the sale amount from moneyWan, so "200" becomes "200000". The period is sent as
        // periodDays + 1, so 119 becomes 120.
        String saleAmount = moneyWan + "0000";
        String body = ApiParams.buildSaleParams(saleAmount, startDate, periodDays + 1, productName, productIntro, null);
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                dismissLoading();
                // The result is ignored once the activity is dead. The error toast uses the
                // application context.
                if (!SystemUtils.isActivityDead(StartFinanceActivity.this)) {
                    int code = ResponseParser.parseCode(result);
                    if (code == 0) {
                        AddFinanceBean bean = ResponseParser.parseData(result, AddFinanceBean.class);
                        handleFinanceResult(bean);
                    } else {
                        ToastUtils.showNetResult(TApplication.getInstance(), code, ResponseParser.parseMsg(result));
                    }
                }
            }
        };
        String url = ApiUrls.buildUrlWithAmp(ApiUrls.financeAddProductUrl);
        com.b.a.network.HttpHelper.postText(url, body, resultCallback);
    }

    /**
     * Code 0 with a non-empty pay_url opens the payment screen with TYPE_FINANCE and the URL from
     * buildUrlWithQuery. A missing bean, data or URL shows the network error tip. Code 1 opens the
     * ID check, codes 2 and 5 do nothing, and every other code toasts the server message.
     */
    private void handleFinanceResult(AddFinanceBean bean) {
        if (bean == null) {
            ToastUtils.showResId(R.string.net_error_tip);
        } else {
            int code = bean.getCode();
            switch (code) {
                case 0:
                    PayUrlBean payUrlBean = bean.getData();
                    if (payUrlBean != null) {
                        String payUrl = payUrlBean.getPay_url();
                        if (TextUtils.isEmpty(payUrl)) {
                            ToastUtils.showResId(R.string.net_error_tip);
                        } else {
                            String destUrl = ApiUrls.buildUrlWithQuery(payUrl);
                            Navigator.startPay(this, PayActivity.TYPE_FINANCE, destUrl);
                        }
                    } else {
                        ToastUtils.showResId(R.string.net_error_tip);
                    }
                    break;
                case 1:
                    Navigator.startIdCheck(this, false);
                    break;
                case 2:
                    break;
                case 3:
                    ToastUtils.showString(bean.getMsg());
                    break;
                case 4:
                    ToastUtils.showString(bean.getMsg());
                    break;
                case 5:
                    break;
                case 6:
                    ToastUtils.showString(bean.getMsg());
                    break;
                default:
                    ToastUtils.showString(bean.getMsg());
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_commit:
                // Both fields are trimmed and required. An empty one shows a toast and stops
                // before any request is made.
                productName = productNameEdit.getText().toString().trim();
                productIntro = productIntroEdit.getText().toString().trim();
                if (StringUtils.isEmpty(productName)) {
                    ToastUtils.showString("请输入产品名称");
                    break;
                }
                if (StringUtils.isEmpty(productIntro)) {
                    ToastUtils.showString("请输入理财简介");
                    break;
                }
                KeyboardUtil.hideKeyboard(this, productNameEdit);
                // The dialog opened here stays up through checkSinaAuth and the cash-info request.
                // It is closed in update() or in an error branch.
                showLoading(this, false);
                // A value of 0 sends the user through verification first. Any other value goes
                // straight to cash info.
                if (AppSettings.getCurrentUser().getSina_auth() == 0) {
                    checkSinaAuth();
                } else {
                    cashInfoRequested = true;
                    UserInfoManager.getInstance().requestCashInfo();
                }
                break;
            case R.id.finance_money:
                KeyboardUtil.hideKeyboard(this, view);
                moneyPicker.show(this, ruleText);
                break;
            case R.id.finance_period:
                KeyboardUtil.hideKeyboard(this, view);
                periodPicker.show(this, ruleText);
                break;
            case R.id.user_rule_text2:
                Navigator.startDisclaimer(this, ServerUrls.getFinanceServiceUrl());
                break;
            case R.id.finance_start_date:
                // The start picker cannot go below the date set in initData; the stop picker
                // cannot go below that date plus periodDays.
                datePickerHelper.showWithMinDate(this, startDateListener, startDate, R.string.finance_start_date, startDateMillis);
                break;
            case R.id.finance_stop_date:
                // Computed at click time from the initial start date plus the current periodDays,
                // so changing the period moves the minimum. For example, with the initial start on
                // day 1 and periodDays 119, the earliest allowed stop is day 120.
                long minStopMillis = DateUtil.parseDate(DateUtil.plusDays(DateUtil.formatMillis(startDateMillis, "yyyy-MM-dd"), periodDays), "yyyy-MM-dd").getTime();
                datePickerHelper.showWithMinDate(this, stopDateListener, stopDate, R.string.finance_stop_date, minStopMillis);
                break;
            default:
                break;
        }
    }

    /**
     * Joins start and stop into one string and colors it with font1_v2 from character 5 to the
     * end.
     */
    private SpannableString buildTitle(String start, String stop) {
        StringBuffer sb = new StringBuffer(start);
        sb.append(stop);
        return PriceSpanUtil.applySpan(sb.toString(), getResources().getColor(R.color.font1_v2), 5, sb.length());
    }

    private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            StringBuffer sb = new StringBuffer();
            // DatePicker months are zero-based, hence the +1. The assembled string then goes
            // through DateUtil.reformat with the yyyy-MM-dd pattern on both sides before it is
            // stored.
            sb.append(year).append("-").append((month + 1)).append("-").append(day);
            String selectDate = DateUtil.reformat(sb.toString(), "yyyy-MM-dd", "yyyy-MM-dd");
            startDate = selectDate; //日期变化，同时更新到期时间、购买截止时间
            startDateValueText.setText(selectDate);
            // A new start date moves the stop date to start plus periodDays and the buy deadline
            // to the day before start. The period itself does not change.
            updateStopDate(selectDate);
            updateBuyDeadline(selectDate);
        }
    };

    private DatePickerDialog.OnDateSetListener stopDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            StringBuffer sb = new StringBuffer();
            sb.append(year).append("-").append((month + 1)).append("-").append(day);
            String selectDate = DateUtil.reformat(sb.toString(), "yyyy-MM-dd", "yyyy-MM-dd");
            stopDate = selectDate;
            stopDateValueText.setText(selectDate);
            // A new stop date moves the start date back by periodDays, so the period stays fixed.
            // updateStartDate also moves the buy deadline.
            updateStartDate(selectDate);
        }
    };

    private void updateStopDateFromPeriod() {
        // An empty start date, or an empty result from DateUtil, leaves the stop date as it was.
        // The other update helpers use the same guard.
        if (!StringUtils.isEmpty(startDate)) {
            String newDate = DateUtil.plusDays(startDate, periodDays);
            if (!StringUtils.isEmpty(newDate)) {
                stopDate = newDate;
                stopDateValueText.setText(stopDate);
            }
        }
    }

    private void updateStartDate(String date) {
        if (!StringUtils.isEmpty(date)) {
            // Moves the start date back so that stop minus start stays equal to periodDays.
            String newDate = DateUtil.minusDays(date, periodDays);
            if (!StringUtils.isEmpty(newDate)) {
                startDate = newDate;
                startDateValueText.setText(startDate);
                updateBuyDeadline(startDate);
            }
        }
    }

    private void updateStopDate(String date) {
        if (!StringUtils.isEmpty(date)) {
            String newDate = DateUtil.plusDays(date, periodDays);
            if (!StringUtils.isEmpty(newDate)) {
                stopDate = newDate;
                stopDateValueText.setText(stopDate);
            }
        }
    }

    private void updateBuyDeadline(String date) {
        if (!StringUtils.isEmpty(date)) {
            // The buy deadline is the day before the start date.
            String newDate = DateUtil.minusDays(date, 1);
            if (!StringUtils.isEmpty(newDate)) {
                buyDeadlineValueText.setText(newDate);
            }
        }
    }

    /**
     * 更新理财金额文字显示。
     * @param index  选中的位置
     */
    private void updateMoneyText(int index) {
        // An index outside 0 to 2 keeps the previous moneyWan but still rewrites the label.
        if (index == 0) {
            moneyWan = "50";
        } else if (index == 1) {
            moneyWan = "100";
        } else if (index == 2) {
            moneyWan = "200";
        }
        String money = moneyWan + "万";
        moneyValueText.setText(money);
    }

    private void updatePeriodText() {
        // The label adds one: 119 is shown as "120天".
        String period = (periodDays + 1) + "天";
        periodValueText.setText(period);
    }

    private void updateBuyMoney(int index) {
        String money = "2.5万";
        // The buy amount is 5% of the total: 50万 gives 2.5万 (25000), 100万 gives 5万 and 200万 gives
        // 10万.
        if (index == 0) {
            money = "2.5万";
            buyMoneyAmount = 25000;
        } else if (index == 1) {
            money = "5万";
            buyMoneyAmount = 50000;
        } else if (index == 2) {
            money = "10万";
            buyMoneyAmount = 100000;
        }
        startBuyMoneyText.setText(money);
    }

    /**
     * 限制输入字符长度，汉字按两个字符计算
     */
    private void limitTextLength(Editable editable, EditText editText, int maxLength) {
        if (!TextUtils.isEmpty(editText.getText())) {
            String txt = editText.getText().toString();
            char c[] = txt.toCharArray();
            int counter = 0;
            int length = 0;
            // Counts 2 for code units from 0x4e00 to 0x9fbb and 1 for all others, stopping at the
            // first character that pushes the total past maxLength. For example, with a max of 40,
            // 19 CJK characters (38) followed by "abc" reach 41 at 'c', where counter is 22.
            for (int i = 0; i < c.length; i++) {
                counter++;
                if (c[i] >= 0x4e00 && c[i] <= 0x9fbb) {
                    length += 2;
                } else {
                    length++;
                }
                if (length > maxLength) {
                    break;
                }
            }
            if (length > maxLength) {
                // Deletes from the overflowing character to the end; in the example above, index
                // 21 onward, leaving "ab". Editing the Editable fires afterTextChanged again, and
                // that second pass finds the text within the limit.
                editable.delete(counter - 1, txt.length());
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only CashInfo this screen requested is handled. It is flagged as a start-finance request
        // and given the chosen buy amount as base money before the popup shows.
        if (data instanceof CashInfo && cashInfoRequested) {
            cashInfoRequested = false;
            dismissLoading();
            CashInfo cashInfo = (CashInfo) data;
            cashInfo.setIsStartFinance(true);
            cashInfo.setBase_money(buyMoneyAmount);
            cashInfoHelper.show(this, ruleText, cashInfo);
        }
    }
}
