/*
 * Carries the outcome of one recommendation list request: two int status codes, a bottom-of-list
 * flag and the loaded items. The three tail getters each read the last item and return -1 when the
 * list is null or empty, so callers can tell no data from a real value; reset returns every field
 * to its default so one instance can be reused.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

/**
 * 推荐内容请求实体，包含状态与数据
 * 
 */
public class RecomHttpStateBean {

    // 请求状态标识
    private int flag;

    // 请求成功和失败标识
    private int state;

    // 记录数据是否显示到列表底部
    private boolean isBottom;

    private ArrayList<RecomBean> list;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setIsBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    public ArrayList<RecomBean> getList() {
        return list;
    }

    public void setList(ArrayList<RecomBean> list) {
        this.list = list;
    }

    /**
     * 获取当前数据最后一条赞的数量, -1表示0条数据
     */
    public int getGood() {
        if (list == null || list.size() == 0) {
            return -1;
        } else {
            // The last element is used; a three-item list returns the good count of index 2.
            return list.get(list.size() - 1).getGood_count();
        }
    }

    /**
     * 获取当前数据最后一条推荐的收听数量 -1表示0条数据
     */
    public int getListen() {
        if (list == null || list.size() == 0) {
            return -1;
        } else {
            return list.get(list.size() - 1).getListen_count();
        }
    }

    /**
     * 获取最后一条数据的id值 -1表示0条数据
     */
    public int getMaxId() {
        if (list == null || list.size() == 0) {
            return -1;
        } else {
            return list.get(list.size() - 1).getId();
        }
    }

    /**
     * Setting list to null makes all three tail getters return -1 until a new list is set.
     */
    public void reset() {
        this.flag = 0;
        this.state = 0;
        this.isBottom = false;
        this.list = null;
    }

}
