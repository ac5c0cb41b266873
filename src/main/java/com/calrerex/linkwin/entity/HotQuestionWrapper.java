/*
 * One page of HotQuestion items plus an int islastpage flag; list is null until set, and
 * islastpage defaults to 0.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class HotQuestionWrapper {
	private ArrayList<HotQuestion> list;
	private int islastpage;

	public ArrayList<HotQuestion> getList() {
		return list;
	}

	public void setList(ArrayList<HotQuestion> list) {
		this.list = list;
	}

	public int getIslastpage() {
		return islastpage;
	}

	public void setIslastpage(int islastpage) {
		this.islastpage = islastpage;
	}

}
