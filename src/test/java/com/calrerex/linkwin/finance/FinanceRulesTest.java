/*
 * Exercises the stub server's finance model directly, with no app and no Robolectric runner. It
 * covers how a product's state follows its paid stake and its dates, how its book values cash,
 * holdings and closed trades, and which users the holdings endpoint serves. Accounts are still
 * registered over HTTP so that they exist in the stub's state. Everything else is read and changed
 * under the state's lock.
 */
package com.calrerex.linkwin.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;

import stubserver.FinanceState;
import stubserver.StubServer;
import stubserver.User;

/** The stub's finance rules: a product's state, its book at the quotes, and who may see its holdings. */
public class FinanceRulesTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void stateFollowsTheStakeAndTheDates() throws Exception {
        User manager = FinanceDriver.register(server, "13900000101");
        LocalDate today = LocalDate.now(ZoneId.of("GMT+8"));
        synchronized (server.state()) {
            FinanceState f = server.state().finance;
            FinanceState.Product p = f.addProduct(manager, "规则一号", "简介", 500000, today.plusDays(2), 60, 25000);
            // With the stake unpaid, the product is under review even though its start is two days
            // ahead.
            assertEquals(FinanceState.UNDER_REVIEW, f.state(p));
            p.stake.paid = true;
            // Paid, with its start two days ahead: on sale.
            assertEquals(FinanceState.ON_SALE, f.state(p));
            p.start = today;
            // Starting today with a 60-day term it is running; moved 60 days back it is finished.
            assertEquals(FinanceState.RUNNING, f.state(p));
            p.start = today.minusDays(60);
            assertEquals(FinanceState.FINISHED, f.state(p));
        }
    }

    @Test
    public void bookValuesHoldingsAtTheQuotes() throws Exception {
        User manager = FinanceDriver.register(server, "13900000102");
        LocalDate today = LocalDate.now(ZoneId.of("GMT+8"));
        synchronized (server.state()) {
            FinanceState f = server.state().finance;
            FinanceState.Product p = f.addProduct(manager, "规则二号", "简介", 500000, today.minusDays(5), 60, 100000);
            p.stake.paid = true;
            // Buys 1000 SH600000 at 7.00, then 2000 SZ000001 at 10.00, and sells all 2000 at
            // 11.00, closing that position.
            f.trade(p, "SH600000", 1, 1000, 7.00, today.minusDays(4).toString());
            f.trade(p, "SZ000001", 1, 2000, 10.00, today.minusDays(3).toString());
            f.trade(p, "SZ000001", 2, 2000, 11.00, today.minusDays(1).toString());
            FinanceState.Book book = f.book(p);
            // cash: 100 000 - 7 000 - 20 000 + 22 000; SH600000 held at its quote 7.24
            assertEquals(95000, book.cash, 1e-6);
            // 1000 × 7.24 = 7 240.
            assertEquals(7240, book.sharesValue(), 1e-6);
            assertEquals(1, book.closed.size());
            // (11.00 − 10.00) × 2000 = 2 000 realized.
            assertEquals(2000, book.closed.get(0).realized(), 1e-6);
            // The one closed trade made money: one win out of one.
            assertEquals(1.0, book.winRatio(), 1e-9);
            // 95 000 + 7 240 − 100 000 stake = 2 240, and 2 240 / 100 000 = 0.0224.
            assertEquals(2240, f.income(p), 1e-6);
            assertEquals(0.0224, f.incomePct(p), 1e-9);
        }
    }

    @Test
    public void holdingsAreForInsidersUntilTheEnd() throws Exception {
        User manager = FinanceDriver.register(server, "13900000103");
        FinanceDriver.register(server, "13900000104");
        String product;
        synchronized (server.state()) {
            FinanceState f = server.state().finance;
            FinanceState.Product p = f.addProduct(manager, "规则三号", "简介", 500000,
                    LocalDate.now(ZoneId.of("GMT+8")).minusDays(5), 60, 25000);
            p.stake.paid = true;
            product = p.id;
        }
        // type asks for both current holdings and history; the id comes last so the product id can
        // be appended.
        String url = server.baseUrl + "/index.php?m=home&c=finance&a=getHoldList&type=holding,history&page=1&id=";
        // The manager gets code 0, the success answer.
        assertTrue(FinanceDriver.get(url + product + "&" + FinanceDriver.session(server, "13900000103")).contains("\"code\":0"));
        // A registered user who neither manages nor invests in the product is refused with the
        // insiders-only message.
        assertTrue(FinanceDriver.get(url + product + "&" + FinanceDriver.session(server, "13900000104")).contains("参与的用户才允许查看"));
        // a finished product's holdings are open to all
        assertTrue(FinanceDriver.get(url + "1002&" + FinanceDriver.session(server, "13900000104")).contains("\"code\":0"));
    }
}
