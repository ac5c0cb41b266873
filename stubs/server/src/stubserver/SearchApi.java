// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Api.ApiError;
import stubserver.Api.Call;

/**
 * c=search: stocks found by code, name or name initials (py of stocks.tsv), users by name, posts
 * (the users' posts and the news) by their text; the hot
 * lists rank stocks by the clicks on search results (search.click) in the last day (dhot) or the
 * last 30 days (mhot), then by their followers.
 */
final class SearchApi {
    private SearchApi() {
    }

    static final long DAY_MS = 24L * 3600 * 1000;

    static void register(Api api) {
        api.add("search", "ms", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String key = c.need("key");
                List<String> types = StockApi.codes(c.str("type") == null ? "1" : c.str("type"));
                List<String> counts = StockApi.codes(c.str("count"));
                Map<String, Object> data = Json.obj();
                for (int i = 0; i < types.size(); i++) {
                    int count = i < counts.size() ? Integer.parseInt(counts.get(i)) : 10;
                    List<Object> found = "2".equals(types.get(i)) ? users(c, key) : new ArrayList<Object>(stocks(c.state, key, 0));
                    data.put("l" + types.get(i), Json.obj("list", found.subList(0, Math.min(count, found.size()))));
                }
                return data;
            }
        });
        api.add("search", "sug", new Api.Action() {
            public Object run(Call c) throws ApiError {
                // bar_type comes from the trade screens (simulated trading, a manager's trade):
                // the stocks of that market, which an index is not
                int market = c.integer("bar_type", 0);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> s : stocks(c.state, c.need("key"), market)) if (market == 0 || s.get("idx").equals(0)) list.add(s);
                return Json.obj("list", StockApi.page(c, list));
            }
        });
        api.add("search", "s", new Api.Action() {
            public Object run(Call c) throws ApiError {
                // type 1: users; type 3: posts, the users' (newest first) and then the news, which
                // all came out before the server started
                int type = c.integer("type", 1);
                String key = c.need("key");
                List<Object> list = new ArrayList<>();
                if (type == 1) list = users(c, key);
                if (type == 3) {
                    Forum f = c.state.forum;
                    for (Forum.Post p : ForumApi.newestFirst(new ArrayList<>(f.posts.values()), ForumApi.POST_ID)) {
                        if (!p.deleted && (p.title.contains(key) || Forum.intro(p.content).contains(key))) {
                            list.add(f.postJson(p, ForumApi.viewer(c)));
                        }
                    }
                    list.addAll(NewsApi.search(c.state, key));
                }
                return Json.obj("list", StockApi.page(c, list));
            }
        });
        api.add("search", "click", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String ucode = StockApi.instrument(c, "ucode");
                c.state.market.clicks.add(new Object[]{ucode, System.currentTimeMillis()});
                return null;
            }
        });
        api.add("search", "dhot", new Api.Action() {
            public Object run(Call c) throws ApiError {
                return Json.obj("list", StockApi.page(c, hot(c.state, DAY_MS)));
            }
        });
        api.add("search", "mhot", new Api.Action() {
            public Object run(Call c) throws ApiError {
                return Json.obj("list", StockApi.page(c, hot(c.state, 30 * DAY_MS)));
            }
        });
    }

    /** Stocks and indices whose code, name or initials hold the key; market 0 for all markets. */
    static List<Map<String, Object>> stocks(State state, String key, int market) {
        String k = key.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> row : state.seed.stocks.values()) {
            if (market != 0 && (int) StockApi.num(row, "type") != market) continue;
            if (row.get("code").toLowerCase(Locale.ROOT).contains(k) || row.get("name").toLowerCase(Locale.ROOT).contains(k)
                    || row.get("py").contains(k) || row.get("ucode").toLowerCase(Locale.ROOT).contains(k)) {
                list.add(StockApi.stock(row));
            }
        }
        return list;
    }

    /** Users whose name holds the key, with their forum counts and the caller's follow of them. */
    static List<Object> users(Call c, String key) {
        List<Object> list = new ArrayList<>();
        for (User u : c.state.users()) if (u.name.contains(key.trim())) list.add(c.state.forum.userJson(u, ForumApi.viewer(c)));
        return list;
    }

    /** Stocks by their clicks within the period, then by followers. */
    static List<Map<String, Object>> hot(State state, long period) {
        final Map<String, Integer> clicks = new HashMap<>();
        long since = System.currentTimeMillis() - period;
        for (Object[] click : state.market.clicks) {
            if ((Long) click[1] >= since) {
                Integer n = clicks.get(click[0]);
                clicks.put((String) click[0], n == null ? 1 : n + 1);
            }
        }
        final Map<String, Long> followers = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> row : state.seed.stocks.values()) {
            if (!"stock".equals(row.get("kind"))) continue;
            followers.put(row.get("ucode"), StockApi.followers(state, row.get("ucode")));
            list.add(StockApi.stock(row));
        }
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                Integer ca = clicks.get(a.get("ucode")), cb = clicks.get(b.get("ucode"));
                int r = Integer.compare(cb == null ? 0 : cb, ca == null ? 0 : ca);
                return r != 0 ? r : Long.compare(followers.get(b.get("ucode")), followers.get(a.get("ucode")));
            }
        });
        return list;
    }
}
