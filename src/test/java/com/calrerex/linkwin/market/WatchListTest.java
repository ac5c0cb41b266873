/*
 * Checks the main tab's watch list against the stub server. Logged out, it shows the server's
 * default list with quotes and picks up a new trade once the background refresh runs. Logged in,
 * the local list is merged into the account's list, with the local entries ahead of the account's
 * own. The refresh daemon started by the first test is stopped in tearDown before the screens
 * close and the server stops.
 */
package com.calrerex.linkwin.market;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubserver.MarketFixtures;
import stubserver.StubServer;
import stubserver.User;

/** The watch list of tab 0 with live quotes, without and with a login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MarketDriver.SCREEN)
public class WatchListTest {

    /**
     * A new stub server for each test; trades and accounts are set up through its state().
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        // The daemon stops first, then the screens, then the server they both read from.
        MarketDriver.stopDaemon();
        AppDriver.closeAll();
        server.stop();
    }

    @Test
    public void localListShowsQuotesAndTheRefreshFollowsTheMarket() {
        MainActivity main = AppDriver.startMain();
        View root = main.getWindow().getDecorView();
        // a first run starts from the server's default list, with quotes
        MarketDriver.waitShows(root, "贵州茅台", "1705.60", "腾讯控股", "372.80", "上证指数");
        // the background refresh (DaemonService's RefreshTask through PageRegistry) brings in a new price
        MarketDriver.startDaemon();
        // A trade at 1720.00 for 1000 moves the price from 1705.60; the wait holds until the
        // refresh has put the new price on screen.
        server.state().market.trade("SH600519", 1720.00, 1000);
        MarketDriver.waitShows(root, "1720.00");
    }

    @Test
    public void loginMergesTheLocalListIntoTheAccountsList() {
        // The account watches two codes of its own before the app starts.
        User u = MarketFixtures.account(server.state(), "13800000101", "secret1", "SH600036", "HK00700");
        MainActivity main = AppDriver.startMain();
        View root = main.getWindow().getDecorView();
        MarketDriver.waitShows(root, "贵州茅台");
        AppDriver.click(main, R.id.login_tip);
        MarketDriver.login(AppDriver.nextStarted(), "13800000101", "secret1");
        // The account's bank stock and its price show next to the locally listed stock, so both
        // lists are on screen after the login.
        MarketDriver.waitShows(root, "招商银行", "32.51", "贵州茅台");
        // The server's copy of the list is read under the state's lock; the four default codes
        // come first and the account's two after them.
        synchronized (server.state()) {
            assertEquals(Arrays.asList("SH000001", "SH600519", "SZ300750", "USAAPL", "SH600036", "HK00700"), u.watch);
        }
    }
}
