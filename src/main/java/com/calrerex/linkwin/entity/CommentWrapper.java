/*
 * Wraps one PostItemBean in a data field that is null until set.
 */
package com.calrerex.linkwin.entity;

public class CommentWrapper {
    private PostItemBean data;

    public PostItemBean getData() {
        return data;
    }

    public void setData(PostItemBean data) {
        this.data = data;
    }
}
