/*
 * Paints one volume bar per visible K-line point along the bottom rect of the view. The bars are
 * colored by each point's trend value and sized by the precomputed bar heights in the
 * KLineIndicator. The visible window runs from getDisplayFrom for getDisplayNum points, capped at
 * the series size. Each bar steps right by the view's step width.
 */
package com.calrerex.linkwin.ui.kline_item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.chart.KLinePoint;
import com.calrerex.linkwin.ui.kline_view.DataKlineView;

public class VolumeBarItem extends DataChartItem {

	private KLineIndicator klineData;
	
	public VolumeBarItem(DataKlineView view) {
		super(view);
		
		paint.setStyle(Paint.Style.FILL);
		// The constructor read may be stale, since draw fetches the data object again before every
		// use.
		klineData = (KLineIndicator) view.getDataObject();
		
		paint.setStrokeWidth(1f);
	}

	@Override
	public void draw(Canvas canvas) {
		klineData = (KLineIndicator) view.getDataObject();
		
		if(klineData != null) {
			// With no points, or with a max volume of zero, nothing is drawn.
			if(klineData.getSeries().getPoints() != null && klineData.getMaxVolume() != 0) {
				
				
				int fromIndex = view.getDisplayFrom();
				// Capping at the points size stops the loop from running past the end when the
				// window extends beyond the data. The bars list is indexed with the same i, so it
				// must be at least as long.
				int toIndex = Math.min(view.getDisplayFrom() + view.getDisplayNum(), 
						klineData.getSeries().getPoints().size());
				
				// draw the elements
				Rect rect = view.getBottomRect();

				float drawLeft = rect.left;
				float drawRight = drawLeft + view.getStepWidth();

				for (int i=fromIndex; i<toIndex; i++) {
					
					KLinePoint item = klineData.getSeries().getPoints().get(i);
					paint.setColor(item.getTrend());
					
					float height = klineData.getBars().get(i).getVolumeHeight();
					
					
					// A zero volume still gets a stub of 2% of the rect height, for example 2px in
					// a 100px rect, so the slot stays visible.
					if(height == 0) {
						height = rect.height() * 0.02f;
					}
					
					// Steps wider than 2px get a filled rect with a 1px gap on the right. Steps
					// between 0.9 and 2px get a centered line, and narrower steps draw nothing but
					// still advance.
					if(view.getStepWidth() > 2) {
						// is wide enough to represent a bar
						canvas.drawRect(
								drawLeft,
								rect.bottom - height,
								drawRight - 1,
								rect.bottom, paint);
					} else if(view.getStepWidth() > 0.9) {
						// represent a line
						float xPos = drawLeft + (drawRight-drawLeft)/2f 
								- paint.getStrokeWidth()/2f;
						canvas.drawLine(xPos, 
								rect.bottom - height,
								xPos,
								rect.bottom, paint);
					}
					
					// Both edges move by one step per point, keeping each bar aligned to its slot.
					drawLeft += view.getStepWidth();
					drawRight += view.getStepWidth();
				}
			}
		}

	}

}
