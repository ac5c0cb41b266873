/*
 * Wraps one int, fid, with a getter and setter; unset, it reads 0.
 */
package com.calrerex.linkwin.entity;

public class RespondeBean {
    private int fid;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }
}
