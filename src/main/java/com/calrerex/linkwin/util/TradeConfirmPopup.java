/*
 * Shows a bottom confirmation window for trade steps, worded by a type constant, and returns that
 * type to the listener when the user confirms. show inflates the PopupWindow once and reuses it,
 * then fills the message, detail and button text for the type. It dims the activity window to
 * alpha 0.4 until the window closes. Any button click closes the window, and only the non-cancel
 * button calls the listener, with the type from the latest show.
 */
package com.calrerex.linkwin.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;

public class TradeConfirmPopup implements View.OnClickListener {
    public static final int TYPE_INSUFFICIENT_BALANCE = 1; // 余额不足
    public static final int TYPE_RAISE_FUND = 2; // 众筹理财
    public static final int TYPE_BUY_FUND = 3; // 认购理财
    public static final int TYPE_ADD_TRADE_RECORD  = 4; // 添加交易记录
    public static final int TYPE_REAL_NAME_JOIN = 5; // 参与理财认购需要实名认证
    public static final int TYPE_REAL_NAME_LAUNCH = 6; // 发起理财需要实名认证
    public static final int TYPE_CASH_OUT = 7; // 转出现金
    private TextView messageText;
    private TextView detailText;
    private TextView confirmButton;
    private PopupWindow popup;
    private int type;
    private OnTradeConfirmListener listener;

    public static TradeConfirmPopup create() {
        return new TradeConfirmPopup();
    }

    /**
     * balance is read only for TYPE_INSUFFICIENT_BALANCE, and raiseAmount and subscribeAmount only
     * for the raise and buy types.
     */
    public void show(final Activity activity, View parent, int type, String balance,
                     String raiseAmount, String subscribeAmount) {
        if (SystemUtils.isActivityDead(activity)) {
            return;
        }
        this.type = type;

        // The inflated views are built once and reused, so a branch that sets no text leaves the
        // text from the previous show.
        if (popup == null) {
            View contentView = LayoutInflater.from(activity).inflate(
                    R.layout.my_imitate_trade_popupwindow, null, true);

            contentView.findViewById(R.id.title).setVisibility(View.GONE);
            messageText = (TextView) contentView.findViewById(R.id.content1);
            detailText = (TextView) contentView.findViewById(R.id.content2);
            confirmButton = (TextView) contentView.findViewById(R.id.sure);
            contentView.findViewById(R.id.cancel).setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            popup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // A background drawable together with outside-touchable lets a tap outside close the
            // window; focusable also lets back close it.
            popup.setBackgroundDrawable(new ColorDrawable());
            popup.setAnimationStyle(R.style.PopupAnimation);
            popup.setOutsideTouchable(true);
            popup.update();
        }

        if (type == TYPE_INSUFFICIENT_BALANCE) {
            // With an empty balance the texts from the last show stay in place, but the window is
            // still shown.
            if (!StringUtils.isEmpty(balance)) {
                messageText.setText("您的账户余额不足");
                detailText.setVisibility(View.VISIBLE);
                if (balance != null) {
                    final String tip = "还需充值" + balance + "元";
                    // The highlight skips the four-character prefix "还需充值". For example, balance
                    // "12.50" colors characters 4 to 9.
                    detailText.setText(PriceSpanUtil.applySpan(tip,
                            Color.parseColor("#db0308"),
                            4,
                            4 + balance.length()));
                } else {
                    detailText.setText("");
                }
                confirmButton.setText("确认支付");
            }
        } else if (type == TYPE_RAISE_FUND){
            // Both amounts must be non-empty. The highlights start after "您将发起" (4 characters) and
            // "需要支付认购金额" (8 characters).
            if (!StringUtils.isEmpty(raiseAmount) && !StringUtils.isEmpty(subscribeAmount)) {
                // 您将发起50万的众筹理财
                String tips = "您将发起" + raiseAmount + "万的众筹理财";
                messageText.setText(PriceSpanUtil.applySpan(tips,
                        Color.parseColor("#db0308"),
                        4,
                        4 + raiseAmount.length()));

                tips = "需要支付认购金额" + subscribeAmount + "万元";
                detailText.setVisibility(View.VISIBLE);
                detailText.setText(PriceSpanUtil.applySpan(tips,
                        Color.parseColor("#db0308"),
                        8,
                        8 + subscribeAmount.length()));
                confirmButton.setText("支付");
            }

        } else if (type == TYPE_BUY_FUND){
            if (!StringUtils.isEmpty(raiseAmount) && !StringUtils.isEmpty(subscribeAmount)) {
                try {
                    // raiseAmount is an integer count of yuan. 5000 shows "5" with 千元. A multiple
                    // of 10000 shows a whole count of 万元, for example 500000 gives "50". Anything
                    // else uses float division, for example 15000 gives "1.5".
                    int amountVal = Integer.parseInt(raiseAmount);

                    String realAmount;
                    String unit;
                    if (amountVal == 5000) {
                        realAmount = String.valueOf(amountVal / 1000);
                        unit = "千元";
                    } else {
                        if (amountVal % 10000 == 0) {
                            realAmount = String.valueOf(amountVal / 10000);
                        } else {
                            realAmount = String.valueOf(amountVal / 10000f);
                        }
                        unit = "万元";
                    }
                    // 您的认购金额为50万元
                    String tips = "您的认购金额为" + realAmount + unit;
                    // The highlight starts after the seven-character prefix "您的认购金额为".
                    messageText.setText(PriceSpanUtil.applySpan(tips,
                            Color.parseColor("#db0308"),
                            7,
                            7 + realAmount.length()));
                    detailText.setVisibility(View.VISIBLE);
                    // subscribeAmount is shown as given, with no unit added.
                    detailText.setText("占理财总额的" + subscribeAmount);
                    confirmButton.setText("支付");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        } else if (type == TYPE_ADD_TRADE_RECORD) {
            messageText.setText("是否确定添加交易记录");
            detailText.setVisibility(View.VISIBLE);
            detailText.setText("请认真核对，添加后不允许修改及删除");
            confirmButton.setText("确定");

        } else if (type == TYPE_REAL_NAME_JOIN) {
            messageText.setText("参与理财认购");
            detailText.setVisibility(View.VISIBLE);
            detailText.setText("需要先进行实名认证");
            confirmButton.setText("进入认证");

        } else if (type == TYPE_REAL_NAME_LAUNCH) {
            messageText.setText("发起理财");
            detailText.setVisibility(View.VISIBLE);
            detailText.setText("需要先进行实名认证");
            confirmButton.setText("进入认证");

        } else if (type == TYPE_CASH_OUT) {
            messageText.setText("是否转出现金？");
            // Only the cash-out type hides the detail line. A type matching no branch keeps the
            // previous texts.
            detailText.setVisibility(View.GONE);
            confirmButton.setText("转出");
        }


        // The background is replaced with a transparent drawable on every show.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popup.setBackgroundDrawable(dw);
        // The activity window is dimmed while the popup shows. The dismiss listener set below
        // restores alpha 1.0 on the activity passed to this call.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });
        // The window is placed at the bottom of the window that holds parent.
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 销毁PopupWindow
     */
    public void dismiss() {

        // The popup is cleared only when it is showing, so a hidden popup is kept and reused by
        // the next show.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void setListener(OnTradeConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The window closes before the listener runs, for both buttons.
        dismiss();

        // Cancel only closes the window; any other click confirms with the latest type.
        if (listener != null && v.getId() != R.id.cancel) {
            listener.onConfirm(type);
        }
    }

    public interface OnTradeConfirmListener {
        void onConfirm(int type);
    }
}
