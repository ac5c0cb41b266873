/*
 * One page of IncomeDetailBean items with an int end marker; list is null until set, and end
 * defaults to 0.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class IncomeDetailNetBean {
	private int end;
	private ArrayList<IncomeDetailBean> list;
	public int getEnd() {
		return end;
	}
	public void setEnd(int end) {
		this.end = end;
	}
	public ArrayList<IncomeDetailBean> getList() {
		return list;
	}
	public void setList(ArrayList<IncomeDetailBean> list) {
		this.list = list;
	}
	
	
}
