/*
 * Shows a stock's name, latest price and change percentage in one centred horizontal row inflated
 * from a layout. setData uses a type code defined in ImitateTradeDetailHeader2 to decide which
 * entity class the untyped content is cast to. Both branches read the same three getters and
 * format them the same way. Null content, or a code other than TYPE_CURRENT or TYPE_HISTORY,
 * leaves the views as they were.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.ImitateTradeContent;
import com.calrerex.linkwin.entity.ImitateTradeCurrentContent;
import com.calrerex.linkwin.util.PriceSpanUtil;

/**
 * 模拟交易详情页的第一个头部的view
 */
public class ImitateTradeDetailHeader extends LinearLayout {

	private TextView name;
	private TextView price;
	private TextView chg;

	public ImitateTradeDetailHeader(Context context) {
		super(context);
		initView();
	}

	public ImitateTradeDetailHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(getContext()).inflate(R.layout.imitate_trade_detail_header, this);
		name = (TextView) findViewById(R.id.stock_name);
		price = (TextView) findViewById(R.id.stock_price);
		chg = (TextView) findViewById(R.id.stock_chg);
	}

	/**
	 * With TYPE_CURRENT, content must be an ImitateTradeCurrentContent, and with TYPE_HISTORY an
	 * ImitateTradeContent. Any other object throws ClassCastException at the cast.
	 */
	public void setData(Object content, int type) {
		if (null == content) {
			return;
		}
		switch (type) {
			case ImitateTradeDetailHeader2.TYPE_CURRENT: {
				ImitateTradeCurrentContent currentContent = (ImitateTradeCurrentContent) content;
				name.setText(currentContent.getName());
				// The change value is passed to formatChangeText together with the last price,
				// with an empty suffix. The change text below gets a percent suffix instead.
				price.setText(PriceSpanUtil.formatChangeText("最新价：", currentContent.getLastPrice(), currentContent.getChg(), ""));
				chg.setText(PriceSpanUtil.formatSuffixText("涨跌幅：", currentContent.getChg(), "%"));
				break;
			}
			case ImitateTradeDetailHeader2.TYPE_HISTORY: {
				ImitateTradeContent historyContent = (ImitateTradeContent) content;
				name.setText(historyContent.getName());
				price.setText(PriceSpanUtil.formatChangeText("最新价：", historyContent.getLastPrice(), historyContent.getChg(), ""));
				chg.setText(PriceSpanUtil.formatSuffixText("涨跌幅：", historyContent.getChg(), "%"));
				break;
			}
		}
	}
}
