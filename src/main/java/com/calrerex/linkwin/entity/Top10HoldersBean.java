/*
 * Holds one entry of a top-ten holders list, with every field as text. The change, name and
 * percent getters fall back to a display dash; the other getters return the stored value, which
 * may be null.
 */
package com.calrerex.linkwin.entity;

import com.calrerex.linkwin.util.StringUtils;

public class Top10HoldersBean {
	private String change;
	private String change_num;
	private String name;
	private String percent;
	private String shares;
	private String type;
	/**
	 * Any value that StringUtils.isEmpty treats as empty, such as "", comes back as the em dash,
	 * so callers cannot tell a blank value from a missing one.
	 */
	public String getChange() {
		return !StringUtils.isEmpty(change)?change : "—";
	}
	public void setChange(String change) {
		this.change = change;
	}
	public String getChange_num() {
		return change_num;
	}
	public void setChange_num(String change_num) {
		this.change_num = change_num;
	}
	public String getName() {
		return !StringUtils.isEmpty(name)?name : "—";
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPercent() {
		return !StringUtils.isEmpty(percent)?percent : "—";
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}
	public String getShares() {
		return shares;
	}
	public void setShares(String shares) {
		this.shares = shares;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
