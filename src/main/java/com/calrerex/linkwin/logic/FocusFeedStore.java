/*
 * Reads and writes three strings in StockPrefs through the application instance. The feed time
 * uses its own key, while the read and deleted id lists use keys defined in FocusPostCache, so
 * both classes work on the same entries.
 */
package com.calrerex.linkwin.logic;

import com.calrerex.linkwin.base.TApplication;
import com.calrerex.linkwin.util.StockPrefs;

/**
 * 关注动态的本地记录：已读和已删除的动态 id（逗号分隔），以及动态计数的起始时间。
 */
public class FocusFeedStore {

    private static final String KEY_FEED_TIME = "new_dy_since_time";

    private FocusFeedStore() {
    }

    public static FocusFeedStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getFeedTime() {
        // Passes "0" as the default value, unlike the two id lists.
        return StockPrefs.getString(TApplication.getInstance(), KEY_FEED_TIME, "0");
    }

    public String getFocusRead() {
        return StockPrefs.getString(TApplication.getInstance(), FocusPostCache.KEY_READED_FOCUS, "");
    }

    public void saveFocusRead(String ids) {
        StockPrefs.putString(TApplication.getInstance(), FocusPostCache.KEY_READED_FOCUS, ids);
    }

    public String getFocusDelete() {
        return StockPrefs.getString(TApplication.getInstance(), FocusPostCache.KEY_DELETE_FOCUS, "");
    }

    public void saveFocusDelete(String ids) {
        StockPrefs.putString(TApplication.getInstance(), FocusPostCache.KEY_DELETE_FOCUS, ids);
    }

    private static final class InstanceHolder {
        public static final FocusFeedStore INSTANCE = new FocusFeedStore();
    }
}
