/*
 * Keeps the page moving off to the left at full size while the page coming from the right stays in
 * place, fading in and growing from half size.
 */
package com.calrerex.linkwin.ui.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleFadeTransformer implements ViewPager.PageTransformer {
    private float minScale = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (position < -1) { // position < -1
            com.nineoldandroids.view.ViewHelper.setAlpha(page, 0);
            com.nineoldandroids.view.ViewHelper.setRotationX(page, 0);
        } else if (position <= 0) { // [-1,0]
            com.nineoldandroids.view.ViewHelper.setAlpha(page, 1);
            com.nineoldandroids.view.ViewHelper.setTranslationX(page, 0);
            com.nineoldandroids.view.ViewHelper.setScaleX(page, 1);
            com.nineoldandroids.view.ViewHelper.setScaleY(page, 1);

        } else if (position <= 1) { // (0,1]
            com.nineoldandroids.view.ViewHelper.setAlpha(page, 1 - position);
            // Shifting by -position times the width cancels ViewPager's offset so the page sits
            // under the current one; at position 0.5 alpha is 0.5, the shift is half a width and
            // the scale is 0.5 + 0.5 * 0.5 = 0.75.
            com.nineoldandroids.view.ViewHelper.setTranslationX(page, pageWidth * -position);
            // 位于中间可视状态中的page进行缩小
            float scaleFactor = minScale + (1 - minScale) * (1 - Math.abs(position));
            com.nineoldandroids.view.ViewHelper.setScaleY(page, scaleFactor);
            com.nineoldandroids.view.ViewHelper.setScaleX(page, scaleFactor);

        } else { // position > 1
            com.nineoldandroids.view.ViewHelper.setAlpha(page, 0);
            com.nineoldandroids.view.ViewHelper.setScaleX(page, 1);
            com.nineoldandroids.view.ViewHelper.setScaleY(page, 1);
        }
    }
}
