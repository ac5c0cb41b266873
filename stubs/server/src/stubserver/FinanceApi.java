// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Api.ApiError;
import stubserver.Api.Call;
import stubserver.FinanceState.Book;
import stubserver.FinanceState.Investment;
import stubserver.FinanceState.Position;
import stubserver.FinanceState.Product;

/**
 * c=finance, the products (FinanceState): lists, detail, buy notes, holdings, the user's totals,
 * banners, investing, starting a product and a manager's trades. Money is yuan; rates are
 * fractions (0.0523 = 5.23%). Answers that the app reads as AddFinanceBean carry their own
 * {code, msg, data}: 0 done, 1 real-name check needed, 2 and up refused with msg (which
 * buyProduct's caller doesn't show, so its other refusals are errors of the call).
 */
final class FinanceApi {
    private FinanceApi() {
    }

    static final int NOT_ON_SALE = 30001, NOT_MANAGER = 30002, NOT_ALLOWED = 30003, OVER_TARGET = 30004;

    /** The amounts (yuan) and periods (days) a product may be started with (StartFinanceActivity). */
    static final List<Integer> TARGETS = Arrays.asList(500000, 1000000, 2000000);
    static final List<Integer> DURATIONS = Arrays.asList(60, 120, 180);

    static void register(Api api) {
        api.add("finance", "getProduct", new Api.Action() {
            public Object run(Call c) throws ApiError {
                FinanceState f = c.state.finance;
                User me = viewer(c);
                String state = c.str("state");
                if ("2030".equals(state)) {
                    // the home page: on sale and running, in two lists
                    List<Object> list20 = new ArrayList<>(), list30 = new ArrayList<>();
                    for (Product p : f.products()) {
                        int s = f.state(p);
                        if (s == FinanceState.ON_SALE) list20.add(bean(c.state, p, me));
                        if (s == FinanceState.RUNNING) list30.add(bean(c.state, p, me));
                    }
                    return Json.obj("end", 1, "list", Json.obj("list20", list20, "list30", list30));
                }
                int type = c.integer("type", 0), onlyState = c.integer("state", 0);
                int maid = c.integer("maid", 0);
                if (type == 1 && maid == 0) maid = me == null ? -1 : me.id;
                List<Object> list = new ArrayList<>();
                for (int k = f.products().size() - 1; k >= 0; k--) {
                    Product p = f.products().get(k);
                    if (type == 1 && p.managerId != maid) continue;
                    if (type == 2 && (me == null || f.invested(me.id, p) == 0 || FinanceState.managedBy(p, me.id))) continue;
                    if (onlyState != 0 && f.state(p) != onlyState) continue;
                    list.add(bean(c.state, p, me));
                }
                return page(list, c.integer("page", 1), c.integer("count", 20));
            }
        });
        api.add("finance", "getFinanceDetail", new Api.Action() {
            public Object run(Call c) throws ApiError {
                FinanceState f = c.state.finance;
                Product p = product(c);
                User me = viewer(c);
                int state = f.state(p);
                Map<String, Object> m = Json.obj("id", p.id, "name", p.name, "intro", p.intro, "state", state,
                        "money", f.raised(p), "progress", progress(f, p), "expect_money", (long) p.expectMoney,
                        "duration", p.duration, "start_time", p.start.toString(),
                        "comment_count", FinanceCommentApi.visible(c.state, p, me).size(),
                        "comment_state", p.commentState, "manager", manager(c.state, p));
                double mine = me == null ? 0 : f.invested(me.id, p);
                if (mine > 0) {
                    double pct = mine / f.raised(p);
                    m.put("myInvest", Json.obj("money", FinanceState.money(mine), "pct", StockApi.round(pct, 4),
                            "income", FinanceState.money(f.incomeOf(mine, p)), "incomePct", f.incomePct(p)));
                }
                if (state == FinanceState.RUNNING || state == FinanceState.FINISHED) m.put("win", win(f, p));
                return m;
            }
        });
        api.add("finance", "getBuyList", new Api.Action() {
            public Object run(Call c) throws ApiError {
                FinanceState f = c.state.finance;
                Product p = product(c);
                int maxId = c.integer("max_id", 0), count = Math.max(1, c.integer("count", 20));
                double raised = f.raised(p);
                List<Object> list = new ArrayList<>();
                boolean end = true;
                for (Investment i : f.paidInvestments(p)) {
                    if (maxId > 0 && i.id >= maxId) continue;
                    if (list.size() == count) {
                        end = false;
                        break;
                    }
                    User u = c.state.user(i.userId);
                    list.add(Json.obj("id", String.valueOf(i.id), "ctime", i.ctime, "money", FinanceState.money(i.money),
                            "pct", StockApi.round(i.money / raised, 4),
                            "userinfo", u == null ? null : Json.obj("id", u.id, "name", u.name, "avatar", u.avatar)));
                }
                // the investors before the server started are counted, but their notes are not held
                return Json.obj("end", end ? 1 : 0, "user_count", f.investorCount(p), "list", list);
            }
        });
        api.add("finance", "getHoldList", new Api.Action() {
            public Object run(Call c) throws ApiError {
                FinanceState f = c.state.finance;
                Product p = product(c);
                User me = viewer(c);
                boolean insider = me != null && (FinanceState.managedBy(p, me.id) || f.invested(me.id, p) > 0);
                if (!insider && f.state(p) != FinanceState.FINISHED) throw new ApiError(NOT_ALLOWED, "参与的用户才允许查看");
                Book book = f.book(p);
                String type = c.str("type") == null ? "holding,history" : c.str("type");
                int page = Math.max(1, c.integer("page", 1)), count = Math.max(1, c.integer("count", 20));
                Map<String, Object> m = Json.obj();
                if (type.contains("holding")) {
                    List<Object> stocks = new ArrayList<>();
                    for (Position pos : book.open.values()) stocks.add(holding(c.state, book, pos));
                    m.put("holding", Json.obj("total", stocks.size(), "stocks", stocks));
                }
                if (type.contains("history")) {
                    List<Object> stocks = new ArrayList<>();
                    for (int k = book.closed.size() - 1; k >= 0; k--) stocks.add(history(book.closed.get(k)));
                    int from = Math.min(stocks.size(), (page - 1) * count), to = Math.min(stocks.size(), from + count);
                    m.put("history", Json.obj("total", stocks.size(), "end", to >= stocks.size() ? 1 : 0,
                            "stocks", stocks.subList(from, to)));
                }
                return m;
            }
        });
        api.add("finance", "getUserFinance", new Api.Action() {
            public Object run(Call c) throws ApiError {
                FinanceState f = c.state.finance;
                User me = viewer(c);
                int uid = c.integer("uid", me == null ? 0 : me.id);
                double money = 0, income = 0;
                for (Product p : f.products()) {
                    if (c.integer("type", 1) == 1) {
                        if (!FinanceState.managedBy(p, uid)) continue;
                        money += f.raised(p);
                        income += f.income(p);
                    } else {
                        double mine = f.invested(uid, p);
                        if (mine == 0 || FinanceState.managedBy(p, uid)) continue;
                        money += mine;
                        income += f.incomeOf(mine, p);
                    }
                }
                return Json.obj("money", StockApi.round(money, 2), "income", StockApi.round(income, 2),
                        "incomePct", money == 0 ? 0 : StockApi.round(income / money, 4));
            }
        });
        api.add("finance", "getAppAd", new Api.Action() {
            public Object run(Call c) throws ApiError {
                String source = c.need("source");
                List<Object> list = new ArrayList<>();
                for (Map<String, String> row : c.state.finance.ads()) {
                    if (!source.equals(row.get("source"))) continue;
                    String image = c.state.baseUrl + "/ad/" + row.get("image");
                    list.add(Json.obj("type", (int) StockApi.num(row, "type"), "url", c.state.baseUrl + "/" + row.get("url"),
                            "small_src", image, "middle_src", image, "large_src", image));
                }
                return Json.obj("list", list);
            }
        });
        api.add("finance", "buyProduct", new Api.Action() {
            public Object run(Call c) throws ApiError {
                FinanceState f = c.state.finance;
                User u = c.user();
                Product p = product(c);
                if (f.state(p) != FinanceState.ON_SALE) throw new ApiError(NOT_ON_SALE, "该产品不在认购期");
                if (u.sinaAuth != 1) return refused(1, "请先完成实名认证");
                int money = c.integer("money", 0);
                if (money <= 0 || money % FinanceState.BASE_MONEY != 0) {
                    throw new ApiError(Api.BAD_PARAM, "请输入" + FinanceState.BASE_MONEY + "的整数倍");
                }
                if (money > p.expectMoney - f.raised(p)) throw new ApiError(OVER_TARGET, "超出剩余可认购金额");
                Investment i = f.invest(u.id, p, money);
                double balance = f.account(u.id).balance;
                return paid(c.state, "I" + i.id, Json.obj("recharge_price", FinanceState.money(Math.max(0, money - balance)),
                        "balance", FinanceState.money(balance)));
            }
        });
        api.add("finance", "addProduct", new Api.Action() {
            public Object run(Call c) throws ApiError {
                FinanceState f = c.state.finance;
                User u = c.user();
                if (u.fState != 1) throw new ApiError(NOT_MANAGER, "您还不是理财经理");
                if (u.sinaAuth != 1) return refused(1, "请先完成实名认证");
                String name = c.str("name"), intro = c.str("intro");
                if (name == null || intro == null) return refused(3, "请填写产品名称和理财简介");
                int target = c.integer("money", 0), duration = c.integer("duration", 0);
                if (!TARGETS.contains(target) || !DURATIONS.contains(duration)) return refused(4, "理财金额或期限不正确");
                LocalDate start;
                try {
                    start = LocalDate.parse(c.need("start"));
                } catch (DateTimeParseException e) {
                    throw new ApiError(Api.BAD_PARAM, "开始日期格式错误");
                }
                if (!start.isAfter(FinanceState.today())) return refused(6, "开始日期须晚于今天");
                // the manager puts in 5% of the target himself (StartFinanceActivity's start amount)
                Product p = f.addProduct(u, name, intro, target, start, duration, target / 20);
                return paid(c.state, "I" + p.stake.id, Json.obj("product_id", p.id));
            }
        });
        api.add("finance", "addTrade", new Api.Action() {
            public Object run(Call c) throws ApiError {
                FinanceState f = c.state.finance;
                User u = c.user();
                Product p = product(c);
                if (!FinanceState.managedBy(p, u.id)) throw new ApiError(NOT_MANAGER, "只有理财经理可以添加交易");
                if (f.state(p) != FinanceState.RUNNING) throw new ApiError(NOT_ALLOWED, "理财未在运行期，不能添加交易");
                Map<String, String> stock = c.state.seed.stocks.get(c.need("ucode"));
                if (stock == null || !"stock".equals(stock.get("kind"))) throw new ApiError(Api.BAD_PARAM, "股票不存在");
                int action = c.integer("action", 0), amount = c.integer("amount", 0);
                double price;
                try {
                    price = Double.parseDouble(c.need("price"));
                } catch (NumberFormatException e) {
                    throw new ApiError(Api.BAD_PARAM, "价格格式错误");
                }
                if ((action != 1 && action != 2) || amount <= 0 || price <= 0) throw new ApiError(Api.BAD_PARAM, "交易参数错误");
                String datetime = c.need("datetime");
                LocalDate day;
                try {
                    day = LocalDate.parse(datetime.length() > 10 ? datetime.substring(0, 10) : datetime);
                } catch (DateTimeParseException e) {
                    throw new ApiError(Api.BAD_PARAM, "成交时间格式错误");
                }
                if (day.isBefore(p.start) || day.isAfter(FinanceState.today())) return refused(2, "成交时间不在理财期内");
                Book book = f.book(p);
                if (action == 1 && amount * price > book.cash) return refused(1, "可用资金不足");
                Position pos = book.open.get(stock.get("ucode"));
                if (action == 2 && (pos == null || pos.volume < amount)) return refused(2, "可卖数量不足");
                f.trade(p, stock.get("ucode"), action, amount, price, datetime);
                return Json.obj("code", 0, "msg", "");
            }
        });
    }

