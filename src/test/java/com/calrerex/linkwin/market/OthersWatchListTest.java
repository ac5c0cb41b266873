/*
 * Checks another user's watch list as reached from his home page. The test creates an account
 * holding three stocks and finds him by name on the search screen. It opens his home page and then
 * his stocks, and checks their names and quotes. It then makes a trade on the server that moves
 * one price, pulls the list to refresh, and checks that sorting by price uses the new quote.
 */
package com.calrerex.linkwin.market;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MyStocksSearchActivity;
import com.calrerex.linkwin.ui.activity.PersonalMainPageActivity;
import com.calrerex.linkwin.ui.activity.TaStocksActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.MarketFixtures;
import stubserver.StubServer;
import stubserver.User;

/** Another user's watch list, from his home page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MarketDriver.SCREEN)
public class OthersWatchListTest {

    /**
     * Started fresh in setUp for each test and stopped in tearDown.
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
    public void anotherUsersStocksWithQuotes() {
        // The account gets three stock codes, which is why the home page is later awaited until
        // its count reads 3.
        User other = MarketFixtures.account(server.state(), "13800000105", "secret1", "SZ002594", "HK03690", "USTSLA");
        MainActivity main = AppDriver.startMain();
        MarketDriver.waitShows(main.getWindow().getDecorView(), "贵州茅台");
        AppDriver.click(main, R.id.iv_search);
        MyStocksSearchActivity search = AppDriver.follow();
        ((EditText) search.findViewById(R.id.et_filter)).setText(other.name);
        View screen = search.getWindow().getDecorView();
        // The search results appear after the typed filter is applied, so the name is waited for
        // before it is clicked.
        MarketDriver.waitShows(screen, other.name);
        MarketDriver.clickText(screen, other.name);
        Activity home = AppDriver.follow();
        assertTrue(home instanceof PersonalMainPageActivity);
        // The count is polled because the home page fills in only after it has opened.
        AppDriver.waitFor("his home page", () -> "3".equals(((TextView) home.findViewById(R.id.portfolio_number)).getText().toString()));
        // The click goes to the count's parent, the view that opens the stock list.
        AppDriver.click((View) home.findViewById(R.id.portfolio_number).getParent());
        Activity stocks = AppDriver.follow();
        assertTrue(stocks instanceof TaStocksActivity);
        MarketDriver.waitShows(stocks.getWindow().getDecorView(), "Ta的自选", "比亚迪", "242.36", "+1.62", "美团-W", "103.40", "特斯拉", "193.57");

        // his stock moves: a pull brings the new price, and sorting by price keeps it
        server.state().market.trade("SZ002594", 250.00, 100);
        // pullDown gets the pull-to-refresh view itself; list then unwraps the inner list view
        // that holds the rows.
        MarketDriver.pullDown(stocks.findViewById(R.id.list_view));
        View list = MarketDriver.list(stocks, R.id.list_view);
        MarketDriver.waitShows(list, "250.00");
        // Clicking the newPrice header sorts the list by price.
        AppDriver.click(stocks, R.id.newPrice);
        // The old price must be gone after the sort, so the sorted rows use the refreshed quote
        // and not the one first loaded.
        assertTrue(MarketDriver.texts(list), MarketDriver.shows(list, "250.00") && !MarketDriver.shows(list, "242.36"));
    }
}
