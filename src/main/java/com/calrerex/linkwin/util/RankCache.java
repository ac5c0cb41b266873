/*
 * Holds ranking lists in memory in two maps keyed by id: type 0 goes to mainCache and any other
 * type to otherCache. saveAll persists them through FileUtil into the cache1 directory on a
 * background executor, writing at most the first 20 entries of each non-empty list. loadList reads
 * one such file back. getList never falls back to loadList, so callers decide when to read from
 * disk.
 */
package com.calrerex.linkwin.util;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.entity.RankEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 排行榜列表缓存管理类
 * 单例设计模式
 */
public class RankCache {

    /**
     * Every non-zero type shares otherCache, so types 1 and 2 with the same id overwrite each
     * other.
     */
    private HashMap<Integer, ArrayList<RankEntity>> mainCache;
    private HashMap<Integer, ArrayList<RankEntity>> otherCache;

    private RankCache() {
        mainCache = new HashMap<>();
        otherCache = new HashMap<>();
    }

    private static class SingletonHolder {
        public static final RankCache INSTANCE = new RankCache();
    }

    public static RankCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The list reference is stored as given. A null list is kept, and saveAll skips it.
     */
    public void putList(int type, int id, ArrayList<RankEntity> rankEntities) {
        if (type == 0) {
            mainCache.put(id, rankEntities);
        } else {
            otherCache.put(id, rankEntities);
        }
    }

    public ArrayList<RankEntity> getList(int type, int id) {
        if (type == 0) {
            return mainCache.get(id);
        } else {
            return otherCache.get(id);
        }
    }

    /**
     * Both maps are read from the executor thread. Each list is copied to a new list of at most 20
     * entries before being written.
     */
    public void saveAll() {
        Runnable saveTask = new Runnable() {
            @Override
            public void run() {
                Iterator<Integer> it = mainCache.keySet().iterator();
                int id;
                ArrayList<RankEntity> rankEntityList;
                while (it.hasNext()) {
                    id = it.next();
                    rankEntityList = mainCache.get(id);
                    if (rankEntityList != null && rankEntityList.size() > 0) {
                        //mainCache里面可能含有大量的数据，但事实上我们可能只用到了前20条数据就够了，这样可以节省存储空间
                        ArrayList<RankEntity> newList = new ArrayList<RankEntity>();
                        // Example: a list of 35 entries saves entries 0 to 19; a list of 8 saves
                        // all 8.
                        int maxCount = Math.min(20, rankEntityList.size());
                        for (int i = 0; i < maxCount; i++) {
                            newList.add(rankEntityList.get(i));
                        }
                        saveObject(0, id, newList);
                    }
                }
                Iterator<Integer> it2 = otherCache.keySet().iterator();
                int id2;
                ArrayList<RankEntity> rankEntityList2;
                while (it2.hasNext()) {
                    id2 = it2.next();
                    rankEntityList2 = otherCache.get(id2);
                    if (rankEntityList2 != null && rankEntityList2.size() > 0) {
                        ArrayList<RankEntity> newList = new ArrayList<RankEntity>();
                        int maxCount = Math.min(20, rankEntityList2.size());
                        for (int i = 0; i < maxCount; i++) {
                            newList.add(rankEntityList2.get(i));
                        }
                        // Every otherCache entry is saved as type 1, whatever type it was put
                        // with, so loadList with another non-zero type looks for a different file
                        // name.
                        saveObject(1, id2, newList);
                    }
                }
            }
        };
        BackgroundExecutor.getInstance().execute(saveTask);
    }

    private void saveObject(int type, int id, Object object) {
        if (object != null) {
            String fileName = buildFileName(type, id);
            FileUtil.writeObject(object, AppSettings.getCache1Dir() + File.separator + fileName);
        }
    }

    /**
     * This returns null when FileUtil.readObject gives null. The unchecked cast throws
     * ClassCastException if the file holds some other type.
     */
    public ArrayList<RankEntity> loadList(int type, int id) {
        String fileName = buildFileName(type, id);
        Object o = FileUtil.readObject(AppSettings.getCache1Dir() + File.separator + fileName);
        if (o != null) {
            return (ArrayList<RankEntity>) o;
        }

        return null;
    }

    /**
     * Example: type 0, id 7 gives "king_7"; type 1, id 7 gives "king_71", because the type is
     * appended straight after the id.
     */
    private String buildFileName(int type, int id) {
        String fileName;
        if (type == 0) {
            fileName = "king_" + id;
        } else {
            fileName = "king_" + id + type;
        }
        return fileName;
    }

}
