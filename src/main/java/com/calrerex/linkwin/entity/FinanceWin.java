/*
 * Holds one finance win summary with plain getters and setters and no logic or checks. Amounts
 * that carry a sign and unit (reward, platformLoss, userLoss) are kept as ready-made Strings,
 * while the position and ratio figures are floats.
 */
package com.calrerex.linkwin.entity;

public class FinanceWin {
	/**
	 * Stored exactly as given: nothing here parses or checks the sign or unit, so any arithmetic
	 * on this value needs a parse first.
	 */
	private String reward;// 奖励（平台赠送）参考值，可以创造收益总额（带符号和单位）-》50%
	private String money;//总盈利
	private String sharesValue;//持仓市值
	private String income;//收益
	/**
	 * The float fields from here on default to 0.0f, so a value that was never set cannot be told
	 * apart from a real zero.
	 */
	private float currentPosition;//当前持仓
	private float incomePct;//收益率
	private float winRatio;//胜率
	private float avgMonProfitRatio;//月均收益率
	private String platformLoss;//平台亏损（带符号和单位）-》50%
	private String userLoss;//您亏损（带符号和单位）-》50%
	public String getReward() {
		return reward;
	}
	public void setReward(String reward) {
		this.reward = reward;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getSharesValue() {
		return sharesValue;
	}
	public void setSharesValue(String sharesValue) {
		this.sharesValue = sharesValue;
	}
	public String getIncome() {
		return income;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	public float getCurrentPosition() {
		return currentPosition;
	}
	public void setCurrentPosition(float currentPosition) {
		this.currentPosition = currentPosition;
	}
	public float getIncomePct() {
		return incomePct;
	}
	public void setIncomePct(float incomePct) {
		this.incomePct = incomePct;
	}
	public float getWinRatio() {
		return winRatio;
	}
	public void setWinRatio(float winRatio) {
		this.winRatio = winRatio;
	}
	public float getAvgMonProfitRatio() {
		return avgMonProfitRatio;
	}
	public void setAvgMonProfitRatio(float avgMonProfitRatio) {
		this.avgMonProfitRatio = avgMonProfitRatio;
	}
	public String getPlatformLoss() {
		return platformLoss;
	}
	public void setPlatformLoss(String platformLoss) {
		this.platformLoss = platformLoss;
	}
	public String getUserLoss() {
		return userLoss;
	}
	public void setUserLoss(String userLoss) {
		this.userLoss = userLoss;
	}
	
	
}