    static Product product(Call c) throws ApiError {
        return product(c, c.need("id"));
    }

    static Product product(Call c, String id) throws ApiError {
        Product p = c.state.finance.product(id);
        if (p == null) throw new ApiError(Api.BAD_PARAM, "产品不存在");
        return p;
    }

    /** The logged-in user, or null for an anonymous caller. */
    static User viewer(Call c) {
        return c.session == null || c.session.userId == 0 ? null : c.state.user(c.session.userId);
    }

    /** An AddFinanceBean that refuses: the app shows msg (code 1 opens the real-name check). */
    static Map<String, Object> refused(int code, String msg) {
        return Json.obj("code", code, "msg", msg, "data", null);
    }

    /** An AddFinanceBean whose pay page takes the order: the stub's pay page, which never takes money. */
    static Map<String, Object> paid(State state, String order, Map<String, Object> data) {
        // the order in the path: the app adds its own query (ApiUrls.buildUrlWithQuery)
        data.put("pay_url", state.baseUrl + "/pages/pay/" + order + ".html");
        return Json.obj("code", 0, "msg", "", "data", data);
    }

    static Map<String, Object> page(List<Object> list, int page, int count) {
        page = Math.max(1, page);
        count = Math.max(1, count);
        int from = Math.min(list.size(), (page - 1) * count), to = Math.min(list.size(), from + count);
        return Json.obj("end", to >= list.size() ? 1 : 0, "list", new ArrayList<>(list.subList(from, to)));
    }

