/*
 * Stores and reads browsing-history records through the shared ORMLite database helper, one static
 * method per operation. Each method fetches the DAO for the history entity afresh, so no state is
 * kept between calls and the methods can be called in any order. Any exception is printed and
 * swallowed, so callers never see a failure. Instead they get an empty list, a null record, or an
 * unchanged table.
 */
package com.calrerex.linkwin.dao;

import com.data.orm.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.calrerex.linkwin.entity.MyHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryDataHelper {
	
	private HistoryDataHelper() {
	}

	/**
	 * Returns every row in the reverse of the order the database hands them back. The list is
	 * empty, never null, when the table is empty or the query fails.
	 */
	public static List<MyHistory> getAll() {
		List<MyHistory> histories = new ArrayList<MyHistory>();
		try {
			Dao<MyHistory, Long> historyDao = DatabaseHelper.getInstance().getDao(MyHistory.class);
			List<MyHistory> queryForAll = historyDao.queryForAll();
			if (queryForAll != null) {
				Collections.reverse(queryForAll);
				histories = queryForAll;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return histories;
	}

	/**
	 * Filters on the "code" column and returns only the first match. The result is null both when
	 * nothing matches and when the query throws.
	 */
	public static MyHistory getByCode(String code) {
		MyHistory history = null;
		try {
			Dao<MyHistory, Long> historyDao = DatabaseHelper.getInstance().getDao(MyHistory.class);
			QueryBuilder<MyHistory, Long> queryBuilder = historyDao.queryBuilder();
        	Where<?, Long> where = queryBuilder.where();
        	where.eq("code", code);
        	history = queryBuilder.queryForFirst();
        } catch (Exception e) {
        	e.printStackTrace();
		} 
		return history;
	}

	/**
	 * Inserts the record as given. A failure such as a key clash is printed rather than thrown.
	 */
	public static void add(MyHistory history) {
		try {
			Dao<MyHistory, Long> historyDao = DatabaseHelper.getInstance().getDao(MyHistory.class);
			historyDao.create(history);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteById(long id) {
		try {
			Dao<MyHistory, Long> historyDao = DatabaseHelper.getInstance().getDao(MyHistory.class);
			historyDao.deleteById(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void delete(MyHistory history) {
		try {
			Dao<MyHistory, Long> historyDao = DatabaseHelper.getInstance().getDao(MyHistory.class);
			historyDao.delete(history);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a prepared DELETE on the "ucode" column, so every row with that value is removed in
	 * one statement, not just the first.
	 */
	public static void deleteByUcode(String ucode) {
		try {
			Dao<MyHistory, Long> historyDao = DatabaseHelper.getInstance().getDao(MyHistory.class);
			DeleteBuilder<MyHistory, Long> deleteBuilder = historyDao.deleteBuilder();
        	Where<?, Long> where = deleteBuilder.where();
        	where.eq("ucode", ucode);
        	PreparedDelete<MyHistory> prepare = deleteBuilder.prepare();
        	historyDao.delete(prepare);
        } catch (Exception e) {
        	e.printStackTrace();
		} 
	}

}
