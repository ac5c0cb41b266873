/*
 * Shows a stock's name, last price, volume and update time in the kline_title layout from one
 * StockDetail. The price colour comes from comparing the last price with the previous close, and
 * null data leaves the views unchanged.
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
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.logic.PriceColorUtil;
import com.calrerex.linkwin.util.DateUtil;

public class KLineTitleView extends LinearLayout {
	private TextView nameView;
	private TextView priceView;
	private TextView volumeView;
	private TextView timeView;
	/**
	 * The field default is white, but the XML constructor reads KLine_priceColor with black as the
	 * fallback.
	 */
	private int textColor = Color.WHITE;



	public KLineTitleView(Context context) {
		super(context);
		inflateViews(context);
	}
	
	public KLineTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateViews(context);
		textColor = AttrReader.getColorAttr(context, attrs, LinkwinResources.Styleable.KLine, LinkwinResources.Styleable.KLine_priceColor, Color.BLACK);
	}
	
	public void setData(StockDetail data) {
		if (data == null) {
			return;
		}
		String saleName = data.getName();
		float price = data.getLastPrice();
		float prevClose = data.getPrevClosePrice();
		double volume = data.getTurnoverVolume();
		long time = data.getUpdateTime();
		int type = data.getType();
		int idx = data.getIdx();
		nameView.setText(saleName);
		priceView.setText(NumberFormatUtils.formatTwoDecimals(price));
		int priceColor = PriceColorUtil.pickTrendColor(price, prevClose, textColor);
		priceView.setTextColor(priceColor);
		// For type 2 with idx 1, the turnover amount is shown with 元 in place of the turnover
		// volume.
		if (type == 2 && idx == 1) {
			String volStr = NumberFormatUtils.formatAmount(data.getTurnover(), 2) + "元";
			volumeView.setText(volStr);
		} else {
			String volStr = NumberFormatUtils.formatVolume(getContext(), volume, type);
			volumeView.setText(volStr);
		}
		// updateTime is in seconds, so it is scaled to milliseconds before being formatted as
		// HH:mm.
		String hhmm = DateUtil.formatMillis(time * 1000L, "HH:mm");
		timeView.setText(hhmm);
	}
	private void inflateViews(Context context) {
		View root = LayoutInflater.from(context).inflate(R.layout.kline_title, this);
		nameView = (TextView)root.findViewById(R.id.stock_name);
		priceView = (TextView)root.findViewById(R.id.price);
		volumeView = (TextView)root.findViewById(R.id.volume);
		timeView = (TextView)root.findViewById(R.id.time);
	}
}
