// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import stubserver.Api.ApiError;
import stubserver.Api.Call;
import stubserver.Market.Bar;
import stubserver.Market.Board;

/**
 * c=stock, and the quote of an instrument computed from its row of stocks.tsv: change, change rate,
 * amplitude, turnover rate, P/E, P/B and market values follow from the prices, volume, share counts,
 * earnings and net assets per share there. Rates are fractions (0.0123 = 1.23%). Lists, charts and
 * the figures of the stock detail come from Market (boards, history, intraday lines).
 */
final class StockApi {
    private StockApi() {
    }

    /** Columns of stocks.tsv that are text; every other column is a number. */
    static final Set<String> TEXT_COLUMNS = new LinkedHashSet<>(Arrays.asList("ucode", "code", "name", "kind", "py", "recom"));

    static void register(Api api) {
        api.add("stock", "rsyncFollow", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                for (String ucode : codes(c.str("del"))) u.watch.remove(ucode);
                // the app lists the stocks to add from the bottom of its list up; each goes on top
                for (String ucode : codes(c.str("add"))) {
                    if (!c.state.seed.stocks.containsKey(ucode) || u.watch.contains(ucode)) continue;
                    u.watch.add(0, ucode);
                }
                return Json.obj("list", quotes(c.state, u.watch));
            }
        });
        api.add("stock", "recom", new Api.Action() {
            public Object run(Call c) throws ApiError {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> row : c.state.seed.stocks.values()) if (num(row, "recom") > 0) rows.add(row);
                Collections.sort(rows, new Comparator<Map<String, String>>() {
                    public int compare(Map<String, String> a, Map<String, String> b) {
                        return Double.compare(num(a, "recom"), num(b, "recom"));
                    }
                });
                List<Object> list = new ArrayList<>();
                for (Map<String, String> row : rows) list.add(stock(row));
                return Json.obj("list", list);
            }
        });
        api.add("stock", "more", new Api.Action() {
            public Object run(Call c) throws ApiError {
                List<Object> list = new ArrayList<>();
                for (String ucode : codes(c.str("code"))) {
                    Map<String, Object> q = c.state.market.quote(ucode);
                    if (q != null) list.add(q);
                }
                return Json.obj("list", list);
            }
        });
        api.add("stock", "follow", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                String ucode = instrument(c, "ucode");
                u.watch.remove(ucode);
                if (c.integer("state", 1) == 1) u.watch.add(0, ucode);
                return null;
            }
        });
        api.add("stock", "remFollow", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                for (String ucode : codes(c.need("ucode"))) u.watch.remove(ucode);
                return null;
            }
        });
        api.add("stock", "sortFollow", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                List<String> order = new ArrayList<>();
                for (String ucode : codes(c.str("ucode"))) if (u.watch.contains(ucode) && !order.contains(ucode)) order.add(ucode);
                for (String ucode : u.watch) if (!order.contains(ucode)) order.add(ucode);
                u.watch.clear();
                u.watch.addAll(order);
                return null;
            }
        });
        api.add("stock", "detail", new Api.Action() {
            public Object run(Call c) throws ApiError {
                return detail(c.state, instrument(c, "code"));
            }
        });
        api.add("stock", "idxList", new Api.Action() {
            public Object run(Call c) throws ApiError {
                int type = c.integer("type", 1);
                List<Object> list = new ArrayList<>();
                for (Map<String, String> row : c.state.seed.stocks.values()) {
                    if ("index".equals(row.get("kind")) && (int) num(row, "type") == type) list.add(c.state.market.quote(row.get("ucode")));
                }
                return Json.obj("list", list);
            }
        });
        api.add("stock", "blockList", new Api.Action() {
            public Object run(Call c) throws ApiError {
                int type = c.integer("type", 101);
                String kind = type % 100 == 2 ? "gn" : "hy";
                final String sort = c.str("sort") == null ? "chg" : c.str("sort");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Board b : c.state.market.boards(type / 100, kind)) list.add(boardEntity(c.state, b));
                Collections.sort(list, new Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Double.compare(dbl(b.get(sort)), dbl(a.get(sort)));
                    }
                });
                return Json.obj(kind, page(c, list));
            }
        });
        api.add("stock", "refBlock", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String ucode = instrument(c, "ucode");
                List<Object> hy = new ArrayList<>(), gn = new ArrayList<>();
                int type = c.state.market.type(ucode);
                for (String kind : new String[]{"hy", "gn"}) {
                    for (Board b : c.state.market.boards(type, kind)) {
                        if (b.members.contains(ucode)) (kind.equals("hy") ? hy : gn).add(boardEntity(c.state, b));
                    }
                }
                return Json.obj("hy", hy, "gn", gn);
            }
        });
        api.add("stock", "blockStock", new Api.Action() {
            public Object run(Call c) throws ApiError {
                Board b = c.state.market.board(c.need("ucode"));
                if (b == null) throw new ApiError(Api.BAD_PARAM, "板块不存在");
                return Json.obj("list", page(c, sorted(c, memberQuotes(c.state, b.members))));
            }
        });
        api.add("stock", "indexStock", new Api.Action() {
            public Object run(Call c) throws ApiError {
                Board b = c.state.market.indexMembers(c.need("ucode"));
                List<Map<String, Object>> list = b == null ? new ArrayList<Map<String, Object>>() : memberQuotes(c.state, b.members);
                return Json.obj("list", page(c, sorted(c, list)));
            }
        });
        api.add("stock", "marketStock", new Api.Action() {
            public Object run(Call c) throws ApiError {
                return Json.obj("list", page(c, marketStock(c.state, c.need("type"), !"asc".equals(c.str("order")))));
            }
        });
        api.add("stock", "tj_follow_rank", new Api.Action() {
            public Object run(Call c) throws ApiError {
                return Json.obj("list", page(c, followRank(c.state, c.integer("type", 1))));
            }
        });
        api.add("stock", "tj_follow", new Api.Action() {
            public Object run(Call c) throws ApiError {
                // a follow from the rankings: a logged-in user's counts through his watch list
                // (stock.follow), one without an account here (the app disables the row after it)
                String ucode = instrument(c, "ucode");
                if (c.session == null || c.session.userId == 0) c.state.market.deviceFollows.add(ucode);
                return null;
            }
        });
        api.add("stock", "kLine", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String ucode = instrument(c, "code");
                String date = c.str("date");
                int num = Math.max(1, c.integer("num", 100));
                List<Bar> bars = c.state.market.kLine(ucode, c.integer("type", 1));
                int end = bars.size();
                if (date != null) while (end > 0 && bars.get(end - 1).date.format(Market.YMD).compareTo(date) > 0) end--;
                List<Object> points = new ArrayList<>();
                for (Bar b : bars.subList(Math.max(0, end - num), end)) {
                    points.add(Arrays.asList(b.date.format(Market.YMD), str(b.high), str(b.low), str(b.open), str(b.close), String.valueOf(b.volume)));
                }
                return Json.obj("points", points, "timestamp", System.currentTimeMillis() / 1000);
            }
        });
        api.add("stock", "dLine", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String ucode = instrument(c, "code");
                int num = Math.max(1, Math.min(5, c.integer("num", 1)));
                Market m = c.state.market;
                List<Bar> days = m.days(ucode);
                List<Object> points = new ArrayList<>();
                for (Bar day : days.subList(Math.max(0, days.size() - num), days.size())) {
                    List<Object> data = new ArrayList<>();
                    for (double[] p : m.minutes(ucode, m.type(ucode), day)) {
                        data.add(Arrays.asList(String.valueOf((int) p[0]), str(p[1]), String.valueOf((long) p[2])));
                    }
                    points.add(Json.obj("date", day.date.format(Market.YMD), "prevClosePrice", str(day.prevClose), "data", data));
                }
                Bar today = days.get(days.size() - 1);
                return Json.obj("points", points, "prevClosePrice", today.prevClose, "timestamp", System.currentTimeMillis() / 1000);
            }
        });
        api.add("stock", "updownw8", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String ucode = instrument(c, "code");
                List<Bar> days = c.state.market.days(ucode);
                List<Object> list = new ArrayList<>();
                for (Bar b : days.subList(Math.max(0, days.size() - 40), days.size())) {
                    list.add(b.volume == 0 ? 4 : b.close > b.prevClose ? 1 : b.close < b.prevClose ? 2 : 3);
                }
                return Json.obj("list", list);
            }
        });
        api.add("stock", "trendd10", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String ucode = instrument(c, "code");
                Market m = c.state.market;
                String ref = m.refIndex(ucode);
                List<Bar> days = m.days(ucode);
                Map<LocalDate, Bar> index = new java.util.HashMap<>();
                for (Bar x : m.days(ref)) index.put(x.date, x);
                double flow = num(m.row(ucode), "flowShares");
                List<Object> list = new ArrayList<>();
                for (int i = Math.max(0, days.size() - 10); i < days.size(); i++) {
                    Bar b = days.get(i);
                    Bar x = index.get(b.date);
                    list.add(Json.obj("time", b.date.toString(), "openPrice", b.open, "closePrice", b.close,
                            "prevClosePrice", b.prevClose, "changeRate", round(b.chg(), 4), "indexChg", x == null ? 0 : round(x.chg(), 4),
                            "stat", b.volume == 0 ? 1 : 0, "turnoverRate", flow == 0 ? 0 : round(b.volume / flow, 4)));
                }
                Map<String, String> r = m.row(ref);
                return Json.obj("list", list, "index", Json.obj("name", r.get("name"), "ucode", ref, "sort_name", r.get("name")));
            }
        });
        api.add("stock", "fundFlow", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String ucode = instrument(c, "ucode");
                Market m = c.state.market;
                List<Bar> days = m.days(ucode);
                double[] today = flow(m, ucode, days.subList(days.size() - 1, days.size()));
                double[] five = flow(m, ucode, days.subList(Math.max(0, days.size() - 5), days.size()));
                return Json.obj("flow", flowJson(today), "flowD5", flowJson(five), "updateTime", System.currentTimeMillis() / 1000);
            }
        });
    }

    /** The ucode the parameter names; an error when no instrument has it. */
    static String instrument(Call c, String param) throws ApiError {
        String ucode = c.need(param);
        if (!c.state.market.exists(ucode)) throw new ApiError(Api.BAD_PARAM, "股票不存在");
        return ucode;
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
        int status = (int) num(row, "trading_status");
        q.put("idx", "index".equals(row.get("kind")) ? 1 : 0);
        q.put("stat", status == 2 ? 1 : 0);
        long now = System.currentTimeMillis();
        q.put("updateTime", now / 1000);
        q.put("tradingText", (status == 1 ? "交易中 " : status == 2 ? "已停牌 " : "已收盘 ") + Market.dateTime(now));
        return q;
    }

    /** The plain instrument (entity.Stock / MyStock): what a watch list or a search shows without a quote. */
    static Map<String, Object> stock(Map<String, String> row) {
        return Json.obj("ucode", row.get("ucode"), "code", row.get("code"), "name", row.get("name"),
                "type", (int) num(row, "type"), "att", (int) num(row, "att"), "idx", "index".equals(row.get("kind")) ? 1 : 0,
                "trading_status", (int) num(row, "trading_status"));
    }

    /** stock.detail: the quote, five levels each side, and the index the stock is measured against. */
    static Map<String, Object> detail(State state, String ucode) {
        Market m = state.market;
        Map<String, Object> q = m.quote(ucode);
        Map<String, String> row = m.row(ucode);
        if (row != null && !"index".equals(row.get("kind")) && (int) num(row, "trading_status") != 2) {
            double last = Market.last(row), tick = m.type(ucode) == 2 && last >= 10 ? 0.02 : last < 1 ? 0.001 : 0.01;
            long lot = m.type(ucode) == 1 ? 100 : 1;
            Random rnd = new Random(ucode.hashCode() + (long) num(row, "turnoverVolume"));
            double avg = Math.max(lot, num(row, "turnoverVolume") / 2000);
            List<Object> buy = new ArrayList<>(), sell = new ArrayList<>();
            for (int i = 1; i <= 5; i++) {
                buy.add(Json.obj("price", Market.price(last - i * tick), "volume", (long) (avg * (0.3 + rnd.nextDouble())) / lot * lot));
                sell.add(Json.obj("price", Market.price(last + (i - 1) * tick + tick), "volume", (long) (avg * (0.3 + rnd.nextDouble())) / lot * lot));
            }
            q.put("buy", buy);
            q.put("sell", sell);
        }
        String ref = m.refIndex(ucode);
        if (!ref.equals(ucode)) q.put("index", m.quote(ref));
        return q;
    }

    /** BoardEntity's fields (BoardEntity.parseJason reads chgM1 / chgY1 and the top_stock). */
    static Map<String, Object> boardEntity(State state, Board b) {
        Market m = state.market;
        Map<String, Object> q = m.boardQuote(b);
        List<Bar> days = m.days(b.ucode);
        LocalDate month = m.session.minusDays(30), year = m.session.minusWeeks(52);
        Map<String, String> top = null;
        for (String member : b.members) {
            Map<String, String> row = m.row(member);
            if (top == null || chg(row) > chg(top)) top = row;
        }
        return Json.obj("id", b.id, "type", b.type, "name", b.name, "ucode", b.ucode, "idx", 2,
                "chg", q.get("chg"), "chgVal", q.get("chgVal"),
                "chgM1", round(Market.change(days, month), 4), "chgY1", round(Market.change(days, year), 4),
                "chgValM1", round(days.get(days.size() - 1).close - Market.since(days, month).get(0).prevClose, 2),
                "chgValY1", round(days.get(days.size() - 1).close - Market.since(days, year).get(0).prevClose, 2),
                "lastMarketVal", String.valueOf(((Number) q.get("marketValue")).longValue()),
                "prevMarketVal", String.valueOf(((Number) q.get("prevMarketValue")).longValue()),
                "trading_status", q.get("trading_status"), "top_ucode", top.get("ucode"),
                "top_stock", Json.obj("name", top.get("name"), "lastPrice", str(Market.last(top)), "chg", String.valueOf(round(chg(top), 4))));
    }

    static double chg(Map<String, String> row) {
        double prev = num(row, "prevClosePrice");
        return prev == 0 ? 0 : Market.last(row) / prev - 1;
    }

    static List<Map<String, Object>> memberQuotes(State state, List<String> members) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String ucode : members) list.add(state.market.quote(ucode));
        return list;
    }

    /** Sorted by the field the request names (sort, default chg) in its order (default desc), its value in score. */
    static List<Map<String, Object>> sorted(Call c, List<Map<String, Object>> list) {
        final String sort = c.str("sort") == null ? "chg" : c.str("sort");
        final boolean desc = !"asc".equals(c.str("order"));
        for (Map<String, Object> q : list) q.put("score", q.get(sort));
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int r = Double.compare(dbl(a.get(sort)), dbl(b.get(sort)));
                return desc ? -r : r;
            }
        });
        return list;
    }

    /** The page the request asks for (page from 1, count; count -1 or none: all). */
    static <T> List<T> page(Call c, List<T> list) throws ApiError {
        int page = Math.max(1, c.integer("page", 1)), count = c.integer("count", -1);
        if (count <= 0) return list;
        int from = Math.min(list.size(), (page - 1) * count);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + count)));
    }

    /**
     * stock.marketStock: the stocks of a market (first digit of type) ranked by the measure its last
     * digit names over today, 30 days or 52 weeks: 7/8/9 change, 4/5/6 turnover rate, 1/2/3
     * amplitude. The measure goes in score.
     */
    static List<Map<String, Object>> marketStock(State state, String type, final boolean desc) throws ApiError {
        if (!type.matches("[123]0[1-9]")) throw new ApiError(Api.BAD_PARAM, "参数 type 不对");
        int market = type.charAt(0) - '0', d = type.charAt(2) - '0';
        int range = (d - 1) % 3;
        Market m = state.market;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> row : state.seed.stocks.values()) {
            if (!"stock".equals(row.get("kind")) || (int) num(row, "type") != market) continue;
            String ucode = row.get("ucode");
            List<Bar> days = m.days(ucode);
            List<Bar> r = range == 0 ? days.subList(days.size() - 1, days.size())
                    : Market.since(days, range == 1 ? m.session.minusDays(30) : m.session.minusWeeks(52));
            double score;
            if (d >= 7) {
                score = Market.change(days, r.get(0).date);
            } else if (d >= 4) {
                long v = 0;
                for (Bar b : r) v += b.volume;
                double flow = num(row, "flowShares");
                score = flow == 0 ? 0 : v / flow;
            } else {
                double hi = 0, lo = Double.MAX_VALUE;
                for (Bar b : r) {
                    hi = Math.max(hi, b.high);
                    lo = Math.min(lo, b.low);
                }
                double base = r.get(0).prevClose;
                score = base == 0 ? 0 : (hi - lo) / base;
            }
            Map<String, Object> q = m.quote(ucode);
            q.put("score", round(score, 4));
            list.add(q);
        }
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int r = Double.compare(dbl(a.get("score")), dbl(b.get("score")));
                return desc ? -r : r;
            }
        });
        return list;
    }

    /** stock.tj_follow_rank: the stocks of a market by how many follow them (seed followers and the accounts here). */
    static List<Map<String, Object>> followRank(State state, int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> row : state.seed.stocks.values()) {
            if (!"stock".equals(row.get("kind")) || (int) num(row, "type") != type) continue;
            Map<String, Object> q = state.market.quote(row.get("ucode"));
            q.put("score", followers(state, row.get("ucode")));
            list.add(q);
        }
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(((Number) b.get("score")).longValue(), ((Number) a.get("score")).longValue());
            }
        });
        return list;
    }

    /** The seed's followers, the accounts watching the stock and the follows from the rankings without an account. */
    static long followers(State state, String ucode) {
        long n = (long) num(state.seed.stocks.get(ucode), "followers");
        for (User u : state.users()) if (u.watch.contains(ucode)) n++;
        for (String f : state.market.deviceFollows) if (f.equals(ucode)) n++;
        return n;
    }

    /**
     * Money flow of these days from their minute lines: a minute's turnover is bought when the price
     * rose or held, sold when it fell; big above 1.5 times the mean minute, small below 0.7 times.
     * {buy big, mid, small, sell big, mid, small} in 10 000 currency units.
     */
    static double[] flow(Market m, String ucode, List<Bar> days) {
        double[] f = new double[6];
        for (Bar day : days) {
            List<double[]> points = m.minutes(ucode, m.type(ucode), day);
            double mean = 0;
            double[] amount = new double[points.size()];
            for (int i = 0; i < points.size(); i++) {
                double vol = points.get(i)[2] - (i == 0 ? 0 : points.get(i - 1)[2]);
                amount[i] = vol * points.get(i)[1];
                mean += amount[i] / points.size();
            }
            for (int i = 0; i < points.size(); i++) {
                double before = i == 0 ? day.prevClose : points.get(i - 1)[1];
                int side = points.get(i)[1] >= before ? 0 : 3;
                int size = amount[i] > 1.5 * mean ? 0 : amount[i] > 0.7 * mean ? 1 : 2;
                f[side + size] += amount[i] / 10000;
            }
        }
        return f;
    }

    static Map<String, Object> flowJson(double[] f) {
        return Json.obj("buy", Json.obj("big", round(f[0], 2), "mid", round(f[1], 2), "small", round(f[2], 2)),
                "sell", Json.obj("big", round(f[3], 2), "mid", round(f[4], 2), "small", round(f[5], 2)));
    }

    static String str(double price) {
        return Market.fmt(price);
    }

    /** The static JSON of /json/FOLDER/UCODE.json ({code, msg, data}), or null when there is none. */
    static Map<String, Object> jsonFile(State state, String folder, String ucode) {
        Market m = state.market;
        if (m.row(ucode) == null) return null;
        Object data;
        if (folder.equals("holdercount")) data = m.holderCount(ucode);
        else if (folder.equals("top10holders")) data = m.top10(ucode);
        else if (folder.equals("earning")) data = m.earning(ucode);
        else if (folder.equals("turnoverd10")) data = m.turnover10(ucode);
        else return null;
        return Json.obj("code", 0, "msg", "", "data", data);
    }

    static double dbl(Object v) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return v == null ? 0 : Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double num(Map<String, String> row, String column) {
        String v = row == null ? null : row.get(column);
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
