/*
 * Holds a market status message: one int status for each of three markets, plus a list of
 * per-market trading dates. The class keeps no link between the ints and the list entries.
 */
package com.calrerex.linkwin.socket.entity;

import java.util.ArrayList;

/**
 * 市场状态推送 PshMarketStatus：三个市场的状态码（0 表示无变化）和各市场的交易日。
 */
public class MarketStateBean {
    private int CN;
    private int HK;
    private int US;
    /**
     * The setter stores whatever list it is given, null included, so readers should check for null
     * before iterating.
     */
    private ArrayList<MarketState> markets;

    public int getCN() {
        return CN;
    }

    public void setCN(int CN) {
        this.CN = CN;
    }

    public int getHK() {
        return HK;
    }

    public void setHK(int HK) {
        this.HK = HK;
    }

    public int getUS() {
        return US;
    }

    public void setUS(int US) {
        this.US = US;
    }

    public ArrayList<MarketState> getMarkets() {
        return markets;
    }

    public void setMarkets(ArrayList<MarketState> markets) {
        this.markets = markets;
    }
}
