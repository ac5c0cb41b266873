/*
 * Wraps a list of PostItemBean with an int islastpage value; the value stays an int, so callers
 * compare it rather than test a boolean.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class NewsWraper {
    private int islastpage;
    private ArrayList<PostItemBean> list;

    public int getIslastpage() {
        return islastpage;
    }

    public void setIslastpage(int islastpage) {
        this.islastpage = islastpage;
    }

    public ArrayList<PostItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<PostItemBean> list) {
        this.list = list;
    }
}
