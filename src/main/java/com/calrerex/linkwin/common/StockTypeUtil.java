package com.calrerex.linkwin.common;

import com.calrerex.linkwin.entity.Stock;

/**
 * Minute points of one trading day by market type (1 沪深, 2 港股, 3 美股), the first minute
 * included: 09:30-11:30 and 13:00-15:00 give 241, 09:30-12:00 and 13:00-16:00 give 331,
 * 09:30-16:00 gives 391.
 */
public class StockTypeUtil {

    public static int getDayPointCount(int type) {
        if (type == Stock.TYPE_HK) {
            return 331;
        } else if (type == Stock.TYPE_US) {
            return 391;
        }
        return 241;
    }
}
