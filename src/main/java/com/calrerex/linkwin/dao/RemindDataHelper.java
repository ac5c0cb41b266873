/*
 * Keeps price-alert settings, one row per stock code, through the shared ORMLite helper. Rows are
 * found by stock_code instead of by primary key. Every method catches and prints its exceptions,
 * so a failure shows up as an empty list, a null reminder or no change.
 */
package com.calrerex.linkwin.dao;

import com.data.orm.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.calrerex.linkwin.entity.Remind;

import java.util.ArrayList;
import java.util.List;

public class RemindDataHelper {
	
	private RemindDataHelper() {
	}

	/**
	 * Returns rows in whatever order the database gives them. The list is empty, never null, on
	 * failure.
	 */
	public static List<Remind> getAll() {
		List<Remind> reminds = new ArrayList<Remind>();
		try {
			Dao<Remind, Long> remindDao = DatabaseHelper.getInstance().getDao(Remind.class);
			List<Remind> queryForAll = remindDao.queryForAll();
			if (queryForAll != null) {
				reminds = queryForAll;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reminds;
	}

	/**
	 * Returns the first row whose stock_code matches. It is null when none matches or on error.
	 */
	public static Remind getByStockCode(String stockCode) {
		Remind remind = null;
		try {
			Dao<Remind, Long> remindDao = DatabaseHelper.getInstance().getDao(Remind.class);
			QueryBuilder<Remind, Long> queryBuilder = remindDao.queryBuilder();
			Where<?, Long> where = queryBuilder.where();
			where.eq("stock_code", stockCode);
			remind = queryBuilder.queryForFirst();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return remind;
	}

	public static void add(Remind remind) {
		try {
			Dao<Remind, Long> remindDao = DatabaseHelper.getInstance().getDao(Remind.class);
			remindDao.create(remind);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Copies each on/off flag and its threshold into every row that shares the reminder's stock
	 * code, so a flag and its value are always written together.
	 */
	public static void update(Remind remind) {
		try {
			Dao<Remind, Long> remindDao = DatabaseHelper.getInstance().getDao(Remind.class);
			UpdateBuilder<Remind, Long> upstmt = remindDao.updateBuilder();
			upstmt.updateColumnValue("up_over_price_on", remind.isUpOverPriceOn());
			upstmt.updateColumnValue("up_over_price", remind.getUpOverPrice());
			upstmt.updateColumnValue("down_blow_price_on", remind.isDownBlowPriceOn());
			upstmt.updateColumnValue("down_blow_price", remind.getDownBlowPrice());
			upstmt.updateColumnValue("change_over_on", remind.isChangeOverOn());
			upstmt.updateColumnValue("change_over", remind.getChangeOver());
			upstmt.updateColumnValue("continue_up_day_on", remind.isContinueUpDayOn());
			upstmt.updateColumnValue("continue_up_day", remind.getContinueUpDay());
			upstmt.updateColumnValue("continue_down_day_on", remind.isContinueDownDayOn());
			upstmt.updateColumnValue("continue_down_day", remind.getContinueDownDay());
			upstmt.updateColumnValue("new_high_month_on", remind.isNewHighMonthOn());
			upstmt.updateColumnValue("new_high_month", remind.getNewHighMonth());
			upstmt.updateColumnValue("new_low_month_on", remind.isNewLowMonthOn());
			upstmt.updateColumnValue("new_low_month", remind.getNewLowMonth());
			// The match is on stock_code, not the primary key, so this statement can reach rows
			// whose id differs from the object's.
			upstmt.where().eq("stock_code", remind.getStockCode());
			upstmt.update();
			// This then writes the whole object again, matched by its own id, after the column
			// update above.
			remindDao.update(remind);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}
