/*
 * Holds one integer flag, is_right, with a plain getter and setter.
 */
package com.calrerex.linkwin.entity;

public class CheckPswdBean {
	private int is_right;

	public int getIs_right() {
		return is_right;
	}

	public void setIs_right(int is_right) {
		this.is_right = is_right;
	}
}
