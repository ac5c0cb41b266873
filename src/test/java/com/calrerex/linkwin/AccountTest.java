/*
 * Runs the account flows end to end through the app's real screens with AppDriver, against a
 * StubServer started fresh for each test. The test changes and reads the stub's state only while
 * holding the state object's monitor. Accounts are created directly in that state, with the MD5
 * hex that the app sends for a password. Each test checks what a person would see (toasts, visible
 * text, the login-state dialog) and what the server recorded: users, sessions, failed logins and
 * socket logins.
 */
package com.calrerex.linkwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrerex.linkwin.base.AppSettings;
import com.calrerex.linkwin.logic.LoginStateManager;
import com.calrerex.linkwin.ui.custom_ui.CommonDialog;

import com.calrerex.linkwin.ui.activity.LoginActivity;
import com.calrerex.linkwin.ui.activity.MainActivity;
import com.calrerex.linkwin.ui.activity.ProfileActivity;
import com.calrerex.linkwin.ui.activity.RegisterActivity;
import com.calrerex.linkwin.ui.activity.RetrievePwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.User;

/** Register, log in, retrieve a password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stop() {
        // Destroys the test's activities and resets the app's leftover state before the stub goes
        // away.
        AppDriver.closeAll();
        server.stop();
    }

    /**
     * For screens whose field is the EditText itself; the login screen's fields are wrappers with
     * a main_edit child, which is why those calls reach one level deeper.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The Me tab is the fifth child (index 4) of the tab_change bar. The view returned is the one
     * that StartTest.shownFragment gives for main after the tap.
     */
    static View meTab(MainActivity main) {
        AppDriver.click(((ViewGroup) main.findViewById(R.id.tab_change)).getChildAt(4));
        return StartTest.shownFragment(main).getView();
    }

    @Test
    public void registerWithSmsCodeThenShowsProfileAndMeTab() {
        MainActivity main = AppDriver.startMain();
        AppDriver.click(meTab(main).findViewById(R.id.to_login));
        LoginActivity login = AppDriver.follow();
        AppDriver.click(login.findViewById(R.id.tv_right));
        final RegisterActivity register = AppDriver.follow();

        type(register, R.id.et_phone, "13800000001");
        // The SMS code request is answered asynchronously, so the test waits for a new toast
        // before reading it.
        tapAndWaitForToast(register.findViewById(R.id.tv_verify_code));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        String code;
        synchronized (server.state()) {
            code = server.state().smsCode("13800000001");
        }
        type(register, R.id.et_verify_code, code);
        type(register, R.id.et_pwd, "abc123");
        // The mismatched second password must bring its toast and keep the register screen. The
        // second tap, with matching passwords, goes on to ProfileActivity.
        type(register, R.id.et_pwd_again, "abc124");
        AppDriver.click(register, R.id.tv_register);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_pwd_again, "abc123");
        AppDriver.click(register, R.id.tv_register);

        final ProfileActivity profile = AppDriver.follow();
        User user;
        // Registration must store the MD5 hex of the password and open exactly one session for the
        // new user.
        synchronized (server.state()) {
            user = server.state().userByPhone("13800000001");
            assertNotNull(user);
            assertEquals(AppDriver.md5("abc123"), user.passwd);
            assertEquals(1, server.state().sessionsOf(user.id).size());
        }
        // The profile shows the phone with its middle four digits masked: 13800000001 becomes
        // 138xxxx0001.
        assertTrue(AppDriver.shows(profile.getWindow().getDecorView(), "138xxxx0001"));
        assertTrue(AppDriver.shows(profile.getWindow().getDecorView(), user.name));
        AppDriver.click(profile, R.id.tv_finish);
        assertTrue(AppDriver.shows(meTab(main), user.name));
    }

    /**
     * Creates the account straight in the stub's state, skipping the register screens, with the
     * password stored as the app would send it.
     */
    static User account(StubServer server, String phone, String password) {
        synchronized (server.state()) {
            return server.state().createUser(phone, AppDriver.md5(password));
        }
    }

    /**
     * Looks for a recorded socket login whose first value is 0 and whose second is the user id.
     */
    private boolean socketUser(int userId) {
        for (int[] l : server.socketLogins()) {
            if (l[0] == 0 && l[1] == userId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void logInShowsUserAndBindsSocketSession() {
        final User user = account(server, "13800000002", "abc123");
        MainActivity main = AppDriver.startMain();
        AppDriver.signIn(main, "13800000002", "abc123");
        assertEquals(user.id, AppSettings.getCurrentUser().getId());
        assertTrue(AppDriver.shows(meTab(main), user.name));
        // The socket binding comes after the login screen closes, so the test waits for it.
        AppDriver.waitFor("the socket session of the user", () -> socketUser(user.id));
    }

    /**
     * Counts toasts before the tap. Without this wait, the latest toast could still be the
     * previous message when the answer has not yet arrived.
     */
    private static void tapAndWaitForToast(View button) {
        final int before = ShadowToast.shownToastCount();
        AppDriver.click(button);
        AppDriver.waitFor("a message", () -> ShadowToast.shownToastCount() > before);
    }

    @Test
    public void threeWrongPasswordsBringTheCaptcha() {
        account(server, "13800000003", "abc123");
        MainActivity main = AppDriver.startMain();
        AppDriver.click(meTab(main).findViewById(R.id.to_login));
        final LoginActivity login = AppDriver.follow();
        EditText phone = (EditText) login.findViewById(R.id.et_phone).findViewById(R.id.main_edit);
        EditText pwd = (EditText) login.findViewById(R.id.et_pwd).findViewById(R.id.main_edit);
        phone.setText("13800000003");
        pwd.setText("abc999");
        // The first and second wrong passwords keep the captcha panel hidden; the third shows it.
        // The image then loads asynchronously.
        tapAndWaitForToast(login.findViewById(R.id.tv_login));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        tapAndWaitForToast(login.findViewById(R.id.tv_login));
        assertFalse(login.findViewById(R.id.verify_code_panel).isShown());
        tapAndWaitForToast(login.findViewById(R.id.tv_login));
        assertTrue(login.findViewById(R.id.verify_code_panel).isShown());
        final ImageView captcha = (ImageView) login.findViewById(R.id.et_vertify_image);
        AppDriver.waitFor("the captcha image", () -> captcha.getDrawable() != null);

        // With the right password but no captcha entered, the login is refused with a prompt for
        // the code. The code is read from the stub under DEVICE_ID, the device id that AppDriver
        // gives the phone.
        pwd.setText("abc123");
        tapAndWaitForToast(login.findViewById(R.id.tv_login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String code;
        synchronized (server.state()) {
            code = server.state().captchaCode(AppDriver.DEVICE_ID);
        }
        type(login, R.id.et_verify_code, code);
        AppDriver.click(login, R.id.tv_login);
        AppDriver.waitFor("the login", () -> login.isFinishing());
        // The Me tab must then show the logged-in text; isFinishing on the login screen marks the
        // success.
        assertTrue(AppDriver.shows(meTab(main), "用户"));
    }

    @Test
    public void expiredSessionPromptsToLogInAgain() throws Exception {
        User user = account(server, "13800000004", "abc123");
        MainActivity main = AppDriver.startMain();
        AppDriver.signIn(main, "13800000004", "abc123");
        // Moves off the Me tab first, so that opening it again after the sessions expire makes the
        // app meet the expiry.
        AppDriver.click(((ViewGroup) main.findViewById(R.id.tab_change)).getChildAt(0));
        synchronized (server.state()) {
            server.state().expireSessions(user.id);
        }
        meTab(main);
        AppDriver.waitFor("the expiry prompt", () -> LoginStateManager.isDialogShowing());
        // promptMessage reads the dialog's text through reflection, because the view keeps it to
        // itself.
        assertEquals("登录态已过期", promptMessage());
        assertEquals(main.getString(R.string.market_goto_login_again),
                ((TextView) prompt().findViewById(R.id.dialog_sure)).getText().toString());
        AppDriver.click(prompt().findViewById(R.id.dialog_sure));
        // Confirming the prompt must clear the current user and start LoginActivity.
        assertEquals(null, AppSettings.getCurrentUser());
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    static String smsCode(StubServer server, String phone) {
        synchronized (server.state()) {
            return server.state().smsCode(phone);
        }
    }

    @Test
    public void retrieveLoginPasswordWithSmsCodeThenLogIn() {
        User user = account(server, "13800000005", "abc123");
        MainActivity main = AppDriver.startMain();
        AppDriver.click(meTab(main).findViewById(R.id.to_login));
        LoginActivity login = AppDriver.follow();
        AppDriver.click(login.findViewById(R.id.et_pwd).findViewById(R.id.tv_forget_pwd));
        final RetrievePwdActivity retrieve = AppDriver.follow();

        // An unregistered number comes first and must be refused with its toast before any code is
        // sent. Then the registered number gets a code.
        type(retrieve, R.id.et_phone, "13800000009");
        tapAndWaitForToast(retrieve.findViewById(R.id.tv_verify_code));
        assertEquals("您的手机号码未注册", ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.et_phone, "13800000005");
        tapAndWaitForToast(retrieve.findViewById(R.id.tv_verify_code));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.et_verify_code, smsCode(server, "13800000005"));
        AppDriver.click(retrieve, R.id.tv_next);
        // Each step of password retrieval swaps views within the same activity, so the test waits
        // for a view of the next step to appear.
        AppDriver.waitFor("the new password step", () -> retrieve.findViewById(R.id.et_pwd2) != null);
        type(retrieve, R.id.et_pwd, "new456");
        type(retrieve, R.id.et_pwd2, "new456");
        AppDriver.click(retrieve, R.id.tv_next);
        AppDriver.waitFor("the last step", () -> retrieve.findViewById(R.id.tv_to_login) != null);
        synchronized (server.state()) {
            // Checks the User object that account returned, which the test expects the stub to
            // update in place when the password is reset.
            assertEquals(AppDriver.md5("new456"), user.passwd);
        }

        AppDriver.click(retrieve, R.id.tv_to_login);
        final LoginActivity again = AppDriver.follow();
        ((EditText) again.findViewById(R.id.et_phone).findViewById(R.id.main_edit)).setText("13800000005");
        ((EditText) again.findViewById(R.id.et_pwd).findViewById(R.id.main_edit)).setText("new456");
        AppDriver.click(again, R.id.tv_login);
        AppDriver.waitFor("the login", () -> again.isFinishing());
        assertEquals(user.id, AppSettings.getCurrentUser().getId());
    }

    @Test
    public void loginChecksTheInputBeforeAsking() {
        User user = account(server, "13800000006", "abc123");
        MainActivity main = AppDriver.startMain();
        AppDriver.click(meTab(main).findViewById(R.id.to_login));
        LoginActivity login = AppDriver.follow();
        EditText phone = (EditText) login.findViewById(R.id.et_phone).findViewById(R.id.main_edit);
        EditText pwd = (EditText) login.findViewById(R.id.et_pwd).findViewById(R.id.main_edit);
        // Each case holds a phone, a password and the toast expected. The third phone, with
        // spaces, passes the phone check because the expected message is about the empty password.
        // The last two passwords are 5 and 17 characters long.
        String[][] cases = {
                {"", "abc123", "请输入手机号"},
                {"1380000000", "abc123", "手机号格式不正确"},
                {"138 0000 0006", "", "请输入密码"},
                {"13800000006", "abc12", "密码长度须为6至16位"},
                {"13800000006", "abc1234567890abcd", "密码长度不能超过16位"}};
        for (String[] c : cases) {
            phone.setText(c[0]);
            pwd.setText(c[1]);
            // the tap's own message, read before the looper runs on: the watch list's first
            // quotes may arrive then and show theirs
            assertTrue(login.findViewById(R.id.tv_login).performClick());
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            AppDriver.idle(0);
        }
        // After the loop, idles again so that any request would reach the stub. The stub must then
        // show no failed login and no session, which proves the input was rejected before anything
        // was sent.
        AppDriver.idle(100);
        synchronized (server.state()) {
            assertEquals(0, user.failedLogins);
            assertTrue(server.state().sessionsOf(user.id).isEmpty());
        }
    }

    /** The login-state dialog on show. */
    static Dialog prompt() {
        // Returns the first CommonDialog still showing, and fails the test if there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommonDialog && d.isShowing()) {
                return d;
            }
        }
        throw new AssertionError("no prompt");
    }

    /** The message of the login-state dialog on show (HtmlTextView draws it and keeps it to itself). */
    static String promptMessage() throws Exception {
        View text = prompt().findViewById(R.id.dialog_title);
        // Reads the private sourceText field by name, so renaming that field in the view breaks
        // this helper.
        java.lang.reflect.Field source = text.getClass().getDeclaredField("sourceText");
        source.setAccessible(true);
        return String.valueOf(source.get(text));
    }

    /** A call to the stub as another phone would make it; gives the answer's body. */
    private String otherPhone(String action, String form) throws Exception {
        // Posts a form with a uuid other than DEVICE_ID, so the stub sees a second phone.
        // setDoOutput makes the request a POST, and the "\A" delimiter makes Scanner read the
        // whole body as one token.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl
                + "/index.php?m=home&c=user&a=" + action + "&uuid=860000000000002").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void loggingInOnAnotherPhonePromptsHere() throws Exception {
        final User user = account(server, "13800000007", "abc123");
        MainActivity main = AppDriver.startMain();
        AppDriver.signIn(main, "13800000007", "abc123");
        AppDriver.waitFor("the socket session of the user", () -> socketUser(user.id));
        // a request still in flight would be answered with the ended session's expiry instead
        AppDriver.waitFor("the requests after the login", AppDriver::requestsDone);
        // The second phone's login must succeed (code 0) for the stub to end this phone's session.
        assertTrue(otherPhone("doLogin", "name=13800000007&passwd=" + AppDriver.md5("abc123")).contains("\"code\":0"));
        AppDriver.waitFor("the prompt", () -> LoginStateManager.isDialogShowing());
        assertEquals("您已在其他终端登录", promptMessage());
        // The user is cleared while the prompt is still showing, before it is tapped.
        assertEquals(null, AppSettings.getCurrentUser());
        AppDriver.click(prompt().findViewById(R.id.dialog_sure));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertEquals("登录态已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordResetOnAnotherPhoneEndsTheSessionFoundAtTheNextStart() throws Exception {
        User user = account(server, "13800000008", "abc123");
        MainActivity main = AppDriver.startMain();
        AppDriver.signIn(main, "13800000008", "abc123");
        // closeScreens destroys the activities but keeps what the app stored, so the restart still
        // has the logged-in user.
        AppDriver.closeScreens();
        // The second phone resets the password with an SMS code: it requests the code, verifies
        // it, then sets the new password twice.
        otherPhone("verifyPhone", "phone_num=13800000008&code_type=2");
        otherPhone("doVerifyPhone", "phone_num=13800000008&p_code=" + smsCode(server, "13800000008"));
        String newPw = AppDriver.md5("new456");
        otherPhone("doFindPasswd", "phone_num=13800000008&passwd=" + newPw + "&repasswd=" + newPw);
        synchronized (server.state()) {
            assertEquals(newPw, user.passwd);
        }
        // Starts the app again without startMain's wait for quotes; the prompt is the thing to
        // wait for here.
        AppDriver.start();
        AppDriver.waitFor("the prompt", () -> LoginStateManager.isDialogShowing());
        // the socket's answer to the start (RspInit login 3) brings the expiry prompt
        assertEquals("登录态已过期", promptMessage());
        AppDriver.click(prompt().findViewById(R.id.dialog_sure));
        assertEquals(null, AppSettings.getCurrentUser());
    }
}
