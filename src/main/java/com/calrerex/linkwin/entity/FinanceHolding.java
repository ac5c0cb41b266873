/*
 * Holds a total and an ArrayList of MyHoldBean; total is set on its own and is not derived from
 * the list's size.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class FinanceHolding {
    private int total;
    private ArrayList<MyHoldBean> stocks;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<MyHoldBean> getStocks() {
        return stocks;
    }

    public void setStocks(ArrayList<MyHoldBean> stocks) {
        this.stocks = stocks;
    }
}
