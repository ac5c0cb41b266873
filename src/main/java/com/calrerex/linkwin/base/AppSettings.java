/*
 * Holds app-wide settings and shared state: preference-backed getters and setters that go through
 * StockPrefs with a stored context, fixed keys for broadcasts, extras and preferences, cache and
 * database paths worked out once at class load, and colors and drawables picked by the rise/fall
 * color mode. setContext must run before any preference-backed or color method, because each one
 * passes appContext on or dereferences it. The path fields are built in declaration order during
 * class initialization, and the directory getters create their folder before returning it.
 * initDatabase registers the entity tables, the database file path and the schema migration
 * listener with DatabaseHelper, and then initializes it.
 */
package com.calrerex.linkwin.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.data.orm.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.entity.Focus;
import com.calrerex.linkwin.entity.Message;
import com.calrerex.linkwin.entity.MyHistory;
import com.calrerex.linkwin.entity.MyStock;
import com.calrerex.linkwin.entity.Portfolio;
import com.calrerex.linkwin.entity.Remind;
import com.calrerex.linkwin.entity.StockMarket;
import com.calrerex.linkwin.entity.UserEntity;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.util.StockPrefs;
import com.calrerex.linkwin.util.StringUtils;
import com.calrerex.linkwin.util.BackgroundExecutor;
import com.calrerex.linkwin.util.FileUtil;
import com.wheelview.model.Province;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

public class AppSettings {

    /**
     * Public and mutable, so code can assign it directly as well as through setCurrentSession;
     * nothing in this class reads it back.
     */
    public static String currentSession;
    /**
     * Stays null until setContext is called, and every StockPrefs call and every resource color
     * lookup below uses it.
     */
    private static Context appContext;
    private static UserEntity currentUser;

    public static final String currentUserIdKey = "current_userid";
    public static final String currentPhoneKey = "current_phone";
    public static final String currentPwdKey = "current_pwd";
    public static final String currentLsidKey = "current_lsid";
    public static final String chanelIdKey = "chanel_id";

    public static final String EXTRA_UID = "extra uid";
    public static final String EXTRA_PHONE = "extra phone";

    public static int displayWidth;
    public static int displayHeight;
    public static int appSlotL;

    public static final String SHARE_PACKAGE = "com.calrerex.linkwin.share";
    public static final String hangyeGnNameExtra = "hangye_gn_name";

    public static final String CITY_CACHE_KEY = "citycache";
    public static ArrayList<Province> provinces;
    public static final String initCityInfoKey = "init_city_info";
    private static final String registerAwardInfoKey = "registerawardinfo";
    private static final String newVersionKey = "new version";
    private static final String newVersionCodeKey = "new version code";
    private static final String myStocksInitFlagKey = "my stocks init flag";
    private static final String haveShowGuideKey = "have_show_guide";
    private static final String appThemeKey = "app theme";
    private static final String superScriptKey = "super script";
    private static final String lastLoginNameKey = "last_login_name";
    private static final String lastBuyInfoKey = "last_buy_info";
    private static final String pushFlagKey = "push flag";
    private static final String refreshFrequencyKey = "refresh frequence";
    private static final String upColorToKey = "up color to";
    public static final int UP_COLOR_RED = 0;
    public static final int UP_COLOR_GREEN = 1;

    public static final int THEME_DEFAULT = 0;
    /**
     * 红色主题
     */
    public static final int THEME_RED = 1;

    public static final int THEME_BLUE = 2;

    public static final String ACTION_NEW_VERSION = "com.calrerex.linkwin.stock.newversion";
    public static final String ACTION_CHANGE_THEME = "com.calrerex.linkwin.stock.changetheme";
    public static final String ACTION_FOCUS_UNLOGIN = "com.richbar.linkwin.stock.focus_unlogin";
    public static final String ACTION_FOCUS_FILTER = "com.calrerex.linkwin.stock.focus.filter";
    public static final String ACTION_MESSAGE = "com.calrerex.linkwin.stock.message";
    public static final String ACTION_WIFI_OPEN = "com.calrerex.linkwin.stock.wifi.open";
    public static final String wifiCloseAction = "com.calrerex.linkwin.stock.wifi.close";
    public static final String ACTION_LOGIN = "com.calrerex.linkwin.stock.login";
    public static final String ACTION_REMOVE_TOP_ACTIVITY = "com.calrerex.linkwin.stock.remove.topActivity";
    public static final String ACTION_SWITCH_COLOR = "com.calrerex.linkwin.stock.switch_color";

