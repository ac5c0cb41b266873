/*
 * Pairs a list of top-ten holder entries with an updateTime long; they stay null and 0 until set.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class Top10HoldersWrraper {
	private ArrayList<Top10HoldersBean> top10;
	private long updateTime;
	
	public ArrayList<Top10HoldersBean> getTop10() {
		return top10;
	}

	public void setTop10(ArrayList<Top10HoldersBean> top10) {
		this.top10 = top10;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}


}
