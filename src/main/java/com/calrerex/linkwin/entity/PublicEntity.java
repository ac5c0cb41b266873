/*
 * Carries a single int field, end, with a plain getter and setter.
 */
package com.calrerex.linkwin.entity;

public class PublicEntity {
    private int end;

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
