/*
 * Holds one user's simulated-trading account summary. Money totals are floats in yuan, and return
 * ratios, win ratio and position are also floats. Ranks, dates, trade counts and hold days are
 * preformatted strings. Every field is a plain value with a matching getter and setter. No setter
 * validates, converts or cross-checks its input, so totals such as balance and the per-period
 * ratios can disagree if they are set from different sources.
 */
package com.calrerex.linkwin.entity;

public class Wealth {
	private String user_id;
	// 充值
	private float recharge;
	
	/**
	 * 模拟资产总和（单位：元）
	 */
	private float balance;
	/**
	 * 模拟交易账户资产（单位：元）
	 */
	private float frozen;
	/**
	 * 模拟交易累计盈利（单位：元）
	 */
	private float totalProfit;
	/**
	 * 模拟交易累计成交额（单位：元）
	 */
	private float totalTurnover;
	/**
	 * 模拟交易当前持仓比例
	 */
	private float curPosition;
	/**
	 * 模拟交易胜率比例 win_ratio
	 */
	private float winRatio;
	/**
	 * 5日模拟收益率
	 */
	private float profitRatioD5;
	/**
	 * 1月模拟收益率
	 */
	private float profitRatioM1;
	/**
	 * 模拟运营总收益率 totalProfitRatio
	 */
	private float totalProfitRatio;
	/**
	 * 月平均模拟收益率
	 */
	private float avgMonProfitRatio;
	/**
	 * 投顾5日模拟收益排名 【格式为 x/总数】，还应有相应的百分比 profitD5Rank
	 */
	private String profitD5Rank;
	/**
	 * 投顾1月模拟收益排名 【格式为 x/总数】，还应有相应的百分比 profitM1Rank
	 */
	private String profitM1Rank;
	/**
	 * 投顾月平均模拟收益排名 【格式为 x/总数】，还应有相应的百分比 profitAvgMRank
	 */
	private String profitAvgMRank;
	/**
	 * 投顾累计模拟收益排名 【格式为 x/总数】，还应有相应的百分比 profitAllRank
	 */
	private String profitAllRank;
	/**
	 * 第一笔模拟交易日期 firstTradeTime
	 */
	private String firstTradeTime;
	/**
	 * 最后一笔模拟交易日期 lastTradeTime
	 */
	private String lastTradeTime;
	/**
	 * 月平均模拟交易次数 avgMonTradeTimes
	 */
	private String avgMonTradeTimes;
	/**
	 * 平均持仓天数 avgHoldDays
	 */
	private String avgHoldDays;
	
	/**
	 * Held as an int and passed through unchanged; the class attaches no meaning or range to it.
	 */
	private int reset_need_lyb;
	
	/**
	 * Stored independently of totalTurnover; nothing here sums or compares the two.
	 */
	private float totalMarketTurnover;
	/**
	 * An int rather than a boolean, so any value, not only 0 or 1, is kept as given.
	 */
	private int fresh_account;
	/**
	 * Unlike the float money fields, this is text, so callers parse it and handle null or
	 * non-numeric content themselves.
	 */
	private String cashTransferable;
	
	public String getCashTransferable() {
		return cashTransferable;
	}

	public void setCashTransferable(String cashTransferable) {
		this.cashTransferable = cashTransferable;
	}

	public int getFresh_account() {
		return fresh_account;
	}

	public void setFresh_account(int fresh_account) {
		this.fresh_account = fresh_account;
	}

	public float getTotalMarketTurnover() {
		return totalMarketTurnover;
	}

	public void setTotalMarketTurnover(float totalMarketTurnover) {
		this.totalMarketTurnover = totalMarketTurnover;
	}

	public int getReset_need_lyb() {
		return reset_need_lyb;
	}

