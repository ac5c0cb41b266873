/*
 * Shows one K-line point's date, four prices and a percent change, inflated from kline_day_sub.
 * Prices are coloured by PriceColorUtil against zrsp with textColor as the fallback, and the
 * percent takes the app's up or down colour.
 */
package com.calrerex.linkwin.ui.custom_ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrerex.linkwin.R;
import com.calrerex.linkwin.LinkwinResources;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.logic.PriceColorUtil;
import com.calrerex.linkwin.ui.chart.KLinePoint;
import com.calrerex.linkwin.util.DateUtil;

import java.text.DecimalFormat;

public class KLineDaySubView extends LinearLayout{
	
	/**
	 * Black unless the XML constructor reads a KLine_priceColor attribute.
	 */
	private int textColor = Color.BLACK;
	
	DecimalFormat decimalFormat  = new DecimalFormat("#0.0#");
	private View contentView;
	
	public KLineDaySubView(Context context) {
		super(context);
		inflateLayout(context);
	}
	
	public KLineDaySubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
		textColor = AttrReader.getColorAttr(context, attrs, LinkwinResources.Styleable.KLine, LinkwinResources.Styleable.KLine_priceColor, Color.BLACK);
	}
	
	public void setData(KLinePoint point, float zrsp) {
		// A null point leaves every view unchanged.
		if (point == null) {
			return;
		}
		float changePercent = 0f;
		// With a zrsp of 10 and an open of 10.5, the percent is 100 × 0.5 / 10 = 5; a zrsp of 0 or
		// below shows 0 instead of dividing by it.
		if (zrsp > 0) {
			changePercent = 100 * (point.getOpen() - zrsp) / zrsp;
			setPercentText(R.id.volume, changePercent);
		} else {
			setPercentText(R.id.volume, 0);
		}
		setDateText(R.id.date, point.getDate());
		setPriceText(R.id.open, point.getClose(), zrsp);
		setPriceText(R.id.high, point.getHigh(), zrsp);
		setPriceText(R.id.low, point.getLow(), zrsp);
		setPriceText(R.id.close, point.getOpen(), zrsp);
	}
	
	private void inflateLayout(Context context) {
		contentView = LayoutInflater.from(context).inflate(R.layout.kline_day_sub, this);
	}
	
	private void setPriceText(int tvId, double v, double zrsp) {
		TextView tv = (TextView)contentView.findViewById(tvId);
		tv.setText(NumberFormatUtils.formatTwoDecimals((float) v));
		tv.setTextColor(PriceColorUtil.pickTrendColor((float) v, (float)zrsp, textColor));
	}
	
	/**
	 * The int's digits are read as yyyyMMdd and rewritten with dashes between year, month and day.
	 */
	private void setDateText(int tvId, int date) {
		TextView tv = (TextView)contentView.findViewById(tvId);
		tv.setText(DateUtil.reformat(String.valueOf(date), "yyyyMMdd", "yyyy-MM-dd"));
	}
	
	private void setPercentText(int tvId, double v) {
		TextView tv = (TextView)contentView.findViewById(tvId);
		// Zero counts as down, so 0.00% takes the down colour.
		if (v > 0) {//涨
			tv.setTextColor(AppSettings.getUpColorValue());
		} else {
			tv.setTextColor(AppSettings.getDownColorValue());
		}
		tv.setText(NumberFormatUtils.formatAmount(v, 2) + "%");
	}
}
