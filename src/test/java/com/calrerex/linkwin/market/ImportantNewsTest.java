/*
 * Checks the news page of tab 0, with a StubServer started before each test and stopped after the
 * app's screens are closed. The test starts MainActivity, waits for the watch list and opens the
 * news tab. It then reads the inner ViewPager of that page: page 0 must list the watch list's news
 * in the order given and leave out another market's item. Pages 1 to 3, opened through their tab
 * strip, must each show their own market's items.
 */
package com.calrerex.linkwin.market;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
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

import stubserver.StubServer;

/** The important news of tab 0: about the watch list, and per market. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MarketDriver.SCREEN)
public class ImportantNewsTest {

    /**
     * Started fresh in setUp for each test, so that one test's changes to the server's state never
     * reach another.
     */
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
    public void newsOfTheWatchListAndOfEachMarket() {
        MainActivity main = AppDriver.startMain();
        View root = main.getWindow().getDecorView();
        // Waiting for a watch-list stock makes sure the main screen has loaded before the news tab
        // is clicked.
        MarketDriver.waitShows(root, "贵州茅台");
        MarketDriver.clickText(root, "要闻");
        // the news page of tab 0: the second pager of its stock and news pages
        ViewPager group = (ViewPager) main.findViewById(R.id.option_content);
        // getChildAt counts only attached children, so this relies on the pager holding both of
        // its pages, in order.
        View news = group.getChildAt(1);
        // The same id is looked up again inside the news page, which gives that page's own pager
        // of market pages.
        ViewPager pages = (ViewPager) news.findViewById(R.id.option_content);
        // news about the stocks of the watch list, newest first
        MarketDriver.waitShows(pages.getChildAt(0), "美股科技股走强，纳指收涨", "腾讯控股公布季度业绩，游戏收入回升",
                "贵州茅台：关于召开年度股东大会的公告", "沪指震荡收涨，成交额超过三千亿元");
        // texts joins the shown texts in view order, so indexOf compares where two headlines sit
        // on the screen.
        String mine = MarketDriver.texts(pages.getChildAt(0));
        assertTrue(mine, mine.indexOf("美股科技股走强") < mine.indexOf("沪指震荡收涨") && !mine.contains("招商银行：董事会决议公告"));
        // each market's news
        ViewGroup strip = (ViewGroup) ((ViewGroup) news.findViewById(R.id.option_tab)).getChildAt(0);
        // Child i of the strip's first child is the title of page i; clicking it switches the
        // pager to page i.
        AppDriver.click(strip.getChildAt(1));
        MarketDriver.waitShows(pages.getChildAt(1), "券商板块活跃，成交量明显放大", "招商银行：董事会决议公告", "沪指震荡收涨");
        AppDriver.click(strip.getChildAt(2));
        MarketDriver.waitShows(pages.getChildAt(2), "恒指高开高走，南向资金净流入", "腾讯控股公布季度业绩");
        AppDriver.click(strip.getChildAt(3));
        MarketDriver.waitShows(pages.getChildAt(3), "英伟达：关于季度分红的公告", "美股科技股走强");
        // Text that the Hong Kong page shows must not leak into the US page.
        assertTrue(!MarketDriver.texts(pages.getChildAt(3)).contains("恒指"));
    }
}
