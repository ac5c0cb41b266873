/*
 * Holds an invested amount and an income as strings, and two percentages, incomePct and pct, as
 * floats. The accessors store and return values unchanged, with no parsing.
 */
package com.calrerex.linkwin.entity;

public class FinanceMyInvest {
	private String money;
	private float incomePct;
	private float pct;
	private String income;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public float getIncomePct() {
		return incomePct;
	}

	public void setIncomePct(float incomePct) {
		this.incomePct = incomePct;
	}

	public float getPct() {
		return pct;
	}

	public void setPct(float pct) {
		this.pct = pct;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

}
