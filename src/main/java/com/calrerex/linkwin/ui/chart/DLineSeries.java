/*
 * Holds a multi-day intraday series for charting. load turns each entry of a DLineEntity into a
 * TradingDay, and updateRange then folds the per-day extremes into series-wide price and volume
 * limits, a base price and a symmetric range. getPoint and findPoint address points by one flat
 * index that runs across all days in order. applyRealtime pushes live updates into the last day
 * and refreshes the totals only when that day accepts them.
 */
package com.calrerex.linkwin.ui.chart;

import com.calrerex.linkwin.entity.DLineEntity;
import com.calrerex.linkwin.entity.DLinePoints;
import com.calrerex.linkwin.entity.StockDetail;

import java.io.Serializable;
import java.util.ArrayList;

public class DLineSeries implements Serializable {

	private ArrayList<TradingDay> days;

	private float maxPrice;
	private float minPrice;
	private long maxVolume;
	private float range;
	private float basePrice;
	private int pointCount;
	private ArrayList<String> dates;
	private long timestamp;

	public DLineSeries() {
		days = new ArrayList<TradingDay>();
		dates = new ArrayList<String>();
	}

	public void load(DLineEntity json) {
		if (json == null || json.getPoints() == null
				|| json.getPoints().size() == 0) {
			return;
		}
		timestamp = json.getTimestamp();
		ArrayList<DLinePoints> ps = json.getPoints();
		TradingDay day;
		DLinePoints p;
		for (int i = 0; i < ps.size(); i++) {
			p = ps.get(i);
			day = new TradingDay();
			// Every day after the first takes the first day's previous close, so
			// TradingDay.loadPoints keeps it instead of reading its own, and all days share one
			// base price.
			if (i > 0) {
				day.setPrevClose(days.get(0).getPrevClose());
			}
			day.loadPoints(p);
			days.add(day);
			dates.add(p.getDate());
		}
		updateRange();
	}

	private void updateRange() {
		if (days.size() > 0) {
			maxPrice = Float.MIN_VALUE;
			minPrice = Float.MAX_VALUE;
			maxVolume = Long.MIN_VALUE;
			TradingDay day;
			
			basePrice = days.get(0).getPrevClose();
			pointCount = 0;
			for (int i = 0; i < days.size(); i++) {
				day = days.get(i);
				if (maxPrice < day.getMaxPrice()) {
					maxPrice = day.getMaxPrice();
				}
				// Days whose minimum is zero or below are skipped, so a day with no points, which
				// keeps minPrice 0, cannot drag the series minimum down.
				if (minPrice > day.getMinPrice() && day.getMinPrice() > 0) {
					minPrice = day.getMinPrice();
				}
				if (maxVolume < day.getMaxVolume()) {
					maxVolume = day.getMaxVolume();
				}
				pointCount += days.get(i).getPoints().size();
			}
			
			// The range is twice the larger distance from the base price, which keeps the base
			// mid-scale; base 10, min 9.6 and max 10.3 give max(0.4, 0.3) * 2 = 0.8.
			range = Math.max(Math.abs(minPrice - basePrice),
					Math.abs(maxPrice - basePrice)) * 2;
		}
	}

	public ArrayList<TradingDay> getDays() {
		return days;
	}

	public ArrayList<String> getDates() {
		return dates;
	}

	public float getMaxPrice() {
		return maxPrice;
	}

	public float getMinPrice() {
		return minPrice;
	}

	public long getMaxVolume() {
		return maxVolume;
	}

	public float getRange() {
		return range;
	}

	public float getBasePrice() {
		return basePrice;
	}

	public int getPointCount() {
		return pointCount;
	}

	// get point when x index is defined for horizonal axis
	public TickPoint getPoint(int index) {
		if (index < 0 || index >= pointCount) {
			return null;
		}
		// Finds the first day whose running point count exceeds the index, then subtracts the
		// points of earlier days; with days of 3 and 4 points, index 5 lands in day 1 at position
		// 5 - 3 = 2.
		int dayIndex = 0, total = 0;
		
		for (int i = 0; i < days.size(); i++) {
			total += days.get(i).getPoints().size();
			if (index < total) {
				dayIndex = i;
				break;
			}
		}
		if (dayIndex == 0) {
			return days.get(0).getPoint(index);
		}
		int minuteIndex = index - countPointsBefore(dayIndex);
		return days.get(dayIndex).getPoint(minuteIndex);
	}
	
	public TickPoint findPoint(int beginIdx, int endIdx) {
		TickPoint point = null;
		
		if (endIdx >= pointCount) {
			return point;
		}
		
		if (beginIdx == endIdx) {
			return getPoint(beginIdx);
		}
		
		// The range ends short-circuit to the series' first or last point; otherwise the scan
		// returns the first point whose high equals the series maximum or minimum, or else the
		// point at endIdx.
		if (beginIdx == 0) {
			return days.get(0).getPoint(0);
		} else if (endIdx == pointCount - 1) {
			return days.get(days.size() - 1).getLastPoint();
		}
		
		while (beginIdx <= endIdx) {
			point = getPoint(beginIdx);
			if (point == null) {
				return null;
			}
			if (endIdx == beginIdx) {
				break;
			}
			if (point.getHigh() == maxPrice || point.getHigh() == minPrice) {
				break;
			}
			beginIdx++;
		}
		return point;
	}

	public long getTimestampValue() {
		return timestamp;
	}

	private int countPointsBefore(int days) {
		int ptc = 0;
		for (int i = 0; i < days; i++) {
			ptc += this.days.get(i).getPoints().size();
		}
		return ptc;
	}

	public int applyRealtime(StockDetail detail) {
		if (days.size() == 0) {
			return 1;
		}
		TradingDay day = days.get(days.size() - 1);
		int result = day.applyRealtime(detail);
		// Totals are recomputed only when the day reports 0; any other code is passed back
		// unchanged, as is 1 when nothing has been loaded.
		if (0 == result) {
			updateRange();
		}
		return result;
	}
}