	public void setReset_need_lyb(int reset_need_lyb) {
		this.reset_need_lyb = reset_need_lyb;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public float getRecharge() {
		return recharge;
	}

	public void setRecharge(float recharge) {
		this.recharge = recharge;
	}

	/**
	 * Returned as a float, so large yuan totals lose cents, since a float keeps only about seven
	 * significant digits.
	 */
	public float getBalance() {
		return balance;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	public float getFrozen() {
		return frozen;
	}

	public void setFrozen(float frozen) {
		this.frozen = frozen;
	}

	public float getTotalProfit() {
		return totalProfit;
	}

	public void setTotalProfit(float totalProfit) {
		this.totalProfit = totalProfit;
	}

	public float getTotalTurnover() {
		return totalTurnover;
	}

	public void setTotalTurnover(float totalTurnover) {
		this.totalTurnover = totalTurnover;
	}

	public float getCurPosition() {
		return curPosition;
	}

	/**
	 * Stored with no range check, so the scale, fraction or percent, is whatever the caller
	 * supplies.
	 */
	public void setCurPosition(float curPosition) {
		this.curPosition = curPosition;
	}

	public float getWinRatio() {
		return winRatio;
	}

	public void setWinRatio(float winRatio) {
		this.winRatio = winRatio;
	}

	public float getProfitRatioD5() {
		return profitRatioD5;
	}

	public void setProfitRatioD5(float profitRatioD5) {
		this.profitRatioD5 = profitRatioD5;
	}

	public float getProfitRatioM1() {
		return profitRatioM1;
	}

	public void setProfitRatioM1(float profitRatioM1) {
		this.profitRatioM1 = profitRatioM1;
	}

	public float getTotalProfitRatio() {
		return totalProfitRatio;
	}

	public void setTotalProfitRatio(float totalProfitRatio) {
		this.totalProfitRatio = totalProfitRatio;
	}

	public float getAvgMonProfitRatio() {
		return avgMonProfitRatio;
	}

	public void setAvgMonProfitRatio(float avgMonProfitRatio) {
		this.avgMonProfitRatio = avgMonProfitRatio;
	}

	/**
	 * Returns the x/total text unparsed; extracting the position or the total, and handling null,
	 * is left to callers. The other three rank getters behave the same way.
	 */
	public String getProfitD5Rank() {
		return profitD5Rank;
	}

	public void setProfitD5Rank(String profitD5Rank) {
		this.profitD5Rank = profitD5Rank;
	}

	public String getProfitM1Rank() {
		return profitM1Rank;
	}

	public void setProfitM1Rank(String profitM1Rank) {
		this.profitM1Rank = profitM1Rank;
	}

	public String getProfitAvgMRank() {
		return profitAvgMRank;
	}

	public void setProfitAvgMRank(String profitAvgMRank) {
		this.profitAvgMRank = profitAvgMRank;
	}

	public String getProfitAllRank() {
		return profitAllRank;
	}

	public void setProfitAllRank(String profitAllRank) {
		this.profitAllRank = profitAllRank;
	}

	/**
	 * Raw text with no date parsing here, so a malformed value fails only where a caller parses
	 * it; lastTradeTime behaves alike.
	 */
	public String getFirstTradeTime() {
		return firstTradeTime;
	}

	public void setFirstTradeTime(String firstTradeTime) {
		this.firstTradeTime = firstTradeTime;
	}

	public String getLastTradeTime() {
		return lastTradeTime;
	}

	public void setLastTradeTime(String lastTradeTime) {
		this.lastTradeTime = lastTradeTime;
	}

	/**
	 * A count kept as text, so arithmetic needs a parse first; null stays null, and avgHoldDays
	 * works the same way.
	 */
	public String getAvgMonTradeTimes() {
		return avgMonTradeTimes;
	}

	public void setAvgMonTradeTimes(String avgMonTradeTimes) {
		this.avgMonTradeTimes = avgMonTradeTimes;
	}

	public String getAvgHoldDays() {
		return avgHoldDays;
	}

	public void setAvgHoldDays(String avgHoldDays) {
		this.avgHoldDays = avgHoldDays;
	}
}
