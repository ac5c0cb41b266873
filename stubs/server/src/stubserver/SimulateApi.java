// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Api.ApiError;
import stubserver.Api.Call;

/**
 * c=simulate (A shares) and c=simulateHk (Hong Kong): the same actions, one contest each (see
 * SimAccount for the trading rules; the trade screen's stock suggestions are SearchApi's sug); and
 * the user's bank cards (user.getBankList, addUserBank, delUserBank), where prize cash goes.
 * A user_id of 0 or below, or none, means the caller.
 */
final class SimulateApi {
    private SimulateApi() {
    }

    /** 盈币 (coins) a reset costs. */
    static final int RESET_COINS = 5;
    static final double MIN_TRANSFER = 20;
    static final int MAX_CARDS = 3;

    static void register(Api api) {
        for (int contest = 0; contest < 2; contest++) register(api, contest == 0 ? "simulate" : "simulateHk", contest);
        // 我的成绩's share (act=record): the caller's results now, kept as a record the shared link shows
        api.add("simulate", "getShareData", new Api.Action() {
            public Object run(Call c) throws ApiError {
                List<String> lines = results(c.state, c.user());
                c.state.simulate.shareRecords.add(lines);
                return Json.obj("title", lines.get(0), "info", lines.get(1) + "，" + lines.get(2),
                        "record_id", c.state.simulate.shareRecords.size());
            }
        });
        registerBanks(api);
    }

