/*
 * Carries a list of FinanceBean entries together with an int end value; fields stay 0 and null
 * until their setters run, and getList hands back the stored list itself, not a copy.
 */
package com.calrerex.linkwin.entity;

import com.calrerex.linkwin.socket.entity.FinanceBean;
import java.util.ArrayList;

public class FinanceNetBean {
    private int end;
    private ArrayList<FinanceBean> list;

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public ArrayList<FinanceBean> getList() {
        return list;
    }

    public void setList(ArrayList<FinanceBean> list) {
        this.list = list;
    }
}
