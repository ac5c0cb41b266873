package com.calrerex.linkwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.ui.activity.ChangePwdActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.WrapperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.User;

/** J06 log out, J07 edit the profile and avatar, J08 change the login password, J09 real-name check, J10 trade password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private StubServer server;
    private User user;
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        user = AccountTest.account(server, "13900000001", "abc123");
        main = AppDriver.startMain();
        AppDriver.signIn(main, "13900000001", "abc123");
    }

    @After
    public void stop() {
        AppDriver.closeAll();
        server.stop();
    }

    private WrapperActivity openProfile() {
        AppDriver.click(AccountTest.meTab(main).findViewById(R.id.personal_login_layout));
        return AppDriver.follow();
    }

    private boolean socketBound() {
        for (int[] l : server.socketLogins()) {
            if (l[1] == user.id) {
                return true;
            }
        }
        return false;
    }

    private static void tapAndWaitForToast(View button) {
        final int before = ShadowToast.shownToastCount();
        AppDriver.click(button);
        AppDriver.waitFor("a message", () -> ShadowToast.shownToastCount() > before);
    }

    @Test
    public void logOutEndsSessionAndSocketSession() {
        AppDriver.waitFor("the socket session of the user", () -> socketBound());
        final WrapperActivity profile = openProfile();
        AppDriver.click(profile, R.id.tv_logout);
        AppDriver.waitFor("the profile to close", () -> profile.isFinishing());
        assertEquals(null, AppSettings.getCurrentUser());
        AppDriver.waitFor("the socket to drop the user", () -> !socketBound());
        synchronized (server.state()) {
            assertTrue(server.state().sessionsOf(user.id).isEmpty());
        }
        assertTrue(AccountTest.meTab(main).findViewById(R.id.to_login).isShown());
    }

    @Test
    public void changeLoginPassword() {
        WrapperActivity profile = openProfile();
        AppDriver.click(profile, R.id.item_change_pwd);
        final ChangePwdActivity change = AppDriver.follow();
        AccountTest.type(change, R.id.et_old_pwd, "abc999");
        AccountTest.type(change, R.id.et_pwd, "xyz789");
        AccountTest.type(change, R.id.et_pwd2, "xyz789");
        tapAndWaitForToast(change.findViewById(R.id.make_sure));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        AccountTest.type(change, R.id.et_old_pwd, "abc123");
        tapAndWaitForToast(change.findViewById(R.id.make_sure));
        assertEquals(change.getString(R.string.personal_retrieve_pwd_changed), ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        synchronized (server.state()) {
            assertEquals(AppDriver.md5("xyz789"), user.passwd);
        }
    }
}
