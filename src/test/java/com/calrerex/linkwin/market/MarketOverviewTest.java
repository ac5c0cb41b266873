/*
 * Checks the market pages of tab 0, with a StubServer started before each test. openMarket clicks
 * a title in the tab strip and returns that page's view; IndexDetailTest also uses it. One test
 * reads each market page's indices, boards and stock lists, including the gainers' order and,
 * after a click, the losers' order. The other test taps the list's header row and checks that no
 * activity starts.
 */
package com.calrerex.linkwin.market;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The market pages of tab 0 (A shares, Hong Kong, US): indices, boards, top lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MarketDriver.SCREEN)
public class MarketOverviewTest {

    /**
     * Started fresh in setUp for each test and stopped in tearDown after AppDriver.closeAll.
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

    /** Opens page i (1 A shares, 2 Hong Kong, 3 US) of tab 0 by its title and gives its view. */
    static View openMarket(MainActivity main, int i) {
        // The strip holds one view whose children are the page titles, so title i is child i of
        // that view.
        ViewGroup strip = (ViewGroup) main.findViewById(R.id.option_tab);
        AppDriver.click(((ViewGroup) strip.getChildAt(0)).getChildAt(i));
        // The pager is looked up through the strip's parent, so it is the pager beside this strip
        // and not another view that shares the id.
        ViewPager pager = (ViewPager) ((ViewGroup) strip.getParent()).findViewById(R.id.option_content);
        // Fails at once if the click did not switch the pager to page i.
        assertTrue(pager.getCurrentItem() == i);
        // getChildAt counts attached children only, so this relies on all pages being attached, in
        // order.
        return pager.getChildAt(i);
    }

    @Test
    public void eachMarketShowsItsIndicesBoardsAndTopLists() {
        MainActivity main = AppDriver.startMain();
        MarketDriver.waitShows(main.getWindow().getDecorView(), "贵州茅台");

        View a = openMarket(main, 1);
        // Each string must lie within a single view's text, drawn text included, so an index's
        // name, price and change appear together in one view.
        MarketDriver.waitShows(a, "上证指数 3066.24 +15.31   +0.50%", "创业板指", "银行 +0.59%", "融资融券 +0.41%", "中国中免");
        String shown = MarketDriver.texts(a);
        // The positions of three stocks in the joined texts check the gainers' order.
        assertTrue(shown, shown.indexOf("中国中免") < shown.indexOf("东方财富") && shown.indexOf("东方财富") < shown.indexOf("浦发银行"));
        // the losers: the same stocks the other way round
        MarketDriver.clickText(a, "跌幅榜");
        // The list changes after the click, so the order is polled; the >= 0 check keeps a missing
        // name, whose index is -1, from passing.
        AppDriver.waitFor("the losers first", () -> {
            String s = MarketDriver.texts(a);
            return s.indexOf("京东方A") >= 0 && s.indexOf("京东方A") < s.indexOf("保利发展") && s.indexOf("保利发展") < s.indexOf("宁德时代");
        });

        View hk = openMarket(main, 2);
        MarketDriver.waitShows(hk, "恒生指数 16851.44", "国企指数", "资讯科技", "高股息", "阿里巴巴-SW", "美团-W");

        View us = openMarket(main, 3);
        MarketDriver.waitShows(us, "道琼斯 39131.53", "纳斯达克", "标普500", "特斯拉", "英伟达");
    }

    @Test
    public void aTapOnTheHeadOfTheStockListOpensNothing() {
        MainActivity main = AppDriver.startMain();
        View a = openMarket(main, 1);
        MarketDriver.waitShows(a, "上证指数", "中国中免");
        // the indices and boards above the stocks are the list's first tappable row
        AbsListView list = MarketDriver.list(a, R.id.list_view);
        // getChildAt takes an index among the shown rows, so adapter position 1 is shifted: if the
        // first visible position is 0, this is child 1.
        View head = list.getChildAt(1 - list.getFirstVisiblePosition());
        list.performItemClick(head, 1, list.getItemIdAtPosition(1));
        AppDriver.idle(0);
        // If no started activity is recorded, the tap on the header opened nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
