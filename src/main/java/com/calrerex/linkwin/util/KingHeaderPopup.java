/*
 * Shows a drop-down menu below a given view with links to a weekly ranking, rules and a Q&A page,
 * each opened through Navigator.startDisclaimer. showHeader builds the popup once, and on every
 * call it applies the mode and dims the activity window; the dismiss listener restores the window.
 * onClick closes the popup before navigating, and dismiss drops the popup so the next showHeader
 * rebuilds it.
 */
package com.calrerex.linkwin.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.logic.Navigator;

public class KingHeaderPopup implements View.OnClickListener {

    /**
     * Activity that onClick uses to open pages; replaced on every showHeader.
     */
    private Activity activity;
    private PopupWindow popupWindow;
    private LinearLayout everyWeekLayout;
    private LinearLayout rulesLayout;
    private LinearLayout questionsLayout;
    private View headerLine;
    /**
     * Also picks the rules page: 0 uses the standard rules URL, and any other value uses the HK
     * rules URL.
     */
    private int mode;//1 时隐藏每周排行入口

    public void showHeader(final Activity activity, View parent, int kingMode) {
        if (SystemUtils.isActivityDead(activity)) {
            return;
        }
        this.mode = kingMode;
        this.activity = activity;

        // Views and listeners are created only here, so the dismiss listener keeps the activity
        // passed on the call that built the popup.
        if (this.popupWindow == null) {

            this.popupWindow = new PopupWindow();

            View customView = LayoutInflater.from(activity).inflate(R.layout.king_header, null, true);

            TextView back = (TextView) customView.findViewById(R.id.top_title_icon1);
            TextView refresh = (TextView) customView.findViewById(R.id.top_title_icon2);
            TextView search = (TextView) customView.findViewById(R.id.top_title_icon3);
            everyWeekLayout = (LinearLayout) customView.findViewById(R.id.every_week_ranking);
            rulesLayout = (LinearLayout) customView.findViewById(R.id.king_rules);
            questionsLayout = (LinearLayout) customView.findViewById(R.id.king_questions);
            headerLine = customView.findViewById(R.id.king_header_line);


            // These three title icons get the icon font but no click listeners.
            back.setTypeface(TApplication.getInstance().getIconTypeface());
            refresh.setTypeface(TApplication.getInstance().getIconTypeface());
            search.setTypeface(TApplication.getInstance().getIconTypeface());

            everyWeekLayout.setOnClickListener(this);
            rulesLayout.setOnClickListener(this);
            questionsLayout.setOnClickListener(this);

            popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation1);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                }
            });
            popupWindow.update();
        }
        // Applied on every call because the cached popup may have been built under another mode.
        if (mode == 1) {
            everyWeekLayout.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
        } else {
            everyWeekLayout.setVisibility(View.VISIBLE);
            headerLine.setVisibility(View.VISIBLE);
        }
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);

        // Closing by outside touch also runs the dismiss listener, which puts the alpha back to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        popupWindow.showAsDropDown(parent);
    }

    public void dismiss() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }

        // Nulled even when not showing, so a popup that was already closed by an outside touch is
        // also rebuilt next time.
        this.popupWindow = null;
    }


    @Override
    public void onClick(View v) {
        // Closing first lets the dismiss listener restore the window alpha before the next screen
        // opens.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        switch (v.getId()) {
            case R.id.every_week_ranking:
                Navigator.startDisclaimer(activity, ServerUrls.getKingRankingUrl());
                break;
            case R.id.king_rules:
                if (mode == 0) {
                    Navigator.startDisclaimer(activity, ServerUrls.getKingRulesUrl());
                } else {
                    Navigator.startDisclaimer(activity, ServerUrls.getKingRulesHkUrl());
                }
                break;
            case R.id.king_questions:
                Navigator.startDisclaimer(activity, ServerUrls.getKingQnaUrl());
                break;
            default:
                break;
        }
    }
}
