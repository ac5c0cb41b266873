/*
 * Groups an int state, a flag string, a Wealth object, a MyImitateData object and a list of
 * untyped data. The data list holds plain Objects, so every element must be cast by whoever reads
 * it, and the getters hand back the stored references themselves.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class MyImitateHttpBean {
    private int state;
    private String flag;
    private Wealth wealth;
    private MyImitateData myImitateData;
    private ArrayList<Object> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Wealth getWealth() {
        return wealth;
    }

    public void setWealth(Wealth wealth) {
        this.wealth = wealth;
    }

    public MyImitateData getMyImitateData() {
        return myImitateData;
    }

    public void setMyImitateData(MyImitateData myImitateData) {
        this.myImitateData = myImitateData;
    }

    public ArrayList<Object> getData() {
        return data;
    }

    public void setData(ArrayList<Object> data) {
        this.data = data;
    }
}
