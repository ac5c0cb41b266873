/*
 * Opens the finance tab without logging in. It checks that the home page lists the seeded on-sale
 * and running products but not a finished one, and that the banner pager has two pages. It also
 * checks that the rules link starts the Disclaimer screen with a URL whose page, fetched over
 * HTTP, contains the rules heading. The test adds no products, so everything listed comes from the
 * stub's own seed data.
 */
package com.calrerex.linkwin.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.Disclaimer;
import com.calrerex.linkwin.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The finance tab lists the products on sale and running, its banners and its rule pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = FinanceDriver.TALL)
public class FinanceHomeTest {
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
    public void homeListsProductsBannersAndRulePages() throws Exception {
        MainActivity main = AppDriver.startMain();
        FinanceDriver.tab(main, 1);
        // Waiting for one product name makes sure the list has loaded before the one-shot checks
        // below.
        FinanceDriver.waitShows(main, "新能源机遇");
        View root = main.getWindow().getDecorView();
        // 认购中 and 理财中 are the labels for the on-sale and running products.
        for (String text : new String[]{"认购中", "稳健成长一号", "新能源机遇", "理财中", "趋势跟踪三号", "红利稳健", "已为"}) {
            assertTrue(text, AppDriver.shows(root, text));
        }
        assertFalse("a finished product is not on the home page", AppDriver.shows(root, "价值精选二期"));

        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_main_view).getVisibility());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.finance_ad)).getAdapter().getCount());

        AppDriver.click(main.findViewById(R.id.finance_rule));
        // The started intent is taken rather than opened, so its url extra can be checked and
        // fetched directly.
        Intent page = AppDriver.nextStarted();
        assertEquals(Disclaimer.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        assertTrue(url, url.endsWith("/pages/finance_rules.html"));
        // The page is fetched over HTTP because the WebView loads nothing under Robolectric.
        assertTrue(FinanceDriver.get(url).contains("投资规则"));
    }
}
