/*
 * Tests the stock search screen opened from the main tab: hot stocks with no history, results for
 * typed letters, adding a result to the watch list, a user search, a link to posts about a word,
 * and that clearing the history also empties what is stored on disk. The first test logs in, so an
 * addition must reach the account's watch list on the server and then show on the main list. The
 * second runs logged out and checks the stored history file directly after clearing. Each test
 * gets its own stub server, stopped after the screens close.
 */
package com.calrerex.linkwin.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.util.FileUtil;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MyStocksSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import stubserver.MarketFixtures;
import stubserver.StubServer;
import stubserver.User;

/** Search stocks and users from tab 0, add a found stock to the watch list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MarketDriver.SCREEN)
public class SearchStockTest {

    /**
     * A new stub server for each test; accounts are made in its state() and the watch list is read
     * back from there.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        // Screens are closed while the server is still running, then the server stops.
        AppDriver.closeAll();
        server.stop();
    }

    @Test
    public void searchAndAddAStock() {
        // This account starts watching only HK00700; after the add, the wait below expects the
        // added code at the head of u.watch.
        User u = MarketFixtures.account(server.state(), "13800000103", "secret1", "HK00700");
        // A second account is made on the server; the test never logs in with it.
        MarketFixtures.account(server.state(), "13800000104", "secret2");
        MainActivity main = AppDriver.startMain();
        View root = main.getWindow().getDecorView();
        MarketDriver.waitShows(root, "贵州茅台");
        AppDriver.click(main, R.id.login_tip);
        MarketDriver.login(AppDriver.nextStarted(), "13800000103", "secret1");
        // The account's Hong Kong stock showing on the main list confirms the login brought in the
        // account's list.
        MarketDriver.waitShows(root, "腾讯控股");

        AppDriver.click(main, R.id.iv_search);
        MarketDriver.away(main);
        MyStocksSearchActivity search = AppDriver.follow();
        View screen = search.getWindow().getDecorView();
        // without a search history the hot stocks show
        AbsListView list = (AbsListView) search.findViewById(R.id.list_view);
        MarketDriver.waitRows(list, "宁德时代", "贵州茅台");
        ((EditText) search.findViewById(R.id.et_filter)).setText("yh");
        // The letters "yh" are expected to match the three bank stocks; waitRows holds until all
        // three rows are present.
        MarketDriver.waitRows(list, "浦发银行", "平安银行", "招商银行");
        // Tapping the add panel inside the bank's own row, not the row itself, adds the stock
        // instead of opening it.
        AppDriver.click(MarketDriver.row(list, "招商银行").findViewById(R.id.add_panel));
        // u.watch belongs to the server state, so it is read under that state's lock.
        AppDriver.waitFor("the stock on the server's list", () -> {
            synchronized (server.state()) {
                return u.watch.get(0).equals("SH600036");
            }
        });
        // Once the server has the stock, the row itself must show the added mark.
        assertTrue(MarketDriver.shows(MarketDriver.row(list, "招商银行"), "已添加"));

        ((EditText) search.findViewById(R.id.et_filter)).setText("用户");
        // Searching for users is expected to list the logged-in account's name.
        MarketDriver.waitShows(screen, u.name);
        // the posts about a word
        ((EditText) search.findViewById(R.id.et_filter)).setText("茅台");
        MarketDriver.waitShows(screen, "搜索“茅台”相关帖子");
        // The posts row opens a posts screen, which must list the announcement before it is
        // finished.
        MarketDriver.clickText(screen, "搜索“茅台”相关帖子");
        Activity posts = AppDriver.follow();
        MarketDriver.waitShows(posts.getWindow().getDecorView(), "贵州茅台：关于召开年度股东大会的公告");
        posts.finish();
        // Leaving the search and returning to main, the watch list there must show the added bank
        // with its 32.51 price.
        AppDriver.click(search, R.id.click_to_back);
        assertTrue(search.isFinishing());
        MarketDriver.back(main);
        MarketDriver.waitShows(root, "招商银行", "32.51");
    }

    @Test
    public void clearedHistoryStaysCleared() {
        // Runs without a login; no account is needed for the history.
        MainActivity main = AppDriver.startMain();
        MarketDriver.waitShows(main.getWindow().getDecorView(), "贵州茅台");
        AppDriver.click(main, R.id.iv_search);
        MyStocksSearchActivity search = AppDriver.follow();
        ((EditText) search.findViewById(R.id.et_filter)).setText("yh");
        AbsListView list = (AbsListView) search.findViewById(R.id.list_view);
        MarketDriver.waitRows(list, "招商银行");
        // a stock opened from the results goes into the history
        MarketDriver.clickRow(list, "招商银行");
        // The stock screen opened from the result is only taken off the started queue; the test
        // needs just the history entry it leaves behind.
        AppDriver.nextStarted();
        AppDriver.back(search);

        AppDriver.click(main, R.id.iv_search);
        search = AppDriver.follow();
        list = (AbsListView) search.findViewById(R.id.list_view);
        // With no filter typed this time, the bank row shown comes from the history written above.
        MarketDriver.waitRows(list, "招商银行");
        MarketDriver.clickText(search.getWindow().getDecorView(), "清除搜索记录");
        // Clearing asks for confirmation; the dialog is confirmed before leaving the screen.
        MarketDriver.confirmDialog();
        AppDriver.back(search);
        // what the next start of the search reads: the history is gone
        List<?> stored = (List<?>) FileUtil.readObject(AppSettings.getCache1Dir() + File.separator + "search_stock_local");
        // A missing file (null) and an empty stored list both count as cleared; the message prints
        // whatever was stored.
        assertTrue("the cleared history is still stored: " + stored, stored == null || stored.isEmpty());
    }
}
