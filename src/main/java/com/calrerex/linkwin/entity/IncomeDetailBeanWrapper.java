/*
 * Wraps one page of IncomeDetailBean entries with an end value, a type string and two flags,
 * requestNew and success. getList returns the stored list itself, so changes to it show up in the
 * wrapper.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class IncomeDetailBeanWrapper {
    private String type;
    private int end;
    private ArrayList<IncomeDetailBean> list;
    private boolean requestNew;
    private boolean success;

    /**
     * type can be set but has no getter in this class.
     */
    public void setType(String type) {
        this.type = type;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public ArrayList<IncomeDetailBean> getList() {
        return list;
    }

    public void setList(ArrayList<IncomeDetailBean> list) {
        this.list = list;
    }

    public boolean isRequestNew() {
        return requestNew;
    }

    public void setRequestNew(boolean requestNew) {
        this.requestNew = requestNew;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
