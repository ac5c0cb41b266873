/*
 * Pairs a user id and name with a list of UserTagEntity tags. The list is kept by reference, so
 * changes the caller makes to it after setTag show through getTag.
 */
package com.calrerex.linkwin.entity;

import java.util.List;

public class RegisterInfo {
    private int uid;
    private String name;
    private List<UserTagEntity> tag;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<UserTagEntity> getTag() {
        return tag;
    }

    public void setTag(List<UserTagEntity> tag) {
        this.tag = tag;
    }
}
