/*
 * Adds a list of TransforCashRecord items to the fields inherited from PublicEntity; the list is
 * null until set.
 */
package com.calrerex.linkwin.entity;

import java.util.ArrayList;

public class TransforCashRecordWrraper extends PublicEntity{
	private ArrayList<TransforCashRecord> list;
	
	public ArrayList<TransforCashRecord> getList() {
		return list;
	}
	
	public void setList(ArrayList<TransforCashRecord> list) {
		this.list = list;
	}
	
}
