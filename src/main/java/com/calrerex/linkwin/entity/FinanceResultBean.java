/*
 * Holds three float figures, money, income and incomePct, each with a plain getter and setter; all
 * start at 0 and nothing here derives one from the others.
 */
package com.calrerex.linkwin.entity;

public class FinanceResultBean {
    private float money;
    private float income;
    private float incomePct;

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getIncome() {
        return income;
    }

    public void setIncome(float income) {
        this.income = income;
    }

    public float getIncomePct() {
        return incomePct;
    }

    public void setIncomePct(float incomePct) {
        this.incomePct = incomePct;
    }
}
