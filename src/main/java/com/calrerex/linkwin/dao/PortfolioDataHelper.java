/*
 * Keeps the portfolio table and the ordering of its rows in the sort_order column, using ORMLite
 * builders plus raw SQL for bulk shifts. Reads return rows in ascending sort_order, so the "first"
 * portfolio has the smallest value. add assigns the next free position. moveToTop and
 * shiftSortOrders renumber the rows in between so that positions stay contiguous when one row
 * moves. Exceptions are printed and swallowed everywhere, so callers see null, an empty list or no
 * change.
 */
package com.calrerex.linkwin.dao;

import com.data.orm.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.calrerex.linkwin.entity.Portfolio;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.util.binding.BeanAccess;

import java.util.ArrayList;
import java.util.List;

public class PortfolioDataHelper {
	
	private PortfolioDataHelper() {
	}

	/**
	 * Returns rows ordered by ascending sort_order. It returns an empty list, never null, on
	 * failure.
	 */
	public static List<Portfolio> getAll() {
		List<Portfolio> portfolios = new ArrayList<Portfolio>();
        try {
        	Dao<Portfolio, Long> portfolioDao = DatabaseHelper.getInstance().getDao(Portfolio.class);
        	QueryBuilder<Portfolio, Long> queryBuilder = portfolioDao.queryBuilder();
        	queryBuilder.orderBy("sort_order", true);
        	List<Portfolio> list = queryBuilder.query();
        	if(list != null){
        		portfolios = list;
        	}
        } catch (Exception e) {
        	e.printStackTrace();
		} 
        return portfolios;
	}
	
