/*
 * Shows a summary of a user's simulated-trading assets: total assets, available cash, total profit
 * and, optionally, withdrawable cash. setData switches between two presentations by mode. Mode 2
 * shows every row with 15sp figures. Any other mode hides the asset rows and shows the holding
 * market value at 18sp in the available-cash slot. When the withdrawal row is visible, a click
 * opens RewardMoneyActivity with the withdrawable amount and the value stored by setKingType.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.Wealth;
import com.calrerex.linkwin.ui.activity.RewardMoneyActivity;
import com.calrerex.linkwin.util.PriceSpanUtil;

/**
 * 模拟交易中查看用户综合资产情况
 */
public class ImitateTradeProperty extends LinearLayout {

	private TextView label, totalProperty, availableMoney, totalIncome, availableDrawMoney, fundLabel;
	private LinearLayout totalPropertyLayout, availableDrawMoneyLayout;
	private View topLine1, topLine2;
	/**
	 * Captured once in initView, before any setData call could overwrite the label, so it always
	 * holds the text inflated from the layout.
	 */
	private CharSequence defaultLabel;
	/**
	 * Kept separately from setData's marketType parameter; only the click handler reads it, so
	 * setKingType must be called for the extra to carry the right value.
	 */
	private int kingType;

	public void setKingType(int kingType) {
		this.kingType = kingType;
	}

	public ImitateTradeProperty(Context context) {
		super(context);
		initView();
	}

	public ImitateTradeProperty(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		LayoutInflater.from(getContext()).inflate(R.layout.imitate_trade_property, this);
		label = (TextView) findViewById(R.id.label);
		defaultLabel = label.getText();
		TextView iv_arrow = (TextView) findViewById(R.id.iv_arrow);
		// The arrow is a TextView whose glyph comes from the application's icon typeface, not from
		// an image. fundLabel is given the same typeface below.
		iv_arrow.setTypeface(TApplication.getInstance().getIconTypeface());
		totalProperty = (TextView) findViewById(R.id.total_property);
		availableMoney = (TextView) findViewById(R.id.available_money);
		totalIncome = (TextView) findViewById(R.id.total_income);
		availableDrawMoney = (TextView) findViewById(R.id.available_draw_money);
		fundLabel = (TextView) findViewById(R.id.fund_label);
		totalPropertyLayout = (LinearLayout) findViewById(R.id.total_property_layout);
		availableDrawMoneyLayout = (LinearLayout) findViewById(R.id.available_draw_money_layout);
		topLine1 = findViewById(R.id.top_line1);
		topLine2 = findViewById(R.id.top_line2);
		fundLabel.setTypeface(TApplication.getInstance().getIconTypeface());
	}

	/**
	 * 设置资产信息
	 */
	public void setData(int mode, final Wealth wealth, int marketType) {
		// With null wealth, clearValues resets only three texts to "0". Colours, text sizes, the
		// label and row visibility keep whatever the previous call set.
		if (null == wealth) {
			clearValues();
			return;
		}
		if (mode == 2) {
			topLine1.setVisibility(View.VISIBLE);
			totalPropertyLayout.setVisibility(View.VISIBLE);
			topLine2.setVisibility(View.VISIBLE);
			label.setText(defaultLabel);
			totalProperty.setText(PriceSpanUtil.formatSignedNumber(wealth.getTotalTurnover(), false));
			availableMoney.setText(PriceSpanUtil.formatSignedNumber(wealth.getBalance(), false));
			totalIncome.setText(PriceSpanUtil.formatSignedNumber(wealth.getTotalProfit(), true));
			totalIncome.setTextColor(PriceSpanUtil.getChangeColor(wealth.getTotalProfit()));
			// Sizes are set on every call because the other mode switches these two views to 18sp.
			// Without this reset, returning to mode 2 would keep the larger size.
			availableMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			totalIncome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

			// Only marketType 0 shows the withdrawal row. Each call replaces the listener, so a click
			// sends the wealth passed in the latest call.
			if (marketType == 0) {
				availableDrawMoneyLayout.setVisibility(View.VISIBLE);
				availableDrawMoney.setText(wealth.getCashTransferable());
				availableDrawMoneyLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getContext(), RewardMoneyActivity.class);
						// The listener captures the final wealth parameter, so it reads
						// getCashTransferable when clicked rather than when setData ran.
						intent.putExtra("cashTransferable", wealth.getCashTransferable());
						// Sends the field set by setKingType, not the marketType argument of
						// setData.
						intent.putExtra("kingType", ImitateTradeProperty.this.kingType);
						getContext().startActivity(intent);
					}
				});
			} else {
				availableDrawMoneyLayout.setVisibility(View.GONE);
			}

		} else {
			topLine1.setVisibility(View.GONE);
			totalPropertyLayout.setVisibility(View.GONE);
			topLine2.setVisibility(View.GONE);
			availableDrawMoneyLayout.setVisibility(View.GONE);

			// This branch shows the market-value caption; the mode 2 branch restores the
			// caption from the layout.
			label.setText("持仓市值");
			// In this mode the availableMoney view is reused to hold the holding market value. The
			// totalProperty view keeps its last text but stays hidden.
			availableMoney.setText(PriceSpanUtil.formatSignedNumber(wealth.getTotalMarketTurnover(), false));
			totalIncome.setText(PriceSpanUtil.formatSignedNumber(wealth.getTotalProfit(), true));
			totalIncome.setTextColor(PriceSpanUtil.getChangeColor(wealth.getTotalProfit()));
			availableMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			totalIncome.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		}

	}

	/**
	 * Makes all four rows visible whatever the mode or marketType, and the next setData call sets
	 * visibility again. A click on the withdrawal row does nothing unless an earlier mode 2 call
	 * with marketType 0 attached a listener.
	 */
	public void setMoneyLayoutVisible() {
		topLine1.setVisibility(View.VISIBLE);
		totalPropertyLayout.setVisibility(View.VISIBLE);
		topLine2.setVisibility(View.VISIBLE);
		availableDrawMoneyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Leaves the withdrawable amount, the text colours, the sizes and the label untouched.
	 */
	public void clearValues() {
		totalProperty.setText("0");
		availableMoney.setText("0");
		totalIncome.setText("0");
	}
}
