/*
 * Keeps per-market state codes and trading dates for CN, HK and US in static fields, fed by
 * MarketStateBean notifications, and answers timing questions for loaders. Market types map 1 to
 * CN, 2 to HK and 3 to US; any other type counts as an unchanged date and a closed market. A
 * market counts as open for state 1, 5 or 6, or for the initial -1. isCacheFresh combines these
 * with StockCache's detail date to decide whether a cached K-line series can be used without
 * fetching again.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.socket.entity.MarketState;
import com.calrerex.linkwin.socket.entity.MarketStateBean;
import com.calrerex.linkwin.util.ObservableHub;
import com.calrerex.linkwin.util.StringUtils;

import java.util.ArrayList;

/**
 * 维护市场状态的帮助类
 *
 */
public class MarketStatusHelper {

    private static String hkTradingDate;
    private static String cnTradingDate;
    private static String usTradingDate;

    /**
     * -1 until the first notification and treated as open, so no cache counts as fresh before a
     * state arrives.
     */
    private static int hkState = -1;
    private static int cnState = -1;
    private static int usState = -1;

    /**
     * 根据通知更新状态变化
     *
     * @param notify
     */
    public static void updateState(MarketStateBean notify) {
        // A 0 in a notification leaves the stored state unchanged.
        if(notify.getCN() != 0) cnState = notify.getCN();
        if(notify.getHK() != 0) hkState = notify.getHK();
        if(notify.getUS() != 0) usState = notify.getUS();

        // Only entries with market code CN, HK or US update a trading date.
        ArrayList<MarketState> markets = notify.getMarkets();
        if (markets != null) {
            for (MarketState ms : markets) {
                String mc = ms.getMarket_code();
                if ("CN".equals(mc)) {
                    cnTradingDate = ms.getTrading_date();
                } else if ("HK".equals(mc)) {
                    hkTradingDate = ms.getTrading_date();
                } else if ("US".equals(mc)) {
                    usTradingDate = ms.getTrading_date();
                }
            }
        }
    }

    /**
     * 当开盘或闭盘时通知重新加载
     *
     * @param notify
     */
    public static void reloadOnStateChange(MarketStateBean notify) {
        // Compares the stored state with the incoming one, so it must run before updateState for
        // the same notification; a move from 5 to 6 or from 6 to 1 in any market publishes the
        // reload action, for example a stored cnState of 5 and a notification with CN 6.
        boolean cnChange = cnState == 5 && notify.getCN() == 6
                || cnState == 6 && notify.getCN() == 1;

        boolean hkChange = hkState == 5 && notify.getHK() == 6
                || hkState == 6 && notify.getHK() == 1;

        boolean usChange = usState == 5 && notify.getUS() == 6
                || usState == 6 && notify.getUS() == 1;
        if (cnChange || hkChange || usChange) {
            ObservableHub.getInstance().publish(KLineDataLoader.RELOAD_KLINE_ACTION);
        }
    }

    /**
     * 判断是否有日期变化
     *
     * @param marketType
     * @param date
     * @return
     */
    public static boolean isDateChanged(int marketType, String date) {
        boolean dateChanged = false;
        switch (marketType) {
            case 2: //港股
                // The date counts as changed when the stored date is missing, the given date is
                // empty, or the two differ.
                dateChanged = hkTradingDate == null || StringUtils.isEmpty(date) || !hkTradingDate.equals(date);
                break;
            case 1:
                dateChanged = cnTradingDate == null || StringUtils.isEmpty(date) || !cnTradingDate.equals(date);
                break;
            case 3:
                dateChanged = usTradingDate == null || StringUtils.isEmpty(date) || !usTradingDate.equals(date);
                break;

            default:
                break;
        }
        return dateChanged;
    }

    /**
     * 判断市场是否非活动状态
     *
     * @param marketType
     * @return
     */
    public static boolean isInactive(int marketType) {
        // Inactive means the trading date matches StockCache's date and the market is not in an
        // open state.
        return !isDateChanged(marketType, StockCache.getInstance().getStockDetailDateText()) && !isMarketOpen(marketType);
    }

    /**
     * 判断时间戳，缓存是否仍可使用
     *
     * @param marketType
     * @param timestamp
     * @return
     */
    public static boolean isCacheFresh(int marketType, long timestamp) {
        boolean fresh = false;
        // Example: with an unchanged date, a StockCache timestamp of 1000 and HK state 2, a series
        // stamped 1200 is fresh, while one stamped 900 is not; a zero StockCache timestamp is
        // never fresh.
        if (!isDateChanged(marketType, StockCache.getInstance().getStockDetailDateText())) {
            // 日期相同，且非开盘状体，则需要使用缓存
            long cacheTs = StockCache.getInstance().getStockDetailDate();
            if (cacheTs != 0 && timestamp >= cacheTs && !isMarketOpen(marketType)) {
                fresh = true;
            }
        }

        return fresh;
    }

    /**
     * 判断是否是交易状态
     */
    public static boolean isTradingSession(int marketType) {
        return isMarketOpen(marketType);
    }

    /**
     * 判断是否开市
     *
     * @param marketType
     * @return
     */
    private static boolean isMarketOpen(int marketType) {
        boolean open = false;
        switch (marketType) {
            case 2:
                open = isOpenStatusCode(hkState);
                break;
            case 1:
                open = isOpenStatusCode(cnState);
                break;
            case 3:
                open = isOpenStatusCode(usState);
                break;
            default:
                break;
        }
        return open;
    }

    /**
     * 判断状态码是否是开市
     *
     * @param state
     * @return
     */
    private static boolean isOpenStatusCode(int state) {
        // -1 counts as open, so an unknown state never allows cache use.
        return state == 1 || state == 5 || state == 6
                || state == -1;
    }
}
