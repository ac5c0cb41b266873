/*
 * Shows three bottom popups for payment flows. One is a plain option list reported by index, one a
 * finance confirmation with four amount labels and a sure callback, and one a recharge chooser
 * that reports balance or online payment as a JSON string. All three share the single popupWindow
 * field and build their own layout only while it is null, so a popup of another kind gets its own
 * view only after the field is cleared. Each show dims the activity window to 0.4 alpha and
 * installs a dismiss listener that restores it. Callers register listeners before showing; without
 * one, a tap just closes the popup.
 */
package com.calrerex.linkwin.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPopupManager implements View.OnClickListener {
    private PopupWindow popupWindow;
    private int selectedIndex = -1;
    private ItemClickListener itemClickListener;
    private PayTypeListener payListener;
    private SureCallback sureListener;
    /**
     * These equal the type numbers sent by the recharge popup's two rows.
     */
    public final static int TYPE_BALANCE=1;
    public final static int TYPE_NET=2;

    public static PayPopupManager newInstance() {
        return new PayPopupManager();
    }


    public void showBottomMenu(final Activity activity, View parent, String[] items, boolean hasDisable) {
        if (SystemUtils.isActivityDead(activity) || items == null || items.length == 0)
            return;
        // The view is built only while popupWindow is null. dismissPopup and closing by outside
        // touch or back clear it, so each call shows its own items and hasDisable.
        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View menuView = inflater.inflate(R.layout.bottom_popupwindow_ui, null, true);
            TextView cancelT = (TextView) menuView.findViewById(R.id.cancel);
            cancelT.setOnClickListener(this);
            LinearLayout itemContainer = (LinearLayout) menuView.findViewById(R.id.item_container);
            TextView itemT;
            ImageView divider;
            for (int i = 0; i < items.length; i++) {
                // Each row is a separate inflate of the item layout; its tag carries the index
                // back to onClick, which casts it to Integer.
                itemT = (TextView) inflater.inflate(R.layout.bottom_item_textview, null);
                itemT.setHeight(DensityUtil.dip2px(activity, 45.0F));
                // With hasDisable the first row is disabled, yet it keeps index 0.
                if (hasDisable && i == 0) {
                    itemT.setEnabled(false);
                }
                itemT.setTag(i);
                itemT.setOnClickListener(this);
                itemT.setText(items[i]);
                itemContainer.addView(itemT, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Dividers go only between rows: n items give n - 1.
                if (i != items.length - 1) {
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
                    divider = new ImageView(activity);
                    divider.setBackgroundColor(activity.getResources().getColor(R.color.line1_v2));
                    itemContainer.addView(divider, lineParams);
                }
            }
            popupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);

        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
                // Only this popup clears the field on dismiss, so an outside touch also forces a
                // rebuild next time; the finance and recharge popups keep their view.
                popupWindow = null;
            }
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showFinancePay(int type,final Activity activity, View parent,
                               String nameStr, String payMoneyStr,
                               final String accountMoneyStr,
                               final String rechargeMoneyStr) {
        if (SystemUtils.isActivityDead(activity) || parent == null)
            return;
        // The view is reused until dismissPopup clears it: title and tip follow type only when the
        // view is built, while the four amounts below are refreshed on every call.
        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View menuView = inflater.inflate(R.layout.finance_pay_dialog_ui, null, true);
            TextView title = (TextView) menuView.findViewById(R.id.finance_name_title);
            TextView tip = (TextView) menuView.findViewById(R.id.finance_tip);
            // type 2 selects the first title and tip pair; any other value, including 1, selects
            // the second.
            if (type==2) {
                title.setText("发起理财");
                tip.setText("充值完成后请使用账户余额完成理财发起");
            }else{
                title.setText("认购理财");
                tip.setText("充值完成后请使用账户余额完成理财认购");

            }
            menuView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            });
            menuView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs before the popup closes.
                    if (sureListener!=null) {
                        sureListener.onSure();
                    }
                    dismissPopup();
                }
            });
            popupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
        ((TextView) popupWindow.getContentView().findViewById(R.id.finance_name)).setText(nameStr);
        ((TextView) popupWindow.getContentView().findViewById(R.id.finance_pay_money)).setText(payMoneyStr);
        ((TextView) popupWindow.getContentView().findViewById(R.id.finance_account_money)).setText(accountMoneyStr);
        ((TextView) popupWindow.getContentView().findViewById(R.id.finance_recharge_money)).setText(rechargeMoneyStr);

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);

        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the activity behind the popup; onDismiss sets alpha back to 1 but, unlike the list
        // menu, keeps popupWindow.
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
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }



    public void showRechargePay(final Activity activity, View parent,String balanceMoney, String netMoney) {
        if (SystemUtils.isActivityDead(activity) || parent == null)
            return;
        // Also kept after an outside-touch dismissal; the labels below are updated again on the
        // next call.
        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View menuView = inflater.inflate(R.layout.bottom_popupwindow_recharge_ui, null, true);
            View cancelT = menuView.findViewById(R.id.cancel);
            cancelT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            });
            View balancePayContainer = menuView.findViewById(R.id.balance_pay_layout);
            balancePayContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (payListener!=null) {
                        // JSONObject accepts the unquoted key and toString quotes it, so the
                        // listener receives {"type":1}; the net row sends {"type":2}.
                        String json="{type:1}";
                        JSONObject result=null;
                        try {
                            result=new JSONObject(json);
                            payListener.onPayType(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // Closes whether or not a listener is set.
                    dismissPopup();
                }
            });
            View netPayContainer = menuView.findViewById(R.id.net_pay_layout);
            netPayContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (payListener!=null) {
                        String json="{type:2}";
                        JSONObject result;
                        try {
                            result=new JSONObject(json);
                            payListener.onPayType(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    dismissPopup();
                }
            });
            popupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
        // An empty or null amount leaves the label as it was, which is the previous call's text
        // while the view is reused; "50" becomes "充值50元".
        if (!TextUtils.isEmpty(balanceMoney)) {
            ((TextView) popupWindow.getContentView().findViewById(R.id.balance_pay)).setText("充值"+balanceMoney+"元");
        }
        if (!TextUtils.isEmpty(netMoney)) {
            ((TextView) popupWindow.getContentView().findViewById(R.id.net_pay)).setText("支付"+netMoney+"元");
        }
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);

        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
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
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Nulled so the next show rebuilds the view; the menu's own dismiss listener does this
            // too.
            popupWindow = null;
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setPayListener(PayTypeListener payListener) {
        this.payListener = payListener;
    }

    public void setSureListener(SureCallback sureListener) {
        this.sureListener = sureListener;
    }

    @Override
    public void onClick(View view) {
        // Only the list menu's rows and cancel reach this handler, since the other popups attach
        // their own listeners. Cancel is told apart by its id and only dismisses.
        if (itemClickListener != null && view.getId() != R.id.cancel) {
            itemClickListener.onPopupItemClick((Integer) view.getTag());
        }
        dismissPopup();
    }

    /**
     * Called by the finance popup's sure button just before it closes.
     */
    public interface SureCallback {
        void onSure();
    }

    /**
     * Receives the JSON text built by the recharge popup, such as {"type":1} for balance.
     */
    public interface PayTypeListener {
        void onPayType(String type);
    }

    /**
     * Receives the tapped row's position in the items array passed to showBottomMenu.
     */
    public interface ItemClickListener {
        void onPopupItemClick(int index);
    }

}
