/*
 * Holds earn and income figures for a quarter label, alongside separate anim and H values for
 * each. All figures are floats with plain accessors, so nothing is derived here.
 */
package com.calrerex.linkwin.entity;

public class EarnIncomeBean {
	private float earn;
	private float income;
	private float animEarn;
	private float animIncome;
	private float earnH;
	private float incomeH;
	private String quarter;
	
	public float getEarnH() {
		return earnH;
	}
	public void setEarnH(float earnH) {
		this.earnH = earnH;
	}
	public float getIncomeH() {
		return incomeH;
	}
	public void setIncomeH(float incomeH) {
		this.incomeH = incomeH;
	}
	public String getQuarter() {
		return quarter;
	}
	public void setQuarter(String quarter) {
		this.quarter = quarter;
	}
	public float getEarn() {
		return earn;
	}
	/**
	 * The earnData and incomeData parameters are stored directly into earn and income with no
	 * conversion.
	 */
	public void setEarn(float earnData) {
		this.earn = earnData;
	}
	public float getIncome() {
		return income;
	}
	public void setIncome(float incomeData) {
		this.income = incomeData;
	}
	public float getAnimEarn() {
		return animEarn;
	}
	public void setAnimEarn(float animEarn) {
		this.animEarn = animEarn;
	}
	public float getAnimIncome() {
		return animIncome;
	}
	public void setAnimIncome(float animIncome) {
		this.animIncome = animIncome;
	}
}
