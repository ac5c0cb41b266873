/*
 * Holds one int, need_pswd, read and written as given; an unset value reads as 0.
 */
package com.calrerex.linkwin.entity;

public class QueryPswdBean {
    private int need_pswd;

    public int getNeed_pswd() {
        return need_pswd;
    }

    public void setNeed_pswd(int need_pswd) {
        this.need_pswd = need_pswd;
    }
}
