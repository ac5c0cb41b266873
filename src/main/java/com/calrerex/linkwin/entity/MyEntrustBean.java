/*
 * Describes one order entry with its id, ucode, name, an int orderType, price, volume and time, a
 * frozenTurnover amount, a frozenVolumn and a reason. Apart from orderType and frozenTurnover
 * every value is a String, so prices and volumes keep the exact text they were set with and any
 * arithmetic needs parsing first.
 */
package com.calrerex.linkwin.entity;

public class MyEntrustBean {
    private String orderId;
    private String ucode;
    private String name;
    private int orderType;
    /**
     * orderPrice and orderVolumn are text while frozenTurnover is a float; using them together in
     * a calculation means converting the strings, and a malformed string fails at that conversion,
     * not when it is set here.
     */
    private String orderPrice;
    private String orderVolumn;
    private String orderTime;
    private float frozenTurnover;
    private String frozenVolumn;
    /**
     * reason stays null when it is never set.
     */
    private String reason;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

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

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderVolumn() {
        return orderVolumn;
    }

    public void setOrderVolumn(String orderVolumn) {
        this.orderVolumn = orderVolumn;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public float getFrozenTurnover() {
        return frozenTurnover;
    }

    public void setFrozenTurnover(float frozenTurnover) {
        this.frozenTurnover = frozenTurnover;
    }

    public String getFrozenVolumn() {
        return frozenVolumn;
    }

    public void setFrozenVolumn(String frozenVolumn) {
        this.frozenVolumn = frozenVolumn;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
