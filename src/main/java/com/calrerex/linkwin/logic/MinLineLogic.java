/*
 * Loads minute candle bars for one request and hands them to that request's callback as a
 * KLineIndicator. load stores the request and period, signals the start, and fetches the bars over
 * HTTP. When the response code is zero and the body has a point list, it builds the indicator and
 * keeps it in data. updateStockDetail reuses the stored request and period to reload when a quote
 * push names the same ucode, but only after some load has succeeded.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.entity.KLineEntity;
import com.calrerex.linkwin.entity.StockDetail;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.kline.KLinePeriod;
import com.calrerex.linkwin.ui.chart.KLineIndicator;
import com.calrerex.linkwin.ui.chart.KLineSeries;
import com.calrerex.linkwin.ui.fragment.KMinLineFragment;

/**
 * 分钟 K 线的加载（5、15、30、60 分钟），结果以 KLineIndicator 交给请求里的回调。
 * 作为 K 线视图的加载器时不向前翻页（没有 KLine1Fragment 的请求参数）。
 */
public class MinLineLogic extends KLineDataLoader {

    private KMinLineFragment.MinLineRequest request;
    private KLinePeriod period;
    private KLineIndicator data;

    public void load(KMinLineFragment.MinLineRequest request, KLinePeriod period) {
        this.request = request;
        this.period = period;
        // The HTTP callback closes over this local copy, so a later load that replaces the field
        // still answers the callback of the request that started this fetch.
        final KMinLineFragment.MinLineRequest current = request;
        if (current.callback != null) {
            current.callback.onLoadStart();
        }
        String url = ApiUrls.buildKLineUrl(current.ucode, KMinLineFragment.DISPLAY_NUM, current.period, current.date);
        HttpHelper.getText(url, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // The body is parsed only when the code is zero, so a failed response and an
                // unparsable body both reach the failure branch as null.
                KLineEntity entity = ResponseParser.parseCode(result) == 0
                        ? ResponseParser.parseData(result, KLineEntity.class) : null;
                if (entity == null || entity.getPoints() == null) {
                    if (current.callback != null) {
                        current.callback.onLoaded(false, false, null);
                    }
                    return;
                }
                KLineIndicator loaded = new KLineIndicator();
                loaded.updateData(KLineSeries.buildPoints(entity));
                data = loaded;
                if (current.callback != null) {
                    current.callback.onLoaded(true, false, loaded);
                }
            }
        });
    }

    /**
     * 行情推送到来时，已经加载过的同一只股票重新取一次分钟线
     */
    public void updateStockDetail(StockDetail stockDetail) {
        // data stays null until a load succeeds, so pushes that come before the first success, or
        // that name another stock, trigger nothing.
        if (request != null && data != null && stockDetail.getUcode() != null
                && stockDetail.getUcode().equals(request.ucode)) {
            load(request, period);
        }
    }
}
