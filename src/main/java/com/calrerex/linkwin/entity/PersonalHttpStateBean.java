/*
 * Bundles comment and article lists with an int flag, an int state and an isBottom marker. The
 * boolean is exposed as isBottom and setBottom, following the JavaBean naming for boolean
 * properties. Both lists stay null until set.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class PersonalHttpStateBean {
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    private int flag;
    private int state;
    private boolean isBottom;
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    private ArrayList<PostItemBean> commentList;
    private ArrayList<PostItemBean> articleList;
    public ArrayList<PostItemBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<PostItemBean> commentList) {
        this.commentList = commentList;
    }

    public ArrayList<PostItemBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(ArrayList<PostItemBean> articleList) {
        this.articleList = articleList;
    }
   
    /**
     * Both empty checks test only for null. A list that was set but holds no items returns false,
     * so a caller that needs to know about items must also check the size.
     */
    public boolean isArticleEmpty() {
        return articleList == null;
    }
    public boolean isCommentEmpty() {
        return commentList == null;
    }
}
