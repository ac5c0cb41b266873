/*
 * Holds one popup entry as plain fields: an integer id and type, title and content text, and an
 * int display value. The class itself interprets none of them.
 */
package com.calrerex.linkwin.socket.entity;

/**
 * 弹窗推送的一条：id 用于回报已读，type 101/102 为站内消息。
 */
public class PshPopupBean {
    private int id;
    private int type;
    /**
     * Null until set. No length limit or escaping is applied here, and the same holds for content.
     */
    private String title;
    private String content;
    private int display;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }
}
