package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Accounts made on the server side, for tests that log in through the app's own login screen. */
public final class Accounts {
    private Accounts() {
    }

    /** A user with this phone and password (kept as the MD5 hex the app sends); call under the state's lock. */
    public static User create(State state, String phone, String password) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            return state.createUser(phone, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
