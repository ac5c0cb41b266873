/*
 * Turns pages like faces of a cube: a page at position 0 or below swings about its right edge, a
 * page in (0, 1] about its left edge, both by 90 * position degrees around the vertical axis, so
 * position -0.5 gives -45 degrees. Pages beyond position 1 are left as they are.
 */
package com.calrerex.linkwin.ui.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class PivotRotateTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        if (position <= 0) {
            // 设置旋转中心点
            com.nineoldandroids.view.ViewHelper.setPivotX(view, view.getMeasuredWidth());
            com.nineoldandroids.view.ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
            com.nineoldandroids.view.ViewHelper.setRotationY(view, 90 * position);
        } else if (position <= 1) { // (0,1]
            com.nineoldandroids.view.ViewHelper.setPivotX(view, 0);
            com.nineoldandroids.view.ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);// 设置旋转中心点
            com.nineoldandroids.view.ViewHelper.setRotationY(view, 90 * position);
        }
    }
}
