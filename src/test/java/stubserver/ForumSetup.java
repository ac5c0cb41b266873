/*
 * Builds forum accounts and calls the stub's Api as a user on a second device. `account` creates a
 * user whose stored password is the MD5 hex of the plain one, then names it. `call` builds the
 * request map (module, action, device uuid, and for a user a session's lsid and mid), appends the
 * caller's pairs and hands it to a new `Api`. `post` goes through `call` to `post.add` and reads
 * back the new id. Each `State` overload holds the state's monitor for its whole step; the
 * `StubServer` overloads only fetch the server's state and delegate.
 */
package stubserver;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Forum tests' setup: accounts, and calls to the stub's actions as a user on another device. */
public final class ForumSetup {
    private ForumSetup() {
    }

    public static User account(StubServer server, String phone, String name, String password) {
        return account(server.state(), phone, name, password);
    }

    public static User account(State state, String phone, String name, String password) {
        synchronized (state) {
            // The password is stored as 32-char lowercase MD5 hex, the same form `md5` produces
            // below.
            User u = state.createUser(phone, md5(password));
            u.name = name;
            return u;
        }
    }

    /** The answer of module.action called by the user (null: a visitor) with the name, value pairs. */
    public static Map<String, Object> call(StubServer server, User user, String module, String action, Object... kv) {
        return call(server.state(), user, module, action, kv);
    }

    public static Map<String, Object> call(State state, User user, String module, String action, Object... kv) {
        synchronized (state) {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("c", module);
            p.put("a", action);
            // Visitors get the uuid "other-device-0"; a user gets one keyed by id, e.g.
            // "other-device-7".
            p.put("uuid", "other-device-" + (user == null ? 0 : user.id));
            if (user != null) {
                // The user's first existing session is reused if there is one; otherwise the user
                // logs in under this uuid. So a user already logged in elsewhere keeps that
                // session's lsid here.
                Session s = state.sessionsOf(user.id).isEmpty() ? state.login(p.get("uuid"), user) : state.sessionsOf(user.id).get(0);
                p.put("lsid", s.lsid);
                p.put("mid", String.valueOf(user.id));
            }
            // Keys and values pass through `String.valueOf`, so a null becomes "null". A trailing
            // unpaired key is dropped. A key such as "c" or "uuid" overwrites the value set above.
            for (int i = 0; i + 1 < kv.length; i += 2) p.put(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
            @SuppressWarnings("unchecked")
            Map<String, Object> answer = (Map<String, Object>) new Api(state).handle(p);
            return answer;
        }
    }

    /** Publishes a post as the user and gives its id. */
    public static int post(StubServer server, User user, String title, String content, String bar) {
        return post(server.state(), user, title, content, bar);
    }

    public static int post(State state, User user, String title, String content, String bar) {
        Map<String, Object> answer = call(state, user, "post", "add", "title", title, "content", content, "source_bar", bar);
        Map<?, ?> data = (Map<?, ?>) answer.get("data");
        // This expects a successful answer whose data.list holds the new post first. An error
        // answer without data fails here with an exception instead of returning an id.
        return ((Number) ((Map<?, ?>) ((java.util.List<?>) data.get("list")).get(0)).get("id")).intValue();
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // `BigInteger` with signum 1 reads the digest as unsigned. "%032x" left-pads with
            // zeros, so a digest with a leading zero byte still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