    static double progress(FinanceState f, Product p) {
        return p.expectMoney == 0 ? 0 : StockApi.round(Math.min(1, f.raised(p) / p.expectMoney), 4);
    }

    /** The list item (FinanceBean); expect_money in 10 000 yuan. */
    static Map<String, Object> bean(State state, Product p, User viewer) {
        FinanceState f = state.finance;
        return Json.obj("id", p.id, "name", p.name, "state", f.state(p), "manager", manager(state, p),
                "incomePct", f.incomePct(p), "is_join", viewer != null && f.invested(viewer.id, p) > 0,
                "progress", progress(f, p), "expect_money", String.valueOf((long) (p.expectMoney / 10000)),
                "duration", p.duration, "start_time", p.start.toString());
    }

    /** A manager (FinanceManager): his mean income over finished products and his investors. */
    static Map<String, Object> manager(State state, Product of) {
        FinanceState f = state.finance;
        double incomeSum = 0;
        int finished = 0, investors = 0;
        for (Product p : f.products()) {
            if (p.managerId != of.managerId || (p.managerName == null) != (of.managerName == null)) continue;
            investors += f.investorCount(p);
            if (f.state(p) == FinanceState.FINISHED) {
                incomeSum += f.incomePct(p);
                finished++;
            }
        }
        return Json.obj("id", of.managerId, "name", f.managerName(of), "avatar", f.managerAvatar(of),
                "incomePct", finished == 0 ? 0 : StockApi.round(incomeSum / finished, 4), "service_user_count", investors);
    }

