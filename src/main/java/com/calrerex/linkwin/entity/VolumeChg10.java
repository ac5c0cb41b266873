/*
 * Holds one point of a volume chart: chg, a time label, turnover, and the computed height and
 * pointH.
 */
package com.calrerex.linkwin.entity;

public class VolumeChg10 {
	private float chg;
	private String time;
	private float turnover;
	private float height;
	private float pointH;
	
	/**
	 * Stored apart from height and pointH, so the two pairs can hold different values at once; no
	 * setter here copies or syncs one pair into the other.
	 */
	private float animHeight;
	private float animPointH;


	public float getAnimHeight() {
		return animHeight;
	}

	public void setAnimHeight(float animHeight) {
		this.animHeight = animHeight;
	}

	public float getAnimPointH() {
		return animPointH;
	}

	public void setAnimPointH(float animPointH) {
		this.animPointH = animPointH;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public float getChg() {
		return chg;
	}

	public void setChg(float chg) {
		this.chg = chg;
	}

	public float getTurnover() {
		return turnover;
	}

	public void setTurnover(float turnover) {
		this.turnover = turnover;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getPointH() {
		return pointH;
	}

	public void setPointH(float pointH) {
		this.pointH = pointH;
	}

}
