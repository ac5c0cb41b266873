/*
 * Wraps a list of MyHoldBean under the name hold. The list is assigned by reference and stays null
 * until set.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class MyHoldBeanWrraper {
    private ArrayList<MyHoldBean> hold;

    public ArrayList<MyHoldBean> getHold() {
        return hold;
    }

    public void setHold(ArrayList<MyHoldBean> hold) {
        this.hold = hold;
    }
}
