// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.HashMap;
import java.util.Map;

import stubserver.Api.ApiError;
import stubserver.Api.Call;

/**
 * c=public, a=remindSet / remindGet: a user's price alerts on a stock (RemindDetail): price up to,
 * down to, a day's change beyond a percent, rises or falls in a row, new highs and lows, each with
 * its switch. A stock without alerts reads as all switched off.
 */
final class RemindApi {
    private RemindApi() {
    }

    static final String[] RULES = {"upto", "downto", "fluctuation", "upup", "downdown", "highest", "lowest"};

    static void register(Api api) {
        api.add("public", "remindGet", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                String ucode = StockApi.instrument(c, "ucode");
                Map<String, Object> r = reminds(c.state, u).get(ucode);
                if (r != null) return r;
                Map<String, Object> off = Json.obj("id", 0, "user_id", String.valueOf(u.id), "ucode", ucode);
                for (String rule : RULES) {
                    off.put(rule, 0);
                    off.put(rule + "_on", 0);
                }
                return off;
            }
        });
        api.add("public", "remindSet", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                String ucode = StockApi.instrument(c, "ucode");
                Map<String, Map<String, Object>> mine = reminds(c.state, u);
                Map<String, Object> old = mine.get(ucode);
                Map<String, Object> r = Json.obj("id", old != null ? old.get("id") : c.state.market.nextRemindId++,
                        "user_id", String.valueOf(u.id), "ucode", ucode);
                for (String rule : RULES) {
                    String v = c.str(rule);
                    double value;
                    try {
                        value = v == null ? 0 : Double.parseDouble(v);
                    } catch (NumberFormatException e) {
                        throw new ApiError(Api.BAD_PARAM, "参数 " + rule + " 不是数字");
                    }
                    int on = c.integer(rule + "_on", 0) == 1 ? 1 : 0;
                    if (on == 1 && value <= 0) throw new ApiError(Api.BAD_PARAM, "提醒的数值须大于0");
                    r.put(rule, rule.equals("upto") || rule.equals("downto") || rule.equals("fluctuation") ? value : (Object) (int) value);
                    r.put(rule + "_on", on);
                }
                r.put("ctime", FinanceState.now());
                mine.put(ucode, r);
                return r;
            }
        });
    }

    static Map<String, Map<String, Object>> reminds(State state, User u) {
        Map<String, Map<String, Object>> mine = state.market.reminds.get(u.id);
        if (mine == null) state.market.reminds.put(u.id, mine = new HashMap<>());
        return mine;
    }
}
