/*
 * Works like the view-based axis labels but draws on a FrameSurfaceView. It produces five price
 * labels, five percent labels and volume labels from the view's DLineSeries. The price and percent
 * caches each track the max, the min and the base price, so a change in any of the three forces a
 * rebuild. The volume cache tracks only the max volume. Each builder returns null when the stock
 * detail or the data object is missing, and otherwise returns the list kept in the inherited
 * field.
 */
package com.calrerex.linkwin.ui.kline_item;

import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.axis_label.VolumeFormatter;
import com.calrerex.linkwin.ui.chart.DLineSeries;
import com.calrerex.linkwin.ui.kline_view.FrameSurfaceView;

import java.util.ArrayList;

public class AxisLabelSurfaceItem extends FrameYAxisLabels {

	public AxisLabelSurfaceItem(FrameSurfaceView view) {
		super(view);
	}

	@Override
	protected ArrayList<String> buildPriceLabels() {
		if(view.getStockDetail() == null
				|| view.getDataObject() == null)
			return null;
		DLineSeries series = (DLineSeries) view.getDataObject();
		// The cached list is reused unless the max, the min or the base price changed and the
		// base is non-zero. It stays null until one build succeeds.
		if((cachedHigh != series.getMaxPrice() || cachedLow != series.getMinPrice()
				|| cachedClose != series.getBasePrice())
			&& series.getBasePrice() != 0) {
		
			// All three keys are stored before the lists are rebuilt, so a later call with the
			// same series returns the cached list untouched.
			cachedHigh = series.getMaxPrice();
			cachedLow = series.getMinPrice();
			cachedClose = series.getBasePrice();
			
			if(priceLabels == null)
				priceLabels = new ArrayList<String>();
			else
				priceLabels.clear();
			
			float min = series.getMinPrice();
			float high = series.getMaxPrice();
			// The absolute distance from the base to whichever extreme is farther sets a symmetric
			// range. For example, base 20, high 20.4 and min 19 give maxd 1, so the values are 21,
			// 20.5, 20, 19.5 and 19.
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
		// The percent list has its own three cache keys, so it refreshes on its own schedule,
		// apart from the price list.
		if((cachedHighPercent != series.getMaxPrice() || cachedLowPercent != series.getMinPrice()
				|| cachedClosePercent != series.getBasePrice())
		 && series.getBasePrice() != 0) {
			cachedHighPercent = series.getMaxPrice();
			cachedLowPercent = series.getMinPrice();
			cachedClosePercent = series.getBasePrice();
			
			if(percentLabels == null)
				percentLabels = new ArrayList<String>();
			else {
				percentLabels.clear();
			}
			
			float min = series.getMinPrice();
			float high = series.getMaxPrice();
			float base = series.getBasePrice();
			
			float diff = Math.max(high-base, base - min);
			// This is the farther extreme as a percent of the base. With base 20 and diff 1, the
			// bound is 5, so the labels read +5, +2.5, 0.00%, -2.5 and -5 around the fixed zero
			// entry.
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
		// Only a change in max volume triggers reformatting, so a stock-type change alone keeps
		// the old labels.
		if(cachedVolume != series.getMaxVolume()) {
			cachedVolume = series.getMaxVolume();
			// A copy is taken so the type-1 scaling does not touch the series value that was just
			// cached.
			long max = series.getMaxVolume();
			StockDetail stock = view.getStockDetail();
			
			if(stock.getType() == 1) {
				// volumes of type 1 are scaled down by 100
				max /= 100;
			}
			
			volumeLabels = VolumeFormatter.getInstance().formatVolume(max, stock);
		}
		
		return volumeLabels;
	}

}
