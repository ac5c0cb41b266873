/*
 * Fills six wheel views found in a given layout with year, month, day, hour, minute and second
 * choices. It keeps the day wheel's range in step with the month's length and with leap years, and
 * reads the selection back as a date-time string. setDateTime must run before getFormattedTime,
 * since it looks up the wheels that getFormattedTime reads. Wheel positions are indexes: the year
 * is an offset from the static startYear, month and day are zero-based, and the time fields map
 * one to one.
 */
package com.calrerex.linkwin.ui.custom_ui.time_select_view;

import android.view.View;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.util.DateUtil;
import com.calrerex.linkwin.util.DensityUtil;

import java.util.Arrays;
import java.util.List;

public class DateTimePicker {
    /**
     * Static, so every picker shares this range. Set it before setDateTime: the year adapter and
     * every index-to-year conversion below read it, and changing it later shifts which year an
     * index means.
     */
    private static int startYear = 1990;
    private static int endYear = 2100;
    private View view;
    private WheelView yearWVByPop;
    private WheelView monthWVByPop;
    private WheelView dayWVByPop;
    private WheelView hourWVByPop;
    private WheelView minuteWVByPop;
    private WheelView secondWVByPop;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public static int getStartYear() {
        return startYear;
    }

    public static void setStartYear(int startYear) {
        DateTimePicker.startYear = startYear;
    }

    public static int getEndYear() {
        return endYear;
    }

    public static void setEndYear(int endYear) {
        DateTimePicker.endYear = endYear;
    }

    public DateTimePicker(View view) {
        this.view = view;
        setView(view);
    }

