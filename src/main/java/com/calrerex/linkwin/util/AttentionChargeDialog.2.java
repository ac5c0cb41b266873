package com.calrerex.linkwin.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.CashInfo;
import com.calrerex.linkwin.logic.NumberFormatUtils;

/**
 * Bottom popup for choosing an amount in steps of the base money. When startFinance is false it
 * offers a subscription with +/- buttons and an editable field. When it is true it shows a fixed
 * launch amount.
 */
public class AttentionChargeDialog implements View.OnClickListener {
    private View contentView;
    private TextView confirmText;
    private EditText amountEdit;
    private TextView balanceText;
    private TextView rechargeText;
    private TextView rechargeTipText;
    private ImageView minusButton;
    private ImageView addButton;
    private int amount;
    private int baseMoney;
    private float balance;
    private OnAmountSelectedListener listener;
    private boolean startFinance;
    private TextView startBuyMoneyText;

    private PopupWindow popupWindow;

    public static AttentionChargeDialog create() {
        return new AttentionChargeDialog();
    }

    /**
     * 销毁PopupWindow
     */
    public void dismiss() {

        // The window reference is cleared only when it was still showing. A cleared reference
        // makes the next show() inflate and wire the layout again.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show(final Activity activity, View parent, CashInfo cashInfo) {
        // A dead activity or missing cash info shows nothing, and no callback follows.
        if (SystemUtils.isActivityDead(activity) || cashInfo == null) {
            return;
        }

        // The mode is read on every call, but the mode-specific views are set up only when a new
        // window is built below. A reused window keeps the layout of the mode it was built with.
        startFinance = cashInfo.isStartFinance();

        if (popupWindow == null) {
            contentView = LayoutInflater.from(activity).inflate(
                    R.layout.finance_buy_bttm_layout, null, true);

            amountEdit = (EditText) contentView.findViewById(R.id.money);
            balanceText = (TextView) contentView.findViewById(R.id.balance);
            rechargeText = (TextView) contentView.findViewById(R.id.recharge);
            rechargeTipText = (TextView) contentView.findViewById(R.id.recharge_tip);
            confirmText = (TextView) contentView.findViewById(R.id.sure_to_buy);
            confirmText.setOnClickListener(this);
            contentView.findViewById(R.id.cancel).setOnClickListener(this);

            TextView tvFinaceTitle = (TextView) contentView.findViewById(R.id.finance_title);
            startBuyMoneyText = (TextView) contentView.findViewById(R.id.start_buy_money);
            LinearLayout finaceBuyLayout = (LinearLayout) contentView.findViewById(R.id.finace_buy_layout);

            // Only subscribe mode looks up the +/- buttons and the watcher. In launch mode
            // minusButton and addButton stay null.
            if (!startFinance) { // 认购理财
                finaceBuyLayout.setVisibility(View.VISIBLE);
                startBuyMoneyText.setVisibility(View.GONE);
                tvFinaceTitle.setText("理财认购");
                minusButton = (ImageView) contentView.findViewById(R.id.minute);
                // Starts disabled because every show() begins with amount equal to baseMoney, the
                // smallest amount.
                minusButton.setEnabled(false);
                addButton = (ImageView) contentView.findViewById(R.id.add);
                minusButton.setOnClickListener(this);
                addButton.setOnClickListener(this);
                amountEdit.addTextChangedListener(amountWatcher);

            } else { // 发起理财
                finaceBuyLayout.setVisibility(View.GONE);
                startBuyMoneyText.setVisibility(View.VISIBLE);
                tvFinaceTitle.setText("发起理财");
            }

            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.update();
        }

        // Every show() resets the amount to one base step. Float.parseFloat throws if the balance
        // string is null or not numeric.
        baseMoney = cashInfo.getBase_money();
        amount = baseMoney;
        balance = Float.parseFloat(cashInfo.getBalance());

        String baseMoneyText = String.valueOf(baseMoney);

        if (!startFinance) {
            // In subscribe mode this setText fires amountWatcher, which sets the minus button and
            // the recharge state again.
            amountEdit.setText(baseMoneyText);
            amountEdit.setSelection(baseMoneyText.length());
        } else {
            startBuyMoneyText.setText(baseMoneyText);
        }

        balanceText.setText(cashInfo.getBalance());
        updateRechargeState(amount);

        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the activity to 40% while the popup is up. onDismiss puts alpha back to 1.0.
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Minus is enabled only while the typed value is above baseMoney. Text that fails to parse,
     * such as a number beyond int range, leaves the buttons and recharge state as they were.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                try {
                    int value = Integer.parseInt(s.toString());
                    if (value <= baseMoney) {
                        minusButton.setEnabled(false);
                        minusButton.setBackgroundResource(R.drawable.tip_minus_unclick);
                    } else {
                        minusButton.setEnabled(true);
                        minusButton.setBackgroundResource(R.drawable.minute_bg);
                    }
                    updateRechargeState(value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                minusButton.setEnabled(false);
                minusButton.setBackgroundResource(R.drawable.tip_minus_unclick);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        // Reads the typed text first, so the buttons step from what the user typed. Empty text
        // gives 0. Unparsable text keeps the previous amount.
        readAmountFromInput();
        switch (v.getId()) {
            case R.id.minute:
                // The amount is stepped down to a multiple of baseMoney, with baseMoney as the
                // floor. With base 1000: 3500 goes to 3000, 3000 goes to 2000, and 1500 goes to
                // 1000. Below baseMoney nothing changes.
                if (amount >= baseMoney) {
                    int minAcceptValue = amount - baseMoney;
                    if (minAcceptValue < baseMoney) {
                        amount = baseMoney;
                    } else {
                        int remainder = minAcceptValue % baseMoney;
                        if (remainder != 0) {
                            amount -= remainder;
                        } else {
                            amount = minAcceptValue;
                        }
                    }
                    refreshAmountText();
                }
                break;
            case R.id.add:
                // One step up, then rounded down to a multiple. With base 1000, 2500 becomes 3000.
                // baseMoney must not be 0, because % by zero throws ArithmeticException.
                amount += baseMoney;

                int remainder = amount % baseMoney;
                if (remainder != 0) {
                    amount -= remainder;
                }
                refreshAmountText();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure_to_buy:
                if (!startFinance) {
                    // Only subscribe mode checks the amount. It must be a non-zero multiple of
                    // baseMoney.
                    if (amount == 0 || amount % baseMoney != 0) {
                        ToastUtils.showString("请输入" + baseMoney + "的整数倍");
                        return;
                    }
                }

                // The popup closes before the listener runs, so the listener may open other
                // windows.
                dismiss();
                if (listener != null) {
                    listener.onAmountSelected(amount);
                }
                break;
        }
    }

    /**
     * When the balance covers the amount, the shortfall shows 0.00 and the tip is hidden.
     * Otherwise the shortfall is amount minus balance. The button text switches between the
     * pay-directly and recharge wording for the current mode.
     */
    private void updateRechargeState(int amount) {
        if (balance >= amount) {
            rechargeText.setText("0.00");
            rechargeTipText.setVisibility(View.GONE);
            if (!startFinance) {
                confirmText.setText("立即认购");
            } else {
                confirmText.setText("立即发起");
            }
        } else {
            rechargeText.setText(NumberFormatUtils.subtractPlain(amount, balance));
            rechargeTipText.setVisibility(View.VISIBLE);
            if (!startFinance) {
                confirmText.setText("充值认购");
            } else {
                confirmText.setText("充值发起");
            }
        }
    }

    private void refreshAmountText() {
        String amountStr = "";
        // Zero is written as an empty field, so the watcher treats it as empty and disables minus.
        if (amount != 0) {
            amountStr = amount + "";
        }
        amountEdit.setText(amountStr);
        amountEdit.setSelection(amountStr.length());
        updateRechargeState(amount);
    }

    private void readAmountFromInput() {
        String amountStr = amountEdit.getText().toString();
        if (!TextUtils.isEmpty(amountStr)) {
            try {
                amount = Integer.parseInt(amountStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            amount = 0;
        }
    }

    public void setOnAmountSelectedListener(OnAmountSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnAmountSelectedListener {
        void onAmountSelected(int amount);
    }
}
