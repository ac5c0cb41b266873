/*
 * Shows the amount available for a follow launch as a single colored line. Fields marked
 * @ViewInject are bound by Injector.inject, which has to run after setContentView so that the ids
 * resolve against the inflated layout.
 */
package com.calrerex.linkwin.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.b.a.annotations.ViewInject;
import com.b.a.b.Injector;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.BaseActivity;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.ui.custom_ui.TitleBar;
import com.calrerex.linkwin.util.ColoredTextBuilder;

public class LaunchAddStockActivity extends BaseActivity {

	@ViewInject(id = R.id.tv_amount)
	private TextView amountText;

	@ViewInject(id = R.id.title_bar)
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TApplication.getInstance().pushActivity(this, true);

		setContentView(R.layout.follow_launch_add_stock_view);

		Injector.inject(this);
		initAmount();
	}

	private void initAmount() {
		showAmount(20000);
	}

	/**
	 * Builds the text in four segments: label, separator, amount and unit. Only the amount is red
	 * and the rest are white, so 20000 appears as a red "20000" between white text.
	 */
	private void showAmount(int amount) {
		ColoredTextBuilder builder = new ColoredTextBuilder();
		builder.appendResourceSegment(this,
			R.string.follow_launch_amount_available, 
			Color.WHITE);
		builder.appendResourceSegment(this,
			R.string.simicolon, Color.WHITE);
		builder.appendSegment(String.valueOf(amount),
			Color.RED);
		builder.appendResourceSegment(this,
			R.string.yuan, Color.WHITE);
		amountText.setText(builder.build());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TApplication.getInstance().removeActivity(this);
	}
}