    public static final String EXTRA_STOCK_CODE = "extra stock code";
    public static final String EXTRA_STOCK_DATA = "extra stock data";
    public static final String EXTRA_STOCK_TYPE = "extra stock type";
    public static final String EXTRA_MARKET_HINT = "extra market hint";
    public static final String EXTRA_PROFIT_HINT = "extra profit hint";
    public static final String EXTRA_STOCK_INDEX = "extra stock_index";
    public static final String EXTRA_MARKET_ID = "extra market_id";

    /**
     * Static initializers run in textual order, so appCacheRoot must stay declared above cache1Dir
     * and the other paths that call getAppCacheDir; otherwise those paths would be built from a
     * null root. Class loading also creates the root folder, as a side effect of those
     * getAppCacheDir calls.
     */
    private static final String appCacheRoot = getCacheRootDir() + "/calrerex.linkwin";
    public final static String cache1Dir = getAppCacheDir() + "/cache1";
    /**
     * Uses the application's external cache folder when one is reported, and otherwise falls back
     * to the internal app cache root; either way "/tmp" is appended.
     */
    private static final String tmpDirPath = (TApplication.getInstance().getExternalCacheDir() != null
            ? TApplication.getInstance().getExternalCacheDir().getPath() : getAppCacheDir()) + "/tmp";
    /**
     * initDatabase passes this file path to DatabaseHelper, so the database lives inside the app
     * cache root.
     */
    public static final String databasePath = getAppCacheDir() + "/calrerex.linkwin.db";
    private static final String remindLogPath = getAppCacheDir() + "/remind.log";
    private static final String profitLogPath = getAppCacheDir() + "/profit.log";

    public static final int RED_COLOR = Color.parseColor("#d4584b");
    public static final int GREEN_COLOR = Color.parseColor("#27ae60");

    private static final int colorCodeRed = Color.parseColor("#cb4222");
    private static final int colorCodeGreen = Color.parseColor("#149758");
    private static final int textPrimaryColor = Color.parseColor("#191919");
    private static final int dividerColor = Color.parseColor("#dddddd");
    private static final int redBgColor =  Color.parseColor("#db0308");
    private static final int greenBgColor = Color.parseColor("#27ae60");

    public static int screenWidth = 320;
    public static int refreshLimit = 15;

    public static String avatarBaseUrl = "http://img.stockapp.example/avatar/orgi/";
    /**
     * Both URLs are concatenated from ServerUrls.getBaseUrl() once, when the class loads; a later
     * change to the base URL does not reach them.
     */
    public static String qiniuCdnUrl = ServerUrls.getBaseUrl() + "/files/";
    public static String qiniuUrl = ServerUrls.getBaseUrl() + "/files/";

    /**
     * These finals copy the string references at class load, so reassigning qiniuUrl or
     * qiniuCdnUrl afterwards leaves IMAGE_HOST and OTHER_IMAGE_HOST unchanged.
     */
    public static final String IMAGE_HOST = qiniuUrl;
    public static final String OTHER_IMAGE_HOST = qiniuCdnUrl;
    /**
     * An image URL that already carries a query gets no thumbnail parameters appended.
     */
    public static final String NO_THUMBNAIL_MARK = "?";

    public static final String KEY_PROMPTED_VERSION = "prompted_version";

    public static ArrayList<String> favoritePostIds = new ArrayList<String>();

    /**
     * Flags one screen raises for another, which clears them when it acts on them.
     */
    public static boolean portfolioPageOpen = false;
    public static boolean portfolioChanged = false;
    public static boolean portfolioDirty = false;
    public static boolean portfolioChangeFlag = false;
    public static boolean myStocksDirty = false;
    public static boolean loggedOut = false;

