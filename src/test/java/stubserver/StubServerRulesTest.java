/*
 * Tests server pieces directly, with no ports. Form.parse is checked on a URL-encoded body,
 * Form.multipart on a multipart body built by hand from bytes, and Api.handle on registration and
 * login. Without a @Before, the login test builds its own seeded State and Api, and its local
 * call() tolerates answers that are not maps.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The server's own rules, called directly (no ports): form decoding, multipart, login and sessions. */
public class StubServerRulesTest {

    @Test
    public void formDecodingTakesRawUtf8PercentAndPlus() {
        Map<String, String> p = new LinkedHashMap<>();
        // a body read as Latin-1 characters, as the server reads it: the app does not escape values
        String body = new String("name=小明&&intro=a%2Bb+c&x".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        Form.parse(body, p);
        assertEquals("小明", p.get("name"));
        // %2B decodes to a literal plus sign, while a bare + decodes to a space.
        assertEquals("a+b c", p.get("intro"));
        // A key without = maps to an empty string, and the empty pair between && must not disturb
        // the others.
        assertEquals("", p.get("x"));
    }

    @Test
    public void multipartKeepsBinaryFileBytes() {
        // The file bytes hold NUL, CRLF, "--" and 0xFF, which look like delimiter pieces and are
        // not valid as text.
        byte[] file = {0, '\r', '\n', '-', '-', (byte) 0xFF, 10};
        String head = "--XyZ\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\nabc\r\n"
                + "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"?\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n";
        // Latin-1 turns each character into exactly one byte, so the headers and the closing
        // delimiter come out byte for byte.
        byte[] h = head.getBytes(StandardCharsets.ISO_8859_1), t = "\r\n--XyZ--\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = new byte[h.length + file.length + t.length];
        System.arraycopy(h, 0, body, 0, h.length);
        System.arraycopy(file, 0, body, h.length, file.length);
        System.arraycopy(t, 0, body, h.length + file.length, t.length);
        Map<String, Form.Part> parts = Form.multipart("multipart/form-data; boundary=XyZ", body);
        assertEquals("abc", parts.get("token").text());
        // The file must come back intact: only the CRLF before the closing boundary is removed,
        // not the CRLF inside the data.
        assertEquals(new String(file, StandardCharsets.ISO_8859_1), new String(parts.get("file").data, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void captchaAfterThirdWrongPasswordAndSessionEndsOnLoginElsewhere() throws Exception {
        State state = new State(new Seed(new File("stubs/server/data")), "http://127.0.0.1");
        Api api = new Api(state);
        call(api, "user", "verifyPhone", "uuid", "A", "phone_num", "13800000009", "code_type", "1");
        String pw = md5("secret1");
        Map<String, Object> reg = call(api, "user", "doRegister", "uuid", "A", "phone_num", "13800000009",
                "passwd", pw, "repasswd", pw, "p_code", state.smsCode("13800000009"));
        assertEquals(0, code(reg));
        String lsidA = (String) reg.get("lsid");
        // The lsid sits at the top of the answer, while uid sits inside data.
        int uid = ((Number) ((Map<?, ?>) reg.get("data")).get("uid")).intValue();

        assertEquals(20101, code(call(api, "user", "doLogin", "uuid", "B", "name", "13800000009", "passwd", md5("x"))));
        assertEquals(20101, code(call(api, "user", "doLogin", "uuid", "B", "name", "13800000009", "passwd", md5("x"))));
        // The third wrong password in a row switches the answer from 20101 to 20106, which asks
        // for a captcha.
        assertEquals(20106, code(call(api, "user", "doLogin", "uuid", "B", "name", "13800000009", "passwd", md5("x"))));
        // the right password alone is not enough now
        assertEquals(20106, code(call(api, "user", "doLogin", "uuid", "B", "name", "13800000009", "passwd", pw)));
        // No captcha exists for device B until it asks for one with verifyCode.
        assertNull(state.captchaCode("B"));
        call(api, "user", "verifyCode", "uuid", "B");
        String captcha = state.captchaCode("B");
        assertNotNull(captcha);
        Map<String, Object> login = call(api, "user", "doLogin", "uuid", "B", "name", "13800000009", "passwd", pw, "t_code", captcha);
        assertEquals(0, code(login));
        assertNotEquals(lsidA, login.get("lsid"));

        // device A's session ended with the login on B: its next request is told so and gets an anonymous lsid
        Map<String, Object> stale = call(api, "user", "getUinfo", "uuid", "A", "lsid", lsidA, "mid", String.valueOf(uid));
        // The stale session is answered with 10006 and given a new lsid whose session has userId
        // 0.
        assertEquals(10006, code(stale));
        assertEquals(0, state.session((String) stale.get("lsid")).userId);
        assertEquals(0, code(call(api, "user", "getUinfo", "uuid", "B", "lsid", (String) login.get("lsid"), "mid", String.valueOf(uid))));
    }

    private static Map<String, Object> call(Api api, String c, String a, String... kv) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("m", "home");
        p.put("c", c);
        p.put("a", a);
        for (int i = 0; i + 1 < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        Object answer = api.handle(p);
        @SuppressWarnings("unchecked")
        Map<String, Object> m = answer instanceof Map ? (Map<String, Object>) answer : new LinkedHashMap<String, Object>();
        return m;
    }

    private static int code(Map<String, Object> answer) {
        return ((Number) answer.get("code")).intValue();
    }

    /**
     * Passwords are sent as the lowercase hex MD5 of their UTF-8 bytes.
     */
    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
