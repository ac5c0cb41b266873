/*
 * Holds paging state for a stock news list request: a flag, a state, the current page, whether the
 * end was reached, the largest id seen and the loaded items. initData returns every value to its
 * starting point, so a fresh load can reuse the same object.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

/**
 * 个股新闻列表HTTP请求顶层用户状态信息数据转换数据模型
 *
 */

public class StockNewsHttpStateBean {

    public StockNewsHttpStateBean() {
    }

    private int flag;
    private int state;
    /**
     * Pages count from 1, both at construction and after initData.
     */
    private int page = 1;
    private boolean isBottom;
    //本次请求最大Id 用户保存下次请求保存使用
    private int max_id;
    private ArrayList<PostItemBean> data = new ArrayList<>();

    public int getMax_id() {
        return max_id;
    }

    public void setMax_id(int max_id) {
        this.max_id = max_id;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getFlag() {
        return flag;
    }

    public int getState() {
        return state;
    }

    public int getPage() {
        return page;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public ArrayList<PostItemBean> getData() {
        return data;
    }

    public void setData(ArrayList<PostItemBean> data) {
        this.data = data;
    }

    /**
     * Clears the existing list in place rather than replacing it, so anyone holding that list sees
     * it emptied; the null check covers an earlier setData(null).
     */
    public void initData(){
        this.flag = 0;
        this.state = 0;
        this.page = 1;
        this.max_id = 0;
        this.isBottom = false;
        if(this.data != null){
            this.data.clear();
        }
    }

}
