/*
 * Inflates a layout into a RelativeLayout and places its tv_rate child horizontally by a stored
 * rate: after a layout pass that changes bounds, the child's left margin becomes (1 - rate) of the
 * view's width, with rate clamped to 0..1. setRate only stores the value, so it shows after the
 * next such layout pass.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calrerex.linkwin.R;

public class RateView extends RelativeLayout {
	private float rate;

	public RateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	/**
	 * Inflates the layout, so tv_rate is a child of views built with this constructor.
	 */
	public RateView(final Context context) {
		super(context);
		inflateLayout(context);
	}

	public void setRate(final float rate) {
		this.rate = rate;
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			setLeftMargin(rate);
		}
	}

	private void inflateLayout(final Context context) {
		final LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.rate_view, this, true);
	}

	private void setLeftMargin(final float rate) {
		final View view = findViewById(R.id.tv_rate);
		applyLeftMargin(view, rate);
	}

	void applyLeftMargin(final View view, float rate) {
        if(rate > 1){
            rate = 1f;
        }
		// E.g. rate 0.25 on a 400 px wide view gives (1 - 0.25) * 400 = 300; a rate of 1 or more
		// gives 0, and a negative rate gives the full width.
		final int leftMargin = (int) ((1 - (rate < 0 ? 0.f : rate)) * getWidth());
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParams.leftMargin = leftMargin;
		view.setLayoutParams(layoutParams);
	}
}
