/*
 * Chart data deserialised from a response, with unknown JSON fields ignored, plus a static handle
 * method that turns a Result into chart objects. handle checks the response code with
 * ResponseParser, parses the body into a DLineEntity, then loads it into a TradingDay when type is
 * KLINE_HOUR and into a DLineSeries otherwise.
 */
package com.calrerex.linkwin.entity;

import com.b.a.network.Result;
import com.calrerex.linkwin.http.ResponseParser;
import com.calrerex.linkwin.ui.chart.DLineSeries;
import com.calrerex.linkwin.ui.chart.TradingDay;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public  class DLineEntity{
	
	public static final int KLINE_5DAY = 5;
	public static final int KLINE_HOUR = 1;
	
    private ArrayList<DLinePoints> points;
    private float prevClosePrice;
    private long timestamp;
    
	public ArrayList<DLinePoints> getPoints() {
		return points;
	}
	public void setPoints(ArrayList<DLinePoints> points) {
		this.points = points;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * Returns null when the parsed code is not 0. Callers must cast the result according to the
	 * type they passed: KLINE_HOUR gives a TradingDay, while KLINE_5DAY and any other value give a
	 * DLineSeries.
	 */
	public static Object  handle(Result result,int type) {
		DLineEntity data = null;
		Object entry = null;
		if (ResponseParser.parseCode(result) == 0) {
			data =ResponseParser.parseData(result, DLineEntity.class) ;
			
			if (type == KLINE_HOUR) {
				TradingDay tradingDay = new TradingDay();
				tradingDay.load(data);
				entry = tradingDay;
			} else {
				DLineSeries dLineSeries = new DLineSeries();
				dLineSeries.load(data);
				entry = dLineSeries;
			}
			
		}
		
		return entry;
	}
}