    public static String loginPwdErrorKey = "loginpwderrortimes";
    public static boolean ready = false;
    public static boolean loaded = false;
    public static boolean shown = false;
    public static boolean enabled = false;
    public static String cancelNewVersionKey = "cancel_new_version";
    public static String financeMasterGuideKey = "finance_master_guide_show";
    public static String financeUserGuideKey = "finance_user_guide_show";
    public static String chooseMyStockGuideKey = "choose_mystock_guide_show";
    public static String chooseKingGuideKey = "choose_king_guide_show1";
    public static String chooseFinanceGuideKey1 = "choose_finance_guide_show1";
    public static String chooseFinanceGuideKey2 = "choose_finance_guide_show2";

    public static void setContext(Context context) {
        AppSettings.appContext = context;
    }

    /**
     * Calls createDirs on every call before returning the fixed path, so callers can write into it
     * at once. getTmpDir and getCache1Dir follow the same pattern for their own folders.
     */
    public static String getAppCacheDir() {
        com.calrerex.linkwin.util.FileUtil.createDirs(appCacheRoot);

        return appCacheRoot;
    }

    public static String getTmpDir() {
        com.calrerex.linkwin.util.FileUtil.createDirs(tmpDirPath);

        return tmpDirPath;
    }

    public static String getCache1Dir() {
        com.calrerex.linkwin.util.FileUtil.createDirs(cache1Dir);
        return cache1Dir;
    }

    public static void setNewVersion(String newVersion) {
        StockPrefs.putString(appContext, newVersionKey, newVersion);
    }

    public static String getNewVersion() {
        return StockPrefs.getString(appContext, newVersionKey, "");
    }

    public static void setNewVersionCode(int versionCode) {
        StockPrefs.putInt(appContext, newVersionCodeKey, versionCode);
    }

    public static int getNewVersionCode() {
        // Returns 1 when no version code has been stored yet.
        return StockPrefs.getInt(appContext, newVersionCodeKey, 1);
    }

    public static void markMyStocksInitialized() {
        StockPrefs.putBoolean(appContext, myStocksInitFlagKey, true);
    }

    public static boolean isMyStocksInitialized() {
        return StockPrefs.getBoolean(appContext, myStocksInitFlagKey, false);
    }

    /**
     * The stored key is the prefix plus the caller's key, with no separator; for example, key "x"
     * becomes "have_show_guidex". An empty key uses the bare prefix.
     */
    public static void markGuideShown(String key) {
        StockPrefs.putBoolean(appContext, haveShowGuideKey + key, true);
    }

    public static boolean isGuideShown(String key) {
        return StockPrefs.getBoolean(appContext, haveShowGuideKey + key, false);
    }

    public static void setCurrentSession(String sessionToken) {
        AppSettings.currentSession = sessionToken;
    }

    public static void setCurrentUser(UserEntity user) {
        AppSettings.currentUser = user;
    }

    public static UserEntity getCurrentUser() {
        return currentUser;
    }

    public static void setAppTheme(int theme) {
        StockPrefs.putInt(appContext, appThemeKey, theme);
    }

    public static int getAppTheme() {
        return StockPrefs.getInt(appContext, appThemeKey, THEME_DEFAULT);
    }

    /**
     * Reads the stored theme, then stores THEME_BLUE and applies the style for that value.
     * Whatever was previously saved, the context ends up on the blue style and the preference
     * holds 2.
     */
    public static void applyTheme(Context cxt) {
        getAppTheme();
        final int newTheme = THEME_BLUE;
        setAppTheme(newTheme);
            // The array is indexed by the THEME_ constants (0 default, 1 red, 2 blue), so its
            // order must match them. The length check keeps a theme value past the end from
            // throwing.
            int[] themes = new int[] { R.style.AppTheme, R.style.AppTheme_Red, R.style.AppTheme_Blue };
            if (newTheme < themes.length) {
                cxt.setTheme(themes[newTheme]);
            }
    }

    public static void setSuperScript(long superScript) {
        StockPrefs.putLong(appContext, superScriptKey, superScript);
    }

    public static long getSuperScript() {
        return StockPrefs.getLong(appContext, superScriptKey, 0);
    }

