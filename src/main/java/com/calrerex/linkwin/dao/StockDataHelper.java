/*
 * Keeps the user's stock watch list in the mystocks table, with each row's position in sort_order
 * and its login state in loginState. New or re-saved stocks receive the highest positions. getAll
 * reverses the ascending query, so lists read through it show the highest sort_order first, and
 * getFirst, moveToTop and reassignSortOrders all rely on that descending view. Bulk writes run
 * inside callBatchTasks, and the single-row helpers are called from within those batches.
 * Exceptions are printed and swallowed throughout.
 */
package com.calrerex.linkwin.dao;

import com.data.orm.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.calrerex.linkwin.entity.MyStock;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.util.binding.BeanAccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class StockDataHelper {

	private StockDataHelper() {
	}

	/**
	 * The query is ascending and is then reversed, so the highest sort_order comes first. For
	 * example, positions 0, 1 and 2 come back as 2, 1, 0. The list is empty, never null, on
	 * failure.
	 */
	public static List<MyStock> getAll() {
		List<MyStock> myStocks = new ArrayList<MyStock>();
		try {
			Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			QueryBuilder<MyStock, Long> queryBuilder = myStockDao.queryBuilder();
			queryBuilder.orderBy("sort_order", true);
			List<MyStock> queryForAll = queryBuilder.query();
			if (queryForAll != null) {
				Collections.reverse(queryForAll);
				myStocks = queryForAll;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myStocks;
	}
	
	/**
	 * Filters on loginState and keeps ascending sort_order without reversing, so its order is the
	 * opposite of getAll's.
	 */
	public static List<MyStock> getByLoginState(int loginState) {
		List<MyStock> myStocks = new ArrayList<MyStock>();
		try {
			Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			QueryBuilder<MyStock, Long> queryBuilder = myStockDao.queryBuilder();
			queryBuilder.orderBy("sort_order", true);
			Where<MyStock, Long> where = queryBuilder.where();
			where.eq("loginState", loginState);
			List<MyStock> queryForAll = queryBuilder.query();
			if (queryForAll != null) {
				myStocks = queryForAll;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myStocks;
	}
	
	/**
	 * Ucodes are collected in ascending sort_order and then reversed, matching getAll's
	 * highest-first order. The reverse runs even after an error, on whatever was collected.
	 */
	public static List<String> getUcodes() {
		List<String> ucodes = new ArrayList<String>();
		try {
			Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			QueryBuilder<MyStock, Long> queryBuilder = myStockDao.queryBuilder();
        	queryBuilder.orderBy("sort_order", true);
			List<MyStock> stocks = queryBuilder.query();
			if (stocks != null) {
				for (MyStock myStock : stocks) {
					ucodes.add(myStock.getUcode());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		Collections.reverse(ucodes);
		return ucodes;
	}
	
	/**
	 * Unlike getUcodes, the codes stay in ascending sort_order and are not reversed.
	 */
	public static List<String> getCodes() {
		List<String> codes = new ArrayList<String>();
		try {
			Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			QueryBuilder<MyStock, Long> queryBuilder = myStockDao.queryBuilder();
        	queryBuilder.orderBy("sort_order", true);
			List<MyStock> stocks = queryBuilder.query();
			if (stocks != null) {
				for (MyStock myStock : stocks) {
					codes.add(myStock.getCode());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return codes;
	}

	public static MyStock getByUcode(String ucode) {
		MyStock stock = null;
		try {
			Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			QueryBuilder<MyStock, Long> queryBuilder = myStockDao.queryBuilder();
			Where<?, Long> where = queryBuilder.where();
			where.eq("ucode", ucode);
			stock = queryBuilder.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stock;
	}

	/**
	 * The row count becomes the new position, so with three rows the stock gets 3 and appears
	 * first in getAll.
	 */
	public static void save(MyStock myStock) {
		try {
			Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			myStock.setSort_order((int) myStockDao.countOf());
			// For an existing ucode, only sort_order and loginState are rewritten, and other
			// stored fields keep their old values. Otherwise the full object is inserted.
			if (getByUcode(myStock.getUcode()) != null) {
				String sql = "update mystocks set sort_order = ?,loginState = ? where ucode = ?";
				myStockDao.updateRaw(sql, String.valueOf(myStock.getSort_order()), String.valueOf(myStock.getLoginState()), myStock.getUcode());
			} else {
				myStockDao.create(myStock);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each stock is handled in list order inside one batch. A stock that already exists is moved
	 * to the top position, count - 1. With 4 rows and the stock at 1, rows 1..3 shift down by one
	 * and it lands on 3. It is then written in full. A new stock is inserted at position count, so
	 * later list entries end up above earlier ones.
	 */
	public static void saveAll(final List<MyStock> stocks) {
		try {
			final Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			myStockDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for(MyStock stock:stocks){
						MyStock existing = getByUcode(stock.getUcode());
						if (existing != null) {
							// The top position is computed before the shift. The shift leaves the
							// count unchanged, so it still names the last slot.
							int top = (int) myStockDao.countOf() -1;
							shiftSortOrders(existing.getId(), existing.getSort_order(), top);
							stock.setSort_order(top);
							myStockDao.update(stock);
						} else {
							stock.setSort_order((int) myStockDao.countOf());
							myStockDao.create(stock);
						}
					}
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike saveAll, this keeps each stock's own sort_order instead of recomputing it. Existing
	 * rows get only sort_order and loginState rewritten, and missing ones are inserted whole.
	 */
	public static void updateAll(final List<MyStock> stocks) {
		try {
			final Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			myStockDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for(MyStock stock:stocks){
						if (getByUcode(stock.getUcode()) != null) {
							String sql = "update mystocks set sort_order = ?,loginState = ? where ucode = ?";
							myStockDao.updateRaw(sql, String.valueOf(stock.getSort_order()), String.valueOf(stock.getLoginState()), stock.getUcode());
						} else {
							myStockDao.create(stock);
						}
					}
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rewrites only loginState, on every row with this ucode.
	 */
	public static void updateLoginState(MyStock myStock) {
		try {
			Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			String sql = "update mystocks set loginState = ? where ucode = ?";
			myStockDao.updateRaw(sql, String.valueOf(myStock.getLoginState()), myStock.getUcode());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteById(long id) {
		try {
			Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			myStockDao.deleteById(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteByIds(List<Long> ids) {
		try {
			Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			myStockDao.deleteIds(ids);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void deleteByUcode(String ucode) {
		try {
			Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			DeleteBuilder<MyStock, Long> deleteBuilder = myStockDao.deleteBuilder();
        	Where<?, Long> where = deleteBuilder.where();
        	where.eq("ucode", ucode);
        	PreparedDelete<MyStock> prepare = deleteBuilder.prepare();
        	myStockDao.delete(prepare);
        } catch (Exception e) {
        	e.printStackTrace();
		} 
	}
	
	/**
	 * A null or empty list returns at once. Otherwise one prepared DELETE per ucode runs inside a
	 * single batch.
	 */
	public static void deleteByUcodes(final List<String> ucodes) {
		if(ucodes == null || ucodes.size() == 0){
			return; 
		}
		try { 
			final Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			myStockDao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for(String ucode:ucodes){
						DeleteBuilder<MyStock, Long> deleteBuilder = myStockDao.deleteBuilder();
			        	Where<?, Long> where = deleteBuilder.where();
			        	where.eq("ucode", ucode);
			        	PreparedDelete<MyStock> prepare = deleteBuilder.prepare();
			        	myStockDao.delete(prepare);
					}
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The target is getFirst's row, which has the highest sort_order because getAll is reversed.
	 * The stock therefore moves to the front of the displayed list.
	 */
	public static void moveToTop(long id) {
		MyStock myStock = StockDataHelper.getById(id);
		MyStock first = StockDataHelper.getFirst();
		if (myStock == null || first == null) {
			return;
		}
		shiftSortOrders(id, myStock.getSort_order(), first.getSort_order());
	}

	/**
	 * Same renumbering as shown by the example for the portfolio table. Moving from 1 to 3
	 * decrements rows 1..3, then sets the moved row to 3, so the old 2 and 3 become 1 and 2.
	 */
	public static void shiftSortOrders(long id, int fromSortOrder,int toSortOrder) {
		if (fromSortOrder != toSortOrder) {
			try {
				String sql;
				Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
				if (fromSortOrder > toSortOrder) {
					sql = "update mystocks set sort_order = sort_order + 1 where sort_order <= %d and sort_order >= %d";
					sql = String.format(sql, fromSortOrder, toSortOrder);
				} else {
					sql = "update mystocks set sort_order = sort_order - 1 where sort_order <= %d and sort_order >= %d";
					sql = String.format(sql, toSortOrder, fromSortOrder);
				}
				myStockDao.updateRaw(sql);
				// This runs after the bulk shift, which also moved this row by one, so it puts the
				// row back at the exact target.
				updateSortOrder(id, toSortOrder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void updateSortOrder(long id, int sortOrder) {
		try {
			Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			UpdateBuilder<MyStock, Long> upstmt = myStockDao.updateBuilder();
			upstmt.updateColumnValue("sort_order", sortOrder);
			upstmt.where().eq("id", id);
			upstmt.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The list is taken as display order. Index 0 gets size - 1 and each later entry gets one
	 * less. For example, three stocks get 2, 1 and 0, so getAll's descending read gives back the
	 * same order.
	 */
	public static void reassignSortOrders(final List<MyStock> stocks) {
		try {
			final Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			myStockDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws Exception {
					int order = stocks.size() - 1;
					for (int i = 0; i < stocks.size(); i++) {
						UpdateBuilder<MyStock, Long> upstmt = myStockDao.updateBuilder();
						upstmt.updateColumnValue("sort_order", order);
						upstmt.where().eq("id", stocks.get(i).getId());
						upstmt.update();
						--order;
					}
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the stock's properties by way of a property map. Through save, the copy then becomes
	 * the top entry or updates the existing row's position and login state.
	 */
	public static void addFromStock(Stock stock) {
		if (stock != null) {
			MyStock myStock = new MyStock();
			BeanAccess.fillFromMap(BeanAccess.toMap(stock), myStock);
			save(myStock);
		}
	}

	/**
	 * Skips the batch entirely for a null or empty list.
	 */
	public static void saveAllIfAny(List<MyStock> stocks) {
		if (stocks == null || stocks.size() == 0) {
			return;
		}
		saveAll(stocks);
	}

	public static MyStock getById(long id) {
		MyStock stock = null;
		try {
			Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			stock = myStockDao.queryForId(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stock;
	}

	/**
	 * Takes the head of getAll's reversed list, so this is the row with the highest sort_order. It
	 * is null when the table is empty.
	 */
	public static MyStock getFirst() {
		List<MyStock> stocks = getAll();
		return stocks.size() > 0 ? stocks.get(0) : null;
	}

	/**
	 * Reads MAX(sort_order) as a raw value narrowed to int. It is 0 if the query throws.
	 */
	@SuppressWarnings("unused")
	private static int getMaxSortOrder() {
		int max = 0;

		try {
			Dao<MyStock, Long> myStockDao = DatabaseHelper.getInstance().getDao(MyStock.class);
			max = (int) myStockDao.queryRawValue("select max(sort_order) from mystocks");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return max;
	}

}
