/*
 * Describes one feed item that ORMLite maps to the "focus" table, with a TYPE_ code saying what
 * kind of item it is. Only fields tagged @DatabaseField are stored. The others (ctime, isReaded,
 * portraitPath, articleContent, focusObj, identify) live only on the in-memory object and read as
 * defaults after a reload. focusData keeps the stored payload as a String, and focusObj holds an
 * untyped object set by callers.
 */
package com.calrerex.linkwin.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "focus")
public class Focus {

	/**
	 * TYPE_ALL is 0, the same value an unset type field holds, and TYPE_AT_ME jumps to 200, so the
	 * codes are not one contiguous range.
	 */
	public static final int TYPE_ALL = 0;
	public static final int TYPE_POST_HOT=1; //热点
	public static final int TYPE_NOTICE=2;//公告
	public static final int TYPE_NEWS=3;//新闻
	public static final int TYPE_LINYING=4;//发帖
	public static final int TYPE_PROFIT=5;//发来收益
	public static final int TYPE_REMDIND=6;//仓位提醒
	public static final int TYPE_DISCUSS=7;//辩论
	public static final int TYPE_SIMULATE_TRADE = 8;//模拟操作
	public static final int TYPE_FINANCE=9;//理财总览
	public static final int TYPE_FINANCE_COMMENT=10;//理财点评
	public static final int TYPE_STOCK=11;//股票详细
	public static final int TYPE_AT_ME= 200;//@我的
	
	/**
	 * generatedId lets the database assign id on insert, so a new object keeps id 0 until it is
	 * created.
	 */
	@DatabaseField(generatedId = true)
	long id;
	@DatabaseField
	int type;
	@DatabaseField
	String title;
	@DatabaseField
	String content;
	String ctime;
	@DatabaseField
	long timestamp;
	@DatabaseField
	String focusData;
	
	/**
	 * Not stored, so the read flag comes back false whenever the row is loaded again.
	 */
	boolean isReaded;
	
	String portraitPath;
	String articleContent;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	Object focusObj;
	/**
	 * 0,股票
	 * 1,决战板
	 * 2,公告
	 * 3,新闻
	 * 4,股评
	 */
	int identify;
	public void setType(int type) {
		this.type = type;
	}
	public int getType(){
		return type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long time) {
		this.timestamp = time;
	}

	public Object getFocusObj() {
		return focusObj;
	}

	public void setFocusObj(Object focusObj) {
		this.focusObj = focusObj;
	}

	public String getFocusData() {
		return focusData;
	}

	public void setFocusData(String focusData) {
		this.focusData = focusData;
	}
	public boolean isReaded() {
		return isReaded;
	}
	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}
	
	public void setIndentify( int identify){
		this.identify = identify;
	}
	
	public int getIndentify(){
		return identify;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getPortraitPath() {
		return portraitPath;
	}

	public void setPortraitPath(String portraitPath) {
		this.portraitPath = portraitPath;
	}
	public String getArticleContent() {
		return articleContent;
	}

	public void setArticleContent(String articleContent) {
		this.articleContent = articleContent;
	}
}