    /**
     * Performance (FinanceWin): value, shares, income; a gain is shared half with the platform
     * (reward), a loss half borne by it (platformLoss) and half by the investors (userLoss).
     */
    static Map<String, Object> win(FinanceState f, Product p) {
        double value = f.value(p), income = f.income(p);
        Book book = f.book(p);
        double shares = book.sharesValue(), pct = f.incomePct(p);
        long days = Math.max(1, Math.min(p.duration, FinanceState.daysSince(p.start)));
        double months = Math.max(1, days / 30.0);
        Map<String, Object> m = Json.obj("money", FinanceState.money(value), "sharesValue", FinanceState.money(shares),
                "income", FinanceState.money(income), "reward", FinanceState.money(income > 0 ? income / 2 : 0),
                "currentPosition", value == 0 ? 0 : StockApi.round(shares / value, 4), "incomePct", pct,
                "winRatio", book.winRatio(), "avgMonProfitRatio", StockApi.round(pct / months, 4));
        if (income < 0) {
            m.put("platformLoss", FinanceState.money(income / 2));
            m.put("userLoss", FinanceState.money(income / 2));
        }
        return m;
    }

    /** A current holding (MyHoldBean). */
    static Map<String, Object> holding(State state, Book book, Position pos) {
        double last = book.lastPrice(pos.ucode), value = pos.volume * last, profit = value - pos.cost;
        Map<String, String> row = state.seed.stocks.get(pos.ucode);
        return Json.obj("ucode", pos.ucode, "name", pos.name, "lastPrice", last, "prevClosePrice", StockApi.num(row, "prevClosePrice"),
                "chg", StockApi.quote(row).get("chg"), "holdVolumn", String.valueOf(pos.volume),
                "holdMarketTurnover", StockApi.round(value, 2), "holdCost", StockApi.round(pos.cost / pos.volume, 3),
                "profit", StockApi.round(profit, 2), "profitRatio", pos.cost == 0 ? 0 : StockApi.round(profit / pos.cost, 4));
    }

    /** A closed position (MyHistoryTradeBean). */
    static Map<String, Object> history(Position pos) {
        double earns = pos.realized();
        long days = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(pos.firstBuy.substring(0, 10)),
                LocalDate.parse(pos.lastSell.substring(0, 10))) + 1;
        return Json.obj("key", pos.ucode + "_" + pos.seq, "ucode", pos.ucode, "name", pos.name,
                "tradeTimes", String.valueOf(pos.trades), "totalVolumn", String.valueOf(pos.buyVolume),
                "totalTurnover", StockApi.round(pos.buyAmount, 2), "totalIncome", StockApi.round(pos.sellAmount, 2),
                "averageBuyPrice", StockApi.round(pos.buyAmount / pos.buyVolume, 3),
                "averageSellPrice", StockApi.round(pos.sellAmount / pos.sellVolume, 3),
                "totalEarns", StockApi.round(earns, 2), "earnRate", StockApi.round(earns / pos.buyAmount, 4),
                "firstBuy", pos.firstBuy, "lastSell", pos.lastSell, "holdDays", String.valueOf(days));
    }
}
