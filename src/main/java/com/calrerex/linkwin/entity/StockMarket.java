/*
 * Maps a stock's market figures to the ORMLite table stock_markets, on top of the Stock columns it
 * inherits, and to JSON with unknown keys skipped. Price, change, amplitude, turnover, PE, period
 * changes and market value are stored columns. sort_order, prevClosePrice and score live only in
 * memory and JSON. Accessors only copy values.
 */
package com.calrerex.linkwin.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@DatabaseTable(tableName = "stock_markets")
@JsonIgnoreProperties(ignoreUnknown = true)
public class StockMarket extends Stock implements Serializable {

    /**
     * Read from the JSON key lastPrice rather than price; the column default is 0 for rows
     * inserted without a value.
     */
    @DatabaseField(defaultValue = "0")
    @JsonProperty("lastPrice")
    float price;//最新价格

    @DatabaseField
    float chgVal;// 涨跌额


    @DatabaseField(defaultValue = "0")
    float chg;//涨跌幅

    @DatabaseField
    float amplitude;//振幅

    @DatabaseField
    float turnoverRate;//换手率

    @DatabaseField
    float turnoverRateD5;//5日换手率

    /**
     * Keeps the JSON key PE, because Jackson's default naming from getPE would look for pe
     * instead.
     */
    @DatabaseField
    @JsonProperty("PE")
    float PE;// 市盈率

    @DatabaseField
    float chgD5;// 5日涨跌

    @DatabaseField
    float chgM1;// 月涨跌

    @DatabaseField
    float marketValue;//市值

    int sort_order; //排序id(云端)

    /**
     * Private, but still bound from JSON through setPrevClosePrice.
     */
    private float prevClosePrice;//昨收价格

    private float score; //评分

    public float getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(float marketValue) {
        this.marketValue = marketValue;
    }


    public float getChgVal() {
        return chgVal;
    }

    public void setChgVal(float chgVal) {
        this.chgVal = chgVal;
    }

    public float getPrevClosePrice() {
        return prevClosePrice;
    }

    public void setPrevClosePrice(float prevClosePrice) {
        this.prevClosePrice = prevClosePrice;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }


    public float getChg() {
        return chg;
    }

    public void setChg(float chg) {
        this.chg = chg;
    }

    public float getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
    }

    public float getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(float turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public float getTurnoverRateD5() {
        return turnoverRateD5;
    }

    public void setTurnoverRateD5(float turnoverRateD5) {
        this.turnoverRateD5 = turnoverRateD5;
    }


    public float getPE() {
        return PE;
    }

    public void setPE(float PE) {
        this.PE = PE;
    }

    public float getChgD5() {
        return chgD5;
    }

    public void setChgD5(float chgD5) {
        this.chgD5 = chgD5;
    }

    public float getChgM1() {
        return chgM1;
    }

    public void setChgM1(float chgM1) {
        this.chgM1 = chgM1;
    }

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
