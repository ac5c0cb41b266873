/*
 * Keeps one stock's TradingDay series, fetched with buildDLineUrl(code, 1) and cached in
 * KlineCache slot 0, and also defines the LoadCallback that DLineManager reuses. load serves the
 * cached copy first, then requests fresh data; the reply is matched to the current stock code,
 * parsed on a BackgroundExecutor task and delivered to the callback. The loading flag is set when
 * a request goes out and cleared on both reply paths. One callback and stock code are shared, so a
 * later load takes over pending results.
 */
package com.calrerex.linkwin.logic;

import android.text.TextUtils;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.entity.DLineEntity;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.chart.TradingDay;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.cache.KlineCache;

public class KLineManager {
    private int dataType;

    /**
     * fromCache is true for cache hits and false for network results; onFailed means no usable
     * cached copy was found, though network data may still follow.
     */
    public static interface LoadCallback {

        public void onResult(boolean success, boolean fromCache, Object data);

        public void onFailed();
    }

    private volatile Result response;
    private String stockCode;
    private LoadCallback callback = null;
    private TradingDay cachedData;
    private volatile TradingDay pendingData;
    private volatile boolean loading = false;
    private boolean dataValid = false;

    private ResultCallback responseListener = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            // A reply for a stock no longer current is dropped, but loading is still cleared.
            if (!TextUtils.isEmpty(stockCode) && result.getMessage().contains(stockCode)) {
                response = result;
                BackgroundExecutor.getInstance().executeTask(responseTask);
            } else {
                finishLoading();
            }
        }
    };

    private BackgroundExecutor.Task responseTask = new BackgroundExecutor.Task(new BackgroundExecutor.Callback() {

        @Override
        public void onResult(Object result) {
            // Checked again after parsing, since the stock may change while the task runs.
            if (!TextUtils.isEmpty(stockCode) && response.getMessage().contains(stockCode)) {
                if ((Integer) result == 0) {
                    cachedData = pendingData;
                    callback.onResult(true, false, cachedData);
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
                // pendingData is set only on code 0, and the same code is handed to onResult.
                pendingData = (TradingDay) DLineEntity.handle(response, 1);
            }
            return code;
        }
    });


    private KLineManager() {
    }

    public static KLineManager getInstance() {
        return KLineManagerHolder.INSTANCE;
    }


    public void load(String stockCode, LoadCallback callback, int dataType) {
        // An empty code is ignored entirely, leaving the previous stock and callback in place.
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        // Must be set before loadFromCache, which passes it to isCacheFresh.
        this.dataType = dataType;
        this.callback = callback;
        this.dataValid = false;
        if (stockCode.equals(this.stockCode)) {
            if (cachedData != null) {
                this.callback.onResult(true, false, cachedData);
            } else {
                if (!loadFromCache(stockCode)) {
                    this.callback.onFailed();
                }
                // A request goes out unless one is already running and the cached copy is fresh.
                if (!loading || !dataValid)
                    requestData();
            }

        } else {
            this.stockCode = stockCode;
            cachedData = null;
            if (!loadFromCache(stockCode)) {
                this.callback.onFailed();
            }
            // A switch of stock always sends a request when the cached copy is not fresh, even
            // while another is pending.
            if (!dataValid)
                requestData();
        }

    }

    public void refresh() {
        if (callback != null && !TextUtils.isEmpty(stockCode)) {
            if (!loading) requestData();
        }
    }

    /**
     * Any cached TradingDay counts as a hit, with no check on its content; freshness decides only
     * whether it becomes cachedData.
     */
    private boolean loadFromCache(String stockCode) {
        Object cache = KlineCache.getInstance().get(0, stockCode);
        if (cache != null && cache instanceof TradingDay) {
            TradingDay data = (TradingDay) cache;
            if (data != null) {
                dataValid = MarketStatusHelper.isCacheFresh(dataType, data.getTimestamp());
                if (dataValid) {
                    cachedData = data;
                }
                // Reported after dataValid is set, so the callback sees the cache hit whether or
                // not the copy is kept.
                callback.onResult(true, true, data);
                return true;
            }
        }
        return false;
    }

    public void clear() {
        // An empty code makes replies still in flight get dropped.
        stockCode = "";
        cachedData = null;
    }

    public void updateDetail(String stockCode, StockDetail detail) {
        if (stockCode.equals(this.stockCode)) {
            if (cachedData != null) {
                cachedData.applyRealtime(detail);
            }
        }
    }

    public void saveToCache(final TradingDay data, final String stockCode) {
        // A null series or empty code is ignored; the write runs off the calling thread.
        if (!TextUtils.isEmpty(stockCode) && data != null) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    KlineCache.getInstance().put(0, stockCode, data);
                }
            };

            BackgroundExecutor.getInstance().execute(runnable);
        }
    }

    public void saveCurrent() {
        saveToCache(cachedData, stockCode);
    }

    private void requestData() {
        loading = true;
        String url = ApiUrls.buildDLineUrl(stockCode, 1);
        // The stock code is passed as the request tag as well.
        HttpHelper.getText(url, responseListener, stockCode);
    }

    public void resume() {
        if (!TextUtils.isEmpty(stockCode) && !loading) {
            requestData();
        }
    }

    private void finishLoading() {
        loading = false;
    }

    private static final class KLineManagerHolder {
        public static final KLineManager INSTANCE = new KLineManager();
    }
}
