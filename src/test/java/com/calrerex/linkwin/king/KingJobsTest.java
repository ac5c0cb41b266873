package com.calrerex.linkwin.king;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MyImitateTradeActivity;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.custom_ui.TabChangeEx;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Market;
import stubserver.StubServer;

/** The jobs of the simulated-trading contest (tab 3, 股王), each from the start. */
@RunWith(RobolectricTestRunner.class)
public class KingJobsTest {
    private StubServer server;

    @Before
    public void up() throws Exception {
        server = StubServer.start();
    }

    @After
    public void down() {
        AppDriver.closeAll();
        server.stop();
    }

    /** J24: two players trade, the market moves, and the rankings of tab 3 list them by profit. */
    @Test
    public void contestRankings() {
        MainActivity main = King.openTab();
        King.myTrading(main);
        King.registerFromPrompt(server, "13800000001");
        King.myTrading(main);
        MyImitateTradeActivity account = AppDriver.follow();
        King.trade(King.openTrade(account.findViewById(R.id.buy_stock)), "600000", 10000, true);

        King.register(server, "13800000002");
        King.myTrading(main);
        account = AppDriver.follow();
        King.trade(King.openTrade(account.findViewById(R.id.buy_stock)), "600519", 100, true);
        Market.setLastPrice(server, "SH600000", 7.50);

        AppDriver.click(((TabChange) main.findViewById(R.id.tab_change)).getTabView(3)); // tapped again: refresh
        AppDriver.waitFor("both players ranked", () -> King.ranked(0).size() == 2);
        assertEquals(Arrays.asList("用户10001", "用户10002"), King.ranked(0));

        AppDriver.click(((TabChangeEx) King.tab(main).findViewById(R.id.tab_list)).getTabView(1)); // 港股
        King.myTrading(main);
        account = AppDriver.follow();
        King.trade(King.openTrade(account.findViewById(R.id.buy_stock)), "00700", 100, true);
        AppDriver.click(((TabChange) main.findViewById(R.id.tab_change)).getTabView(3));
        AppDriver.waitFor("the HK player ranked", () -> King.ranked(1).size() == 1);
        assertEquals(Arrays.asList("用户10002"), King.ranked(1));
        synchronized (server.state()) {
            assertEquals(10000, server.state().simulate.account(0, 10001).positions.get("SH600000").volume);
            assertEquals(2600, server.state().simulate.account(0, 10001).profit(server.state()), 0.001);
        }
    }
}
