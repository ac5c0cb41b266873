/*
 * Holds one ledger row with its update time, type and sign strings, a double price, a balance
 * string, a remark and an optional Jump. Values pass through unchanged: nothing combines sign with
 * price or checks balance, so a signed amount has to be assembled by the reader.
 */
package com.calrerex.linkwin.entity;

/**
 * One row of the coin ledger. jump, when present, makes the remark a link: type 1 a post, type 2
 * an order.
 */
public class OrderModel {
    private String utime;
    private String type;
    private String sign;
    /**
     * price is numeric while balance is text, so the two can't be added without parsing balance
     * first.
     */
    private double price;
    private String balance;
    private String remark;
    private Jump jump;

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Jump getJump() {
        return jump;
    }

    public void setJump(Jump jump) {
        this.jump = jump;
    }

    /**
     * Static nested class, so a Jump can be created and filled without an enclosing OrderModel;
     * its id, type and text are set independently of each other.
     */
    public static class Jump {
        private int id;
        private int type;
        private String text;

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

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
