package com.calrerex.linkwin.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 持仓model
 *
 */
@DatabaseTable(tableName = "chicang")
public class PortfolioListModel implements Serializable {
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    /**
     * generatedId means the database assigns id on insert, so a new object's id stays 0 until it
     * is created.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private float lastPrice;
    @DatabaseField
    private float preClosePrice;
    @DatabaseField
    private float chg;
    /**
     * foreignAutoRefresh loads the linked row whenever this row is read. The three foreign
     * references can cost up to three extra queries per row.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private PortStockInfo stock;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Today today;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Sumary sumary;
    private int sortId;
    private int type;
    /**
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return the lastPrice
     */
    public float getLastPrice() {
        return lastPrice;
    }

    /**
     * @param lastPrice the lastPrice to set
     */
    public void setLastPrice(float lastPrice) {
        this.lastPrice = lastPrice;
    }

    /**
     * @return the preClosePrice
     */
    public float getPreClosePrice() {
        return preClosePrice;
    }

    /**
     * @param preClosePrice the preClosePrice to set
     */
    public void setPreClosePrice(float preClosePrice) {
        this.preClosePrice = preClosePrice;
    }

    /**
     * @return the chg
     */
    public float getChg() {
        return chg;
    }

    /**
     * @param chg the chg to set
     */
    public void setChg(float chg) {
        this.chg = chg;
    }

    /**
     * @return the stock
     */
    public PortStockInfo getStock() {
        return stock;
    }

    /**
     * @param stock the stock to set
     */
    public void setStock(PortStockInfo stock) {
        this.stock = stock;
    }

    /**
     * @return the today
     */
    public Today getToday() {
        return today;
    }

    /**
     * @param today the today to set
     */
    public void setToday(Today today) {
        this.today = today;
    }

    /**
     * @return the sumary
     */
    public Sumary getSumary() {
        return sumary;
    }

    /**
     * @param sumary the sumary to set
     */
    public void setSumary(Sumary sumary) {
        this.sumary = sumary;
    }

    /**
     * 计算持仓数
     * 
     * @return
     */
    public int getHoldAmont() {
        return sumary == null ? 0 : sumary.getHoldAmount();
    }

    public float getHoldMarketValue() {
        // Example: 200 held at lastPrice 10.5 gives 2100.0. Without a Sumary the result is 0.
        return sumary == null ? 0 : sumary.getHoldAmount() * lastPrice;
    }

    /**
     * 获取当日盈利
     * 
     * @return
     */
    public float getTodayProfit() {
        // Profit is sell income plus hold value minus buy cost, minus yesterday's position valued
        // at preClosePrice. Yesterday's position is hold plus sold minus bought. Example: hold
        // 100, sold 50, bought 30, preClose 10, last 11, income 540, cost 320 gives 540 + 1100 -
        // 320 - 1200 = 120.
        return (sumary == null || today == null) ? 0.0f : today.getSellIncome() + sumary.getHoldAmount() * lastPrice - today.getBuyCost()
                - (sumary.getHoldAmount() + today.getSellAmount() - today.getBuyAmount()) * preClosePrice;
    }

    /**
     * 获取累计盈利
     * 
     * @return
     */
    public float getSumaryProfit() {
        // Example: 100 held at 11 against hold cost 1000 gives 100.
        return (sumary == null) ? 0 : sumary.getHoldAmount() * lastPrice - sumary.getHoldCost();
    }
    public float getAveragePrice(){
        // The holdAmount check avoids dividing by zero. A cost of 1000 over 100 held gives 10.
        return (sumary == null || sumary.getHoldAmount()==0) ? 0 : sumary.getHoldCost()/sumary.getHoldAmount();
    }

}
