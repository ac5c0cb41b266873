/*
 * Sends simulated-trading requests for the market in kingType and turns each answer into one
 * listener call. The query methods share responseCallback, which uses the request tag to parse a
 * Wealth or a MyImitateData into a MyImitateHttpBean. Cancel and reset share actionCallback, which
 * forwards the raw Result. History paging lives in historyPage and lastPage: loadTrades resets
 * them, loadHistory asks for the page after historyPage, and the callback raises the counter only
 * when that page arrives. getInstance returns one shared loader; create gives a separate one with
 * its own listener and paging.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.entity.MyImitateData;
import com.calrerex.linkwin.entity.MyImitateHttpBean;
import com.calrerex.linkwin.entity.Wealth;
import com.calrerex.linkwin.http.ApiParams;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;

import java.util.ArrayList;

/**
 * 模拟交易账户数据的加载：账户信息、委托/持仓/历史持仓、撤单和重置资金。
 * 查询结果以 MyImitateHttpBean 交给监听者（flag 为 "userinfo" 或请求的 type），
 * 撤单和重置的结果以原始 Result 交给监听者，tag 为 "canceltrade" / "resetfund"。
 */
public class TradeDataLoader {

    private static final int PAGE_SIZE = 20;

    private static TradeDataLoader instance;

    /**
     * 0 A股（Simulate），1 港股（SimulateHk）。
     */
    private int kingType;
    /**
     * The number of the last history page received; it starts at 1 because loadTrades fetches page
     * 1 along with the first answer.
     */
    private int historyPage = 1;
    private boolean lastPage = false;
    private ResultListener listener;

    public interface ResultListener {
        void onResult(Object result);
    }

    public static TradeDataLoader create() {
        return new TradeDataLoader();
    }

    public static synchronized TradeDataLoader getInstance() {
        if (instance == null) {
            instance = new TradeDataLoader();
        }
        return instance;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the market type (0 A股, 1 港股); the user id goes with each load.
     */
    public void setKingType(int kingType) {
        this.kingType = kingType;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * 账户信息，userId 为 -1 时是当前登录用户
     */
    public void loadUserInfo(int userId) {
        HttpHelper.getText(ApiUrls.buildSimulateUserInfoUrl(kingType, userId), responseCallback, "userinfo");
    }

    /**
     * 委托、持仓和第一页历史持仓
     */
    public void loadTrades(int userId) {
        historyPage = 1;
        lastPage = false;
        HttpHelper.getText(ApiUrls.buildSimulateMyDataUrl(kingType, ApiUrls.holdEntrustTradeTypes, userId, historyPage, PAGE_SIZE),
                responseCallback, ApiUrls.holdEntrustTradeTypes);
    }

    /**
     * 只刷新委托和持仓，已加载的历史持仓不变；回答的 flag 与 loadTrades 的相同
     */
    public void loadTradeDetails(int userId) {
        HttpHelper.getText(ApiUrls.buildSimulateMyDataUrl(kingType, ApiUrls.holdEntrustTypes, userId, -1, -1),
                responseCallback, ApiUrls.holdEntrustTypes);
    }

    /**
     * 下一页历史持仓
     */
    public void loadHistory(int userId) {
        // historyPage is not raised here, so two calls made before an answer arrives ask for the
        // same page.
        HttpHelper.getText(ApiUrls.buildSimulateMyDataUrl(kingType, ApiUrls.tradeType, userId, historyPage + 1, PAGE_SIZE),
                responseCallback, ApiUrls.tradeType);
    }

    public void cancelTrade(String orderId) {
        HttpHelper.postText(ApiUrls.buildCancelTradeUrl(kingType), ApiParams.buildOrderParams(orderId),
                actionCallback, "canceltrade");
    }

    public void resetFund() {
        HttpHelper.postText(ApiUrls.buildResetFundUrl(kingType), ApiParams.buildEmptyParams(),
                actionCallback, "resetfund");
    }

    private ResultCallback actionCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            if (listener != null) {
                listener.onResult(result);
            }
        }
    };

    private ResultCallback responseCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            String tag = (String) result.getTag();
            // A holdEntrustTypes answer is reported under holdEntrustTradeTypes, so the listener
            // treats both the same; tag keeps the real type for the checks below.
            String flag = ApiUrls.holdEntrustTypes.equals(tag) ? ApiUrls.holdEntrustTradeTypes : tag;
            MyImitateHttpBean bean = new MyImitateHttpBean();
            bean.setFlag(flag);
            // State stays 0 unless parsing yields data, so a nonzero code and an unparsable body
            // look the same to the listener.
            bean.setState(0);
            if (ResponseParser.parseCode(result) == 0) {
                if ("userinfo".equals(flag)) {
                    Wealth wealth = ResponseParser.parseData(result, Wealth.class);
                    if (wealth != null) {
                        bean.setWealth(wealth);
                        bean.setState(1);
                    }
                } else {
                    MyImitateData data = ResponseParser.parseData(result, MyImitateData.class);
                    if (data != null) {
                        bean.setState(1);
                        if (ApiUrls.tradeType.equals(tag)) {
                            // The counter rises only on a successful history answer, so a failed
                            // page is asked for again; after page 2 arrives, the next loadHistory
                            // asks for page 3.
                            historyPage++;
                            lastPage = data.getTrades_islastpage() == 1;
                            // The trades are copied into a list of Object; with no trades the bean
                            // carries null data but still has state 1.
                            bean.setData(data.getTrade() != null ? new ArrayList<Object>(data.getTrade()) : null);
                        } else {
                            if (ApiUrls.holdEntrustTradeTypes.equals(tag)) {
                                // Only the combined request carries history paging; a
                                // holdEntrustTypes refresh leaves lastPage as it was.
                                lastPage = data.getTrades_islastpage() == 1;
                            }
                            bean.setMyImitateData(data);
                        }
                    }
                }
            }
            // The listener gets a bean for every answer, success or failure.
            if (listener != null) {
                listener.onResult(bean);
            }
        }
    };
}
