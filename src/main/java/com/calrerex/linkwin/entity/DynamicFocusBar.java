/*
 * Holds a name, a ucode and an int idx with plain accessors; Serializable, so an instance can
 * travel through Java serialization.
 */
package com.calrerex.linkwin.entity;

import java.io.Serializable;

public class DynamicFocusBar implements Serializable {
    private String name;
    private String ucode;
    /**
     * Defaults to 0 until set.
     */
    private int idx;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUcode() {
        return ucode;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
