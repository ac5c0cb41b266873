/*
 * A LinearLayout that intercepts every touch event from the first one on, so its children never
 * receive touches and all of them go to its own onTouchEvent.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptScrollContainer extends LinearLayout {
	
	public InterceptScrollContainer(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	public InterceptScrollContainer(Context context) {
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
