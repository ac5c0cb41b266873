/*
 * Holds two ints, id and type, plus a content string and a ctime string, each with a plain getter
 * and setter.
 */
package com.calrerex.linkwin.entity;

public class FeedBackBean {
    private int id;
    private int type;
    private String content;
    /**
     * Kept as a string; nothing here parses it into a date.
     */
    private String ctime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
