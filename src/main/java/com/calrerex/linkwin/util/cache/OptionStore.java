/*
 * Singleton that saves one serialized object per integer option type to a file in the AppSettings
 * cache1 directory and reads it back. saveOption and loadOption build the same "option_" plus type
 * file name, so a value is loaded with the type it was saved under. OptionConstants supplies the
 * type numbers.
 */
package com.calrerex.linkwin.util.cache;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.util.FileUtil;

import java.io.File;

public class OptionStore {

    private OptionStore() {

    }

    /**
     * INSTANCE is created once, on the first getInstance call.
     */
    private static final class InstanceHolder {
        public final static OptionStore INSTANCE = new OptionStore();
    }

    public static OptionStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void saveOption(int type, Object obj) {
        // A null obj writes nothing, so any earlier file stays and loadOption still returns the
        // old value.
        if (obj != null) {
            // For example, type 16 gives the file name "option_16" in the AppSettings.getCache1Dir()
            // directory.
            String key = "option_" + type;
            FileUtil.writeObject(obj, AppSettings.getCache1Dir() + File.separator + key);
        }
    }

    /**
     * Returns FileUtil.readObject's result untyped; the caller must cast it to the type that was
     * saved under this key.
     */
    public Object loadOption(int type) {
        String key = "option_" + type;
        return FileUtil.readObject(AppSettings.getCache1Dir() + File.separator + key);
    }

    public static class OptionConstants {

        public static int VALUE_1 = 1;
        public static int VALUE_2 = 2;
        public static int VALUE_3 = 3;

        public static final int VALUE_16 = 16;
        public static final int VALUE_32 = 32;
        public static final int VALUE_48 = 48;
        public static int VALUE_64 = 64;
        public static int VALUE_80 = 80;
        public static int VALUE_96 = 96;
        public static int VALUE_112 = 112;
        public static int VALUE_128 = 128;

        public static final int VALUE_256 = 256;
        public static final int VALUE_512 = 512;
        public static final int VALUE_768 = 768;

        public static int VALUE_10 = 10;
    }

}
