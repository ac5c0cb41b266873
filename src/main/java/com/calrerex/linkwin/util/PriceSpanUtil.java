/*
 * Builds colored SpannableStrings for price figures and picks a color from the sign of a value:
 * one color for zero, one for rises and one for falls. Most helpers format a number, append a unit
 * and multiply by 100 when the unit is the percent sign. They then color either the whole text or
 * only the part after a base label through applySpan.
 */
package com.calrerex.linkwin.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.calrerex.linkwin.logic.NumberFormatUtils;

import java.math.BigDecimal;

public class PriceSpanUtil {
    public static final String PERCENT_SIGN = "%";
    public static final String EMPTY_TEXT = "";

    public static int getChangeColor(float changeValue) {
        if (changeValue == 0) {
            return Color.parseColor("#99000000");
        } else if (changeValue > 0) {
            return Color.parseColor("#f44336");
        } else {
            return Color.parseColor("#06b489");
        }
    }

    /**
     * An empty or null source gives an empty span. Otherwise start and end must lie within source,
     * and the color covers exactly that range.
     */
    public static SpannableString applySpan(String source, int color, int start,
                                            int end) {
        if (StringUtils.isEmpty(source)) {
            return new SpannableString(EMPTY_TEXT);
        }
        SpannableString spannableString = new SpannableString(source);
        spannableString.setSpan(
                new ForegroundColorSpan(color),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    
    public static SpannableString buildColoredText(String baseText, String separator, String suffix) {
        if (StringUtils.isEmpty(baseText)) {
            return new SpannableString(EMPTY_TEXT);
        }
        // Only the separator and suffix get the zero color. With base 12.5, separator / and suffix
        // x, the text is 12.5/x and the span runs from index 4 to 6.
        String wholeString = baseText + separator + suffix;
        int separatorStart = baseText.length();
        return applySpan(wholeString, getChangeColor(0), separatorStart, wholeString.length());
    }

    public static SpannableString formatValueWithUnit(float value, String unit) {
        // unit must not be null. A fraction becomes a percentage: 0.0525 with % becomes 5.25
        // before two-decimal formatting.
        if (unit.equals(PERCENT_SIGN)) {
            value *= 100;
        }
        String text = NumberFormatUtils.formatTwo(value) + unit;
        return applySpan(text, getChangeColor(0), 0, text.length());
    }

    public static SpannableString formatRate(String original) {
        if (StringUtils.isEmpty(original)) {
            return new SpannableString(EMPTY_TEXT);
        } else if (!NumberFormatUtils.isDigits(original)) {
            // Text that fails isDigits goes through buildColoredText with empty parts. That places
            // a zero-length span at the end, so the text keeps its default color.
            return buildColoredText(original, EMPTY_TEXT, EMPTY_TEXT);
        }
        // Digit text always gets the rise color, since 1 is positive.
        return applySpan(original, getChangeColor(1), 0, original.length());
    }

    public static SpannableString formatWithColor(String text, float value) {
        return applySpan(text, getChangeColor(value), 0, text.length());
    }

    public static SpannableString formatValueWithUnitColor(float value, String unit, float changeValue) {
        if (unit.equals(PERCENT_SIGN)) {
            value *= 100;
        }
        String text = NumberFormatUtils.formatTwo(value) + unit;
        return applySpan(text, getChangeColor(changeValue), 0, text.length());
    }

    public static String formatSignedNumber(float value, boolean positive) {
        String prefix = "";
        if (positive && value > 0) {
            prefix = "+";
        }
        // Rounds half up to a whole number, away from zero. With positive set, 2.5 gives +3; -2.5
        // gives -3, and 0 gives 0 with no sign.
        return prefix + new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    public static SpannableString formatChangeText(String base, float value, float colorValue, String unit) {
        if (StringUtils.isEmpty(base)) {
            return new SpannableString(EMPTY_TEXT);
        }
        if (unit.equals(PERCENT_SIGN)){
            value = value * 100;
        }
        String text;
        // Uses three decimals when hasMoreThanTwoDecimals reports the scaled value needs more than
        // two. The color comes from colorValue, not value, so the sign of another figure can drive
        // it.
        if (NumberFormatUtils.hasMoreThanTwoDecimals(value)) {
            text = base + NumberFormatUtils.formatThree(value) + unit;
        } else {
            text = base + NumberFormatUtils.formatTwo(value) + unit;
        }
        return applySpan(text, getChangeColor(colorValue), base.length(), text.length());
    }
    
    public static SpannableString formatSuffixText(String base, float value, String unit) {
        if (StringUtils.isEmpty(base)) {
            return new SpannableString(EMPTY_TEXT);
        }
        if (unit.equals(PERCENT_SIGN)){
            value = value * 100;
        }
        String text;
        text = base + NumberFormatUtils.formatTwo(value) + unit;
        // Unlike formatChangeText, the color follows the sign of the scaled value itself.
        return applySpan(text, getChangeColor(value), base.length(), text.length());
    }
    
}
