/*
 * Shows eight caption/value pairs for a simulated-trade detail page (items 1–4 and 6–9) and fills
 * them for either a current position or a closed trade record. setData picks the caption set and
 * the entity class from the type code, then formats money and ratio values with PriceSpanUtil and
 * NumberFormatUtils. The isFinance flag, set earlier through setIsFinance, decides whether time
 * strings are cut down to a date. showNoTradeTip reveals a tip block, and getTitleTop reports the
 * vertical offset of the trade history section.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.ImitateTradeContent;
import com.calrerex.linkwin.entity.ImitateTradeCurrentContent;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.PriceSpanUtil;

public class ImitateTradeDetailHeader2 extends LinearLayout {

	private TextView title1, title2, title3, title4;
	private TextView title6, title7, title8,  title9;
	private TextView value1, value2, value3, value4;
	private TextView value6, value7, value8, value9;
	/**
	 * These type codes are shared with ImitateTradeDetailHeader. TYPE_THREE and TYPE_FOUR fall
	 * into the default branch of setData and change nothing.
	 */
	public final static int TYPE_CURRENT = 1;
	public final static int TYPE_HISTORY = 2;
	public final static int TYPE_THREE = 3;
	public final static int TYPE_FOUR = 4;

	private LinearLayout noTradeTip;
	private LinearLayout tradeHistoryLayout;

	/**
	 * Defaults to false and is read only while setData runs. It must be set before setData,
	 * because changing it afterwards does not reformat dates already shown.
	 */
	private boolean isFinance;

	public ImitateTradeDetailHeader2(Context context) {
		super(context);
		initView();
	}

	public ImitateTradeDetailHeader2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(getContext()).inflate(R.layout.imitate_trade_detail_header2, this);
		title1 = (TextView) findViewById(R.id.item1_title);
		title2 = (TextView) findViewById(R.id.item2_title);
		title3 = (TextView) findViewById(R.id.item3_title);
		title4 = (TextView) findViewById(R.id.item4_title);
		title6 = (TextView) findViewById(R.id.item6_title);
		title7 = (TextView) findViewById(R.id.item7_title);
		title8 = (TextView) findViewById(R.id.item8_title);
		title9 = (TextView) findViewById(R.id.item9_title);
		value1 = (TextView) findViewById(R.id.item1);
		value2 = (TextView) findViewById(R.id.item2);
		value3 = (TextView) findViewById(R.id.item3);
		value4 = (TextView) findViewById(R.id.item4);
		value6 = (TextView) findViewById(R.id.item6);
		value7 = (TextView) findViewById(R.id.item7);
		value8 = (TextView) findViewById(R.id.item8);
		value9 = (TextView) findViewById(R.id.item9);
		noTradeTip = (LinearLayout) findViewById(R.id.no_trade_tip);
		tradeHistoryLayout = (LinearLayout) findViewById(R.id.trade_history_layout);

	}

	public void setIsFinance(boolean isFinance) {
		this.isFinance = isFinance;
	}

	/**
	 * Unlike the first header, this method has no null check. Null content passes the cast and
	 * then throws NullPointerException at the first getter, so content must be non-null for the
	 * two known types.
	 */
	public void setData(Object content, int type) {
		switch (type) {
			case TYPE_CURRENT: {
				ImitateTradeCurrentContent currentContent = (ImitateTradeCurrentContent) content;
				title1.setText("持仓市值");
				title2.setText("持仓成本");
				title3.setText("持仓数量");
				title4.setText("仓位占比");
				title6.setText("盈亏比例");
				title7.setText("盈亏金额");
				title8.setText("可卖数量");
				title9.setText("建仓时间");

				value1.setText(PriceSpanUtil.formatSignedNumber(currentContent.getHoldMarketTurnover(), false));
				value2.setText(currentContent.getHoldCost());
				value3.setText(currentContent.getHoldVolumn());
				value4.setText(PriceSpanUtil.formatValueWithUnit(currentContent.getPositionRatio(), "%"));
				// The ratio text comes from NumberFormatUtils, but its colour comes from
				// PriceSpanUtil.getChangeColor applied to the same raw ratio. That keeps the text
				// and the colour driven by one value.
				value6.setText(NumberFormatUtils.formatPercentSigned(currentContent.getProfitRatio(), true));
				value6.setTextColor(PriceSpanUtil.getChangeColor(currentContent.getProfitRatio()));
				// The floating profit is first formatted with the sign flag set to true. It is
				// then wrapped in a coloured span that is keyed on the unformatted value.
				String drawString = PriceSpanUtil.formatSignedNumber(currentContent.getFloatProfit(), true);
				value7.setText(PriceSpanUtil.formatWithColor(drawString, currentContent.getFloatProfit()));
				value8.setText(currentContent.getCanSellVolumn());
				if (isFinance) {
					// For finance content, the reformat turns a time in the form yyyy-MM-dd
					// hh:mm:ss into just yyyy-MM-dd. Otherwise the server string is shown
					// unchanged.
					value9.setText(com.calrerex.linkwin.util.DateUtil.reformat(currentContent.getFirstBuyTime(), "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"));
				} else {
					value9.setText(currentContent.getFirstBuyTime());
				}

				break;
			}
			case TYPE_HISTORY: {
				ImitateTradeContent historyContent = (ImitateTradeContent) content;
				// History content reuses the same eight cells under different captions. Cells 4
				// and 9 hold the first-buy and last-sell times, so both go through the same
				// isFinance date trimming.
				title1.setText("累计盈亏");
				title2.setText("累计买入");
				title3.setText("买入均价");
				title4.setText("建仓时间");
				title6.setText("累计持仓量");
				title7.setText("累计卖出");
				title8.setText("卖出均价");
				title9.setText("平仓时间");

				// Total earnings are sign-formatted first and then coloured by their raw value.
				// Value 1 is the only cell coloured in this branch.
				value1.setText(PriceSpanUtil.formatWithColor(PriceSpanUtil.formatSignedNumber(historyContent.getTotalEarns(), false), historyContent.getTotalEarns()));
				value2.setText(PriceSpanUtil.formatSignedNumber(historyContent.getTotalTurnover(), false));
				value3.setText(historyContent.getAverageBuyPrice());
				if (isFinance) {
					value4.setText(com.calrerex.linkwin.util.DateUtil.reformat(historyContent.getFirstBuy(), "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"));
				} else {
					value4.setText(historyContent.getFirstBuy());
				}

				value6.setText(historyContent.getTotalVolumn());
				value7.setText(PriceSpanUtil.formatSignedNumber(historyContent.getTotalIncome(), false));
				value8.setText(historyContent.getAverageSellPrice());
				if (isFinance) {
					value9.setText(com.calrerex.linkwin.util.DateUtil.reformat(historyContent.getLastSell(), "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"));
				} else {
					value9.setText(historyContent.getLastSell());
				}

				break;
			}
			default:
				break;
		}

	}

	/**
	 * This only ever sets VISIBLE, and nothing in the class hides the tip again.
	 */
	public void showNoTradeTip() {
		noTradeTip.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取当前标题栏距离顶部的距离
	 */
	public int getTitleTop() {
		// getTop is measured from the section's parent and stays 0 until a layout pass has run. If
		// the layout has no trade_history_layout, 0 is returned as well.
		if (null != tradeHistoryLayout) {
			return tradeHistoryLayout.getTop();
		}
		return 0;
	}
}
