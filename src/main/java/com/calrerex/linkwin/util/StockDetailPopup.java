/*
 * Shows a drop-down panel of stock statistics under a view and slides its content in from above.
 * showDetail builds the popup once, fills the text fields through fillDetail, then animates
 * translationY from minus the content height to 0. hideAnimated plays the reverse and dismisses
 * afterwards, while dismissNow closes at once and drops the popup. The callback hears onShow after
 * each show and onHide from the dismiss listener, which runs for both hideAnimated and dismissNow.
 */
package com.calrerex.linkwin.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.NumberFormatUtils;

public class StockDetailPopup {
    private PopupWindow popupWindow;
    private View contentView;
    private View bottomView;
    private TextView volumeText;
    private TextView fiveDayText;
    private TextView turnoverText;
    private TextView thirtyDayText;
    private TextView rangeText;
    private TextView week52Text;
    /**
     * Told when the panel opens and closes; may be null.
     */
    private StockDetailPopup2.PopupListener callback;
    /**
     * Non-zero once the first layout has measured the content; used only to decide whether
     * showDetail must wait for layout.
     */
    private int contentHeight = 0;
    /**
     * True while the hide animation and its delayed dismiss are pending, so repeated taps do not
     * start a second hide.
     */
    private boolean animating = false;

    private void bindViews(View rootView) {
        contentView = rootView.findViewById(R.id.main_content);
        bottomView = rootView.findViewById(R.id.bttm_view);
        volumeText = (TextView) rootView.findViewById(R.id.stock_volume_content);
        fiveDayText = (TextView) rootView.findViewById(R.id.stock_5_day_content);
        turnoverText = (TextView) rootView.findViewById(R.id.stock_value_content);
        thirtyDayText = (TextView) rootView.findViewById(R.id.stock_30_day_content);
        rangeText = (TextView) rootView.findViewById(R.id.stock_range_content);
        week52Text = (TextView) rootView.findViewById(R.id.stock_week_52_content);
        // Tapping the area below the content closes the panel with the slide-out animation.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAnimated();
            }
        });
    }

    public void showDetail(View parent, StockDetail detail) {
        if (detail != null) {
            if (popupWindow == null) {
                popupWindow = new PopupWindow();
                View customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_detail_layout, null, true);
                bindViews(customView);
                popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setFocusable(false);
                popupWindow.setAnimationStyle(R.style.TransportAnimation_200);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (callback != null) {
                            callback.onHide();
                        }
                    }
                });
                popupWindow.update();
            }
            fillDetail(detail);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.showAsDropDown(parent);
            if (contentHeight == 0) {
                // first show: wait for layout so the height is known
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the slide-in runs only on the first layout pass, not
                        // on every later relayout.
                        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        contentHeight = contentView.getHeight();
                        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(contentView, "translationY", new float[]{-contentView.getHeight(), 0.0F});
                        animator.start();
                    }
                });
            } else {
                // Later shows reuse the measured view and read the start offset from its current
                // height.
                com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(contentView, "translationY", new float[]{-contentView.getHeight(), 0.0F});
                animator.start();
            }
            if (callback != null) {
                callback.onShow();
            }
        }
    }

    private void fillDetail(StockDetail detail) {
        String volumeStr = "--";
        // Volume depends on stock type. Type 1 divides by 100 and uses 手, type 3 shows the raw
        // count with 股, and other types show --. For example, 123456 for type 1 becomes 1234.56
        // before formatting.
        if (detail.getType() == 1) {
            volumeStr = NumberFormatUtils.formatAmount(detail.getTurnoverVolume() / 100.0, 2) + "手";
        } else if (detail.getType() == 3) {
            volumeStr = NumberFormatUtils.formatAmount(detail.getTurnoverVolume(), 2) + "股";
        }
        volumeText.setText(volumeStr);

        String highest = NumberFormatUtils.formatAmount(detail.getHighPriceY1(), 2);
        // Change ratios are scaled to percentages, so 0.034 becomes 3.4 before signed formatting.
        String fiveDayStr = NumberFormatUtils.formatSigned(detail.getChgD5() * 100.0F);
        fiveDayText.setText(fiveDayStr);

        String tunoverValueStr = "—";
        // Turnover is filled only for types 1 and 2; other types show a dash.
        if (detail.getType() == 1
                || detail.getType() == 2) {
            tunoverValueStr = NumberFormatUtils.formatAmount(detail.getTurnover(), 2);
        }
        turnoverText.setText(tunoverValueStr);

        String thirtyDayStr = NumberFormatUtils.formatSigned(detail.getChgM1() * 100.0F);
        thirtyDayText.setText(thirtyDayStr);
        String rangeStr = NumberFormatUtils.formatAmount(detail.getAmplitude() * 100.0, 2) + "%";
        rangeText.setText(rangeStr);
        String week52Str = NumberFormatUtils.formatSigned(detail.getChgY1() * 100.0F);
        week52Text.setText(week52Str);
    }


    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void hideAnimated() {
        // Ignored when nothing is showing or a hide is already running.
        if (popupWindow != null && popupWindow.isShowing() && !animating) {
            animating = true;
            com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(contentView, "translationY", new float[]{0.0F, -contentView.getHeight()});
            animator.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator a) {
                    super.onAnimationEnd(a);
                    // The popup closes 150 ms after the 500 ms slide ends, and only then is
                    // animating cleared.
                    contentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            animating = false;
                        }
                    }, 150);
                }
            });
            animator.setDuration(500);
            animator.start();
        }
    }

    public void dismissNow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Nulling makes showDetail inflate fresh views next time.
        popupWindow = null;
    }

    public void setCallback(StockDetailPopup2.PopupListener callback) {
        this.callback = callback;
    }
}
