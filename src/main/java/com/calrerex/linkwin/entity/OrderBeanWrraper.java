/*
 * Wraps a list of OrderBean with an int islastpage value; getList returns the stored list itself,
 * not a copy.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class OrderBeanWrraper {
    private int islastpage;
    private ArrayList<OrderBean> list;

    public int getIslastpage() {
        return islastpage;
    }

    public void setIslastpage(int islastpage) {
        this.islastpage = islastpage;
    }

    public ArrayList<OrderBean> getList() {
        return list;
    }

    public void setList(ArrayList<OrderBean> list) {
        this.list = list;
    }
}
