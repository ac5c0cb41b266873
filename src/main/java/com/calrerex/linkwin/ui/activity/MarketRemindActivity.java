/*
 * Drives a screen for editing one stock's alert rules: price above, price below, percent change,
 * consecutive up or down days, and new high or low over a number of months. Startup reads the
 * stock code from the intent; online it loads stock detail (unless passed in as JSON), then the
 * saved rules, copies them into the shared Remind object, stores it locally and calls refreshUi to
 * link the views to it. Offline it uses the locally stored Remind and the passed stock JSON. The
 * title bar's right button validates the inputs, posts every rule, stores the Remind locally and
 * returns a hasRemind result. lastPrice, set from stock detail or from ObservableHub messages, is
 * the reference for the price hints and validation.
 */
package com.calrerex.linkwin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.b.a.b.Injector;
import com.b.a.annotations.ViewInject;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.dao.RemindDataHelper;
import com.calrerex.linkwin.entity.Remind;
import com.calrerex.linkwin.entity.RemindDetail;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.custom_ui.AutofitTextView;
import com.calrerex.linkwin.ui.custom_ui.HideKeyLayout;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.custom_ui.TabChangeRemind;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.JsonUtil;
import com.calrerex.linkwin.util.NetworkUtils;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PriceTipPopup;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.ToastUtils;
import com.calrerex.linkwin.util.binding.ViewBinder;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public class MarketRemindActivity extends BaseActivity implements Observer {
    /**
     * Intent extra key; when the extra is true, onCreate limits both price inputs to 8 characters.
     */
    public static final String EXTRA_INDEX_STATE = "zhishu_state";
    /**
     * Values behind the consecutive-day tabs; a tab index maps into this array (index 2 gives 5
     * days), and restoreTabSelection maps a stored value back to an index.
     */
    private static final int[] continueDayOptions = new int[]{3, 4, 5};
    /**
     * Values behind the new high and new low tabs, using the same index mapping as
     * continueDayOptions (index 1 gives 6 months).
     */
    private static final int[] monthOptions = new int[]{1, 6, 12};
    /**
     * Read from the intent in onCreate and used only to choose the input length filters.
     */
    private boolean indexState = false;
    @ViewInject(id = R.id.title_bar)
    private TitleBar titleBar;
    @ViewInject(id = R.id.tb_up_over_price_on)
    private ToggleButton upOverPriceOn;
    @ViewInject(id = R.id.et_up_over_price)
    private EditText upOverPriceInput;
    @ViewInject(id = R.id.tb_down_blow_price_on)
    private ToggleButton downBlowPriceOn;
    @ViewInject(id = R.id.et_down_blow_price)
    private EditText downBlowPriceInput;
    @ViewInject(id = R.id.tb_change_over_on)
    private ToggleButton changeOverOn;
    @ViewInject(id = R.id.et_change_over)
    private EditText changeOverInput;
    @ViewInject(id = R.id.tab_continue_up_day)
    private TabChangeRemind continueUpDayTab;
    @ViewInject(id = R.id.tab_continue_down_day)
    private TabChangeRemind continueDownDayTab;
    @ViewInject(id = R.id.tab_new_high_month)
    private TabChangeRemind newHighMonthTab;
    @ViewInject(id = R.id.tab_new_low_month)
    private TabChangeRemind newLowMonthTab;
    @ViewInject(id = R.id.data_view)
    private LinearLayout dataView;
    @ViewInject(id = R.id.no_data_layout)
    private LinearLayout noDataLayout;
    @ViewInject(id = R.id.tv_hint)
    private TextView hintText;
    @ViewInject(id = R.id.tv_hint1)
    private TextView hintTextSecond;
    @ViewInject(id = R.id.main_layout)
    private HideKeyLayout mainLayout;
    private StockDetail stockDetail;
    /**
     * Starts as a fresh Remind that gets the stock code in onCreate; the offline path may replace
     * it with the stored copy or with null, and fetchRemindDetail recreates it if it is null.
     */
    private Remind remind = new Remind();
    private String stockCode;
    /**
     * Reference price for the hints and checks, set only in updateStockInfo; it stays 0 until
     * stock data arrives, so before that the hint percent is 0 and the price checks compare
     * against 0.
     */
    private float lastPrice;
    /**
     * One-shot listener: on the first layout pass after it is added, it removes itself and
     * registers the three inputs with mainLayout, so this waits until the layout exists.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
                            layoutListener);
                    mainLayout.addEditText(changeOverInput);
                    mainLayout.addEditText(downBlowPriceInput);
                    mainLayout.addEditText(upOverPriceInput);
                }
            };
    /**
     * Called when a selected tab is clicked again to deselect it (enabled in bindInputs); it turns
     * off the toggle that matches the tab's id, and ids not listed here do nothing.
     */
    private TabChange.OnCancelListener tabCancelListener = new TabChange.OnCancelListener() {
        @Override
        public void onCancel(int id) {
            if (id == R.id.tab_continue_up_day) {
                ToggleButton onToggle = (ToggleButton) findViewById(R.id.tb_continue_up_day_on);
                onToggle.setChecked(false);
            } else if (id == R.id.tab_continue_down_day) {
                ToggleButton onToggle = (ToggleButton) findViewById(R.id.tb_continue_down_day_on);
                onToggle.setChecked(false);
            } else if (id == R.id.tab_new_high_month) {
                ToggleButton onToggle = (ToggleButton) findViewById(R.id.tb_new_high_month_on);
                onToggle.setChecked(false);
            } else if (id == R.id.tab_new_low_month) {
                ToggleButton onToggle = (ToggleButton) findViewById(R.id.tb_new_low_month_on);
                onToggle.setChecked(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the application here and removed in onDestroy, just as the ObservableHub
        // registration below pairs with deleteObserver there.
        TApplication.getInstance().pushActivity(this, true);
        setContentView(R.layout.market_remind_view);
        Injector.inject(this);
        ObservableHub.getInstance().addObserver(this);

        TextView iconConfirm = (TextView) findViewById(R.id.iv_hint);
        iconConfirm.setTypeface(TApplication.getInstance().getIconTypeface());

        stockCode = getIntent().getStringExtra("extra stock code");
        indexState = getIntent().getBooleanExtra(EXTRA_INDEX_STATE, false);

        // Without a stock code there is nothing to load or submit, so the screen closes at once;
        // the observer is already registered, and onDestroy removes it.
        if (TextUtils.isEmpty(stockCode)) {
            finish();
            return;
        }
        remind.setStockCode(stockCode);

        String stockDataJson = getIntent().getStringExtra("extra stock data");

        // Offline path: both the rules and the stock data must come from local sources.
        if (!NetworkUtils.isNetworkAvailable()) {
            // Replaces the default Remind with the locally stored one, which can be null if this
            // stock was never saved.
            remind = RemindDataHelper.getByStockCode(stockCode);
            if (!TextUtils.isEmpty(stockDataJson)) {
                stockDetail = JsonUtil.fromJson(stockDataJson, StockDetail.class);
            }
            // Both objects are needed to render the screen; otherwise the no-data layout is shown
            // with a network toast using code -1.
            if (remind == null || stockDetail == null) {
                showNoData();
                ToastUtils.showNetResult(TApplication.getInstance(),
                        -1,
                        null);
            } else {
                showDataView();
                refreshUi();
            }
        } else {
            // Online path: loading stays up until a callback dismisses it. Without stock JSON,
            // fetchStockDetail runs first and chains into fetchRemindDetail.
            showLoading(this, false);
            if (TextUtils.isEmpty(stockDataJson)) {
                fetchStockDetail();
            } else {
                stockDetail = JsonUtil.fromJson(stockDataJson, StockDetail.class);
                fetchRemindDetail();
            }
        }

        // Only the two price inputs get the 8-character limit, and only when the index flag is
        // set.
        if (indexState) {
            upOverPriceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            downBlowPriceInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }

        // Tapping the no-data layout retries from the stock detail request, which then chains into
        // the rules request, even if stockDetail is already set.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDataLayout.setVisibility(View.GONE);
                showLoading(MarketRemindActivity.this, false);
                fetchStockDetail();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so the two calls stay paired.
        MobclickAgent.onPageStart("股价提醒");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("股价提醒");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When the window regains focus and LoginStateManager.consumeDialogFlag() returns true,
        // the data is reloaded: the full chain if there is no stock detail yet, otherwise only the
        // rules.
        if (hasFocus && LoginStateManager.consumeDialogFlag()) {
            showLoading(this, false);
            if (stockDetail == null) {
                fetchStockDetail();
            } else {
                fetchRemindDetail();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any price hint popup that updateUpOverHint or updateDownBlowHint may still be
        // showing.
        PriceTipPopup.hide();
        ObservableHub.getInstance().deleteObserver(this);
        TApplication.getInstance().removeActivity(this);
    }

    /**
     * Runs after data loads on every path, so remind must not be null here. Each call rebinds the
     * inputs, adds the tab labels again and registers the layout listener again; updateStockInfo
     * sets lastPrice before the tab selection is restored.
     */
    private void refreshUi() {
        setupRightButton();
        bindInputs();
        updateStockInfo();
        restoreTabSelection();
        setupChangeOverFocus();
    }

    private void showDataView() {
        titleBar.setRightBtnVisibility(View.VISIBLE);
        dataView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Hiding the right title button means nothing can be submitted while there is no data.
     */
    private void showNoData() {
        titleBar.setRightBtnVisibility(View.GONE);
        dataView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
        hintTextSecond.setVisibility(View.VISIBLE);
    }

    private void setupRightButton() {
        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRemind();
            }
        });
    }

    /**
     * Links each toggle and input to the Remind property named in the call, then adds the tab
     * labels and listeners. The layout listener added at the end registers the inputs with
     * mainLayout only after the next layout.
     */
    private void bindInputs() {
        ViewBinder.bindCheckedById(this, R.id.tb_up_over_price_on, remind, "upOverPriceOn");
        ViewBinder.bindTextById(this, R.id.et_up_over_price, remind, "upOverPrice");
        setupUpOverPriceWatcher();

        ViewBinder.bindCheckedById(this, R.id.tb_down_blow_price_on, remind, "downBlowPriceOn");
        ViewBinder.bindTextById(this, R.id.et_down_blow_price, remind, "downBlowPrice");
        setupDownBlowPriceWatcher();

        ViewBinder.bindCheckedById(this, R.id.tb_change_over_on, remind, "changeOverOn");
        ViewBinder.bindTextById(this, R.id.et_change_over, remind, "changeOver");

        // Labels are added in array order, such as the number 3 followed by the day string, so a
        // tab's index matches its position in continueDayOptions.
        for (int day : continueDayOptions) {
            continueUpDayTab.setTabsWithRemind(formatDayLabel(day));
            continueDownDayTab.setTabsWithRemind(formatDayLabel(day));
        }
        ViewBinder.bindCheckedById(this, R.id.tb_continue_up_day_on, remind, "continueUpDayOn");
        ViewBinder.bindCheckedById(this, R.id.tb_continue_down_day_on, remind, "continueDownDayOn");

        for (int month : monthOptions) {
            newHighMonthTab.setTabsWithRemind(formatMonthLabel(month));
            newLowMonthTab.setTabsWithRemind(formatMonthLabel(month));
        }
        ViewBinder.bindCheckedById(this, R.id.tb_new_high_month_on, remind, "newHighMonthOn");
        ViewBinder.bindCheckedById(this, R.id.tb_new_low_month_on, remind, "newLowMonthOn");

        // Listeners are attached before cancel clicks are enabled; a deselect goes to
        // tabCancelListener, which turns the matching toggle off.
        setupTabListeners();
        continueUpDayTab.setCanCancleClick(true);
        continueDownDayTab.setCanCancleClick(true);
        newHighMonthTab.setCanCancleClick(true);
        newLowMonthTab.setCanCancleClick(true);

        continueUpDayTab.setOnCancelListener(tabCancelListener);
        continueDownDayTab.setOnCancelListener(tabCancelListener);
        newHighMonthTab.setOnCancelListener(tabCancelListener);
        newLowMonthTab.setOnCancelListener(tabCancelListener);
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void setupUpOverPriceWatcher() {
        upOverPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint is recomputed on every text change so the percent follows the input.
                updateUpOverHint();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // no-op
            }
        });
        upOverPriceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the input turns its toggle on and shows the hint; leaving it empty
                // turns the toggle off again.
                if (hasFocus) {
                    upOverPriceOn.setChecked(true);
                    updateUpOverHint();
                } else if (StringUtils.isEmpty(upOverPriceInput.getText().toString())) {
                    upOverPriceOn.setChecked(false);
                }
            }
        });
    }

    /**
     * Shows how far the entered price is above lastPrice. Example: lastPrice 10 and input 11 give
     * (11 - 10) * 100 / 10 = 10, which is formatted into the hint. A price below lastPrice hides
     * the popup. The color span runs from character 5 to the end. The last argument is true only
     * for a nonzero price strictly above lastPrice, so an equal price shows 0 with false.
     */
    private void updateUpOverHint() {
        float limitPrice = getInputValue(R.id.et_up_over_price);
        if (limitPrice < lastPrice) {
            PriceTipPopup.hide();
            return;
        }

        float percent = 0;
        if (lastPrice != 0) {
            percent = (limitPrice - lastPrice) * 100 / lastPrice;
        }

        String tip = String.format(getText(R.string.market_remind_hint_up_over_price_range)
                .toString(), percent);
        SpannableString spannableString = new SpannableString(tip);
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color1_v2)), 5,
                tip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        PriceTipPopup.show(upOverPriceInput, this, spannableString,
                limitPrice != 0 && limitPrice > lastPrice);
    }

    private void setupDownBlowPriceWatcher() {
        downBlowPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDownBlowHint();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // no-op
            }
        });
        downBlowPriceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same focus rule as the up-over input: focus turns the toggle on, and leaving the
                // field empty turns it off.
                if (hasFocus) {
                    downBlowPriceOn.setChecked(true);
                    updateDownBlowHint();
                } else if (StringUtils.isEmpty(downBlowPriceInput.getText().toString())) {
                    downBlowPriceOn.setChecked(false);
                }
            }
        });
    }

    /**
     * Mirror of updateUpOverHint for prices below lastPrice. Example: lastPrice 10 and input 9
     * give (10 - 9) * 100 / 10 = 10. A price above lastPrice hides the popup. The last argument is
     * true only for a nonzero price strictly below lastPrice.
     */
    private void updateDownBlowHint() {
        float limitPrice = getInputValue(R.id.et_down_blow_price);
        if (limitPrice > lastPrice) {
            PriceTipPopup.hide();
            return;
        }

        float percent = 0;
        if (lastPrice != 0) {
            percent = (lastPrice - limitPrice) * 100 / lastPrice;
        }

        String tip = String.format(getText(R.string.market_remind_hint_down_blow_price_range)
                .toString(), percent);
        SpannableString spannableString = new SpannableString(tip);
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color4_v2)), 5,
                tip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        PriceTipPopup.show(downBlowPriceInput, this, spannableString,
                limitPrice != 0 && limitPrice < lastPrice);
    }

    private void setupChangeOverFocus() {
        changeOverInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the percent input turns its toggle on; leaving it empty turns it off.
                if (hasFocus) {
                    changeOverOn.setChecked(true);
                } else if (StringUtils.isEmpty(changeOverInput.getText().toString())) {
                    changeOverOn.setChecked(false);
                }
            }
        });
    }

    /**
     * Reads the view's text as a float. Empty text and text that Float.valueOf cannot parse both
     * give 0, so validateInput treats "abc" the same as a zero entry.
     */
    private float getInputValue(int editTextResId) {
        TextView textView = (TextView) findViewById(editTextResId);
        String content = textView.getText().toString();
        float value = 0;
        if (!TextUtils.isEmpty(content)) {
            try {
                value = Float.valueOf(content);
            } catch (Exception e) {
                // no-op
            }
        }
        return value;
    }

    /**
     * Each tab click stores the option at that index in remind and turns the row's toggle on.
     * Example: index 1 on a month tab stores 6.
     */
    private void setupTabListeners() {
        continueUpDayTab.setOnTabChangedListener(new TabChange.OnTabChangedListener() {
            @Override
            public void onTabChanged(int index) {
                remind.setContinueUpDay(continueDayOptions[index]);
                ToggleButton onToggle = (ToggleButton) findViewById(R.id.tb_continue_up_day_on);
                onToggle.setChecked(true);
            }
        });

        continueDownDayTab.setOnTabChangedListener(new TabChange.OnTabChangedListener() {
            @Override
            public void onTabChanged(int index) {
                remind.setContinueDownDay(continueDayOptions[index]);
                ToggleButton onToggle = (ToggleButton) findViewById(R.id.tb_continue_down_day_on);
                onToggle.setChecked(true);
            }
        });

        newHighMonthTab.setOnTabChangedListener(new TabChange.OnTabChangedListener() {
            @Override
            public void onTabChanged(int index) {
                remind.setNewHighMonth(monthOptions[index]);
                ToggleButton onToggle = (ToggleButton) findViewById(R.id.tb_new_high_month_on);
                onToggle.setChecked(true);
            }
        });

        newLowMonthTab.setOnTabChangedListener(new TabChange.OnTabChangedListener() {
            @Override
            public void onTabChanged(int index) {
                remind.setNewLowMonth(monthOptions[index]);
                ToggleButton onToggle = (ToggleButton) findViewById(R.id.tb_new_low_month_on);
                onToggle.setChecked(true);
            }
        });
    }

    /**
     * A tab is selected only when its value is nonzero and its toggle is on. A value missing from
     * the options falls back to index 0 through indexOf, so a stored 7 days selects the 3-day tab.
     */
    private void restoreTabSelection() {
        if (remind.getContinueUpDay() != 0 && remind.isContinueUpDayOn()) {
            int index = indexOf(continueDayOptions, remind.getContinueUpDay());
            continueUpDayTab.setCurrentTab(index);
        }

        if (remind.getContinueDownDay() != 0 && remind.isContinueDownDayOn()) {
            int index = indexOf(continueDayOptions, remind.getContinueDownDay());
            continueDownDayTab.setCurrentTab(index);
        }

        if (remind.getNewHighMonth() != 0 && remind.isNewHighMonthOn()) {
            int index = indexOf(monthOptions, remind.getNewHighMonth());
            newHighMonthTab.setCurrentTab(index);
        }

        if (remind.getNewLowMonth() != 0 && remind.isNewLowMonthOn()) {
            int index = indexOf(monthOptions, remind.getNewLowMonth());
            newLowMonthTab.setCurrentTab(index);
        }
    }

    /**
     * Linear search that returns 0 instead of -1 when nothing matches, so a caller always gets a
     * valid tab index.
     */
    private int indexOf(int[] options, int value) {
        for (int i = 0; i < options.length; i++) {
            if (options[i] == value) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Does nothing until stock detail exists. The text color follows the sign of chg, and
     * lastPrice is refreshed here, so hints and validation use the newest price, including prices
     * pushed through update(). The change is shown as chg * 100, so 0.0123 is passed to
     * formatSigned as 1.23.
     */
    private void updateStockInfo() {
        if (stockDetail == null) {
            return;
        }

        setTextIfView(R.id.stock_name, stockDetail.getName());

        int textColor;
        if (stockDetail.getChg() > 0) {
            textColor = AppSettings.getUpColorValue();
        } else if (stockDetail.getChg() < 0) {
            textColor = AppSettings.getDownColorValue();
        } else {
            textColor = AppSettings.colorForChange(0);
        }

        setTextAndColor(R.id.price,
                NumberFormatUtils.formatTwoDecimals(stockDetail.getLastPrice()),
                textColor);

        lastPrice = stockDetail.getLastPrice();

        AutofitTextView changeTextView = (AutofitTextView) findViewById(R.id.change);
        changeTextView.setText(
                NumberFormatUtils.formatSigned(stockDetail.getChg() * 100));
        changeTextView.setTextColor(textColor);
    }

    private String formatDayLabel(int day) {
        return String.valueOf(day) + getResources().getText(R.string.day);
    }

    private String formatMonthLabel(int month) {
        return String.valueOf(month) + getResources().getText(R.string.month);
    }

    /**
     * Quietly skips a view that is missing or is not a TextView.
     */
    private void setTextIfView(int viewId, String text) {
        View view = findViewById(viewId);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private void setTextAndColor(int viewId, String text, int color) {
        View view = findViewById(viewId);
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(text);
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * On code 0 it stores the stock detail and chains into fetchRemindDetail, which later
     * dismisses loading. On any other code it dismisses loading here, shows no data and toasts the
     * server message.
     */
    private void fetchStockDetail() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    stockDetail = ResponseParser.parseData(result, StockDetail.class);
                    fetchRemindDetail();
                } else {
                    dismissLoading();
                    showNoData();
                    ToastUtils.showNetResult(TApplication.getInstance(),
                            code,
                            ResponseParser.parseMsg(result));
                }
            }
        };
        HttpHelper.getText(ApiUrls.buildStockDetailUrl(stockCode), callback);
    }

    /**
     * On success it shows the data view, copies the server rules into remind and saves a local
     * copy, then rebuilds the UI. If the parsed detail is null, the current remind values are kept
     * and still rendered. On failure it shows the no-data layout.
     */
    private void fetchRemindDetail() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                dismissLoading();
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    showDataView();
                    RemindDetail detail = ResponseParser.parseData(result, RemindDetail.class);
                    // remind can be null here after the offline branch found no stored copy.
                    if (remind == null) {
                        remind = new Remind();
                        remind.setStockCode(stockCode);
                    }
                    if (detail != null) {
                        // The server marks an enabled rule with 1; any other value counts as off.
                        remind.setUpOverPriceOn(detail.getUpto_on() == 1);
                        remind.setUpOverPrice(detail.getUpto());
                        remind.setDownBlowPriceOn(detail.getDownto_on() == 1);
                        remind.setDownBlowPrice(detail.getDownto());
                        remind.setChangeOverOn(detail.getFluctuation_on() == 1);
                        // The fluctuation value is multiplied by 100 before it is stored, so 0.05
                        // becomes 5.
                        remind.setChangeOver(
                                NumberFormatUtils.multiplyExact(detail.getFluctuation(), 100.0F));
                        remind.setContinueUpDayOn(detail.getUpup_on() == 1);
                        remind.setContinueUpDay(detail.getUpup());
                        remind.setContinueDownDayOn(detail.getDowndown_on() == 1);
                        remind.setContinueDownDay(detail.getDowndown());
                        remind.setNewHighMonthOn(detail.getHighest_on() == 1);
                        remind.setNewHighMonth(detail.getHighest());
                        remind.setNewLowMonthOn(detail.getLowest_on() == 1);
                        remind.setNewLowMonth(detail.getLowest());

                        // Saves by stock code: a new local row if none exists, otherwise an
                        // update.
                        if (RemindDataHelper.getByStockCode(stockCode) == null) {
                            RemindDataHelper.add(remind);
                        } else {
                            RemindDataHelper.update(remind);
                        }
                    }
                    refreshUi();
                } else {
                    showNoData();
                    ToastUtils.showNetResult(TApplication.getInstance(),
                            code,
                            ResponseParser.parseMsg(result));
                }
            }
        };
        HttpHelper.getText(ApiUrls.buildRemindGetUrl(stockCode), callback);
    }

    /**
     * Validation can reset remind fields and toggles before anything is sent. All fourteen flags
     * and values go from remind in one post. On code 0 the local copy is saved and the screen
     * finishes with a hasRemind result; otherwise a toast is shown and the screen stays open.
     */
    private void submitRemind() {
        if (!validateInput()) {
            return;
        }

        showLoading(this, false);
        String params = ApiParams.buildAlertRuleParams(
                stockCode,
                remind.isUpOverPriceOn(),
                remind.getUpOverPrice(),
                remind.isDownBlowPriceOn(),
                remind.getDownBlowPrice(),
                remind.isChangeOverOn(),
                remind.getChangeOver(),
                remind.isContinueUpDayOn(),
                remind.getContinueUpDay(),
                remind.isContinueDownDayOn(),
                remind.getContinueDownDay(),
                remind.isNewHighMonthOn(),
                remind.getNewHighMonth(),
                remind.isNewLowMonthOn(),
                remind.getNewLowMonth());

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                dismissLoading();
                int code = ResponseParser.parseCode(result);
                if (code == 0) {
                    if (RemindDataHelper.getByStockCode(stockCode) == null) {
                        RemindDataHelper.add(remind);
                    } else {
                        RemindDataHelper.update(remind);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("hasRemind", hasAnyRemindOn());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showNetResult(TApplication.getInstance(),
                            code,
                            ResponseParser.parseMsg(result));
                }
            }
        };
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.remindSetUrl), params, callback);
    }

    /**
     * True if any of the seven rule toggles in remind is on; a null remind counts as none.
     */
    private boolean hasAnyRemindOn() {
        if (remind == null) {
            return false;
        }
        return remind.isUpOverPriceOn()
                || remind.isDownBlowPriceOn()
                || remind.isChangeOverOn()
                || remind.isContinueDownDayOn()
                || remind.isContinueUpDayOn()
                || remind.isNewLowMonthOn()
                || remind.isNewHighMonthOn();
    }

    /**
     * First clears the stored value of each unchecked rule, then forces off any rule with empty
     * text. Each remaining checked rule must be nonzero, the up price must be at least lastPrice
     * and the down price at most lastPrice. With lastPrice 10, an up price of 9.5 fails and 10
     * passes. It stops at the first failure with a toast, and the earlier resets stay applied.
     */
    private boolean validateInput() {
        if (!upOverPriceOn.isChecked()) {
            remind.setUpOverPrice(0);
        }
        if (!downBlowPriceOn.isChecked()) {
            remind.setDownBlowPrice(0);
        }
        if (!changeOverOn.isChecked()) {
            remind.setChangeOver(0);
        }
        if (StringUtils.isEmpty(upOverPriceInput.getText().toString())) {
            upOverPriceOn.setChecked(false);
            remind.setUpOverPriceOn(false);
            remind.setUpOverPrice(0);
        }
        if (StringUtils.isEmpty(downBlowPriceInput.getText().toString())) {
            downBlowPriceOn.setChecked(false);
            remind.setDownBlowPriceOn(false);
            remind.setDownBlowPrice(0);
        }
        if (StringUtils.isEmpty(changeOverInput.getText().toString())) {
            changeOverOn.setChecked(false);
            remind.setChangeOverOn(false);
            remind.setChangeOver(0);
        }

        if (upOverPriceOn.isChecked()) {
            float upOverPrice = getInputValue(R.id.et_up_over_price);
            if (upOverPrice == 0) {
                ToastUtils.showToastRes(this, R.string.market_remind_hint_wrong_up_over_price1);
                return false;
            }
            if (upOverPrice < lastPrice) {
                ToastUtils.showToastRes(this, R.string.market_remind_hint_wrong_up_over_price);
                return false;
            }
        }
        if (downBlowPriceOn.isChecked()) {
            float downBlowPrice = getInputValue(R.id.et_down_blow_price);
            if (downBlowPrice == 0) {
                ToastUtils.showToastRes(this, R.string.market_remind_hint_wrong_down_blow_price1);
                return false;
            }
            if (downBlowPrice > lastPrice) {
                ToastUtils.showToastRes(this, R.string.market_remind_hint_wrong_down_blow_price);
                return false;
            }
        }
        if (changeOverOn.isChecked()) {
            float changeOver = getInputValue(R.id.et_change_over);
            if (changeOver == 0) {
                ToastUtils.showToastRes(this, R.string.market_remind_hint_wrong_percent1);
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the event point with the view's left, right, top and bottom edges, with the edges
     * counted as inside.
     */
    private boolean isInsideView(MotionEvent event, View view) {
        return event.getX() >= view.getLeft() && event.getX() <= view.getRight()
                && event.getY() >= view.getTop() && event.getY() <= view.getBottom();
    }

    /**
     * Handles ObservableHub messages. Only String data containing "remind_price" is used. For
     * example "remind_priceABC=12.5=0.01" sets the name ABC, price 12.5 and chg 0.01, then
     * refreshes the price area and lastPrice.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof String) {
            String stockData = (String) data;
            if (stockData.contains("remind_price")) {
                // Text after the 12-character "remind_price" prefix: name=price=change
                String[] dataArray = stockData.substring(12).split("=");

                // A StockDetail is created when none exists, even if the message then turns out to
                // be malformed.
                if (stockDetail == null) {
                    stockDetail = new StockDetail();
                }
                // Only a message with exactly three parts is applied; any other count leaves the
                // fields and UI unchanged.
                if (dataArray.length == 3) {
                    stockDetail.setName(dataArray[0]);
                    stockDetail.setLastPrice(NumberFormatUtils.parseFloatSafe(dataArray[1]));
                    stockDetail.setChg(NumberFormatUtils.parseFloatSafe(dataArray[2]));
                    updateStockInfo();
                }
            }
        }
    }
}
