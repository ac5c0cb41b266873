/*
 * Loads trend data for one stock code and one dataType, reporting cached data first and then
 * fetching new data over HTTP. load answers from memory or the cache and calls requestData unless
 * a fresh cache hit makes that unneeded. The reply lands in responseListener, which hands it to
 * resultHandler to parse on a background thread and then report. Replies whose message lacks the
 * current stockCode are dropped before parsing and again before reporting, so the callback only
 * gets data for the current code.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.entity.KLineEntity;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.chart.KLineData;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.CommonUtils;
import com.calrerex.linkwin.util.cache.KlineCache;

public class StockTrendLoader {

	private int rangeType;

	private String dataType;

	private KLineManager.LoadCallback callback = null;
	private String stockCode;
	private volatile Result response;
	private KLineData trendData;
	private volatile KLineData pendingData;
	private boolean fresh;

	private StockDetail stockDetail;

	private volatile boolean loading = false;

	/**
	 * For the same code with points already loaded, it answers at once as a non-cache result.
	 * Otherwise a cache miss reports onFailed, and a request starts unless a load is already
	 * running and the cache was fresh. A new code resets trendData to an empty KLineData before
	 * trying the cache.
	 */
	public void load(String stockCode, KLineManager.LoadCallback callback, String dataType, int rangeType) {
		this.callback = callback;
		this.dataType = dataType;
		this.rangeType = rangeType;
		fresh = false;
		if (stockCode.equals(this.stockCode)) {
			if (trendData != null && trendData.getPoints() != null) {
				this.callback.onResult(true, false, trendData);
			} else {
				if (!loadFromCache(stockCode)) {
					this.callback.onFailed();
				}
				if (!loading || !fresh) {
					requestData();
				}
			}
		} else {
			this.stockCode = stockCode;
			this.trendData = null;
			trendData = new KLineData();
			if (!loadFromCache(stockCode)) {
				this.callback.onFailed();
			}
			if (!fresh) {
				requestData();
			}
		}
	}

	// Shows cached data first; it is kept as current data only while it is still fresh
	private boolean loadFromCache(String stockCode) {
		// The key joins code and dataType, so the half and all trends of one stock are cached
		// separately.
		Object data = KlineCache.getInstance().get(5, stockCode + dataType);
		if (data != null && (data instanceof KLineData)) {
			{
				KLineData trendData = (KLineData) data;
				if (trendData != null && trendData.getPoints() != null) {
					callback.onResult(true, true, trendData);
					// volumeSum holds the entity timestamp set in doInBackground, so isCacheFresh
					// receives that timestamp together with rangeType.
					fresh = MarketStatusHelper.isCacheFresh(rangeType, trendData.getVolumeSum());
					if (fresh) {
						this.trendData = trendData;
					}
					return true;
				}
			}
		}

		return false;
	}

	public void setStockDetail(StockDetail stockDetail) {
		if (stockDetail != null) {
			this.stockDetail = stockDetail;
		}
	}

	private ResultCallback responseListener = new ResultCallback() {

		@Override
		public void onResult(Result result) {
			if (result.getMessage().contains(stockCode)) {
				// Kept in a volatile field because doInBackground reads it on the executor's
				// thread.
				response = result;
				BackgroundExecutor.getInstance().executeTask(resultHandler);
			}
		}
	};

	private BackgroundExecutor.Task resultHandler = new BackgroundExecutor.Task(new BackgroundExecutor.Callback() {

		@Override
		public void onResult(Object temp) {
			if (response.getMessage().contains(stockCode)) {
				int code = (Integer) temp;
				if (code == 0) {
					// If the reply had no points, pendingData is null and the previous trendData
					// is reported again as a success.
					if (pendingData != null) trendData = pendingData;
					callback.onResult(true, false, trendData);
				} else {
					callback.onResult(false, false, null);
				}
			}
			finishLoading();
		}

		@Override
		public Object doInBackground() {
			int code = ResponseParser.parseCode(response);
			if (code == 0) {
				KLineEntity entity = ResponseParser.parseData(response, KLineEntity.class);
				pendingData = null;
				if (entity != null && entity.getPoints() != null) {
					pendingData = new KLineData();
					pendingData.loadFromEntity(entity);
					pendingData.setVolumeSum(entity.getTimestamp());
					// Only data fetched while isTrading holds and still for the current code is
					// written to the cache.
					if (isTrading() && response.getMessage().contains(stockCode)) {
						KlineCache.getInstance().put(5, stockCode + dataType, pendingData);
					}
				}
			}

			return code;
		}
	});

	private boolean isTrading() {
		boolean trading = false;
		if (stockDetail != null) {
			int status = stockDetail.getTrading_status();
			// Statuses 3 and 4 count as trading; with no StockDetail set, the result is false and
			// nothing is cached.
			if (status == 3 || status == 4) {
				trading = true;
			}
		}
		return trading;
	}

	private void requestData() {
		loading = true;
		String today = CommonUtils.getInstance().formatDate(System.currentTimeMillis(), "yyyyMMdd");
		String grqxUrl = ApiUrls.buildKLineUrl(stockCode, 1300, 1, today);
		// HALF_REQUEST passes 260 instead of 1300 to buildKLineUrl; both URLs carry today's date
		// as yyyyMMdd.
		String url = StockTrendManager.HALF_REQUEST.equals(dataType) ? ApiUrls.buildKLineUrl(stockCode, 260, 1, today) : grqxUrl;
		HttpHelper.getText(url, responseListener);
	}

	private void finishLoading() {
		loading = false;
	}

	public KLineData getTrendData() {
		return trendData;
	}

}
