/*
 * Pages through simulated-trade lists fetched over HTTP and reports each page to one registered
 * callback. loadTrades and loadTradesByCode pick a URL from searchMode, isDrop and kingType, send
 * the current pageIndex, and tag the request with TYPE_CURRENT, TYPE_HISTORY or TYPE_DETAIL. The
 * shared responseListener reads that tag back, parses the body into the matching entity, then
 * advances pageIndex and sets noMore from the page size. A pull-down refresh (isDrop true) resets
 * pageIndex to 1 before requesting, while other calls reuse whatever index the last full page
 * left.
 */
package com.calrerex.linkwin.logic;

import com.b.a.network.HttpHelper;
import com.b.a.network.Result;
import com.b.a.network.ResultCallback;
import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.entity.ImitateTradeContent;
import com.calrerex.linkwin.entity.ImitateTradeCurrentContent;
import com.calrerex.linkwin.entity.ImitateTradeDetail;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.util.ToastUtils;

import java.util.ArrayList;

/**
 * 分页加载模拟交易数据
 */
public class ImitateTradePager {

    /**
     * Each TYPE_ value is passed to HttpHelper.getText as the request tag and handed back to the
     * callback as its type argument, which tells it which class obj holds.
     */
    public static final int TYPE_CURRENT = 1;
    public static final int TYPE_HISTORY = 2;

    public static final int TYPE_DETAIL = 3;

    private int kingType;
    /**
     * A page counts as full only when it holds exactly this many rows; that equality alone decides
     * whether another page is expected.
     */
    public final int pageSize = 20;
    /**
     * 1-based page number for the next request; it rises only after a full page, so a short, empty
     * or failed response leaves it unchanged.
     */
    private int pageIndex = 1;
    /**
     * Set true after a short, null or unparsable page; a nonzero error code leaves it as it was.
     */
    private boolean noMore;
    /**
     * Selects the search URLs in both load methods; when false the kingType-based URLs are used.
     */
    private boolean searchMode;

