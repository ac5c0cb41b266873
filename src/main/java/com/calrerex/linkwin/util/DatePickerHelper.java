/*
 * Builds and shows a DatePickerDialog preset to a "yyyy-MM-dd" string, which is read in GMT+8 and
 * falls back to the current moment when it cannot be parsed. The three show methods differ only in
 * the selectable range: an optional minimum of now, a fixed window from 2000-01-01 up to now, or a
 * minimum given by the caller. The dialog field holds the most recently built dialog so dismiss
 * can cancel it. The picked date goes straight to the caller's OnDateSetListener.
 */
package com.calrerex.linkwin.util;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.widget.DatePicker;

import com.calrerex.linkwin.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Helper class used to pick date.
 *
 */
public class DatePickerHelper {

    /**
     * Overwritten by every show call; dismiss clears it only when the dialog is still on screen.
     */
    private DatePickerDialog dialog;

    /**
     * Each call returns a new instance, so separate helpers never share a dialog.
     */
    public static DatePickerHelper create() {
        return new DatePickerHelper();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // Uses cancel, not dismiss, so the dialog's cancel path runs before the reference is
            // dropped.
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Shows date picker with the provided date.
     *
     * @param activity calling activity
     * @param listener callback when date selected
     * @param fromNow initial date value
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showFromNow(Context activity, DatePickerDialog.OnDateSetListener listener, String fromNow,
            int titleResId, boolean minToday) {
        // A null, empty or non-matching string makes parseDate return null, so the picker opens on
        // today.
        Date now = DateUtil.parseDate(fromNow, "yyyy-MM-dd");
        if (now == null) {
            now = new Date();
        }
        // Uses the same GMT+8 zone that parseDate used, so the parsed midnight reads back as the
        // same calendar day on any device; a March input yields month 2 because Calendar months
        // start at 0.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));

        c.setTime(now);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // DatePickerDialog also takes a zero-based month, so the fields pass through unchanged.
        dialog = new DatePickerDialog(activity, listener, year, month, day);
        dialog.setTitle(titleResId);

        if (minToday) {// Shows today onwards
            DatePicker dp = dialog.getDatePicker();
            try {
                // The minimum is now minus one second, which blocks earlier days and keeps today
                // selectable; if this throws, the dialog still opens with no lower bound.
                dp.setMinDate(System.currentTimeMillis() - 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // setCalendarViewShown only exists from API 11, hence this check and the @TargetApi
        // annotation; hiding the calendar leaves only the spinners.
        if (Build.VERSION.SDK_INT >= 11) {
            dialog.getDatePicker().setCalendarViewShown(false);
        }

        dialog.show();
    }

    /**
     * Shows date picker with the provided date.
     *
     * @param activity calling activity
     * @param listener callback when date selected
     * @param fromNow initial date value
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showWithRange(Context activity, DatePickerDialog.OnDateSetListener listener, String fromNow, int titleResId) {
        Date now = DateUtil.parseDate(fromNow, "yyyy-MM-dd");
        if (now == null) {
            now = new Date();
        }
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        c.setTime(now);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        dialog = new DatePickerDialog(activity, listener, year, month, day);
        dialog.setTitle(titleResId);

        DatePicker dp = dialog.getDatePicker();
        try {
            // Caps selection at the current instant; the lower bound comes from toMillis, which
            // parses in the device zone and returns 0, the epoch, if parsing fails.
            dp.setMaxDate(System.currentTimeMillis());
            dp.setMinDate(DateUtil.toMillis("2000-01-01"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= 11) {
            dialog.getDatePicker().setCalendarViewShown(false);
        }

        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showWithMinDate(Context activity, DatePickerDialog.OnDateSetListener listener, String fromNow, int titleResId, long minDate) {
        // Ignores the call, including its new arguments, while an earlier dialog from this helper
        // is still showing, so repeated taps do not stack dialogs.
        if(dialog != null && dialog.isShowing()) {
            // current date picker window is showing
            return;
        }
        Date now = DateUtil.parseDate(fromNow, "yyyy-MM-dd");
        if (now == null) {
            now = new Date();
        }
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));

        c.setTime(now);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        dialog = new DatePickerDialog(activity, listener, year, month, day);
        dialog.setTitle(titleResId);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnim); // DialogAnim

        DatePicker dp = dialog.getDatePicker();
        try {
            // minDate is in epoch milliseconds; on failure the dialog opens unbounded.
            dp.setMinDate(minDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= 11) {
            dialog.getDatePicker().setCalendarViewShown(false);
        }
        dialog.show();
    }
}
