/*
 * Checks the rules of the c=user actions by calling Api.handle on a freshly seeded State. The
 * rules cover SMS codes, registration, password reset, failed logins and captchas, real-name data,
 * and trade passwords. call() and code() build a HashMap with c, a and the given pairs, without
 * the m=home key the other suites send. SMS and captcha codes are read straight from State, and
 * the tests check User and Session fields directly.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calrerex.linkwin.AppDriver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The rules the account jobs rest on, as the stub's c=user keeps them. */
public class UserApiTest {

    /**
     * Each test gets a new State from setUp, so every test can register or create this same phone
     * number again.
     */
    private static final String PHONE = "13700000001";
    private State state;
    private Api api;

    @Before
    public void setUp() throws Exception {
        state = new State(new Seed(new File("stubs/server/data")), "http://127.0.0.1");
        api = new Api(state);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String action, String... params) {
        Map<String, String> p = new HashMap<>();
        p.put("c", "user");
        p.put("a", action);
        // The parameters must come in pairs: an odd count reads past the end of the array and
        // throws.
        for (int i = 0; i < params.length; i += 2) {
            p.put(params[i], params[i + 1]);
        }
        return (Map<String, Object>) api.handle(p);
    }

    private int code(String action, String... params) {
        return ((Number) call(action, params).get("code")).intValue();
    }

    private static String other(String code) {
        // Returns a six-digit code that is sure to differ from the given one.
        return code.equals("111111") ? "222222" : "111111";
    }

    /**
     * Hashed with AppDriver.md5, the same way the app sends it.
     */
    private static final String PW = AppDriver.md5("abc123");

    @Test
    public void smsCodesAreCheckedByTypeAndUsedOnce() {
        // Code type 2 (reset) needs an existing account, so it fails with NO_ACCOUNT before
        // registration, while type 1 (register) succeeds.
        assertEquals(Api.NO_ACCOUNT, code("verifyPhone", "phone_num", PHONE, "code_type", "2"));
        assertEquals(0, code("verifyPhone", "phone_num", PHONE, "code_type", "1"));
        String sms = state.smsCode(PHONE);
        assertEquals(Api.PASSWORDS_DIFFER, code("doRegister", "phone_num", PHONE, "passwd", PW, "repasswd", "x", "p_code", sms));
        // The correct password pair with a wrong SMS code is still refused.
        assertEquals(Api.SMS_CODE_WRONG, code("doRegister", "phone_num", PHONE, "passwd", PW, "repasswd", PW, "p_code", other(sms)));
        Map<String, Object> registered = call("doRegister", "phone_num", PHONE, "passwd", PW, "repasswd", PW, "p_code", sms,
                "uuid", "A");
        assertEquals(0, ((Number) registered.get("code")).intValue());
        assertNotNull(registered.get("lsid"));
        assertEquals(Api.PHONE_REGISTERED, code("checkPhone", "phone_num", PHONE));
        // After registration, a type 1 request for the same phone is refused.
        assertEquals(Api.PHONE_REGISTERED, code("verifyPhone", "phone_num", PHONE, "code_type", "1"));

        // a code serves once
        assertEquals(0, code("verifyPhone", "phone_num", PHONE, "code_type", "2"));
        String reset = state.smsCode(PHONE);
        assertEquals(0, code("doVerifyPhone", "phone_num", PHONE, "p_code", reset, "uuid", "A"));
        // Reusing the same reset code fails because the first check used it up.
        assertEquals(Api.SMS_CODE_WRONG, code("doVerifyPhone", "phone_num", PHONE, "p_code", reset, "uuid", "A"));
    }

    @Test
    public void passwordResetNeedsThePhoneVerifiedOnTheSameDeviceForThatPassword() {
        // The user is created directly, which skips the SMS registration.
        User u = state.createUser(PHONE, PW);
        String newPw = AppDriver.md5("new456");
        assertEquals(Api.PHONE_NOT_VERIFIED, code("doFindPasswd", "phone_num", PHONE, "passwd", newPw, "repasswd", newPw, "uuid", "A"));
        code("verifyPhone", "phone_num", PHONE, "code_type", "2");
        assertEquals(0, code("doVerifyPhone", "phone_num", PHONE, "p_code", state.smsCode(PHONE), "uuid", "A"));
        // The phone was verified on device A, so a reset sent from B is refused.
        assertEquals(Api.PHONE_NOT_VERIFIED, code("doFindPasswd", "phone_num", PHONE, "passwd", newPw, "repasswd", newPw, "uuid", "B"));
        // Asking with trade_pswd=1 is refused, because the verification counts only for resetting
        // the login password.
        assertEquals(Api.PHONE_NOT_VERIFIED, code("doFindPasswd", "phone_num", PHONE, "passwd", newPw, "repasswd", newPw,
                "trade_pswd", "1", "uuid", "A"));
        // A session opened on C under the old password, so the test can check that the reset ends
        // it.
        String lsid = (String) call("doLogin", "name", PHONE, "passwd", PW, "uuid", "C").get("lsid");
        assertEquals(0, code("doFindPasswd", "phone_num", PHONE, "passwd", newPw, "repasswd", newPw, "uuid", "A"));
        assertEquals(newPw, u.passwd);
        // The trade password stays unset after the login password is reset.
        assertNull(u.tradePasswd);
        // the sessions of the old password end; a socket coming back with one is told why (RspInit login 3)
        assertFalse(state.session(lsid).alive);
        assertEquals(Session.PASSWORD_CHANGED, state.session(lsid).endReason);
    }