    private ImitateTradeCallback callback;
    /**
     * Shared by every request and dispatched only by the Integer tag. With no callback set the
     * response is ignored entirely, so pageIndex and noMore are not updated either.
     */
    ResultCallback responseListener = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            if (callback != null) {
                int errCode = ResponseParser.parseCode(result);
                // The tag is the int given as the third argument to getText, boxed, so every
                // request made here carries one.
                int type = (Integer) result.getTag();
                if (errCode == 0) {
                    if (type == TYPE_CURRENT) {
                        ImitateTradeCurrentContent frame = ResponseParser
                                .parseData(result, ImitateTradeCurrentContent.class);
                        if (frame != null) {
                            // Example: 20 trades gives noMore false and pageIndex 1 becomes 2; 7
                            // trades or a null trade list gives noMore true and the index stays at
                            // 1.
                            if (frame.getTrades() != null && frame.getTrades().size() == pageSize) {
                                noMore = false;
                                pageIndex++;
                            } else {
                                noMore = true;
                            }
                            callback.onResult(
                                    ImitateTradeCallback.RESULT_DATA, type, frame);
                        } else {
                            // frame is null in this branch, so the callback receives null as obj.
                            noMore = true;
                            callback.onResult(
                                    ImitateTradeCallback.RESULT_EMPTY, type, frame);
                        }
                    } else if (type == TYPE_HISTORY) {
                        ImitateTradeContent frame = ResponseParser
                                .parseData(result, ImitateTradeContent.class);
                        if (frame != null) {
                            if (frame.getTrades() != null && frame.getTrades().size() == pageSize) {
                                noMore = false;
                                pageIndex++;
                            } else {
                                noMore = true;
                            }
                            callback.onResult(
                                    ImitateTradeCallback.RESULT_DATA, type, frame);
                        } else {
                            noMore = true;
                            callback.onResult(
                                    ImitateTradeCallback.RESULT_EMPTY, type, frame);
                        }
                    } else if (type == TYPE_DETAIL) {
                        // Detail responses are a bare JSON list, so the list itself is counted
                        // instead of a getTrades() field.
                        ArrayList<ImitateTradeDetail> frame = (ArrayList<ImitateTradeDetail>)ResponseParser
                                .parseList(result, ImitateTradeDetail.class);
                        if (frame != null) {
                            if (frame.size() == pageSize) {
                                noMore = false;
                                pageIndex++;
                            } else {
                                noMore = true;
                            }
                            callback.onResult(
                                    ImitateTradeCallback.RESULT_DATA, type, frame);
                        } else {
                            noMore = true;
                            callback.onResult(
                                    ImitateTradeCallback.RESULT_EMPTY, type, null);
                        }
                    }
                } else {
                    // On a nonzero code pageIndex and noMore are untouched, so calling the same
                    // load method again asks for the same page; the toast shows the code and the
                    // server's message.
                    callback.onResult(ImitateTradeCallback.RESULT_ERROR, type, null);
                    ToastUtils.showNetResult(TApplication.getInstance(), errCode,
                            ResponseParser.parseMsg(result));
                }
            }
        }

    };

    /**
     * Used only by the non-search URLs in both load methods.
     */
    public void setKingType(int kingType) {
        this.kingType = kingType;
    }

    public static ImitateTradePager create() {
        return new ImitateTradePager();
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public boolean isNoMore() {
        return noMore;
    }

    /**
     * In search mode a refresh asks for the first page of holding detail (tagged TYPE_CURRENT),
     * while a load-more switches to buildTradeListUrl tagged TYPE_DETAIL, so pages after the first
     * arrive as a different entity type.
     */
    public void loadTrades(String userCode, String stockCode, int userId, boolean isDrop) {
        if (isDrop) {
            pageIndex = 1;
        }
        if (searchMode) {
            if (isDrop) {
                HttpHelper.getText(ApiUrls.buildHoldingDetailUrl(userCode, stockCode, userId, pageIndex, pageSize),
                        responseListener, TYPE_CURRENT);
            } else {
                HttpHelper
                        .getText(ApiUrls.buildTradeListUrl(userCode, stockCode, 0, null, userId, pageIndex),
                                responseListener, TYPE_DETAIL);
            }
        } else {
            HttpHelper.getText(ApiUrls.buildStockHoldUrl(kingType, stockCode, userId, pageIndex, pageSize),
                    responseListener, TYPE_CURRENT);
        }
    }

    /**
     * Mirrors loadTrades for history: search mode with refresh is tagged TYPE_HISTORY, and
     * load-more passes 1 and stockCode to buildTradeListUrl where loadTrades passes 0 and null.
     */
    public void loadTradesByCode(String userCode, String searchCode, String stockCode, int userId, boolean isDrop) {
        if (isDrop) {
            pageIndex = 1;
        }
        if (searchMode) {
            if (isDrop) {
                HttpHelper.getText(ApiUrls.buildHoldHistoryDetailUrl(searchCode, userCode, stockCode, userId, pageIndex,
                        pageSize), responseListener, TYPE_HISTORY);
            } else {
                HttpHelper
                        .getText(ApiUrls.buildTradeListUrl(userCode, searchCode, 1, stockCode, userId, pageIndex),
                                responseListener, TYPE_DETAIL);
            }
        } else {
            HttpHelper.getText(ApiUrls.buildStockHistoryUrl(kingType, stockCode, userId, pageIndex, pageSize),
                    responseListener, TYPE_HISTORY);
        }
    }

    /**
     * Must be set before loading, since responses that arrive while it is null are discarded.
     */
    public void setCallback(ImitateTradeCallback callback) {
        this.callback = callback;
    }

    /**
     * For RESULT_DATA, obj is an ImitateTradeCurrentContent, ImitateTradeContent or
     * ArrayList<ImitateTradeDetail> according to type; for RESULT_EMPTY and RESULT_ERROR it is
     * null.
     */
    public interface ImitateTradeCallback {
        int RESULT_ERROR = 1;
        int RESULT_EMPTY = 2;
        int RESULT_DATA = 3;
        void onResult(int resultType, int type, Object obj);
    }
}
