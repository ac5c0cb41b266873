/*
 * Checks the user's own record of deals. Each test starts a server and creates an account, then
 * opens MainActivity and logs in through its login tip, so every screen acts for that user. One
 * test records a buy and a sale from a stock's detail page, checks the holding's figures and
 * deletes a record. Another seeds three holdings and checks their values, reordering and deletion.
 * The last deletes the only holding and checks that it is not shown again when the list is
 * reopened with the server stopped. What was stored is read straight from the server's state.
 */
package com.calrerex.linkwin.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.PortfolioActivity;
import com.calrerex.linkwin.ui.activity.PortfolioDetailActivity;
import com.calrerex.linkwin.ui.activity.PortfolioDetailAddActivity;
import com.calrerex.linkwin.ui.activity.PortfolioEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import stubserver.MarketFixtures;
import stubserver.StubServer;
import stubserver.User;

/** The record of one's own deals (持仓记账): add, detail, edit, delete, sort. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MarketDriver.SCREEN)
public class PortfolioTest {

    private StubServer server;
    /**
     * The main screen that setUp starts after logging in, where each test begins.
     */
    private MainActivity main;
    /**
     * The logged-in account; its id keys the records read back from the server's state.
     */
    private User u;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The account exists on the server before the app starts, so the login below can succeed.
        u = MarketFixtures.account(server.state(), "13800000107", "secret1");
        main = AppDriver.startMain();
        MarketDriver.waitShows(main.getWindow().getDecorView(), "贵州茅台");
        // login_tip opens the login screen; nextStarted gives the intent that login opens and
        // fills in.
        AppDriver.click(main, R.id.login_tip);
        MarketDriver.login(AppDriver.nextStarted(), "13800000107", "secret1");
    }

    @After
    public void tearDown() {
        AppDriver.closeAll();
        server.stop();
    }

    /** Fills in the deal form and sends it. */
    static void deal(PortfolioDetailAddActivity add, boolean sell, String amount, String price) {
        // With sell false nothing is clicked, so the form's default type is sent; the buys
        // recorded in these tests come from that default.
        if (sell) AppDriver.click(add, R.id.type_sell_panel);
        ((EditText) add.findViewById(R.id.et_amount)).setText(amount);
        ((EditText) add.findViewById(R.id.et_price)).setText(price);
        // On this form the title bar's right-hand action sends the deal.
        AppDriver.click(add, R.id.tv_right);
    }

    @Test
    public void recordDealsFromTheStockDetail() {
        View root = main.getWindow().getDecorView();
        MarketDriver.clickRow(MarketDriver.list(root, R.id.list_view), "贵州茅台");
        Activity detail = AppDriver.follow();
        MarketDriver.waitShows(detail.getWindow().getDecorView(), "1705.60");
        // no record of this stock yet: the tab opens the form
        MarketDriver.clickText(detail.getWindow().getDecorView(), "晒收益");
        PortfolioDetailAddActivity add = AppDriver.follow();
        // A buy of 200 at 1650.
        deal(add, false, "200", "1650");
        AppDriver.waitFor("the deal recorded", add::isFinishing);
        // The stored record holds the code, 1, the amount@price with two decimals and today's date
        // in the form today() gives.
        assertEquals(Collections.singletonList("SH600519 1 200@1650.00 " + today()), server.state().market.costRecords(u.id));

        // the record: 200 held at 1650, worth 200 x 1705.60, 11120 up
        PortfolioDetailActivity records = AppDriver.follow();
        View screen = records.getWindow().getDecorView();
        AbsListView deals = MarketDriver.list(records, R.id.list_view);
        // 200 x 1705.60 = 341120, which is shown as 34.11万.
        MarketDriver.waitShows(screen, "200股", "1650", "34.11万", "+11120.00");
        MarketDriver.waitRows(deals, "买入 | 200(股) | 1650.00(元)");

        // selling more than held is refused by the server; a smaller sale is recorded
        MarketDriver.away(records);
        AppDriver.click(records, R.id.addPortfolio);
        add = AppDriver.follow();
        deal(add, true, "300", "1700");
        // The refusal comes as a toast and the form stays open, so the amount can be changed and
        // sent again.
        AppDriver.waitFor("the refusal", () -> "卖出数量超过持仓数量".equals(MarketDriver.lastToast()));
        ((EditText) add.findViewById(R.id.et_amount)).setText("50");
        AppDriver.click(add, R.id.tv_right);
        AppDriver.waitFor("the sale recorded", add::isFinishing);
        MarketDriver.back(records);
        // 200 - 50 = 150 shares held after the sale, read once the records screen is back in
        // front.
        MarketDriver.waitShows(screen, "150股");
        MarketDriver.waitRows(deals, "卖出 | 50(股) | 1700.00(元)");

        // edit: the buy can't go while the sale needs it; the sale can
        AppDriver.click(records, R.id.tv_right);
        MarketDriver.clickRow(deals, "买入");
        AppDriver.click(records, R.id.delete);
        MarketDriver.confirmDialog();
        // The failure shows as the app's delete_failure string in a toast.
        AppDriver.waitFor("the refusal", () -> records.getString(R.string.delete_failure).equals(MarketDriver.lastToast()));
        // Clicking the buy a second time unselects it, so only the sale is deleted next.
        MarketDriver.clickRow(deals, "买入");
        MarketDriver.clickRow(deals, "卖出");
        AppDriver.click(records, R.id.delete);
        MarketDriver.confirmDialog();
        // With the sale gone, the holding is back to 200.
        MarketDriver.waitShows(screen, "200股");
        assertEquals(Collections.singletonList("SH600519 1 200@1650.00 " + today()), server.state().market.costRecords(u.id));
    }

    @Test
    public void portfolioListSortAndDelete() {
        // Three holdings are seeded with rising dates, which sets the order of their last records.
        MarketFixtures.deal(server.state(), u, "SH600519", 1, 200, 1650, "2024-01-02");
        MarketFixtures.deal(server.state(), u, "SH600036", 1, 1000, 30.5, "2024-01-03");
        MarketFixtures.deal(server.state(), u, "HK00700", 1, 100, 350, "2024-01-04");
        MarketDriver.clickText(main.getWindow().getDecorView(), "我");
        AppDriver.click(main, R.id.item_portfolio);
        PortfolioActivity list = AppDriver.follow();
        // rows renders every adapter row, scrolled away or not. Worked total for 贵州茅台: 200 x
        // (1705.60 - 1650) = 11120, shown as 1.11万; for 招商银行, 2010 total means a quote of 32.51,
        // since 1000 x 32.51 - 1000 x 30.5 = 2010.
        AbsListView holdings = MarketDriver.list(list, R.id.list_view);
        // the stocks in the order of their last record, each valued at its quote
        MarketDriver.waitRows(holdings, "腾讯控股", "招商银行", "贵州茅台");
        // today 100 x (372.80 - 368.20) = 460 up, in all 100 x 372.80 - 35000 = 2280
        MarketDriver.waitRows(holdings, "腾讯控股 | 00700 | 100股 | 460.00 | 2280", "招商银行 | 600036 | 1000股 | 360.00 | 2010",
                "贵州茅台 | 600519 | 200股 | 3520 | 1.11万");

        // edit: 贵州茅台 to the top, 腾讯控股 deleted, the order sent on the way back
        AppDriver.click(list, R.id.tv_right);
        PortfolioEditActivity edit = AppDriver.follow();
        AbsListView rows = MarketDriver.list(edit, R.id.list_view);
        MarketDriver.waitRows(rows, "贵州茅台");
        // totop_panel, inside the row found by its text, moves that stock to the top.
        AppDriver.click(MarketDriver.row(rows, "贵州茅台").findViewById(R.id.totop_panel));
        // Clicking a row selects it for deletion.
        MarketDriver.clickRow(rows, "腾讯控股");
        AppDriver.click(edit, R.id.delete);
        MarketDriver.confirmDialog();
        AppDriver.waitFor("the stock deleted", () -> !MarketDriver.rows(rows).contains("腾讯控股"));
        // The deletion reaches the server at once, while it still holds the stocks in their old
        // order.
        assertEquals(Arrays.asList("SH600036", "SH600519"), server.state().market.costStocks(u.id));
        // Leaving the edit screen sets its result; the list acts on that result once returnResult
        // hands it over.
        AppDriver.click(edit, R.id.tv_left);
        MarketDriver.returnResult(edit, list);
        // The new order reaches the server only after the result has been handed back, so it is
        // polled.
        AppDriver.waitFor("the new order on the server", () -> server.state().market.costStocks(u.id).equals(Arrays.asList("SH600519", "SH600036")));
        String shown = MarketDriver.rows(holdings);
        assertTrue(shown, shown.indexOf("贵州茅台") < shown.indexOf("招商银行") && !shown.contains("腾讯控股"));
    }

    @Test
    public void deletedHoldingsStayDeleted() {
        // One holding only, so deleting it empties the list.
        MarketFixtures.deal(server.state(), u, "SH600036", 1, 1000, 30.5, "2024-01-03");
        MarketDriver.clickText(main.getWindow().getDecorView(), "我");
        AppDriver.click(main, R.id.item_portfolio);
        PortfolioActivity list = AppDriver.follow();
        MarketDriver.waitRows(MarketDriver.list(list, R.id.list_view), "招商银行");
        // the only holding deleted: the edit screen closes by itself
        AppDriver.click(list, R.id.tv_right);
        PortfolioEditActivity edit = AppDriver.follow();
        MarketDriver.clickRow(MarketDriver.list(edit, R.id.list_view), "招商银行");
        AppDriver.click(edit, R.id.delete);
        MarketDriver.confirmDialog();
        // Deleting the only holding closes the edit screen without a further click.
        AppDriver.waitFor("the edit screen to close", edit::isFinishing);
        MarketDriver.returnResult(edit, list);
        // Leaving the list returns to main, so item_portfolio can be clicked again.
        AppDriver.back(list);

        // opened again with no connection: the holdings can't be loaded
        server.stop();
        // The server is already stopped, so this load can only fail.
        AppDriver.click(main, R.id.item_portfolio);
        PortfolioActivity again = AppDriver.follow();
        AbsListView rows = MarketDriver.list(again, R.id.list_view);
        // Waits for either outcome, so a holding that reappears fails the assertion below instead
        // of timing out.
        AppDriver.waitFor("the failed load", () -> again.findViewById(R.id.no_data_layout).isShown() || MarketDriver.rows(rows).contains("招商银行"));
        String shown = MarketDriver.rows(rows);
        assertTrue("the deleted holding is back: " + shown, !shown.contains("招商银行"));
    }

    /**
     * Gives today's date as yyyy-mm-dd, which is LocalDate's toString form, so it matches the date
     * stored for a deal sent today.
     */
    static String today() {
        return java.time.LocalDate.now(java.time.ZoneId.of("GMT+8")).toString(); // the app writes dates in GMT+8
    }
}
