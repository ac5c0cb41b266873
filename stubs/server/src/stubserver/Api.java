// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The backend's /index.php?m=home&c=MODULE&a=ACTION: module and action are matched without regard
 * to case (the app writes c=user and c=User). Every answer is {code, msg, data[, lsid]}: code 0 is
 * success, data is {} on errors, and lsid comes only when the caller's session id changes (a new
 * anonymous session, a login, an expired session).
 */
final class Api {

    interface Action {
        Object run(Call c) throws ApiError;
    }

    static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // codes the app reads (ResponseParser, LoginActivity, RetrievePwdStep1Fragment)
    static final int OK = 0;
    static final int BAD_PARAM = 10001;
    static final int SESSION_EXPIRED = 10006;
    static final int NO_ACCOUNT = 10007;
    static final int NOT_LOGGED_IN = 10009;
    static final int UNKNOWN_ACTION = 10404;
    static final int PHONE_REGISTERED = 20013;
    static final int WRONG_PASSWORD = 20101;
    static final int SMS_CODE_WRONG = 20103;
    static final int PASSWORDS_DIFFER = 20104;
    static final int NAME_TAKEN = 20105;
    static final int CAPTCHA_NEEDED = 20106;
    static final int PHONE_NOT_VERIFIED = 20107;
    static final int TRADE_PASSWORD_WRONG = 20110;
    static final int TRADE_PASSWORD_NONE = 20111;
    static final int REAL_NAME_BAD = 20120;
    static final int ID_CARD_BAD = 20121;
    static final int ALREADY_AUTHED = 20122;

    /** One request: its parameters (query and form body), session and the answer's extras. */
    static final class Call {
        final State state;
        final Map<String, String> p;
        Session session;
        /** Set when the answer carries a new session id. */
        String newLsid;

        Call(State state, Map<String, String> p) {
            this.state = state;
            this.p = p;
        }

        String uuid() {
            return p.get("uuid");
        }

        /** The value, trimmed, or null when absent or blank. */
        String str(String name) {
            String v = p.get(name);
            if (v == null) return null;
            v = v.trim();
            return v.isEmpty() ? null : v;
        }

        String need(String name) throws ApiError {
            String v = str(name);
            if (v == null) throw new ApiError(BAD_PARAM, "缺少参数 " + name);
            return v;
        }

        int integer(String name, int def) throws ApiError {
            String v = str(name);
            if (v == null) return def;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_PARAM, "参数 " + name + " 不是数字");
            }
        }

        /** The logged-in user of this request. */
        User user() throws ApiError {
            User u = session == null || session.userId == 0 ? null : state.user(session.userId);
            if (u == null) throw new ApiError(NOT_LOGGED_IN, "请先登录");
            return u;
        }

        /** The request now runs in this session, and the answer hands out its id. */
        void switchTo(Session s) {
            session = s;
            newLsid = s.lsid;
        }
    }

    private final State state;
    private final Map<String, Action> actions = new HashMap<>();
    /** Actions that don't hold a stale login against the caller (log in, register, log out, ...). */
    private final Set<String> open = new HashSet<>();

    Api(State state) {
        this.state = state;
        UserApi.register(this);
        MiscApi.register(this);
        StockApi.register(this);
        SearchApi.register(this);
        RemindApi.register(this);
        CostApi.register(this);
        FinanceApi.register(this);
        MessageApi.register(this);
        SimulateApi.register(this);
        ForumApi.register(this);
        WalletApi.register(this);
        ShopApi.register(this);
        FinanceCommentApi.register(this);
    }

    /** Registers the one handler of an action; a second one for the same action is refused. */
    void add(String module, String action, Action a) {
        if (actions.containsKey(key(module, action))) {
            throw new IllegalStateException("action registered twice: " + key(module, action));
        }
        actions.put(key(module, action), a);
    }

    void addOpen(String module, String action, Action a) {
        add(module, action, a);
        open.add(key(module, action));
    }

    private static String key(String module, String action) {
        return (module + "." + action).toLowerCase();
    }

    /** A non-JSON answer (an image). */
    static final class Raw {
        final String contentType;
        final byte[] body;

        Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Runs a call whose parameters all come in one map. */
    Object handle(Map<String, String> params) {
        return handle(params, new HashMap<String, String>());
    }

    /**
     * Runs a call and gives the {code, msg, data} map or a Raw answer; the caller holds the state
     * lock. The action sees the query and the form together (the form wins); the session is the
     * one the query names (lsid, mid, uuid), as a form may use "mid" for something else.
     */
    Object handle(Map<String, String> query, Map<String, String> form) {
        Map<String, String> params = new HashMap<>(query);
        params.putAll(form);
        String name = key(String.valueOf(params.get("c")), String.valueOf(params.get("a")));
        Action action = actions.get(name);
        Call call = new Call(state, params);
        if (action == null) {
            StubServer.log("no such action " + name);
            return answer(call, UNKNOWN_ACTION, "未知接口 " + name, null);
        }
        String lsid = sessionParam(query, form, "lsid");
        String mid = sessionParam(query, form, "mid");
        String uuid = sessionParam(query, form, "uuid");
        if (uuid != null) params.put("uuid", uuid);
        boolean claimsLogin = mid != null && !mid.equals("0") && !mid.equals("-1");
        Session s = state.session(lsid);
        if (s != null && !s.alive) s = null;
        if (claimsLogin && (s == null || !String.valueOf(s.userId).equals(mid))) {
            if (!open.contains(name)) {
                Session anonymous = state.anonymous(call.uuid());
                if (anonymous != null) call.newLsid = anonymous.lsid;
                return answer(call, SESSION_EXPIRED, "登录态已过期，请重新登录", null);
            }
            s = null;
        }
        if (s == null) {
            s = state.anonymous(call.uuid());
            if (s != null && !s.lsid.equals(lsid)) call.newLsid = s.lsid;
        }
        call.session = s;
        try {
            Object data = action.run(call);
            if (data instanceof Raw) return data;
            return answer(call, OK, "", data);
        } catch (ApiError e) {
            return answer(call, e.code, e.getMessage(), null);
        }
    }

    private static String sessionParam(Map<String, String> query, Map<String, String> form, String name) {
        String v = query.get(name);
        if (v == null || v.trim().isEmpty()) v = form.get(name);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    private static Map<String, Object> answer(Call call, int code, String msg, Object data) {
        Map<String, Object> m = Json.obj("code", code, "msg", msg, "data", data == null ? Json.obj() : data);
        if (call.newLsid != null) m.put("lsid", call.newLsid);
        return m;
    }
}
