package com.calrerex.linkwin.ui.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleFadeTransformer implements ViewPager.PageTransformer {
    private float minScale = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        // Pages more than one width away on either side end with a first value of 0; only (0,1]
        // gets a position-dependent scale.
        if (position < -1) { // position < -1
            com.d.c.a_2.a(page, 0);
            com.d.c.a_2.e(page, 0);
        } else if (position <= 0) { // [-1,0]
            com.d.c.a_2.a(page, 1);
            com.d.c.a_2.i(page, 0);
            com.d.c.a_2.g(page, 1);
            com.d.c.a_2.h(page, 1);

        } else if (position <= 1) { // (0,1]
            com.d.c.a_2.a(page, 1 - position);
            // The offset grows with position: half a page to the right gives -0.5 times the width.
            com.d.c.a_2.i(page, pageWidth * -position);
            // 位于中间可视状态中的page进行缩小
            float scaleFactor = minScale + (1 - minScale) * (1 - Math.abs(position));
            com.d.c.a_2.h(page, scaleFactor);
            com.d.c.a_2.g(page, scaleFactor);

        } else { // position > 1
            com.d.c.a_2.a(page, 0);
            com.d.c.a_2.g(page, 1);
            com.d.c.a_2.h(page, 1);
        }
    }
}
