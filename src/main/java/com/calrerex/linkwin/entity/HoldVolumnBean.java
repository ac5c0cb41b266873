/*
 * Describes a member's holding in one code: the units held and sellable, a RealTime quote snapshot
 * and a State of trade flags. The two nested static classes are plain data holders reached through
 * getRealtime and getState, and either is null until set. Nothing here checks that canSellVolumn
 * stays at or below holdVolumn, or that prices fall between limitDown and limitUp.
 */
package com.calrerex.linkwin.entity;

import java.util.List;

public class HoldVolumnBean {
	private int holdVolumn;
	private RealTime realtime;
	/**
	 * An int that defaults to 0, so a missing value reads as nothing to sell.
	 */
	private int canSellVolumn;
	private State state;

	/**
	 * 该会员持有数。
	 */
	public int getHoldVolumn() {
		return holdVolumn;
	}

	public void setHoldVolumn(int holdVolumn) {
		this.holdVolumn = holdVolumn;
	}

	public RealTime getRealtime() {
		return realtime;
	}

	public void setRealtime(RealTime realtime) {
		this.realtime = realtime;
	}

	public int getCanSellVolumn() {
		return canSellVolumn;
	}

	public void setCanSellVolunm(int canSellVolumn) {
		this.canSellVolumn = canSellVolumn;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	/**
	 * Quote snapshot. The sell and buy lists may hold fewer than five entries or be null, so check
	 * their size before indexing.
	 */
	public static class RealTime {
		private String ucode;
		/**
		 * 该uCode的中文名字。
		 */
		private String name;
		/**
		 * 该uCode的现价。
		 */
		private float lastPrice;
		/**
		 * 该uCode的涨跌百分数。
		 */
		private float chg;
		/**
		 * 卖的档次，一般最多5档，List长度5。
		 * 
		 * @see FiveRange
		 */
		private List<FiveRange> sell;
		/**
		 * 买的档次，一般最多5档，List长度5。
		 * 
		 * @see FiveRange
		 */
		private List<FiveRange> buy;
		/**
		 * 跌停价。
		 */
		private float limitDown;
		/**
		 * 涨停价。
		 */
		private float limitUp;
		/**
		 * 昨日收盘价。
		 */
		private float prevClosePrice;
		// 股票的交易状态，0为正常、1为停牌，2为熔断、3为可交易、 4为不可交易、5为待上市
		private int trading_status;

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

		/**
		 * lastPrice, chg and the limit prices are floats that default to 0, so an unset quote
		 * cannot be told from a zero price.
		 */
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

		public List<FiveRange> getSell() {
			return sell;
		}

		public void setSell(List<FiveRange> sell) {
			this.sell = sell;
		}

		public List<FiveRange> getBuy() {
			return buy;
		}

		public void setBuy(List<FiveRange> buy) {
			this.buy = buy;
		}

		public float getLimitDown() {
			return limitDown;
		}

		public void setLimitDown(float limitDown) {
			this.limitDown = limitDown;
		}

		public float getLimitUp() {
			return limitUp;
		}

		public void setLimitUp(float limitUp) {
			this.limitUp = limitUp;
		}

		public float getPrevClosePrice() {
			return prevClosePrice;
		}

		public void setPrevClosePrice(float prevClosePrice) {
			this.prevClosePrice = prevClosePrice;
		}

		public int getTrading_status() {
			return trading_status;
		}

		public void setTrading_status(int trading_status) {
			this.trading_status = trading_status;
		}

	}

	/**
	 * Trade flags. buy_state and entrust_state are ints that default to 0, which by their codes
	 * means trading is allowed when no value arrives.
	 */
	public static class State {
		private int buy_state; // 买入/卖出状态，0可以交易， 1不可以交易
		private String reason; // 买入/卖出失败原因
		private int entrust_state; //0或者空可以交易，1不可以交易(红灰包)，2可撤单
		
		public int getBuy_state() {
			return buy_state;
		}
		public void setBuy_state(int buy_state) {
			this.buy_state = buy_state;
		}
		public int getEntrust_state() {
			return entrust_state;
		}
		public void setEntrust_state(int entrust_state) {
			this.entrust_state = entrust_state;
		}
		public String getReason() {
			return reason;
		}
		public void setReason(String reason) {
			this.reason = reason;
		}
	}
}
