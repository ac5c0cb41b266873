/*
 * Serializable holder for a balance string, a base amount and a finance-enabled flag. The balance
 * getter normalises blank or zero values for display.
 */
package com.calrerex.linkwin.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class CashInfo implements Serializable{
	private String balance;// 余额
	private int base_money;// 原始基金
	private boolean isStartFinance;//是否开启我的基金

	
	public String getBalance() {
		// Null, "" or exactly "0" become "0.00". Other strings, such as "0.0", are returned
		// unchanged.
		return TextUtils.isEmpty(balance) || "0".equals(balance) ? "0.00" : balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public int getBase_money() {
		return base_money;
	}
	public void setBase_money(int base_money) {
		this.base_money = base_money;
	}
	
	public boolean isStartFinance() {
		return isStartFinance;
	}
	public void setIsStartFinance(boolean isStartFinance) {
		this.isStartFinance = isStartFinance;
	}
	
	
}
