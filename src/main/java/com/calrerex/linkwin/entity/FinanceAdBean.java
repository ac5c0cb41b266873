/*
 * Holds an int type, a url and three image source strings in small, middle and large sizes, each
 * with a plain getter and setter.
 */
package com.calrerex.linkwin.entity;

public class FinanceAdBean {
    private int type;
    private String url;
    /**
     * The underscore names carry into the accessors, as getSmall_src, getMiddle_src and
     * getLarge_src; a caller picks among the three, since nothing here does.
     */
    private String small_src;
    private String middle_src;
    private String large_src;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSmall_src() {
        return small_src;
    }

    public void setSmall_src(String small_src) {
        this.small_src = small_src;
    }

    public String getMiddle_src() {
        return middle_src;
    }

    public void setMiddle_src(String middle_src) {
        this.middle_src = middle_src;
    }

    public String getLarge_src() {
        return large_src;
    }

    public void setLarge_src(String large_src) {
        this.large_src = large_src;
    }
}
