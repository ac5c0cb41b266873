// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Api.ApiError;
import stubserver.Api.Call;

/**
 * c=stock, and the quote of an instrument computed from its row of stocks.tsv: change, change rate,
 * amplitude, turnover rate, P/E, P/B and market values follow from the prices, volume, share counts,
 * earnings and net assets per share there. Rates are fractions (0.0123 = 1.23%).
 */
final class StockApi {
    private StockApi() {
    }

    /** Columns of stocks.tsv that are text; every other column is a number. */
    static final Set<String> TEXT_COLUMNS = new LinkedHashSet<>(Arrays.asList("ucode", "code", "name", "kind"));

    static void register(Api api) {
        api.add("stock", "rsyncFollow", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                for (String ucode : codes(c.str("del"))) u.watch.remove(ucode);
                int at = 0;
                for (String ucode : codes(c.str("add"))) {
                    if (!c.state.seed.stocks.containsKey(ucode) || u.watch.contains(ucode)) continue;
                    u.watch.add(at++, ucode);
                }
                return Json.obj("list", quotes(c.state, u.watch));
            }
        });
    }

    /** "a|b|c" (also comma separated) as a list; empty for null. */
    static List<String> codes(String joined) {
        List<String> list = new ArrayList<>();
        if (joined == null) return list;
        for (String s : joined.split("[|,]")) if (!s.trim().isEmpty()) list.add(s.trim());
        return list;
    }

    static List<Object> quotes(State state, List<String> ucodes) {
        List<Object> list = new ArrayList<>();
        for (String ucode : ucodes) {
            Map<String, String> row = state.seed.stocks.get(ucode);
            if (row != null) list.add(quote(row));
        }
        return list;
    }

    static Map<String, Object> quote(Map<String, String> row) {
        Map<String, Object> q = Json.obj();
        for (Map.Entry<String, String> e : row.entrySet()) {
            if (TEXT_COLUMNS.contains(e.getKey())) q.put(e.getKey(), e.getValue());
            else q.put(e.getKey(), number(e.getValue()));
        }
        double prev = num(row, "prevClosePrice"), last = num(row, "lastPrice");
        double high = num(row, "highPrice"), low = num(row, "lowPrice");
        double flowShares = num(row, "flowShares"), totalShares = num(row, "totalShares");
        double eps = num(row, "eps"), nav = num(row, "netAssetPS");
        double chgVal = last - prev;
        q.put("chgVal", round(chgVal, 3));
        q.put("changeValue", round(chgVal, 3));
        q.put("chg", prev == 0 ? 0 : round(chgVal / prev, 4));
        q.put("amplitude", prev == 0 ? 0 : round((high - low) / prev, 4));
        q.put("turnoverRate", flowShares == 0 ? 0 : round(num(row, "turnoverVolume") / flowShares, 4));
        q.put("PE", eps == 0 ? 0 : round(last / eps, 2));
        q.put("PB", nav == 0 ? 0 : round(last / nav, 2));
        q.put("marketValue", round(last * totalShares, 0));
        q.put("flowMarketValue", round(last * flowShares, 0));
        return q;
    }

    static double num(Map<String, String> row, String column) {
        String v = row.get(column);
        if (v == null || v.isEmpty()) return 0;
        return Double.parseDouble(v);
    }

    static Object number(String v) {
        if (v == null || v.isEmpty()) return 0L;
        if (v.matches("-?\\d+")) return Long.parseLong(v);
        return Double.parseDouble(v);
    }

    static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }
}
