/*
 * Carries five string fields of a bank card entry, each with a plain getter and setter that store
 * and return the value unchanged; every field is null until set.
 */
package com.calrerex.linkwin.entity;

import java.io.Serializable;

/**
 * Serializable, so an instance can be written out with Java serialization, which every String
 * field here supports.
 */
public class BankCardBean implements Serializable {
    private String id;
    private String img;
    private String name;
    private String pcode;
    private String tail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getTail() {
        return tail;
    }

    public void setTail(String tail) {
        this.tail = tail;
    }
}
