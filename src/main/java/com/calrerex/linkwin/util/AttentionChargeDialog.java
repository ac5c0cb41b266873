package com.calrerex.linkwin.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.FlowPrice;
import com.calrerex.linkwin.logic.NumberFormatUtils;

public class AttentionChargeDialog implements View.OnClickListener{

    private PopupWindow popupWindow;

    private EditText amountEdit;

    public void showChargeDialog(final Activity activity, View parentview, FlowPrice flowPrice) {
        // The popup and its views are built once and reused until dismiss() clears it.
        if (this.popupWindow == null) {
            View customView = LayoutInflater.from(activity).inflate(R.layout.attention_charge_ui, null, true);

            TextView tvsure1 = (TextView) customView.findViewById(R.id.dialog_sure);
            TextView tvcancle = (TextView) customView.findViewById(R.id.dialog_cancle);

            amountEdit = (EditText) customView.findViewById(R.id.et_money);

            tvcancle.setOnClickListener(this);
            tvsure1.setOnClickListener(this);

            // Focusable (last argument) so the amount field can take keyboard input. Input mode
            // and resize let the keyboard push the popup up.
            popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
        amountEdit.setText(""+flowPrice.getFollow_price());
        // Moves the cursor to the end of the prefilled amount.
        final String editable = amountEdit.getText().toString();
        if (!StringUtils.isEmpty(editable)){
            amountEdit.setSelection(editable.length());
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the activity while shown; the dismiss listener restores full alpha.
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
            // Nulling forces a fresh inflate on the next showChargeDialog.
            this.popupWindow = null;
        }
    }

    public boolean isShowing() {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }


    private OnAmountConfirmedListener listener;

    public void setOnConfirmListener(OnAmountConfirmedListener listener) {
        this.listener = listener;
    }

    public interface OnAmountConfirmedListener {
        void onAmountConfirmed(int amount);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_sure) {
            if(this.listener != null) {
                if (!StringUtils.isEmpty(this.amountEdit.getText().toString())) {
                    int amount = NumberFormatUtils.parseIntSafe(this.amountEdit.getText().toString());
                    // Only multiples of 10 pass: 30 is accepted, 25 shows a toast. Returning here
                    // skips the dismiss, so the dialog stays open for correction.
                    if (amount % 10 != 0) {
                        ToastUtils.showToast(v.getContext(), "请输入10的整数倍");
                        return;
                    } else {
                        this.listener.onAmountConfirmed(amount);
                    }
                } else {
                    // An empty field reports 0.
                    this.listener.onAmountConfirmed(0);
                }
            }
        }
        // Cancel, a confirmed amount, or confirm with no listener all close the dialog.
        this.dismiss();
    }

}
