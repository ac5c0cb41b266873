/*
 * Static helpers that convert between date strings, Date objects and epoch millis, and shift dates
 * by minutes or days. formatDate and parseDate fix the zone at GMT+8, and formatMillis, plusDays
 * and minusDays build on them. reformat, toMillis, daysFromToday and daysBetween use formatters in
 * the device default zone, and every Calendar here also uses the default zone. Most methods catch
 * failures and return null, an empty string or 0; daysBetween instead declares ParseException.
 */
package com.calrerex.linkwin.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * General date utility.
 *
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

    /**
     * Private so the class is used only through its static methods.
     */
    private DateUtil() { }

    /**
     * Formats current date with the specified pattern.
     *
     * @see #formatDate(Date, String)
     */
    public static String formatNow(String pattern) {
        Date now = new Date();
        // Returns null if the pattern is invalid, because formatDate swallows the error.
        return formatDate(now, pattern);
    }

    /** Formats a millis value with the specified pattern. */
    public static String formatMillis(long millis, String pattern) {
        Date date = toDate(millis);
        if (date != null) {
            return formatDate(date, pattern);
        } else {
            return null;
        }
    }

    /**
     * Parses and formats in the same default zone, so the fields carry over as written; with
     * yyyy-MM-dd in and dd/MM out, day and month swap order. A ParseException yields "", and a
     * null input becomes the text "null", which also yields "".
     */
    public static String reformat(String date, String currentPattern, String desiredPattern) {
        String desiredDate = "";
        try {
            Date getInputDate = new SimpleDateFormat(currentPattern).parse(String.valueOf(date));
            desiredDate = new SimpleDateFormat(desiredPattern).format(getInputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desiredDate;
    }

    /** Formats date with the specified pattern in GMT+8. */
    public static String formatDate(Date date, String pattern) {
        String result = null;
        try {
            // Builds a new formatter on every call; a bad pattern or a null date lands in the
            // catch and gives null.
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            result = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null on any failure, including null or empty input; SimpleDateFormat.parse(String)
     * may stop before the end of the text, so trailing characters after a valid date are ignored.
     */
    public static Date parseDate(String date, String pattern) {
        Date result = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            result = df.parse(date);
        } catch (Exception e) {
            // Ignore error
        }
        return result;
    }

    /** Converts millis value to date value. */
    public static Date toDate(long millis) {
        Date date = null;
        try {
            date = new Date(millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Adds one minute through a default-zone Calendar; for example, 1,000 ms becomes 61,000 ms.
     */
    public static long plusOneMinute(long millis) {
        Date date = toDate(millis);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MINUTE, 1);
        return c.getTimeInMillis();
    }

    /**
     * Mirror of plusOneMinute; 61,000 ms becomes 1,000 ms.
     */
    public static long minusOneMinute(long millis) {
        Date date = toDate(millis);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MINUTE, -1);
        return c.getTimeInMillis();
    }

    public static long toMillis(String date) {
        // Parses to midnight in the device zone, not GMT+8; a ParseException returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = sdf.parse(date);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String minusDays(String date, int days) {
        String desiredDate = "";
        // need to hold this format: yyyy-MM-dd
        if(TextUtils.isEmpty(date))
            return desiredDate;

        // Parsed at GMT+8 midnight, shifted by a default-zone Calendar, then formatted back in
        // GMT+8 through formatMillis.
        Date originDate = parseDate(date, "yyyy-MM-dd");
        if(originDate == null)
            return desiredDate;

        Calendar c = Calendar.getInstance();
        c.setTime(originDate);
        // DAY_OF_YEAR addition carries into month and year, so one day before January 1 is
        // December 31 of the year before; a negative days value moves forward.
        c.add(Calendar.DAY_OF_YEAR, -days);
        return formatMillis(c.getTimeInMillis(), "yyyy-MM-dd");
    }

    public static String plusDays(String date, int days) {
        String desiredDate = "";
        // need to hold this format: yyyy-MM-dd
        if(TextUtils.isEmpty(date))
            return desiredDate;

        Date originDate = parseDate(date, "yyyy-MM-dd");
        if(originDate == null)
            return desiredDate;

        Calendar c = Calendar.getInstance();
        c.setTime(originDate);
        // Same path as minusDays with the sign reversed; unparseable or empty input returns "".
        c.add(Calendar.DAY_OF_YEAR, days);
        return formatMillis(c.getTimeInMillis(), "yyyy-MM-dd");
    }

    /**
     * Positive for future dates and negative for past ones, so tomorrow gives 1; empty or
     * unparseable input gives 0.
     */
    public static int daysFromToday(String date) {
        int daysFromToday = 0;
        if(!TextUtils.isEmpty(date)) {
            Date start = toDate(System.currentTimeMillis());
            try {
                Date end = new SimpleDateFormat("yyyy-MM-dd").parse(date);
                daysFromToday = daysBetween(start, end);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return daysFromToday;
    }

    public static int daysBetween(Date smdate, Date bdate) throws ParseException{
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and then re-parsing truncates both dates to midnight in the default zone, so
        // the time of day does not affect the count.
        smdate = sdf.parse(sdf.format(smdate));
        bdate = sdf.parse(sdf.format(bdate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        // Rounding absorbs 23- or 25-hour days where the default zone shifts its clocks; for
        // example, 47 hours is 1.96 days, which rounds to 2.
        long time2 = cal.getTimeInMillis();
        // 1000*3600*24 = 86,400,000 ms per day. Rounded to the nearest whole day.
        long between_days = Math.round((time2-time1)/(1000.0*3600*24));

        // Goes through a string to reach int; a count outside int range would throw
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));
    }
}
