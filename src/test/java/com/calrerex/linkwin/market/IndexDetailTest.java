package com.calrerex.linkwin.market;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MarketMainDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The detail of a market index. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MarketDriver.SCREEN)
public class IndexDetailTest {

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
    public void indexDetailShowsQuoteChartAndMembers() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone used by touch
        MainActivity main = AppDriver.startMain();
        MarketDriver.waitShows(main.getWindow().getDecorView(), "贵州茅台");
        View a = MarketOverviewTest.openMarket(main, 1);
        MarketDriver.waitShows(a, "上证指数 3066.24");
        ViewGroup indices = (ViewGroup) a.findViewById(R.id.option_exponent_main);
        AppDriver.click(indices.getChildAt(0));
        Activity detail = AppDriver.follow();
        assertTrue(detail instanceof MarketMainDetailActivity);
        View screen = detail.getWindow().getDecorView();
        // the quote of the index, and its members by their change today
        MarketDriver.waitShows(screen, "上证指数(000001)", "3066.24", "+15.31", "+0.50%", "3052.11 今开", "中国中免", "+4.38");
        // the title bar's refresh reloads the quote and says so
        AppDriver.click(screen.findViewById(R.id.title_bar).findViewById(R.id.iv_refresh));
        AppDriver.waitFor("the update message", () -> String.valueOf(MarketDriver.lastToast()).startsWith("数据更新成功 "));
        MarketDriver.clickText(screen, "跌幅榜");
        AppDriver.waitFor("the losers first", () -> {
            String s = MarketDriver.texts(screen);
            return s.indexOf("保利发展") >= 0 && s.indexOf("保利发展") < s.indexOf("隆基绿能");
        });
        // 分享 takes the page's picture from its top and shares it
        assertTrue(MarketDriver.share(screen).getText().startsWith("$上证指数(SH000001)$最新价:3066.24"));
        // the index is in the watch list: the bottom tab takes it out
        MarketDriver.clickText(screen, "删自选");
        MarketDriver.confirmDialog();
        MarketDriver.waitShows(screen, "加自选");
    }
}
