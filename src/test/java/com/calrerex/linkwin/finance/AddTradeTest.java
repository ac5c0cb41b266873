/*
 * Drives the add-trade form of a running product as its manager and checks what the server
 * recorded. openAddTrade seeds the stub state directly with a manager, an investor, the product
 * and one buy. It then logs in through the app and walks from the finance tab to the product
 * detail and its add button, and submit fills and sends the form. The sell test checks that the
 * trade lands as a second trade and shrinks the open holding. The rules test checks that the app's
 * and the server's refusals leave the trade list unchanged.
 */
package com.calrerex.linkwin.finance;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.FinanceAddTradeActivity;
import com.calrerex.linkwin.ui.activity.FinanceProductDetailActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;

import stubserver.FinanceState;
import stubserver.StubServer;
import stubserver.User;

/** The manager of a running product records a trade from one of its holdings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = FinanceDriver.TALL)
public class AddTradeTest {
    private StubServer server;
    /**
     * Set in openAddTrade; both tests read its trades after the app has posted.
     */
    private FinanceState.Product product;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        AppDriver.closeAll();
        server.stop();
    }

    /** A running product of a new manager, 125 000 raised, holding 1000 SH600000 bought at 7.00; gives its add-trade screen. */
    private FinanceAddTradeActivity openAddTrade() throws Exception {
        User manager = FinanceDriver.register(server, "13900000041");
        User investor = FinanceDriver.register(server, "13900000042");
        // Today is taken in GMT+8; a 60-day product starting three days back is running, and the
        // seeded buy two days back falls inside its term.
        LocalDate today = LocalDate.now(ZoneId.of("GMT+8"));
        // Seeding holds the state object's lock, the same monitor every read of server state here
        // takes.
        synchronized (server.state()) {
            FinanceState f = server.state().finance;
            // 25 000 is the manager's stake; with the investor's 100 000 the product raised 125
            // 000, the cash the rules test checks against.
            product = f.addProduct(manager, "趋势精选", "趋势跟踪", 500000, today.minusDays(3), 60, 25000);
            product.stake.paid = true;
            f.invest(investor.id, product, 100000).paid = true;
            // Action 1 is a buy (the sell test expects action 2); 1000 shares at 7.00 cost 7 000.
            f.trade(product, "SH600000", 1, 1000, 7.00, today.minusDays(2).toString());
        }
        MainActivity main = FinanceDriver.loginMain("13900000041");
        FinanceDriver.tab(main, 1);
        FinanceDriver.waitShows(main, "趋势精选");
        FinanceDriver.clickText(main, "趋势精选");
        FinanceProductDetailActivity detail = AppDriver.follow();
        FinanceDriver.waitShows(detail, "浦发银行(600000)");
        // Waiting for the holdings count of one makes sure the position list has loaded before its
        // add button is tapped.
        FinanceDriver.waitShows(detail, "当前持仓(1)");
        AppDriver.click(detail.findViewById(R.id.position_add));
        FinanceAddTradeActivity form = AppDriver.follow();
        FinanceDriver.waitShows(form, "浦发银行");
        return form;
    }

    /** Fills the form (type 卖出 when sell), picks today and confirms. */
    private void submit(FinanceAddTradeActivity form, boolean sell, String count, String price) {
        if (sell) {
            AppDriver.click(form, R.id.trade_type);
            // The type and date pickers open as popup windows; popup() gives only the latest one,
            // so each pick must follow its own opening click.
            FinanceDriver.clickText(FinanceDriver.popup().getContentView(), "卖出");
        }
        AppDriver.click(form, R.id.trade_time);
        // Confirming the date picker without changing it picks today.
        FinanceDriver.clickText(FinanceDriver.popup().getContentView(), "确定");
        ((EditText) form.findViewById(R.id.input_stock_count)).setText(count);
        ((EditText) form.findViewById(R.id.input_stock_price)).setText(price);
        // The bottom panel submits; the trade is only sent once FinanceDriver.confirm() accepts
        // the dialog, unless the app rejects the input first and just shows a toast.
        AppDriver.click(form, R.id.bottom_panel);
    }

    @Test
    public void managerRecordsASell() throws Exception {
        FinanceAddTradeActivity form = openAddTrade();
        submit(form, true, "300", "7.30");
        FinanceDriver.confirm();
        FinanceDriver.waitToast("添加成功");
        AppDriver.waitFor("the form to close", form::isFinishing);
        synchronized (server.state()) {
            FinanceState f = server.state().finance;
            // The seeded buy is trades[0], so the new sell is at index 1.
            assertEquals(2, product.trades.size());
            FinanceState.Trade t = product.trades.get(1);
            assertEquals("SH600000", t.ucode);
            assertEquals(2, t.action);
            assertEquals(300, t.amount);
            assertEquals(7.30, t.price, 1e-9);
            // 1000 bought minus 300 sold leaves 700 open.
            assertEquals(700, f.book(product).open.get("SH600000").volume);
        }
    }

    @Test
    public void tradeRules() throws Exception {
        FinanceAddTradeActivity form = openAddTrade();
        // the app's own check: buys in lots of 100
        submit(form, false, "150", "7.30");
        // No confirm here: the lot check shows its toast before any dialog, so nothing reaches the
        // server.
        FinanceDriver.waitToast("股票数量必须为100的整数倍");
        // the server's: no more than the product's cash (125 000 - 7 000), no more than it holds
        ((EditText) form.findViewById(R.id.input_stock_count)).setText("20000");
        AppDriver.click(form, R.id.bottom_panel);
        FinanceDriver.confirm();
        FinanceDriver.waitToast("可用资金不足");
        // 1200 exceeds the 1000 shares held.
        submit(form, true, "1200", "7.30");
        FinanceDriver.confirm();
        FinanceDriver.waitToast("可卖数量不足");
        // "." is no number: the form asks again instead of crashing
        submit(form, false, ".", "7.30");
        FinanceDriver.waitToast("请输入数量");
        // A price of "." is refused the same way as a count of ".".
        submit(form, false, "100", ".");
        FinanceDriver.waitToast("请输入股票价格");
        synchronized (server.state()) {
            // Only the seeded buy remains: none of the refused attempts was stored.
            assertEquals(1, product.trades.size());
        }
    }
}
