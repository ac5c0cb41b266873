/*
 * Serializable model of one market board, built from an HTTP Result by parseJason. parseJason
 * checks the network error type and the JSON "code", then hands the "hy" section to
 * parseJasonArray as trade boards and the "gn" section as concept boards, with trade boards
 * appended first. Each board carries its own change figures, market values and the details of its
 * top-moving stock. The setters for numeric values take doubles, because parsing reads them with
 * optDouble, and narrow them to float.
 */
package com.calrerex.linkwin.entity;

import android.text.TextUtils;

import com.b.a.network.Result;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardEntity implements Serializable{
 
	public static final int IS_CONCEPT = 1; //概念板块
	public static final int IS_TRADE = 0; //行业板块

	/**
	 * Holds IS_TRADE or IS_CONCEPT, depending on which section parseJasonArray read the board
	 * from. The JSON "type" field goes to stockType instead.
	 */
	private int type;
	private int id;
	private String name;
	private float chg;
	/**
	 * chg30d is filled from "chgM1" and chg52w from "chgY1".
	 */
	private float chg30d;
	private float chg52w;
	private String lastMarketVal;
	private float chgVal;
	/**
	 * prev30dMarketVal is filled from "chgValM1" and prev52wMarketVal from "chgValY1".
	 */
	private float prev30dMarketVal;
	private float prev52wMarketVal;
	private String prevMarketVal;
	
	//板块的细类
	private int stockType;
	
	//板块中最大涨(跌)的股票详情
	private String top_ucode;
	private String top_name;
	private String top_lastPrice;
	private String top_chg;
	private String ucode;	
	private int idx;
	private int trading_status;

	public boolean isAddOne() {
		return addOne;
	}

	public void setAddOne(boolean addOne) {
		this.addOne = addOne;
	}

	/**
	 * Parsing never sets addOne, so parsed boards start with false.
	 */
	private boolean addOne;
	
	/**
	 * There are three outcomes. It returns null when the error type is nonzero or "code" is not 0;
	 * a missing code reads as -1 and also gives null. It returns an empty list when "data" is
	 * absent. Otherwise it returns trade boards followed by concept boards. If parsing "gn"
	 * throws, the trade boards already added are still returned.
	 */
	public static ArrayList<BoardEntity> parseJason(Result httpResult) {
		ArrayList<BoardEntity> boardList = null;
		if (httpResult.getErrorType() == 0) {
			try {
				JSONObject json = new JSONObject(httpResult.getBody());
				
				int code = json.optInt("code", -1);
				if (code != 0) {
					return null;
				}
				boardList = new ArrayList<BoardEntity>();
				json = json.optJSONObject("data");
				if (json != null) {					
					// Android's optString turns an array value into its JSON text, which
					// parseJasonArray then parses again. The null fallback together with isEmpty
					// skips a missing or empty section.
					String tradeJson = json.optString("hy", null);
					if (!TextUtils.isEmpty(tradeJson)) {
						ArrayList<BoardEntity> tradeList = parseJasonArray(tradeJson,IS_TRADE);
						if (tradeList.size() > 0) {
							boardList.addAll(tradeList);
						}
					} 
					String conceptJson = json.optString("gn", null);
					if (!TextUtils.isEmpty(conceptJson)) {
						ArrayList<BoardEntity> conceptList = parseJasonArray(conceptJson,IS_CONCEPT);
						if (conceptList.size() > 0) {
							boardList.addAll(conceptList);
						}
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		
		return boardList;
	}
	
	/**
	 * Throws JSONException if the text is not an array or an element is not an object. Missing
	 * fields default to id 0, stockType 0, numeric values 0, strings "", idx 1 and trading_status
	 * 3.
	 */
	public static ArrayList<BoardEntity> parseJasonArray(String boardsJson,int type) throws JSONException {
		ArrayList<BoardEntity> boardList = new ArrayList<BoardEntity>();
		JSONArray json = new JSONArray(boardsJson);
		if (json != null && json.length() > 0) {
			for (int i = 0; i < json.length(); ++i) {
				JSONObject jo = json.getJSONObject(i);
				BoardEntity board = new BoardEntity();
				board.setType(type);//设置类型
				board.setId(jo.optInt("id", 0));
				board.setStockType(jo.optInt("type", 0));
				board.setName(jo.optString("name", ""));
				board.setChg(jo.optDouble("chg", 0));
				board.setChg30d(jo.optDouble("chgM1", 0));
				board.setChg52w(jo.optDouble("chgY1", 0));
				board.setLastMarketVal(jo.optString("lastMarketVal", ""));
				
				board.setChgVal(jo.optDouble("chgVal", 0));
				board.setPrev30dMarketVal(jo.optDouble("chgValM1", 0));
				board.setPrev52wMarketVal(jo.optDouble("chgValY1", 0));
				board.setPrevMarketVal(jo.optString("prevMarketVal", ""));
				
				board.setTop_ucode(jo.optString("top_ucode", ""));			
				board.setUcode(jo.optString("ucode", ""));
				board.setIdx(jo.optInt("idx", 1));
				board.setTrading_status(jo.optInt("trading_status", 3));
				
				// top_stock is optional. When it is absent, top_name, top_lastPrice and top_chg
				// stay null, while top_ucode is still read from the board itself with a ""
				// default.
				JSONObject topStock = jo.optJSONObject("top_stock");
				if (topStock != null) {
					board.setTop_name(topStock.optString("name", ""));
					board.setTop_lastPrice(topStock.optString("lastPrice", ""));
					board.setTop_chg(topStock.optString("chg", ""));
				}
				boardList.add(board);
			}
		} 
		return boardList;
	}

	public float getChgVal() {
		return chgVal;
	}

	/**
	 * The double is cast to float, so extra precision is lost; for example, 1.23456789 is stored
	 * as about 1.2345679.
	 */
	public void setChgVal(double chgVal) {
		this.chgVal =(float) chgVal;
	}

	public int getStockType() {
		return stockType;
	}

	public void setStockType(int stockType) {
		this.stockType = stockType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public float getChg() {
		return chg;
	}
	public void setChg(double chg) {
		this.chg = (float)chg;
	}
	public float getChg30d() {
		return chg30d;
	}
	public void setChg30d(double chg30d) {
		this.chg30d = (float)chg30d;
	}
	public float getChg52w() {
		return chg52w;
	}
	public void setChg52w(double chg52w) {
		this.chg52w = (float)chg52w;
	}
	public String getLastMarketVal() {
		return lastMarketVal;
	}
	public void setLastMarketVal(String lastMarketVal) {
		this.lastMarketVal = lastMarketVal;
	}
	
	public float getPrev30dMarketVal() {
		return prev30dMarketVal;
	}

	public void setPrev30dMarketVal(double prev30dMarketVal) {
		this.prev30dMarketVal = (float)prev30dMarketVal;
	}

	public float getPrev52wMarketVal() {
		return prev52wMarketVal;
	}

	public void setPrev52wMarketVal(double prev52wMarketVal) {
		this.prev52wMarketVal = (float)prev52wMarketVal;
	}

	public String getPrevMarketVal() {
		return prevMarketVal;
	}

	public void setPrevMarketVal(String prevMarketVal) {
		this.prevMarketVal = prevMarketVal;
	}
	
	public String getTop_ucode() {
		return top_ucode;
	}
	public void setTop_ucode(String top_ucode) {
		this.top_ucode = top_ucode;
	}
	public String getTop_name() {
		return top_name;
	}
	public void setTop_name(String top_name) {
		this.top_name = top_name;
	}
	public String getTop_lastPrice() {
		return top_lastPrice;
	}
	public void setTop_lastPrice(String top_lastPrice) {
		this.top_lastPrice = top_lastPrice;
	}
	public String getTop_chg() {
		return top_chg;
	}
	public void setTop_chg(String top_chg) {
		this.top_chg = top_chg;
	}
	
	public String getUcode() {
		return ucode;
	}

	public void setUcode(String ucode) {
		this.ucode = ucode;
	}
	
	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public int getTrading_status() {
		return trading_status;
	}

	public void setTrading_status(int trading_status) {
		this.trading_status = trading_status;
	}
  
}
