/*
 * Synchronises the followed-stock list with the server and rebuilds the local copy from the reply.
 * requestMarkets posts the locally saved and deleted ucodes and keeps the caller's callback; on
 * success httpCallback stores the response and queues syncJob on BackgroundExecutor, which
 * replaces the local MyStock rows and stored markets with the server list and then reports it. The
 * single shared instance keeps the latest response and callback in fields, so a new request
 * replaces the callback of one still pending. requestSortUpload separately posts the current ucode
 * order with no callback.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.dao.StockDataHelper;
import com.calrerex.linkwin.dao.StockMarketDao;
import com.calrerex.linkwin.entity.MyStock;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.TradingStatus;

import java.util.ArrayList;
import java.util.List;

public class StockMarketLoader {
    public interface MarketListCallback{
        void onMarketsLoaded(List<StockMarket> markets);
    }

    /**
     * Written by httpCallback just before syncJob is queued and read by syncJob in the background.
     */
    private Result response;

    private MarketListCallback callback;

    private StockMarketLoader(){
    }

    public static StockMarketLoader getInstance(){
        return instance;
    }

    public void requestMarkets(boolean isTrading, MarketListCallback callback){
        this.callback = callback;
        // Rows with login state 2 and state 0 are sent as the saved and deleted lists; an empty
        // list is sent as null by joinUcodes.
        List<MyStock> savedList = StockDataHelper.getByLoginState(2);
        List<MyStock> deletedList = StockDataHelper.getByLoginState(0);

        String savedUcodes = joinUcodes(savedList);
        String deletedUcodes = joinUcodes(deletedList);

        int loginState = (isTrading ? 1 : 0);
        String params = ApiParams.buildDiffParams(savedUcodes, deletedUcodes, loginState);
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.stockRsyncFollowUrl), params, httpCallback);
    }

    /**
     * Fire-and-forget: the null callback means neither success nor failure is reported.
     */
    public void requestSortUpload(){
        List<String> ucodes = StockDataHelper.getUcodes();
        String joinedStr = ApiUrls.joinWithPipe(ucodes);
        String params = ApiParams.buildUcodeInfoParams(joinedStr);
        HttpHelper.postText(ApiUrls.buildUrlWithAmp(ApiUrls.stockSortFollowUrl), params, null);
    }

    private ResultCallback httpCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            int errCode = ResponseParser.parseCode(result);
            // On a nonzero code the local data is left untouched and the callback gets null at
            // once, which differs from the empty list syncJob reports after a successful empty
            // reply.
            if(errCode == 0){
                response = result;
                BackgroundExecutor.getInstance().executeTask(syncJob);
            }else{
                if(callback != null){
                    callback.onMarketsLoaded(null);
                }
            }
        }
    };

    /**
     * One Task object reused for every request; it always parses the response field.
     */
    private BackgroundExecutor.Task syncJob = new BackgroundExecutor.Task(new BackgroundExecutor.Callback() {
        @Override
        public Object doInBackground() {
            List<StockMarket> list = ResponseParser.parseList(response, StockMarket.class);

            // A nonempty reply first deletes every local ucode row and stored market, then
            // rewrites both from the reply.
            if(list != null && list.size() != 0){
                List<String> ucodes = StockDataHelper.getUcodes();
                StockDataHelper.deleteByUcodes(ucodes);
                StockMarketDao.deleteMarketsByCodes((ArrayList<String>) ucodes);

                // Sort order counts down: with 3 markets the first gets 2 and the last 0, while
                // the stored markets below get 0, 1, 2 in the same order.
                int order = list.size() - 1;
                ArrayList<MyStock> dataList = new ArrayList<MyStock>();

                // Reset before the loop; updateFromMarket is then called per market only while
                // tradingActive stays false, so markets after one that sets it are not consulted.
                TradingStatus.tradingActive = false;
                for (StockMarket market : list) {
                    MyStock stockData = new MyStock();
                    stockData.setSort_order(order);
                    stockData.setLoginState(1);
                    stockData.setUcode(market.getUcode());
                    stockData.setCode(market.getCode());
                    stockData.setName(market.getName());
                    stockData.setIdx(market.getIdx());
                    stockData.setAtt(market.getAtt());
                    stockData.setType(market.getType());
                    dataList.add(stockData);
                    if(!TradingStatus.tradingActive){
                        TradingStatus.updateFromMarket(market);
                    }
                    order--;
                }
                // 更新数据
                StockDataHelper.updateAll(dataList);
                //保存行情
                int i = 0;
                for (StockMarket market : list) {
                    market.setSort_order(i);
                    i++;
                }
                StockMarketDao.saveMarkets(list);
            }else{
                // An empty or null reply clears all local data, but only when a callback is set.
                if(callback != null){
                    List<String> ucodes = StockDataHelper.getUcodes();
                    StockDataHelper.deleteByUcodes(ucodes);
                    StockMarketDao.deleteMarketsByCodes((ArrayList<String>) ucodes);
                }
            }
            return list;
        }

        @Override
        public void onResult(Object data) {
            if(callback != null){
                // A null list from parsing becomes an empty list, so a callback receives null only
                // from a failed request.
                if(data != null){
                    callback.onMarketsLoaded((List<StockMarket>)data);
                }else{
                    ArrayList<StockMarket> stockList = new ArrayList<StockMarket>();
                    callback.onMarketsLoaded(stockList);
                }
            }
        }
    });


    /**
     * Returns null for a null or empty list, otherwise the ucodes joined by '|' with the trailing
     * pipe cut off: A and B give "A|B".
     */
    private String joinUcodes(List<MyStock> myStockList){
        if(myStockList == null || myStockList.size() == 0){
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for(MyStock data : myStockList){
            sb.append(data.getUcode()).append("|");
        }
        String ucodes = sb.substring(0, sb.length() - 1);
        return ucodes;
    }


    /**
     * Created eagerly when the class is initialised, so getInstance never returns null despite the
     * declaration sitting at the end.
     */
    private static StockMarketLoader instance = new StockMarketLoader();
}
