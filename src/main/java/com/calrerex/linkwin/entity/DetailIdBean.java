/*
 * Holds a single string, data, in a package-private field that also has a getter and setter.
 */
package com.calrerex.linkwin.entity;

public class DetailIdBean {
	String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	
	
	
}
