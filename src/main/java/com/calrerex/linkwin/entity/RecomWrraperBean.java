/*
 * Pairs a list of recommendation items with an int field named islastpage; both are plain get/set
 * fields with no checks on their values.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class RecomWrraperBean {

    private int islastpage;

    private ArrayList<RecomBean> list;

    public int getIslastpage() {
        return islastpage;
    }

    public void setIslastpage(int islastpage) {
        this.islastpage = islastpage;
    }

    public ArrayList<RecomBean> getList() {
        return list;
    }

    public void setList(ArrayList<RecomBean> list) {
        this.list = list;
    }

}
