/*
 * Shows the account balance, lets the user enter a withdrawal amount, and hands a valid amount to
 * the payment screen. The balance string comes from the cached CashInfo at creation. It is
 * refreshed whenever the shared observable hub delivers a new CashInfo or a user-info change. Each
 * edit of the amount field first trims it to two decimals, then compares it with the balance to
 * enable or disable the confirm button and to swap the balance label for an over-balance warning.
 * Pressing confirm re-checks emptiness, the minimum of 20 and the balance before opening the
 * payment page with a URL built from the amount.
 */
package com.calrerex.linkwin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.CashInfo;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.logic.Navigator;
import com.calrerex.linkwin.logic.UserInfoManager;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.PasswordConfirmPopup;
import com.calrerex.linkwin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public class DrawMoneyActivity extends BaseActivity implements Observer{
    private TitleBar titleBar;
    private TextView leftMoneyView;
    private EditText priceInput;
    private TextView drawAllView;
    private TextView confirmView;

    /**
     * Raw balance text taken from CashInfo. It stays null until a CashInfo arrives, and the label
     * then falls back to 0.00.
     */
    private String balance;

    private View parentView;

    private UserEntity userEntity;
    private CashInfo cashInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw_money_layout);
        // Registered here and removed in onDestroy. Without the removal the hub would keep a
        // reference to this activity and keep calling update after it is destroyed.
        ObservableHub.getInstance().addObserver(this);
        TApplication.getInstance().pushActivity(this,true);


        initViews();
        initListeners();

        // Both values are read after initViews because updateBalance writes straight into
        // leftMoneyView.
        userEntity = UserInfoManager.getInstance().fetchUserEntity(DrawMoneyActivity.this);
        cashInfo = UserInfoManager.getInstance().getCashInfo();

        updateBalance();
    }

    private void initViews() {
        titleBar  = (TitleBar) findViewById(R.id.title_bar);
        leftMoneyView = (TextView) findViewById(R.id.left_money);
        priceInput = (EditText) findViewById(R.id.handle_price);
        drawAllView = (TextView) findViewById(R.id.draw_all);
        confirmView = (TextView) findViewById(R.id.confirm_dram);
        parentView = findViewById(R.id.parent_view);

        priceInput.addTextChangedListener(amountWatcher);
        // The button starts disabled. Only updateWithdrawButton re-enables it, after a non-empty
        // amount that does not exceed a non-zero balance.
        confirmView.setBackgroundResource(R.drawable.button_disabled_bg);
        confirmView.setEnabled(false);
    }

    private void initListeners() {
        titleBar.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        drawAllView.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);
    }

    private void updateBalance() {
        // A null cashInfo keeps the previous balance rather than clearing it.
        if (cashInfo != null){
            balance = cashInfo.getBalance();
        }
        leftMoneyView.setText(Html.fromHtml(buildBalanceText(balance)));
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming runs before the button check so the comparison sees the shortened amount.
            // Editing s inside afterTextChanged makes the framework call this watcher again, so
            // each extra decimal is removed on its own pass.
            trimDecimals(s);

            updateWithdrawButton();
        }
    };

    // Keeps at most two digits after the decimal point
    private void trimDecimals(Editable s) {
        // Example: "12.345" has length 6 with the point at index 2; 6 - 2 = 4 > 3, so the last
        // character is deleted, leaving "12.34". A point at index 0 is left as it is.
        String current = s.toString();
        if (!TextUtils.isEmpty(current) && s.length() >= 2) {
            if (current.contains(".")) {
                int len = s.length();
                int index = current.indexOf(".");
                if (index > 0 && len - index > 3) {
                    s.delete(len - 1, len);
                }
            }
        }
    }

    private void updateWithdrawButton() {
        String input = priceInput.getText().toString();
        boolean isBalanceAvailable = false;

        // Empty input restores the balance label and the "draw all" link. A balance that parses
        // to 0 changes nothing here. In both cases the button keeps whatever state it had.
        if (!TextUtils.isEmpty(input)) {
            // Example: with balance "100.00", input "150" disables confirm, hides the balance
            // label and shows the over-balance text in place of the link. Input "50" enables
            // confirm and restores both the link and the label.
            float banlanceFloat = 0F;
            banlanceFloat = NumberFormatUtils.parseFloatSafe(balance);
            if (banlanceFloat != 0F) {
                isBalanceAvailable = true;
            }

            if (isBalanceAvailable) {
                float inputValue = NumberFormatUtils.parseFloatSafe(input);
                if (inputValue > banlanceFloat) {
                    confirmView.setBackgroundResource(R.drawable.button_disabled_bg);
                    confirmView.setEnabled(false);

                    leftMoneyView.setVisibility(View.GONE);
                    drawAllView.setText("输入金额超出账户余额");
                    drawAllView.setEnabled(false);
                } else {
                    confirmView.setBackgroundResource(R.drawable.button_blue_selector_with_radius);
                    confirmView.setEnabled(true);

                    drawAllView.setEnabled(true);
                    drawAllView.setText("提取全部");

                    leftMoneyView.setVisibility(View.VISIBLE);
                    // Re-renders the label, because the balance may have changed while the label
                    // was hidden.
                    updateBalance();

                }
            }
        } else {
            drawAllView.setEnabled(true);
            drawAllView.setText("提取全部");

            leftMoneyView.setVisibility(View.VISIBLE);
            updateBalance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().removeActivity(DrawMoneyActivity.this);
        // Pairs with the registration in onCreate.
        ObservableHub.getInstance().deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause, so the analytics start and end
        // events pair up.
        MobclickAgent.onPageStart("提现");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("提现");
    }


    private String buildBalanceText(String balance){
        StringBuilder sb = new StringBuilder();
        // Example: balance "35.50" renders as 账户余额35.50元， and a null balance renders with 0.00.
        sb.append("账户余额" + (balance == null ? "0.00" : balance) + "元，");
        return sb.toString();
    }



    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.draw_all){
                // setText fires amountWatcher, which updates the button for the full balance. The
                // cursor is moved to the end only when there is text to move past.
                priceInput.setText(balance);
                if (!TextUtils.isEmpty(balance)){
                    priceInput.setSelection(balance.length());
                }
            }else if (v.getId() == R.id.confirm_dram){
                // Confirm re-validates the raw field text rather than relying on the button's
                // enabled state.
                submitWithdraw(priceInput.getText().toString(), null);
            }
        }
    };

    private PasswordConfirmPopup.PasswordListener passwordListener = new PasswordConfirmPopup.PasswordListener() {
        @Override
        public void onPasswordEntered(String password) {
            submitWithdraw(priceInput.getText().toString(), password);
        }
    };



    /**
     * Checks run in order: empty, then below 20, then above the balance. The first failure shows
     * its toast and stops. With no loaded userEntity nothing happens, not even a toast. Example:
     * with balance "100", "15" stops at the minimum, "120" stops at the balance check, and "50"
     * opens PayActivity in draw-money mode with ApiUrls.buildDrawMoneyUrl("50").
     */
    private void submitWithdraw(String amount, String paw) {
        float inputValue = NumberFormatUtils.parseFloatSafe(amount);
        if (userEntity != null) {
            if (TextUtils.isEmpty(amount)) {
                ToastUtils.showString("请输入提款金额");
                return;
            } else if (inputValue < 20) {
                ToastUtils.showString("提款金额不能低于20");
                return;
            } else if (inputValue > NumberFormatUtils.parseFloatSafe(balance)) {
                ToastUtils.showString("提取的金额不能超过余额");
                return;
            }
            Navigator.startPay(DrawMoneyActivity.this, PayActivity.TYPE_DRAW_MONEY, ApiUrls.buildDrawMoneyUrl(amount));
        }
    }


    /**
     * A CashInfo replaces the balance source and refreshes the label. A UserInfoManager
     * notification reloads the user entity, which submitWithdraw needs to be non-null before it
     * does anything.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof CashInfo){
            cashInfo = (CashInfo)data;
            updateBalance();
        }else if (data instanceof UserInfoManager){
            userEntity = UserInfoManager.getInstance().getUserEntity();
            updateBalance();
        }
    }

    /**
     * On each finger-down, the keyboard is hidden when the touch lands outside the focused
     * EditText, and the event then goes through normal dispatch. Other actions go to the window
     * first and fall back to onTouchEvent when no view consumed them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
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
     * Compares the event coordinates with the view's position in the window and its size. The
     * comparisons are strict, so a touch exactly on an edge counts as outside. A null focus, or a
     * focus that is not an EditText, returns false and the keyboard stays. Example: a field at
     * left 40, top 300, 600 wide and 100 high spans x 40–640 and y 300–400, so a touch at (50,
     * 450) is outside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }
}
