/*
 * One simulated trade row with an opt code, time, price, volume, turnover, source, description,
 * utime and tax. Most values are Strings, with only opt, trade_src and turnover held as numbers,
 * and nothing here converts or checks them.
 */
package com.calrerex.linkwin.entity;

public class ImitateTradeDetail {
//	顶层content中，其数组trades对应此VO，
	private int opt;//int
	/**
	 * A String even though the note beside it says long, so a caller that needs a number must
	 * parse it.
	 */
	private String trade_time;//long
//	交易时间，字符串
	private String price;//float
//	交易价格，字符串，float转，保留到分位，没有的话是0.00
	private String volumn;
//	交易量，字符串，int，没有的话是0
	private float turnover;//float
//	交易金额，float，交易量*交易价格，保留到两位小数，没有的话是0
	private int trade_src;
//	交易来源，int，6: "跟盈", 7: "新增", 8: "跟学"，没有的话是0
	private String description;
//	交易方向（买入/卖出），字符串，已经转换好，没有是""
	private String utime;
	/**
	 * Like price and volumn, tax is a String with no default and stays null when absent.
	 */
	private String tax;
	public String getTax() {
		return tax;
	}
	public void setTax(String tax) {
		this.tax = tax;
	}
	public int getOpt() {
		return opt;
	}
	public void setOpt(int opt) {
		this.opt = opt;
	}
	public String getTrade_time() {
		return trade_time;
	}
	public void setTrade_time(String trade_time) {
		this.trade_time = trade_time;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getVolumn() {
		return volumn;
	}
	public void setVolumn(String volumn) {
		this.volumn = volumn;
	}
	public float getTurnover() {
		return turnover;
	}
	public void setTurnover(float turnover) {
		this.turnover = turnover;
	}
	public int getTrade_src() {
		return trade_src;
	}
	public void setTrade_src(int trade_src) {
		this.trade_src = trade_src;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getUtime() {
		return utime;
	}
	public void setUtime(String utime) {
		this.utime = utime;
	}
	

}
