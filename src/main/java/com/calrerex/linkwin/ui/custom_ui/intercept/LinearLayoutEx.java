package com.calrerex.linkwin.ui.custom_ui.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that, after setBenotIntercept(), keeps its parents (the chart pager) from taking
 * over a touch that starts on it.
 */
public class LinearLayoutEx extends LinearLayout {

    private boolean notIntercept;

    public LinearLayoutEx(Context context) {
        super(context);
    }

    public LinearLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBenotIntercept() {
        notIntercept = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (notIntercept && ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
