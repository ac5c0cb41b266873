/*
 * Opens the market page at index 1 and goes through iv_left to the ranking of most-followed
 * stocks. Rows show name, code, follower count and a mark for stocks already watched. Following
 * one stock must raise its count by one, both in the row and in the stub's market state. The test
 * then switches the ranking to two other market tabs and checks their rows.
 */
package com.calrerex.linkwin.market;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.FocusRankingActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The stocks people follow most, per market, and following one from there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MarketDriver.SCREEN)
public class FocusRankingTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        AppDriver.closeAll();
        server.stop();
    }

    @Test
    public void rankingsPerMarketAndAFollow() {
        MainActivity main = AppDriver.startMain();
        MarketDriver.waitShows(main.getWindow().getDecorView(), "贵州茅台");
        MarketOverviewTest.openMarket(main, 1);
        AppDriver.click(main, R.id.iv_left);
        FocusRankingActivity ranking = AppDriver.follow();
        View screen = ranking.getWindow().getDecorView();
        AbsListView a = MarketDriver.list(screen, R.id.list_view);
        // most followed first; those in the watch list are marked
        MarketDriver.waitRows(a, "贵州茅台 | 600519 | 58210 | 已关注", "比亚迪 | 002594 | 39920");
        // add_panel inside a row follows that stock, and the toast confirms it.
        AppDriver.click(MarketDriver.row(a, "比亚迪").findViewById(R.id.add_panel));
        assertEquals("关注成功", MarketDriver.lastToast());
        // The row's count goes from 39920 to 39921 and it gains the followed mark.
        MarketDriver.waitRows(a, "比亚迪 | 002594 | 39921 | 已关注");
        // The server's follower count for the same code is polled until it also shows the extra
        // follower.
        AppDriver.waitFor("the follow counted on the server", () -> server.state().market.followers("SZ002594") == 39921);

        // Each market tab swaps the list contents, so the check after it looks at the whole
        // screen's text.
        MarketDriver.clickText(screen, "港股");
        MarketDriver.waitShows(screen, "腾讯控股", "47380", "阿里巴巴-SW");
        MarketDriver.clickText(screen, "美股");
        MarketDriver.waitShows(screen, "苹果", "31270", "特斯拉", "26480");
    }
}
