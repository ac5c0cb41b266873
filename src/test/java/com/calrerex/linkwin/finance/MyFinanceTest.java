/*
 * Checks the My finance page for a user allowed to manage products: one tab lists the products he
 * manages, the other those he invested in, each with a total. The setup block adds two managed
 * products, one with a paid stake, and two paid investments in seeded products, then the test logs
 * in and reads both tabs.
 */
package com.calrerex.linkwin.finance;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import stubserver.FinanceState;
import stubserver.StubServer;
import stubserver.User;

/** My finance lists the products I manage and those I invested in, with their totals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = FinanceDriver.TALL)
public class MyFinanceTest {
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
    public void managedAndJoinedProducts() throws Exception {
        User u = FinanceDriver.register(server, "13900000031");
        synchronized (server.state()) {
            // fState 1 lets the user manage products, so the page offers the managed tab.
            u.fState = 1;
            FinanceState f = server.state().finance;
            // Today is taken in GMT+8, the zone in which the app counts days.
            LocalDate today = LocalDate.now(java.time.ZoneId.of("GMT+8"));
            // 500000 expected, starting in 5 days, 60 days long, with a 25000 stake that is marked
            // paid.
            f.addProduct(u, "稳中求进一号", "蓝筹为主", 500000, today.plusDays(5), 60, 25000).stake.paid = true;
            f.addProduct(u, "稳中求进二号", "蓝筹为主", 1000000, today.plusDays(9), 60, 50000);
            f.invest(u.id, f.product("1001"), 5000).paid = true;
            f.invest(u.id, f.product("1006"), 10000).paid = true;
        }
        MainActivity main = FinanceDriver.loginMain("13900000031");
        View page = FinanceDriver.myFinance(main);
        // 2.50 万 is 25,000 written in ten-thousands, the amount of the one paid stake.
        FinanceDriver.waitShows(main, "2.50 万");
        for (String text : new String[]{"我管理的", "稳中求进一号", "稳中求进二号"}) {
            assertTrue(text, AppDriver.shows(page, text));
        }

        ViewGroup tabs = (ViewGroup) page.findViewById(R.id.tab_list);
        // The second tab lists the products the user invested in.
        AppDriver.click(tabs.getChildAt(1));
        // 1.50 万 is the 5000 and 10000 paid into products 1001 and 1006.
        FinanceDriver.waitShows(main, "1.50 万");
        for (String text : new String[]{"我参与的", "稳健成长一号", "红利稳健"}) {
            assertTrue(text, AppDriver.shows(page, text));
        }
    }
}
