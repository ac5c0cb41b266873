// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.Api.ApiError;
import stubserver.Api.Call;

/**
 * c=finance: the products of products.tsv. Progress, start date, income and a manager's figures are
 * computed from the rows: progress = money / target, income = end_money / money - 1, the manager's
 * income the mean over the finished products, his investors the sum over all.
 */
final class FinanceApi {
    private FinanceApi() {
    }

    static void register(Api api) {
        api.add("finance", "getFinanceDetail", new Api.Action() {
            public Object run(Call c) throws ApiError {
                Map<String, String> p = product(c.state, c.need("id"));
                Map<String, Object> m = Json.obj("id", p.get("id"), "name", p.get("name"), "intro", p.get("intro"),
                        "state", (int) StockApi.num(p, "state"), "money", StockApi.num(p, "money"),
                        "progress", progress(p), "expect_money", (int) StockApi.num(p, "expect_money"),
                        "duration", (int) StockApi.num(p, "duration"), "start_time", startTime(c.state, p),
                        "comment_count", 0, "comment_state", 0, "manager", manager(c.state, p.get("manager_id")));
                return m;
            }
        });
        api.add("finance", "getProduct", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String manager = c.str("maid");
                int state = c.integer("state", 0);
                int page = Math.max(1, c.integer("page", 1)), count = Math.max(1, c.integer("count", 20));
                List<Object> list = new ArrayList<>();
                for (Map<String, String> p : c.state.seed.products) {
                    if (manager != null && !manager.equals(p.get("manager_id"))) continue;
                    if (state != 0 && state != (int) StockApi.num(p, "state")) continue;
                    list.add(bean(c.state, p));
                }
                int from = Math.min(list.size(), (page - 1) * count);
                return Json.obj("list", list.subList(from, Math.min(list.size(), from + count)));
            }
        });
        api.add("finance", "getBuyList", new Api.Action() {
            public Object run(Call c) throws ApiError {
                Map<String, String> p = product(c.state, c.need("id"));
                // the investors before the server started are counted, but their notes are not held
                return Json.obj("end", 1, "user_count", (int) StockApi.num(p, "user_count"), "list", new ArrayList<Object>());
            }
        });
    }

    static Map<String, String> product(State state, String id) throws ApiError {
        for (Map<String, String> p : state.seed.products) if (p.get("id").equals(id)) return p;
        throw new ApiError(Api.BAD_PARAM, "产品不存在");
    }

    static double progress(Map<String, String> p) {
        double target = StockApi.num(p, "expect_money") * 10000;
        return target == 0 ? 0 : StockApi.round(Math.min(1, StockApi.num(p, "money") / target), 4);
    }

    static double income(Map<String, String> p) {
        double money = StockApi.num(p, "money");
        String end = p.get("end_money");
        if (money == 0 || end == null || end.isEmpty()) return 0;
        return StockApi.round(Double.parseDouble(end) / money - 1, 4);
    }

    static String startTime(State state, Map<String, String> p) {
        long day = 24L * 3600 * 1000;
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(state.started + (long) StockApi.num(p, "start_offset") * day));
    }

    /** The list item (FinanceBean). */
    static Map<String, Object> bean(State state, Map<String, String> p) {
        return Json.obj("id", p.get("id"), "name", p.get("name"), "state", (int) StockApi.num(p, "state"),
                "manager", manager(state, p.get("manager_id")), "incomePct", income(p), "is_join", false,
                "progress", progress(p), "expect_money", p.get("expect_money"),
                "duration", (int) StockApi.num(p, "duration"), "start_time", startTime(state, p));
    }

    static Map<String, Object> manager(State state, String id) {
        String name = "";
        double incomeSum = 0;
        int finished = 0, investors = 0;
        for (Map<String, String> p : state.seed.products) {
            if (!p.get("manager_id").equals(id)) continue;
            name = p.get("manager_name");
            investors += (int) StockApi.num(p, "user_count");
            if ((int) StockApi.num(p, "state") == 40) {
                incomeSum += income(p);
                finished++;
            }
        }
        return Json.obj("id", Integer.parseInt(id), "name", name, "avatar", "",
                "incomePct", finished == 0 ? 0 : StockApi.round(incomeSum / finished, 4), "service_user_count", investors);
    }
}
