/*
 * Groups a list of Trend points with a TrendIndex that names the index they belong to; both are
 * plain references and stay null until set.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class TrendData {
	private ArrayList<Trend> list;
	private TrendIndex index;

	public ArrayList<Trend> getList() {
		return list;
	}

	public void setList(ArrayList<Trend> list) {
		this.list = list;
	}

	public TrendIndex getIndex() {
		return index;
	}

	public void setIndex(TrendIndex index) {
		this.index = index;
	}

	/**
	 * Static nested, so it can be created on its own, without an enclosing TrendData instance.
	 */
	public static class TrendIndex {
		private String name;

		private String ucode;

		private String sort_name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUcode() {
			return ucode;
		}

		public void setUcode(String ucode) {
			this.ucode = ucode;
		}

		public String getSort_name() {
			return sort_name;
		}

		public void setSort_name(String sort_name) {
			this.sort_name = sort_name;
		}
	}
}
