/*
 * Covers a manager starting a product: the form's checks, the stake popup, the pay page that takes
 * no money, and the product the server stores under review. openForm gives a new user real-name
 * status and the right to manage, logs in and opens the form from the My finance title bar. The
 * second test checks that picking the earliest stop date for a 180-day period leaves the default
 * start date as it was.
 */
package com.calrerex.linkwin.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.PayActivity;
import com.calrerex.linkwin.ui.activity.StartFinanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.TimeZone;

import stubserver.FinanceState;
import stubserver.StubServer;
import stubserver.User;

/** A manager starts a product; it waits under review for his stake, whose pay page takes no money. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = FinanceDriver.TALL)
public class StartProductTest {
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

    /** A new manager (real name checked, allowed to start products) opens 发起理财 of my finance. */
    private StartFinanceActivity openForm(User u) {
        synchronized (server.state()) {
            // Both flags must be set before login for the title bar to offer 发起理财.
            u.sinaAuth = 1;
            u.fState = 1;
        }
        MainActivity main = FinanceDriver.loginMain(u.phone);
        View page = FinanceDriver.myFinance(main);
        TextView start = (TextView) page.findViewById(R.id.title_bar).findViewById(R.id.tv_right);
        assertEquals("发起理财", start.getText().toString());
        AppDriver.click(start);
        return AppDriver.follow();
    }

    @Test
    public void managerStartsAProductUpToThePayPage() throws Exception {
        User u = FinanceDriver.register(server, "13900000021");
        StartFinanceActivity form = openForm(u);

        AppDriver.click(form, R.id.confirm_commit);
        // With an empty form the product name is the first field asked for.
        FinanceDriver.waitToast("请输入产品名称");
        ((EditText) form.findViewById(R.id.et_product_name)).setText("稳中求进一号");
        ((EditText) form.findViewById(R.id.et_product_introduce)).setText("以大盘蓝筹为主，控制仓位。");
        // The default start date is read here and later compared with the stored product.
        String startDay = ((TextView) form.findViewById(R.id.finance_start_date_value)).getText().toString();
        AppDriver.click(form, R.id.confirm_commit);
        AppDriver.waitFor("the start popup", () -> FinanceDriver.popup() != null && FinanceDriver.popup().isShowing());
        View popup = FinanceDriver.popup().getContentView();
        // The stake shown, 25000, is 5% of the 500000 expected money asserted below.
        assertEquals("25000", ((TextView) popup.findViewById(R.id.start_buy_money)).getText().toString());
        AppDriver.click(popup.findViewById(R.id.sure_to_buy));

        // The started intent is taken unopened so its target class can be checked before the pay
        // screen is opened.
        Intent pay = AppDriver.nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        String url = FinanceDriver.lastUrl(AppDriver.open(pay));
        // The pay page says 未支付 and moves no money.
        assertTrue(FinanceDriver.get(url).contains("未支付"));
        synchronized (server.state()) {
            FinanceState f = server.state().finance;
            // The product just started is the last one the server holds.
            FinanceState.Product p = f.products().get(f.products().size() - 1);
            assertEquals("稳中求进一号", p.name);
            assertEquals(u.id, p.managerId);
            assertEquals(500000, p.expectMoney, 0);
            assertEquals(60, p.duration);
            assertEquals(startDay, p.start.toString());
            assertEquals(25000, p.stake.money, 0);
            assertFalse(p.stake.paid);
            // The product stays under review while its stake is unpaid.
            assertEquals(FinanceState.UNDER_REVIEW, f.state(p));
            // The pay URL names the stake by its id after an I.
            assertTrue(url, url.contains("/pages/pay/I" + p.stake.id + ".html?"));
        }
    }

    @Test
    public void earliestStopDateOfA180DayPeriodKeepsTheStart() throws Exception {
        StartFinanceActivity form = openForm(FinanceDriver.register(server, "13900000022"));
        String startDay = ((TextView) form.findViewById(R.id.finance_start_date_value)).getText().toString();
        AppDriver.click(form, R.id.finance_period);
        // The period popup offers 180天; picking it changes the allowed stop dates.
        FinanceDriver.clickText(FinanceDriver.popup().getContentView(), "180天");
        AppDriver.click(form, R.id.finance_stop_date);
        // the earliest day the picker allows (a day in China time, as the app counts them)
        DatePickerDialog picker = (DatePickerDialog) FinanceDriver.dialog();
        // The minimum date is read in GMT+8 so year, month and day match the app's day.
        Calendar min = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        min.setTimeInMillis(picker.getDatePicker().getMinDate());
        picker.updateDate(min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH));
        // The positive button applies the date and lets the form recompute the start.
        AppDriver.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // the start goes back by the period, to no earlier than tomorrow
        assertEquals(startDay, ((TextView) form.findViewById(R.id.finance_start_date_value)).getText().toString());
    }
}
