/*
 * Text view that draws an icon-font glyph as an on/off indicator. Every constructor applies the
 * inactive glyph and color, and setActive swaps between icon_hangqing8 in color12_v2 and that
 * default.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;

public class SwitchImageView extends TextView {

	public SwitchImageView(Context context) {
		super(context);
		applyIconStyle();
	}

	public SwitchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyIconStyle();
	}

	public SwitchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyIconStyle();
	}

	private void applyIconStyle() {
		setTypeface(TApplication.getInstance().getIconTypeface());
		setTextColor(0x66000000);
		setText(R.string.icon_hangqing7);
	}

	/**
	 * Same inactive values as applyIconStyle, so false restores the constructed look.
	 */
	public void setActive(boolean active) {
		if (active) {
			setTextColor(getResources().getColor(R.color.color12_v2));
			setText(R.string.icon_hangqing8);
		} else {
			setTextColor(0x66000000);
			setText(R.string.icon_hangqing7);
		}
	}
}
