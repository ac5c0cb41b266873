/*
 * Process-wide two-level cache for K-line chart data. It has six slots, each a map from name to
 * weak reference, and is backed by one serialized file per slot and name in the AppSettings cache1
 * directory. put writes both levels, and get prefers memory but reads the file once the weak
 * reference is empty.
 */
package com.calrerex.linkwin.util.cache;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.util.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * K线图缓存类
 */
public class KlineCache {
    /**
     * INSTANCE is created when getInstance first touches this holder class. JVM class
     * initialization runs that only once, even across threads.
     */
    private static final class InstanceHolder {
        public final static KlineCache INSTANCE = new KlineCache();
    }

    public static final int SLOT_0 = 0;
    public static final int SLOT_1 = 1;
    public static final int SLOT_2 = 2;
    public static final int SLOT_3 = 3;
    public static final int SLOT_4 = 4;
    public static final int SLOT_5 = 5;

    private List<HashMap<String, WeakReference<Object>>> caches = new ArrayList<HashMap<String, WeakReference<Object>>>();

    private KlineCache() {
        // Creates maps at indices 0 to 5, matching SLOT_0 to SLOT_5. Any other slot value makes
        // caches.get throw IndexOutOfBoundsException.
        for (int i = 0; i <= 5; i++) {
            caches.add(new HashMap<String, WeakReference<Object>>());
        }
    }

    public static KlineCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void put(int slot, String name, Object obj) {
        // The weak reference does not keep obj alive, so the memory copy lasts only while other
        // code still holds obj.
        WeakReference<Object> ref = new WeakReference<Object>(obj);
        caches.get(slot).put(name, ref);

        // Example: slot 3 and name "AB" give the file name "klinedata_v2AB_3".
        String file_name = "klinedata_v2" + name + "_" + slot;
        FileUtil.writeObject(obj, AppSettings.getCache1Dir() + File.separator + file_name);
    }

    // 内存中的弱引用失效时从文件读取
    public Object get(int slot, String name) {
        Object obj = null;
        WeakReference<Object> ref = caches.get(slot).get(name);
        if (ref != null && ref.get() != null) {
            obj = ref.get();
        } else {
            String file_name = "klinedata_v2" + name + "_" + slot;
            // The object read from file is not put back into the map, so later calls read the file
            // again until put is called.
            obj = FileUtil.readObject(AppSettings.getCache1Dir() + File.separator + file_name);
        }
        return obj;
    }
}
