// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Everything the stub holds, in memory. Every access runs under this object's lock: the HTTP and
 * socket threads take it for each request, tests take it with synchronized (server.state()).
 */
public final class State {
    static final long SMS_VALID_MS = 10 * 60 * 1000L;
    static final long TOKEN_VALID_MS = 60 * 60 * 1000L;

    final Seed seed;
    /** The base URL the server hands out in links (images, files). */
    final String baseUrl;
    /** When the server started: seed dates are relative to it. */
    final long started = System.currentTimeMillis();
    SocketHub hub;
    /** Notifications, site letters, pop-ups, help and feedback, releases (MessageApi). */
    public final Messages messages;
    /** The simulated-trading contests and the users' bank cards. */
    public final Simulate simulate = new Simulate();
    /** Posts, comments, likes, favourites, rewards, reports and follows (ForumApi). */
    public final Forum forum = new Forum(this);
    /** Products, investments, accounts, withdrawals, product comments and mall orders. */
    public final FinanceState finance = new FinanceState(this);
    public final Market market = new Market(this);

    private final Random random = new Random();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private int nextUserId = 10001;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> anonymousByUuid = new HashMap<>();
    /** Issued SMS codes by phone: the newest per code_type. */
    private final Map<String, Map<Integer, Sms>> sms = new HashMap<>();
    /** Captcha code by device (uuid). */
    private final Map<String, String> captchas = new HashMap<>();
    /** Phone verified with doVerifyPhone by device (uuid), and the code_type it was sent for. */
    final Map<String, Sms> verified = new HashMap<>();
    static final String ACCESS_KEY = "stub", UPLOAD_SCOPE = "linkwin";
    private final byte[] uploadSecret = randomHex(40).getBytes(StandardCharsets.UTF_8);
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    /** How many ads each device has been shown, to take turns. */
    private final Map<String, Integer> adTurns = new HashMap<>();

    static final class Sms {
        final String phone;
        final int type;
        final String code;
        final long expires;

        Sms(String phone, int type, String code, long expires) {
            this.phone = phone;
            this.type = type;
            this.code = code;
            this.expires = expires;
        }
    }

    State(Seed seed, String baseUrl) {
        this.seed = seed;
        this.baseUrl = baseUrl;
        this.messages = new Messages(this);
    }

    String randomHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ---- users

    public Collection<User> users() {
        return users.values();
    }