    /**
     * month is expected zero-based (0 is January) and day one-based. month goes straight to
     * setCurrentItem and month + 1 is looked up in the lists, while day is lowered by one.
     */
    public void setDateTime(int year, int month, int day, int hour, int min, int sec) {
        String[] _31day = {"1", "3", "5", "7", "8", "10", "12"};
        String[] _30day = {"4", "6", "9", "11"};
        // Months are matched as decimal strings against these two lists. A month in neither list
        // is treated as February.
        final List<String> list_big = Arrays.asList(_31day);
        final List<String> list_little = Arrays.asList(_30day);
        yearWVByPop = (WheelView) view.findViewById(R.id.year);
        monthWVByPop = (WheelView) view.findViewById(R.id.month);
        dayWVByPop = (WheelView) view.findViewById(R.id.day);

        hourWVByPop = (WheelView) view.findViewById(R.id.hour);
        minuteWVByPop = (WheelView) view.findViewById(R.id.min);
        secondWVByPop = (WheelView) view.findViewById(R.id.second);

        NumericAdapter numericAdapter = new NumericAdapter(startYear, endYear);
        yearWVByPop.setAdapter(numericAdapter);
        yearWVByPop.setCyclic(true);
        yearWVByPop.setLabel("年");
        // The index is the offset from startYear, so with startYear 1990 a year of 2024 selects
        // item 34.
        yearWVByPop.setCurrentItem(year - startYear);

        NumericAdapter monthAdapter = new NumericAdapter(1, 12);
        monthWVByPop.setAdapter(monthAdapter);
        monthWVByPop.setCyclic(true);
        monthWVByPop.setLabel("月");
        monthWVByPop.setCurrentItem(month);

        dayWVByPop.setCyclic(true);

        if (list_big.contains(String.valueOf(month + 1))) {
            dayWVByPop.setAdapter(new NumericAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            dayWVByPop.setAdapter(new NumericAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                dayWVByPop.setAdapter(new NumericAdapter(1, 29));
            else
                dayWVByPop.setAdapter(new NumericAdapter(1, 28));
        }
        dayWVByPop.setLabel("日");
        dayWVByPop.setCurrentItem(day - 1);

        hourWVByPop.setAdapter(new NumericAdapter(0, 23));
        hourWVByPop.setCyclic(true);
        hourWVByPop.setLabel("时");
        hourWVByPop.setCurrentItem(hour);

        minuteWVByPop.setAdapter(new NumericAdapter(0, 59));
        minuteWVByPop.setCyclic(true);
        minuteWVByPop.setLabel("分");
        minuteWVByPop.setCurrentItem(min);

        secondWVByPop.setAdapter(new NumericAdapter(0, 59));
        secondWVByPop.setCyclic(true);
        secondWVByPop.setLabel("秒");
        secondWVByPop.setCurrentItem(sec);

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            // newValue is a wheel index, turned back into a year by adding startYear. Only
            // February's length depends on the year, so only that branch can change the day range.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + startYear;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(monthWVByPop
                        .getCurrentItem() + 1))) {
                    dayWVByPop.setAdapter(new NumericAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(monthWVByPop
                        .getCurrentItem() + 1))) {
                    dayWVByPop.setAdapter(new NumericAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0)
                        dayWVByPop.setAdapter(new NumericAdapter(1, 29));
                    else {
                        dayWVByPop.setAdapter(new NumericAdapter(1, 28));
                        // Leaving a leap year while on 29 February moves the day to index 27, the
                        // 28th, so the selection stays inside the new range.
                        if (dayWVByPop.getCurrentItem() > 27) {
                            dayWVByPop.setCurrentItem(27);
                        }
                    }
                }
            }
        };

        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;

                // The day is read before the adapter is replaced so it can be clamped to the new
                // month's length. Going from 31 March to April lands on index 29 (day 30). Going
                // to February of 2023 lands on index 27 (day 28).
                int day = dayWVByPop.getCurrentItem() + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    dayWVByPop.setAdapter(new NumericAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    dayWVByPop.setAdapter(new NumericAdapter(1, 30));
                    if (day > 30) {
                        dayWVByPop.setCurrentItem(29);
                    }
                } else {
                    if (((yearWVByPop.getCurrentItem() + startYear) % 4 == 0 && (yearWVByPop
                            .getCurrentItem() + startYear) % 100 != 0)
                            || (yearWVByPop.getCurrentItem() + startYear) % 400 == 0) {
                        dayWVByPop.setAdapter(new NumericAdapter(1, 29));
                        if(day>29){
                            dayWVByPop.setCurrentItem(28);
                        }

                    } else {
                        dayWVByPop.setAdapter(new NumericAdapter(1, 28));
                        if(day>28)
                        {
                            dayWVByPop.setCurrentItem(27);
                        }
                    }
                }
            }
        };

        yearWVByPop.addChangingListener(wheelListener_year);
        monthWVByPop.addChangingListener(wheelListener_month);

        // 13 dp is converted to pixels for this context's density, then written straight to each
        // wheel's textSize field.
        int textSize = DensityUtil.dipToPx(yearWVByPop.getContext(), 13f);

        dayWVByPop.textSize = textSize;
        monthWVByPop.textSize = textSize;
        yearWVByPop.textSize = textSize;
        hourWVByPop.textSize = textSize;
        minuteWVByPop.textSize  = textSize;
        secondWVByPop.textSize = textSize;

    }

    public String getFormattedTime() {
        StringBuffer sb = new StringBuffer();
        // Builds an unpadded string such as 2024-3-5 9:7:0 from the indexes. It then passes that
        // string through DateUtil.reformat with the same pattern for input and output.
        sb.append((yearWVByPop.getCurrentItem() + startYear)).append("-")
                .append((monthWVByPop.getCurrentItem() + 1)).append("-")
              .append((dayWVByPop.getCurrentItem() + 1)).append(" ").append(hourWVByPop.getCurrentItem()).append(":")
                .append(minuteWVByPop.getCurrentItem()).append(":").append(secondWVByPop.getCurrentItem());
        String formatted = DateUtil.reformat(sb.toString(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        return formatted;
    }


}
