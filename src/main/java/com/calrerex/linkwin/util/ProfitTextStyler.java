/*
 * Colors amounts and profits on TextViews by their sign. The up and down colors swap when
 * AppSettings.isRedUpMode() is set. colorFor picks the positive, negative or neutral color.
 * setSignColoredText applies it to the number part and the neutral font color to the unit.
 * setProfitBackground picks background drawables by the same sign rule.
 */
package com.calrerex.linkwin.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.logic.NumberFormatUtils;

public class ProfitTextStyler {
    public static ProfitTextStyler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setProfitBackground(float profit, TextView textView) {
        int lossBackground = R.drawable.financel_bg_red;

        // In red-up mode a gain gets the red background and a loss the green one. Otherwise a gain
        // is green and a loss is red.
        int gainBackground = AppSettings.isRedUpMode()
                ? R.drawable.financel_bg_red
                : R.drawable.financel_bg_green;

        if (AppSettings.isRedUpMode()) {
            lossBackground = R.drawable.financel_bg_green;
        }

        // A NaN profit matches no branch and leaves the background unchanged.
        if (profit > 0) {
            textView.setBackgroundResource(gainBackground);
        } else if (profit == 0) {
            textView.setBackgroundResource(AppSettings.getNoChangeDrawable());
        } else if (profit < 0) {
            textView.setBackgroundResource(lossBackground);
        }
    }

    public void setAmountText(TextView textView, String number, String unit) {
        // The fixed value 100f always gives the positive color, whatever the number string holds.
        setSignColoredText(100f, textView, number, unit);
    }

    public int getPositiveColor() {
        // The positive color is color1_v2 in red-up mode and color4_v2 otherwise; getNegativeColor
        // returns the other one.
        return AppSettings.isRedUpMode()
                ? TApplication.getInstance().getResources().getColor(R.color.color1_v2)
                : TApplication.getInstance().getResources().getColor(R.color.color4_v2);

    }

    public int getNegativeColor() {
        return AppSettings.isRedUpMode()
                ? TApplication.getInstance().getResources().getColor(R.color.color4_v2)
                : TApplication.getInstance().getResources().getColor(R.color.color1_v2);
    }

    public int colorFor(float value) {
        int numberColor;
        if (value > 0) {
            numberColor = getPositiveColor();
        } else if (value < 0) {
            numberColor = getNegativeColor();
        } else {
            // Zero, and NaN, which fails both comparisons, get the neutral font2_v2 color.
            numberColor = TApplication.getInstance().getResources().getColor(R.color.font2_v2);
        }
        return numberColor;
    }

    public void setYuanText(int profit, TextView textView) {
        // The integer is shown as is, with no sign or grouping added.
        setSignColoredText(profit, textView, profit + "", "元");
    }

    public void setFormattedAmount(float profit, TextView textView) {
        final String number = NumberFormatUtils.formatSigned(profit);
        setSignColoredText(profit, textView, number, "元");
    }

    public void setFormattedRate(float rate, TextView textView) {
        final String number = NumberFormatUtils.formatTwo(rate);
        setSignColoredText(rate, textView, number, "元");
    }

    private void setSignColoredText(float value, TextView textView, String number, String unit) {
        int numberColor = colorFor(value);
        // 数字部分按数值正负着色，单位部分用默认字体色
        SpannableString builder = new SpannableString(number + unit);
        // Colours the number part by the sign of value. The unit span starts right after the
        // number.
        builder.setSpan(new ForegroundColorSpan(numberColor),
                0, number.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For example, number "+12.5" with unit "元" colors characters 0–5 by sign and 5–6 in
        // font2_v2. An empty unit makes the second span empty.
        builder.setSpan(new ForegroundColorSpan(
                        textView.getResources().getColor(R.color.font2_v2)),
                number.length(), builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
    }

    // 单例
    private static final class SingletonHolder {
        public static final ProfitTextStyler INSTANCE = new ProfitTextStyler();
    }
}
