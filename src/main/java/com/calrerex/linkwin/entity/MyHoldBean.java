/*
 * Holds one current position: name and ucode, last and previous close prices, change, held volume,
 * market value, cost, profit and profit ratio. Every value is stored exactly as set.
 * PortfolioListModel derives market value and profit from a held amount and the last price, but
 * this bean computes nothing. The code that fills it must therefore keep profit, profitRatio and
 * holdMarketTurnover consistent with the prices and cost.
 */
package com.calrerex.linkwin.entity;

public class MyHoldBean {
    private String name;
    private float lastPrice;
    private float chg;
    private float prevClosePrice;
    /**
     * holdVolumn is a String while the money values are float. Any arithmetic on the volume needs
     * parsing first, and an unset volume is null rather than 0.
     */
    private String holdVolumn;
    private float holdMarketTurnover;
    private float profitRatio;
    private float holdCost;
    private float profit;
    private String ucode;
    
    public String getUcode() {
        return ucode;
    }
    public void setUcode(String ucode) {
        this.ucode = ucode;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public float getLastPrice() {
        return lastPrice;
    }
    public void setLastPrice(float lastPrice) {
        this.lastPrice = lastPrice;
    }
    public float getChg() {
        return chg;
    }
    public void setChg(float chg) {
        this.chg = chg;
    }
    public float getPrevClosePrice() {
        return prevClosePrice;
    }
    public void setPrevClosePrice(float prevClosePrice) {
        this.prevClosePrice = prevClosePrice;
    }
    public String getHoldVolumn() {
        return holdVolumn;
    }
    public void setHoldVolumn(String holdVolumn) {
        this.holdVolumn = holdVolumn;
    }
    public float getHoldMarketTurnover() {
        return holdMarketTurnover;
    }
    public void setHoldMarketTurnover(float holdMarketTurnover) {
        this.holdMarketTurnover = holdMarketTurnover;
    }
    public float getProfitRatio() {
        return profitRatio;
    }
    public void setProfitRatio(float profitRatio) {
        this.profitRatio = profitRatio;
    }
    public float getHoldCost() {
        return holdCost;
    }
    public void setHoldCost(float holdCost) {
        this.holdCost = holdCost;
    }
    public float getProfit() {
        return profit;
    }
    public void setProfit(float profit) {
        this.profit = profit;
    }
    
}
