/*
 * Leaves every page unchanged, so ViewPager shows its plain sliding animation.
 */
package com.calrerex.linkwin.ui.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class NoOpPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {

    }
}
