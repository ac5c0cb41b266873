/*
 * Walks a new user through buying into product 1001, one of the stub's seeded products, from the
 * finance tab. openBuyPopup registers the user, sets their real-name flag and a 2 000 balance in
 * the stub state, logs in, opens the product and taps buy. The tests then check what follows: the
 * pay page with an unpaid investment, the app's and the server's refusals, or the ID check screen
 * for a user without a real name.
 */
package com.calrerex.linkwin.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.FinanceProductDetailActivity;
import com.calrerex.linkwin.ui.activity.IdCheckActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.FinanceState;
import stubserver.StubServer;
import stubserver.User;

/** Investing in a product on sale goes as far as the pay page, which takes no money. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = FinanceDriver.TALL)
public class InvestTest {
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

    /** Logs in, opens product 1001 and taps "buy"; gives the detail screen with the buy popup up. */
    private FinanceProductDetailActivity openBuyPopup(String phone, boolean realName) throws Exception {
        User u = FinanceDriver.register(server, phone);
        synchronized (server.state()) {
            // sinaAuth 1 lets the buy tap open the popup; 0 sends it to the ID check screen
            // instead, as the last test expects.
            u.sinaAuth = realName ? 1 : 0;
            // The popup's 2000.00 balance comes from here.
            server.state().finance.account(u.id).balance = 2000;
        }
        MainActivity main = FinanceDriver.loginMain(phone);
        FinanceDriver.tab(main, 1);
        FinanceDriver.waitShows(main, "稳健成长一号");
        FinanceDriver.clickText(main, "稳健成长一号");
        FinanceProductDetailActivity detail = AppDriver.follow();
        // The no-records label means the detail, with no investments yet, has loaded.
        FinanceDriver.waitShows(detail, "暂无认购记录");
        AppDriver.click(detail, R.id.confirm_commit);
        return detail;
    }

    @Test
    public void investReachesThePayPageUnpaid() throws Exception {
        openBuyPopup("13900000011", true);
        // Waits until a popup is showing; popup() is null until one has been shown.
        AppDriver.waitFor("the buy popup", () -> FinanceDriver.popup() != null && FinanceDriver.popup().isShowing());
        View popup = FinanceDriver.popup().getContentView();
        assertEquals("2000.00", ((TextView) popup.findViewById(R.id.balance)).getText().toString());
        ((EditText) popup.findViewById(R.id.money)).setText("5000");
        // 5000 is more than the 2000 balance, so the button switches to its top-up-and-buy label.
        assertEquals("充值认购", ((TextView) popup.findViewById(R.id.sure_to_buy)).getText().toString());
        AppDriver.click(popup.findViewById(R.id.sure_to_buy));

        // The pay screen is opened from its started intent so that its WebView URL can be read.
        Intent pay = AppDriver.nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayActivity page = AppDriver.open(pay);
        String url = FinanceDriver.lastUrl(page);
        assertTrue(url, url.contains("/pages/pay/I"));
        // The page is fetched over HTTP since the WebView loads nothing; it reports the investment
        // as unpaid.
        assertTrue(FinanceDriver.get(url).contains("未支付"));
        synchronized (server.state()) {
            FinanceState f = server.state().finance;
            // The new investment is the last one stored.
            FinanceState.Investment i = f.investments.get(f.investments.size() - 1);
            assertEquals("1001", i.productId);
            assertEquals(5000, i.money, 0);
            assertFalse(i.paid);
            // Still 180 000, the same as before any purchase (see investRules), so the unpaid 5
            // 000 does not count toward the amount raised.
            assertEquals(180000, f.raised(f.product("1001")), 0);
        }
    }

    @Test
    public void investRules() throws Exception {
        FinanceProductDetailActivity detail = openBuyPopup("13900000012", true);
        AppDriver.waitFor("the buy popup", () -> FinanceDriver.popup() != null && FinanceDriver.popup().isShowing());
        View popup = FinanceDriver.popup().getContentView();
        // the app's own check: a multiple of the base money
        ((EditText) popup.findViewById(R.id.money)).setText("4500");
        AppDriver.click(popup.findViewById(R.id.sure_to_buy));
        // 4500 is not a multiple of 1000, so the app refuses it before any request is sent.
        FinanceDriver.waitToast("请输入1000的整数倍");
        // the server's: no more than is left to raise (500 000 - 180 000)
        ((EditText) popup.findViewById(R.id.money)).setText("330000");
        AppDriver.click(popup.findViewById(R.id.sure_to_buy));
        // 330 000 passes the app's check but exceeds the 320 000 left to raise.
        FinanceDriver.waitToast("超出剩余可认购金额");
        synchronized (server.state()) {
            // Neither refused attempt stored an investment.
            assertTrue(server.state().finance.investments.isEmpty());
        }
    }

    @Test
    public void investWithoutRealNameOpensTheIdCheck() throws Exception {
        openBuyPopup("13900000013", false);
        // No popup comes up; the next started screen is the ID check.
        Intent next = AppDriver.nextStarted();
        assertEquals(IdCheckActivity.class.getName(), next.getComponent().getClassName());
    }
}
