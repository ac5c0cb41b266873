/*
 * Holds one page of PostItemBean entries with an id, a page number and four flags; each getter
 * returns the stored field as is and each setter replaces it without checks.
 */
package com.calrerex.linkwin.entity;

import java.util.List;

public class CommentNotifyBean {
    private int id;
    private int curPage;
    /**
     * The list reference is stored and returned as given, with no copy, so a caller that changes
     * it changes this bean's list; it is null until set.
     */
    private List<PostItemBean> list;
    /**
     * Spelled havaMore, so the accessors are isHavaMore and setHavaMore; false until set.
     */
    private boolean havaMore;
    private boolean hot;
    private boolean old;
    private boolean success;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public List<PostItemBean> getList() {
        return list;
    }

    public void setList(List<PostItemBean> list) {
        this.list = list;
    }

    public boolean isHavaMore() {
        return havaMore;
    }

    public void setHavaMore(boolean havaMore) {
        this.havaMore = havaMore;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isOld() {
        return old;
    }

    public void setOld(boolean old) {
        this.old = old;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
