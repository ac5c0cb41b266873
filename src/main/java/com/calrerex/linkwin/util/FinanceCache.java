/*
 * Saves and loads finance data per numeric kind as an object file in AppSettings.getCache1Dir(),
 * through a lazily built singleton. Both methods build the same path, "finance_" plus the kind;
 * for example, kind 3 is stored in and read from "finance_3".
 */
package com.calrerex.linkwin.util;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.socket.entity.FinanceBean;

import java.io.File;
import java.util.ArrayList;

public class FinanceCache {
    private FinanceCache() {
    }

    public static FinanceCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void saveCache(int kind, Object financeBeans) {
        // Null data is ignored, so any file already there stays.
        if (financeBeans != null) {
            String filePath;
            String cacheName = "finance_" + kind;
            filePath = AppSettings.getCache1Dir() + File.separator + cacheName;

            FileUtil.writeObject(financeBeans, filePath);
        }
    }

    public ArrayList<FinanceBean> loadCache(int kind) {
        String fileName = "finance_" + kind;
        String filePath = AppSettings.getCache1Dir() + File.separator + fileName;
        Object object = FileUtil.readObject(filePath);
        // When readObject returns null, the result is null. Otherwise the object is cast to a list
        // without checking its elements.
        return object != null ? (ArrayList<FinanceBean>) object : null;
    }

    private static final class SingletonHolder {
        public static FinanceCache INSTANCE = new FinanceCache();
    }
}
