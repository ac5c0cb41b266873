package com.calrerex.linkwin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.android.volley.RequestQueue;
import com.b.a.network.RequestManager;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.config.AppConfig;
import com.calrerex.linkwin.http.ApiUrls;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.logic.PostCache;
import com.calrerex.linkwin.logic.SearchHistory;
import com.calrerex.linkwin.logic.UserInfoManager;
import com.calrerex.linkwin.ui.activity.GuideActivity;
import com.calrerex.linkwin.ui.activity.LoginActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MyStocksEditActivity;
import com.calrerex.linkwin.ui.adapter.StockMarketAdapter;
import com.calrerex.linkwin.util.PageRegistry;
import com.calrerex.linkwin.util.TradingStatus;
import com.data.orm.db.DatabaseHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives the app the way a person does: from the launcher, through the screens it starts. */
public final class AppDriver {

    private static final List<ActivityController<?>> opened = new ArrayList<>();
    /** The test phone's device id. */
    public static final String DEVICE_ID = "860000000000001";

    private AppDriver() {
    }

    /** Runs the main looper, letting the given virtual time pass, and gives background threads a moment. */
    public static void idle(long millis) {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles until the condition holds (server answers arrive on the main looper). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                idle(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, waited for. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            opened.add(controller);
            idle(0);
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next activity the app started. */
    public static <T extends Activity> T follow() {
        return open(nextStarted());
    }

    /** The manifest's MAIN/LAUNCHER activity, started with the given intent's data (null: plain launch). */
    public static Activity launch(Intent extra) {
        Context context = RuntimeEnvironment.getApplication();
        // the device id a phone reports (the app's "uuid"); Robolectric's device has none
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        Intent intent = extra != null ? extra : main;
        intent.setClassName(context, found.get(0).activityInfo.name);
        return open(intent);
    }

    /** Launches the app and follows its splash screen to the screen it goes on to. */
    public static <T extends Activity> T start() {
        launch(null);
        return follow();
    }

    /**
     * Launches the app and follows it to MainActivity, through the guide on a first run, and waits
     * for its first screen's quotes (the watch list), as a person sees it loaded: the message of
     * that first refresh would otherwise come in the middle of what a test does next.
     */
    public static MainActivity startMain() {
        Activity next = start();
        if (next instanceof GuideActivity) {
            next = passGuide((GuideActivity) next);
        }
        if (!(next instanceof MainActivity)) {
            throw new AssertionError("the launcher went on to " + next.getClass().getName());
        }
        final View root = next.getWindow().getDecorView();
        waitFor("the watch list's quotes", () -> watchListRows(root) > 0);
        return (MainActivity) next;
    }

    /** The rows of the watch list under root, -1 when it isn't there. */
    private static int watchListRows(View root) {
        if (root instanceof AbsListView) {
            Adapter a = ((AbsListView) root).getAdapter();
            if (a instanceof WrapperListAdapter) {
                a = ((WrapperListAdapter) a).getWrappedAdapter();
            }
            if (a instanceof StockMarketAdapter) {
                return a.getCount();
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                int rows = watchListRows(((ViewGroup) root).getChildAt(i));
                if (rows >= 0) {
                    return rows;
                }
            }
        }
        return -1;
    }

    /** Swipes the first-run guide to its last page and taps its entry button; gives the screen it opens. */
    public static <T extends Activity> T passGuide(GuideActivity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View enter = pager.getChildAt(i).findViewById(R.id.open_finance);
            if (enter.getVisibility() == View.VISIBLE) {
                click(enter);
                return follow();
            }
        }
        throw new AssertionError("the guide shows no entry button");
    }

    /** Logs in from the Me tab's login screen; the account must exist on the server. */
    public static void signIn(MainActivity main, String phone, String password) {
        click(((ViewGroup) main.findViewById(R.id.tab_change)).getChildAt(4));
        click(main.findViewById(R.id.to_login));
        final LoginActivity login = follow();
        ((EditText) login.findViewById(R.id.et_phone).findViewById(R.id.main_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd).findViewById(R.id.main_edit)).setText(password);
        click(login.findViewById(R.id.tv_login));
        waitFor("the login", () -> login.isFinishing());
        waitFor("the user's data", () -> UserInfoManager.getInstance().getUserEntity() != null);
    }

    /** Clicks the view and runs what it posts. */
    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a click on " + view);
        }
        idle(0);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The MD5 hex the app sends for a password. */
    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a shown view under root holds this text. */
    public static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Presses the back key; an activity that finishes goes through pause, stop and destroy, as the system does. */
    public static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (opened.get(i).get() == activity && activity.isFinishing()) {
                opened.remove(i).pause().stop().destroy();
                idle(0);
            }
        }
    }

    /** Destroys every activity opened here and resets what outlives a test (every test calls it when it ends). */
    public static void closeAll() {
        closeScreens();
        reset();
    }

    /** Destroys every activity opened here, as closing the app does; what it stored stays. */
    public static void closeScreens() {
        // a prompt left on show would keep the next one away
        LoginStateManager.forceDismiss();
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        opened.clear();
    }

    private static RequestQueue requestQueue() throws ReflectiveOperationException {
        Field queue = RequestManager.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        return (RequestQueue) queue.get(RequestManager.getInstance());
    }

    /** True when no request of the app is in flight (its answer has been handed to the app). */
    public static boolean requestsDone() throws ReflectiveOperationException {
        RequestQueue queue = requestQueue();
        if (queue == null) {
            return true;
        }
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        java.util.Set<?> requests = (java.util.Set<?>) current.get(queue);
        synchronized (requests) {
            return requests.isEmpty();
        }
    }

    /**
     * Puts back what the app keeps in one JVM beyond a test, as a fresh install has it: the request
     * queue (a request still in flight never answers once the test's looper is gone, and the queue
     * holds every later request of the same URL back behind it), the database, the cache files,
     * the logged-in user and the singletons' caches and flags. The next test's application opens a
     * new database.
     */
    private static void reset() {
        try {
            RequestQueue old = requestQueue();
            if (old != null) {
                old.stop();
            }
            Field queue = RequestManager.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            queue.set(RequestManager.getInstance(), null);
            Field db = DatabaseHelper.class.getDeclaredField("instance");
            db.setAccessible(true);
            DatabaseHelper helper = (DatabaseHelper) db.get(null);
            if (helper != null) {
                helper.close();
            }
            db.set(null, null);
            // a request cut short leaves its "loading" flag set, and no later request is made
            for (String flag : new String[]{"loadingUser", "loadingCash"}) {
                Field f = UserInfoManager.class.getDeclaredField(flag);
                f.setAccessible(true);
                f.setBoolean(UserInfoManager.getInstance(), false);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        new File(AppSettings.databasePath).delete();
        File[] cached = new File(AppSettings.getCache1Dir()).listFiles();
        for (int i = 0; cached != null && i < cached.length; i++) {
            cached[i].delete();
        }
        // an image still loading would show itself in the next test, with no application behind it
        ImageLoader.getInstance().destroy();
        UserInfoManager.getInstance().clearCache();
        PostCache.getInstance().clear();
        SearchHistory.getInstance().clear();
        AppSettings.setCurrentUser(null);
        ApiUrls.lsid = null;
        AppConfig.myStocksChanged = false;
        MyStocksEditActivity.orderChanged = false;
        TradingStatus.tradingActive = false;
        PageRegistry.INSTANCE = new PageRegistry();
    }
}
