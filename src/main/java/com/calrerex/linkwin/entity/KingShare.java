/*
 * Holds a title, an info text and a record_id; only getters are declared.
 */
package com.calrerex.linkwin.entity;

public class KingShare {
    private String title;
    private String info;
    private int record_id;

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public int getRecord_id() {
        return record_id;
    }
}