    @Test
    public void captchaAfterThreeWrongPasswordsAndOneSessionPerAccount() {
        User u = state.createUser(PHONE, PW);
        String wrong = AppDriver.md5("abc999");
        // An unknown phone number gives NO_ACCOUNT, not WRONG_PASSWORD.
        assertEquals(Api.NO_ACCOUNT, code("doLogin", "name", "13700000009", "passwd", PW, "uuid", "A"));
        assertEquals(Api.WRONG_PASSWORD, code("doLogin", "name", PHONE, "passwd", wrong, "uuid", "A"));
        assertEquals(Api.WRONG_PASSWORD, code("doLogin", "name", PHONE, "passwd", wrong, "uuid", "A"));
        assertEquals(Api.CAPTCHA_NEEDED, code("doLogin", "name", PHONE, "passwd", wrong, "uuid", "A"));
        // After three failures, even the right password is refused until a captcha comes with it.
        assertEquals(Api.CAPTCHA_NEEDED, code("doLogin", "name", PHONE, "passwd", PW, "uuid", "A"));
        // verifyCode answers with Api.Raw, so it is sent through api.handle directly rather than
        // call(), which would cast the answer to a map.
        assertTrue(api.handle(params("verifyCode", "uuid", "A")) instanceof Api.Raw);
        String captcha = state.captchaCode("A");
        // The captcha was issued to device A, so sending it from B does not count.
        assertEquals(Api.CAPTCHA_NEEDED, code("doLogin", "name", PHONE, "passwd", PW, "t_code", captcha, "uuid", "B"));
        // A new captcha is fetched for A before the login that succeeds.
        api.handle(params("verifyCode", "uuid", "A"));
        Map<String, Object> first = call("doLogin", "name", PHONE, "passwd", PW, "t_code", state.captchaCode("A"), "uuid", "A");
        assertEquals(0, ((Number) first.get("code")).intValue());
        // A successful login resets the failure counter to 0.
        assertEquals(0, u.failedLogins);

        // logging in on another device ends the first session: its next call is told it expired
        assertEquals(0, code("doLogin", "name", PHONE, "passwd", PW, "uuid", "B"));
        Map<String, Object> expired = call("getUinfo", "lsid", (String) first.get("lsid"), "mid", String.valueOf(u.id), "uuid", "A");
        assertEquals(Api.SESSION_EXPIRED, ((Number) expired.get("code")).intValue());
        assertNotNull(expired.get("lsid"));
    }

    /**
     * Builds the same parameter map as call() but returns it unsent, for actions whose answer is
     * not a map.
     */
    private static Map<String, String> params(String action, String... kv) {
        Map<String, String> p = new HashMap<>();
        p.put("c", "user");
        p.put("a", action);
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return p;
    }

    @Test
    public void realNameAndTradePasswordRules() {
        User u = state.createUser(PHONE, PW);
        String lsid = (String) call("doLogin", "name", PHONE, "passwd", PW, "uuid", "A").get("lsid");
        String mid = String.valueOf(u.id);
        // Without an lsid, the request counts as not logged in.
        assertEquals(Api.NOT_LOGGED_IN, code("addRealID", "realname", "张三", "card_num", "11010519491231002X", "uuid", "B"));
        assertEquals(Api.REAL_NAME_BAD, code("addRealID", "realname", "张", "card_num", "11010519491231002X", "lsid", lsid, "mid", mid));
        // Differs only in its last character from the accepted number below, and is rejected.
        assertEquals(Api.ID_CARD_BAD, code("addRealID", "realname", "张三", "card_num", "110105194912310021", "lsid", lsid, "mid", mid));
        assertEquals(0, code("addRealID", "realname", "张三", "card_num", "11010519491231002x", "lsid", lsid, "mid", mid));
        // A lowercase x is accepted and stored as an uppercase X.
        assertEquals("11010519491231002X", u.idCardNum);
        // A second real-name authentication is refused once one is stored.
        assertEquals(Api.ALREADY_AUTHED, code("addRealID", "realname", "李四", "card_num", "11010519491231002X", "lsid", lsid, "mid", mid));

        String one = AppDriver.md5("123456"), two = AppDriver.md5("654321");
        // Closing is refused while no trade password has been set.
        assertEquals(Api.TRADE_PASSWORD_NONE, code("closePswd", "trade_passwd", one, "lsid", lsid, "mid", mid));
        // The first openPswd sets the password with no old_passwd needed.
        assertEquals(0, code("openPswd", "trade_passwd", one, "lsid", lsid, "mid", mid));
        assertEquals(Api.TRADE_PASSWORD_WRONG, code("openPswd", "trade_passwd", two, "lsid", lsid, "mid", mid));
        assertEquals(Api.TRADE_PASSWORD_WRONG, code("openPswd", "trade_passwd", two, "old_passwd", two, "lsid", lsid, "mid", mid));
        // Changing the trade password takes the current one as old_passwd; a missing or wrong old
        // password gives TRADE_PASSWORD_WRONG.
        assertEquals(0, code("openPswd", "trade_passwd", two, "old_passwd", one, "lsid", lsid, "mid", mid));
        Map<String, Object> check = call("checkPswd", "trade_passwd", one, "lsid", lsid, "mid", mid);
        // checkPswd reports a mismatch as is_right 0 in data, not as an error code.
        assertEquals(0, ((Number) ((Map<?, ?>) check.get("data")).get("is_right")).intValue());
        assertEquals(Api.TRADE_PASSWORD_WRONG, code("closePswd", "trade_passwd", one, "lsid", lsid, "mid", mid));
        assertEquals(0, code("closePswd", "trade_passwd", two, "lsid", lsid, "mid", mid));
        // Closing with the current trade password removes it.
        assertNull(u.tradePasswd);
    }
}
