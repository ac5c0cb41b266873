/*
 * Starts a stub server before each test, launches the app to its main screen and checks that
 * tapping each of the five bottom tabs shows exactly one matching fragment in the content panel.
 * The test also fails if anything the app printed to the error stream mentions an exception. The
 * error stream is copied into a buffer for the duration of the test. Afterwards the original
 * stream is restored, the app's activities are closed and the server is stopped.
 */
package com.calrerex.linkwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.fragment.FinanceFragment1;
import com.calrerex.linkwin.ui.fragment.ForumFragment;
import com.calrerex.linkwin.ui.fragment.KingGroupFragment;
import com.calrerex.linkwin.ui.fragment.OptionGroupFragment;
import com.calrerex.linkwin.ui.fragment.PersonalFragment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StubServer server;
    /**
     * The real error stream, kept so the copying stream can still forward to it and so stop() can
     * put it back.
     */
    private PrintStream stderr;
    /** What the app printed to the error stream (stack traces of exceptions it caught). */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        stderr = System.err;
        // Every byte goes both to log and to the original stream, so the test can search the app's
        // caught stack traces while they still appear in the console; autoflush is on.
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                log.write(b);
                stderr.write(b);
            }
        }, true));
    }

    @After
    public void stop() {
        // Restored first so that later tests do not write into this test's buffer.
        System.setErr(stderr);
        AppDriver.closeAll();
        server.stop();
    }

    /**
     * Gives the one visible fragment attached to the content panel, or null if none is; it asserts
     * when two are visible at once, since a tab switch that left the old fragment showing would
     * otherwise pass.
     */
    static Fragment shownFragment(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible() && f.getId() == R.id.content_panel) {
                assertTrue("two tabs shown at once", shown == null);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void launcherReachesMainAndEachTabShowsItsFragment() {
        MainActivity main = AppDriver.startMain();
        assertTrue(shownFragment(main) instanceof OptionGroupFragment);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_change);
        assertEquals(5, tabs.getChildCount());
        Class<?>[] expected = {FinanceFragment1.class, ForumFragment.class, KingGroupFragment.class,
                PersonalFragment.class, OptionGroupFragment.class};
        // Tabs are tapped 1, 2, 3, 4 and then 0, so the tab shown at launch is left first and
        // revisited last; expected[i] is the fragment for tab order[i], e.g. i=4 taps child 0 and
        // expects OptionGroupFragment.
        int[] order = {1, 2, 3, 4, 0};
        for (int i = 0; i < order.length; i++) {
            AppDriver.click(tabs.getChildAt(order[i]));
            // Half a second of idle lets the fragment transaction run before the panel is
            // inspected.
            AppDriver.idle(500);
            Fragment shown = shownFragment(main);
            assertNotNull(shown);
            assertEquals(expected[i], shown.getClass());
        }
        // The log is the failure message, so a failing run shows the caught stack traces.
        assertFalse(log.toString(), log.toString().contains("Exception"));
    }
}
