/*
 * A LinearLayout whose onTouchEvent returns true for every event, so it claims each gesture that
 * reaches it rather than letting the gesture fall back to its parent; setOnClick stores an
 * OnLayoutClickListener.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLayout extends LinearLayout {

	private OnLayoutClickListener clickListener;
	public MyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLayout(Context context) {
		super(context);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	public void setOnClick(OnLayoutClickListener listener){
		clickListener = listener;
	}
	
	public interface OnLayoutClickListener{
		public void onClicked();
	}

}
