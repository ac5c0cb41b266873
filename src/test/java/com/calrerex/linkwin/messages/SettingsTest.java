package com.calrerex.linkwin.messages;

import static com.calrerex.linkwin.AppDriver.click;
import static com.calrerex.linkwin.AppDriver.follow;
import static com.calrerex.linkwin.messages.Me.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.WrapperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** J66: refresh frequency and up/down colours, chosen in the settings of the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        AppDriver.closeAll();
        server.stop();
    }

    @Test
    public void refreshFrequencyAndUpColourAreChosenInTheSettings() {
        MainActivity main = AppDriver.startMain();
        click(Me.tab(main).findViewById(R.id.item_system_setting));
        WrapperActivity settings = follow();
        assertTrue(shows(settings.findViewById(R.id.item_refresh_frequence), "3秒"));
        assertTrue(shows(settings.findViewById(R.id.item_up_down_color), "红涨绿跌"));

        click(settings, R.id.item_refresh_frequence);
        WrapperActivity frequency = follow();
        click(frequency, R.id.ten_second);
        assertEquals(10, AppSettings.getRefreshFrequency());
        frequency.finish();
        click(settings, R.id.item_up_down_color);
        WrapperActivity colours = follow();
        click(colours, R.id.panel_up_color_to_green);
        assertEquals(1, AppSettings.getUpColorMode());
        colours.finish();

        settings.finish();
        click(main.findViewById(R.id.item_system_setting));
        WrapperActivity again = follow();
        assertTrue(shows(again.findViewById(R.id.item_refresh_frequence), "10秒"));
        assertTrue(shows(again.findViewById(R.id.item_up_down_color), "绿涨红跌"));
    }
}
