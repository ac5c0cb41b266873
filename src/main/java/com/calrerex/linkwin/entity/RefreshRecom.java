package com.calrerex.linkwin.entity;

/**
 * 标记推荐需要刷新
 * 
 */
public class RefreshRecom {

}
