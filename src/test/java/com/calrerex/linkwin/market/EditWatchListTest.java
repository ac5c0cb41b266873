/*
 * Drives the watch-list editor against a fresh stub server, with accounts seeded through
 * MarketFixtures. The first test logs in, checks the toast for an empty deletion, moves a row to
 * the top, deletes two rows and reads the server's copy of the list while holding the server
 * state's monitor. The deletion reaches the server before the editor closes. The new order reaches
 * it only after the editor finishes and its result goes back to the main screen. The second test
 * logs out, adds a stock as a guest, registers a new account with the SMS code the stub recorded,
 * and then deletes the guest's stock and a synced one.
 */
package com.calrerex.linkwin.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MyStocksEditActivity;
import com.calrerex.linkwin.ui.activity.MyStocksSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubserver.MarketFixtures;
import stubserver.StubServer;
import stubserver.User;

/** Edit the watch list: a stock to the top, two deleted, the order sent to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MarketDriver.SCREEN)
public class EditWatchListTest {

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
    public void reorderAndDeleteReachTheServer() {
        // u.watch is the server's list for this account, and the assertions below read it
        // directly.
        User u = MarketFixtures.account(server.state(), "13800000102", "secret1", "SH600036", "HK00700");
        MainActivity main = AppDriver.startMain();
        View root = main.getWindow().getDecorView();
        MarketDriver.waitShows(root, "贵州茅台");
        AppDriver.click(main, R.id.login_tip);
        MarketDriver.login(AppDriver.nextStarted(), "13800000102", "secret1");
        // Seeing a stock from the account's list proves that the login synced the watch list.
        MarketDriver.waitShows(root, "招商银行");

        AppDriver.click(main, R.id.tv_left);
        MyStocksEditActivity edit = AppDriver.follow();
        AbsListView list = (AbsListView) edit.findViewById(R.id.list_view);
        // deleting with nothing selected tells so
        AppDriver.click(edit, R.id.delete);
        // With no rows selected, delete shows only this toast and opens no dialog.
        assertEquals(edit.getString(R.string.mystocks_hint_no_selection), MarketDriver.lastToast());

        // totop_panel inside a row moves that row to the top, while a plain row click, as in the
        // next two lines, only selects the row.
        AppDriver.click(MarketDriver.row(list, "招商银行").findViewById(R.id.totop_panel));
        MarketDriver.clickRow(list, "苹果");
        MarketDriver.clickRow(list, "宁德时代");
        AppDriver.click(edit, R.id.delete);
        MarketDriver.confirmDialog();
        AppDriver.waitFor("the deletion", () -> !MarketDriver.shows(edit.findViewById(R.id.list_view), "苹果"));
        // The two deleted codes are gone, but the moved code keeps its old place, because the
        // reorder has not been sent yet.
        synchronized (server.state()) {
            assertEquals(Arrays.asList("SH000001", "SH600519", "SH600036", "HK00700"), u.watch);
        }

        AppDriver.click(edit, R.id.tv_left);
        // Leaving through tv_left finishes the editor, and returnResult hands its result to the
        // main screen, which then sends the order.
        assertTrue(edit.isFinishing());
        MarketDriver.returnResult(edit, main);
        AppDriver.waitFor("the new order on the server", () -> {
            synchronized (server.state()) {
                // The moved code comes first and the other codes keep their relative order.
                return u.watch.equals(Arrays.asList("SH600036", "SH000001", "SH600519", "HK00700"));
            }
        });
        String shown = MarketDriver.texts(root);
        // shown doubles as the failure message, so a failing run prints what the main screen
        // displayed.
        assertTrue(shown, shown.indexOf("招商银行") < shown.indexOf("上证指数") && !shown.contains("苹果"));
    }

    @Test
    public void aStockAddedAsAGuestGoesWithTheOthers() {
        MarketFixtures.account(server.state(), "13800000105", "secret1", "SH600036");
        MainActivity main = AppDriver.startMain();
        View root = main.getWindow().getDecorView();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_change);
        MarketDriver.waitShows(root, "贵州茅台");
        AppDriver.click(main, R.id.login_tip);
        MarketDriver.login(AppDriver.nextStarted(), "13800000105", "secret1");
        MarketDriver.waitShows(root, "招商银行");
        // Tab 4 holds the profile entry, and the logout counts as done once the profile screen
        // finishes.
        AppDriver.click(tabs.getChildAt(4));
        AppDriver.click(main, R.id.personal_login_layout);
        Activity profile = AppDriver.follow();
        AppDriver.click(profile, R.id.tv_logout);
        AppDriver.waitFor("the logout", profile::isFinishing);

        // a guest adds a stock: it is kept on the phone only
        AppDriver.click(tabs.getChildAt(0));
        AppDriver.click(main, R.id.iv_search);
        MyStocksSearchActivity search = AppDriver.follow();
        ((EditText) search.findViewById(R.id.et_filter)).setText("600000");
        AbsListView found = (AbsListView) search.findViewById(R.id.list_view);
        MarketDriver.waitRows(found, "浦发银行");
        AppDriver.click(MarketDriver.row(found, "浦发银行").findViewById(R.id.add_panel));
        // The stock added as a guest now sits only in the local list.
        AppDriver.click(search, R.id.click_to_back);

        // then signs up, and deletes that stock and one of the synced ones
        AppDriver.click(tabs.getChildAt(4));
        AppDriver.click(main, R.id.to_login);
        Activity login = AppDriver.follow();
        // tv_right on the login screen opens registration.
        AppDriver.click(login, R.id.tv_right);
        Activity register = AppDriver.follow();
        ((EditText) register.findViewById(R.id.et_phone)).setText("13800000106");
        AppDriver.click(register, R.id.tv_verify_code);
        // The app asks for a code, and this polls until the stub has recorded one for the number,
        // which is then typed in.
        AppDriver.waitFor("the sms code", () -> {
            synchronized (server.state()) {
                return server.state().smsCode("13800000106") != null;
            }
        });
        synchronized (server.state()) {
            ((EditText) register.findViewById(R.id.et_verify_code)).setText(server.state().smsCode("13800000106"));
        }
        ((EditText) register.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) register.findViewById(R.id.et_pwd_again)).setText("abc123");
        AppDriver.click(register, R.id.tv_register);
        // follow gives the screen shown after registering, and tv_finish closes it.
        AppDriver.click(AppDriver.follow(), R.id.tv_finish);
        AppDriver.click(tabs.getChildAt(0));
        AppDriver.click(main, R.id.tv_left);
        MyStocksEditActivity edit = AppDriver.follow();
        AbsListView list = (AbsListView) edit.findViewById(R.id.list_view);
        MarketDriver.clickRow(list, "浦发银行");
        MarketDriver.clickRow(list, "招商银行");
        AppDriver.click(edit, R.id.delete);
        MarketDriver.confirmDialog();
        // Waiting on the synced stock and then asserting on the guest's stock checks that both
        // deletions took effect.
        AppDriver.waitFor("the deletion", () -> !MarketDriver.shows(list, "招商银行"));
        assertFalse("the deleted stock is still listed: " + MarketDriver.rows(list), MarketDriver.shows(list, "浦发银行"));
    }
}
