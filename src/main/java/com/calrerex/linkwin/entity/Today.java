/*
 * Maps one row of the porttoday table through ORMLite, holding a buy cost with its share count and
 * a sell income with its share count. Costs are floats and amounts are ints, so money values carry
 * float rounding.
 */
package com.calrerex.linkwin.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "porttoday")
public class Today implements Serializable {
	/**
	 * ORMLite assigns this on insert; an unsaved object keeps the default 0.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private float buyCost;
	@DatabaseField
	private int buyAmount;
	@DatabaseField
	private float sellIncome;
	@DatabaseField
	private int sellAmount;
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public float getBuyCost() {
		return buyCost;
	}
	public void setBuyCost(float buyCost) {
		this.buyCost = buyCost;
	}
	public int getBuyAmount() {
		return buyAmount;
	}
	public void setBuyAmount(int buyAmount) {
		this.buyAmount = buyAmount;
	}
	public float getSellIncome() {
		return sellIncome;
	}
	public void setSellIncome(float sellIncome) {
		this.sellIncome = sellIncome;
	}
	public int getSellAmount() {
		return sellAmount;
	}
	public void setSellAmount(int sellAmount) {
		this.sellAmount = sellAmount;
	}

}
