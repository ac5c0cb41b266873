/*
 * Carries a new-comment count, a new-article count and an int type. Each is a plain field with a
 * getter and setter, and zero or negative counts are stored as given.
 */
package com.calrerex.linkwin.entity;

public class NotifyArticleAndComment {
    public void setNewCommentCount(int newCommentCount) {
        this.newCommentCount = newCommentCount;
    }
    public void setNewArticleCount(int newArticleCount) {
        this.newArticleCount = newArticleCount;
    }
    private int newCommentCount;
    private int newArticleCount;
    public int getNewCommentCount() {
        return newCommentCount;
    }
    public int getNewArticleCount() {
        return newArticleCount;
    }
 
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    private int type;
}
