/*
 * Keeps one process-wide list of string keys, each stamped with the time it was added, and drops
 * keys older than five minutes before every add or lookup. Both add and contains call evictExpired
 * first. evictExpired collects stale keys from the timestamp map and then removes each one through
 * remove, so the list and the map shrink together.
 */
package com.calrerex.linkwin.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 带过期时间的Key列表
 */

public class ExpiringKeyList {
    private ArrayList<String> keys = null;
    private HashMap<String, Long> timestamps;
    /**
     * This is 5 * 60 * 1000 = 300000 ms. evictExpired compares against it with a strict
     * greater-than, so a key aged exactly 300000 ms survives one more check.
     */
    private final int EXPIRE_MS = 5 * 60 * 1000;    //有效期5分钟

    private ExpiringKeyList() {
        keys = new ArrayList<String>();
        timestamps = new HashMap<>();
    }

    /**
     * The holder class is initialised only on the first getInstance call, so the single instance
     * is created lazily by the class loader.
     */
    private static final class SingletonHolder {
        public static ExpiringKeyList INSTANCE = new ExpiringKeyList();
    }

    public static ExpiringKeyList getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Adding a key that is already stored appends a second list entry, while the map keeps a
     * single timestamp for it, now refreshed.
     */
    public void add(String key) {
        evictExpired();

        keys.add(key);
        timestamps.put(key, System.currentTimeMillis());
    }

    /**
     * This is a linear scan after eviction. A null or empty key always gives false.
     */
    public boolean contains(String key) {
        evictExpired();

        if (!TextUtils.isEmpty(key)) {
            for (String item : keys) {
                if (key.equals(item)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 此方法慎重使用
     */
    public void remove(String text) {
        // The first stored key found inside the argument is removed, then the method stops, so at
        // most one key goes per call. A null or empty argument does nothing.
        if (!TextUtils.isEmpty(text)) {
            for (String k : keys) {
                if (text.contains(k) || text.equals(k)) {
                    // Returning right after this removal stops the for-each loop from advancing
                    // over a modified list, which would throw ConcurrentModificationException.
                    keys.remove(k);
                    timestamps.remove(k);
                    return;
                }
            }
        }
    }

    /**
     * Stale keys are gathered into a separate list first, because removing from timestamps while
     * iterating its entry set would throw ConcurrentModificationException.
     */
    private void evictExpired() {
        ArrayList<String> list = new ArrayList<String>();

        Set<Map.Entry<String, Long>> sets = timestamps.entrySet();
        String tempKey;
        Long tempTimestamp;
        long now = 0;

        for (Map.Entry<String, Long> entry : sets) {
            tempKey = entry.getKey();
            tempTimestamp = entry.getValue();

            now = System.currentTimeMillis();
            // Example: a key stamped at 1000 becomes stale once now exceeds 301000.
            if (now - tempTimestamp > EXPIRE_MS) {
                list.add(tempKey);
            }
        }

        for (String key : list) {
            // Each expired key goes through remove, which drops the first stored key equal to it
            // or contained in it, one key per call.
            remove(key);
        }
    }

}