	/**
	 * Returns only the ucode of each portfolio, in ascending sort_order. Unlike getAll, it returns
	 * null rather than an empty list when the query fails.
	 */
	public static List<String> getUcodes() {
		try {
			Dao<Portfolio, Long> portfolioDao = DatabaseHelper.getInstance().getDao(Portfolio.class);
        	QueryBuilder<Portfolio, Long> queryBuilder = portfolioDao.queryBuilder();
        	queryBuilder.orderBy("sort_order", true);
			List<Portfolio> list = queryBuilder.query();
			if (list != null) {
				List<String> ucodes = new ArrayList<String>();
				for (Portfolio p : list) {
					ucodes.add(p.getUcode());
				}
				return ucodes;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static Portfolio getByUcode(String ucode) {
		Portfolio portfolio = null;
		try {
        	Dao<Portfolio, Long> portfolioDao = DatabaseHelper.getInstance().getDao(Portfolio.class);
        	QueryBuilder<Portfolio, Long> queryBuilder = portfolioDao.queryBuilder();
        	Where<?, Long> where = queryBuilder.where();
        	where.eq("ucode", ucode);
        	portfolio = queryBuilder.queryForFirst();
        } catch (Exception e) {
        	e.printStackTrace();
		} 
		return portfolio;
	}
	
	/**
	 * A sort_order of 0 is treated as unset and replaced with the current maximum plus one. For
	 * example, with a maximum of 7 the new row gets 8. Because of this, a caller cannot store 0 on
	 * purpose through this method.
	 */
	public static void add(Portfolio portfolio) {
		if (portfolio.getSort_order() == 0) {
			portfolio.setSort_order(getMaxSortOrder() + 1);
		}
		try {
			Dao<Portfolio, Long> portfolioDao = DatabaseHelper.getInstance().getDao(Portfolio.class);
			portfolioDao.create(portfolio);
        } catch (Exception e) {
        	e.printStackTrace();
		} 
	}
	
	public static void deleteById(long id) {
		try {
			Dao<Portfolio, Long> portfolioDao = DatabaseHelper.getInstance().getDao(Portfolio.class);
			portfolioDao.deleteById(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Moves the row to the smallest sort_order currently in use. It does nothing if either the row
	 * or the table's first row cannot be read.
	 */
	public static void moveToTop(long id) {
		Portfolio portfolio = PortfolioDataHelper.getById(id);
        Portfolio first = PortfolioDataHelper.getFirst();
        if (portfolio == null || first == null) {
            return;
        }
        shiftSortOrders(id, portfolio.getSort_order(), first.getSort_order());
	}
	
	/**
	 * Moves one row from fromSortOrder to toSortOrder and shifts every row in between by one
	 * place. Moving from 5 to 2 increments rows 2..5, which puts the moved row at 6 for a moment,
	 * and then sets the moved row to 2, so the old 2, 3 and 4 become 3, 4 and 5. Equal positions
	 * skip all work.
	 */
	public static void shiftSortOrders(long id, int fromSortOrder, int toSortOrder) {
        if (fromSortOrder != toSortOrder) {
            try {
            	String sql;
            	Dao<Portfolio, Long> portfolioDao = DatabaseHelper.getInstance().getDao(Portfolio.class);
                if (fromSortOrder > toSortOrder) {
                    // moving up
                    sql = "update portfolio set sort_order = sort_order + 1 where sort_order <= %d and sort_order >= %d";
                    sql = String.format(sql, fromSortOrder, toSortOrder);
                    portfolioDao.updateRaw(sql);
                }
                else {
                    // moving down
                    sql = "update portfolio set sort_order = sort_order - 1 where sort_order <= %d and sort_order >= %d";
                    // The bounds are swapped so the range stays low..high. Moving from 2 to 5
                    // decrements rows 2..5, so the old 3, 4 and 5 become 2, 3 and 4.
                    sql = String.format(sql, toSortOrder, fromSortOrder);
                    portfolioDao.updateRaw(sql);
                }
                // This must come after the bulk update. The moved row was shifted along with the
                // others, and only this step puts it at the target position.
                updateSortOrder(id, toSortOrder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	
	public static void updateSortOrder(long id, int sortOrder) {
		try {
			Dao<Portfolio, Long> portfolioDao = DatabaseHelper.getInstance().getDao(Portfolio.class);
			UpdateBuilder<Portfolio, Long> upstmt = portfolioDao.updateBuilder();
			upstmt.updateColumnValue("sort_order", sortOrder);
			upstmt.where().eq("id", id);
			upstmt.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the stock's properties into a new portfolio by way of a property map. Nothing is
	 * inserted if a portfolio with that ucode already exists. The copied sort_order decides
	 * whether add assigns the next position.
	 */
	public static void addFromStock(Stock stock) {
		Portfolio portfolio = new Portfolio();
		if(PortfolioDataHelper.getByUcode(stock.getUcode()) == null){
			BeanAccess.fillFromMap(BeanAccess.toMap(stock), portfolio);
			PortfolioDataHelper.add(portfolio);
		}
	}

	public static Portfolio getById(long id) {
		Portfolio portfolio = null;
		try {
			Dao<Portfolio, Long> portfolioDao = DatabaseHelper.getInstance().getDao(Portfolio.class);
			portfolio = portfolioDao.queryForId(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return portfolio;
	}

	/**
	 * Ascending order means the row with the smallest sort_order comes back. The result is null
	 * for an empty table or on failure.
	 */
	public static Portfolio getFirst() {
		Portfolio portfolio = null;
		try {
			Dao<Portfolio, Long> portfolioDao = DatabaseHelper.getInstance().getDao(Portfolio.class);
        	QueryBuilder<Portfolio, Long> queryBuilder = portfolioDao.queryBuilder();
        	queryBuilder.orderBy("sort_order", true);
        	portfolio = queryBuilder.queryForFirst();
        } catch (Exception e) {
        	e.printStackTrace();
		} 
		return portfolio;
	}

	/**
	 * Reads MAX(sort_order) as a single raw value and narrows it to int. If the query throws, the
	 * result stays 0, so add would then assign 1.
	 */
	private static int getMaxSortOrder() {
        int max = 0;
        try {
        	Dao<Portfolio, Long> portfolioDao = DatabaseHelper.getInstance().getDao(Portfolio.class);
            max = (int) portfolioDao.queryRawValue("select max(sort_order) from portfolio");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return max;
    }

}
