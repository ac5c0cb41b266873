/*
 * Wraps a FinanceList that holds two FinanceBean lists, list20 and list30, plus an end flag. The
 * outer getters and isEmpty guard against a missing FinanceList, returning null or true instead of
 * throwing.
 */
package com.calrerex.linkwin.entity;

import com.calrerex.linkwin.socket.entity.FinanceBean;

import java.util.ArrayList;

public class MainFinanceBean {

	private FinanceList list;
	private boolean end;

	public void setList(FinanceList list) {
		this.list = list;
	}

	public FinanceList getList() {
		return list;
	}

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	/**
	 * Null when either the FinanceList or its list20 is missing, so callers still need a null
	 * check.
	 */
	public ArrayList<FinanceBean> getList20() {
		return list != null ? list.getList20() : null;
	}

	public ArrayList<FinanceBean> getList30() {
		return list != null ? list.getList30() : null;
	}
	
	/**
	 * For example, a null list gives true, and an empty list20 with one item in list30 gives
	 * false.
	 */
	public boolean isEmpty(){
		return list != null ? list.isEmpty() : true;
	}

	public static class FinanceList {
		private ArrayList<FinanceBean> list20;
		private ArrayList<FinanceBean> list30;

		public void setList20(ArrayList<FinanceBean> list20) {
			this.list20 = list20;
		}

		public ArrayList<FinanceBean> getList20() {
			return list20;
		}

		public void setList30(ArrayList<FinanceBean> list30) {
			this.list30 = list30;
		}

		public ArrayList<FinanceBean> getList30() {
			return list30;
		}
		
		public boolean isEmpty(){
			boolean isEmpty20 = (list20==null || list20.size()==0) ? true : false ;
			boolean isEmpty30 = (list30==null || list30.size()==0) ? true : false ;
			return isEmpty20 && isEmpty30;
		}
	}
}
