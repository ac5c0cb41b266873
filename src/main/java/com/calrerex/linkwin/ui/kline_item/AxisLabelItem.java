/*
 * Builds the five-step Y-axis label lists for price, percent and volume from the DLineSeries that
 * the view holds. Each list is kept in an inherited field and rebuilt only when the tracked
 * maximum changes. The price and percent scales are symmetric around the base price and span its
 * larger distance to the high or the low. Volume labels come from VolumeFormatter, after a divide
 * by 100 for stock type 1. Every builder returns null while the view lacks a stock detail or a
 * data object.
 */
package com.calrerex.linkwin.ui.kline_item;

import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.axis_label.VolumeFormatter;
import com.calrerex.linkwin.ui.chart.DLineSeries;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;

import java.util.ArrayList;

public class AxisLabelItem extends KlineYAxisLabels {

	public AxisLabelItem(DataKlineView view) {
		super(view);
	}

	@Override
	protected ArrayList<String> buildPriceLabels() {
		if(view.getStockDetail() == null
				|| view.getDataObject() == null)
			return null;
		DLineSeries series = (DLineSeries) view.getDataObject();
		// Only the max price is compared, so a change in just the min or the base keeps the old
		// list. A zero base skips the rebuild and returns the previous list, which is null if no
		// build has succeeded yet.
		if(cachedHigh != series.getMaxPrice() 
			&& series.getBasePrice() != 0) {
		
			cachedHigh = series.getMaxPrice();
			
			// Clearing instead of reallocating keeps the same list object across rebuilds.
			if(priceLabels == null)
				priceLabels = new ArrayList<String>();
			else
				priceLabels.clear();
			
			float min = series.getMinPrice();
			float high = series.getMaxPrice();
			// Example: base 10, high 11, min 8.5 gives maxd = max(1, 1.5) = 1.5, so the values are
			// 11.5, 10.75, 10, 9.25 and 8.5 before formatTwo, from top to bottom.
			float maxd = Math.max(Math.abs(high-series.getBasePrice())
					, Math.abs(series.getBasePrice()-min));
			
			float base = series.getBasePrice();
				priceLabels.add("" + NumberFormatUtils.formatTwo(base + maxd));
				priceLabels.add("" + NumberFormatUtils.formatTwo(base + maxd/2));
				priceLabels.add("" + NumberFormatUtils.formatTwo(base));
				priceLabels.add("" + NumberFormatUtils.formatTwo(base - maxd/2));
				priceLabels.add("" + NumberFormatUtils.formatTwo(base - maxd));
			
		}
		
		return priceLabels;
	}

	@Override
	protected ArrayList<String> buildPercentLabels() {
		if(view.getStockDetail() == null
				|| view.getDataObject() == null)
			return null;
		DLineSeries series = (DLineSeries) view.getDataObject();
		if(cachedHighPercent != series.getMaxPrice()  
		 && series.getBasePrice() != 0) {
			cachedHighPercent = series.getMaxPrice();
			
			if(percentLabels == null)
				percentLabels = new ArrayList<String>();
			else {
				percentLabels.clear();
			}
			
			float min = series.getMinPrice();
			float high = series.getMaxPrice();
			float base = series.getBasePrice();
			
			// Signed differences are used here. With base 10, high 11 and min 8.5, diff is 1.5 and
			// the bound is 15, giving +15, +7.5, 0.00%, -7.5 and -15 before formatting. The base
			// != 0 check above keeps the division defined.
			float diff = Math.max(high-base, base - min);
			float persentBound = diff * 100f/base;
			
			percentLabels.add("+" +NumberFormatUtils.formatTwo(persentBound) + "%");
			percentLabels.add("+" +NumberFormatUtils.formatTwo(persentBound/2) + "%");
			
			percentLabels.add("0.00%");
			
			percentLabels.add("-" +NumberFormatUtils.formatTwo(persentBound/2) + "%");
			percentLabels.add("-" +NumberFormatUtils.formatTwo(persentBound) + "%");
			
		}
		return percentLabels;
	}

	@Override
	protected ArrayList<String> buildVolumeLabels() {
		if(view.getStockDetail() == null
				|| view.getDataObject() == null)
			return null;
		DLineSeries series = (DLineSeries) view.getDataObject();
		// Volume labels are rebuilt only when the max volume differs from the cached value. Stock
		// type plays no part in this check.
		if(cachedVolume != series.getMaxVolume()) {
			cachedVolume = series.getMaxVolume();
			long max = series.getMaxVolume();
			StockDetail stock = view.getStockDetail();
			
			// This is integer division on a long, so 12345 becomes 123.
			if(stock.getType() == 1) {
				// volumes of type 1 are scaled down by 100
				max /= 100;
			}
			
			volumeLabels = VolumeFormatter.getInstance().formatVolume(max, stock);
		}
		
		return volumeLabels;
	}

}
