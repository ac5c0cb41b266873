/*
 * Stores one alert rule set per row of the ORMLite table remind, keyed by a generated id and tied
 * to a stock code. Each alert condition is a boolean switch column followed by its threshold
 * column, so a threshold only matters while its switch is true. Three column names are exposed as
 * constants for use in queries. All fields are package-private, so ORMLite fills them by
 * reflection while other code goes through the getters and setters.
 */
package com.calrerex.linkwin.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "remind")
public class Remind implements Serializable {

    /**
     * These strings equal the columnName values of upOverPrice, downBlowPrice and changeOver, so
     * renaming a column means changing both places; the other columns have no constant.
     */
    public static final String FIELD_UP_OVER_PRICE = "up_over_price";
    public static final String FIELD_DOWN_BLOW_PRICE = "down_blow_price";
    public static final String FIELD_CHANGE_OVER = "change_over";

    /**
     * ORMLite assigns this on insert, so a Remind built in code keeps 0 until it has been created
     * in the table.
     */
    @DatabaseField(generatedId = true)
    long id;

    /**
     * No unique or not-null constraint is declared, so several rows may share a stock code and a
     * null code can be stored.
     */
    @DatabaseField(columnName = "stock_code")
    String stockCode;

    /**
     * A new Remind has every switch false and every threshold 0, the Java defaults, until its
     * setters are called.
     */
    @DatabaseField(columnName = "up_over_price_on")//涨超订阅开关
    boolean upOverPriceOn;

    @DatabaseField(columnName = "up_over_price")// 涨超到应价
    float upOverPrice;

    @DatabaseField(columnName = "down_blow_price_on")//跌破订阅开关
    boolean downBlowPriceOn;

    @DatabaseField(columnName = "down_blow_price")//跌破到应价
    float downBlowPrice;

    @DatabaseField(columnName = "change_over_on")//涨跌超过百分之几注册开关
    boolean changeOverOn;

    /**
     * A float, so a value such as 5 or 2.5 is stored exactly as given; no range is enforced here.
     */
    @DatabaseField(columnName = "change_over")//涨跌超过百分之几
    float changeOver;

    /**
     * Unlike the price thresholds, the day and month counts are ints, so fractional values cannot
     * be stored.
     */
    @DatabaseField(columnName = "continue_up_day_on")
    boolean continueUpDayOn;//连续上涨【】个交易日

    @DatabaseField(columnName = "continue_up_day")
    int continueUpDay;//连续上涨【】个交易日

    @DatabaseField(columnName = "continue_down_day_on")
    boolean continueDownDayOn;//连续下跌【】个交易日

    @DatabaseField(columnName = "continue_down_day")
    int continueDownDay;//连续下跌【】个交易日

    @DatabaseField(columnName = "new_high_month_on")
    boolean newHighMonthOn;//创【】个月新高

    @DatabaseField(columnName = "new_high_month")
    int newHighMonth;//创【】个月新高

    @DatabaseField(columnName = "new_low_month_on")
    boolean newLowMonthOn;//创【】个月新低
    /**
     * Month count read together with newLowMonthOn above, in the same switch-plus-value pattern as
     * the other conditions.
     */
    @DatabaseField(columnName = "new_low_month")
    int newLowMonth;

    /*=============SET GET================*/

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public boolean isUpOverPriceOn() {
        return upOverPriceOn;
    }

    public void setUpOverPriceOn(boolean upOverPriceOn) {
        this.upOverPriceOn = upOverPriceOn;
    }

    public float getUpOverPrice() {
        return upOverPrice;
    }

    public void setUpOverPrice(float upOverPrice) {
        this.upOverPrice = upOverPrice;
    }

    public boolean isDownBlowPriceOn() {
        return downBlowPriceOn;
    }

    public void setDownBlowPriceOn(boolean downBlowPriceOn) {
        this.downBlowPriceOn = downBlowPriceOn;
    }

    public float getDownBlowPrice() {
        return downBlowPrice;
    }

    public void setDownBlowPrice(float downBlowPrice) {
        this.downBlowPrice = downBlowPrice;
    }

    public boolean isChangeOverOn() {
        return changeOverOn;
    }

    public void setChangeOverOn(boolean changeOverOn) {
        this.changeOverOn = changeOverOn;
    }

    public float getChangeOver() {
        return changeOver;
    }

    public void setChangeOver(float changeOver) {
        this.changeOver = changeOver;
    }

    public boolean isContinueUpDayOn() {
        return continueUpDayOn;
    }

    public void setContinueUpDayOn(boolean continueUpDayOn) {
        this.continueUpDayOn = continueUpDayOn;
    }

    public int getContinueUpDay() {
        return continueUpDay;
    }

    public void setContinueUpDay(int continueUpDay) {
        this.continueUpDay = continueUpDay;
    }

    public boolean isContinueDownDayOn() {
        return continueDownDayOn;
    }

    public void setContinueDownDayOn(boolean continueDownDayOn) {
        this.continueDownDayOn = continueDownDayOn;
    }

    public int getContinueDownDay() {
        return continueDownDay;
    }

    public void setContinueDownDay(int continueDownDay) {
        this.continueDownDay = continueDownDay;
    }

    public boolean isNewHighMonthOn() {
        return newHighMonthOn;
    }

    public void setNewHighMonthOn(boolean newHighMonthOn) {
        this.newHighMonthOn = newHighMonthOn;
    }

    public int getNewHighMonth() {
        return newHighMonth;
    }

    public void setNewHighMonth(int newHighMonth) {
        this.newHighMonth = newHighMonth;
    }

    public boolean isNewLowMonthOn() {
        return newLowMonthOn;
    }

    public void setNewLowMonthOn(boolean newLowMonthOn) {
        this.newLowMonthOn = newLowMonthOn;
    }

    public int getNewLowMonth() {
        return newLowMonth;
    }

    public void setNewLowMonth(int newLowMonth) {
        this.newLowMonth = newLowMonth;
    }
}
