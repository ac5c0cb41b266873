/*
 * Reads and writes portfolio detail rows, keyed by ucode and ordered by timestamp, through the
 * shared ORMLite helper. Errors are printed and swallowed, so callers get an empty list or no
 * change.
 */
package com.calrerex.linkwin.dao;

import com.data.orm.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.calrerex.linkwin.entity.PortfolioDetail;

import java.util.ArrayList;
import java.util.List;

public class PortfolioDetailDataHelper {
	
	private PortfolioDetailDataHelper() {
	}

	/**
	 * Returns all details for the ucode, oldest timestamp first. The list is empty, never null,
	 * when nothing matches or the query fails.
	 */
	public static List<PortfolioDetail> getByUcode(String ucode) {
		List<PortfolioDetail> portfolios = new ArrayList<PortfolioDetail>();
        try {
        	Dao<PortfolioDetail, Long> detailDao = DatabaseHelper.getInstance().getDao(PortfolioDetail.class);
        	QueryBuilder<PortfolioDetail, Long> queryBuilder = detailDao.queryBuilder();
        	Where<?, Long> where = queryBuilder.where();
			where.eq("ucode", ucode);
        	queryBuilder.orderBy("timestamp", true);
        	List<PortfolioDetail> list = queryBuilder.query();
        	if(list != null){
        		portfolios = list;
        	}
        } catch (Exception e) {
        	e.printStackTrace();
		} 
        return portfolios;
	}

	public static void add(PortfolioDetail detail) {
		try {
			Dao<PortfolioDetail, Long> detailDao = DatabaseHelper.getInstance().getDao(PortfolioDetail.class);
			detailDao.create(detail);
        } catch (Exception e) {
        	e.printStackTrace();
		} 
	}

	/**
	 * Deletes all the given primary keys with one DAO call rather than one statement per id.
	 */
	public static void deleteByIds(List<Long> ids) {
		try {
			Dao<PortfolioDetail, Long> detailDao = DatabaseHelper.getInstance().getDao(PortfolioDetail.class);
			detailDao.deleteIds(ids);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
