/*
 * Describes a current holding in one simulated-trade stock: price, change, market value, profit
 * and position figures, plus a trades list of ImitateTradeDetail rows. Money and ratio figures are
 * floats, while holdCost, holdVolumn, canSellVolumn and firstBuyTime are Strings, so the field
 * type decides where parsing is needed. All access is plain get and set, with no derived values.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class ImitateTradeCurrentContent {
//	顶层content中
	private String ucode;
//	股票代码，字符串
	private String name;
//	股票中文名字，字符串
	private float lastPrice;//double
//	最新价，double，保留到分位，没有的话是0
	private float chg;//74.00
//	涨幅，double，用百分号自己加，没有的话是0
	private float holdMarketTurnover;//double
//	市值，double，保留到分位，没有的话是0
	private float profitRatio;//double
//	盈亏比例，double，保留到百分位，没有的话是0
	private String holdCost;//float
//	持仓成本，float，保留到分位，没有的话是0
	private float floatProfit;//double
//	浮动盈亏，double，保留到分位，没有的话是0
	private String holdVolumn;
//	持仓股数，int或字符串，没有的话是0
	private String canSellVolumn;
//	可卖股数，int或字符串，没有的话是0
	private float positionRatio;//double
//	仓位，double，保留到百分位，没有的话是0
	private String firstBuyTime;//""
//	首次买入时间，字符串，已经转换好，没有是""
	private ArrayList<ImitateTradeDetail> trades;//[]
//	按日交易列表detail中的trades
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
	public float getLastPrice() {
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
	public float getHoldMarketTurnover() {
		return holdMarketTurnover;
	}
	public void setHoldMarketTurnover(float holdMarketTurnover) {
		this.holdMarketTurnover = holdMarketTurnover;
	}
	public float getProfitRatio() {
		return profitRatio;
	}
	public void setProfitRatio(float profitRatio) {
		this.profitRatio = profitRatio;
	}
	public String getHoldCost() {
		// holdCost is a String even though it is a price, so comparing it with lastPrice needs a
		// parse first.
		return holdCost;
	}
	public void setHoldCost(String holdCost) {
		this.holdCost = holdCost;
	}
	public float getFloatProfit() {
		return floatProfit;
	}
	public void setFloatProfit(float floatProfit) {
		this.floatProfit = floatProfit;
	}
	public String getHoldVolumn() {
		// holdVolumn and canSellVolumn are both Strings, so checking that sellable shares do not
		// exceed held shares needs both parsed; nothing here enforces it.
		return holdVolumn;
	}
	public void setHoldVolumn(String holdVolumn) {
		this.holdVolumn = holdVolumn;
	}
	public String getCanSellVolumn() {
		return canSellVolumn;
	}
	public void setCanSellVolumn(String canSellVolumn) {
		this.canSellVolumn = canSellVolumn;
	}
	public float getPositionRatio() {
		return positionRatio;
	}
	public void setPositionRatio(float positionRatio) {
		this.positionRatio = positionRatio;
	}
	public String getFirstBuyTime() {
		return firstBuyTime;
	}
	public void setFirstBuyTime(String firstBuyTime) {
		this.firstBuyTime = firstBuyTime;
	}
	public ArrayList<ImitateTradeDetail> getTrades() {
		// Returns the stored list itself, so edits made through it change this object; it is null
		// until set.
		return trades;
	}
	public void setTrades(ArrayList<ImitateTradeDetail> trades) {
		this.trades = trades;
	}
	
}
