// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stubserver.Api.ApiError;
import stubserver.Api.Call;
import stubserver.Market.Deal;

/**
 * c=cost: a user's own record of his deals (持仓记账), not trades the server makes. Each stock's
 * figures follow from its deals: held = bought - sold; total amount and total cost = what was
 * bought; hold cost = bought - sold money (the cost spread over what is still held); today's
 * part = the deals dated today. A sale beyond what is held at its date is refused.
 */
final class CostApi {
    private CostApi() {
    }

    static final int SELL_TOO_MUCH = 20401;
    static final int NO_SUCH_DEAL = 20402;

    static void register(Api api) {
        api.add("cost", "add", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                String ucode = StockApi.instrument(c, "ucode");
                int opt = c.integer("opt", 0);
                long amount = c.integer("amount", 0);
                double price;
                try {
                    price = Double.parseDouble(c.need("price"));
                } catch (NumberFormatException e) {
                    throw new ApiError(Api.BAD_PARAM, "价格不对");
                }
                String ttime = c.str("ttime") == null ? today() : c.str("ttime");
                if (opt != 1 && opt != 2) throw new ApiError(Api.BAD_PARAM, "请选择买入或卖出");
                if (amount <= 0) throw new ApiError(Api.BAD_PARAM, "请输入数量");
                if (price <= 0) throw new ApiError(Api.BAD_PARAM, "请输入价格");
                if (!ttime.matches("\\d{4}-\\d{2}-\\d{2}")) throw new ApiError(Api.BAD_PARAM, "日期不对");
                Deal d = new Deal(c.state.market.nextDealId++, ucode);
                d.opt = opt;
                d.price = price;
                d.amount = amount;
                d.ttime = ttime;
                List<Deal> mine = deals(c.state, u);
                mine.add(d);
                if (!consistent(mine, ucode)) {
                    mine.remove(d);
                    throw new ApiError(SELL_TOO_MUCH, "卖出数量超过持仓数量");
                }
                List<String> order = order(c.state, u);
                if (!order.contains(ucode)) order.add(0, ucode);
                return Json.obj("id", d.id);
            }
        });
        api.add("cost", "del", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                int id = c.integer("id", 0);
                List<Deal> mine = deals(c.state, u);
                for (int i = 0; i < mine.size(); i++) {
                    Deal d = mine.get(i);
                    if (d.id != id) continue;
                    mine.remove(i);
                    if (!consistent(mine, d.ucode)) {
                        mine.add(i, d);
                        throw new ApiError(SELL_TOO_MUCH, "删除后卖出数量将超过持仓数量");
                    }
                    if (stockDeals(mine, d.ucode).isEmpty()) order(c.state, u).remove(d.ucode);
                    return null;
                }
                throw new ApiError(NO_SUCH_DEAL, "记录不存在");
            }
        });
        api.add("cost", "delStock", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                for (String ucode : StockApi.codes(c.need("ucode"))) {
                    for (Iterator<Deal> it = deals(c.state, u).iterator(); it.hasNext(); ) if (it.next().ucode.equals(ucode)) it.remove();
                    order(c.state, u).remove(ucode);
                }
                return null;
            }
        });
        api.add("cost", "sort", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                List<String> order = order(c.state, u);
                List<String> sorted = new ArrayList<>();
                for (String ucode : StockApi.codes(c.need("ucode"))) if (order.contains(ucode) && !sorted.contains(ucode)) sorted.add(ucode);
                for (String ucode : order) if (!sorted.contains(ucode)) sorted.add(ucode);
                order.clear();
                order.addAll(sorted);
                return null;
            }
        });
        api.add("cost", "deal", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                String ucode = c.need("ucode");
                List<Deal> list = stockDeals(deals(c.state, u), ucode);
                Collections.reverse(list);
                List<Object> out = new ArrayList<>();
                for (Deal d : list) {
                    out.add(Json.obj("id", d.id, "ucode", d.ucode, "opt", d.opt, "price", d.price, "amount", d.amount, "ttime", d.ttime));
                }
                return Json.obj("list", out);
            }
        });
        api.add("cost", "detail", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                String ucode = c.need("ucode");
                List<Object> list = new ArrayList<>();
                if (!stockDeals(deals(c.state, u), ucode).isEmpty()) list.add(holding(c.state, u, ucode));
                return Json.obj("list", list);
            }
        });
        api.add("cost", "holdlist", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                List<Object> list = new ArrayList<>();
                for (String ucode : order(c.state, u)) list.add(holding(c.state, u, ucode));
                return Json.obj("list", list);
            }
        });
    }

    static List<Deal> deals(State state, User u) {
        List<Deal> mine = state.market.deals.get(u.id);
        if (mine == null) state.market.deals.put(u.id, mine = new ArrayList<>());
        return mine;
    }

    static List<String> order(State state, User u) {
        List<String> order = state.market.costOrder.get(u.id);
        if (order == null) state.market.costOrder.put(u.id, order = new ArrayList<>());
        return order;
    }

    /** The stock's deals by date, then in the order they were entered. */
    static List<Deal> stockDeals(List<Deal> all, String ucode) {
        List<Deal> list = new ArrayList<>();
        for (Deal d : all) if (d.ucode.equals(ucode)) list.add(d);
        Collections.sort(list, new Comparator<Deal>() {
            public int compare(Deal a, Deal b) {
                int r = a.ttime.compareTo(b.ttime);
                return r != 0 ? r : Integer.compare(a.id, b.id);
            }
        });
        return list;
    }

    /** Whether no sale of the stock goes beyond what was held at its date. */
    static boolean consistent(List<Deal> all, String ucode) {
        long held = 0;
        for (Deal d : stockDeals(all, ucode)) {
            held += d.opt == 1 ? d.amount : -d.amount;
            if (held < 0) return false;
        }
        return true;
    }

    /** PortfolioListModel: the stock, its quote, today's deals and the summary of all its deals. */
    static Map<String, Object> holding(State state, User u, String ucode) {
        String today = today();
        long bought = 0, sold = 0, todayBought = 0, todaySold = 0;
        double buyMoney = 0, sellMoney = 0, todayBuyMoney = 0, todaySellMoney = 0;
        for (Deal d : stockDeals(deals(state, u), ucode)) {
            double money = d.price * d.amount;
            if (d.opt == 1) {
                bought += d.amount;
                buyMoney += money;
            } else {
                sold += d.amount;
                sellMoney += money;
            }
            if (d.ttime.equals(today)) {
                if (d.opt == 1) {
                    todayBought += d.amount;
                    todayBuyMoney += money;
                } else {
                    todaySold += d.amount;
                    todaySellMoney += money;
                }
            }
        }
        Map<String, Object> q = state.market.quote(ucode);
        Map<String, String> row = state.market.row(ucode);
        List<String> order = order(state, u);
        return Json.obj("id", order.indexOf(ucode) + 1, "type", q.get("type"), "sortId", order.indexOf(ucode),
                "lastPrice", q.get("lastPrice"), "preClosePrice", q.get("prevClosePrice"), "chg", q.get("chg"),
                "stock", Json.obj("ucode", ucode, "code", q.get("code"), "name", q.get("name"), "type", q.get("type"),
                        "idx", q.get("idx"), "att", row == null ? 0 : (int) StockApi.num(row, "att")),
                "today", Json.obj("buyCost", StockApi.round(todayBuyMoney, 2), "buyAmount", todayBought,
                        "sellIncome", StockApi.round(todaySellMoney, 2), "sellAmount", todaySold),
                "sumary", Json.obj("holdAmount", bought - sold, "totalAmount", bought, "totalCost", StockApi.round(buyMoney, 2),
                        "holdCost", StockApi.round(buyMoney - sellMoney, 2)));
    }

    static String today() {
        return FinanceState.today().toString();
    }
}
