/*
 * Draws the upper and lower price bounds and the matching percent changes in the four corners of
 * the view's top rect. The TradingDay's previous close is the reference. Labels are recomputed on
 * every draw: the prices go on the left, the right-aligned percents on the right, and colors
 * follow the up and down settings. With no data object the previous strings are reused, and
 * strings that were never set are not drawn.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.chart.TradingDay;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;
import com.calrerex.linkwin.util.CommonUtils;

/**
 * Draws the upper and lower price and percent range labels
 */
public class RangeLabelItem extends DataChartItem {

	private String upperPriceText;
	private String lowerPriceText;
	
	private String upperPercentText;
	private String lowerPercentText;
	
	/**
	 * @param view target chart view
	 */
	public RangeLabelItem(DataKlineView view) {
		super(view);
	}

	@Override
	public void draw(Canvas canvas) {
		
		// Updating inside draw ties the labels to the current TradingDay. No separate refresh call
		// is needed.
		updateLabels();
		
		Rect targetRectTop = view.getTopRect();
		
		int drawStart = targetRectTop.left + view.getFontPadding();
		float drawTop = targetRectTop.top + view.getPaddingTop();
		
		paint.setTextSize(CommonUtils.getInstance().sp2px(9));
		
		if(!TextUtils.isEmpty(upperPriceText)) {
			paint.setColor(AppSettings.getUpColorValue());
			canvas.drawText(upperPriceText, drawStart, drawTop, paint);
		}
		

		if(!TextUtils.isEmpty(lowerPriceText)) {
			drawTop = targetRectTop.bottom;
			// The bottom row's baseline comes from the rect's bottom edge through getTextBaseline,
			// while the top row uses top plus padding.
			drawTop = CommonUtils.getInstance().getTextBaseline(paint, drawTop);
			
			paint.setColor(AppSettings.getDownColorValue());
			canvas.drawText(lowerPriceText, drawStart, 
					drawTop, paint);
		}
		
		drawStart = targetRectTop.right - view.getFontPadding();
		drawTop = targetRectTop.top + view.getPaddingTop();
		
		if(!TextUtils.isEmpty( upperPercentText )) {
			// Measuring the string's bounds lets its right edge land at drawStart.
			Rect rect = CommonUtils.getInstance().getTextBounds(paint, upperPercentText);
			paint.setColor(AppSettings.getUpColorValue());
			canvas.drawText(upperPercentText, 
					drawStart - rect.width(), drawTop, paint);
		}
		
		if(!TextUtils.isEmpty( lowerPercentText )) {
			Rect rect = CommonUtils.getInstance().getTextBounds(paint, lowerPercentText);
			drawTop = targetRectTop.bottom;
			drawTop = CommonUtils.getInstance().getTextBaseline(paint, drawTop);
			paint.setColor(AppSettings.getDownColorValue());
			canvas.drawText(lowerPercentText, 
					drawStart - rect.width(), 
					drawTop, paint);
		}
	}

	private void updateLabels() {
		if(view.getDataObject() != null) {
			TradingDay series = (TradingDay) view.getDataObject();
			// The range is symmetric around the previous close. For example, close 50, max 52 and
			// min 49 give maxd 2, so the upper and lower prices are 52 and 48 and the percents are
			// ±4.
			float maxd = Math.max(Math.abs(series.getMaxPrice() - series.getPrevClose())
					, Math.abs(series.getPrevClose() - series.getMinPrice()));
			
			if(series.getPrevClose() > 0) {
				upperPriceText = "" + NumberFormatUtils.formatTwo(series.getPrevClose() + maxd);
				lowerPriceText = "" + NumberFormatUtils.formatTwo(series.getPrevClose() - maxd);
				
				upperPercentText = "+" + NumberFormatUtils.formatTwo(100f * maxd/series.getPrevClose()) + "%";
				lowerPercentText = "-" + NumberFormatUtils.formatTwo(100f * maxd/series.getPrevClose()) + "%";
			} else {
				upperPriceText = "0.00";
				lowerPriceText = "0.00";
				
				upperPercentText = "+100%";
				lowerPercentText = "-100%";
			}
		}
	}
}
