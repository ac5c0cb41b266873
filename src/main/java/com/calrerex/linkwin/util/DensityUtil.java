package com.calrerex.linkwin.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * dp/sp to pixel conversion and screen sizes. Pixel results are rounded to the nearest pixel.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * The screen width less the given total margin in dp.
     */
    public static int getDialogWidth(Activity activity, int marginDp) {
        return getScreenWidth(activity) - dpToPx(activity, marginDp);
    }

    /**
     * The screen width less the given margin in dp on each side.
     */
    public static int getWidthWithMargin(Activity activity, int marginDp) {
        return getScreenWidth(activity) - 2 * dpToPx(activity, marginDp);
    }

    /**
     * The view's top edge in screen coordinates.
     */
    public static int getScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }
}
