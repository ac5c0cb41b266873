package com.calrerex.linkwin.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;

import com.app.core.common.ContextProvider;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.util.NetworkUtils;
import com.calrerex.linkwin.util.StockPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The application: keeps the open screens in the order they were opened, the icon font, and the
 * local logout.
 */
public class TApplication extends Application {

    private static TApplication instance;

    /**
     * Open screens, the oldest first and the top one last.
     */
    private final ArrayList<Activity> activities = new ArrayList<Activity>();
    /**
     * Screens opened with needLogin set; finishActivitiesToFlag closes them.
     */
    private final HashSet<Activity> loginActivities = new HashSet<Activity>();

    private Typeface iconTypeface;

    public static TApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: AppSettings reads the instance while its class initialises.
        instance = this;
        ContextProvider.getInstance().setContext(this);
        AppSettings.setContext(this);
        AppSettings.initDatabase(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Puts the screen on top of the stack. needLogin marks a screen that only a logged-in user may
     * keep open.
     */
    public synchronized void pushActivity(Activity activity, boolean needLogin) {
        activities.remove(activity);
        activities.add(activity);
        if (needLogin) {
            loginActivities.add(activity);
        } else {
            loginActivities.remove(activity);
        }
    }

    public void addActivity(Activity activity, boolean needLogin) {
        pushActivity(activity, needLogin);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
        loginActivities.remove(activity);
    }

    /**
     * The screen on top, or null when none is open.
     */
    public synchronized Activity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * Counted from the top: 0 is the top screen, 1 the one below it. Null when there is no such
     * screen.
     */
    public synchronized Activity getActivityAt(int index) {
        int position = activities.size() - 1 - index;
        if (index < 0 || position < 0) {
            return null;
        }
        return activities.get(position);
    }

    /**
     * Finishes every open screen that was pushed with needLogin.
     */
    public synchronized void finishActivitiesToFlag() {
        ArrayList<Activity> toFinish = new ArrayList<Activity>(loginActivities);
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Forgets the logged-in user here and in the stored session, then sends the login broadcast
     * with no current user, which the screens take as a logout.
     */
    public void logout() {
        AppSettings.setCurrentUser(null);
        ApiUrls.lsid = null;
        StockPrefs.putInt(this, AppSettings.currentUserIdKey, 0);
        StockPrefs.putString(this, AppSettings.currentLsidKey, "");
        sendBroadcast(new Intent(AppSettings.ACTION_LOGIN));
    }

    /**
     * The font whose glyphs the icon_* strings are, from assets/iconfont.ttf.
     */
    public Typeface getIconTypeface() {
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        }
        return iconTypeface;
    }

    public Typeface getTypeface() {
        return getIconTypeface();
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable();
    }
}
