/*
 * Extends StockMarket with quote details: open, high, low and last prices, turnover, book values,
 * buy and sell lists of FiveRange, prior-day figures and a market state. Its own fields carry no
 * @DatabaseField, so ORMLite would not map them, while Jackson binds them and skips unknown JSON
 * keys. The getters and setters only copy values.
 */
package com.calrerex.linkwin.entity;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StockDetail extends StockMarket implements Serializable {

    /**
     * Package-private fields without annotations are bound by Jackson through their public
     * setters, since Jackson's default detection only picks up public fields directly.
     */
    long timestamp;
    long updateTime;
    /**
     * The annotation binds the JSON key chgVal to this field instead of a name derived from
     * getChangeValue.
     */
    @JsonProperty("chgVal")
    float changeValue;// 涨跌额
    float openPrice;// 开盘价
    float highPrice;// 最高价格
    float lowPrice;// 最低价格
    double turnover;// 成交额
    double turnoverVolume;// 成交量
    /**
     * Without this annotation, Jackson would derive the name pb from getPB and miss a PB key in
     * the JSON.
     */
    @JsonProperty("PB")
    float PB;//市净率
    double flowMarketValue;//流通市值
    float lastPrice;//最新价
    /**
     * buy and sell stay null when the JSON omits them, and the getters return the stored list
     * itself.
     */
    List<FiveRange> buy;
    List<FiveRange> sell;
    float highPriceY1;// 昨日最高
    float lowPriceY1;// 昨日最低
    float netAssetPS;// 每股净资产 （元）
    float chgY1;// 昨日涨跌额
    /**
     * Private, but Jackson still fills it through the public setter; an absent key leaves it at 0.
     */
    private int marketStat;// 市场状态
    /**
     * tradingText has no JSON annotation, so it is bound under the key tradingText through its
     * setter.
     */
    private String tradingText;
    public float getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(float changeValue) {
        this.changeValue = changeValue;
    }

    public float getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(float openPrice) {
        this.openPrice = openPrice;
    }

    public float getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(float highPrice) {
        this.highPrice = highPrice;
    }

    public float getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(float lowPrice) {
        this.lowPrice = lowPrice;
    }


    public double getTurnover() {
        return turnover;
    }

    public void setTurnover(double turnover) {
        this.turnover = turnover;
    }

    public double getTurnoverVolume() {
        return turnoverVolume;
    }

    public void setTurnoverVolume(double turnoverVolume) {
        this.turnoverVolume = turnoverVolume;
    }


    public float getHighPriceY1() {
        return highPriceY1;
    }

    public void setHighPriceY1(float highPriceY1) {
        this.highPriceY1 = highPriceY1;
    }

    public float getLowPriceY1() {
        return lowPriceY1;
    }

    public void setLowPriceY1(float lowPriceY1) {
        this.lowPriceY1 = lowPriceY1;
    }


    public double getFlowMarketValue() {
        return flowMarketValue;
    }

    public void setFlowMarketValue(double flowMarketValue) {
        this.flowMarketValue = flowMarketValue;
    }


    public float getPB() {
        return PB;
    }

    public void setPB(float PB) {
        this.PB = PB;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<FiveRange> getBuy() {
        return buy;
    }

    public void setBuy(List<FiveRange> buy) {
        this.buy = buy;
    }

    public List<FiveRange> getSell() {
        return sell;
    }

    public void setSell(List<FiveRange> sell) {
        this.sell = sell;
    }

    public float getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(float lastPrice) {
        this.lastPrice = lastPrice;
    }

    public int getMarketStat() {
        return marketStat;
    }

    public void setMarketStat(int marketStat) {
        this.marketStat = marketStat;
    }

    public float getChgY1() {
        return chgY1;
    }

    public void setChgY1(float chgY1) {
        this.chgY1 = chgY1;
    }

    public float getNetAssetPS() {
        return netAssetPS;
    }

    public void setNetAssetPS(float netAssetPS) {
        this.netAssetPS = netAssetPS;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTradingText() {
        return tradingText;
    }

    public void setTradingText(String tradingText) {
        this.tradingText = tradingText;
    }
}
