/*
 * Status strip under an option list. It switches between an empty-data hint, a network-error hint,
 * a "more" link and a loading dialog owned by the hosting activity. Every constructor casts the
 * context to BaseActivity, so it must be one, and the loading dialog is shown and dismissed
 * through it. The click listener given at construction is attached to the no-data area, which
 * showEmptyState enables and showNetworkError disables.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;

public class OptionBottomView extends LinearLayout {

	private LinearLayout noDataLayout;
	private TextView hintText;
	private TextView hintText1;
	private TextView clickMoreText;
	private BaseActivity activity;

	public OptionBottomView(Context context,
			android.view.View.OnClickListener clickListener) {
		super(context);
		initView(context, clickListener);
		activity = (BaseActivity) context;
	}

	public OptionBottomView(Context context, AttributeSet attrs,
			android.view.View.OnClickListener clickListener) {
		super(context, attrs);
		initView(context, clickListener);
		activity = (BaseActivity) context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public OptionBottomView(Context context, AttributeSet attrs,
			int defStyle,
			android.view.View.OnClickListener clickListener) {
		super(context, attrs, defStyle);
		initView(context, clickListener);
		activity = (BaseActivity) context;
	}

	private void initView(Context context,
			android.view.View.OnClickListener clickListener) {
		LayoutInflater.from(context).inflate(R.layout.option_bottom_layout,
				this, true);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
		hintText = (TextView) findViewById(R.id.tv_hint);
		hintText1 = (TextView) findViewById(R.id.tv_hint1);
		clickMoreText = (TextView) findViewById(R.id.click_to_more);
		TextView picText = (TextView) findViewById(R.id.iv_hint);
		// Draws this label with the application's icon typeface.
		picText.setTypeface(TApplication.getInstance().getIconTypeface());
		noDataLayout.setOnClickListener(clickListener);
	}

	public void showEmptyState() {
		noDataLayout.setVisibility(VISIBLE);
		// Enabled so that a tap on the empty hint reaches the click listener passed to the
		// constructor.
		noDataLayout.setEnabled(true);
		hintText1.setVisibility(VISIBLE);
		hintText.setVisibility(GONE);
		clickMoreText.setVisibility(GONE);
		activity.dismissLoading();
	}

	public void showNetworkError() {
		noDataLayout.setVisibility(VISIBLE);
		// A disabled view delivers no clicks, so the network-error hint cannot be tapped.
		noDataLayout.setEnabled(false);
		hintText1.setVisibility(GONE);
		hintText.setVisibility(VISIBLE);
		clickMoreText.setVisibility(GONE);
		activity.dismissLoading();
	}

	public void showRetry() {
		// Skips the loading dialog once the activity is finishing.
		if (activity != null && !activity.isFinishing()) {
			activity.showLoading(activity, true);
			noDataLayout.setVisibility(GONE);
			clickMoreText.setVisibility(GONE);
		}
	}

	public void hideLoading() {
		activity.dismissLoading();
		noDataLayout.setVisibility(GONE);
		clickMoreText.setVisibility(GONE);
	}

	public void hideEmpty() {
		noDataLayout.setVisibility(GONE);
		clickMoreText.setVisibility(GONE);
	}

	public void showMoreHint() {
		// Hides the loading dialog and the no-data area first, so the more link is the only status
		// shown.
		hideLoading();
		clickMoreText.setVisibility(VISIBLE);
	}

	public void setMoreClickListener(OnClickListener clickListener) {
		clickMoreText.setOnClickListener(clickListener);
	}
}
