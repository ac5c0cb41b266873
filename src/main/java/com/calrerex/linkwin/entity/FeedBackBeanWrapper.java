/*
 * A page of FeedBackBean items with an int islastpage flag and a requestNew boolean that starts
 * false. It has plain accessors only.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class FeedBackBeanWrapper {
	private int islastpage;
	private ArrayList<FeedBackBean> list;
	private boolean requestNew;
	
	public int getIslastpage() {
		return islastpage;
	}
	public void setIslastpage(int islastpage) {
		this.islastpage = islastpage;
	}
	public ArrayList<FeedBackBean> getList() {
		return list;
	}
	public void setList(ArrayList<FeedBackBean> list) {
		this.list = list;
	}
	public boolean isRequestNew() {
		return requestNew;
	}
	public void setRequestNew(boolean requestNew) {
		this.requestNew = requestNew;
	}
	
}
