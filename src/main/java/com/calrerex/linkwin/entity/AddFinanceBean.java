/*
 * Holds a code, a message and a PayUrlBean payload, each with a plain getter and setter; nothing
 * is checked, so unset fields stay 0 or null.
 */
package com.calrerex.linkwin.entity;

public class AddFinanceBean {
    private int code;
    private String msg;
    private PayUrlBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PayUrlBean getData() {
        return data;
    }

    public void setData(PayUrlBean data) {
        this.data = data;
    }
}
