// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The push socket. Wire format: UTF-8, one JSON object per line, the command name in "cmd"
 * (the app's SocketCommands). The client sends
 * <pre>
 * {"cmd":"ReqInit","uuid":..,"lsid":..,"mid":..,"login":0|1,"appver":..,"client_type":2}
 * {"cmd":"ReqHeartbeat"}   {"cmd":"ReqLogout"}   {"cmd":"ReqPopupRead"[,"id":..,"type":..]} (no id: all read)
 * </pre>
 * and gets
 * <pre>
 * {"cmd":"RspInit","code":0,"data":{"login":L,"version":{"ver","hver","install","content","url"}}}
 *     L: 0 the user's session is valid, 1 anonymous, 2 the session expired or was replaced, 3 the password changed
 * {"cmd":"RspHeartbeat","time":ms}   {"cmd":"RspLogout","code":0}
 * {"cmd":"PshLoginPrompt","data":{"prompt":[..]}}  after RspInit without a valid session: the login prompt's lines
 * {"cmd":"PshAdInfo","_480":url,"_720":url}     after the first RspInit of a connection, when there is an ad
 * {"cmd":"PshOffline"}                          the account logged in on another device
 * {"cmd":"PshPopup","data":{"list":[{"id","type","title","content","display"}]}}
 *                                               after RspInit of a logged-in user, the pop-ups the user has not read
 * {"cmd":"PshNewNum","follow":{"updated"},"num":[{"type","num"}]}
 *                                               a notification came (or was read): the unread counts by type
 * </pre>
 */
final class SocketHub {
    private final State state;
    private final String host;
    private final int port;
    private Listener listener;
    private final List<Conn> conns = new ArrayList<>();

    final class Conn {
        final Socket socket;
        final OutputStream out;
        String uuid;
        Session session;
        boolean initialized;
        /** The login value of the last RspInit it was sent. */
        int login = -1;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(Map<String, Object> message) {
            try {
                out.write((Json.write(message) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close(this);
            }
        }
    }

    SocketHub(State state, String host, int port) {
        this.state = state;
        this.host = host;
        this.port = port;
    }

    void start() throws IOException {
        listener = new Listener(host, port, "stub-socket", new Listener.Handler() {
            public void serve(Socket s) {
                try {
                    Conn conn = new Conn(s);
                    synchronized (conns) {
                        conns.add(conn);
                    }
                    read(conn);
                } catch (IOException e) {
                    // the client went away
                }
            }
        });
    }

    void stop() {
        listener.stop();
        for (Conn c : snapshot()) close(c);
    }

    private List<Conn> snapshot() {
        synchronized (conns) {
            return new ArrayList<>(conns);
        }
    }

    private void close(Conn c) {
        synchronized (conns) {
            conns.remove(c);
        }
        try {
            c.socket.close();
        } catch (IOException e) {
            // gone
        }
    }

    private void read(Conn conn) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                synchronized (state) {
                    handle(conn, line);
                }
            }
        } catch (IOException e) {
            // the client went away
        }
        close(conn);
    }

    private void handle(Conn conn, String line) {
        Map<String, Object> msg;
        try {
            msg = Json.parseObject(line);
        } catch (RuntimeException e) {
            StubServer.log("socket: not JSON: " + line);
            return;
        }
        String cmd = String.valueOf(msg.get("cmd"));
        StubServer.log("socket " + cmd);
        if ("ReqInit".equals(cmd)) {
            init(conn, msg);
        } else if ("ReqHeartbeat".equals(cmd)) {
            conn.send(Json.obj("cmd", "RspHeartbeat", "time", System.currentTimeMillis()));
        } else if ("ReqLogout".equals(cmd)) {
            conn.session = null;
            conn.send(Json.obj("cmd", "RspLogout", "code", 0));
        } else if ("ReqPopupRead".equals(cmd)) {
            if (conn.session != null && conn.session.userId != 0) state.messages.readPopup(conn.session.userId, text(msg, "id"));
        } else {
            StubServer.log("socket: unknown command " + cmd);
        }
    }

    private void init(Conn conn, Map<String, Object> msg) {
        conn.uuid = text(msg, "uuid");
        String mid = text(msg, "mid");
        Session s = state.session(text(msg, "lsid"));
        int login;
        if (mid != null && !mid.equals("0")) {
            if (s != null && s.alive && String.valueOf(s.userId).equals(mid)) {
                login = 0;
                conn.session = s;
            } else {
                login = s != null && !s.alive && s.endReason == Session.PASSWORD_CHANGED ? 3 : 2;
                conn.session = null;
            }
        } else {
            login = 1;
            conn.session = s != null && s.alive ? s : null;
        }
        Map<String, Object> version = state.messages.version(text(msg, "appver"));
        conn.login = login;
        StubServer.log("socket RspInit login " + login);
        conn.send(Json.obj("cmd", "RspInit", "code", 0, "data", Json.obj("login", login, "version", version)));
        if (login != 0) conn.send(Json.obj("cmd", "PshLoginPrompt", "data", Json.obj("prompt", state.seed.loginPrompt)));
        if (login == 0) {
            List<Object> popups = state.messages.unreadPopups(s.userId);
            if (!popups.isEmpty()) conn.send(Json.obj("cmd", "PshPopup", "data", Json.obj("list", popups)));
        }
        if (!conn.initialized) {
            conn.initialized = true;
            Map<String, String> ad = state.nextAd(conn.uuid);
            if (ad != null) {
                conn.send(Json.obj("cmd", "PshAdInfo", "_480", state.baseUrl + "/ad/" + ad.get("image_480"),
                        "_720", state.baseUrl + "/ad/" + ad.get("image_720")));
            }
        }
    }

    private static String text(Map<String, Object> msg, String key) {
        Object v = msg.get(key);
        if (v == null) return null;
        String s = String.valueOf(v).trim();
        return s.isEmpty() ? null : s;
    }

    /** The login value each open connection that sent ReqInit was answered, with its user id (0: none). */
    List<int[]> logins() {
        List<int[]> list = new ArrayList<>();
        for (Conn c : snapshot()) if (c.initialized) list.add(new int[]{c.login, c.session == null ? 0 : c.session.userId});
        return list;
    }

    /** Closes every client connection, as a restart of the socket server would. */
    void dropClients() {
        for (Conn c : snapshot()) close(c);
    }

    /** Tells the sockets of an ended session that the account is in use elsewhere. */
    void offline(Session s) {
        for (Conn c : snapshot()) {
            if (c.session == s) {
                c.session = null;
                c.send(Json.obj("cmd", "PshOffline"));
            }
        }
    }

    /** Sends the message to the sockets of the user's sessions. */
    void push(int userId, Map<String, Object> message) {
        for (Conn c : snapshot()) if (c.session != null && c.session.userId == userId) c.send(message);
    }

    /** The session ended (log out): its sockets go on without it. */
    void unbind(Session s) {
        for (Conn c : snapshot()) if (c.session == s) c.session = null;
    }
}