    public static void setCityInitialized(boolean initialized) {
        StockPrefs.putBoolean(appContext, initCityInfoKey, initialized);
    }

    public static boolean isCityInitialized() {
        return StockPrefs.getBoolean(appContext, initCityInfoKey, false);
    }

    public static void setPushEnabled(boolean enabled) {
        StockPrefs.putBoolean(appContext, pushFlagKey, enabled);
    }

    public static boolean isPushEnabled() {
        return StockPrefs.getBoolean(appContext, pushFlagKey, false);
    }

    public static void setRefreshFrequency(int frequency) {
        StockPrefs.putInt(appContext, refreshFrequencyKey, frequency);
    }

    public static int getRefreshFrequency() {
        // Returns 3 when no frequency has been stored.
        return StockPrefs.getInt(appContext, refreshFrequencyKey, 3);
    }

    public static void setUpColorMode(int mode) {
        StockPrefs.putInt(appContext, upColorToKey, mode);
    }

    public static int getUpColorMode() {
        // Defaults to UP_COLOR_RED, so red-up colors apply until the user picks the green mode.
        return StockPrefs.getInt(appContext, upColorToKey, AppSettings.UP_COLOR_RED);
    }

    /**
     * In red-up mode a rise uses color1_v2 and a fall uses color4_v2; green-up mode swaps the two.
     * getDownColorValue mirrors this choice, so the pair stays consistent.
     */
    public static int getUpColorValue() {
        if (getUpColorMode() == AppSettings.UP_COLOR_RED) {
            return appContext.getResources().getColor(R.color.color1_v2);
        } else {
            return appContext.getResources().getColor(R.color.color4_v2);
        }
    }

    public static int getDownColorValue() {
        if (getUpColorMode() == AppSettings.UP_COLOR_RED) {
            return appContext.getResources().getColor(R.color.color4_v2);
        } else {
            return appContext.getResources().getColor(R.color.color1_v2);
        }
    }

    /**
     * Picks a color by the sign of the value: positive gives the up color, negative gives the down
     * color, and zero gives color11_v2. NaN fails both comparisons, so it also gets color11_v2.
     */
    public static int colorForChange(float value) {
        if (value > 0) {
            return getUpColorValue();
        } else if (value < 0) {
            return getDownColorValue();
        } else {
            return appContext.getResources().getColor(R.color.color11_v2);
        }
    }
    public static int colorForStockChange(String change) {
        // The change text goes through NumberFormatUtils.parseFloatSafe and is then classified
        // like colorForChange; for example, "1.25" is positive and returns the up color.
        float chg = NumberFormatUtils.parseFloatSafe(change);
        if (chg > 0) {
            return getUpColorValue();
        } else if (chg < 0) {
            return getDownColorValue();
        } else {
            return appContext.getResources().getColor(R.color.color11_v2);
        }
    }
    /**
     * Uses the fixed colorCode values instead of resources, swapped by mode in the same way as
     * getUpColorValue. Because of this, it does not touch appContext's resources.
     */
    public static int getUpColorCode() {
        return getUpColorMode() == AppSettings.UP_COLOR_RED ? colorCodeRed : colorCodeGreen;
    }
    public static int getDownColorCode() {
        return getUpColorMode() == AppSettings.UP_COLOR_RED ? colorCodeGreen : colorCodeRed;
    }

    public static boolean isRedUpMode() {
        return getUpColorMode() == AppSettings.UP_COLOR_RED;
    }

    public static int getTextPrimaryColor() {
        return textPrimaryColor;
    }
    public static int getDividerColor() {
        return dividerColor;
    }

    public static int getUpBgColor() {
        return getUpColorMode() == AppSettings.UP_COLOR_RED ? redBgColor : greenBgColor;
    }

    public static int getDownBgColor() {
        return getUpColorMode() == AppSettings.UP_COLOR_RED ? greenBgColor : redBgColor;
    }

