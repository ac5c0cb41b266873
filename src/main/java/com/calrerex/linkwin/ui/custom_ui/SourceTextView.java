package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for a source name. setSourceText() works like setText() but
 * cuts the given source name to at most six characters.
 */
public class SourceTextView extends TextView {

	public SourceTextView(Context context) {
		super(context);
	}

	public SourceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SourceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setSourceText(String source) {
		// Null or empty text is passed to setText unchanged.
		if (TextUtils.isEmpty(source)) {
			super.setText(source);
		} else {
			super.setText(abbreviate(source));
		}
	}
	
	private String abbreviate(String source) {
		// Keeps the first six UTF-16 chars, e.g. "ABCDEFGH" becomes "ABCDEF". Text of six or fewer
		// is left as is.
		if (!TextUtils.isEmpty(source) && source.length() > 6) {
			source = source.substring(0, 6);
		}
		return source;
	}
}
