/*
 * Holds two ints, idx and type, with plain getters and setters and no checks on their range.
 */
package com.calrerex.linkwin.entity;

public class GbEntity {
    private int idx;
    private int type;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
