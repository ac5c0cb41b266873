/*
 * Holds one candle's screen geometry, with every price projected as (price - minPrice) * scale so
 * values grow upward from 0 at the visible minimum. A caller passes the visible range to
 * updateRange, and on true calls setScale, then updateFromPoint and the three MA setters, which
 * all read the stored minPrice and scale. Volume height follows the same pattern through
 * updateVolumeMax, setVolumeAreaHeight and setVolumeHeight.
 */
package com.calrerex.linkwin.ui.chart;

/**
 * K线图数据
 */
public class KLineBar {
    private float top;
    private float bottom;
    private float highY;
    private float lowY;
    private float openY;
    private float scale;//柱的比例
    private float priceRange;//价格范围
    private float minPrice;//最小价格
    private float ma5Y;//5天的均线
    private float ma10Y;
    private float ma20Y;
    private float volumeHeight;
    private int volumeAreaHeight;

    private float maxVolume;//最大成交量

    public float getVolumeHeight() {
        return volumeHeight;
    }

    /**
     * Body top and bottom take the larger and the smaller of close and open; with minPrice 9 and
     * scale 200, a price of 10 projects to 200. openY is the body bottom only when close is
     * strictly above open, otherwise the body top.
     */
    public void updateFromPoint(KLinePoint point) {//包括最高价，最低价，收盘价，开盘价
        float base = Math.max(point.getClose(), point.getOpen());
        float shadow = Math.min(point.getClose(), point.getOpen());

        float topPrice = (base - minPrice) * scale;
        float bottomPrice = (shadow - minPrice) * scale;
        float highPrice = (point.getHigh() - minPrice) * scale;
        float lowPrice = (point.getLow() - minPrice) * scale;

        boolean isUp = point.getClose() > point.getOpen();
        top = topPrice;
        bottom = bottomPrice;
        highY = highPrice;
        lowY = lowPrice;
        openY = isUp ? bottom : top;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Reports a change when the minimum or range moved, when the bar has never had a scale, or
     * when its body top sits at or below 0. It stores the new minimum and range but not the scale,
     * so setScale must follow before any projection.
     */
    public boolean updateRange(float minPrice, float range) {
        boolean changed = (this.minPrice != minPrice
                || this.priceRange != range
                || scale == 0
                || top <= 0);

        if (changed) {
            this.minPrice = minPrice;
            this.priceRange = range;
        }

        return changed;
    }

    public void setVolumeAreaHeight(int volumeAreaHeight) {
        this.volumeAreaHeight = volumeAreaHeight;
    }

    public float getMa20Y() {
        return ma20Y;
    }

    public boolean updateVolumeMax(float max) {
        // A volume area height of 0 always reports a change.
        boolean changed = (maxVolume != max || volumeAreaHeight == 0);
        if (changed) {
            maxVolume = max;
        }

        return changed;
    }

    public float getMa10Y() {
        return ma10Y;
    }

    public void setMa5Y(float ma5) {
        ma5Y = (ma5 - minPrice) * scale;
    }

    public float getMa5Y() {
        return ma5Y;
    }

    public void setMa10Y(float ma10) {
        ma10Y = (ma10 - minPrice) * scale;
    }

    public float getLowY() {
        return lowY;
    }

    public void setMa20Y(float ma20) {
        ma20Y = (ma20 - minPrice) * scale;
    }

    public float getHighY() {
        return highY;
    }

    public void setVolumeHeight(float volume) {
        if (maxVolume != 0f) {
            // Scales volume so that maxVolume reaches the area height: height 100, volume 500 and
            // max 1000 give 50. A max of 0 gives 0.
            volumeHeight = volumeAreaHeight * volume / maxVolume;
        } else {
            volumeHeight = 0f;
        }
    }

    public float getBodyBottom() {
        return bottom;
    }

    public float getBodyTop() {
        return top;
    }

    public float getOpenY() {
        return openY;
    }
}
