package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical layout of a top view, a tab bar and a pager. A scroll moves it up by at most the top
 * view's height, so the tab bar stays on screen; with the top view hidden
 * (setTopViewVisible(false)) it stays at the top.
 */
public class StickyNavLayout extends LinearLayout {

    private boolean topViewVisible = true;

    public StickyNavLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTopViewVisible(boolean visible) {
        topViewVisible = visible;
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = topViewVisible && getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
        super.scrollTo(x, Math.max(0, Math.min(y, max)));
    }
}
