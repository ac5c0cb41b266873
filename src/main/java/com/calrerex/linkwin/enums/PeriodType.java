package com.calrerex.linkwin.enums;

/**
 * Period of one K-line candle. The order is the request type less one: day 1, week 2, month 3.
 */
public enum PeriodType {
    Day_line, Week_line, Month_line
}