    private static void register(Api api, String module, final int contest) {
        api.add(module, "userinfo", new Api.Action() {
            public Object run(Call c) throws ApiError {
                return wealth(c.state, account(c, contest));
            }
        });
        api.add(module, "rankingList", new Api.Action() {
            public Object run(Call c) throws ApiError {
                int type = c.integer("type", Simulate.ALL);
                List<Object> list = new ArrayList<>();
                for (SimAccount a : c.state.simulate.ranking(c.state, contest, type)) {
                    if (list.size() >= c.integer("count", 80)) break;
                    list.add(rankEntry(c.state, a, type));
                }
                return Json.obj("list", list);
            }
        });
        api.add(module, "myData", new Api.Action() {
            public Object run(Call c) throws ApiError {
                SimAccount a = account(c, contest);
                List<String> types = Arrays.asList(String.valueOf(c.str("type")).split(","));
                Map<String, Object> m = Json.obj();
                if (types.contains("hold")) {
                    List<Object> hold = new ArrayList<>();
                    for (SimAccount.Position p : a.positions.values()) hold.add(position(c.state, a, p));
                    m.put("hold", hold);
                }
                if (types.contains("entrust")) {
                    List<Object> entrust = new ArrayList<>();
                    for (SimAccount.Order o : a.orders) {
                        entrust.add(Json.obj("orderId", o.id, "ucode", o.ucode, "name", o.name, "orderType", o.opt,
                                "orderPrice", price(o.price), "orderVolumn", String.valueOf(o.volume), "orderTime", time(o.time),
                                "frozenTurnover", StockApi.round(o.frozenCash, 2), "frozenVolumn", o.opt == 2 ? String.valueOf(o.volume) : "0",
                                "reason", o.reason == null ? "" : o.reason));
                    }
                    m.put("entrust", entrust);
                }
                if (types.contains("trade")) {
                    int page = Math.max(1, c.integer("page", 1)), count = Math.max(1, c.integer("count", 20));
                    List<Object> trade = new ArrayList<>();
                    for (SimAccount.Position p : a.closed) trade.add(history(c.state, a, p, false));
                    m.put("trade", page(trade, page, count));
                    m.put("trades_count", trade.size());
                    m.put("trades_islastpage", page * count >= trade.size() ? 1 : 0);
                }
                return m;
            }
        });
        api.add(module, "stockHold", new Api.Action() {
            public Object run(Call c) throws ApiError {
                SimAccount a = account(c, contest);
                SimAccount.Position p = a.positions.get(c.need("ucode"));
                if (p == null) throw new ApiError(SimAccount.NOT_FOUND, "当前没有该股票的持仓");
                Map<String, Object> m = position(c.state, a, p);
                double assets = a.assets(c.state);
                m.put("holdCost", m.get("holdCost").toString());
                m.put("floatProfit", m.remove("profit"));
                m.put("canSellVolumn", String.valueOf(a.canSell(p.ucode)));
                m.put("positionRatio", assets == 0 ? 0 : StockApi.round(p.volume * a.last(c.state, p.ucode) / assets, 4));
                m.put("firstBuyTime", time(p.opened));
                m.put("trades", page(p.fills, c));
                return m;
            }
        });
        api.add(module, "stockHistory", new Api.Action() {
            public Object run(Call c) throws ApiError {
                SimAccount a = account(c, contest);
                String key = c.need("key");
                for (SimAccount.Position p : a.closed) {
                    if (!p.key.equals(key)) continue;
                    Map<String, Object> m = history(c.state, a, p, true);
                    m.put("trades", page(p.fills, c));
                    return m;
                }
                throw new ApiError(SimAccount.NOT_FOUND, "没有该历史持仓");
            }
        });
        api.add(module, "stockHoldVolumn", new Api.Action() {
            public Object run(Call c) throws ApiError {
                SimAccount a = account(c, contest);
                String ucode = c.need("ucode");
                Map<String, Object> q = SimAccount.quoteOf(c.state, ucode);
                if (q == null) throw new ApiError(SimAccount.NOT_FOUND, "股票不存在");
                int status = (int) SimAccount.num(q, "trading_status");
                // buy_state 3 stops buying and selling; entrust_state 2 stops market orders, 3 limit ones too
                int buyState = 0, entrustState = 0;
                String reason = "";
                if (a.quote(c.state, ucode) == null) {
                    buyState = entrustState = 3;
                    reason = contest == 0 ? "本赛区只能交易沪深A股" : "本赛区只能交易港股";
                } else if (status == 2) {
                    buyState = entrustState = 3;
                    reason = "该股票停牌，暂不能交易";
                } else if (status != 1) {
                    buyState = 3;
                    entrustState = 2;
                }
                double[] lim = a.limits(q);
                // the five levels each side, as the stock's detail gives them
                Map<String, Object> levels = StockApi.detail(c.state, ucode);
                Map<String, Object> realtime = Json.obj("ucode", ucode, "name", q.get("name"), "lastPrice", q.get("lastPrice"),
                        "chg", q.get("chg"), "prevClosePrice", q.get("prevClosePrice"), "limitUp", lim[0], "limitDown", lim[1],
                        "trading_status", status,
                        "buy", levels.get("buy") instanceof List ? levels.get("buy") : new ArrayList<Object>(),
                        "sell", levels.get("sell") instanceof List ? levels.get("sell") : new ArrayList<Object>());
                SimAccount.Position p = a.positions.get(ucode);
                return Json.obj("holdVolumn", p == null ? 0 : p.volume, "canSellVolumn", a.canSell(ucode), "realtime", realtime,
                        "state", Json.obj("buy_state", buyState, "entrust_state", entrustState, "reason", reason));
            }
        });
        api.add(module, "trade", new Api.Action() {
            public Object run(Call c) throws ApiError {
                SimAccount a = own(c, contest);
                double price = 0;
                try {
                    if (c.str("price") != null) price = Double.parseDouble(c.str("price"));
                } catch (NumberFormatException e) {
                    throw new ApiError(Api.BAD_PARAM, "请检查股票交易价格");
                }
                a.order(c.state, c.need("ucode"), c.integer("type", 1), c.integer("opt", 0), price,
                        c.integer("volumn", 0), c.str("trade_reason"));
                return null;
            }
        });
        api.add(module, "cancelTrade", new Api.Action() {
            public Object run(Call c) throws ApiError {
                own(c, contest).cancel(c.need("order_id"));
                return null;
            }
        });
        api.add(module, "resetFund", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                SimAccount a = own(c, contest);
                FinanceState.Account coins = c.state.finance.account(u.id);
                if (coins.coins() < RESET_COINS) throw new ApiError(Api.BAD_PARAM, "盈币不足，请先充值");
                coins.debit("重置模拟账户", RESET_COINS, contest == 0 ? "沪深模拟炒股" : "港股模拟炒股");
                a.reset();
                return null;
            }
        });
        api.add(module, "cashTransform", new Api.Action() {
            public Object run(Call c) throws ApiError {
                SimAccount a = own(c, contest);
                double money;
                try {
                    money = Double.parseDouble(c.need("money"));
                } catch (NumberFormatException e) {
                    throw new ApiError(Api.BAD_PARAM, "请输入正确的金额");
                }
                money = StockApi.round(money, 2);
                if (money > a.transferable(c.state) + 1e-9) throw new ApiError(SimAccount.TRADE_REFUSED, "可提现金不足");
                if (money < MIN_TRANSFER) throw new ApiError(SimAccount.TRADE_REFUSED, "转出金额最低为20元");
                Map<String, String> card = card(c, c.str("bank_id"));
                if (card == null) throw new ApiError(SimAccount.NOT_FOUND, "请选择银行账户");
                a.transferred += money;
                // flag 0: waiting for review (1 paid, 2 refused: the payout is the operator's)
                a.transfers.add(0, Json.obj("flag", 0, "money", String.format("%.2f", money),
                        "time", time(System.currentTimeMillis()), "bank_id", card.get("id")));
                return null;
            }
        });
        api.add(module, "cashTransRecord", new Api.Action() {
            public Object run(Call c) throws ApiError {
                SimAccount a = own(c, contest);
                int page = Math.max(1, c.integer("page", 1)), count = Math.max(1, c.integer("count", 20));
                return Json.obj("list", page(a.transfers, page, count), "end", page * count >= a.transfers.size() ? 1 : 0);
            }
        });
    }

    private static void registerBanks(Api api) {
        api.add("user", "getBankList", new Api.Action() {
            public Object run(Call c) throws ApiError {
                List<Object> list = new ArrayList<>();
                if (c.integer("type", 0) == 0) {
                    for (Map<String, String> b : c.state.simulate.banks(c.state)) {
                        list.add(Json.obj("id", b.get("code"), "pcode", b.get("code"), "name", b.get("name"), "img", img(c.state, b), "tail", ""));
                    }
                } else {
                    for (Map<String, String> card : c.state.simulate.cards(c.user().id)) list.add(cardJson(c.state, card));
                }
                return Json.obj("list", list);
            }
        });
        api.add("user", "addUserBank", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                if (u.sinaAuth == 0) throw new ApiError(Api.BAD_PARAM, "请先进行实名认证");
                String code = c.str("code");
                if (code == null || c.state.simulate.bank(c.state, code) == null) throw new ApiError(Api.BAD_PARAM, "请选择开户银行");
                String num = String.valueOf(c.str("account_num")).replace(" ", "");
                if (!num.matches("\\d{12,19}")) throw new ApiError(Api.BAD_PARAM, "银行卡号有误");
                List<Map<String, String>> cards = c.state.simulate.cards(u.id);
                for (Map<String, String> card : cards) {
                    if (card.get("account_num").equals(num)) throw new ApiError(Api.BAD_PARAM, "该银行卡已添加");
                }
                if (cards.size() >= MAX_CARDS) throw new ApiError(Api.BAD_PARAM, "最多只能添加3张银行卡");
                Map<String, String> card = new LinkedHashMap<>();
                card.put("id", String.valueOf(c.state.simulate.nextCardId++));
                card.put("pcode", code);
                card.put("account_num", num);
                cards.add(card);
                return null;
            }
        });
        api.add("user", "delUserBank", new Api.Action() {
            public Object run(Call c) throws ApiError {
                Map<String, String> card = card(c, c.str("id"));
                if (card == null) throw new ApiError(SimAccount.NOT_FOUND, "银行卡不存在");
                c.state.simulate.cards(c.user().id).remove(card);
                return null;
            }
        });
    }

    /** The account of user_id (a user's page), or the caller's. */
    static SimAccount account(Call c, int contest) throws ApiError {
        int uid = c.integer("user_id", 0);
        if (uid <= 0) return own(c, contest);
        if (c.state.user(uid) == null) throw new ApiError(Api.NO_ACCOUNT, "用户不存在");
        SimAccount a = c.state.simulate.account(contest, uid);
        a.match(c.state);
        return a;
    }

    static SimAccount own(Call c, int contest) throws ApiError {
        SimAccount a = c.state.simulate.account(contest, c.user().id);
        a.match(c.state);
        return a;
    }

    static Map<String, String> card(Call c, String id) throws ApiError {
        for (Map<String, String> card : c.state.simulate.cards(c.user().id)) if (card.get("id").equals(id)) return card;
        return null;
    }

    /** A bound card as the app's BankCardBean reads it. */
    static Map<String, Object> cardJson(State state, Map<String, String> card) {
        Map<String, String> b = state.simulate.bank(state, card.get("pcode"));
        String num = card.get("account_num");
        return Json.obj("id", card.get("id"), "pcode", card.get("pcode"), "name", b.get("name"), "img", img(state, b),
                "tail", num.substring(num.length() - 4));
    }

    static String img(State state, Map<String, String> bank) {
        return bank.get("img").isEmpty() ? "" : state.baseUrl + "/" + bank.get("img");
    }

    /** The app's Wealth; it shows totalTurnover as the total assets (total_property). */
    static Map<String, Object> wealth(State state, SimAccount a) {
        Simulate s = state.simulate;
        double assets = a.assets(state), profit = assets - SimAccount.CAPITAL, mv = a.marketValue(state);
        double avgMonth = profit / a.months();
        return Json.obj("user_id", String.valueOf(a.userId), "recharge", 0, "balance", StockApi.round(a.cash, 2),
                "frozen", StockApi.round(a.frozen, 2), "totalProfit", StockApi.round(profit, 2),
                "totalTurnover", StockApi.round(assets, 2), "curPosition", ratio(mv, assets), "winRatio", StockApi.round(a.winRatio(), 4),
                "profitRatioD5", ratio(a.profitOver(state, 5), a.base(5)), "profitRatioM1", ratio(a.profitOver(state, 30), a.base(30)),
                "totalProfitRatio", ratio(profit, SimAccount.CAPITAL), "avgMonProfitRatio", ratio(avgMonth, SimAccount.CAPITAL),
                "profitD5Rank", s.rank(state, a, Simulate.D5), "profitM1Rank", s.rank(state, a, Simulate.M1),
                "profitAvgMRank", s.rank(state, a, Simulate.AVG_MONTH), "profitAllRank", s.rank(state, a, Simulate.ALL),
                "firstTradeTime", a.firstFill == 0 ? "" : date(a.firstFill), "lastTradeTime", a.lastFill == 0 ? "" : date(a.lastFill),
                "avgMonTradeTimes", String.valueOf(monthlyTrades(a)), "avgHoldDays", String.valueOf(a.avgHoldDays()),
                "reset_need_lyb", RESET_COINS, "totalMarketTurnover", StockApi.round(mv, 2), "fresh_account", a.fresh() ? 1 : 0,
                "cashTransferable", String.format("%.2f", a.transferable(state)));
    }

    /**
     * /pages/king_share.html, 我的成绩 (the A-share contest opens it): the results of the account of
     * the user logged in on the newest push socket, as the page's WebView sends no session; with
     * record_id (the shared link), the results getShareData kept under that id, or null if none.
     */
    static byte[] sharePage(State state, String query) {
        Map<String, String> q = new java.util.HashMap<>();
        Form.parse(query, q);
        List<String> lines = null;
        if (q.containsKey("record_id")) {
            int id = q.get("record_id").matches("\\d{1,9}") ? Integer.parseInt(q.get("record_id")) : 0;
            if (id < 1 || id > state.simulate.shareRecords.size()) return null;
            lines = state.simulate.shareRecords.get(id - 1);
        } else {
            User u = null;
            for (int[] login : state.hub.logins()) if (login[1] != 0) u = state.user(login[1]);
            if (u == null) return WalletApi.page("我的成绩", "请先登录").body;
            lines = results(state, u);
        }
        return WalletApi.page("我的成绩", String.join("</p>\n<p>", lines)).body;
    }

    /** 我的成绩 of the user's A-share account: who, total assets and profit with its ratio, win rate and rank. */
    static List<String> results(State state, User u) {
        SimAccount a = state.simulate.account(0, u.id);
        a.match(state);
        double profit = a.profit(state);
        String rank = state.simulate.rank(state, a, Simulate.ALL);
        return Arrays.asList(u.name + " 的A股模拟交易", "总资产 " + String.format("%.2f", a.assets(state)) + " 元，总收益 "
                + String.format("%.2f", profit) + " 元（" + percent(ratio(profit, SimAccount.CAPITAL)) + "）",
                "胜率 " + percent(a.winRatio()) + "，总收益排名 " + (rank.isEmpty() ? "未上榜" : rank));
    }

    static int monthlyTrades(SimAccount a) {
        if (a.firstFill == 0) return 0;
        long months = Math.max(1, (System.currentTimeMillis() - a.firstFill + 30 * SimAccount.DAY - 1) / (30 * SimAccount.DAY));
        return (int) (a.fills / months);
    }

    /** The app's RankEntity: profit holds the ranking's value (a count for the prize ranking). */
    static Map<String, Object> rankEntry(State state, SimAccount a, int type) {
        User u = state.user(a.userId);
        double value = Simulate.value(state, a, type), profit = a.profit(state);
        double ratio = type == Simulate.D5 ? ratio(value, a.base(5)) : type == Simulate.M1 ? ratio(value, a.base(30))
                : ratio(type == Simulate.AVG_MONTH ? value : profit, SimAccount.CAPITAL);
        double assets = a.assets(state);
        // is_follow: follows are kept by the user module; the row offers the follow button
        return Json.obj("profit", type == Simulate.WIN_RATE ? StockApi.round(profit, 2) : StockApi.round(value, 2),
                "profitRatio", ratio, "currentPosition", percent(ratio(a.marketValue(state), assets)),
                "winrate", percent(a.winRatio()), "totalProfitRatio", percent(ratio(profit, SimAccount.CAPITAL)),
                "avgHoldDays", a.avgHoldDays(), "avgMonTradeTimes", String.valueOf(monthlyTrades(a)),
                "uinfo", Json.obj("userid", u.id, "name", u.name, "avatar", u.avatar, "v_state", 0, "state", 0, "fund", 0,
                        "is_follow", 0, "name_icon", new ArrayList<Object>()));
    }

    /** The app's MyHoldBean. */
    static Map<String, Object> position(State state, SimAccount a, SimAccount.Position p) {
        Map<String, Object> q = a.quote(state, p.ucode);
        double last = SimAccount.num(q, "lastPrice");
        return Json.obj("ucode", p.ucode, "name", p.name, "lastPrice", last, "chg", q.get("chg"), "prevClosePrice", q.get("prevClosePrice"),
                "holdVolumn", String.valueOf(p.volume), "holdMarketTurnover", StockApi.round(p.volume * last, 2),
                "holdCost", StockApi.round(p.cost(), 3), "profit", StockApi.round(p.earns(last), 2),
                "profitRatio", ratio(p.earns(last), p.bought));
    }

    /** The app's MyHistoryTradeBean, with the quote for ImitateTradeContent. */
    static Map<String, Object> history(State state, SimAccount a, SimAccount.Position p, boolean withQuote) {
        Map<String, Object> m = Json.obj("key", p.key, "ucode", p.ucode, "name", p.name, "tradeTimes", String.valueOf(p.fills.size()),
                "averageBuyPrice", StockApi.round(p.bought / p.boughtVolume, 3), "averageSellPrice", StockApi.round(p.sold / p.soldVolume, 3),
                "totalTurnover", StockApi.round(p.bought, 2), "totalIncome", StockApi.round(p.sold, 2),
                "totalEarns", StockApi.round(p.sold - p.bought, 2), "earnRate", ratio(p.sold - p.bought, p.bought),
                "totalVolumn", String.valueOf(p.boughtVolume), "holdDays", String.valueOf(p.days(p.lastSell)),
                "firstBuy", date(p.opened), "lastSell", date(p.lastSell), "updateTime", p.lastSell);
        Map<String, Object> q = withQuote ? a.quote(state, p.ucode) : null;
        if (q != null) {
            m.put("lastPrice", q.get("lastPrice"));
            m.put("chg", q.get("chg"));
        }
        return m;
    }

    static double ratio(double part, double whole) {
        return whole == 0 ? 0 : StockApi.round(part / whole, 4);
    }

    static String percent(double ratio) {
        return String.format("%.2f%%", ratio * 100);
    }

    static <T> List<T> page(List<T> list, int page, int count) {
        int from = Math.min(list.size(), (page - 1) * count);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + count)));
    }

    static <T> List<T> page(List<T> list, Call c) throws ApiError {
        return page(list, Math.max(1, c.integer("page", 1)), Math.max(1, c.integer("count", 20)));
    }

    /** Two decimals, three where the price has them (Hong Kong). */
    static String price(double p) {
        double r2 = StockApi.round(p, 2);
        return Math.abs(r2 - p) > 1e-9 ? String.format("%.3f", p) : String.format("%.2f", p);
    }

    static String time(long t) {
        return FinanceState.time(t);
    }

    static String date(long t) {
        return FinanceState.time(t).substring(0, 10);
    }
}
