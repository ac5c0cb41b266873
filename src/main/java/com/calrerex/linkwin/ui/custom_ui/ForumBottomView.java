/*
 * Bottom bar for the forum detail screen: inflates forum_detail_bottom_layout into itself and sets
 * the app's icon typeface on the iv_hint text so its glyph renders as an icon. All three
 * constructors run this same setup.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;

public class ForumBottomView extends RelativeLayout {
	public ForumBottomView(Context context) {
		super(context);
		initView();
	}

	public ForumBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ForumBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.forum_detail_bottom_layout, this, true);
		((TextView) findViewById(R.id.iv_hint)).setTypeface(TApplication
				.getInstance().getIconTypeface());
	}
}
