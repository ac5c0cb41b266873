/*
 * Draws the previous-close range labels on a FrameSurfaceView, in the same layout as the
 * view-based version. Price bounds go at the left corners and percent bounds right-aligned at the
 * right corners of the top rect. On each draw the four strings are recomputed from the TradingDay
 * before painting. A missing data object leaves the old strings unchanged, and null ones are
 * skipped.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.chart.TradingDay;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;
import com.calrerex.linkwin.util.CommonUtils;

public class RangeLabelSurfaceItem extends FrameChartItem {

	private String upperPriceText;
	private String lowerPriceText;
	
	private String upperPercentText;
	private String lowerPercentText;
	
	public RangeLabelSurfaceItem(FrameSurfaceView view) {
		super(view);
	}

	@Override
	public void draw(Canvas canvas) {
		
		updateLabels();
		
		Rect targetRectTop = view.getTopRect();
		
		int drawStart = targetRectTop.left + view.getFontPadding();
		float drawTop = targetRectTop.top + view.getPaddingTop();
		
		// This size is applied before the getTextBounds calls below, so the right-side widths are
		// measured at the drawn size.
		paint.setTextSize(CommonUtils.getInstance().sp2px(9));
		
		if(!TextUtils.isEmpty(upperPriceText)) {
			paint.setColor(AppSettings.getUpColorValue());
			canvas.drawText(upperPriceText, drawStart, drawTop, paint);
		}
		

		if(!TextUtils.isEmpty(lowerPriceText)) {
			drawTop = targetRectTop.bottom;
			drawTop = CommonUtils.getInstance().getTextBaseline(paint, drawTop);
			
			paint.setColor(AppSettings.getDownColorValue());
			canvas.drawText(lowerPriceText, drawStart, 
					drawTop, paint);
		}
		
		// This x is the right anchor; subtracting the measured width right-aligns each percent
		// label.
		drawStart = targetRectTop.right - view.getFontPadding();
		drawTop = targetRectTop.top + view.getPaddingTop();
		
		if(!TextUtils.isEmpty( upperPercentText )) {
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
			// The larger distance from the previous close to either extreme sets both bounds. With
			// close 10, max 10.3 and min 9.9, maxd is 0.3, giving 10.3, 9.7 and ±3%.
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
