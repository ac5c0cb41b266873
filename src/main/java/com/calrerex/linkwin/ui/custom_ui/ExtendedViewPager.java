/*
 * ViewPager that, for a TouchImageView child, returns canScrollImage(-dx) as its scroll check, so
 * the pager leaves the drag to the image while that returns true; other views get the default
 * check.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ExtendedViewPager extends ViewPager {
    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

        if (v instanceof TouchImageView) {
            TouchImageView zoomedImgView = (TouchImageView)v;
            return zoomedImgView.canScrollImage(-dx);
        }

        return super.canScroll(v, checkV, dx, x, y);
    }
}
