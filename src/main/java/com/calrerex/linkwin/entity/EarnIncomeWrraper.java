/*
 * Wraps an ArrayList of EarnIncomeBean in a data field, null until set and returned without
 * copying.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class EarnIncomeWrraper {
    private ArrayList<EarnIncomeBean> data;

    public ArrayList<EarnIncomeBean> getData() {
        return data;
    }

    public void setData(ArrayList<EarnIncomeBean> data) {
        this.data = data;
    }
}
