/*
 * Static helpers that read, upsert and delete StockMarket rows through an ORMLite Dao taken from
 * the DatabaseHelper singleton. Rows are matched by their "ucode" column, except in
 * deleteMarketById. Every method catches any exception, prints its stack trace and falls back to
 * an empty list, null or no change, so callers never see a database error. The bulk methods run
 * their loops inside callBatchTasks, so many statements go out as one batch. Inside that batch,
 * saveMarkets calls getMarketByCode for each item to choose between insert and update.
 */
package com.calrerex.linkwin.dao;

import com.data.orm.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.calrerex.linkwin.entity.StockMarket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StockMarketDao {	
	/**
	 * The private constructor leaves only the static methods usable.
	 */
	private StockMarketDao() {		
	}
	
	/**
	 * Returns every stored market. On a null query result or any failure it returns a new empty
	 * list, so callers can iterate without a null check.
	 */
	public static List<StockMarket> getAllMarkets() {		
		List<StockMarket> stockMarkets = null;
		try {
			Dao<StockMarket, ?> dao = DatabaseHelper.getInstance().getDao(StockMarket.class);
			stockMarkets = dao.queryForAll();
			if (stockMarkets != null) {				
				return stockMarkets;
			}
		} catch (Exception e) {			
			e.printStackTrace();			
		}
		return new ArrayList<StockMarket>();
	}
	
	/**
	 * Returns the first row whose "ucode" equals the argument. It returns null when no row matches
	 * or the query throws. If several rows share a code, only the one queryForFirst yields is
	 * returned.
	 */
	public static StockMarket getMarketByCode(String ucode) {
		StockMarket stockMarket = null;
		try {
			Dao<StockMarket, ?> dao = DatabaseHelper.getInstance().getDao(StockMarket.class);
			stockMarket = dao.queryBuilder().where().eq("ucode", ucode).queryForFirst();
		} catch (Exception e) {			
			e.printStackTrace();			
		}
		return stockMarket;
	}
	
	/**
	 * Results follow the input order and keep only hits, so the list can be shorter than ucodes,
	 * and missing codes are skipped silently. If the batch throws partway, the markets already
	 * found are still returned.
	 */
	public static List<StockMarket> getMarketsByCodes(final List<String> ucodes) {
		final List<StockMarket> markets = new ArrayList<StockMarket>();
		try {
			final Dao<StockMarket, ?> dao = DatabaseHelper.getInstance().getDao(StockMarket.class);
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {					
					QueryBuilder<StockMarket, ?> queryBuilder = dao.queryBuilder();
					for (String ucode : ucodes) {
						StockMarket market = queryBuilder.where().eq("ucode", ucode).queryForFirst();
						if (market != null) {
							markets.add(market);
						}
					}
					
					return null;
				};
			});			
										
		} catch (Exception e) {
			e.printStackTrace();
		}
		return markets;
	}
	
	/**
	 * Upsert keyed on ucode. When no row has the code, the market is inserted. Otherwise eight
	 * quote columns are written to every row with that ucode, and then dao.update is called on the
	 * object as well.
	 */
	public static void saveMarket(StockMarket market) {
		try {
			Dao<StockMarket, ?> dao = DatabaseHelper.getInstance().getDao(StockMarket.class);
			// getMarketByCode swallows its own errors and returns null, so a failed lookup sends
			// this market down the create path.
			StockMarket tmpMarket = getMarketByCode(market.getUcode());
			if (tmpMarket == null) {
				dao.create(market);
			} else {				
				UpdateBuilder<StockMarket, ?> updateBuilder = dao.updateBuilder();
				updateBuilder.updateColumnValue("price", market.getPrice());
				updateBuilder.updateColumnValue("chg", market.getChg());
				updateBuilder.updateColumnValue("amplitude", market.getAmplitude());
				updateBuilder.updateColumnValue("turnoverRate", market.getTurnoverRate());
				updateBuilder.updateColumnValue("turnoverRateD5", market.getTurnoverRateD5());
				updateBuilder.updateColumnValue("PE", market.getPE());
				updateBuilder.updateColumnValue("chgD5", market.getChgD5());
				updateBuilder.updateColumnValue("chgM1", market.getChgM1());
				updateBuilder.where().eq("ucode", market.getUcode());
				updateBuilder.update();
				
				// ORMLite's update(data) writes all of the object's fields to the row whose id
				// matches the object's id.
				dao.update(market);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the same upsert as saveMarket for each item inside one batch, but the column update
	 * here also sets code and idx. An exception stops the loop, so later items are not saved, and
	 * the error is only printed.
	 */
	public static void saveMarkets(final List<StockMarket> markets) {
		try {
			final Dao<StockMarket, ?> dao = DatabaseHelper.getInstance().getDao(StockMarket.class);			
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (StockMarket stockMarket : markets) {
						// This lookup fetches its own Dao and catches its own errors. A failed
						// lookup therefore makes this item be created rather than updated.
						StockMarket tmpMarket = getMarketByCode(stockMarket.getUcode());
						if (tmpMarket == null) {
							dao.create(stockMarket);
						} else {
							UpdateBuilder<StockMarket, ?> updateBuilder = dao.updateBuilder();
							updateBuilder.updateColumnValue("price", stockMarket.getPrice());
							updateBuilder.updateColumnValue("chg", stockMarket.getChg());
							updateBuilder.updateColumnValue("amplitude", stockMarket.getAmplitude());
							updateBuilder.updateColumnValue("turnoverRate", stockMarket.getTurnoverRate());
							updateBuilder.updateColumnValue("turnoverRateD5", stockMarket.getTurnoverRateD5());
							updateBuilder.updateColumnValue("PE", stockMarket.getPE());
							updateBuilder.updateColumnValue("chgD5", stockMarket.getChgD5());
							updateBuilder.updateColumnValue("chgM1", stockMarket.getChgM1());
							updateBuilder.updateColumnValue("code", stockMarket.getCode());
							updateBuilder.updateColumnValue("idx", stockMarket.getIdx());
							
							updateBuilder.where().eq("ucode", stockMarket.getUcode());
							updateBuilder.update();
							
							dao.update(stockMarket);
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
	 * Deletes by primary key, with the Dao typed to Long ids. An id with no matching row deletes
	 * nothing.
	 */
	public static void deleteMarketById(long id) {
		Dao<StockMarket, Long> dao;
		try {
			dao = DatabaseHelper.getInstance().getDao(StockMarket.class);
			dao.deleteById(id);
		} catch (Exception e) {			
			e.printStackTrace();
		}		
	}
	
	/**
	 * Deletes every row whose ucode equals the argument. If no row matches, nothing is removed and
	 * no error is raised.
	 */
	public static void deleteMarketByCode(String ucode) {
		try {
			Dao<StockMarket, ?> dao = DatabaseHelper.getInstance().getDao(StockMarket.class);
			DeleteBuilder<StockMarket, ?> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("ucode", ucode);
			dao.delete(deleteBuilder.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void deleteMarketsByCodes(final ArrayList<String> ucodes) {
		// A null or empty list returns before the database is touched.
		if (ucodes == null || ucodes.size() == 0) {
			return;
		}
		
		try {
			final Dao<StockMarket, ?> dao = DatabaseHelper.getInstance().getDao(StockMarket.class);			
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					// Each code issues its own delete statement. An exception on one code skips
					// the codes after it.
					for (String ucode : ucodes) {
						DeleteBuilder<StockMarket, ?> deleteBuilder = dao.deleteBuilder();
						deleteBuilder.where().eq("ucode", ucode);
						dao.delete(deleteBuilder.prepare());
					}
					
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
