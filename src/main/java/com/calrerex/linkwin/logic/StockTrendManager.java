/*
 * Routes trend loads to one of two StockTrendLoader instances by dataType: ALL_REQUEST goes to
 * one, and any other value, null included, goes to the half loader. Each loader keeps its own
 * stock code and data. A lazily created holder singleton shares both app-wide.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.ui.chart.KLineData;

public class StockTrendManager {

	public static final String HALF_REQUEST = "rqst_half";
	public static final String ALL_REQUEST = "rqst_all";

	private StockTrendLoader halfLoader = new StockTrendLoader();
	private StockTrendLoader allLoader = new StockTrendLoader();

	private StockTrendManager() {
	}

	public void load(String stockCode, KLineManager.LoadCallback callback, String dataType, int rangeType) {
		if (ALL_REQUEST.equals(dataType)) {
			allLoader.load(stockCode, callback, ALL_REQUEST, rangeType);
		} else {
			halfLoader.load(stockCode, callback, HALF_REQUEST, rangeType);
		}
	}

	/**
	 * Prefers the full-range data when it has points; if it is missing or empty, this falls back
	 * to the half loader's data, which may itself be null or empty.
	 */
	public KLineData getTrendData() {
		KLineData data = allLoader.getTrendData();
		if (data != null && data.getPoints() == null) {
			data = null;
		}
		return data == null ? halfLoader.getTrendData() : data;
	}

	public static StockTrendManager getInstance() {
		return Holder.INSTANCE;
	}

	private static final class Holder {
		public static final StockTrendManager INSTANCE = new StockTrendManager();
	}

	public void setStockDetail(StockDetail stockDetail) {
		halfLoader.setStockDetail(stockDetail);
		allLoader.setStockDetail(stockDetail);
	}
}
