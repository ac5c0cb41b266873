/*
 * Keeps one stock's series of kind 5, fetched with buildDLineUrl(code, 5) and cached in KlineCache
 * slot 1, and reports it through a KLineManager.LoadCallback. load first serves the cached copy,
 * then requests fresh data unless that copy is judged fresh. The reply is matched against the
 * current stock code, parsed on a BackgroundExecutor task and handed to the callback, which then
 * also becomes cachedData. The loading flag stops overlapping refresh and resume requests and is
 * cleared on both paths a reply can take. Only one callback and stock code are held, so a later
 * load takes over the results of any request still pending.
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
import com.calrerex.linkwin.ui.chart.DLineSeries;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.cache.KlineCache;

public class DLineManager {
    private String stockCode;
    private DLineSeries cachedData;
    private int dataType;
    private boolean dataValid;

    /**
     * Written on the reply thread and read by the background task, hence volatile; each new reply
     * overwrites it.
     */
    private volatile Result response;
    private volatile DLineSeries pendingData;
    private KLineManager.LoadCallback callback = null;
    private volatile boolean loading = false;

    private ResultCallback responseListener = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            // A reply whose message does not contain the current code belongs to a stock switched
            // away from; it is dropped but still ends loading.
            if (!TextUtils.isEmpty(stockCode) && result.getMessage().contains(stockCode)) {
                response = result;
                BackgroundExecutor.getInstance().executeTask(responseTask);
            } else {
                finishLoading();
            }
        }
    };

    /**
     * Parsing runs in doInBackground; onResult checks the stock code again, since the user may
     * switch stocks during parsing, and only then promotes pendingData to cachedData.
     */
    private BackgroundExecutor.Task responseTask = new BackgroundExecutor.Task(new BackgroundExecutor.Callback() {

        @Override
        public void onResult(Object result) {
            if (!TextUtils.isEmpty(stockCode) && response.getMessage().contains(stockCode)) {
                // result is the code returned by doInBackground; 0 means pendingData was filled.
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
                pendingData = (DLineSeries) DLineEntity.handle(response, 5);
            }
            return code;
        }
    });


    private DLineManager() {
    }

    public static DLineManager getInstance() {
        return DLineManagerHolder.INSTANCE;
    }

    public void load(String code, KLineManager.LoadCallback callback, int dataType) {
        this.callback = callback;
        this.dataType = dataType;
        this.dataValid = false;
        // code must be non-null. For the same stock, data already in memory is returned at once
        // with no request.
        if (code.equals(stockCode)) {
            if (cachedData != null) {
                this.callback.onResult(true, false, cachedData);
            } else {
                if (!loadFromCache(code)) {
                    this.callback.onFailed();
                }
                // dataValid holds MarketStatusHelper.isCacheFresh for the cached copy. When it is
                // true, that copy is kept and no request is sent.
                if (!loading && !dataValid)
                    requestData();
            }
        } else {
            // Switching stock drops the in-memory series before the cache lookup.
            stockCode = code;
            cachedData = null;
            if (!loadFromCache(code)) {
                this.callback.onFailed();
            }
            // No loading check here, so a switch sends a request even while one for the old stock
            // is pending; that old reply is later dropped by the code check.
            if (!dataValid)
                requestData();
        }

    }

    /**
     * Works only after a load has set the callback, and skips while a request is in flight.
     */
    public void refresh() {
        if (callback != null && !TextUtils.isEmpty(stockCode)) {
            if (!loading) requestData();
        }
    }

    /**
     * Cache hits are reported with the second flag true. An empty series counts as a miss. The
     * series becomes cachedData only when isCacheFresh accepts its timestamp.
     */
    private boolean loadFromCache(String stockCode) {
        // Slot 1 holds this manager's series; KLineManager uses slot 0.
        Object cache = KlineCache.getInstance().get(1, stockCode);
        if (cache != null && cache instanceof DLineSeries) {
            DLineSeries data = (DLineSeries) cache;
            if (data != null && data.getDays() != null && data.getDays().size() > 0) {
                callback.onResult(true, true, data);
                // E.g. a cached series whose timestamp isCacheFresh rejects is still shown as a
                // cache hit but not kept, so load goes on to request data.
                dataValid = MarketStatusHelper.isCacheFresh(dataType, data.getTimestampValue());
                if (dataValid) cachedData = data;
                return true;
            }
        }
        return false;
    }

    /**
     * With an empty code, the listener and task drop any reply still in flight.
     */
    public void clear() {
        stockCode = "";
        cachedData = null;
    }

    public void updateDetail(String stockCode, StockDetail detail) {
        if (stockCode.equals(this.stockCode)) {
            if (cachedData != null) {
                // Realtime detail changes the in-memory series only for the current stock; the
                // KlineCache copy is updated only by a later save.
                cachedData.applyRealtime(detail);
            }
        }
    }

    public void saveToCache(final DLineSeries data, final String stockCode) {
        // A null series or empty code is ignored; the write runs off the calling thread.
        if (!TextUtils.isEmpty(stockCode) && data != null) {
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    KlineCache.getInstance().put(1, stockCode, data);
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
        // No tag is passed; the reply is matched only by its message containing the code.
        String url = ApiUrls.buildDLineUrl(stockCode, 5);
        HttpHelper.getText(url, responseListener);
    }

    /**
     * Sends a request for the current stock unless one is already running.
     */
    public void resume() {
        if (!TextUtils.isEmpty(stockCode) && !loading) {
            requestData();
        }
    }

    private void finishLoading() {
        loading = false;
    }

    public DLineSeries getCachedData() {
        return cachedData;
    }

    private static final class DLineManagerHolder {
        public static final DLineManager INSTANCE = new DLineManager();
    }
}
