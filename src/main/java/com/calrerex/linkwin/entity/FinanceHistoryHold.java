/*
 * Holds a page of MyHistoryTradeBean rows in stocks, with an int end and a total; nothing keeps
 * total equal to the list's size.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class FinanceHistoryHold {
    private int end;
    private int total;
    /**
     * Stored and returned without copying; null until set.
     */
    private ArrayList<MyHistoryTradeBean> stocks;

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<MyHistoryTradeBean> getStocks() {
        return stocks;
    }

    public void setStocks(ArrayList<MyHistoryTradeBean> stocks) {
        this.stocks = stocks;
    }
}
