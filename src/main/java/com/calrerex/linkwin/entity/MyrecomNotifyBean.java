/*
 * Carries one int type with a plain getter and setter.
 */
package com.calrerex.linkwin.entity;

public class MyrecomNotifyBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
