/*
 * Gathers one item's figures in a single object: text fields, an int state, float money and
 * progress, an int expect_money, a duration, a start time string, comment counters and three
 * nested objects for the manager, the investment and the win. Every accessor stores or returns its
 * field unchanged, with no checks or derived values. AppConfig keeps one instance in its static
 * financeDetail field, where screens share it.
 */
package com.calrerex.linkwin.entity;

public class FinanceDetail {
    private String name;
    private String intro;
    private int state;
    /**
     * money is a float while expect_money is an int, so comparing the two widens expect_money to
     * float.
     */
    private float money;
    private float progress;
    private int expect_money;
    private int duration;
    private String start_time;
    private int comment_count;
    private int comment_state;
    /**
     * The three nested objects stay null until set, so a caller reading through them before then
     * gets a NullPointerException.
     */
    private FinanceManager manager;
    private FinanceMyInvest myInvest;
    private FinanceWin win;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getExpect_money() {
        return expect_money;
    }

    public void setExpect_money(int expect_money) {
        this.expect_money = expect_money;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getComment_state() {
        return comment_state;
    }

    public void setComment_state(int comment_state) {
        this.comment_state = comment_state;
    }

    public FinanceManager getManager() {
        return manager;
    }

    public void setManager(FinanceManager manager) {
        this.manager = manager;
    }

    public FinanceMyInvest getMyInvest() {
        return myInvest;
    }

    public void setMyInvest(FinanceMyInvest myInvest) {
        this.myInvest = myInvest;
    }

    public FinanceWin getWin() {
        return win;
    }

    public void setWin(FinanceWin win) {
        this.win = win;
    }
}