    public User user(int id) {
        return users.get(id);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public User userByName(String name) {
        for (User u : users.values()) if (u.name.equals(name)) return u;
        return null;
    }

    /** A new account; passwd is the MD5 hex the app sends (tests make accounts with it too). */
    public User createUser(String phone, String passwd) {
        int id = nextUserId++;
        User u = new User(id, phone, "用户" + id, passwd);
        users.put(id, u);
        return u;
    }

    // ---- sessions

    public Session session(String lsid) {
        return lsid == null ? null : sessions.get(lsid);
    }

    public List<Session> sessionsOf(int userId) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions.values()) if (s.alive && s.userId == userId) list.add(s);
        return list;
    }

    /** The device's anonymous session, made when it has none; null without a device id. */
    Session anonymous(String uuid) {
        if (uuid == null || uuid.isEmpty()) return null;
        Session s = sessions.get(anonymousByUuid.get(uuid));
        if (s == null || !s.alive) {
            s = new Session(randomHex(32), uuid, 0);
            sessions.put(s.lsid, s);
            anonymousByUuid.put(uuid, s.lsid);
        }
        return s;
    }

    /**
     * A new session of the user on this device. It replaces the device's anonymous session and the
     * user's sessions elsewhere, whose sockets are told (PshOffline): one account, one device.
     */
    Session login(String uuid, User user) {
        Session old = sessions.get(anonymousByUuid.remove(uuid == null ? "" : uuid));
        if (old != null) end(old, Session.ENDED);
        for (Session s : sessionsOf(user.id)) {
            end(s, Session.ENDED);
            if (hub != null && (uuid == null || !uuid.equals(s.uuid))) hub.offline(s);
        }
        Session s = new Session(randomHex(32), uuid, user.id);
        sessions.put(s.lsid, s);
        return s;
    }

    void end(Session s, int reason) {
        s.alive = false;
        s.endReason = reason;
    }

    /** Ends the user's sessions but the given one (a password change). */
    void endOthers(int userId, Session keep, int reason) {
        for (Session s : sessionsOf(userId)) if (s != keep) end(s, reason);
    }

    /** Lets the user's sessions expire, as a long idle time would (tests use it). */
    public void expireSessions(int userId) {
        for (Session s : sessionsOf(userId)) end(s, Session.ENDED);
    }

    // ---- SMS codes and captchas

    String issueSms(String phone, int type) {
        String code = randomDigits(6);
        Map<Integer, Sms> byType = sms.get(phone);
        if (byType == null) sms.put(phone, byType = new HashMap<>());
        byType.put(type, new Sms(phone, type, code, System.currentTimeMillis() + SMS_VALID_MS));
        StubServer.log("短信验证码 " + phone + ": " + code + " (code_type " + type + ")");
        return code;
    }

    /** Checks and uses up a code sent to the phone for one of the types (any type when none given). */
    Sms useSms(String phone, String code, int... types) {
        Map<Integer, Sms> byType = sms.get(phone);
        if (byType == null || code == null) return null;
        for (Iterator<Sms> it = byType.values().iterator(); it.hasNext(); ) {
            Sms s = it.next();
            boolean typeOk = types.length == 0;
            for (int t : types) typeOk |= s.type == t;
            if (typeOk && s.code.equals(code.trim()) && s.expires > System.currentTimeMillis()) {
                it.remove();
                return s;
            }
        }
        return null;
    }

    /** The newest unused SMS code sent to the phone, for a person or a test to read. */
    public String smsCode(String phone) {
        Map<Integer, Sms> byType = sms.get(phone);
        if (byType == null) return null;
        Sms newest = null;
        for (Sms s : byType.values()) if (newest == null || s.expires > newest.expires) newest = s;
        return newest == null ? null : newest.code;
    }

    String issueCaptcha(String device) {
        String code = randomDigits(4);
        captchas.put(device, code);
        StubServer.log("图片验证码 " + device + ": " + code);
        return code;
    }

    /** Checks and uses up the device's captcha. */
    boolean useCaptcha(String device, String code) {
        String expected = captchas.remove(device);
        return expected != null && code != null && expected.equals(code.trim());
    }

    public String captchaCode(String device) {
        return captchas.get(device);
    }

    // ---- uploads

    /**
     * An upload token in Qiniu's form, which the app's upload library checks before it sends:
     * access key : signature : policy, the policy {"scope","deadline"} in URL-safe Base64 and signed
     * with HMAC-SHA1 under this server's secret.
     */
    String issueUploadToken() {
        long deadline = System.currentTimeMillis() / 1000 + TOKEN_VALID_MS / 1000;
        String policy = base64(Json.write(Json.obj("scope", UPLOAD_SCOPE, "deadline", deadline)).getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + base64(hmac(policy)) + ":" + policy;
    }

    boolean tokenValid(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(base64(hmac(parts[2])))) return false;
        try {
            Map<String, Object> policy = Json.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
            return ((Number) policy.get("deadline")).longValue() * 1000 > System.currentTimeMillis();
        } catch (RuntimeException e) {
            return false;
        }
    }

    private byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(uploadSecret, "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    void putFile(String key, byte[] data) {
        files.put(key, data);
    }

    public byte[] file(String key) {
        return files.get(key);
    }

    public Collection<String> fileKeys() {
        return files.keySet();
    }

    // ---- ads

    /** The next splash ad for the device (ads take turns), null when there is none. */
    Map<String, String> nextAd(String uuid) {
        if (seed.ads.isEmpty()) return null;
        String key = uuid == null ? "" : uuid;
        Integer turn = adTurns.get(key);
        int n = turn == null ? 0 : turn;
        adTurns.put(key, n + 1);
        return seed.ads.get(n % seed.ads.size());
    }
}
