/*
 * Describes one message: an int id, a name, a headUrl string, the content text and a time string.
 * All fields start null or 0 and each setter overwrites its field without checks, so an unset
 * headUrl or time stays null.
 */
package com.calrerex.linkwin.entity;

public class MessageBean {
    private int id;
    private String name;
    private String headUrl;
    private String content;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
