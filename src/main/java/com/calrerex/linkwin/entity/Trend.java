/*
 * Holds one point of a trend series: a time label, open, close and previous-close prices,
 * changeRate, indexChg, turnoverRate and an int stat. Prices and rates are floats, which keep
 * about seven significant digits, so a value such as 12.345678 may lose its last digit.
 */
package com.calrerex.linkwin.entity;

public class Trend {
    private String time;
    private float openPrice;
    private float closePrice;
    private float prevClosePrice;
    /**
     * Stored as set. Nothing here derives it from closePrice and prevClosePrice, so the two can
     * disagree if a caller sets them separately.
     */
    private float changeRate;
    private float indexChg;
    private int stat;
    private float turnoverRate;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(float openPrice) {
        this.openPrice = openPrice;
    }

    public float getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(float closePrice) {
        this.closePrice = closePrice;
    }

    public float getPrevClosePrice() {
        return prevClosePrice;
    }

    public void setPrevClosePrice(float prevClosePrice) {
        this.prevClosePrice = prevClosePrice;
    }

    public float getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(float changeRate) {
        this.changeRate = changeRate;
    }

    public float getIndexChg() {
        return indexChg;
    }

    public void setIndexChg(float indexChg) {
        this.indexChg = indexChg;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public float getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(float turnoverRate) {
        this.turnoverRate = turnoverRate;
    }
}
