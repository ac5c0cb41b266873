/*
 * Keeps one static, non-focusable tip popup that shows styled text 50 dp above an anchor view.
 * show with isVisible false hides it. Otherwise show inflates the popup on the first call, or just
 * replaces the text of the existing one and shows it again if it was dismissed. hide always drops
 * the static reference, so the next show inflates from whatever activity it is given.
 */
package com.calrerex.linkwin.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;

/**
 * 价格提示弹窗
 */

public class PriceTipPopup {
    /**
     * This is static, so it is shared by every caller and keeps its content view, inflated from
     * the first activity, until hide.
     */
    private static PopupWindow sTipWindow = null;

    public static void show(View anchorView, Activity activity, SpannableString msg, boolean isVisible) {
        if (activity == null || activity.isFinishing()) return;

        if (!isVisible) {
            hide();
            return;
        }

        if (sTipWindow == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.price_tip_layout, null);
            TextView msgText = (TextView) view.findViewById(R.id.text);
            msgText.setText(msg);

            // Because the popup is not focusable, touches outside it still reach the activity
            // underneath.
            sTipWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
            sTipWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            sTipWindow.setOutsideTouchable(true);
            sTipWindow.update();

            int[] xy = new int[2];
            anchorView.getLocationOnScreen(xy);
            // The tip is placed at the anchor's screen x, and 50 dp (converted to pixels) above
            // the anchor's top edge.
            sTipWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xy[0], xy[1] - DensityUtil.dipToPx(activity, 50.0F));
        } else {
            View view = sTipWindow.getContentView();
            TextView msgText = (TextView) view.findViewById(R.id.text);
            msgText.setText(msg);

            // A popup that is already showing keeps its old position even if the anchor has moved;
            // only its text changes.
            if (!sTipWindow.isShowing()) {
                int[] xy = new int[2];
                anchorView.getLocationOnScreen(xy);
                sTipWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xy[0], xy[1] - DensityUtil.dipToPx(activity, 50.0F));
            }
        }
    }

    public static void hide() {
        if (sTipWindow != null && sTipWindow.isShowing()) {
            sTipWindow.dismiss();
        }

        // This is nulled even when the popup was not showing, so a dismissed popup is never reused
        // after hide.
        sTipWindow = null;
    }
}
