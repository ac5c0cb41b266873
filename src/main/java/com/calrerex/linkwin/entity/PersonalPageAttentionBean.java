/*
 * Carries a userid, a state and a position, all ints with plain getters and setters; position is
 * stored as given and never checked against any list size.
 */
package com.calrerex.linkwin.entity;

public class PersonalPageAttentionBean {
    private int userid;
    private int state;
    private int position;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
