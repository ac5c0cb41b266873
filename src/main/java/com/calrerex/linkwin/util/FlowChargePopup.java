/*
 * Shows a bottom popup offering one, two or three months of a follow charge priced from a
 * FlowPrice, and reports the chosen months and total through OnChargeListener. show builds the
 * views once and reuses them while popup is non-null. It dims the activity window to 0.4 alpha,
 * and the dismiss listener restores it to 1. onClick updates the selection icons and months on a
 * row tap; confirm and cancel both end in hide, which drops the popup so the next show inflates it
 * again.
 */
package com.calrerex.linkwin.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.FlowPrice;

/**
 * 关注充值window
 */
public class FlowChargePopup implements View.OnClickListener {

    /**
     * Null until the first show and again after hide. While non-null, all view fields below are
     * bound.
     */
    private PopupWindow popup;
    private TextView icon1, icon2, icon3;
    private LinearLayout oneMonthLayout, twoMonthLayout, threeMonthLayout;
    private TextView oneMonthMoney, twoMonthMoney, threeMonthMoney;
    private TextView placeholder1, placeholder2;
    private TextView sureButton, cancelButton;
    private FlowPrice price;
    /**
     * Neither show nor hide resets this, so a rebuilt popup keeps the previous selection count
     * while its icons come fresh from the layout.
     */
    private int months = 1; //充值月份, 默认1个月

    private OnChargeListener listener;

    public void show(final Activity activity, View anchorView, FlowPrice flowPrice) {
        if (activity == null || activity.isFinishing()) return;
        if (flowPrice == null) return;

        // The money labels are filled only when the popup is built, but confirm always multiplies
        // by this latest price.
        price = flowPrice;

        if (popup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.attention_charge_window_ui, null, true);
            icon1 = (TextView) view.findViewById(R.id.img1);
            icon2 = (TextView) view.findViewById(R.id.img2);
            icon3 = (TextView) view.findViewById(R.id.img3);
            // The icon typeface is needed so the icon_12/icon_13 strings set in onClick render in
            // that font.
            icon1.setTypeface(TApplication.getInstance().getIconTypeface());
            icon2.setTypeface(TApplication.getInstance().getIconTypeface());
            icon3.setTypeface(TApplication.getInstance().getIconTypeface());
            oneMonthLayout = (LinearLayout) view.findViewById(R.id.one_month);
            twoMonthLayout = (LinearLayout) view.findViewById(R.id.two_month);
            threeMonthLayout = (LinearLayout) view.findViewById(R.id.three_month);
            oneMonthMoney = (TextView) view.findViewById(R.id.one_month_money);
            // Concatenating with "" turns the int into text. With a follow price of 15 the three
            // labels read "15", "30" and "45".
            oneMonthMoney.setText("" + price.getFollow_price());
            twoMonthMoney = (TextView) view.findViewById(R.id.two_month_money);
            twoMonthMoney.setText("" + price.getFollow_price() * 2);
            threeMonthMoney = (TextView) view.findViewById(R.id.three_month_money);
            threeMonthMoney.setText("" + price.getFollow_price() * 3);
            sureButton = (TextView) view.findViewById(R.id.dialog_sure);
            cancelButton = (TextView) view.findViewById(R.id.dialog_cancle);
            placeholder1 = (TextView) view.findViewById(R.id.zhanwei1);
            placeholder2 = (TextView) view.findViewById(R.id.zhanwei2);

            // Label lengths decide which placeholders to hide. Price 40 gives "40", "80", "120": 3
            // > 2, so both are hidden. Price 50 gives "50", "100", "150": 3 is not > 3, but 3 > 2,
            // so only placeholder1 is hidden. Price 5 gives "5", "10", "15": only placeholder1 is
            // hidden.
            int oneLength = oneMonthMoney.getText().toString().length();
            int twoLength = twoMonthMoney.getText().toString().length();
            int threeLength = threeMonthMoney.getText().toString().length();
            if (threeLength > twoLength) {//如果三个月价格的长度大于两个月的长度
                //把两个"月"对齐的占位TextView设置为不可见
                placeholder1.setVisibility(View.INVISIBLE);
                placeholder2.setVisibility(View.INVISIBLE);
            } else if (twoLength > oneLength) {
                //如果两个月价格的长度大于一个月的长度
                //把一个"月"对齐的占位TextView设置为不可见
                placeholder1.setVisibility(View.INVISIBLE);
            }

            oneMonthLayout.setOnClickListener(this);
            twoMonthLayout.setOnClickListener(this);
            threeMonthLayout.setOnClickListener(this);
            sureButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            // The last argument makes the popup focusable, so it takes the back key and touches
            // ahead of the activity.
            popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is what lets PopupWindow dismiss on outside touches on older
            // Android versions.
            popup.setBackgroundDrawable(new ColorDrawable());
            popup.setAnimationStyle(R.style.PopupAnimation);
            popup.setOutsideTouchable(true);
            popup.update();
        }

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popup.setBackgroundDrawable(colorDrawable);

        // The window is dimmed before showing, and the dismiss listener below undoes it whichever
        // way the popup closes.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.4f;
        activity.getWindow().setAttributes(params);

        // The listener is replaced on every show, so it restores the alpha of the activity passed
        // in most recently.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });

        popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * popup is nulled only when it is still showing. After a dismissal by outside touch or the
     * back key, the old popup, its labels and its icon state are reused by the next show.
     */
    public void hide() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }
    }

    public boolean isShowing() {
        return (popup != null && popup.isShowing());
    }

    public void setListener(OnChargeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tapped row gets the icon_13 text and the other two get icon_12. Only months changes
        // state; nothing is sent until confirm.
        switch (v.getId()) {
            case R.id.one_month://1个月
                icon1.setText(v.getResources().getString(R.string.icon_13));
                icon2.setText(v.getResources().getString(R.string.icon_12));
                icon3.setText(v.getResources().getString(R.string.icon_12));
                months = 1;
                break;
            case R.id.two_month://2个月
                icon2.setText(v.getResources().getString(R.string.icon_13));
                icon1.setText(v.getResources().getString(R.string.icon_12));
                icon3.setText(v.getResources().getString(R.string.icon_12));
                months = 2;
                break;
            case R.id.three_month://3个月
                icon3.setText(v.getResources().getString(R.string.icon_13));
                icon1.setText(v.getResources().getString(R.string.icon_12));
                icon2.setText(v.getResources().getString(R.string.icon_12));
                months = 3;
                break;
            case R.id.dialog_cancle://取消
                hide();
                break;
            case R.id.dialog_sure://确定
                if (listener != null) {
                    // The amount is an int product. Example: 3 months at a price of 15 reports 45.
                    listener.onCharge(months, months * price.getFollow_price());
                }

                hide();
                break;
        }
    }


    public interface OnChargeListener {
        void onCharge(int months, int amount);
    }
}
