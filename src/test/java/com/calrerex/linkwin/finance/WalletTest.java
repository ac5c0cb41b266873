/*
 * Checks the wallet's two accounts: the cash screen and its movements page, and the coin screen
 * whose top-up link leads to a pay page that takes no money. The setup block gives the user a cash
 * balance, some coins and a paid investment in a finished product, and the test then confirms the
 * server's balance and coins stayed unchanged.
 */
package com.calrerex.linkwin.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.CrashActivity;
import com.calrerex.linkwin.ui.activity.LinkWinMoneyActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;
import stubserver.User;

/** The wallet shows the cash and coin accounts; topping up goes to a pay page that takes no money. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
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
    public void walletCashAccountAndTopUp() throws Exception {
        User u = FinanceDriver.register(server, "13900000061");
        synchronized (server.state()) {
            // 1234.5 shows on the wallet and the cash screen as ￥1234.50.
            server.state().finance.account(u.id).balance = 1234.5;
            server.state().finance.account(u.id).credit("购买盈币", 500, "在线支付");
            // Product 1002 is finished, so this investment also brings the income line checked
            // below.
            server.state().finance.invest(u.id, server.state().finance.product("1002"), 1000).paid = true;
        }
        MainActivity main = FinanceDriver.loginMain("13900000061");
        AppDriver.click(main, R.id.item_linkwin);
        final WalletActivity wallet = AppDriver.follow();
        FinanceDriver.waitShows(wallet, "￥1234.50");
        // contentEquals compares with the CharSequence the TextView holds without copying it to a
        // String.
        AppDriver.waitFor("the coins", () -> "500".contentEquals(((TextView) wallet.findViewById(R.id.lyb_count)).getText()));

        // item_wallent opens the cash account screen.
        AppDriver.click(wallet, R.id.item_wallent);
        CrashActivity cash = AppDriver.follow();
        FinanceDriver.waitShows(cash, "￥1234.50");
        // 收支明细: the investment in a finished product and its income
        AppDriver.click(cash, R.id.item_income_detail);
        // The movements page is fetched directly, as Robolectric's WebView loads no pages.
        String movements = FinanceDriver.get(FinanceDriver.lastUrl(AppDriver.follow()));
        // The 1000 paid shows as -1000.00 and the stub's income as +88.37.
        assertTrue(movements, movements.contains("认购价值精选二期 -1000.00") && movements.contains("价值精选二期收益 +88.37"));
        cash.finish();

        AppDriver.click(wallet, R.id.item_linyingbi);
        LinkWinMoneyActivity coins = AppDriver.follow();
        String page = FinanceDriver.lastUrl(coins);
        assertTrue(page, page.endsWith("/pages/coin.html"));
        // The link to buy coins is relative to /pages/, so its href is prefixed with that path.
        Matcher buy = Pattern.compile("href=\"([^\"]+)\">购买盈币").matcher(FinanceDriver.get(page));
        assertTrue(buy.find());
        String pay = FinanceDriver.get(server.baseUrl + "/pages/" + buy.group(1));
        assertTrue(pay.contains("未支付"));
        synchronized (server.state()) {
            // The pay page took no money: coins stay 500 and the balance 1234.5.
            assertEquals(500, server.state().finance.account(u.id).coins());
            assertEquals(1234.5, server.state().finance.account(u.id).balance, 1e-9);
        }
    }
}
