package com.calrerex.linkwin.ui.chart;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * K线数据点
 */
public class KLinePoint implements Serializable {
    //当前点的日期
    private int date;
    //当前点的收盘价
    private float close;
    //当前点的开盘价
    private float open;
    //当前点的最高价
    private float high;
    //当前点的最低价
    private float low;
    //当前点的成交量
    private long volume;
    //走势，用于判断柱状图的颜色
    private int trend;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public float getClose() {
        return close;
    }

    public void setClose(float close) {
        this.close = close;
    }

    public float getOpen() {
        return open;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public float getHigh() {
        return high;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public float getLow() {
        return low;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public int getTrend() {
        return trend;
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }

    /**
     * 通过解析数组里的每一个值，生成KLinePoint对象
     */
    public static KLinePoint parsePoint(ArrayList<String> array, KLinePoint lastPoint) {
        // Expects at least six entries in the order date, high, low, close, open, volume. A null
        // or shorter list yields a point with every field 0 and trend 0. The app reads open as the
        // day's closing price (averages, trend line, crosshair, 收 in KLineDaySubView) and close
        // as its opening price, so the server sends the opening price fourth and the closing fifth.
        KLinePoint point = new KLinePoint();
        if (array != null && array.size() >= 6) {
            // 获取当前点的各项数据
            String dateStr = StringUtils.isEmpty(array.get(0)) ? "0" : array.get(0);
            String highStr = StringUtils.isEmpty(array.get(1)) ? "0" : array.get(1);
            String lowStr = StringUtils.isEmpty(array.get(2)) ? "0" : array.get(2);
            String closeStr = StringUtils.isEmpty(array.get(3)) ? "0" : array.get(3);
            String openStr = StringUtils.isEmpty(array.get(4)) ? "0" : array.get(4);
            String volumeStr = StringUtils.isEmpty(array.get(5)) ? "0" : array.get(5);

            // The date stays a plain integer; KLineSeries splits it as yyyymmdd, e.g. 20150312.
            point.date = Integer.parseInt(dateStr);
            point.high = NumberFormatUtils.parseFloatSafe(highStr);
            point.low = NumberFormatUtils.parseFloatSafe(lowStr);
            point.close = NumberFormatUtils.parseFloatSafe(closeStr);
            point.open = NumberFormatUtils.parseFloatSafe(openStr);
            point.volume = Long.parseLong(volumeStr);

            // 设置当前点的走势及颜色
            if (point.close < point.open) { // 涨
                point.trend = AppSettings.getUpColorValue();
            } else if (point.close > point.open) { // 跌
                point.trend = AppSettings.getDownColorValue();
            } else { // 收盘和开盘相同时，根据前一个点与当前点开盘大小来判断
                // With no previous point and close equal to open, trend stays 0.
                if (lastPoint != null) {
                    if (point.open >= lastPoint.open) { // 当前点开盘不低于前一点开盘时为涨
                        point.trend = AppSettings.getUpColorValue();
                    } else {
                        point.trend = AppSettings.getDownColorValue();
                    }
                }
            }
        }
        return point;
    }

    /**
     * 更新当前点的走势颜色
     */
    public void updateTrend(KLinePoint preKLinePoint) {
        // A null predecessor leaves trend unchanged. Otherwise this applies the close == open rule
        // of parsePoint, whatever close and open are.
        if (preKLinePoint != null) {
            if (open >= preKLinePoint.getOpen()) {
                trend = AppSettings.getUpColorValue();
            } else {
                trend = AppSettings.getDownColorValue();
            }
        }
    }
}
