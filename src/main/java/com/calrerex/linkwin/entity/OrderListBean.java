/*
 * Describes one order list entry: an int state, a price and a real_price, a remark, a dateTime
 * string and a BankCardBean card. price and real_price are separate floats, so any difference
 * between them is kept as given rather than computed here.
 */
package com.calrerex.linkwin.entity;

public class OrderListBean {
    private int state;
    private float price;
    private float real_price;
    private String remark;
    private String dateTime;
    private BankCardBean card;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getReal_price() {
        return real_price;
    }

    public void setReal_price(float real_price) {
        this.real_price = real_price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public BankCardBean getCard() {
        return card;
    }

    public void setCard(BankCardBean card) {
        this.card = card;
    }
}
