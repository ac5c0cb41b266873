/*
 * Fills the text row under the intraday chart from a TickPoint: price, volume, time, change
 * percent and average price. setZRSP should be called first, since the percent and the price
 * colour compare against that previous close. The tick's high is shown as the price and its low as
 * the average.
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
import com.calrerex.linkwin.ui.chart.TickPoint;

//KLine分时线下面的一块说明区
public class KLineSubView extends LinearLayout {

	private TextView priceView;
	private TextView volumeView;
	private TextView timeView;
	private TextView updownView;
	private TextView avgPriceView;
	/**
	 * White unless the XML constructor reads a KLine_priceColor attribute.
	 */
	private int textColor = Color.WHITE;
	/**
	 * Set through setIsIndex; together with type 2 it changes the volume unit.
	 */
	private boolean isIndex = false;
	private float prevClose;
	
	public KLineSubView(Context context) {
		super(context);
		inflateViews(context);
	}
	
	public KLineSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateViews(context);
		textColor = AttrReader.getColorAttr(context, attrs, LinkwinResources.Styleable.KLine, LinkwinResources.Styleable.KLine_priceColor, Color.WHITE);
	}
	
	public void setZRSP(float v) {
		prevClose = v;
	}
	
	public void setData(TickPoint kp, int type) {
		float price = kp.getHigh();
		int volume = (int)kp.getVolume();
		double du = 0f;
		// A prevClose of 0, which is also its unset default, leaves du at 0; otherwise a prevClose
		// of 10.0 and a high of 10.2 give 2.0.
		if (prevClose != 0) {
			du = 100 * (kp.getHigh() - prevClose) / prevClose;
		}
		float priceAvg = kp.getLow();
		int time = kp.getIndex();
		updateViews(price, volume, time, du, priceAvg, type);
	}
	
	private void inflateViews(Context context) {
		View root = LayoutInflater.from(context).inflate(R.layout.kline_min_sub, this);
		priceView = (TextView)root.findViewById(R.id.price);
		volumeView = (TextView)root.findViewById(R.id.volume);
		timeView = (TextView)root.findViewById(R.id.time);
		updownView = (TextView)root.findViewById(R.id.updown);
		avgPriceView = (TextView)root.findViewById(R.id.avg_price);
	}
	
	private void updateViews(float price, int volume, int time, double du,
			float priceAvg, int type) {
		priceView.setText(NumberFormatUtils.formatTwoDecimals(price));
		int priceColor = PriceColorUtil.pickTrendColor(price, prevClose, textColor);
		priceView.setTextColor(priceColor);
		String volumeText = NumberFormatUtils.formatVolume(getContext(), volume, type);
		// For type 2 on an index, the 股 unit in the formatted volume is replaced with 元.
		if (2 == type && isIndex) {
			volumeText = volumeText.replace("股", "元");
		}
		volumeView.setText(volumeText);
		// time is an HHmm integer, so 935 splits into 9 and 35.
		int hh = time / 100;
		int mm = time % 100;
		// Minutes below 10 get a leading zero, so 1002 shows as 10:02.
		String hhmm = hh + ":" + (mm < 10 ? "0" : "") + mm;
		timeView.setText(hhmm);
		// Zero counts as down, so an unchanged price takes the down colour.
		if (du > 0) {//涨
			updownView.setTextColor(AppSettings.getUpColorValue());
		} else {
			updownView.setTextColor(AppSettings.getDownColorValue());
		}
		updownView.setText(NumberFormatUtils.formatAmount(du, 2) + "%");
		avgPriceView.setText(NumberFormatUtils.formatTwoDecimals(priceAvg) + "");
	}
	
	public void setIsIndex(boolean isIndex) {
		this.isIndex = isIndex;
	}
}
