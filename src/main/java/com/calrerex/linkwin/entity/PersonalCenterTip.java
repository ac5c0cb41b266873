/*
 * Holds three int counters, new_cm_count, lt_count and ad_count. Each is read and written through
 * plain accessors with no checks, and an unset counter reads as 0.
 */
package com.calrerex.linkwin.entity;

public class PersonalCenterTip {
     
public int getNew_cm_count() {
        return new_cm_count;
    }
    public void setNew_cm_count(int new_cm_count) {
        this.new_cm_count = new_cm_count;
    }
    public int getLt_count() {
        return lt_count;
    }
    public void setLt_count(int lt_count) {
        this.lt_count = lt_count;
    }
    public int getAd_count() {
        return ad_count;
    }
    public void setAd_count(int ad_count) {
        this.ad_count = ad_count;
    }
    private int new_cm_count;//评论数
private int lt_count;
private int ad_count;
}
