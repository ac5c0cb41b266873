/*
 * ViewPager whose touch handling depends on isEnabled. While disabled it neither intercepts nor
 * consumes touches, so they go to the pages or back to the parents. setCurrentItem still changes
 * pages, because it is not overridden.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that takes swipes only while it is enabled (setEnabled).
 */
public class EnableViewPager extends ViewPager {

    public EnableViewPager(Context context) {
        super(context);
    }

    public EnableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so a disabled pager never passes the event to ViewPager at all.
        return isEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onTouchEvent(ev);
    }
}
