package com.calrerex.linkwin.kline;

/**
 * Period of one minute-line candle; the ordinal is the position of its tab.
 */
public enum KLinePeriod {
    MIN_5, MIN_15, MIN_30, MIN_60;

    /**
     * Positions outside 0 to 3 give MIN_5.
     */
    public static KLinePeriod fromPosition(int position) {
        KLinePeriod[] periods = values();
        if (position < 0 || position >= periods.length) {
            return MIN_5;
        }
        return periods[position];
    }
}
