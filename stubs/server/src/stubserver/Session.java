// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

/** A session id (lsid) of one device (uuid): anonymous (userId 0) or of a logged-in user. */
public final class Session {
    /** Why a session ended, as RspInit's login value gives it: 2 expired or replaced, 3 password changed. */
    public static final int ENDED = 2, PASSWORD_CHANGED = 3;

    public final String lsid;
    public final String uuid;
    public final int userId;
    public boolean alive = true;
    public int endReason;

    Session(String lsid, String uuid, int userId) {
        this.lsid = lsid;
        this.uuid = uuid;
        this.userId = userId;
    }
}