    /**
     * In red-up mode a rise uses the up background drawable. Green-up mode swaps them, so a rise
     * then shows common_price_down_bg.
     */
    public static int getUpDrawable() {
        return getUpColorMode() == AppSettings.UP_COLOR_RED ? R.drawable.common_price_up_bg : R.drawable.common_price_down_bg;
    }
    public static int getDownDrawable() {
        return getUpColorMode() == AppSettings.UP_COLOR_RED ? R.drawable.common_price_down_bg : R.drawable.common_price_up_bg;
    }
    public static int getNoChangeDrawable() {
        return R.drawable.common_price_nochange_bg;
    }
    /**
     * Same sign test as colorForChange, applied to drawables; zero and NaN get the no-change
     * background.
     */
    public static int drawableForChange(float value) {
        if (value > 0) {
            return getUpDrawable();
        } else if (value < 0) {
            return getDownDrawable();
        } else {
            return getNoChangeDrawable();
        }
    }
    private static final String messageTimestampKey = "message timestamp";
    private static final String messageMaxIdKey = "message max id";
    private static final String collectionTimestampKey = "collection timestamp";

    public static void setMessageTimestamp(long timestamp) {
        StockPrefs.putLong(appContext, messageTimestampKey, timestamp);
    }

    public static long getMessageTimestamp() {
        return StockPrefs.getLong(appContext, messageTimestampKey, 0L);
    }
    public static void setMessageMaxId(long max) {
        StockPrefs.putLong(appContext, messageMaxIdKey, max);
    }

    public static long getMessageMaxId() {
        return StockPrefs.getLong(appContext, messageMaxIdKey, 0L);
    }
    /**
     * An empty or null value is ignored, so this setter cannot clear a stored value.
     * setLastLoginName and setLastBuyInfo keep the same rule.
     */
    public static void setRegisterAwardInfo(String awardInfo) {
        if (!StringUtils.isEmpty(awardInfo)) {
            StockPrefs.putString(appContext, registerAwardInfoKey, awardInfo);
        }
    }

    public static String getRegisterAwardInfo() {
        return StockPrefs.getString(appContext, registerAwardInfoKey, "");
    }

    public static void setCollectionTimestamp(long msec) {
        StockPrefs.putLong(appContext, collectionTimestampKey, msec);
    }

    public static long getCollectionTimestamp() {
        return StockPrefs.getLong(appContext, collectionTimestampKey, 0);
    }
    public static void setLastLoginName(String name) {
        if (!TextUtils.isEmpty(name)) {
            StockPrefs.putString(appContext, lastLoginNameKey, name);
        }
    }

    public static String getLastLoginName() {
        return StockPrefs.getString(appContext, lastLoginNameKey, "");
    }

    public static void setLastBuyInfo(String buyInfo) {
        if (!TextUtils.isEmpty(buyInfo)) {
            StockPrefs.putString(appContext, lastBuyInfoKey, buyInfo);
        }
    }
    public static String getLastBuyInfo() {
        return StockPrefs.getString(appContext, lastBuyInfoKey, "");
    }

    //用逗号将Integer数组连接成字符串
    private static String joinIntegers(Integer[] ids) {
        // Puts a comma before every id except the first; for example, [1, 2, 3] becomes "1,2,3",
        // and an empty array gives "".
        StringBuffer buffer = new StringBuffer();
        for (Integer id : ids) {
            if (buffer.length() != 0) {
                buffer.append(",");
            }
            buffer.append(id);
        }
        return buffer.toString();
    }

    //将字符串化成Integer数组
    private static Integer[] parseIntegers(String[] strings) {
        // A null or empty input returns an empty array rather than null.
        if (strings == null || strings.length == 0) {
            return new Integer[0];
        }
        Integer[] ids = new Integer[strings.length];
        for (int i=0; i<strings.length; i++) {
            try {
                // An entry that fails to parse is skipped silently, and its slot stays null; for
                // example, ["7", "x"] yields [7, null].
                ids[i] = Integer.valueOf(strings[i]);
            } catch (Exception e) {}
        }
        return ids;
    }

    private static String getCacheRootDir() {
        // Falls back to external storage when the application instance, or its cache folder, is
        // not available yet. This can happen while the static paths are first built.
        if (TApplication.getInstance() == null || TApplication.getInstance().getCacheDir() == null) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return TApplication.getInstance().getCacheDir().getAbsolutePath();
    }

