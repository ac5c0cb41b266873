package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Test fixtures of the market jobs: accounts that exist before the app starts. */
public final class MarketFixtures {
    private MarketFixtures() {
    }

    /** An account with this phone and password (kept as the MD5 hex the app sends), watching these stocks. */
    public static User account(State state, String phone, String password, String... watch) {
        synchronized (state) {
            User u = state.createUser(phone, md5(password));
            for (String ucode : watch) u.watch.add(ucode);
            return u;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
