/*
 * Holds one row of holder statistics, with every figure, counts and share totals included, kept as
 * a String. Callers must parse before comparing or summing, and must handle null or non-numeric
 * text.
 */
package com.calrerex.linkwin.entity;

/**
 * 持股客户的持股统计
 * 
 */
public class HolderCountBean {
	private String total_holders; // 股票持有者数量
	private String flow_shares; // 股票最新流通股本(万股)
	private String avg_shares; // 股票平均持股数量(万股)
	private String total_shares; // 股票总股本(万股)

	/**
	 * date is a String too, and nothing here fixes its format.
	 */
	private String date;
	
	public String getAvg_shares() {
		return avg_shares;
	}

	public void setAvg_shares(String avg_shares) {
		this.avg_shares = avg_shares;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFlow_shares() {
		return flow_shares;
	}

	public void setFlow_shares(String flow_shares) {
		this.flow_shares = flow_shares;
	}

	public String getTotal_holders() {
		return total_holders;
	}

	public void setTotal_holders(String total_holders) {
		this.total_holders = total_holders;
	}

	public String getTotal_shares() {
		return total_shares;
	}

	public void setTotal_shares(String total_shares) {
		this.total_shares = total_shares;
	}
}
