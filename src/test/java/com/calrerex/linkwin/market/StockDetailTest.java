package com.calrerex.linkwin.market;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.logic.NumberFormatUtils;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.StockDetailPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.MarketFixtures;
import stubserver.StubServer;

/** The detail of a stock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StockDetailTest {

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
    public void stockDetailShowsQuoteLevelsFlowHoldersAndEarnings() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone used by touch
        MainActivity main = AppDriver.startMain();
        View root = main.getWindow().getDecorView();
        MarketDriver.waitShows(root, "贵州茅台");
        AbsListView list = MarketDriver.list(root, R.id.list_view);
        MarketDriver.clickRow(list, "贵州茅台");
        MarketDriver.away(main);
        Activity detail = AppDriver.follow();
        assertTrue(detail instanceof StockDetailPageActivity);
        View screen = detail.getWindow().getDecorView();
        // the quote, the five levels each side, the 10-day trend against the index
        MarketDriver.waitShows(screen, "贵州茅台(600519)", "1705.60", "+17.60 +1.04%", "1690.50 今开",
                "买盘五档 卖盘五档", "1 1705.59", "1 1705.61", "涨跌幅 上证指数", "所属板块", "酿酒行业");
        // scrolled down: the fund flow (10 000 yuan from the stub, shown in 100 million), the
        // holders, the top holders, and the volume and earnings charts, which draw once in view
        final AbsListView page = MarketDriver.list(detail, R.id.listview);
        AppDriver.waitFor("the earnings chart", () -> {
            page.scrollListBy(120);
            return MarketDriver.texts(screen).contains("464.85亿");
        });
        // the day's flow follows the day's minute line, which the stub draws anew each day
        double[] flow = MarketFixtures.lastDayFlow(server.state(), "SH600519");
        MarketDriver.waitShows(screen, "单位：亿元", flowLine(flow, 0), flowLine(flow, 3),
                "151023", "157845", "中国贵州茅台酒厂(集团)有限责任公司", "54.00%", "减持", "新进");
        MarketDriver.waitShows(screen, "240.65亿", "40.14亿");
        // the stock's announcements
        MarketDriver.clickText(screen, "公告");
        MarketDriver.waitShows(screen, "贵州茅台：关于召开年度股东大会的公告");
        // Scrolled down, 分享 takes the page's picture from its top and shares it
        assertTrue(MarketDriver.share(screen).getText().startsWith("$贵州茅台(SH600519)$最新价:1705.60"));
        // the bottom tab takes the stock out of the watch list
        MarketDriver.clickText(screen, "删自选");
        MarketDriver.confirmDialog();
        MarketDriver.waitShows(screen, "加自选");
        detail.finish();
        MarketDriver.back(main);
        MarketDriver.waitShows(root, "宁德时代");
        assertTrue(!MarketDriver.shows(root, "贵州茅台"));
    }

    /** A side of the flow (0 buying, 3 selling) as the fund flow chart shows it, in 100 million. */
    private static String flowLine(double[] flow, int side) {
        return NumberFormatUtils.formatTwo((float) flow[side] / 10000) + " 大单 " + NumberFormatUtils.formatTwo((float) flow[side + 1] / 10000)
                + " 中单 " + NumberFormatUtils.formatTwo((float) flow[side + 2] / 10000) + " 小单";
    }
}
