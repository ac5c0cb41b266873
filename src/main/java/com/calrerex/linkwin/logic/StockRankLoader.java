/*
 * A singleton that requests block stocks ranked by a sort type and publishes each reply through
 * ObservableHub. loadStockRank builds the URL and sends a RankResult as the request tag. The
 * callback fills that same object with the result code, the message and, on success, the stock
 * list, then publishes it whatever the outcome.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.ArrayList;

/**
 * Stock ranking loader.
 * Loads stock ranking data and publishes the result.
 */
public class StockRankLoader {

    /** Stock Ranking 的分页大小*/
    public static final int PAGE_SIZE = 40;

    ///////////////////////////////////////
    // Public API
    ///////////////////////////////////////
    /**
     * 获取实例(单例模式)
     * @return StockRankLoader.InstanceHolder.INSTANCE
     */
    public static StockRankLoader getInstance() {
        // The holder class creates the instance lazily on the first call, with thread safety
        // guaranteed by class initialization.
        return InstanceHolder.INSTANCE;
    }

    /** 构造方法 */
    private StockRankLoader() {
    }

    /**
     * 加载股票排名
     * @param sortType  排名类型
     * @param pageCount 页数
     * @param queryWord  查询字符串
     */
    public void loadStockRank(int sortType, int pageCount, String queryWord) {
        String url = buildRankUrl(sortType, pageCount, queryWord);
        // The tag carries sortType (via setType) and queryWord through to the callback, so
        // subscribers can match a published result to its request.
        StockRankLoader2.RankResult rankResult = new StockRankLoader2.RankResult();
        rankResult.setType(sortType);
        rankResult.setParam(queryWord);
        rankResult.setForward(true);
        HttpHelper.getText(url, responseCallback, rankResult);
    }

    ///////////////////////////////////////
    // Internal
    ///////////////////////////////////////
    private String buildRankUrl(int sortType, int pageCount, String queryWord) {
        String url = null;
        // 10 sorts by change descending, 11 by change ascending and 12 by turnover rate
        // descending, each asking for PAGE_SIZE rows; any other value leaves url null.
        switch (sortType) {
            case 10:
                url = ApiUrls.buildBlockStockUrl(queryWord, "chg", "desc", 1, PAGE_SIZE);
                break;

            case 11:
                url = ApiUrls.buildBlockStockUrl(queryWord, "chg", "asc", 1, PAGE_SIZE);
                break;

            case 12:
                url = ApiUrls.buildBlockStockUrl(queryWord, "turnoverRate", "desc", 1, PAGE_SIZE);
                break;
        }
        return url;
    }

    private ResultCallback responseCallback = new ResultCallback() {

        @Override
        public void onResult(Result result) {
            // The tag is the RankResult made in loadStockRank, so the published object still
            // carries the sort type and query word.
            StockRankLoader2.RankResult rankResult = (StockRankLoader2.RankResult) result.getTag();
            int code = ResponseParser.parseCode(result);
            String message = ResponseParser.parseMsg(result);
            rankResult.setResultCode(code);
            rankResult.setMessage(message);

            // Stocks are set only for code 0; on failure subscribers get the code and message with
            // no stock list set.
            if (code == 0) {
                ArrayList<StockMarket> stocks = (ArrayList<StockMarket>) ResponseParser.parseList(
                        result, StockMarket.class);
                rankResult.setStocks(stocks);
            }

            // Published on every reply, success or not.
            ObservableHub.getInstance().publish(rankResult);
        }
    };

    ///////////////////////////////////////
    // Instance Factory
    ///////////////////////////////////////
    private static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first used, which happens in getInstance.
         */
        public static final StockRankLoader INSTANCE = new StockRankLoader();
    }
}
