/*
 * Keeps a popup below a TitleBar in which a market tap only moves the highlight, while a ranking
 * tap closes the popup and reports the market and ranking to the listener. show() builds the
 * window on first use and repaints the market highlight before each display. dismiss() throws the
 * window away, so the next show() inflates it again, while the chosen market lives on in
 * marketIndex.
 */
package com.calrerex.linkwin.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;

/**
 * Drop-down under the King title bar for choosing the market (0 A股, 1 港股) and the ranking
 * (positions 0 to 5: 5天盈利, 30天盈利, 总盈利, 月均盈利, 胜率, 得奖次数). Choosing a ranking
 * closes it and reports both choices.
 */
public class KingSwitchPopup implements View.OnClickListener {

    /**
     * The order sets the reported position: index 0 is king_5_ranking, up to index 5 for
     * king_reward_count.
     */
    private static final int[] RANK_IDS = {R.id.king_5_ranking, R.id.king_30_ranking,
            R.id.king_total_ranking, R.id.king_month_earn, R.id.king_win_rate, R.id.king_reward_count};

    private PopupWindow popupWindow;
    private TextView marketA;
    private TextView marketHk;
    /**
     * Kept across dismiss(), so a rebuilt window shows the last market chosen; starts at 0, which
     * is A股.
     */
    private int marketIndex;
    private OnTabSelectListener listener;

    public void setListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void show(FragmentActivity activity, TitleBar titleBar) {
        // Nothing is shown for a dead activity.
        if (SystemUtils.isActivityDead(activity)) {
            return;
        }
        // Built once; dismiss() clears it so the next call rebuilds it.
        if (popupWindow == null) {
            View customView = LayoutInflater.from(activity).inflate(R.layout.king_switch_window_ui, null, true);
            marketA = (TextView) customView.findViewById(R.id.king_market_a);
            marketHk = (TextView) customView.findViewById(R.id.king_market_hk);
            marketA.setOnClickListener(this);
            marketHk.setOnClickListener(this);
            for (int id : RANK_IDS) {
                customView.findViewById(id).setOnClickListener(this);
            }
            // Full screen width and focusable, so the popup takes input away from the screen below
            // while open.
            popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Together with the transparent background, a touch outside the popup closes it.
            popupWindow.setOutsideTouchable(true);
        }
        updateMarket();
        popupWindow.showAsDropDown(titleBar);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Cleared even when the window is not showing, so the next show() builds a new view.
        popupWindow = null;
    }

    @Override
    public void onClick(View v) {
        if (v == marketA || v == marketHk) {
            // A market tap moves the highlight but keeps the window open and reports nothing.
            marketIndex = v == marketA ? 0 : 1;
            updateMarket();
            return;
        }
        for (int i = 0; i < RANK_IDS.length; i++) {
            // Example: with 港股 chosen, a tap on king_win_rate matches at i = 4, closes the window,
            // then calls onTabSelected(1, 4).
            if (v.getId() == RANK_IDS[i]) {
                dismiss();
                if (listener != null) {
                    listener.onTabSelected(marketIndex, i);
                }
            }
        }
    }

    private void updateMarket() {
        marketA.setSelected(marketIndex == 0);
        marketHk.setSelected(marketIndex == 1);
        // The selected state and the text colour both follow marketIndex, so each market tap
        // repaints both labels.
        marketA.setTextColor(marketIndex == 0 ? 0xff3083e5 : 0xff666666);
        marketHk.setTextColor(marketIndex == 1 ? 0xff3083e5 : 0xff666666);
    }

    public interface OnTabSelectListener {
        /**
         * index is the market (0 or 1), and position is the ranking's place in RANK_IDS.
         */
        void onTabSelected(int index, int position);
    }
}
