/*
 * Draws the same four corner labels as the view-based version, on a FrameSurfaceView. Upper and
 * lower prices go at the left of the top rect and the matching percents at the right, colored up
 * for the top row and down for the bottom. The strings are recomputed at the start of every draw
 * from the DLineSeries. When there is no data object, the previous strings stay in place, and null
 * strings are skipped.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.chart.DLineSeries;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;
import com.calrerex.linkwin.util.CommonUtils;

public class PriceLabelSurfaceItem extends FrameChartItem {

	private String upperPriceText;
	private String lowerPriceText;
	
	private String upperPercentText;
	private String lowerPercentText;
	
	public PriceLabelSurfaceItem(FrameSurfaceView view) {
		super(view);
	}

	@Override
	public void draw(Canvas canvas) {
		
		updateLabels();
		
		// All four positions are taken from this one rect. Only the bottom baseline is adjusted by
		// getTextBaseline.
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
			// getTextBaseline is given the rect's bottom edge so the lower row's baseline can be
			// placed from it.
			drawTop = CommonUtils.getInstance().getTextBaseline(paint, drawTop);
			
			paint.setColor(AppSettings.getDownColorValue());
			canvas.drawText(lowerPriceText, drawStart, 
					drawTop, paint);
		}
		
		// The x is reset to the right edge minus font padding. Each percent label then starts at
		// its own measured width to the left of that point.
		drawStart = targetRectTop.right - view.getFontPadding();
		drawTop = targetRectTop.top + view.getPaddingTop();
		
		if(!TextUtils.isEmpty( upperPercentText )) {
			Rect rect = CommonUtils.getInstance().getTextBounds(paint, upperPercentText);
			paint.setColor(AppSettings.getUpColorValue());
			canvas.drawText(upperPercentText, 
					drawStart - rect.width(), drawTop, paint);
		}
		
		if(!TextUtils.isEmpty( lowerPercentText )) {
			// The width is measured with the 9sp size set earlier, so right alignment stays exact.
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
			DLineSeries series = (DLineSeries) view.getDataObject();
			// The larger absolute gap from the base to the max or the min becomes the symmetric
			// half-range. For base 8, max 8.2 and min 7.5, maxd is 0.5, giving 8.5, 7.5 and 6.25%.
			float maxd = Math.max(Math.abs(series.getMaxPrice() - series.getBasePrice())
					, Math.abs(series.getBasePrice() - series.getMinPrice()));
			
			if(series.getBasePrice() > 0) {
				upperPriceText = "" + NumberFormatUtils.formatTwo(series.getBasePrice() + maxd);
				lowerPriceText = "" + NumberFormatUtils.formatTwo(series.getBasePrice() - maxd);
				
				upperPercentText = "+" + NumberFormatUtils.formatTwo(100f * maxd/series.getBasePrice()) + "%";
				lowerPercentText = "-" + NumberFormatUtils.formatTwo(100f * maxd/series.getBasePrice()) + "%";
			} else {
				upperPriceText = "0.00";
				lowerPriceText = "0.00";
				
				upperPercentText = "+100%";
				lowerPercentText = "-100%";
			}
		}
	}
}
