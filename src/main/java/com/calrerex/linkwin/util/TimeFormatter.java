/*
 * Turns a timestamp into a short Chinese display label relative to the current moment. Each method
 * first compares the local calendar date of now with that of the given date, both formatted with a
 * per-thread yyyy-MM-dd SimpleDateFormat. Same-day items get a minute or hour label.
 * formatRelativeTime gives older items day words, day counts or a plain date, while
 * formatShortTime and formatFullTime hand clock-time patterns to DateUtil.formatDate. The long
 * overloads wrap the milliseconds in a Date.
 */
package com.calrerex.linkwin.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    // 单线程安全，需要用TLS
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // initialValue runs lazily on each thread's first get(). DATE_PATTERN is a
            // compile-time constant, so it is usable here even though it is declared further down.
            return createDateFormat();
        }

        protected SimpleDateFormat createDateFormat() {
            return new SimpleDateFormat(DATE_PATTERN);
        }
    };

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private TimeFormatter() {
    }

    public static String formatRelativeTime(long time) {
        return formatRelativeTime(new Date(time));
    }

    public static String formatRelativeTime(Date date) {
        if (date == null) {
            return "";
        }

        String result = "";
        Calendar cal = Calendar.getInstance();

        String today = dateFormat.get().format(cal.getTime());
        String itemdate = dateFormat.get().format(date);

        if (today.equals(itemdate)) {
            // Integer division truncates: a gap of 2 h 59 min gives 2, so the label is "2小时前", and
            // gaps under an hour fall through to the minute labels.
            int hours = (int) ((cal.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
            if (hours == 0) {
                // Gaps under 60 seconds, such as 45 s, give "刚刚".
                if ((cal.getTimeInMillis() - date.getTime()) / (60 * 1000) < 1) {
                    result = "刚刚";
                } else {
                    long minutes = Math.max((cal.getTimeInMillis() - date.getTime()) / (60 * 1000), 1);
                    result = minutes + "分钟前";
                }
            } else {
                result = hours + "小时前";
            }
        } else {
            // The day count compares whole days since the epoch in UTC, not local calendar dates.
            long dt = date.getTime() / (24 * 60 * 60 * 1000);
            int days = (int) (cal.getTimeInMillis() / (24 * 60 * 60 * 1000) - dt);
            // The count can be 0 even though the local dates differ. In UTC+8, for example, local
            // 23:50 and the next local day's 00:30 fall on the same UTC day. The 40-minute gap
            // then gives "40分钟前".
            if (days == 0) {
                int hours = (int) ((cal.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
                if (hours == 0) {
                    if ((cal.getTimeInMillis() - date.getTime()) / (60 * 1000) < 1) {
                        result = "刚刚";
                    } else {
                        long minutes = Math.max((cal.getTimeInMillis() - date.getTime()) / (60 * 1000), 1);
                        result = minutes + "分钟前";
                    }
                } else {
                    result = hours + "小时前";
                }
            } else if (days == 1) {
                result = "昨天";
            } else if (days == 2) {
                result = "前天";
            } else if ((days > 2) && (days <= 10)) {
                result = days + "天前";
            } else if (days > 10) {
                result = dateFormat.get().format(date);
            }
        }
        return result;
    }

    public static String formatShortTime(long time) {
        return formatShortTime(new Date(time));
    }

    public static String formatShortTime(Date date) {
        if (date == null) {
            return "";
        }

        String result = "";
        Calendar cal = Calendar.getInstance();

        String today = dateFormat.get().format(cal.getTime());
        String itemdate = dateFormat.get().format(date);

        if (today.equals(itemdate)) {
            int hours = (int) ((cal.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
            if (hours == 0) {
                // There is no "刚刚" label here: any gap within the hour is raised to at least 1, so
                // a 20-second gap gives "1分钟前".
                int minutes = (int) Math.max((cal.getTimeInMillis() - date.getTime()) / (60 * 1000), 1);
                result = minutes + "分钟前";
            } else {
                // An item earlier the same day, an hour or more back, is formatted with the HH:mm
                // pattern.
                result = DateUtil.formatDate(date, "HH:mm");
            }
        } else {
            // Any other day, past or future, uses the MM-dd HH:mm pattern.
            result = DateUtil.formatDate(date, "MM-dd HH:mm");
        }
        return result;
    }

    /**
     * Same as formatShortTime except that other days use a pattern that includes the year; only a
     * Date overload exists.
     */
    public static String formatFullTime(Date date) {
        if (date == null) {
            return "";
        }

        String result = "";
        Calendar cal = Calendar.getInstance();

        String today = dateFormat.get().format(cal.getTime());
        String itemdate = dateFormat.get().format(date);

        if (today.equals(itemdate)) {
            int hours = (int) ((cal.getTimeInMillis() - date.getTime()) / (60 * 60 * 1000));
            if (hours == 0) {
                int minutes = (int) Math.max((cal.getTimeInMillis() - date.getTime()) / (60 * 1000), 1);
                result = minutes + "分钟前";
            } else {
                result = DateUtil.formatDate(date, "HH:mm");
            }
        } else {
            result = DateUtil.formatDate(date, "yyyy-MM-dd HH:mm");
        }
        return result;
    }

}
