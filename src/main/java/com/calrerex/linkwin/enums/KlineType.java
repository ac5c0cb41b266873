package com.calrerex.linkwin.enums;

/**
 * Size of a K-line chart: large, small, or not set yet.
 */
public enum KlineType {
    Large_kline, Small_kline, Un_init
}
