/*
 * Picks display colors for price moves by comparing a current value with a reference. Rising and
 * falling colors come either from AppSettings or from fixed color literals whose roles swap with
 * AppSettings.getUpColorMode, and equal values get a neutral or caller-given color. No instances
 * are made; all public methods are static.
 */
package com.calrerex.linkwin.logic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

import com.calrerex.linkwin.base.AppSettings;

public class PriceColorUtil {
    private PriceColorUtil() {
    }


    /**
     * E.g. now 10.5 against yclose 10.0 gives the up color; equal values, or a NaN on either side
     * since every comparison is then false, give the primary text color.
     */
    public static int pickTrendColor(float now, float yclose, int defaultColor) {
        if (now > yclose) {
            return AppSettings.getUpColorValue();
        } else if (now < yclose) {
            return AppSettings.getDownColorValue();
        }
        return AppSettings.getTextPrimaryColor();
    }

    /**
     * Same as pickTrendColor except that equal values get the divider color.
     */
    public static int pickTrendColorAlt(float now, float yclose, int defaultColor) {
        if (now > yclose) {
            return AppSettings.getUpColorValue();
        } else if (now < yclose) {
            return AppSettings.getDownColorValue();
        }
        return AppSettings.getDividerColor();
    }

    /**
     * Up-color mode 0 uses the first literal for rises and the second for falls; any other mode
     * swaps them. Equal values and NaN give the divider color.
     */
    public static int getChangeColor(float close, float pre_close) {
        if (close > pre_close) {
            if (AppSettings.getUpColorMode() == 0) {
                return Color.parseColor("#fc4a4a");
            } else {
                return Color.parseColor("#00d800");
            }
        } else if (close < pre_close) {
            if (AppSettings.getUpColorMode() == 0) {
                return Color.parseColor("#00d800");
            } else {
                return Color.parseColor("#fc4a4a");
            }
        } else {
            return AppSettings.getDividerColor();
        }
    }

    /**
     * Same rule with another pair of literals; equal values and NaN return the caller's
     * defaultColor.
     */
    public static int getChangeColorOr(float close, float pre_close, int defaultColor) {
        if (close > pre_close) {
            if (AppSettings.getUpColorMode() == 0) {
                return Color.parseColor("#e74c3c");
            } else {
                return Color.parseColor("#27ae60");
            }
        } else if (close < pre_close) {
            if (AppSettings.getUpColorMode() == 0) {
                return Color.parseColor("#27ae60");
            } else {
                return Color.parseColor("#e74c3c");
            }
        } else {
            return defaultColor;
        }
    }

    public static int getChangeColor(String change) {
        // The reference is 0, so only the sign decides: e.g. "-1.2" is below 0 and gets the
        // falling color.
        return getChangeColor(NumberFormatUtils.parseFloatSafe(change), 0);
    }

    private static float getDimen(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }

    /**
     * resolveRefs is true, so references are followed to the final value, whose data field holds
     * the color int for a color attribute.
     */
    private static int resolveThemeColor(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        return value.data;
    }

}
