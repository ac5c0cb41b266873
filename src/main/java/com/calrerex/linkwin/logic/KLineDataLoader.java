/*
 * Loads candlestick points for one stock code, first from KlineCache and then over HTTP, and hands
 * them to a KLineManager.LoadCallback. load() decides whether to reuse the held data, show a
 * cached series or request a page. requestPage sends the URL, and responseCallback stores the
 * Result in a shared field and queues reloadEvent on BackgroundExecutor. The task's doInBackground
 * merges the points into klineData, updates hasMore and caches the series on its first success;
 * its onResult reports to the listener and clears the loading flag. loadMore requests the page
 * that starts at the first held point's date.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.KLineEntity;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.chart.KLinePoint;
import com.calrerex.linkwin.ui.chart.KLineSeries;
import com.calrerex.linkwin.ui.fragment.KLine1Fragment;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.cache.KlineCache;

import java.util.ArrayList;

/**
 * k线数据加载器
 *
 */
public class KLineDataLoader {

    /**
     * 重新加载k线数据
     */
    public static final String RELOAD_KLINE_ACTION = "reload_kline_data";

    private String stockCode;
    /**
     * Reset by every load() call and set by loadFromCache only when
     * MarketStatusHelper.isCacheFresh accepts the cached series; while true, load() skips its own
     * page request.
     */
    private boolean cacheValid = false;//是否使用了缓存
    private boolean loading = false;
    private KLineManager.LoadCallback listener;

    private KLine1Fragment.KLineRequest params;
    private KLineIndicator klineData = new KLineIndicator();
    /**
     * Volatile because doInBackground writes it on the executor thread while hasMore() and
     * loadMore() read it from callers.
     */
    private volatile boolean hasMore = true;
    private volatile Result response;
    private int marketType;
    private int cacheType;

    /**
     * Only one response is held; the queued task reads whatever the field holds when it runs.
     */
    private ResultCallback responseCallback = new ResultCallback() {
        @Override
        public void onResult(Result response) {
            KLineDataLoader.this.response = response;
            BackgroundExecutor.getInstance().executeTask(reloadEvent);
        }
    };

    private BackgroundExecutor.Task reloadEvent = new BackgroundExecutor.Task(new BackgroundExecutor.Callback() {
        @Override
        public void onResult(Object data) {
            // Replies whose message text lacks the current stockCode are not reported, so an
            // answer for a stock the user has left is dropped; loading is cleared in every case.
            if (response.getMessage().contains(stockCode)) {
                if (data instanceof KLineIndicator) {
                    //跟信息指标数据
                    listener.onResult(true, false, klineData);
                } else if (data instanceof Integer){
                    Integer count = (Integer) data;
                    // -1 means the reply was rejected or had no points; failure is reported only
                    // when no series is held, so a failed extra page leaves the shown data alone.
                    if(count == -1){
                        if(klineData.getSeries().isEmpty()) {
                            listener.onResult(false, false, null);
                        }
                    }else{
                        listener.onResult(true, false, count);
                    }
                }
            }
            clearLoading();
        }

        @Override
        public Object doInBackground() {
            //正常执行解析
            boolean parsable = ResponseParser.parseCode(response) == 0 && response.getMessage().contains(stockCode);
            // A reply is parsed only when its code is 0 and its message contains the current
            // stockCode.
            if (!parsable) return -1;

            KLineEntity entity = ResponseParser.parseData(response, KLineEntity.class);
            ArrayList<KLinePoint> pointList = KLineSeries.buildPoints(entity);
            int count = pointList != null ? pointList.size() : 0;
            if (count == 0) {
                hasMore = false;
                return -1;
            }

            //使用拼接模式更新数据
            klineData.updateData(pointList);
            // More pages are expected only after a full page of a large chart; with screenWidth
            // 1080, a reply of 1080 points keeps hasMore true, while 500 points makes it false.
            hasMore = count == AppSettings.screenWidth && params.isLargeKline;

            // Version 0 means the series has never been stamped: the first good page stamps it
            // with the entity timestamp, caches it and returns the whole indicator, while later
            // pages return only their point count.
            if (klineData.getSeries().getVersion() == 0) {
                //第一次缓存
                klineData.getSeries().setVersion(entity.getTimestamp());
                KlineCache.getInstance().put(cacheType, stockCode, klineData.getSeries());
                return klineData;
            } else {
                return count;
            }
        }
    });

