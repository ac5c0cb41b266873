/*
 * Holds one market's code and trading date as plain strings. Nothing here checks their format, and
 * a field that is never set stays null.
 */
package com.calrerex.linkwin.socket.entity;

public class MarketState {
    private String market_code;
    private String trading_date;

    public String getMarket_code() {
        return market_code;
    }

    public void setMarket_code(String market_code) {
        this.market_code = market_code;
    }

    public String getTrading_date() {
        return trading_date;
    }

    public void setTrading_date(String trading_date) {
        this.trading_date = trading_date;
    }
}
