/*
 * Drives the app through its launch paths in Robolectric against a StubServer that is started
 * fresh before each test and stopped after it. One test covers the first launch: the splash ad,
 * the socket session opened before sign-in, the DaemonService refresh loop that reconnects a
 * dropped socket, and a deep link that opens a product's detail screen. Another holds the server's
 * state lock so the startup answer arrives only after the splash has timed out, then checks that
 * no second screen starts. The last covers the first-run guide pager and the tab hints, which show
 * once and stay hidden on the next start.
 */
package com.calrerex.linkwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.service_broadcast.DaemonService;
import com.calrerex.linkwin.service_broadcast.RefreshTask;
import com.calrerex.linkwin.socket.SocketManager;
import com.calrerex.linkwin.ui.activity.FinanceProductDetailActivity;
import com.calrerex.linkwin.ui.activity.GuideActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.fragment.FinanceFragment1;
import com.calrerex.linkwin.util.StockPrefs;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.StubServer;

/** Launch and first-run guide with the tab hints. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Its recorded socket logins are inspected and its state object is locked to hold back or read
     * the server's side.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stop() {
        AppDriver.closeAll();
        server.stop();
    }

    /**
     * True once any socket login the stub server recorded has this value as its first element; the
     * tests wait for 1 as the socket session opened before sign-in.
     */
    private boolean socketLogin(int login) {
        for (int[] l : server.socketLogins()) {
            if (l[0] == login) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launchShowsAdOpensSessionKeepsSocketAndFollowsProductLink() {
        Activity splash = AppDriver.launch(null);
        final ImageView ad = (ImageView) splash.findViewById(R.id.ad_img);
        // Polls until the ad image has a drawable, meaning the ad was fetched and bound while the
        // splash is up.
        AppDriver.waitFor("the splash ad", () -> ad.getDrawable() != null);
        AppDriver.waitFor("the anonymous socket session", () -> socketLogin(1));
        // The launch must have started DaemonService, and its intent is reused below to build that
        // service.
        Intent daemon = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DaemonService.class.getName(), daemon.getComponent().getClassName());
        // Passing the guide ends the first run, so the deep-link launch further down lands on
        // MainActivity rather than the guide.
        AppDriver.passGuide((GuideActivity) AppDriver.follow());

        // the service's refresh loop opens the socket again when it drops
        ServiceController<DaemonService> service = Robolectric.buildService(DaemonService.class, daemon).create();
        Thread loop;
        try {
            server.dropSockets();
            // The recorded logins must be gone as soon as the drop returns, so the wait that
            // follows can only be met by a reconnect.
            assertFalse(socketLogin(1));
            AppDriver.waitFor("the socket to reconnect", () -> socketLogin(1));
            // Taken while the service is still alive, because the thread is found by scanning live
            // stack traces.
            loop = refreshThread();
        } finally {
            // Destroyed in finally, so the refresh loop is stopped even when the reconnect wait
            // fails.
            service.destroy();
        }
        // and stopping the service ends the loop's thread
        AppDriver.waitFor("the refresh thread to end", () -> !loop.isAlive());

        // The product id in the link is expected to reach FinanceProductDetailActivity as the "id"
        // extra, after the finance tab is shown.
        AppDriver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("linkwin://finance?product_id=1002")));
        MainActivity main = AppDriver.follow();
        assertTrue(StartTest.shownFragment(main) instanceof FinanceFragment1);
        Intent product = AppDriver.nextStarted();
        assertEquals(FinanceProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1002", product.getStringExtra("id"));
        final Activity detail = AppDriver.open(product);
        AppDriver.waitFor("the product page", () -> AppDriver.shows(detail.getWindow().getDecorView(), "价值精选二期"));
    }

    @Test
    public void startupAnswerAfterTheSplashTimeoutStartsNoSecondScreen() throws Exception {
        Activity splash;
        // the server holds the socket's answer, and the ad that comes with it, until the splash has timed out
        synchronized (server.state()) {
            splash = AppDriver.launch(null);
            // The server stays blocked for 2500 ms of idling, which is past the splash timeout, so
            // the splash moves on by itself.
            AppDriver.idle(2500);
        }
        assertTrue(splash.isFinishing());
        // This takes the one activity the timeout started off the queue, so the null check at the
        // end sees only later starts.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Field adCallback = SocketManager.class.getDeclaredField("adCallback");
        adCallback.setAccessible(true);
        // SocketManager's private adCallback is read by reflection; once it is null, the late
        // startup answer has been handled.
        AppDriver.waitFor("the late ad", () -> adCallback.get(SocketManager.getInstance()) == null);
        // Leaves another 3000 ms for any second screen that the late answer might start.
        AppDriver.idle(3000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The thread the service's refresh loop (RefreshTask) runs on. */
    private static Thread refreshThread() {
        // Checks each live thread's stack for a RefreshTask frame and returns the first thread
        // found; if several match, map order decides which one.
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : t.getValue()) {
                if (frame.getClassName().equals(RefreshTask.class.getName())) {
                    return t.getKey();
                }
            }
        }
        throw new AssertionError("no refresh loop runs");
    }

    private static View shownChild(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i).findViewById(id);
            // Only the child whose left edge equals the pager's scroll offset is the page in view,
            // so with the pager at scroll 0 only the page at left 0 counts, and the view must also
            // be VISIBLE.
            if (v != null && v.getVisibility() == View.VISIBLE && group.getChildAt(i).getLeft() == group.getScrollX()) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void firstRunShowsGuideOnceAndEachTabHintOnce() {
        GuideActivity guide = AppDriver.start();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // The first run opens a three-page guide, and its first page shows the indicator but not
        // open_finance.
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(shownChild(pager, R.id.page_indicator));
        assertEquals(null, shownChild(pager, R.id.open_finance));
        MainActivity main = AppDriver.passGuide(guide);

        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_change);
        // The tab at index 3 shows the king hint, which moves through three texts with one tap
        // each, then hides and stores chooseKingGuideKey as true.
        AppDriver.click(tabs.getChildAt(3));
        View king = main.findViewById(R.id.king_guideView);
        assertTrue(AppDriver.shows(king, "模拟炒股"));
        AppDriver.click(king);
        assertTrue(AppDriver.shows(king, "比赛规则"));
        AppDriver.click(king);
        assertTrue(AppDriver.shows(king, "比赛奖励"));
        AppDriver.click(king);
        assertFalse(king.isShown());
        assertTrue(StockPrefs.getBoolean(main, AppSettings.chooseKingGuideKey, false));

        // The tab at index 1 shows a one-step finance hint that a single tap hides.
        AppDriver.click(tabs.getChildAt(1));
        View finance = main.findViewById(R.id.finance_guideView);
        assertTrue(finance.isShown());
        AppDriver.click(finance);
        assertFalse(finance.isShown());

        // the next start goes straight to the tabs, and the hints stay away
        MainActivity again = AppDriver.start();
        ViewGroup tabs2 = (ViewGroup) again.findViewById(R.id.tab_change);
        AppDriver.click(tabs2.getChildAt(3));
        AppDriver.click(tabs2.getChildAt(1));
        // Both hints are still uninflated ViewStubs after both tabs were opened, so neither was
        // shown again.
        assertTrue(again.findViewById(R.id.king_guide_ui) instanceof ViewStub);
        assertTrue(again.findViewById(R.id.finance_guide_ui) instanceof ViewStub);
    }
}
