/*
 * Describes one record by an int flag, plus money and time kept as Strings, so amounts and times
 * are never reformatted or rounded here.
 */
package com.calrerex.linkwin.entity;

public class TransforCashRecord {
    private int flag;
    private String money;
    private String time;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
