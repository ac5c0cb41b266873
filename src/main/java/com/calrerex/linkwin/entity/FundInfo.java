/*
 * Serializable holder of an account's fund totals with plain accessors. recharge, gain and freeze
 * are floats, while follow_price and fund are ints, so those two keep no fractional part.
 */
package com.calrerex.linkwin.entity;

import java.io.Serializable;

public class FundInfo implements Serializable {
	private float recharge; // 总充值
	private float gain; // 总盈利
	private float freeze; // 冻结资金
	private int follow_price; // 跟学价格
	private int fund; // 可用资金
	
	public float getRecharge() {
		return recharge;
	}
	public void setRecharge(float recharge) {
		this.recharge = recharge;
	}
	public float getGain() {
		return gain;
	}
	public void setGain(float gain) {
		this.gain = gain;
	}
	public float getFreeze() {
		return freeze;
	}
	public void setFreeze(float freeze) {
		this.freeze = freeze;
	}
	public int getFund() {
		return fund;
	}
	public void setFund(int fund) {
		this.fund = fund;
	}
	public int getFollow_price() {
		return follow_price;
	}
	public void setFollow_price(int follow_price) {
		this.follow_price = follow_price;
	}
	
}