    /**
     * 加载k线数据
     */
    public void load(KLine1Fragment.KLineRequest params, KLineManager.LoadCallback listener, int marketType) {
        this.listener = listener;
        this.params = params;
        this.marketType = marketType;

        cacheValid = false;

        // Same stock as before: if nothing is held, the cache is tried and the page is requested
        // unless a load is running and the cache is fresh; if data is held, it is reported at
        // once, then dropped and fetched again.
        if (this.params.stockCode.equals(stockCode)) {
            if (klineData.getSeries().isEmpty()) {
                if (!loadFromCache(stockCode)) this.listener.onFailed();
                if(!loading || !cacheValid) requestPage(this.params.date);
            } else {
                this.listener.onResult(true, false, klineData);
                resetData();
                requestPage(this.params.date);
            }

        } else {
            // New stock: the old data is dropped and stockCode is switched before requestPage,
            // which builds its URL from that field.
            resetData();
            stockCode = this.params.stockCode;
            if (!loadFromCache(stockCode)) this.listener.onFailed();
            if(!cacheValid) requestPage(this.params.date);
        }
    }

    /**
     * Returns true for any non-empty cached KLineSeries and reports it to the listener with the
     * second flag true; only a fresh series replaces klineData and may trigger a request from its
     * first date, so a stale hit still returns true and the caller requests the page itself.
     */
    private boolean loadFromCache(String stockCode) {
        Object cached = KlineCache.getInstance().get(cacheType, stockCode);
        if (cached == null || !(cached instanceof KLineSeries)) return false;

        KLineSeries seriesCache = (KLineSeries) cached;
        if (seriesCache.isEmpty()) return false;

        KLineIndicator indicator = new KLineIndicator();
        indicator.updateData(seriesCache.getPoints());
        listener.onResult(true, true, indicator);

        cacheValid = MarketStatusHelper.isCacheFresh(marketType, seriesCache.getVersion());
        if (cacheValid) {
            klineData = indicator;
            hasMore = seriesCache.getPoints().size() == AppSettings.screenWidth && this.params.isLargeKline;
            if(hasMore) {
                requestPage(seriesCache.getFirstDate() + "");
            }
        }
        return true;
    }

    /**
     * 重置数据，准备重新加载
     */
    private void resetData() {
        // Leaves stockCode and hasMore untouched.
        klineData = new KLineIndicator();
        loading = false;
    }

    private void requestPage(String date) {
        // Set before sending; only reloadEvent's onResult clears it, which blocks loadMore until
        // the reply is handled.
        loading = true;

        String url = ApiUrls.buildKLineUrl(stockCode, AppSettings.screenWidth, params.klineType, date);
        HttpHelper.getText(url, responseCallback);
    }

    private void clearLoading() {
        loading = false;
    }

    /**
     * 是否有更多数据
     */
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Nothing is requested when no more data is expected, load() has not run yet, or a request
        // is still in flight.
        if (hasMore() && params != null && !loading) {
            if(listener != null)  listener.onFailed();
            // With no held points the originally requested date is used; otherwise the request
            // starts at the date of point 0.
            if (klineData.getSeries() == null || klineData.getSeries().getPoints() == null || klineData.getSeries().getPoints().size() == 0) {
                requestPage(params.date);
            } else {
                requestPage(klineData.getSeries().getPoints().get(0).getDate() + "");
            }
        }
    }

    public KLineIndicator getData() {
        return klineData;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }
}
