/*
 * Holds one entry with an id, a time string, an amount as a string, a float pct and a UserEntity.
 */
package com.calrerex.linkwin.entity;

public class FinanceBuyNote {
    private String id;
    private String ctime;
    /**
     * A string, so any arithmetic needs the caller to parse it; pct, by contrast, is a float that
     * defaults to 0.
     */
    private String money;
    private float pct;
    /**
     * Null until set.
     */
    private UserEntity userinfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public float getPct() {
        return pct;
    }

    public void setPct(float pct) {
        this.pct = pct;
    }

    public UserEntity getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserEntity userinfo) {
        this.userinfo = userinfo;
    }
}
