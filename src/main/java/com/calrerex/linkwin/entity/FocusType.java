/*
 * Pairs each focus type code with the value that follows it in HINT. getList builds one FocusType
 * per pair, and getTypes returns the codes that are missing from a given array.
 */
package com.calrerex.linkwin.entity;

import com.calrerex.linkwin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FocusType {
	
	/**
	 * Flat array of pairs: the code sits at each even index and its hint at the next odd index,
	 * and this order sets the order of both results.
	 */
	private static final int[] HINT ={
		Focus.TYPE_NOTICE,R.string.focus_type_notice,
		Focus.TYPE_NEWS,R.string.focus_type_news,
		Focus.TYPE_REMDIND,R.string.focus_type_remind,
		Focus.TYPE_PROFIT ,R.string.focus_type_profit,
		Focus.TYPE_LINYING,R.string.focus_type_fatie,
		Focus.TYPE_DISCUSS,R.string.focus_type_discuss_all,
		Focus.TYPE_SIMULATE_TRADE,R.string.simulate_trade//模拟炒股
		
	};
	
	int type;
	int hint;
	public FocusType(int type,int hint){
		this.type = type;
		this.hint =hint;
	}
	
	public static  List<FocusType> getList(){
		List<FocusType> list = new ArrayList<FocusType>();
		
		for(int i=0;i<HINT.length/2;i++){
			list.add(new FocusType(HINT[2*i],HINT[2*i+1]));
		}
		return list;
	}
	/**
	 * 获取不在数组里面的type
	 * @param types
	 * @return
	 */
	public static  List<Integer> getTypes(Integer[] types){
		// A null array excludes nothing, so all seven codes come back. For example, {2,3} yields
		// [6,5,4,7,8] in HINT order.
		List<Integer> l = new ArrayList<Integer>();
		if(types !=null){
			l = Arrays.asList(types);
		}
		List<Integer> list = new ArrayList<Integer>();
		for(int i =0;i<HINT.length/2;i++){
			int type = HINT[2*i];
			if(l.indexOf(type)==-1){
				list.add(type);
			}
		}
		return list;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getHint() {
		return hint;
	}
	public void setHint(int hint) {
		this.hint = hint;
	}
	
	

}
