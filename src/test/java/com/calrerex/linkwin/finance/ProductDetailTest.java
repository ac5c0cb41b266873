/*
 * Checks the detail screen of seeded product 1001: its figures, the manager's recent products and
 * the list of buyers. Two users invest in it, one of them also with an unpaid investment, and the
 * test opens the product from the finance tab without logging in.
 */
package com.calrerex.linkwin.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.FinanceProductDetailActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.FinanceState;
import stubserver.StubServer;
import stubserver.User;

/** A product's detail shows its figures, its manager's recent products and who bought it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = FinanceDriver.TALL)
public class ProductDetailTest {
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
    public void detailShowsFiguresRecentProductsAndBuyers() throws Exception {
        User first = FinanceDriver.register(server, "13900000001");
        User second = FinanceDriver.register(server, "13900000002");
        synchronized (server.state()) {
            FinanceState f = server.state().finance;
            f.invest(first.id, f.product("1001"), 5000).paid = true;
            f.invest(second.id, f.product("1001"), 3000).paid = true;
            // This third investment stays unpaid and must not appear among the buys.
            f.invest(second.id, f.product("1001"), 9000);
        }
        MainActivity main = AppDriver.startMain();
        // Tab 1 holds the finance product list, where the product is opened by its name.
        FinanceDriver.tab(main, 1);
        FinanceDriver.waitShows(main, "稳健成长一号");
        FinanceDriver.clickText(main, "稳健成长一号");
        FinanceProductDetailActivity detail = AppDriver.follow();
        // The first buyer's name shows only once the buyer list has loaded, so the checks below
        // wait for it.
        FinanceDriver.waitShows(detail, first.name);

        View root = detail.getWindow().getDecorView();
        // The status, amount, sold figure and manager name come from the stub's seed data for
        // product 1001.
        assertEquals("认购中", ((TextView) detail.findViewById(R.id.finance_type)).getText().toString());
        assertEquals("50", ((TextView) detail.findViewById(R.id.finance_money)).getText().toString());
        assertEquals("18.8", ((TextView) detail.findViewById(R.id.finance_total_sell)).getText().toString());
        assertEquals("价值老李", ((TextView) detail.findViewById(R.id.finance_manager)).getText().toString());
        // Both paid amounts show with two decimals, and the buyer count (14人) includes the stub's
        // seeded buyers.
        for (String text : new String[]{"近6期理财产品", "价值精选二期", "认购记录", "(14人)", second.name, "5000.00元", "3000.00元"}) {
            assertTrue(text, AppDriver.shows(root, text));
        }
        assertTrue("an unpaid investment is no buy note", !AppDriver.shows(root, "9000.00元"));
    }
}
