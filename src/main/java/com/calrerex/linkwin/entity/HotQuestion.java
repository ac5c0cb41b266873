/*
 * Describes one question entry: an int id, a title, a creation time held as a String and a
 * detail_url string. Nothing is parsed or validated here, so ctime keeps whatever text was set.
 */
package com.calrerex.linkwin.entity;

public class HotQuestion {
    private int id;
    private String title;
    private String ctime;
    private String detail_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }
}
