/*
 * Shows a bottom menu of preset choices, either funding target amounts or investment terms, picked
 * by the type given at construction. The caller learns which position was tapped through the
 * listener set with setListener.
 */
package com.calrerex.linkwin.util;

import android.view.View;

import com.calrerex.linkwin.base.BaseActivity;

public class FinancePickerHelper {
    public static final int TYPE_AMOUNT = 1;
    public static final int TYPE_DAYS = 2;
    private String[] amountOptions = new String[]{"50万", "100万", "200万"}; // 筹资目标
    private String[] dayOptions = new String[]{"60天", "120天", "180天"}; // 投资期限
    private int type;
    private PayPopupManager popup;

    public FinancePickerHelper(int type) {
        this.type = type;
        this.popup = PayPopupManager.newInstance();
    }

    public static FinancePickerHelper create(int type) {
        return new FinancePickerHelper(type);
    }

    public void show(final BaseActivity activity, View anchor) {
        if (SystemUtils.isActivityDead(activity) || anchor == null) {
            return;
        }

        // A popup rebuilt here after dismiss() has no listener, so setListener must be called
        // again before taps are reported.
        if (this.popup == null) {
            this.popup = PayPopupManager.newInstance();
        }
        // Any type other than TYPE_AMOUNT shows the day options.
        this.popup.showBottomMenu(activity, anchor, type == TYPE_AMOUNT
                ? amountOptions : dayOptions, false);
    }

    public void setListener(PayPopupManager.ItemClickListener listener) {
        if (this.popup != null) {
            // A null listener is ignored and any earlier listener stays attached.
            if (listener != null) {
                this.popup.setItemClickListener(listener);
            }
        }
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismissPopup();
        }
        popup = null;
    }
}
