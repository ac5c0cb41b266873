/*
 * Holds one String, data, read through getData; it starts null.
 */
package com.calrerex.linkwin.entity;

public class ShowChooseBean {
    private String data;

    public String getData() {
        return data;
    }
}
