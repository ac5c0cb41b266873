/*
 * Exercises the signed-in profile screens in Robolectric: logout, login-password change, real-name
 * check, trade-password set-up, change, close and SMS retrieval, and editing the nickname, gender,
 * place, intro and avatar. Before each test, a StubServer is started, an account is created on it
 * through AccountTest, MainActivity is started and the user signs in. Each test then drives the UI
 * through AppDriver, waits for toasts, dialogs or screen changes, and checks the stub server's
 * User record. Reads and writes of that record are made while holding server.state(), which is
 * also how some tests hold back the server's answer while the UI acts.
 */
package com.calrerex.linkwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.ui.activity.ChangePersonalIntroduceActivity;
import com.calrerex.linkwin.ui.activity.ChangePwdActivity;
import com.calrerex.linkwin.ui.activity.IdCheckActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.PswdWrapperActivity;
import com.calrerex.linkwin.ui.activity.RetrievePwdActivity;
import com.calrerex.linkwin.ui.activity.TradePswdActivity;
import com.calrerex.linkwin.ui.activity.WrapperActivity;

import com.jungly.gridpasswordview.GridPasswordView;
import com.wheelview.WheelView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.User;

/** Log out, edit the profile and avatar, change the login password, real-name check, trade password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private StubServer server;
    /**
     * The server-side record of the signed-in account; its fields are compared with what the UI
     * sent.
     */
    private User user;
    /**
     * The main screen signed in during setup; profile screens are opened from its "me" tab.
     */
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

    /**
     * Taps the logged-in header on the "me" tab and returns the activity that tap starts.
     */
    private WrapperActivity openProfile() {
        AppDriver.click(AccountTest.meTab(main).findViewById(R.id.personal_login_layout));
        return AppDriver.follow();
    }

    /**
     * True once any recorded socket login has this user's id as its second element, meaning the
     * socket is bound to the signed-in user.
     */
    private boolean socketBound() {
        for (int[] l : server.socketLogins()) {
            if (l[1] == user.id) {
                return true;
            }
        }
        return false;
    }

    private static void tapAndWaitForToast(View button) {
        // The count is taken before the click, so the wait needs a new toast and a toast left from
        // an earlier step cannot satisfy it.
        final int before = ShadowToast.shownToastCount();
        AppDriver.click(button);
        AppDriver.waitFor("a message", () -> ShadowToast.shownToastCount() > before);
    }

    @Test
    public void logOutEndsSessionAndSocketSession() {
        // Waits for the binding first, so the later wait for it to vanish shows the logout dropped
        // it.
        AppDriver.waitFor("the socket session of the user", () -> socketBound());
        final WrapperActivity profile = openProfile();
        AppDriver.click(profile, R.id.tv_logout);
        AppDriver.waitFor("the profile to close", () -> profile.isFinishing());
        assertEquals(null, AppSettings.getCurrentUser());
        AppDriver.waitFor("the socket to drop the user", () -> !socketBound());
        synchronized (server.state()) {
            // Logout must also remove every server session of this user, not just clear the local
            // user.
            assertTrue(server.state().sessionsOf(user.id).isEmpty());
        }
        assertTrue(AccountTest.meTab(main).findViewById(R.id.to_login).isShown());
    }

    @Test
    public void changeLoginPassword() {
        WrapperActivity profile = openProfile();
        AppDriver.click(profile, R.id.item_change_pwd);
        final ChangePwdActivity change = AppDriver.follow();
        // A wrong old password is tried first; the new-password fields keep their text, so only
        // the old one is retyped after the refusal.
        AccountTest.type(change, R.id.et_old_pwd, "abc999");
        AccountTest.type(change, R.id.et_pwd, "xyz789");
        AccountTest.type(change, R.id.et_pwd2, "xyz789");
        tapAndWaitForToast(change.findViewById(R.id.make_sure));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // After a refused change, the screen stays open for another try.
        assertFalse(change.isFinishing());
        AccountTest.type(change, R.id.et_old_pwd, "abc123");
        tapAndWaitForToast(change.findViewById(R.id.make_sure));
        assertEquals(change.getString(R.string.personal_retrieve_pwd_changed), ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        synchronized (server.state()) {
            // The server stores the MD5 of the new password, which AppDriver.md5 reproduces.
            assertEquals(AppDriver.md5("xyz789"), user.passwd);
        }
    }

    @Test
    public void realNameCheck() {
        final WrapperActivity profile = openProfile();
        AppDriver.waitFor("the check state", () -> AppDriver.shows(profile.findViewById(R.id.tv_id_check), "未认证"));
        // the cached user shows its state at once; a tap while the server's answer is loading only asks again
        AppDriver.waitFor("the check state to load", () -> ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing());
        AppDriver.click(profile, R.id.item_id_check);
        IdCheckActivity check = AppDriver.follow();
        AccountTest.type(check, R.id.true_name, "张三");
        AccountTest.type(check, R.id.id_code, "110105194912310021");
        AppDriver.click(check, R.id.commit);
        // Asserted right after the click without waiting, so the toast comes from input checking
        // before any request is sent.
        assertEquals("身份证号码校验位错误", ShadowToast.getTextOfLatestToast());
        AccountTest.type(check, R.id.id_code, "11010519491231002X");
        AppDriver.click(check, R.id.commit);
        AppDriver.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure) != null);
        // The first dialog that carries dialog_sure is the confirmation; tapping it finishes the
        // check screen.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        assertTrue(check.isFinishing());
        synchronized (server.state()) {
            // The server must record the check as passed (sinaAuth 1) along with the name and ID
            // number sent.
            assertEquals(1, user.sinaAuth);
            assertEquals("张三", user.realname);
            assertEquals("11010519491231002X", user.idCardNum);
        }
        AppDriver.waitFor("the new check state", () -> AppDriver.shows(profile.findViewById(R.id.tv_id_check), "已认证"));
        AppDriver.click(profile, R.id.item_id_check);
        IdCheckActivity done = AppDriver.follow();
        // A user who has passed the check gets a read-only screen: the saved name is filled in and
        // commit is hidden.
        assertTrue(AppDriver.shows(done.findViewById(R.id.id_tip_text), "您已通过身份信息认证"));
        assertEquals("张三", ((TextView) done.findViewById(R.id.true_name)).getText().toString());
        assertFalse(done.findViewById(R.id.commit).isShown());
    }

    private static void enterTradePassword(Activity screen, String digits) {
        GridPasswordView grid = (GridPasswordView) screen.findViewById(R.id.gpv_normal);
        ((EditText) grid.getChildAt(0)).setText(digits);
        AppDriver.click(screen, R.id.handle_action);
    }

    private static void confirmDialog() {
        // the request's loading dialog shows first
        AppDriver.waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.set_button_sure) != null);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.set_button_sure));
    }

    private String tradePasswd() {
        // Read under the state lock because the server side writes this field.
        synchronized (server.state()) {
            return user.tradePasswd;
        }
    }

    @Test
    public void setChangeAndCloseTradePassword() {
        WrapperActivity profile = openProfile();
        AppDriver.click(profile, R.id.item_trade_pwd);
        final TradePswdActivity trade = AppDriver.follow();
        // With no trade password stored yet, the screen opens on the set-up step with the digit
        // grid.
        AppDriver.waitFor("the set-up step", () -> trade.findViewById(R.id.gpv_normal) != null);
        enterTradePassword(trade, "123456");
        // A confirmation that differs from the first entry must show the mismatch tip.
        enterTradePassword(trade, "123457");
        assertTrue(AppDriver.shows(trade.findViewById(R.id.input_result_tip), trade.getString(R.string.trade_password_init_different_errer)));
        enterTradePassword(trade, "123456");
        confirmDialog();
        assertEquals(AppDriver.md5("123456"), tradePasswd());

        AppDriver.click(trade, R.id.modify_trade_psswd);
        final PswdWrapperActivity modify = AppDriver.follow();
        // The change flow first checks the current password: 654321 is refused, 123456 moves on to
        // the new-password step.
        enterTradePassword(modify, "654321");
        AppDriver.waitFor("the refusal", () -> AppDriver.shows(modify.findViewById(R.id.input_result_tip),
                modify.getString(R.string.trade_password_init_error_tip)));
        enterTradePassword(modify, "123456");
        AppDriver.waitFor("the new password step", () -> AppDriver.shows(modify.findViewById(R.id.top_input_type),
                modify.getString(R.string.trade_password_init_input_tip)));
        enterTradePassword(modify, "888888");
        enterTradePassword(modify, "888888");
        confirmDialog();
        assertTrue(modify.isFinishing());
        assertEquals(AppDriver.md5("888888"), tradePasswd());

        AppDriver.click(trade, R.id.close_trade_psswd);
        final PswdWrapperActivity close = AppDriver.follow();
        // After the change, 123456 is no longer the password, so closing with it is refused with a
        // toast.
        enterTradePassword(close, "123456");
        AppDriver.waitFor("the refusal", () -> "操作密码错误".equals(ShadowToast.getTextOfLatestToast()));
        enterTradePassword(close, "888888");
        confirmDialog();
        assertTrue(close.isFinishing());
        // A successful close finishes both the close screen and the trade-password menu, and the
        // server clears the stored value to null.
        assertTrue(trade.isFinishing());
        assertEquals(null, tradePasswd());
    }

    /** The user's trade password is 123456; opens its menu (change, retrieve) from the profile. */
    private TradePswdActivity openTradePasswordMenu() {
        synchronized (server.state()) {
            // Setting the hash straight on the server record makes the screen open on its menu
            // instead of the set-up step.
            user.tradePasswd = AppDriver.md5("123456");
        }
        AppDriver.click(openProfile(), R.id.item_trade_pwd);
        final TradePswdActivity trade = AppDriver.follow();
        // Waits for both the modify and forget entries to exist before any test taps them.
        AppDriver.waitFor("the trade password menu", () -> trade.findViewById(R.id.modify_trade_psswd) != null
                && trade.findViewById(R.id.forget_trade_psswd) != null);
        return trade;
    }

    @Test
    public void leaveTheTradePasswordChangeWhileTheOldOneIsChecked() {
        TradePswdActivity trade = openTradePasswordMenu();
        AppDriver.click(trade, R.id.modify_trade_psswd);
        PswdWrapperActivity modify = AppDriver.follow();
        // the server answers the check only once the user has backed out of the loading dialog and the screen
        synchronized (server.state()) {
            enterTradePassword(modify, "123456");
            ShadowDialog.getLatestDialog().onBackPressed();
            AppDriver.back(modify);
        }
        AppDriver.click(trade, R.id.modify_trade_psswd);
        final PswdWrapperActivity again = AppDriver.follow();
        // A new change screen must still run its own check, refusing a wrong password after the
        // earlier answer arrived late.
        enterTradePassword(again, "654321");
        AppDriver.waitFor("the refusal", () -> AppDriver.shows(again.findViewById(R.id.input_result_tip),
                again.getString(R.string.trade_password_init_error_tip)));
    }

    @Test
    public void retrieveTradePasswordWithSmsCode() {
        TradePswdActivity trade = openTradePasswordMenu();
        AppDriver.click(trade, R.id.forget_trade_psswd);
        final RetrievePwdActivity retrieve = AppDriver.follow();
        AccountTest.type(retrieve, R.id.et_phone, "13900000001");
        // The tap on tv_verify_code asks the server to send a code, and the toast confirms the
        // request; the code is then read from the stub server through AccountTest.smsCode.
        tapAndWaitForToast(retrieve.findViewById(R.id.tv_verify_code));
        AccountTest.type(retrieve, R.id.et_verify_code, AccountTest.smsCode(server, "13900000001"));
        AppDriver.click(retrieve, R.id.tv_next);
        AppDriver.waitFor("the new password step", () -> retrieve.findViewById(R.id.et_pwd2) != null);
        AccountTest.type(retrieve, R.id.et_pwd, "2468101");
        // The field keeps at most six characters: typing seven digits leaves the first six.
        assertEquals("246810", ((TextView) retrieve.findViewById(R.id.et_pwd)).getText().toString());
        AccountTest.type(retrieve, R.id.et_pwd2, "246810");
        AppDriver.click(retrieve, R.id.tv_next);
        AppDriver.waitFor("the last step", () -> retrieve.findViewById(R.id.tv_to_login) != null);
        assertEquals(AppDriver.md5("246810"), tradePasswd());
        // Retrieving the trade password must leave the login password unchanged.
        assertEquals(AppDriver.md5("abc123"), user.passwd);
        AppDriver.click(retrieve, R.id.tv_to_login);
        assertTrue(retrieve.isFinishing());
    }

    /** Taps the entry of the popup menu (or picker) on show that holds this text. */
    private static void tapPopupItem(String text) {
        // Uses the content of the most recent PopupWindow, so it must be called after the tap that
        // opens the menu or picker.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppDriver.click(findText(menu, text));
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text, checking
     * the root before its children; returns null if none matches.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editNicknameGenderPlaceIntroAndAvatar() throws Exception {
        final WrapperActivity profile = openProfile();
        EditText nick = (EditText) profile.findViewById(R.id.et_nick_name);
        // A touch-down at (1,1) on the nickname field shows its change_nick_finished button.
        nick.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(profile.findViewById(R.id.change_nick_finished).isShown());
        nick.setText("股海老王");
        AppDriver.click(profile, R.id.change_nick_finished);
        AppDriver.waitFor("the new nickname", () -> "股海老王".equals(AppSettings.getCurrentUser().getName()));

        AppDriver.click(profile, R.id.item_gender);
        tapPopupItem("女");
        // Choosing the second entry of the gender popup sets sex to 1 locally.
        AppDriver.waitFor("the new gender", () -> AppSettings.getCurrentUser().getSex() == 1);

        AppDriver.click(profile, R.id.item_place);
        AppDriver.waitFor("the place picker", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_province) != null);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.id_district)).setCurrentItem(2);
        AppDriver.click(picker.findViewById(R.id.dialog_sure));
        AppDriver.waitFor("the new place", () -> AppDriver.shows(profile.findViewById(R.id.tv_item_place), "浦东新区"));

        AppDriver.click(profile, R.id.item_introduction);
        final ChangePersonalIntroduceActivity intro = AppDriver.follow();
        AccountTest.type(intro, R.id.et_introduce, "价值投资，长期持有");
        // tv_right saves the intro, and the screen finishes once the save is done.
        AppDriver.click(intro, R.id.tv_right);
        AppDriver.waitFor("the intro to be saved", () -> intro.isFinishing());

        synchronized (server.state()) {
            assertEquals("股海老王", user.name);
            assertEquals(1, user.sex);
            assertEquals(310000, user.province);
            assertEquals(310100, user.city);
            assertEquals(310115, user.area);
            assertEquals("价值投资，长期持有", user.intro);
        }

        // the avatar: a picture from the gallery, cropped, uploaded, then set
        AppDriver.click(profile, R.id.user_panel);
        tapPopupItem("从手机相册中选择");
        Intent pick = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("photo", ".png");
        // A PNG from the stub server's data is copied to a temp file and returned as the gallery
        // pick, so the crop step gets a real image.
        Files.copy(new File("stubs/server/data/ad/splash_480.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropIntent = AppDriver.nextStarted();
        // The crop activity finishes at once, and its result is handed back to the profile by
        // hand, as Robolectric does not pass it back.
        Activity crop = AppDriver.open(cropIntent);
        assertTrue(crop.isFinishing());
        shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppDriver.waitFor("the avatar", () -> "头像设置成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state()) {
            // The key is the text after the last slash of the avatar URL, and the URL must equal
            // the server's /files/ path for that key.
            String key = user.avatar.substring(user.avatar.lastIndexOf('/') + 1);
            assertEquals(server.baseUrl + "/files/" + key, user.avatar);
            // The uploaded file must exist on the server and be non-empty.
            assertTrue(server.state().file(key).length > 0);
        }
        // The locally cached user must hold the same avatar URL as the server.
        assertEquals(user.avatar, AppSettings.getCurrentUser().getAvatar());
    }
}
