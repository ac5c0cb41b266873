/*
 * Holds rows of string values with a date string and a previous close price kept as a string;
 * nothing here parses or checks them.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class DLinePoints {
    /**
     * The outer list and its rows are stored and returned as given, with no copy, and stay null
     * until set.
     */
    private ArrayList<ArrayList<String>> data;
    private String date;
    private String prevClosePrice;

    public ArrayList<ArrayList<String>> getData() {
        return data;
    }

    public void setData(ArrayList<ArrayList<String>> data) {
        this.data = data;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrevClosePrice() {
        return prevClosePrice;
    }

    public void setPrevClosePrice(String prevClosePrice) {
        this.prevClosePrice = prevClosePrice;
    }
}
