/*
 * Shows a full-width date picker at the bottom of the screen and hands the chosen date back as
 * "yyyy-MM-dd" text. The popup is built on the first show: a cancel and confirm button bar sits
 * above the inflated wheel layout, and a DateTimePicker wraps that layout with its hour, minute
 * and second wheels hidden. Every show sets the wheels again from the stored time text. Both
 * buttons go through onClick. release drops the popup and the picker, so the next show builds them
 * again.
 */
package com.calrerex.linkwin.ui.custom_ui.time_select_view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.SystemUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Bottom popup for picking a date ("yyyy-MM-dd") on the year, month and day wheels of a
 * DateTimePicker. 确定 closes it and calls the confirm listener, 取消 only closes it.
 */
public class TimeSelectDialog implements View.OnClickListener {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private Activity activity;
    private PopupWindow popupWindow;
    private DateTimePicker picker;
    private TextView confirmView;
    private View.OnClickListener confirmListener;
    /**
     * Set through setTime and read in two places: by show, to place the wheels, and by
     * getSelectedTime, which returns it as-is until a picker exists.
     */
    private String time;

    public TimeSelectDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * The date ("yyyy-MM-dd") the wheels start on at the next show; unparsable text starts them
     * on today.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getSelectedTime() {
        if (picker == null) {
            return time;
        }
        // The picker's text comes in "yyyy-MM-dd HH:mm:ss" form and is cut down to the date
        // pattern, so the wheels' zeroed time of day never shows.
        return DateUtil.reformat(picker.getFormattedTime(), "yyyy-MM-dd HH:mm:ss", DATE_PATTERN);
    }

    public void show(View parent) {
        // If the activity is dead, show returns at once and builds nothing.
        if (SystemUtils.isActivityDead(activity)) {
            return;
        }
        // The views are built only once and reused on later shows, until release clears the popup.
        if (popupWindow == null) {
            LinearLayout contentView = new LinearLayout(activity);
            contentView.setOrientation(LinearLayout.VERTICAL);
            contentView.setBackgroundColor(Color.WHITE);
            LinearLayout buttonBar = new LinearLayout(activity);
            TextView cancelView = createButton("取消");
            confirmView = createButton("确定");
            // A width of 0 with weight 1 on each button splits the bar into two equal halves.
            buttonBar.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            buttonBar.addView(confirmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            contentView.addView(buttonBar);
            // The content view is passed as parent so the layout params resolve, but the wheels
            // are not attached yet; the next line adds them below the button bar.
            View wheels = LayoutInflater.from(activity).inflate(R.layout.time_select_ui, contentView, false);
            contentView.addView(wheels);
            wheels.findViewById(R.id.hour).setVisibility(View.GONE);
            wheels.findViewById(R.id.min).setVisibility(View.GONE);
            wheels.findViewById(R.id.second).setVisibility(View.GONE);
            picker = new DateTimePicker(wheels);

            // The popup is focusable. With the background drawable and outside-touchable flag set
            // next, a tap outside closes it like the cancel button does, but without calling any
            // listener.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
        }
        Date date = DateUtil.parseDate(time, DATE_PATTERN);
        // parseDate reads the text as GMT+8 wall time.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // A null parse result leaves the calendar at the current moment, so the wheels open on
        // today.
        if (date != null) {
            calendar.setTime(date);
        }
        // The hour, minute and second are passed as 0 because only the date wheels are visible.
        picker.setDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void release() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Both fields are cleared even when the popup is not showing, so the next show builds new
        // views for the current activity.
        popupWindow = null;
        picker = null;
    }

    @Override
    public void onClick(View v) {
        // Either button closes the popup first. Only the confirm button then calls the listener,
        // which gets the confirm view. Because the picker is kept after closing, getSelectedTime
        // still reads the wheels inside that callback.
        popupWindow.dismiss();
        if (v == confirmView && confirmListener != null) {
            confirmListener.onClick(v);
        }
    }

    private TextView createButton(String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // The 12 dp padding is turned into pixels and truncated; at density 2 that is 24 px on
        // each side.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        return button;
    }
}
