/*
 * Drives the app against a stub server through one price-alert round trip for a stock: log in,
 * open the stock from the list, set a rise and a fall alert, then reopen the alerts and switch the
 * rise alert off. Each save is checked twice: on screen, by the alert screen finishing, and in the
 * server state, looked up by the user's id and the code SH600519. The server is started fresh
 * before each test and stopped only after the app's screens are closed.
 */
package com.calrerex.linkwin.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MarketRemindActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.MarketFixtures;
import stubserver.StubServer;
import stubserver.User;

/** Price alerts on a stock: set, change, switch off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MarketDriver.SCREEN)
public class PriceAlertTest {

    /**
     * A new stub server for each test; its state() is where the account is made and where the
     * saved alerts are read back.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        // The screens are closed first, while the server they talk to is still up.
        AppDriver.closeAll();
        server.stop();
    }

    /** Opens the alerts of the stock detail shown. */
    static MarketRemindActivity openAlerts(Activity detail) {
        // Shared by both openings in the test; waiting for the stock name and the 1705.60 last
        // price means the caller gets an alert screen whose quote has loaded.
        MarketDriver.clickText(detail.getWindow().getDecorView(), "提醒");
        MarketRemindActivity alerts = AppDriver.follow();
        MarketDriver.waitShows(alerts.getWindow().getDecorView(), "贵州茅台", "1705.60");
        return alerts;
    }

    @Test
    public void setChangeAndSwitchOffAlerts() {
        // The account exists on the server before the app starts, so the login below can match it;
        // u.id is the key for the alert lookups later.
        User u = MarketFixtures.account(server.state(), "13800000106", "secret1");
        MainActivity main = AppDriver.startMain();
        View root = main.getWindow().getDecorView();
        MarketDriver.waitShows(root, "贵州茅台");
        AppDriver.click(main, R.id.login_tip);
        // The login tip starts the login screen, and nextStarted hands that screen to the login
        // helper.
        MarketDriver.login(AppDriver.nextStarted(), "13800000106", "secret1");
        MarketDriver.clickRow(MarketDriver.list(root, R.id.list_view), "贵州茅台");
        Activity detail = AppDriver.follow();
        MarketDriver.waitShows(detail.getWindow().getDecorView(), "1705.60");

        MarketRemindActivity alerts = openAlerts(detail);
        // The rise switch is turned on before a price is typed; 1700 is below the 1705.60 last
        // price, so the save that follows is expected to be refused.
        MarketDriver.toggle(alerts, R.id.tb_up_over_price_on);
        ((EditText) alerts.findViewById(R.id.et_up_over_price)).setText("1700");
        AppDriver.click(alerts, R.id.tv_right);
        // a rise alert below the last price is refused, by the app itself
        assertEquals(alerts.getString(R.string.market_remind_hint_wrong_up_over_price), MarketDriver.lastToast());
        ((EditText) alerts.findViewById(R.id.et_up_over_price)).setText("1800");
        // With the rise alert now at 1800 above the last price and the fall alert at 1600 below
        // it, the second save is expected to pass and close the screen.
        MarketDriver.toggle(alerts, R.id.tb_down_blow_price_on);
        ((EditText) alerts.findViewById(R.id.et_down_blow_price)).setText("1600");
        AppDriver.click(alerts, R.id.tv_right);
        // The screen finishing is taken as the sign that the save went through.
        AppDriver.waitFor("the alerts saved", alerts::isFinishing);
        // The stored prices go through Number with a 0.001 tolerance, so they match whether the
        // server keeps them as integers or doubles; the on flags are compared as the integer 1.
        Map<String, Object> set = server.state().market.remind(u.id, "SH600519");
        assertEquals(1800.0, ((Number) set.get("upto")).doubleValue(), 0.001);
        assertEquals(1, set.get("upto_on"));
        assertEquals(1600.0, ((Number) set.get("downto")).doubleValue(), 0.001);
        assertEquals(1, set.get("downto_on"));

        // opened again, the alerts read back from the server; the rise alert goes off
        alerts = openAlerts(detail);
        // A final copy for the lambdas, because alerts is reassigned above.
        final MarketRemindActivity again = alerts;
        // The rise switch reading checked marks the saved alerts as loaded into the reopened
        // screen.
        AppDriver.waitFor("the saved alerts", () -> ((ToggleButton) again.findViewById(R.id.tb_up_over_price_on)).isChecked());
        // The field may show the price with a decimal part; the regex drops a trailing dot and
        // zeros, so "1800.00" and "1800" both compare as "1800".
        assertEquals("1800", ((EditText) alerts.findViewById(R.id.et_up_over_price)).getText().toString().replaceAll("\\.0+$", ""));
        // Toggling the switch that was just read as checked turns the rise alert off; the fall
        // alert is left as saved.
        MarketDriver.toggle(alerts, R.id.tb_up_over_price_on);
        AppDriver.click(alerts, R.id.tv_right);
        AppDriver.waitFor("the alerts saved again", again::isFinishing);
        set = server.state().market.remind(u.id, "SH600519");
        assertEquals(0, set.get("upto_on"));
        assertEquals(1, set.get("downto_on"));
        // Only the presence of ctime is checked, not its value.
        assertTrue(set.get("ctime") != null);
    }
}
