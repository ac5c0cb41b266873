/*
 * Groups one response of entrust, hold and trade lists with a trade count and a last-page value.
 * trades_islastpage is an int rather than a boolean, so callers decide how to read its values.
 * Each list stays null until set and is stored by reference, so later changes to a passed list
 * show through the getter.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class MyImitateData {
    public int getTrades_count() {
        return trades_count;
    }
    public void setTrades_count(int trades_count) {
        this.trades_count = trades_count;
    }
    public int getTrades_islastpage() {
        return trades_islastpage;
    }
    public void setTrades_islastpage(int trades_islastpage) {
        this.trades_islastpage = trades_islastpage;
    }
    private int trades_count;
    private int trades_islastpage;
    public ArrayList<MyEntrustBean> getEntrust() {
        return entrust;
    }
    public void setEntrust(ArrayList<MyEntrustBean> entrust) {
        this.entrust = entrust;
    }
    public ArrayList<MyHoldBean> getHold() {
        return hold;
    }
    public void setHold(ArrayList<MyHoldBean> hold) {
        this.hold = hold;
    }
    public ArrayList<MyHistoryTradeBean> getTrade() {
        return trade;
    }
    public void setTrade(ArrayList<MyHistoryTradeBean> trade) {
        this.trade = trade;
    }
    private ArrayList<MyEntrustBean> entrust;

    private ArrayList<MyHoldBean> hold;
    private ArrayList<MyHistoryTradeBean> trade;


}
