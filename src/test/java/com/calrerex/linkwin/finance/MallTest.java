/*
 * Robolectric tests of the coin mall against a fresh StubServer per test, mixing taps on the app
 * with direct reads and writes of the server's state. openGoods logs in, opens the mall, finds a
 * goods entry in the fetched store HTML and calls the page's JavaScript bridge the way the page
 * script would, leaving the mall activity in a field for later steps. The first test redeems goods
 * through the confirm form, then cancels the order and deletes it from the order list. The second
 * checks what the detail page and the shop endpoints refuse. Every access through server.state()
 * is synchronized on that state object.
 */
package com.calrerex.linkwin.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.logic.AndroidInterFaceForJs;
import com.calrerex.linkwin.ui.activity.BuyConfirmActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.OrderDetailActivity;
import com.calrerex.linkwin.ui.activity.OrderListActivity;
import com.calrerex.linkwin.ui.activity.ProductDetailActivity;
import com.calrerex.linkwin.ui.activity.ShoppingMallAcitvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.FinanceState;
import stubserver.StubServer;
import stubserver.User;

/** Redeeming goods in the coin mall, and the orders: detail, cancel, list, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = FinanceDriver.TALL)
public class MallTest {
    private StubServer server;
    private User user;
    /**
     * Set by openGoods and kept so the first test can tap the mall's order button after the order
     * detail screen has finished.
     */
    private ShoppingMallAcitvity mall;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The same phone number is used later to log in, read the SMS code and build the session.
        user = FinanceDriver.register(server, "13900000091");
    }

    @After
    public void tearDown() {
        AppDriver.closeAll();
        server.stop();
    }

    /** Opens the mall and taps the goods on the store page, as its script would. */
    private ProductDetailActivity openGoods(String title) throws Exception {
        MainActivity main = FinanceDriver.loginMain("13900000091");
        AppDriver.click(main, R.id.item_shopping_mall);
        mall = AppDriver.follow();
        String store = FinanceDriver.lastUrl(mall);
        // The mall's WebView must have loaded the store page; the URL is the assertion message so
        // a failure shows where it went instead.
        assertTrue(store, store.endsWith("/pages/store.html"));
        // Captures the data-goods attribute of the element whose text is exactly the title; the
        // title goes into the pattern unquoted, so it must hold no regex metacharacters.
        Matcher goods = Pattern.compile("data-goods=\"([^\"]*)\">" + title + "<").matcher(FinanceDriver.get(store));
        assertTrue(goods.find());
        // Robolectric's WebView runs no page script, so the test takes the bridge object
        // registered as webViewObj from the shadow and calls it itself.
        AndroidInterFaceForJs page = (AndroidInterFaceForJs) shadowOf((WebView) mall.findViewById(R.id.webview))
                .getJavascriptInterface("webViewObj");
        final TextView coins = (TextView) mall.findViewById(R.id.linkwin_money);
        // The goods are opened only after the coin count has text, so the mall has loaded the
        // account first.
        AppDriver.waitFor("the coins", () -> coins.getText().length() > 0);
        // The attribute value arrives HTML-escaped; only &quot; is turned back into a quote before
        // it is handed to the bridge.
        page.gotoProductDetail(goods.group(1).replace("&quot;", "\""));
        return AppDriver.follow();
    }

    @Test
    public void redeemThenCancelAndDeleteAnOrder() throws Exception {
        synchronized (server.state()) {
            // 1000 coins cover the 300-coin book below; the seeded order for goods 3 becomes index
            // 0 of the order list, so the redeemed one is index 1.
            server.state().finance.account(user.id).credit("购买盈币", 1000, "在线支付");
            server.state().finance.order(user.id, "3", 1);
        }
        ProductDetailActivity goods = openGoods("股票入门书");
        assertEquals("兑换", ((TextView) goods.findViewById(R.id.confirm_commit)).getText().toString());
        // With enough coins the button reads 兑换 and the price shows as 300个.
        assertEquals("300个", ((TextView) goods.findViewById(R.id.pay_count)).getText().toString());
        AppDriver.click(goods, R.id.confirm_commit);

        BuyConfirmActivity confirm = AppDriver.follow();
        ((EditText) confirm.findViewById(R.id.goods_receive_people)).setText("张三");
        ((EditText) confirm.findViewById(R.id.goods_contact_phone)).setText("13900000091");
        AppDriver.click(confirm, R.id.goods_address);
        // Tapping the address field opens a region popup; its confirm button accepts the region it
        // offers.
        AppDriver.click(FinanceDriver.popup().getContentView().findViewById(R.id.dialog_sure));
        ((EditText) confirm.findViewById(R.id.goods_detail_address)).setText("人民路1号");
        AppDriver.click(confirm, R.id.get_check_code);
        // A one-element array lets the lambda hand the code out of the wait.
        final String[] code = new String[1];
        AppDriver.waitFor("the SMS code", () -> {
            synchronized (server.state()) {
                code[0] = server.state().smsCode("13900000091");
            }
            return code[0] != null;
        });
        ((EditText) confirm.findViewById(R.id.goods_check_code)).setText(code[0]);
        AppDriver.click(confirm, R.id.confirm_commit);
        // the loading dialog of the request shows first; the order dialog is the one with 确定
        AppDriver.waitFor("the order dialog", () -> FinanceDriver.dialog() != null && FinanceDriver.dialog().isShowing()
                && FinanceDriver.dialog().findViewById(R.id.dialog_sure) != null);
        FinanceDriver.confirm();

        OrderDetailActivity detail = AppDriver.follow();
        FinanceDriver.waitShows(detail, "待支付");
        // The detail shows the goods name, receiver, address, quantity X1 and price 300.
        for (String text : new String[]{"股票入门书", "张三", "人民路1号", "X1", "300"}) {
            assertTrue(text, FinanceDriver.shows(detail.getWindow().getDecorView(), text));
        }
        FinanceState.ShopOrder order;
        synchronized (server.state()) {
            // Index 1 is the new order because index 0 was seeded in the setup block.
            order = server.state().finance.orders.get(1);
            assertEquals("1", order.goodsId);
            assertEquals(300, order.price);
            // A pay state of 20 goes with the 待支付 label awaited above.
            assertEquals(20, order.payState);
        }
        AppDriver.click(detail, R.id.cancel_order);
        FinanceDriver.confirm();
        AppDriver.waitFor("the cancel", detail::isFinishing);
        synchronized (server.state()) {
            // After the cancel the same order object holds pay state 10, the state the list shows
            // as 已取消.
            assertEquals(10, order.payState);
        }

        // The detail screen is gone, so the order list is opened from the mall kept in the field.
        AppDriver.click(mall, R.id.watch_order);
        OrderListActivity orders = AppDriver.follow();
        FinanceDriver.waitShows(orders, "已取消");
        // The seeded order still shows 待支付 beside the cancelled one.
        assertTrue(FinanceDriver.shows(orders.getWindow().getDecorView(), "待支付"));
        AppDriver.click(FinanceDriver.shown(orders.getWindow().getDecorView(), R.id.delete_icon));
        FinanceDriver.confirm();
        FinanceDriver.waitToast("已删除");
        synchronized (server.state()) {
            // Only the cancelled order is marked deleted; the seeded order at index 0 stays.
            assertTrue(order.deleted);
            assertFalse(server.state().finance.orders.get(0).deleted);
        }
    }

    @Test
    public void mallRules() throws Exception {
        FinanceState.ShopOrder pending;
        synchronized (server.state()) {
            // 300 coins are not enough for the cup, so its button reads 盈币不足 and is disabled.
            server.state().finance.account(user.id).credit("购买盈币", 300, "在线支付");
            pending = server.state().finance.order(user.id, "3", 1);
        }
        ProductDetailActivity goods = openGoods("定制保温杯");
        TextView redeem = (TextView) goods.findViewById(R.id.confirm_commit);
        assertEquals("盈币不足", redeem.getText().toString());
        assertFalse(redeem.isEnabled());

        // The session string is appended to each form body below.
        String session = FinanceDriver.session(server, "13900000091");
        // The server refuses the order for lack of coins too, not only the disabled button.
        assertTrue(FinanceDriver.post(server, "shop", "addOrder", session + "&product_id=2&num=1&user_name=张三"
                + "&user_phone=13900000091&address=人民路1号&p_code=000000").contains("盈币不足"));
        // A code that was never sent is refused as wrong or expired.
        assertTrue(FinanceDriver.post(server, "shop", "addOrder", session + "&product_id=3&num=1&p_code=000000")
                .contains("验证码错误或已过期"));
        assertTrue(FinanceDriver.post(server, "shop", "delOrder", session + "&id=" + pending.id).contains("该订单不能删除"));
        // The pending order cannot be deleted but can be cancelled once; a second cancel is
        // refused.
        assertTrue(FinanceDriver.post(server, "shop", "cancelOrder", session + "&id=" + pending.id).contains("\"code\":0"));
        assertTrue(FinanceDriver.post(server, "shop", "cancelOrder", session + "&id=" + pending.id).contains("该订单不能取消"));
        synchronized (server.state()) {
            // None of the refused posts created an order, and the cancel left the pending order at
            // pay state 10.
            assertEquals(1, server.state().finance.orders.size());
            assertEquals(10, pending.payState);
        }
    }
}
