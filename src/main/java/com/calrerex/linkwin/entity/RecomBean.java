/*
 * Holds an int id and two int counts, good_count and listen_count, each with a getter and setter.
 * A count that was never set reads as 0.
 */
package com.calrerex.linkwin.entity;

public class RecomBean {
    private int id;
    private int good_count;
    private int listen_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGood_count() {
        return good_count;
    }

    public void setGood_count(int good_count) {
        this.good_count = good_count;
    }

    public int getListen_count() {
        return listen_count;
    }

    public void setListen_count(int listen_count) {
        this.listen_count = listen_count;
    }
}
