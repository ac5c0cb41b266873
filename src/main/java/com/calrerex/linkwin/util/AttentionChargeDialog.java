/*
 * Builds and shows bottom-anchored popups that let the user pick a money amount and report it to
 * one of two listeners. show inflates the finance layout and resets amount to baseMoney. From then
 * on the amount field, the minus and plus buttons and the recharge hint are kept in step through
 * onClick, amountWatcher, refreshAmountText and updateRechargeState. showChargeDialog inflates a
 * separate layout that reuses amountEdit and routes its buttons through onChargeClick. Both share
 * the popupWindow field and build their views only when it is null, and both dim the activity
 * window to 0.4 alpha until dismissal restores it.
 */
package com.calrerex.linkwin.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.CashInfo;
import com.calrerex.linkwin.entity.FlowPrice;
import com.calrerex.linkwin.logic.NumberFormatUtils;

/**
 * Bottom popup for choosing an amount in steps of the base money. When startFinance is false it
 * offers a subscription with +/- buttons and an editable field. When it is true it shows a fixed
 * launch amount. showChargeDialog shows the other popup of this class: an amount (a multiple of 10)
 * for a flow charge, confirmed or cancelled.
 */
public class AttentionChargeDialog implements View.OnClickListener {

    /**
     * Shared by both popups; dismiss sets it back to null so the next show builds the views again.
     */
    private PopupWindow popupWindow;

    /**
     * Amount input of whichever layout was inflated last.
     */
    private EditText amountEdit;
    private View contentView;
    private TextView confirmText;
    private TextView balanceText;
    private TextView rechargeText;
    private TextView rechargeTipText;
    private ImageView minusButton;
    private ImageView addButton;
    /**
     * Current amount. In subscribe mode the plus and minus buttons step it in multiples of
     * baseMoney; in launch mode it stays at baseMoney.
     */
    private int amount;
    private int baseMoney;
    /**
     * Account balance parsed from CashInfo and compared with the amount to work out the recharge
     * shortfall.
     */
    private float balance;
    private OnAmountSelectedListener listener;
    /**
     * False for the editable subscribe flow, true for the fixed launch amount. It is read on every
     * show, but the visibility that depends on it is set only when the views are inflated.
     */
    private boolean startFinance;
    private TextView startBuyMoneyText;

    public void showChargeDialog(final Activity activity, View parentview, FlowPrice flowPrice) {
        if (this.popupWindow == null) {
            View customView = LayoutInflater.from(activity).inflate(R.layout.attention_charge_ui, null, true);

            TextView tvsure1 = (TextView) customView.findViewById(R.id.dialog_sure);
            TextView tvcancle = (TextView) customView.findViewById(R.id.dialog_cancle);

            amountEdit = (EditText) customView.findViewById(R.id.et_money);

            tvcancle.setOnClickListener(this);
            tvsure1.setOnClickListener(this);

            // Focusable so the EditText can take input; INPUT_METHOD_NEEDED and ADJUST_RESIZE ask
            // for the soft keyboard to be available and the window resized around it.
            popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
        // Refilled on every call, and the cursor goes to the end so typing extends the value.
        amountEdit.setText(""+flowPrice.getFollow_price());
        final String editable = amountEdit.getText().toString();
        if (!StringUtils.isEmpty(editable)){
            amountEdit.setSelection(editable.length());
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the activity behind the popup; the dismiss listener restores full opacity however
        // the popup closes.
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });

        popupWindow.showAtLocation(parentview, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
            // Nulling forces a fresh inflate on the next showChargeDialog or show.
            this.popupWindow = null;
        }
    }

    public boolean isShowing() {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }


    private OnAmountConfirmedListener confirmListener;

