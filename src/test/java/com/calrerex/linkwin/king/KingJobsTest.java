/*
 * End-to-end Robolectric tests of the simulated-trading contest, each run against a stub server
 * started fresh for it and driven through King's helpers the way a user taps. A test opens tab 3,
 * registers one or more users, trades, and may move a stock's price through the server's market.
 * It then checks what the screens show and what the server recorded. The server-state checks that
 * use a synchronized block lock server.state(), the object King's SMS code lookup also locks.
 * Setup starts the server and teardown closes every screen before stopping it, so no test depends
 * on another's users, accounts or orders.
 */
package com.calrerex.linkwin.king;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.ServerUrls;
import com.calrerex.linkwin.ui.activity.ChoiceCardActivity;
import com.calrerex.linkwin.ui.activity.KingShareActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MyImitateTradeActivity;
import com.calrerex.linkwin.ui.activity.MyImitateTradeDetailActivity;
import com.calrerex.linkwin.ui.activity.RewardMoneyActivity;
import com.calrerex.linkwin.ui.activity.StockTradeActivity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.ShareAction;
import com.calrerex.linkwin.ui.custom_ui.TabChange;
import com.calrerex.linkwin.ui.custom_ui.TabChangeEx;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SimAccount;
import stubserver.StubServer;

