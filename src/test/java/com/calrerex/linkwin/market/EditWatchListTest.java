package com.calrerex.linkwin.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.MyStocksEditActivity;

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

/** J12: edit the watch list: a stock to the top, two deleted, the order sent to the server. */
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
        User u = MarketFixtures.account(server.state(), "13800000102", "secret1", "SH600036", "HK00700");
        MainActivity main = AppDriver.startMain();
        View root = main.getWindow().getDecorView();
        MarketDriver.waitShows(root, "贵州茅台");
        AppDriver.click(main, R.id.login_tip);
        MarketDriver.login(AppDriver.nextStarted(), "13800000102", "secret1");
        MarketDriver.waitShows(root, "招商银行");

        AppDriver.click(main, R.id.tv_left);
        MyStocksEditActivity edit = AppDriver.follow();
        AbsListView list = (AbsListView) edit.findViewById(R.id.list_view);
        // deleting with nothing selected tells so
        AppDriver.click(edit, R.id.delete);
        assertEquals(edit.getString(R.string.mystocks_hint_no_selection), MarketDriver.lastToast());

        AppDriver.click(MarketDriver.row(list, "招商银行").findViewById(R.id.totop_panel));
        MarketDriver.clickRow(list, "苹果");
        MarketDriver.clickRow(list, "宁德时代");
        AppDriver.click(edit, R.id.delete);
        MarketDriver.confirmDialog();
        AppDriver.waitFor("the deletion", () -> !MarketDriver.shows(edit.findViewById(R.id.list_view), "苹果"));
        synchronized (server.state()) {
            assertEquals(Arrays.asList("SH000001", "SH600519", "SH600036", "HK00700"), u.watch);
        }

        AppDriver.click(edit, R.id.tv_left);
        assertTrue(edit.isFinishing());
        MarketDriver.returnResult(edit, main);
        AppDriver.waitFor("the new order on the server", () -> {
            synchronized (server.state()) {
                return u.watch.equals(Arrays.asList("SH600036", "SH000001", "SH600519", "HK00700"));
            }
        });
        String shown = MarketDriver.texts(root);
        assertTrue(shown, shown.indexOf("招商银行") < shown.indexOf("上证指数") && !shown.contains("苹果"));
    }
}
