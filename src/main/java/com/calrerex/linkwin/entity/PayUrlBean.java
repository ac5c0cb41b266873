/*
 * Holds a payment URL, a recharge price and a balance, all as strings. Callers must parse the
 * amounts before any calculation, and each field is null until set.
 */
package com.calrerex.linkwin.entity;

public class PayUrlBean {
    private String pay_url;
    private String recharge_price;
    private String balance;
    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getRecharge_price() {
        return recharge_price;
    }

    public void setRecharge_price(String recharge_price) {
        this.recharge_price = recharge_price;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

}
