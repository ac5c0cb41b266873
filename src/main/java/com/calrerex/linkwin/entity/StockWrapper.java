/*
 * Pairs a Stock with a String state. Both start null, so a wrapper that was never filled gives
 * null from getState and getStock.
 */
package com.calrerex.linkwin.entity;

public class StockWrapper {
    private String state;
    private Stock stock;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Stock getStock() {
        return stock;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }
}
