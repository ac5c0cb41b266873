/*
 * Draws four range labels in the corners of the view's top rect. Prices sit at the left and
 * percents at the right; the top row uses the up color and the bottom row the down color. Each
 * draw first recomputes the strings from the DLineSeries. If there is no data object, the last
 * strings are kept; they start as null, which TextUtils.isEmpty treats as nothing to draw.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.chart.DLineSeries;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;
import com.calrerex.linkwin.util.CommonUtils;

public class PriceLabelItem2 extends DataChartItem {

	private String upperPriceText;
	private String lowerPriceText;
	
	private String upperPercentText;
	private String lowerPercentText;
	
	public PriceLabelItem2(DataKlineView view) {
		super(view);
	}

	@Override
	public void draw(Canvas canvas) {
		
		// Refreshing first means the labels follow the series on every frame. No caching is done
		// here.
		updateLabels();
		
		Rect targetRectTop = view.getTopRect();
		
		int drawStart = targetRectTop.left + view.getFontPadding();
		// The top labels use top plus padding as their baseline, while the bottom labels below get
		// a baseline derived from rect.bottom.
		float drawTop = targetRectTop.top + view.getPaddingTop();
		
		// The text size is set before any getTextBounds call, so the measured widths match the
		// drawn text.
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
		
		// The right-side labels are right-aligned: their width is measured and subtracted from
		// this x.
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
			DLineSeries series = (DLineSeries) view.getDataObject();
			// Example: base 20, max 21, min 19.6 gives maxd 1, so the prices are 21 and 19 and
			// both percents are 5, before formatTwo.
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
