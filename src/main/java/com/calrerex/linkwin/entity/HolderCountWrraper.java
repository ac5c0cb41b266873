/*
 * Wraps a list of HolderCountBean rows with a long updateTime. The list is null rather than empty
 * until set, and its order is kept as given.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class HolderCountWrraper {
	private ArrayList<HolderCountBean> holders;
	private long updateTime;
	public ArrayList<HolderCountBean> getHolders() {
		return holders;
	}
	public void setHolders(ArrayList<HolderCountBean> holders) {
		this.holders = holders;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
