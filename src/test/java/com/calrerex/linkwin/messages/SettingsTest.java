/*
 * Checks that the colour scheme and refresh frequency chosen in the Me tab's settings change the
 * watch list on the first tab. The scheme swaps the drawable behind the change cell, and the
 * frequency decides whether a new trade on the stub server reaches the screen. A second test
 * checks that the push toggle keeps its state across visits. Robolectric does not run the
 * quote-refresh DaemonService by itself, so startDaemon builds it from the start request the app
 * queued. Teardown destroys that service before closing screens and stopping the server.
 */
package com.calrerex.linkwin.messages;

import static com.calrerex.linkwin.AppDriver.click;
import static com.calrerex.linkwin.AppDriver.follow;
import static com.calrerex.linkwin.AppDriver.waitFor;
import static com.calrerex.linkwin.messages.Me.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.service_broadcast.DaemonService;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.WrapperActivity;
import com.calrerex.linkwin.ui.custom_ui.TabChange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The up colour and refresh frequency chosen in the Me tab's settings, as the watch list (a quote screen) shows and refreshes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SettingsTest {
    private StubServer server;
    private ServiceController<DaemonService> daemon;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        if (daemon != null) {
            daemon.destroy();
        }
        AppDriver.closeAll();
        server.stop();
    }

    @Test
    public void watchListFollowsTheUpColourAndTheRefreshFrequency() throws Exception {
        MainActivity main = AppDriver.startMain();
        final View watchList = main.findViewById(R.id.tab_change).getRootView();
        waitFor("the watch list", () -> shows(watchList, "1705.60"));
        // Before any change the cell expects the up background; after switching to the green-up
        // scheme the same row expects the down background, so the swap is seen as a change of
        // drawable while the price stays 1705.60.
        assertEquals(R.drawable.common_price_up_bg, changeCell(watchList, "1705.60"));

        click(Me.tab(main).findViewById(R.id.item_system_setting));
        WrapperActivity settings = follow();
        assertTrue(shows(settings.findViewById(R.id.item_refresh_frequence), "3秒"));
        assertTrue(shows(settings.findViewById(R.id.item_up_down_color), "红涨绿跌"));
        click(settings, R.id.item_up_down_color);
        WrapperActivity colours = follow();
        click(colours, R.id.panel_up_color_to_green);
        // Finishing the choice screen right after the tap returns to the settings list; later
        // visits read the stored choice back.
        colours.finish();
        click(settings, R.id.item_refresh_frequence);
        WrapperActivity frequency = follow();
        click(frequency, R.id.no_refreshed);
        frequency.finish();
        settings.finish();
        TabChange tabs = (TabChange) main.findViewById(R.id.tab_change);
        click(tabs.getTabView(0));
        // A short idle lets the watch list redraw with the new scheme before its cell is read.
        AppDriver.idle(100);
        assertEquals(R.drawable.common_price_down_bg, changeCell(watchList, "1705.60"));

        startDaemon();
        server.state().market.trade("SH600519", 1720.00, 1000);
        // With refresh turned off, five seconds of wall-clock time are spun through in 100 ms
        // idles, longer than the 3-second setting shown at the start, and the new price must still
        // not appear.
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            AppDriver.idle(100);
        }
        assertFalse(shows(watchList, "1720.00"));

        click(Me.tab(main).findViewById(R.id.item_system_setting));
        settings = follow();
        click(settings, R.id.item_refresh_frequence);
        frequency = follow();
        click(frequency, R.id.three_second);
        frequency.finish();
        settings.finish();
        // The Me tab is already showing, so this time the settings row is clicked straight from
        // main.
        click(main.findViewById(R.id.item_system_setting));
        settings = follow();
        assertTrue(shows(settings.findViewById(R.id.item_refresh_frequence), "3秒"));
        assertTrue(shows(settings.findViewById(R.id.item_up_down_color), "绿涨红跌"));
        settings.finish();
        click(tabs.getTabView(0));
        // Back on the watch list the earlier trade shows first; a second trade then has to arrive,
        // showing that the periodic refresh runs again.
        waitFor("the watch list again", () -> shows(watchList, "1720.00"));
        server.state().market.trade("SH600519", 1730.00, 1000);
        waitFor("the refreshed price", () -> shows(watchList, "1730.00"));
    }

    @Test
    public void pushChoiceIsKept() {
        MainActivity main = AppDriver.startMain();
        click(Me.tab(main).findViewById(R.id.item_system_setting));
        WrapperActivity settings = follow();
        // A fresh app starts with push off, so one tap should leave it on at the next visit.
        assertFalse(((ToggleButton) settings.findViewById(R.id.tb_push_right)).isChecked());
        click(settings, R.id.tb_push_right);
        // the next visit shows the choice stored
        settings.finish();
        click(main.findViewById(R.id.item_system_setting));
        settings = follow();
        assertTrue(((ToggleButton) settings.findViewById(R.id.tb_push_right)).isChecked());
    }

    /** The background of the change cell in the watch-list row showing the price. */
    private static int changeCell(View root, String price) {
        TextView priceView = find(root, price);
        // Climbs from the price view's parent until an ancestor holds a tv_change view and treats
        // that ancestor as the row; the shadow of its background reports the resource id it was
        // created from, so drawables are compared by id.
        View row = (View) priceView.getParent();
        while (row.findViewById(R.id.tv_change) == null) {
            row = (View) row.getParent();
        }
        return shadowOf(row.findViewById(R.id.tv_change).getBackground()).getCreatedFromResId();
    }

    private static TextView find(View root, String text) {
        // Unlike Me.shows, this matches the whole text exactly and only on tv_stockprice views, so
        // "1705.60" will not match a longer text such as "1705.600" or a price in another column.
        if (root instanceof TextView && root.getId() == R.id.tv_stockprice && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Creates the background service the launcher started (DaemonService, the quote refresh), as the system would. */
    private void startDaemon() {
        Intent started;
        // Drains the started-service queue Robolectric recorded and builds the first DaemonService
        // request with create, then startCommand(flags 0, start id 1); other requests are dropped
        // along the way, and the test fails if none was queued.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (DaemonService.class.getName().equals(started.getComponent().getClassName())) {
                daemon = Robolectric.buildService(DaemonService.class, started).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("DaemonService was not started");
    }
}
