/*
 * Keeps the most recent stock and user search picks in memory, loaded once from two serialized
 * cache files when the singleton is first created. The add methods drop duplicates, cap each list
 * and put the newest entry first. Changes stay in memory until `save` writes both lists back.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.Stock;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class SearchHistory {

    private ArrayList<Stock> stockHistory;
    private ArrayList<UserEntity> userHistory;
    private String stockCachePath;
    private String userCachePath;

    /**
     * A missing or unreadable file yields null, which is replaced by an empty list, so both lists
     * are never null afterwards.
     */
    private SearchHistory() {
        stockCachePath = AppSettings.getCache1Dir() + File.separator + "search_stock_local";
        userCachePath = AppSettings.getCache1Dir() + File.separator + "search_user_local";
        stockHistory = (ArrayList<Stock>) FileUtil.readObject(stockCachePath);
        if (stockHistory == null) {
            stockHistory = new ArrayList<>();
        }
        userHistory = (ArrayList<UserEntity>) FileUtil.readObject(userCachePath);
        if (userHistory == null) {
            userHistory = new ArrayList<>();
        }
    }

    public static SearchHistory getInstance() {
        return Holder.INSTANCE;
    }

    public void save() {
        // An empty list is written too, so the file matches the current history.
        if (stockHistory != null) {
            FileUtil.writeObject(stockHistory, stockCachePath);
        }
        if (userHistory != null) {
            FileUtil.writeObject(userHistory, userCachePath);
        }
    }

    /**
     * Users are matched by id. A repeat pick does nothing, and the existing entry is not moved to
     * the front. When 4 are already stored, the last, oldest one is removed before the new user
     * goes in at index 0.
     */
    public void addUserHistory(UserEntity user) {
        if (user == null) return;
        for (UserEntity entity : userHistory) {
            if (user.getId() == entity.getId()) return;
        }
        if (userHistory.size() >= 4) {
            userHistory.remove(userHistory.size() - 1);
        }
        userHistory.add(0, user);
    }

    /**
     * Stocks are matched by code with a cap of 3. Example: with [A, B, C], picking D gives [D, A,
     * B], while picking B leaves the list unchanged.
     */
    public void addStockHistory(Stock stock) {
        if (stock == null) return;
        for (Stock entity : stockHistory) {
            if (stock.getCode().equals(entity.getCode())) return;
        }
        if (stockHistory.size() >= 3) {
            stockHistory.remove(stockHistory.size() - 1);
        }
        stockHistory.add(0, stock);
    }

    /**
     * Removal relies on `Stock.equals`, not on the code comparison that `addStockHistory` uses.
     */
    public void removeStockHistory(Stock stock) {
        if (stock != null)
            stockHistory.remove(stock);
    }

    /**
     * Clears memory only. The files keep their old contents until `save` is called.
     */
    public void clear() {
        stockHistory.clear();
        userHistory.clear();
    }

    /**
     * Returns the live list, so changes made by the caller affect the history and what `save`
     * writes.
     */
    public ArrayList<Stock> getStockHistory() {
        return stockHistory;
    }

    public ArrayList<UserEntity> getUserHistory() {
        return userHistory;
    }

    private static final class Holder {
        public static final SearchHistory INSTANCE = new SearchHistory();
    }
}
