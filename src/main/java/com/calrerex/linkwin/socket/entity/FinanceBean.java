/*
 * Holds one entry of a finance product list as plain fields, each with a getter and setter.
 * Nothing here checks or converts a value, so any range or unit rule must be kept by the code that
 * fills the bean.
 */
package com.calrerex.linkwin.socket.entity;

import com.calrerex.linkwin.entity.FinanceManager;

import java.io.Serializable;

/**
 * 理财产品列表的一项。progress 为 0~1 的募集进度，incomePct 为收益率（小数），expect_money 以万为单位。
 */
public class FinanceBean implements Serializable {
    private String id;
    private String name;
    private int state;
    /**
     * Serializing a bean whose manager is not null needs FinanceManager to be Serializable too;
     * otherwise Java serialization throws NotSerializableException.
     */
    private FinanceManager manager;
    private float incomePct;
    /**
     * Read through getIs_join rather than an is-prefixed getter, so JavaBeans introspection names
     * this property is_join.
     */
    private boolean is_join;
    private float progress;
    /**
     * Stored as text, so callers must parse it before doing any arithmetic. It is null until set.
     */
    private String expect_money;
    private int duration;
    private String start_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public FinanceManager getManager() {
        return manager;
    }

    public void setManager(FinanceManager manager) {
        this.manager = manager;
    }

    public float getIncomePct() {
        return incomePct;
    }

    public void setIncomePct(float incomePct) {
        this.incomePct = incomePct;
    }

    public boolean getIs_join() {
        return is_join;
    }

    public void setIs_join(boolean is_join) {
        this.is_join = is_join;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getExpect_money() {
        return expect_money;
    }

    public void setExpect_money(String expect_money) {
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
}
