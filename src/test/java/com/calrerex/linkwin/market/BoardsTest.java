/*
 * Drives the app under Robolectric against a stub server that is started fresh before each test
 * and stopped after every activity is closed. The test waits for the watch list on the main
 * screen, then opens the market page at index 1. It taps the "更多" tab of that page's concept-board
 * view to reach the board list, opens one board and checks its leading members. It then follows
 * "more" to the board's full stock list.
 */
package com.calrerex.linkwin.market;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MarketIndexDetailActivity;
import com.calrerex.linkwin.ui.activity.TradeBoardActivity;
import com.calrerex.linkwin.ui.activity.TradeBoardDetailActivity;
import com.calrerex.linkwin.ui.custom_ui.OptionTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The sector boards of a market and the stocks of one board. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MarketDriver.SCREEN)
public class BoardsTest {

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

    /** Taps the "更多" tab of a board view of a market page (0 industry boards, 1 concept boards). */
    static void moreBoards(View page, int which) {
        // The board view is picked by its child index under option_board, and getChildAt gives
        // null for an index past the last child.
        View boardView = ((android.view.ViewGroup) page.findViewById(R.id.option_board)).getChildAt(which);
        // The match is the label inside the tab, so the loop below climbs its parents until it
        // reaches the OptionTab that takes the tap.
        View more = MarketDriver.find(boardView, "更多");
        while (!(more instanceof OptionTab)) more = (View) more.getParent();
        MarketDriver.tap(more);
    }

    @Test
    public void boardsAndTheStocksOfABoard() {
        MainActivity main = AppDriver.startMain();
        MarketDriver.waitShows(main.getWindow().getDecorView(), "贵州茅台");
        // Waiting for a board name makes sure the board views are filled before "更多" is tapped.
        View a = MarketOverviewTest.openMarket(main, 1);
        MarketDriver.waitShows(a, "融资融券");
        moreBoards(a, 1);
        // follow returns the activity the tap started, here the board list.
        TradeBoardActivity boards = AppDriver.follow();
        AbsListView list = MarketDriver.list(boards, R.id.list_view);
        MarketDriver.waitRows(list, "融资融券", "新能源", "白马股");
        MarketDriver.clickRow(list, "融资融券");
        Activity board = AppDriver.follow();
        // A board row opens an index detail screen rather than another board list.
        assertTrue(board instanceof MarketIndexDetailActivity);
        // the board's members, best first (a page of 40 rows, so "more" shows)
        MarketDriver.waitShows(board.getWindow().getDecorView(), "融资融券(BK0596)", "中国中免", "+4.38", "海康威视");
        // click_to_more leads from the members shown on the detail screen to the full list.
        AppDriver.click(board.findViewById(R.id.click_to_more));
        TradeBoardDetailActivity stocks = AppDriver.follow();
        MarketDriver.waitRows(MarketDriver.list(stocks, R.id.list_view), "中国中免", "81.94", "洋河股份", "宁德时代");
    }
}
