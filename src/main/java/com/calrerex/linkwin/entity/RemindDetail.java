/*
 * Plain bean with no persistence or JSON annotations, holding a user's alert settings in
 * underscore-named fields. Seven value fields are each followed by an int companion ending in _on,
 * next to an int id, a user_id string, a ucode string and a ctime string. Getters and setters only
 * copy values, so no conversion, range or switch check happens here.
 */
package com.calrerex.linkwin.entity;

public class RemindDetail {

    /**
     * An int, whereas Remind uses a long generated id, so copying an id from a Remind into this
     * type needs a narrowing cast.
     */
    private int id;
    private String user_id;
    private String ucode;
    private float upto;
    /**
     * The _on switches are ints rather than booleans, and this class defines no rule for which
     * values mean enabled, so any translation to Remind's boolean switches is up to the caller.
     */
    private int upto_on;
    private float downto;
    private int downto_on;
    private float fluctuation;
    private int fluctuation_on;
    /**
     * Fields from upup through lowest_on are all ints, so they hold whole numbers only.
     */
    private int upup;
    private int upup_on;
    private int downdown;
    private int downdown_on;
    private int highest;
    private int highest_on;
    private int lowest;
    private int lowest_on;
    /**
     * Kept as a raw string; nothing here parses it or checks its format.
     */
    private String ctime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUcode() {
        return ucode;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    public float getUpto() {
        return upto;
    }

    public void setUpto(float upto) {
        this.upto = upto;
    }

    public int getUpto_on() {
        return upto_on;
    }

    public void setUpto_on(int upto_on) {
        this.upto_on = upto_on;
    }

    public float getDownto() {
        return downto;
    }

    public void setDownto(float downto) {
        this.downto = downto;
    }

    public int getDownto_on() {
        return downto_on;
    }

    public void setDownto_on(int downto_on) {
        this.downto_on = downto_on;
    }

    public float getFluctuation() {
        return fluctuation;
    }

    public void setFluctuation(float fluctuation) {
        this.fluctuation = fluctuation;
    }

    public int getFluctuation_on() {
        return fluctuation_on;
    }

    public void setFluctuation_on(int fluctuation_on) {
        this.fluctuation_on = fluctuation_on;
    }

    public int getUpup() {
        return upup;
    }

    public void setUpup(int upup) {
        this.upup = upup;
    }

    public int getUpup_on() {
        return upup_on;
    }

    public void setUpup_on(int upup_on) {
        this.upup_on = upup_on;
    }

    public int getDowndown() {
        return downdown;
    }

    public void setDowndown(int downdown) {
        this.downdown = downdown;
    }

    public int getDowndown_on() {
        return downdown_on;
    }

    public void setDowndown_on(int downdown_on) {
        this.downdown_on = downdown_on;
    }

    public int getHighest() {
        return highest;
    }

    public void setHighest(int highest) {
        this.highest = highest;
    }

    public int getHighest_on() {
        return highest_on;
    }

    public void setHighest_on(int highest_on) {
        this.highest_on = highest_on;
    }

    public int getLowest() {
        return lowest;
    }

    public void setLowest(int lowest) {
        this.lowest = lowest;
    }

    public int getLowest_on() {
        return lowest_on;
    }

    public void setLowest_on(int lowest_on) {
        this.lowest_on = lowest_on;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
