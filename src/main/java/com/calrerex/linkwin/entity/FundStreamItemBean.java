/*
 * Three float figures (big, small and mid) with plain accessors. Each defaults to 0 when missing,
 * and nothing checks or sums them.
 */
package com.calrerex.linkwin.entity;

public class FundStreamItemBean {
	private float big;
	private float small;
	private float mid;
	
	public float getBig() {
		return big;
	}
	public void setBig(float big) {
		this.big = big;
	}
	public float getMid() {
		return mid;
	}
	public void setMid(float mid) {
		this.mid = mid;
	}
	public float getSmall() {
		return small;
	}
	public void setSmall(float small) {
		this.small = small;
	}
	
}
