/*
 * Holds an id, a name, an avatar string, a float incomePct and a service_user_count, each with a
 * plain getter and setter; Serializable, so an instance can be written out with Java
 * serialization.
 */
package com.calrerex.linkwin.entity;

import java.io.Serializable;

public class FinanceManager implements Serializable {
    private int id;
    private String name;
    private String avatar;
    /**
     * Stored exactly as given; nothing here scales or rounds it, so its unit is whatever the
     * setter was handed.
     */
    private float incomePct;
    private int service_user_count;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public float getIncomePct() {
        return incomePct;
    }

    public void setIncomePct(float incomePct) {
        this.incomePct = incomePct;
    }

    public int getService_user_count() {
        return service_user_count;
    }

    public void setService_user_count(int service_user_count) {
        this.service_user_count = service_user_count;
    }
}
