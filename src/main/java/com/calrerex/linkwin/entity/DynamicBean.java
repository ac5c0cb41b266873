/*
 * One page of a post list. It holds the PostItemBean items, an integer list named conf and an
 * islastpage flag stored as an int, with plain accessors only.
 */
package com.calrerex.linkwin.entity;

import java.util.List;

public class DynamicBean {

	private List<PostItemBean> list;
	private List<Integer> conf;
	private int islastpage;

	public List<PostItemBean> getList() {
		return list;
	}

	public void setList(List<PostItemBean> list) {
		this.list = list;
	}

	public List<Integer> getConf() {
		return conf;
	}

	public void setConf(List<Integer> conf) {
		this.conf = conf;
	}

	public int getIslastpage() {
		return islastpage;
	}

	public void setIslastpage(int islastpage) {
		this.islastpage = islastpage;
	}

}
