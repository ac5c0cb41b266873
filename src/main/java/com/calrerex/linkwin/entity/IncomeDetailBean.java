/*
 * Represents one income detail entry, with int id, type, state and ref_id, a float price, text
 * remark, desc and dateTime, and a pay flag. Every accessor simply reads or replaces its field;
 * none converts, validates or links values, so what the type and state codes mean is decided by
 * the code that reads them.
 */
package com.calrerex.linkwin.entity;

public class IncomeDetailBean {
    private int id;
    private int type;
    private int state;
    /**
     * price is a float, so amounts with many decimal digits are stored only approximately.
     */
    private float price;
    private int ref_id;
    private String remark;
    private String desc;
    private String dateTime;
    private boolean pay;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getRef_id() {
        return ref_id;
    }

    public void setRef_id(int ref_id) {
        this.ref_id = ref_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }
}
