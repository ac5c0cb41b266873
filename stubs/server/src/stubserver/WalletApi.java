// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Api.ApiError;
import stubserver.Api.Call;
import stubserver.FinanceState.Account;
import stubserver.FinanceState.CoinEntry;
import stubserver.FinanceState.Investment;
import stubserver.FinanceState.Product;
import stubserver.FinanceState.Withdrawal;

/**
 * The user's cash account (c=finance queryBalance, drawMoney, drawOrderList) and coin account
 * (c=pay orderList, and the fundinfo of user.getUinfo). A withdrawal takes the money off the balance
 * and stays in process: the server pays nothing out. drawMoney is a page the app opens in its pay
 * WebView, so it answers HTML; so is /pages/trade_list.html (TRADE_LIST_PAGE), the cash movements of
 * the session its common params name: paid investments, withdrawals and the income of finished products.
 */
final class WalletApi {
    private WalletApi() {
    }

    /** The least a withdrawal may be, yuan (DrawMoneyActivity). */
    static final int MIN_WITHDRAWAL = 20;
    /** The cash movements page, run as the action page.tradeList (HttpFront). */
    static final String TRADE_LIST_PAGE = "/pages/trade_list.html";

    static void register(Api api) {
        api.add("finance", "queryBalance", new Api.Action() {
            public Object run(Call c) throws ApiError {
                Account a = c.state.finance.account(c.user().id);
                return Json.obj("balance", FinanceState.money(a.balance), "base_money", FinanceState.BASE_MONEY,
                        "isStartFinance", false);
            }
        });
        api.add("finance", "drawMoney", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u;
                try {
                    u = c.user();
                } catch (ApiError e) {
                    return page("提现失败", e.getMessage());
                }
                Account a = c.state.finance.account(u.id);
                double money;
                try {
                    money = Double.parseDouble(c.need("money"));
                } catch (NumberFormatException e) {
                    return page("提现失败", "请输入提款金额");
                }
                if (u.sinaAuth != 1) return page("提现失败", "请先完成实名认证");
                if (money < MIN_WITHDRAWAL) return page("提现失败", "提款金额不能低于" + MIN_WITHDRAWAL);
                if (money > a.balance + 1e-9) return page("提现失败", "提取的金额不能超过余额");
                a.balance -= money;
                List<Map<String, String>> cards = c.state.simulate.cards(u.id);
                Withdrawal w = new Withdrawal(c.state.finance.nextId(), money, cards.isEmpty() ? null : cards.get(0));
                a.withdrawals.add(w);
                return page("提现申请已提交", "提现 " + FinanceState.money(money) + " 元的申请已受理，处理中。");
            }
        });
        api.add("finance", "drawOrderList", new Api.Action() {
            public Object run(Call c) throws ApiError {
                Account a = c.state.finance.account(c.user().id);
                int maxId = c.integer("max_id", 0), count = Math.max(1, c.integer("count", 20));
                List<Object> list = new ArrayList<>();
                for (int k = a.withdrawals.size() - 1; k >= 0 && list.size() < count; k--) {
                    Withdrawal w = a.withdrawals.get(k);
                    if (maxId > 0 && w.id >= maxId) continue;
                    list.add(Json.obj("id", w.id, "dateTime", w.time, "price", StockApi.round(w.money, 2),
                            "real_price", StockApi.round(w.money, 2), "state", w.state, "remark", "处理中",
                            "card", w.card == null ? Json.obj("id", "", "name", "", "tail", "", "img", "") : SimulateApi.cardJson(c.state, w.card)));
                }
                return Json.obj("list", list);
            }
        });
        api.add("page", "tradeList", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = FinanceApi.viewer(c);
                if (u == null) return page("收支明细", "请先登录");
                FinanceState f = c.state.finance;
                List<String> rows = new ArrayList<>();
                for (Investment i : f.investments) {
                    if (i.paid && i.userId == u.id) rows.add(i.ctime + " 认购" + f.product(i.productId).name + " -" + FinanceState.money(i.money));
                }
                for (Withdrawal w : f.account(u.id).withdrawals) rows.add(w.time + " 提现（处理中） -" + FinanceState.money(w.money));
                for (Product p : f.products()) {
                    double mine = f.invested(u.id, p);
                    if (mine == 0 || f.state(p) != FinanceState.FINISHED) continue;
                    rows.add(p.start.plusDays(p.duration) + " " + p.name + "收益 " + String.format("%+.2f", f.incomeOf(mine, p)));
                }
                rows.sort(java.util.Collections.reverseOrder());
                return page("收支明细", rows.isEmpty() ? "暂无收支记录" : String.join("<br>\n", rows));
            }
        });
        api.add("pay", "orderList", new Api.Action() {
            public Object run(Call c) throws ApiError {
                Account a = c.state.finance.account(c.user().id);
                String from = c.str("start_date"), to = c.str("end_date");
                List<Object> list = new ArrayList<>();
                int balance = 0;
                for (CoinEntry e : a.coinLog) {
                    balance += e.amount;
                    String day = e.time.substring(0, 10);
                    if (from != null && day.compareTo(from) < 0 || to != null && day.compareTo(to) > 0) continue;
                    list.add(0, Json.obj("utime", e.time, "type", e.type, "sign", e.amount >= 0 ? "+" : "-",
                            "price", Math.abs(e.amount), "balance", String.valueOf(balance), "remark", e.remark));
                }
                return Json.obj("list", list);
            }
        });
    }

    /** The coin account as UserEntity.fundinfo: coins bought (recharge), held (fund); the paid-follow price. */
    static Map<String, Object> fundInfo(State state, User u) {
        Account a = state.finance.account(u.id);
        int bought = 0;
        for (CoinEntry e : a.coinLog) if (e.amount > 0) bought += e.amount;
        Integer price = state.forum.followPrice.get(u.id);
        return Json.obj("recharge", bought, "gain", 0, "freeze", 0, "fund", a.coins(), "follow_price", price == null ? 0 : price);
    }

    static Api.Raw page(String title, String text) {
        String html = "<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head><meta charset=\"utf-8\"><title>" + title
                + "</title></head>\n<body>\n<h3>" + title + "</h3>\n<p>" + text + "</p>\n</body>\n</html>\n";
        return new Api.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
