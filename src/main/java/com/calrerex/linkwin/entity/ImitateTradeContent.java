/*
 * Summarizes a member's simulated trading in one stock code, with per-trade rows in trades as
 * ImitateTradeDetail items. Counts, averages, times and volumes are Strings while rates and totals
 * are floats, so the field's type decides where callers must parse. There are no derived values,
 * only plain accessors.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class ImitateTradeContent {

//	顶层content中
	private String ucode;
//	股票代码，字符串
	private String name;
//	股票中文名字，字符串
	private String tradeTimes;//int
//	交易的次数，字符串，int转，没有的话是0
	private String averageBuyPrice;//float
//	平均买入价格，字符串，float转，保留到分位，没有的话是0.00
	private String averageSellPrice;//float
//	平均卖出价格，字符串，float转，保留到分位，没有的话是0.00
	private float earnRate;//float
//	跟投盈亏率，double，传参数就算（混交后的总收益成本+收益，免佣，印花税，过户费），保留四位小数，xx.xx%，没有的话是0
	private float totalEarns;//float
//	总盈亏，double，传参数就算（混交后的总收益成本+收益，免佣，印花税，过户费），保留四位小数，没有的话为0
	private float totalIncome;//float
//	总收入，double，传参数就算（混交后的总收益成本+收益，免佣，印花税，过户费），保留四位小数，没有的话为0
	private float totalTurnover;//float
//	总金额，double，交易量*交易价格，保留到两位小数，没有的话是0
	private String lastSell;
//	最后一次跟卖估价时间，字符串，已经转换好，没有是""
	private String totalVolumn;//float
//	总交易量，int，没有的话是0
	private String holdDays;//int
//	股票持有天数，int，没有是0
	private String firstBuy;
//	第一次跟买时间，字符串，已经转换好，没有是""
	private float lastPrice; //8.90不转字符串。
//	该股票的最新价格，double，只有有持仓的时候才有，没有持仓的时候没有这个元素
	private float chg;//-0.30不转字符串。
//	跌幅号百分号自己手动加，double，只有有持仓的时候才有，没有持仓的时候没有这个元素
	private ArrayList<ImitateTradeDetail> trades;
//	所有交易，数组，由下面子content中的元素组成的list
	public String getUcode() {
		return ucode;
	}
	public void setUcode(String ucode) {
		this.ucode = ucode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTradeTimes() {
		// Returned unparsed; turning it into a count, as with holdDays and totalVolumn, is left to
		// the caller.
		return tradeTimes;
	}
	public void setTradeTimes(String tradeTimes) {
		this.tradeTimes = tradeTimes;
	}
	public String getAverageBuyPrice() {
		return averageBuyPrice;
	}
	public void setAverageBuyPrice(String averageBuyPrice) {
		this.averageBuyPrice = averageBuyPrice;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getAverageSellPrice() {
		return averageSellPrice;
	}
	public void setAverageSellPrice(String averageSellPrice) {
		this.averageSellPrice = averageSellPrice;
	}
	public float getEarnRate() {
		// Returned as the raw float; any percent sign or rounding for display is added by callers.
		return earnRate;
	}
	public void setEarnRate(float earnRate) {
		this.earnRate = earnRate;
	}
	public float getTotalEarns() {
		return totalEarns;
	}
	public void setTotalEarns(float totalEarns) {
		this.totalEarns = totalEarns;
	}
	public float getTotalIncome() {
		return totalIncome;
	}
	public void setTotalIncome(float totalIncome) {
		this.totalIncome = totalIncome;
	}
	public float getTotalTurnover() {
		return totalTurnover;
	}
	public void setTotalTurnover(float totalTurnover) {
		this.totalTurnover = totalTurnover;
	}
	public String getLastSell() {
		return lastSell;
	}
	public void setLastSell(String lastSell) {
		this.lastSell = lastSell;
	}
	public String getTotalVolumn() {
		return totalVolumn;
	}
	public void setTotalVolumn(String totalVolumn) {
		this.totalVolumn = totalVolumn;
	}
	public String getHoldDays() {
		return holdDays;
	}
	public void setHoldDays(String holdDays) {
		this.holdDays = holdDays;
	}
	public String getFirstBuy() {
		return firstBuy;
	}
	public void setFirstBuy(String firstBuy) {
		this.firstBuy = firstBuy;
	}
	public float getLastPrice() {
		// lastPrice and chg only exist while a position is held, so when they are absent they read
		// as 0f, which looks the same as a real zero.
		return lastPrice;
	}
	public void setLastPrice(float lastPrice) {
		this.lastPrice = lastPrice;
	}
	public float getChg() {
		return chg;
	}
	public void setChg(float chg) {
		this.chg = chg;
	}
	public ArrayList<ImitateTradeDetail> getTrades() {
		// Returns the stored list itself, so edits made through it change this object; it is null
		// when no trades were set.
		return trades;
	}
	public void setTrades(ArrayList<ImitateTradeDetail> trades) {
		this.trades = trades;
	}
	/**
	 * Declared after the accessors, yet getUpdateTime and setUpdateTime above use it; field order
	 * has no effect in Java.
	 */
	private String updateTime;
//	跟投详细记录更新时间，字符串，已经转换好，没有是""

}
