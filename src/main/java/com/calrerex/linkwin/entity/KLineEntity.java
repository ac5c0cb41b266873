/*
 * Holds K-line data as a list of points, each point an inner list of strings, plus a long
 * timestamp; no value is parsed to a number here.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class KLineEntity {
    private ArrayList<ArrayList<String>> points;
    private long timestamp;

    public ArrayList<ArrayList<String>> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<ArrayList<String>> points) {
        this.points = points;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
