/*
 * Holds a stock's name, code, cost price, amount and status, and declares only getters, so this
 * class offers no method to change them.
 */
package com.calrerex.linkwin.entity;

public class FollowStock {
    private String name;
    private String code;
    private float costPrice;
    private int amount;
    private int status;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public float getCostPrice() {
        return costPrice;
    }

    public int getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }
}
