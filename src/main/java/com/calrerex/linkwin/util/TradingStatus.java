/*
 * Keeps one process-wide flag saying whether trading is active, set from the trading_status of
 * several market entity types, where status 1, 5 or 6 counts as active. The list updaters
 * recompute the flag: they set it to false, then to true if any element qualifies.
 * updateFromDetail and updateFromHoldVolumn set it either way from one value, while
 * updateFromMarket can only raise it. The flag therefore reflects whichever calls ran last, and
 * their order matters.
 */
package com.calrerex.linkwin.util;

import java.util.List;

public class TradingStatus {

    /**
     * Starts false until an update sees status 1, 5 or 6.
     */
    public static boolean tradingActive = false;

    public static void updateFromMarkets(List<com.calrerex.linkwin.entity.StockMarket> markets) {
        // A null or empty list returns before the reset, so the earlier value is kept. Each
        // element must be non-null because its status is read directly.
        if ((markets == null) || (markets.size() == 0)) return;
        tradingActive = false;
        for (com.calrerex.linkwin.entity.StockMarket stock : markets) {
            // Example: statuses [2, 5, 3] set the flag to true at the second element, and the loop
            // stops there.
            if ((stock.getTrading_status() == 1)
                    || (stock.getTrading_status() == 5)
                    || (stock.getTrading_status() == 6)) {
                tradingActive = true;
                break;
            }
        }
    }

    public static void updateFromMarket(com.calrerex.linkwin.entity.StockMarket market) {
        // A non-active status leaves the flag untouched, so a true set by an earlier call stays
        // true.
        if (market != null) {
            if ((market.getTrading_status() == 1)
                    || (market.getTrading_status() == 5)
                    || (market.getTrading_status() == 6)) {
                tradingActive = true;
            }
        }
    }

    public static void updateFromDetail(com.calrerex.linkwin.entity.StockDetail detail) {
        if (detail != null) {
            if ((detail.getTrading_status() == 1)
                    || (detail.getTrading_status() == 5)
                    || (detail.getTrading_status() == 6)) {
                tradingActive = true;
            } else {
                tradingActive = false;
            }
        }
    }

    public static void updateFromExponents(List<com.calrerex.linkwin.entity.ExponentEntity> exponents) {
        if ((exponents == null) || (exponents.size() == 0)) return;
        tradingActive = false;
        for (com.calrerex.linkwin.entity.ExponentEntity exponent : exponents) {
            if ((exponent.getTrading_status() == 1)
                    || (exponent.getTrading_status() == 5)
                    || (exponent.getTrading_status() == 6)) {
                tradingActive = true;
                break;
            }
        }
    }

    public static void updateFromBoards(List<com.calrerex.linkwin.entity.BoardEntity> boards) {
        if ((boards == null) || (boards.size() == 0)) return;

        tradingActive = false;
        for (com.calrerex.linkwin.entity.BoardEntity board : boards) {
            if ((board.getTrading_status() == 1)
                    || (board.getTrading_status() == 5)
                    || (board.getTrading_status() == 6)) {
                tradingActive = true;
                break;
            }
        }
    }

    public static void updateFromHoldVolumn(com.calrerex.linkwin.entity.HoldVolumnBean holdVolumnBean) {
        // A missing bean or a missing realtime part leaves the flag as it was.
        if ((holdVolumnBean == null) || (holdVolumnBean.getRealtime() == null)) return;
        if ((holdVolumnBean.getRealtime().getTrading_status() == 1)
                || (holdVolumnBean.getRealtime().getTrading_status() == 5)
                || (holdVolumnBean.getRealtime().getTrading_status() == 6)) {
            tradingActive = true;
        } else {
            tradingActive = false;
        }
    }

}
