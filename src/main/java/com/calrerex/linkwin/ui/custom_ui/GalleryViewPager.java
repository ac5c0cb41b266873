/*
 * A ViewPager whose pages shrink vertically and fade as they move away from the centre, measured
 * no wider than 60% of the screen. init reads the display metrics that onMeasure needs and
 * installs the page transformer.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GalleryViewPager(Context context) {
        super(context);
        init();
    }

    private DisplayMetrics displayMetrics;

    private void init() {
        displayMetrics = getContext().getResources().getDisplayMetrics();
        setPageTransformer(true, new ScalePageTransformer());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST caps the pager's width at 60% of the screen width, for example 648 px on a 1080
        // px screen, whatever width the parent offered.
        int width = View.MeasureSpec.makeMeasureSpec((int) (displayMetrics.widthPixels * 0.6),
                MeasureSpec.AT_MOST);
        super.onMeasure(width, heightMeasureSpec);
    }

    private class ScalePageTransformer implements PageTransformer {

        private static final float MIN_SCALE = 0.8f;
        private static final float MIN_ALPHA = 0.5f;

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void transformPage(View page, float position) {
            // Outside [-1, 1] pages rest at 0.8 height and 0.5 alpha. Inside, both grow linearly
            // towards 1 at the centre, so position 0.5 gives scale 0.9 and alpha 0.75. Only scaleY
            // changes; width is untouched.
            if (position < -1.0f) {
                page.setScaleY(MIN_SCALE);
                page.setAlpha(MIN_ALPHA);
            } else if (position == 0.0f) {
                page.setScaleY(1.0f);
                page.setAlpha(1.0f);
            } else if (position <= 1.0f) {
                float scale = MIN_SCALE + (1.0f - Math.abs(position)) * (1.0f - MIN_SCALE);
                float alpha = MIN_ALPHA + (1.0f - Math.abs(position)) * (1.0f - MIN_ALPHA);
                page.setScaleY(scale);
                page.setAlpha(alpha);
            } else {
                page.setScaleY(MIN_SCALE);
                page.setAlpha(MIN_ALPHA);
            }
        }
    }
}
