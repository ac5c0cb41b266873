/*
 * Singleton that sends market-ranking and post-list requests and publishes each parsed outcome as
 * a RankResult on ObservableHub. Each request method builds a URL from the type and the current
 * marketCode and attaches a fresh RankResult as the request tag. responseCallback fills in the
 * code and message, plus either stocks (types below 20) or posts and lastPage (20 and above). All
 * requests share one callback and hub, so each RankResult carries the type, direction and market
 * code from request time for subscribers to tell replies apart.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.entity.NewsWraper;
import com.calrerex.linkwin.entity.PostItemBean;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.ObservableHub;

import java.util.ArrayList;

/**
 * 股市雷达
 *
 */
public class StockRankLoader2 {

    /**
     * Row count for each ranking request.
     */
    public static final int PAGE_SIZE = 40;
    public static final int SMALL_PAGE_SIZE = 10;

    /**
     * Travels with the request as its tag and comes back through response.getTag(), holding both
     * the request inputs and the parsed outputs.
     */
    public static final class RankResult {
        private boolean isForward;

        private ArrayList<StockMarket> stocks;
        private ArrayList<PostItemBean> posts; // 言币话题
        private int type;
        private int resultCode;
        private String message;
        private String param;
        /**
         * Copied from the requestRankPage argument and only passed back to subscribers.
         */
        private boolean requested; // 是否需要在回调中，请求一页
        private boolean lastPage;

        public boolean isForward() {
            return isForward;
        }

        public void setForward(boolean isForward) {
            this.isForward = isForward;
        }

        public ArrayList<StockMarket> getStocks() {
            return stocks;
        }

        public void setStocks(ArrayList<StockMarket> stocks) {
            this.stocks = stocks;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int code) {
            this.resultCode = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String msg) {
            this.message = msg;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public ArrayList<PostItemBean> getPosts() {
            return posts;
        }

        public void setPosts(ArrayList<PostItemBean> posts) {
            this.posts = posts;
        }

        public boolean isRequested() {
            return requested;
        }

        public void setRequested(boolean requested) {
            this.requested = requested;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }
    }

    private static final class SingletonHolder {
        public static final StockRankLoader2 INSTANCE = new StockRankLoader2();
    }

    public static StockRankLoader2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private String marketCode;

    private StockRankLoader2() {
    }

    public void setMarketCode(String code) {
        marketCode = code;
    }

    /**
     * 加载股市排名信息
     *
     * @param type
     */
    public void requestRank(int type) {
        // Captured at request time so the result names the market it was asked for, even if
        // setMarketCode runs before the reply.
        final String selectedMarket = marketCode;
        String url = buildSortUrl(type);
        RankResult data = new RankResult();
        data.setType(type);
        data.setForward(true); // 对于列表查询，默认按照forward查询排行
        data.setParam(selectedMarket);

        HttpHelper.getText(url, responseCallback, data);
    }

    /**
     * 构建排序url
     *
     * @param type
     * @return
     */
    private String buildSortUrl(int type) {
        String url = null;
        // 10 sorts by change descending, 11 by change ascending, 12 by turnover rate descending,
        // each taking the first PAGE_SIZE rows. Any other type yields a null URL.
        switch (type) {
            case 10:
                url = ApiUrls.buildIndexStockUrl(marketCode, "chg", "desc", 1, PAGE_SIZE);
                break;
            case 11:
                url = ApiUrls.buildIndexStockUrl(marketCode, "chg", "asc", 1, PAGE_SIZE);
                break;
            case 12:
                url = ApiUrls.buildIndexStockUrl(marketCode, "turnoverRate", "desc", 1, PAGE_SIZE);
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * 加载某页的榜单信息
     *
     * @param type
     * @param time
     * @param requested 是否需要请求一页
     */
    public void requestRankPage(int type, int time, boolean requested) {
        // Direction is always forward here.
        String url = buildRankUrl(type, true, time);
        // Forward page: the given time becomes the end bound.
        RankResult data = new RankResult();
        data.setType(type);
        data.setForward(true);
        data.setRequested(requested);
        data.setParam(marketCode);
        HttpHelper.getText(url, responseCallback, data);
    }

    /**
     * 继续加载
     *
     * @param type
     * @param time
     */
    public void requestRankMore(int type, int time) {
        // Backward page: the given time becomes the start bound.
        String url = buildRankUrl(type, false, time);
        RankResult data = new RankResult();
        data.setType(type);
        data.setForward(false);
        data.setParam(marketCode);
        HttpHelper.getText(url, responseCallback, data);
    }

    /**
     * 构建榜单的url
     *
     * @param type
     * @param forward
     * @param time
     * @return
     */
    private String buildRankUrl(int type, boolean forward, int time) {
        String url = "";

        // 1 for forward and -1 for backward; with time 500, forward gives timeEnd 500 and
        // timeStart -1, while backward gives timeStart 500 and timeEnd -1.
        int forwardNum = forward ? 1 : -1;

        // 根据forward决定出start时间和end时间
        int timeStart = -1;
        int timeEnd = -1;

        if (forwardNum == 1) {
            timeEnd = time;
        } else {
            timeStart = time;
        }
        // Types 20, 30 and 40 pick post-list variants that differ in the third and last
        // arguments, 10 items per page. Any other type yields an empty URL.
        switch (type) {
            case 20:
                url = ApiUrls.buildPostListUrl(-1, -1, -1, timeEnd, timeStart, forwardNum == 1 ? 1 : -1, 10, -1, null, -1, -1, -1, -1, -1, -1, -1,
                        marketCode, 101, 1);
                break;
            case 30:
                url = ApiUrls.buildPostListUrl(-1, -1, 1, timeEnd, timeStart, forwardNum == 1 ? 1 : -1, 10, -1, null, -1, -1, -1, -1, -1, -1, -1,
                        marketCode, 101, -1);
                break;
            case 40:
                url = ApiUrls.buildPostListUrl(-1, -1, 3, timeEnd, timeStart, forwardNum == 1 ? 1 : -1, 10, -1, null, -1, -1, -1, -1, -1, -1, -1,
                        marketCode, 101, -1);
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * 完成通知
     */
    private ResultCallback responseCallback = new ResultCallback() {

        @Override
        public void onResult(Result response) {
            // Recovers the RankResult attached when the request was sent.
            RankResult data = (RankResult) response.getTag();
            int resultCode = ResponseParser.parseCode(response);
            String msg = ResponseParser.parseMsg(response);

            // Code and message are always set; lists are filled only for code 0.
            data.setResultCode(resultCode);
            data.setMessage(msg);

            if (resultCode == 0) {
                // Types below 20 are stock rankings; 20 and above are post lists.
                if (data.getType() < 20) {
                    // 如果是股市数据
                    ArrayList<StockMarket> stocks = (ArrayList<StockMarket>) ResponseParser.parseList(response, StockMarket.class);
                    data.setStocks(stocks);
                } else {
                    // 新闻列表采用NewsWraper数据拆包
                    NewsWraper news = ResponseParser.parseData(response, NewsWraper.class);
                    // A null NewsWraper leaves posts null and lastPage false.
                    if (news != null) {
                        data.setPosts(news.getList());
                        data.setLastPage(news.getIslastpage() == 1);
                    }
                }
            }
            // Published whatever the outcome, so subscribers see failures through resultCode and
            // message.
            ObservableHub.getInstance().publish(data);
        }
    };
}