    public void setOnConfirmListener(OnAmountConfirmedListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Receives 0 when the field is left empty, otherwise a value that passed the multiple-of-10
     * check.
     */
    public interface OnAmountConfirmedListener {
        void onAmountConfirmed(int amount);
    }

    @Override
    public void onClick(View v) {
        // The charge dialog (attention_charge_ui) has only these two buttons.
        if (v.getId() == R.id.dialog_sure || v.getId() == R.id.dialog_cancle) {
            onChargeClick(v);
            return;
        }
        // In subscribe mode, reads the typed text first, so the buttons step from what the user
        // typed. Empty text gives 0. Unparsable text keeps the previous amount.
        if (!startFinance) {
            readAmountFromInput();
        }
        switch (v.getId()) {
            case R.id.minute:
                // Amounts below baseMoney stay unchanged. Otherwise the amount drops to the
                // previous multiple, never below baseMoney. With base 100: 350 gives 250 with
                // remainder 50, so the amount becomes 300; 150 and 100 both give 100.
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
                // Adds one step and then rounds down to a multiple. With base 100, 300 becomes
                // 400, and 350 becomes 450 minus the remainder 50, which is 400.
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
                // Only subscribe mode validates: zero or a non-multiple of baseMoney shows a toast
                // and keeps the popup open. Launch mode sends the baseMoney set in show.
                if (!startFinance) {
                    if (amount == 0 || amount % baseMoney != 0) {
                        ToastUtils.showString("请输入" + baseMoney + "的整数倍");
                        return;
                    }
                }

                // The popup is closed before the listener runs, so the listener sees it already
                // dismissed.
                dismiss();
                if (listener != null) {
                    listener.onAmountSelected(amount);
                }
                break;
        }
    }

    /**
     * Only the confirm button notifies, and only when a confirm listener is set. Cancel, and
     * confirm without a listener, just dismiss. A rejected amount returns early, so the popup
     * stays open.
     */
    private void onChargeClick(View v) {
        if (v.getId() == R.id.dialog_sure) {
            if(this.confirmListener != null) {
                if (!StringUtils.isEmpty(this.amountEdit.getText().toString())) {
                    // With 125 the toast appears and nothing is sent; 120 is passed to the
                    // listener.
                    int amount = NumberFormatUtils.parseIntSafe(this.amountEdit.getText().toString());
                    if (amount % 10 != 0) {
                        ToastUtils.showToast(v.getContext(), "请输入10的整数倍");
                        return;
                    } else {
                        this.confirmListener.onAmountConfirmed(amount);
                    }
                } else {
                    this.confirmListener.onAmountConfirmed(0);
                }
            }
        }
        this.dismiss();
    }

    public static AttentionChargeDialog create() {
        return new AttentionChargeDialog();
    }

    public void show(final Activity activity, View parent, CashInfo cashInfo) {
        // Nothing is shown when SystemUtils reports the activity dead or the cash info is missing.
        if (SystemUtils.isActivityDead(activity) || cashInfo == null) {
            return;
        }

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

            // This branch runs only when the views are inflated, so the mode seen at that moment
            // decides which controls exist. The minus button and amountWatcher are set up only in
            // subscribe mode.
            if (!startFinance) { // 认购理财
                finaceBuyLayout.setVisibility(View.VISIBLE);
                startBuyMoneyText.setVisibility(View.GONE);
                tvFinaceTitle.setText("理财认购");
                minusButton = (ImageView) contentView.findViewById(R.id.minute);
                // Starts disabled because the amount begins at baseMoney, the lowest allowed
                // value.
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

        // Reset on every show, so an amount from a previous opening is not kept.
        baseMoney = cashInfo.getBase_money();
        amount = baseMoney;
        balance = Float.parseFloat(cashInfo.getBalance());

        String baseMoneyText = String.valueOf(baseMoney);

        if (!startFinance) {
            amountEdit.setText(baseMoneyText);
            amountEdit.setSelection(baseMoneyText.length());
        } else {
            startBuyMoneyText.setText(baseMoneyText);
        }

        balanceText.setText(cashInfo.getBalance());
        // Run once here so the recharge line and the button label match the starting amount before
        // any input.
        updateRechargeState(amount);

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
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
     * Attached only in subscribe mode. It enables minus when the typed value exceeds baseMoney and
     * recomputes the shortfall. The setText in refreshAmountText also passes through here, so the
     * button state follows plus and minus presses too.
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

    private void updateRechargeState(int amount) {
        // With balance 120.5 and amount 500, the shortfall passed to subtractPlain is 379.5. With
        // amount 100 nothing is owed, the hint is hidden and the recharge text reads 0.00.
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
        // Zero is shown as an empty field rather than 0, and readAmountFromInput reads an empty
        // field back as 0.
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
