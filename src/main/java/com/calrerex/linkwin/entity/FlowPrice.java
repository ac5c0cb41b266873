/*
 * Carries three int values for following (count, price and state) with plain accessors. Each
 * defaults to 0 when not set, and no state codes are defined here.
 */
package com.calrerex.linkwin.entity;

public class FlowPrice {
	private int follow_num;
	private int follow_price;
	private int follow_state;
	public int getFollow_num() {
		return follow_num;
	}
	public void setFollow_num(int follow_num) {
		this.follow_num = follow_num;
	}
	public int getFollow_price() {
		return follow_price;
	}
	public void setFollow_price(int follow_price) {
		this.follow_price = follow_price;
	}
	public int getFollow_state() {
		return follow_state;
	}
	public void setFollow_state(int follow_state) {
		this.follow_state = follow_state;
	}
	
	
}
