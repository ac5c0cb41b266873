/*
 * Credits a new user's coin account twice, straight in the stub state, then logs in through the
 * app and opens the coin page, checking that it loaded the coin HTML page. It then opens the
 * ledger from the title bar's right button and checks that both entries, their signed amounts, the
 * 800 total and the note are shown.
 */
package com.calrerex.linkwin.finance;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.LinkWinMoneyActivity;
import com.calrerex.linkwin.ui.activity.LinkWinMoneyTradeDetailActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.User;

/** The coin page and the coin ledger. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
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
    public void coinPageAndLedger() throws Exception {
        User u = FinanceDriver.register(server, "13900000081");
        synchronized (server.state()) {
            // Each credit takes a title, an amount and a note; the ledger shows the note after
            // 备注：.
            server.state().finance.account(u.id).credit("购买盈币", 500, "在线支付");
            server.state().finance.account(u.id).credit("活动奖励", 300, "模拟炒股大赛");
        }
        MainActivity main = FinanceDriver.loginMain("13900000081");
        AppDriver.click(main, R.id.item_linyingbi);
        LinkWinMoneyActivity coins = AppDriver.follow();
        // The coin page is a WebView, so under Robolectric only its last loaded URL can be
        // checked.
        assertTrue(FinanceDriver.lastUrl(coins).endsWith("/pages/coin.html"));
        AppDriver.click(coins.findViewById(R.id.title_bar).findViewById(R.id.tv_right));
        LinkWinMoneyTradeDetailActivity ledger = AppDriver.follow();
        // Waiting for the second entry's title makes sure the list has loaded before the one-shot
        // checks below.
        FinanceDriver.waitShows(ledger, "活动奖励");
        View root = ledger.getWindow().getDecorView();
        // 800 is 500 + 300.
        for (String text : new String[]{"购买盈币", "+500", "+300", "800", "备注：模拟炒股大赛"}) {
            assertTrue(text, FinanceDriver.shows(root, text));
        }
    }
}
