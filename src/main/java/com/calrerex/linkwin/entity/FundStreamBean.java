/*
 * Groups a buy side and a sell side, each a FundStreamItemBean with big, mid and small figures;
 * either side is null until set.
 */
package com.calrerex.linkwin.entity;

/**
 * 资金流向
 * 
 */
public class FundStreamBean {

	private FundStreamItemBean buy;
	private FundStreamItemBean sell;

	public FundStreamItemBean getBuy() {
		return buy;
	}

	public void setBuy(FundStreamItemBean buy) {
		this.buy = buy;
	}

	public FundStreamItemBean getSell() {
		return sell;
	}

	public void setSell(FundStreamItemBean sell) {
		this.sell = sell;
	}

}
