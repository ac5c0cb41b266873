/*
 * Holds one minute of chart data and turns its prices and volume into pixel offsets for a view,
 * caching the results per view size. getHighY and getLowY share one cache keyed on height and
 * range, so a call to either refreshes both positions. getVolumeY keeps a separate cache keyed on
 * width and maximum volume.
 */
package com.calrerex.linkwin.ui.chart;

import java.io.Serializable;

public class TickPoint implements Serializable {

    //index utc+8
    private int index;
    private float high;
    private float low;
    private float basePrice;
    private long volume;
    private long turnover;
    private int direction;
    private float highY;
    private float lowY;
    private float volumeY;
    private int cacheHeight;
    private int cacheWidth;
    private float cacheRange;
    private long cacheMaxVolume;

    /**
     * Positions are recomputed only when the height or range differs from the cached values. The
     * price setters clear the cached range so that the next call recomputes them.
     */
    public float getHighY(int viewHeight, float range) {
        if (viewHeight != cacheHeight
                || range != cacheRange) {
            cacheHeight = viewHeight;
            cacheRange = range;
            updateY();
        }
        return highY;
    }

    public float getLowY(int viewHeight, float range) {
        if (viewHeight != cacheHeight
                || range != cacheRange) {
            cacheHeight = viewHeight;
            cacheRange = range;
            updateY();
        }
        return lowY;
    }

    /**
     * toY's offset in price units is scaled by height over range; a range of zero or below
     * collapses both positions to 0.
     */
    private void updateY() {
        if (cacheRange <= 0) {
            highY = 0;
            lowY = 0;
        } else {
            highY = toY(high) * cacheHeight / cacheRange;
            lowY = toY(low) * cacheHeight / cacheRange;
        }
    }

    /**
     * Gives the offset from the top edge in price units, with basePrice at range / 2, and both
     * branches reduce to range / 2 - (price - basePrice); with base 10, range 2 and height 200,
     * price 10.5 ends at 0.5 * 200 / 2 = 50 and price 9.5 ends at 150.
     */
    private float toY(float price) {
        if (price < basePrice) {
            return basePrice - price + cacheRange / 2;
        } else {
            return cacheRange / 2 - (price - basePrice);
        }
    }

    public float getVolumeY(int viewWidth, long maxVolume) {
        if (viewWidth != cacheWidth
                || maxVolume != cacheMaxVolume) {
            cacheWidth = viewWidth;
            cacheMaxVolume = maxVolume;
            updateVolumeY();
        }
        return volumeY;
    }

    private void updateVolumeY() {
        if (cacheMaxVolume <= 0) {
            volumeY = 0;
        } else {
            // The long product is divided before conversion to float, so the result is truncated
            // to a whole number; volume 150, width 100 and max 1000 give 15.
            volumeY = volume * cacheWidth / cacheMaxVolume;
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getHigh() {
        return high;
    }

    public void setHigh(float high) {
        this.high = high;
        // NaN never equals any range, so the next getHighY or getLowY recomputes.
        cacheRange = Float.NaN;
    }

    public float getLow() {
        return low;
    }

    public void setLow(float low) {
        this.low = low;
        cacheRange = Float.NaN;
    }

    public void setBasePrice(float basePrice) {
        this.basePrice = basePrice;
        cacheRange = Float.NaN;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
        // A value of -1 makes the next getVolumeY recompute for any other maxVolume.
        cacheMaxVolume = -1;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public long getTurnover() {
        return turnover;
    }

    public void setTurnover(long turnover) {
        this.turnover = turnover;
    }
}