    /**
     * Makes sure the download folder exists and that an empty stock.apk file is in it, then
     * returns its absolute path. If creating the file throws IOException, it returns null instead.
     */
    public static String getStockApkPath() {
        String stockApkDirStr = getAppCacheDir() + "/download";
        File dir = new File(stockApkDirStr);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(stockApkDirStr, "stock.apk");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return file.getAbsolutePath();
    }

    /**
     * Migration steps are gated on oldVersion and are cumulative. An upgrade from version 1 runs
     * every block, while one from version 4 runs only the blocks for versions below 5 and 6.
     */
    private static DatabaseHelper.UpgradeListener databaseMigration = new DatabaseHelper.UpgradeListener() {
        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            // All steps share one try, so a SQLException in any ALTER stops the remaining steps.
            // The error is printed and not rethrown.
            try {
                // Uses <= 1, so a database at version 0 or 1 gets the follow, fan, post and
                // comment count columns added to the user table.
                if (oldVersion <= 1) {
                    Dao dao = DatabaseHelper.getInstance().getDao(UserEntity.class);
                    //用户关注和被关注情况
                    dao.executeRaw("ALTER TABLE 'user' ADD COLUMN is_follow INTEGER;");
                    dao.executeRaw("ALTER TABLE 'user' ADD COLUMN is_fans INTEGER;");
                    dao.executeRaw("ALTER TABLE 'user' ADD COLUMN follow_count INTEGER;");
                    dao.executeRaw("ALTER TABLE 'user' ADD COLUMN fans_count INTEGER;");
                    //用户文章情况
                    dao.executeRaw("ALTER TABLE 'user' ADD COLUMN post_count INTEGER;");
                    //用户评论情况
                    dao.executeRaw("ALTER TABLE 'user' ADD COLUMN comment_count INTEGER;");
                    dao.executeRaw("ALTER TABLE 'user' ADD COLUMN commented_count INTEGER;");
                    dao.executeRaw("ALTER TABLE 'user' ADD COLUMN commentall_count INTEGER;");
                }
                // The cache1 folder is deleted on the background executor, so the upgrade callback
                // returns without waiting for it to finish.
                if (oldVersion < 3) {
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            FileUtil.deleteFile(new File(getCache1Dir()));
                        }
                    });
                }
                // Adds the identity-related columns to the user table for databases older than
                // version 4.
                if (oldVersion < 4) {
                    Dao dao = DatabaseHelper.getInstance().getDao(UserEntity.class);
                    //用户认证情况
                    dao.executeRaw("ALTER TABLE 'user' ADD COLUMN f_state INTEGER;");
                    dao.executeRaw("ALTER TABLE 'user' ADD COLUMN realname INTEGER;");
                    dao.executeRaw("ALTER TABLE 'user' ADD COLUMN id_card_num INTEGER;");
                }
                if (oldVersion < 5) {
                    Dao userDao = DatabaseHelper.getInstance().getDao(UserEntity.class);
                    //用户认证情况
                    userDao.executeRaw("ALTER TABLE 'user' ADD COLUMN sina_auth INTEGER;");
                }
                // Adds the two REAL columns to stock_markets for databases older than version 6.
                if (oldVersion < 6) {
                    Dao marketDao = DatabaseHelper.getInstance().getDao(StockMarket.class);
                    marketDao.executeRaw("ALTER TABLE 'stock_markets' ADD COLUMN marketValue REAL;");
                    marketDao.executeRaw("ALTER TABLE 'stock_markets' ADD COLUMN chgVal REAL;");
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Registers the eight entity classes, the database path and the migration listener, and calls
     * DatabaseHelper.init only after that.
     */
    public static void initDatabase(Context applicationContext) {
        DatabaseHelper.setTables(new Class[] { MyStock.class, MyHistory.class, Remind.class, Focus.class,
                Message.class, Portfolio.class, UserEntity.class, StockMarket.class });
        DatabaseHelper.setDatabasePath(AppSettings.databasePath);
        DatabaseHelper.setUpgradeListener(databaseMigration);
        DatabaseHelper.init(applicationContext);
    }
}