/** The jobs of the simulated-trading contest (tab 3, 股王), each from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class KingJobsTest {
    /**
     * Replaced before every test, so each test sees only the users and trades it makes itself.
     */
    private StubServer server;

    @Before
    public void up() throws Exception {
        // A fresh server per test is why the first user each test registers is always checked as
        // 10001, and the second as 10002.
        server = StubServer.start();
    }

    @After
    public void down() {
        // Screens are closed while the server still runs, and only then is the server stopped.
        AppDriver.closeAll();
        server.stop();
    }

    /** Two players trade, the market moves, and the rankings of tab 3 list them by profit. */
    @Test
    public void contestRankings() throws Exception {
        MainActivity main = King.openTab();
        assertTrue(King.rulesPage(main, R.id.king_rules).contains("股王A股模拟大赛规则"));
        // The first registration of this server: the player checked below as 用户10001, buying 10000
        // shares at the market.
        MyImitateTradeActivity account = King.newAccount(server, main, "13800000001");
        King.buy(account, "600000", 10000, null);

        // King.register leaves the app logged in as this second user (10002), so the account
        // opened next and its 600519 buy are that player's.
        King.register(server, "13800000002");
        account = King.account(main);
        King.buy(account, "600519", 100, null);
        // Sets a trade on SH600000 at 7.50 in the stub market; this price move is what gives
        // player 10001 a profit.
        server.state().market.trade("SH600000", 7.50, 100);

        // Tapping the tab that is already open reloads its rankings; waitFor then polls, because
        // the list fills in after the reply arrives.
        AppDriver.click(((TabChange) main.findViewById(R.id.tab_change)).getTabView(3)); // tapped again: refresh
        AppDriver.waitFor("both players ranked", () -> King.ranked(0).size() == 2);
        assertEquals(Arrays.asList("用户10001", "用户10002"), King.ranked(0));

        // Switches the contest to Hong Kong shares; the rules page it opens differs in its title
        // from the A-share one.
        AppDriver.click(((TabChangeEx) King.tab(main).findViewById(R.id.tab_list)).getTabView(1)); // 港股
        assertTrue(King.rulesPage(main, R.id.king_rules).contains("股王港股模拟大赛规则"));
        // Still logged in as 10002, so only that user holds a Hong Kong position, and the HK
        // ranking lists just that one name.
        account = King.account(main);
        King.buy(account, "00700", 100, null);
        AppDriver.click(((TabChange) main.findViewById(R.id.tab_change)).getTabView(3));
        AppDriver.waitFor("the HK player ranked", () -> King.ranked(1).size() == 1);
        assertEquals(Arrays.asList("用户10002"), King.ranked(1));
        synchronized (server.state()) {
            // The 0 passed here is the same contest index as ranked(0), the A-share list. A profit
            // of 2600 on 10000 shares is 0.26 a share after the move to 7.50, the same 0.26 the
            // results test gets as 260.00 on 1000 shares.
            assertEquals(10000, server.state().simulate.account(0, 10001).positions.get("SH600000").volume);
            assertEquals(2600, server.state().simulate.account(0, 10001).profit(server.state()), 0.001);
        }
    }

    /**
     * 我的成绩 of the account screen is the page of the logged-in user's A-share account; 分享 hands on
     * those figures with the link to the record the server keeps, and that link shows them.
     */
    @Test
    public void myResultsPageAndShare() throws Exception {
        MainActivity main = King.openTab();
        MyImitateTradeActivity account = King.newAccount(server, main, "13800000005");
        King.buy(account, "600000", 1000, null);
        server.state().market.trade("SH600000", 7.50, 100);
        AppDriver.click(account, R.id.my_scores);
        KingShareActivity results = AppDriver.follow();
        // 1000 shares gain 260.00 at 0.26 each; 1000260.00 is 260.00 over 1000000, and 260 /
        // 1000000 is 0.026%, shown rounded as 0.03%.
        String figures = "总资产 1000260.00 元，总收益 260.00 元（0.03%）";
        String page = King.page(results.getIntent().getStringExtra("url"));
        assertTrue(page, page.contains("用户10001 的A股模拟交易") && page.contains(figures));

        // Cleared so that get(0) further down is the share this test makes and nothing left over
        // in the shared list.
        ShareAction.SHARED.clear();
        // Each poll taps 分享 again, because a tap made while the screen is still initialising opens
        // no sheet; the sleep spaces the retries a second apart.
        AppDriver.waitFor("the share sheet", () -> { // 分享; while it says 正在初始化, again a second later
            AppDriver.click(results, R.id.tv_right);
            PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (sheet != null && sheet.isShowing()) return true;
            Thread.sleep(1000);
            return false;
        });
        AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wx_click));
        AppDriver.waitFor("the share", () -> !ShareAction.SHARED.isEmpty());
        ShareAction shared = ShareAction.SHARED.get(0);
        assertEquals("用户10001 的A股模拟交易", shared.getTitle());
        assertTrue(shared.getText(), shared.getText().startsWith(figures));
        // record_id=1: the first record this fresh server keeps, so the link reopens the same
        // figures, as checked below.
        assertEquals(ServerUrls.getKingShareUrl() + "?record_id=1", shared.getTargetUrl());
        page = King.page(shared.getTargetUrl());
        assertTrue(page, page.contains("用户10001 的A股模拟交易") && page.contains(figures));

        // the page keeps the bridge (webViewObj); a link it follows to another site does not get it
        WebView web = (WebView) results.findViewById(R.id.webview);
        // Registered under webViewObj while the results page is loaded; the next two lines show a
        // link to another site removes it.
        assertNotNull(shadowOf(web).getJavascriptInterface("webViewObj"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/");
        assertNull(shadowOf(web).getJavascriptInterface("webViewObj"));
    }

    /** My account lists its pending order, position and history; an order is cancelled; a reset costs coins. */
    @Test
    public void myAccount() {
        MainActivity main = King.openTab();
        MyImitateTradeActivity account = King.newAccount(server, main, "13800000003");
        King.buy(account, "600000", 1000, null);
        // At the market, so it fills at once: 100 shares that cost 170560 (1705.60 each), shown
        // below as 17.06万.
        King.buy(account, "600519", 100, null);
        // A limit buy at 10.50 stays pending, so it appears under 当前委托 with the amount 2100 (200 ×
        // 10.50).
        King.buy(account, "000001", 200, "10.50");
        ViewGroup positions = King.positions(account);
        AppDriver.waitFor("the position", () -> AppDriver.shows(positions, "浦发银行(600000)"));
        // Selling all 1000 shares closes the 600000 position, which then moves to the history
        // (历史持仓) with a 平仓时间.
        King.trade(King.openTrade(positions, "浦发银行(600000)", R.id.position_sell), null, 1000, null);
        account.finish(); // back, and in again: a trade reloads positions and orders, an opening the history too
        account = King.account(main);
        ViewGroup list = King.positions(account);
        AppDriver.waitFor("the history", () -> AppDriver.shows(list, "历史持仓(1)"));
        assertTrue(AppDriver.shows(list, "当前委托(1)") && AppDriver.shows(King.row(list, "平安银行(000001)"), "2100"));
        assertTrue(AppDriver.shows(list, "当前持仓(1)") && AppDriver.shows(King.row(list, "贵州茅台(600519)"), "17.06万"));
        assertTrue(AppDriver.shows(King.row(list, "浦发银行(600000)"), "平仓时间"));

        // The pending order's row uses the same position_detail button for 撤单; King.confirm taps
        // the dialog that follows.
        AppDriver.click(King.row(list, "平安银行(000001)").findViewById(R.id.position_detail)); // 撤单
        King.confirm();
        AppDriver.waitFor("the order cancelled", () -> !AppDriver.shows(list, "当前委托"));
        synchronized (server.state()) {
            SimAccount a = server.state().simulate.account(0, 10001);
            assertTrue(a.orders.isEmpty());
            // After the 600000 round trip nets out and the cancelled order frees its money, only
            // the 170560 held in 600519 remains out of the capital.
            assertEquals(SimAccount.CAPITAL - 170560, a.cash, 0.001);
        }

        AppDriver.click(account, R.id.iv_set); // reset, for 5 coins the user doesn't have
        King.confirm();
        AppDriver.waitFor("the offer to recharge", () -> AppDriver.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值"));
        // dialog_sure on the recharge offer opens the pay page, which the next line checks loads
        // the coin URL.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure)); // the pay page buys coins
        assertEquals(ServerUrls.getCoinUrl(), shadowOf((WebView) AppDriver.follow().findViewById(R.id.webview)).getLastLoadedUrl());
        synchronized (server.state()) {
            // Credits coins on the server directly, standing in for a payment, so the second reset
            // can go through.
            server.state().finance.account(10001).credit("购买盈币", 8, "在线支付");
        }
        AppDriver.click(account, R.id.iv_set);
        King.confirm();
        AppDriver.waitFor("the reset", () -> "股票账户初始化成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state()) {
            SimAccount a = server.state().simulate.account(0, 10001);
            assertTrue(a.positions.isEmpty() && a.closed.isEmpty());
            assertEquals(SimAccount.CAPITAL, a.cash, 0.001);
            // 8 coins credited, less the 5 that the reset costs, leaves 3.
            assertEquals(3, server.state().finance.account(10001).coins());
        }
    }

    /** Buy, then a limit sell that fills when the price reaches it; too big a buy or sell gets the screen's own message. */
    @Test
    public void buyAndSell() {
        MainActivity main = King.openTab();
        MyImitateTradeActivity account = King.newAccount(server, main, "13800000004");
        // 500 shares at 1705.60 cost 852800 of the capital, leaving the 147200 the later comment
        // gives.
        King.buy(account, "600519", 500, null);
        ViewGroup list = King.positions(account);
        AppDriver.waitFor("the position", () -> AppDriver.shows(list, "贵州茅台(600519)"));

        // a stock picked, then its code deleted: the buy asks for a stock again
        StockTradeActivity cleared = King.openTrade(account.findViewById(R.id.buy_stock));
        EditText code = (EditText) cleared.findViewById(R.id.buy_input);
        // The code is set first and the quote awaited, so that clearing the field afterwards tests
        // a cleared pick and not an empty form.
        code.setText("600000");
        AppDriver.waitFor("the stock's quote", () -> ((EditText) cleared.findViewById(R.id.buy_num_input)).getHint() != null);
        code.setText("");
        King.order(cleared, null, 100, null);
        assertEquals("请选择股票！", ShadowToast.getTextOfLatestToast());
        cleared.finish();

        StockTradeActivity buy = King.openTrade(list, "贵州茅台(600519)", R.id.position_buy);
        // 147200 is less than one 100-share lot at 1705.60 (170560), so the hint reads 可买0股 and
        // the order is refused.
        King.order(buy, null, 100, null); // 147200 left: not a lot of 170560
        assertEquals("可买0股", ((EditText) buy.findViewById(R.id.buy_num_input)).getHint().toString());
        assertEquals("买入的股票必须是100的倍数", ShadowToast.getTextOfLatestToast());
        buy.finish();

        // A limit sell at 1800 for all 500 shares; it only waits as an order, because the price
        // has not yet reached the limit.
        King.trade(King.openTrade(list, "贵州茅台(600519)", R.id.position_sell), null, 500, "1800");
        AppDriver.waitFor("the sell order", () -> AppDriver.shows(list, "当前委托(1)"));
        StockTradeActivity sell = King.openTrade(list, "贵州茅台(600519)", R.id.position_sell);
        King.order(sell, null, 100, null); // all 500 are in the order
        assertEquals("可卖0股", ((EditText) sell.findViewById(R.id.buy_num_input)).getHint().toString());
        assertEquals("当前没有可卖股数", ShadowToast.getTextOfLatestToast());
        sell.finish();

        // A trade at 1810 reaches the 1800 limit, and the refresh then shows the order filled.
        server.state().market.trade("SH600519", 1810, 100);
        AppDriver.click(account, R.id.iv_refresh);
        AppDriver.waitFor("the order filled", () -> !AppDriver.shows(list, "贵州茅台"));
        synchronized (server.state()) {
            SimAccount a = server.state().simulate.account(0, 10001);
            assertTrue(a.positions.isEmpty() && a.orders.isEmpty());
            // The credit is 500 × 1810 = 905000, the trade price rather than the 1800 limit,
            // against the 852800 paid.
            assertEquals(SimAccount.CAPITAL - 500 * 1705.6 + 500 * 1810, a.cash, 0.001);
        }
    }

    /** The detail of an open position and of a closed one: their figures and their fills. */
    @Test
    public void stockDetails() {
        MainActivity main = King.openTab();
        MyImitateTradeActivity account = King.newAccount(server, main, "13800000005");
        King.buy(account, "600000", 1000, null);
        King.buy(account, "000001", 300, null);
        ViewGroup positions = King.positions(account);
        AppDriver.waitFor("the positions", () -> AppDriver.shows(positions, "平安银行(000001)"));
        // A second buy on the open position: 1000 + 500 = 1500 shares over two fills, which is
        // what the detail screen counts below.
        King.trade(King.openTrade(positions, "浦发银行(600000)", R.id.position_buy), null, 500, null);
        // Selling all 300 closes the 000001 position, so its detail screen shows the buy and the
        // sell as two fills.
        King.trade(King.openTrade(positions, "平安银行(000001)", R.id.position_sell), null, 300, null);
        account.finish();
        account = King.account(main);
        ViewGroup list = King.positions(account);
        AppDriver.waitFor("the history", () -> AppDriver.shows(list, "历史持仓(1)"));

        AppDriver.click(King.row(list, "浦发银行(600000)").findViewById(R.id.position_detail)); // 成交明细
        MyImitateTradeDetailActivity hold = AppDriver.follow();
        ViewGroup fills = ((PullToRefreshListView) hold.findViewById(R.id.listview)).getRefreshableView();
        AppDriver.waitFor("the position's fills", () -> King.fills(fills) == 2);
        assertTrue(AppDriver.shows(hold.findViewById(R.id.stock_header), "浦发银行"));
        // 10860 is 1500 shares × 7.24.
        assertTrue(AppDriver.shows(fills, "1500") && AppDriver.shows(fills, "10860")); // shares, market value
        hold.finish();

        AppDriver.click(King.row(list, "平安银行(000001)").findViewById(R.id.position_detail));
        MyImitateTradeDetailActivity closed = AppDriver.follow();
        ViewGroup closedFills = ((PullToRefreshListView) closed.findViewById(R.id.listview)).getRefreshableView();
        AppDriver.waitFor("the closed position's fills", () -> King.fills(closedFills) == 2);
        // 3231 paid for 300 shares is 10.77 a share.
        assertTrue(AppDriver.shows(closedFills, "3231") && AppDriver.shows(closedFills, "10.77")); // bought, average price
    }

    /** From the prize transfer, after the real-name check, two cards are bound (a bank picked for each), one deleted, one picked. */
    @Test
    public void bankCards() {
        MainActivity main = King.openTab();
        MyImitateTradeActivity account = King.newAccount(server, main, "13800000006");
        // Waits for the account figures before tapping the prize-cash row.
        AppDriver.waitFor("the account", () -> AppDriver.shows(account.findViewById(R.id.listview), "可提现金额"));
        AppDriver.click(account, R.id.available_draw_money_layout);
        RewardMoneyActivity reward = AppDriver.follow();
        AppDriver.click(reward, R.id.select_bank);
        Intent choose = AppDriver.nextStarted();
        ChoiceCardActivity cards = AppDriver.open(choose);

        // The first 添加银行卡 tap happens inside realName; after the check, addCard takes the next
        // started screen as the card form.
        King.realName(cards);
        King.addCard(cards, "中国工商银行", "6222020200112233445");
        // The second card needs its own 添加银行卡 tap, since addCard only takes a screen that has
        // already been started.
        AppDriver.click(cards, R.id.add_card);
        King.addCard(cards, "招商银行", "6225880155667788");
        ListView list = (ListView) cards.findViewById(R.id.list_view);
        // A row shows the last four digits of each card number, which is what this test looks for.
        AppDriver.waitFor("both cards", () -> AppDriver.shows(list, "3445") && AppDriver.shows(list, "7788"));

        // Deleting through the swipe menu leaves only the 招商银行 card, which is then picked and
        // handed back to the prize screen.
        King.swipeMenu(list, "中国工商银行");
        AppDriver.waitFor("the card deleted", () -> !AppDriver.shows(list, "中国工商银行"));
        King.tapRow(list, "招商银行");
        King.returnResult(reward, choose, cards);
        assertTrue(AppDriver.shows(reward.findViewById(R.id.bank_name), "招商银行"));
        synchronized (server.state()) {
            assertEquals(1, server.state().simulate.cards(10001).size());
            // The one card left on the server carries the bank code of the bank that was picked.
            assertEquals("CMB", server.state().simulate.cards(10001).get(0).get("pcode"));
        }
    }

    /** Profit makes prize cash; a part too big is refused, the rest goes to a bound card and is listed. */
    @Test
    public void prizeCash() {
        MainActivity main = King.openTab();
        MyImitateTradeActivity account = King.newAccount(server, main, "13800000007");
        King.buy(account, "600000", 60000, null);
        // 60000 shares at 0.26 gain 15600 at 7.50; at 9.00 the gain is 1.76 a share, 105600, and
        // 0.02% of that is 21.12.
        server.state().market.trade("SH600000", 9.00, 100); // +105600: 0.02% of it is prize cash
        AppDriver.click(account, R.id.iv_refresh);
        AppDriver.waitFor("the prize cash", () -> AppDriver.shows(account.findViewById(R.id.available_draw_money), "21.12"));
        AppDriver.click(account, R.id.available_draw_money_layout);
        RewardMoneyActivity reward = AppDriver.follow();
        AppDriver.click(reward, R.id.select_bank);
        Intent choose = AppDriver.nextStarted();
        ChoiceCardActivity cards = AppDriver.open(choose);
        King.realName(cards);
        King.addCard(cards, "中国银行", "6216610200016587010");
        ListView list = (ListView) cards.findViewById(R.id.list_view);
        AppDriver.waitFor("the card", () -> AppDriver.shows(list, "7010"));
        King.tapRow(list, "中国银行");
        King.returnResult(reward, choose, cards);

        ((EditText) reward.findViewById(R.id.input_draw_money)).setText("30");
        AppDriver.click(reward, R.id.draw_out);
        assertEquals("可提现金不足", ShadowToast.getTextOfLatestToast());
        ((EditText) reward.findViewById(R.id.input_draw_money)).setText("21");
        AppDriver.click(reward, R.id.draw_out);
        King.confirm();
        AppDriver.waitFor("the records", () -> AppDriver.shows(reward.findViewById(R.id.viewpager), "待审核"));
        assertTrue(AppDriver.shows(reward.findViewById(R.id.viewpager), "21.00"));
        assertEquals("0.12", ((TextView) reward.findViewById(R.id.available_draw_money)).getText().toString());
        synchronized (server.state()) {
            // The server keeps one transfer for the whole 21, and the refused 30 left no record.
            assertEquals(1, server.state().simulate.account(0, 10001).transfers.size());
            assertEquals(21, server.state().simulate.account(0, 10001).transferred, 0.001);
        }
    }
}
