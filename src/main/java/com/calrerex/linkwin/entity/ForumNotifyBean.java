/*
 * Carries a single int type, readable but with no setter.
 */
package com.calrerex.linkwin.entity;

public class ForumNotifyBean {
    private int type;

    public int getType() {
        return type;
    }
}
