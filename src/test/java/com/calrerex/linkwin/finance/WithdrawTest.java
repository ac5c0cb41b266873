/*
 * Covers withdrawing from the cash account: two requests that stay in process and their list, then
 * the limits the screen and the server enforce. setUp gives the user real-name status and a 500
 * balance; openWithdraw walks from the main screen through the wallet and cash account to the
 * withdraw screen, waiting for the balance on each.
 */
package com.calrerex.linkwin.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.CrashActivity;
import com.calrerex.linkwin.ui.activity.DrawMoneyActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.PayActivity;
import com.calrerex.linkwin.ui.activity.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.FinanceState;
import stubserver.StubServer;
import stubserver.User;

/** Withdrawing cash from the cash account; the request stays in process and is listed. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private StubServer server;
    private User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        user = FinanceDriver.register(server, "13900000071");
        synchronized (server.state()) {
            // sinaAuth 1 marks real-name status, set here with the balance before any screen
            // opens.
            user.sinaAuth = 1;
            server.state().finance.account(user.id).balance = 500;
        }
    }

    @After
    public void tearDown() {
        AppDriver.closeAll();
        server.stop();
    }

    private DrawMoneyActivity openWithdraw() {
        MainActivity main = FinanceDriver.loginMain("13900000071");
        AppDriver.click(main, R.id.item_linkwin);
        WalletActivity wallet = AppDriver.follow();
        AppDriver.click(wallet, R.id.item_wallent);
        CrashActivity cash = AppDriver.follow();
        FinanceDriver.waitShows(cash, "￥500.00");
        AppDriver.click(cash, R.id.item_take_out);
        DrawMoneyActivity draw = AppDriver.follow();
        // The withdraw screen is returned only after it shows the 500.00 balance.
        FinanceDriver.waitShows(draw, "账户余额500.00元");
        return draw;
    }

    @Test
    public void withdrawTwiceAndListTheRequests() throws Exception {
        DrawMoneyActivity draw = openWithdraw();
        ((EditText) draw.findViewById(R.id.handle_price)).setText("120");
        // The withdrawal goes through a pay screen whose URL carries the request.
        AppDriver.click(draw, R.id.confirm_dram);
        Intent pay = AppDriver.nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        String url = FinanceDriver.lastUrl(AppDriver.open(pay));
        assertTrue(url, url.contains("a=drawMoney"));
        // the pay WebView loads the page; under Robolectric the test fetches it as the WebView would
        assertTrue(FinanceDriver.get(url).contains("提现申请已提交"));
        // A second request of 80 reuses the URL with only the amount changed.
        assertTrue(FinanceDriver.get(url.replace("money=120", "money=80")).contains("提现申请已提交"));
        synchronized (server.state()) {
            FinanceState.Account a = server.state().finance.account(user.id);
            // 500 - 120 - 80 leaves 300, and both requests are kept.
            assertEquals(300, a.balance, 1e-9);
            assertEquals(2, a.withdrawals.size());
            // State 0 marks a request still in process.
            assertEquals(0, a.withdrawals.get(0).state);
        }
        String records = FinanceDriver.get(server.baseUrl + "/index.php?m=home&c=finance&a=drawOrderList&count=20&"
                + FinanceDriver.session(server, "13900000071"));
        // The 80 request is listed before the 120 one, so the newest comes first.
        assertTrue(records, records.indexOf("\"price\":80") < records.indexOf("\"price\":120"));
    }

    @Test
    public void withdrawRules() throws Exception {
        DrawMoneyActivity draw = openWithdraw();
        EditText amount = (EditText) draw.findViewById(R.id.handle_price);
        amount.setText("15");
        AppDriver.click(draw, R.id.confirm_dram);
        // 15 is below the minimum of 20, so only a toast answers the tap.
        FinanceDriver.waitToast("提款金额不能低于20");
        // 600 exceeds the 500 balance: the screen warns in place of 提取全部 and disables the button.
        amount.setText("600");
        assertEquals("输入金额超出账户余额", ((TextView) draw.findViewById(R.id.draw_all)).getText().toString());
        assertFalse(draw.findViewById(R.id.confirm_dram).isEnabled());
        // the amount deleted: the balance and 提取全部 are back
        amount.setText("");
        assertEquals("提取全部", ((TextView) draw.findViewById(R.id.draw_all)).getText().toString());
        assertEquals(View.VISIBLE, draw.findViewById(R.id.left_money).getVisibility());
        // The server also refuses 600 when asked directly, and the balance stays 500.
        String over = FinanceDriver.get(server.baseUrl + "/index.php?m=home&c=finance&a=drawMoney&money=600&"
                + FinanceDriver.session(server, "13900000071"));
        assertTrue(over.contains("提取的金额不能超过余额"));
        synchronized (server.state()) {
            assertEquals(500, server.state().finance.account(user.id).balance, 1e-9);
        }
    }
}
