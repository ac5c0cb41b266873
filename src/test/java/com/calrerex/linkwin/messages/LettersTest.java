/*
 * Starts a stub server for the test, logs a new user in through the app, and has the server push a
 * pop-up message. It then checks two things: tapping the pop-up opens the message center listing
 * the letters, and the server ends up recording both the pop-up and its letter as read. The
 * server's state is reached by the app's network calls while the test reads and changes it, so
 * each access here is synchronized on that state object. Teardown closes the screens before
 * stopping the server.
 */
package com.calrerex.linkwin.messages;

import static com.calrerex.linkwin.AppDriver.click;
import static com.calrerex.linkwin.AppDriver.follow;
import static com.calrerex.linkwin.AppDriver.waitFor;
import static com.calrerex.linkwin.messages.Me.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.calrerex.linkwin.AppDriver;
import com.calrerex.linkwin.R;
import com.calrerex.linkwin.ui.activity.MessageCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A pop-up the admin sends, pushed over the socket, leads to the site letters. */
@RunWith(RobolectricTestRunner.class)
public class LettersTest {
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
    public void pushedPopupOpensTheLettersAndIsMarkedRead() {
        Me.loggedIn(server);
        synchronized (server.state()) {
            server.state().messages.sendPopup(101, "站内信", "您有一封新的站内信：2015年度运营报告已发布", 5);
        }
        // A one-element array lets the polling lambda hand back the pop-up it found, since a
        // lambda can only capture effectively final locals.
        final PopupWindow[] popup = new PopupWindow[1];
        waitFor("the pushed pop-up", () -> {
            popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup[0] != null && popup[0].isShowing() && shows(popup[0].getContentView(), "2015年度运营报告已发布");
        });
        click(popup[0].getContentView());
        final MessageCenterActivity letters = follow();
        final View list = letters.findViewById(R.id.list_view);
        waitFor("the letters", () -> shows(list, "欢迎来到 LinkWin"));
        assertTrue(shows(list, "模拟炒股大赛规则更新"));
        assertTrue(shows(list, "2015年度运营报告"));
        waitFor("the pop-up to be read", () -> {
            synchronized (server.state()) {
                int id = server.state().userByPhone(Me.PHONE).id;
                return server.state().messages.popupRead(id, "1") && server.state().messages.letterRead(id, "1");
            }
        });
    }
}
