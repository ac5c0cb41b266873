/*
 * Carries one page of FinanceBean results with its FollowState type, page number and success, end
 * and rank-type flags. createTime has no getter: setCreateTime stores a stamp, and
 * isCorrectResponde compares a given value against it.
 */
package com.calrerex.linkwin.entity;

import com.calrerex.linkwin.enums.FollowState;
import com.calrerex.linkwin.socket.entity.FinanceBean;

import java.util.ArrayList;

public class FinanceBeanWrapper {
	private FollowState type;
	private boolean isSuccess;
	private boolean isEnd;
	private boolean chgRankType;
	private ArrayList<FinanceBean> list;
	private int page;
	private long createTime;

	public FollowState getType() {
		return type;
	}

	public void setType(FollowState type) {
		this.type = type;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

	public ArrayList<FinanceBean> getList() {
		return list;
	}

	public void setList(ArrayList<FinanceBean> list) {
		this.list = list;
	}

	public boolean isChgRankType() {
		return chgRankType;
	}

	public void setChgRankType(boolean chgRankType) {
		this.chgRankType = chgRankType;
	}
	
	public void setCreateTime(long time){
		this.createTime = time;
	}
	
	/**
	 * Returns true only on exact equality with the stored stamp. Before setCreateTime is called
	 * the stamp is 0, so only 0 matches.
	 */
	public boolean isCorrectResponde(long time){
		return this.createTime == time;
	}

}
