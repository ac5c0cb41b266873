/*
 * Holds one page of FinanceBuyNote entries with an int end and a user_count, stored and returned
 * as given.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class FinanceBuyNoteWrraper {
    /**
     * end and user_count default to 0 when never set, while the list stays null.
     */
    private int end;
    private int user_count;
    private ArrayList<FinanceBuyNote> list;

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public ArrayList<FinanceBuyNote> getList() {
        return list;
    }

    public void setList(ArrayList<FinanceBuyNote> list) {
        this.list = list;
    }
}
