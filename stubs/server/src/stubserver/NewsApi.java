// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Api.ApiError;
import stubserver.Api.Call;

/**
 * The important news (要闻) of news.tsv as the post lists of c=post, a=cget read them (ForumApi
 * hands these on): type=2,3
 * (announcements, news), is_index=1, ucode=a|b (news about these stocks: a stock's news, the
 * watch list's with bar_type=my_bar, a logged-in user's own list when none are given) or
 * bar_type=1|2|3 (a market's news); since_id gives the newer ones, max_id those up to it, newest
 * first, count per page. Posts written by users (type 1) are not news.
 */
final class NewsApi {
    private NewsApi() {
    }

    static Map<String, Object> news(Call c) throws ApiError {
        List<String> types = StockApi.codes(c.str("type"));
        String barType = c.str("bar_type");
        List<String> ucodes = StockApi.codes(c.str("ucode"));
        // a logged-in user's watch-list news: the server holds the list
        if (ucodes.isEmpty() && "my_bar".equals(barType) && FinanceApi.viewer(c) != null) ucodes = FinanceApi.viewer(c).watch;
        int since = c.integer("since_id", 0), max = c.integer("max_id", 0), count = Math.max(1, c.integer("count", 10));
        List<Map<String, String>> rows;
        try {
            rows = c.state.seed.table("news.tsv");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        List<Object> found = new ArrayList<>();
        boolean more = false;
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, String> n = rows.get(i);
            int id = (int) StockApi.num(n, "id");
            if (!types.contains(n.get("type")) || id <= since || max > 0 && id > max) continue;
            List<String> about = StockApi.codes(n.get("ucodes"));
            if (!ucodes.isEmpty() || "my_bar".equals(barType)) {
                boolean mine = false;
                for (String u : about) mine |= ucodes.contains(u);
                if (!mine) continue;
            } else if (barType != null && !barType.equals(n.get("market"))) {
                continue;
            }
            if (found.size() == count) {
                more = true;
                break;
            }
            found.add(post(c.state, n, about));
        }
        return Json.obj("list", found, "islastpage", more ? 0 : 1);
    }

    /** The news whose title or text holds the key, newest first (the post search, search.s type 3). */
    static List<Object> search(State state, String key) {
        List<Object> found = new ArrayList<>();
        try {
            List<Map<String, String>> rows = state.seed.table("news.tsv");
            for (int i = rows.size() - 1; i >= 0; i--) {
                Map<String, String> n = rows.get(i);
                if (n.get("title").contains(key) || n.get("content").contains(key)) found.add(post(state, n, StockApi.codes(n.get("ucodes"))));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    /** The news item of that id, or null. */
    static Map<String, String> row(State state, int id) {
        try {
            for (Map<String, String> n : state.seed.table("news.tsv")) if ((int) StockApi.num(n, "id") == id) return n;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /** When the news item came out. */
    static long time(State state, Map<String, String> n) {
        return state.started - (long) (StockApi.num(n, "hours") * 3600 * 1000);
    }

    /** The fields of PostItemBean a news item has; its comments are the forum's (Forum.post). */
    static Map<String, Object> post(State state, Map<String, String> n, List<String> about) {
        int id = (int) StockApi.num(n, "id");
        long time = time(state, n);
        List<Object> bars = new ArrayList<>();
        for (String ucode : about) {
            Map<String, String> row = state.seed.stocks.get(ucode);
            if (row != null) bars.add(Json.obj("name", row.get("name"), "ucode", ucode, "idx", "index".equals(row.get("kind")) ? 1 : 0));
        }
        return Json.obj("id", id, "type", (int) StockApi.num(n, "type"), "is_index", 1, "title", n.get("title"),
                "content", n.get("content"), "time", FinanceState.time(time),
                "poster", "", "bars", bars, "comment_count", state.forum.commentsOn(id).size(), "content_jump", Json.obj("type", 2, "post_id", id),
                "user", Json.obj("id", 0, "name", n.get("source"), "avatar", ""));
    }
}
