/*
 * Drives the simulated-trading contest through Api.handle with no ports, against a State seeded
 * from stubs/server/data that setUp rebuilds before each test. Users are made and logged in by
 * user(), and every request goes through call(), which adds that user's uuid, lsid and mid to the
 * m/c/a parameters. Prices move only when a test calls state.market.trade. The tests then check
 * both the answer maps (code, msg, data) and the SimAccount objects held in state.simulate.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The simulated-trading contests' rules, called directly (no ports): orders, fills, rankings, prize cash, cards. */
public class SimulateRulesTest {
    private State state;
    private Api api;

    @Before
    public void setUp() throws Exception {
        // The seed path is relative, so it resolves against the working directory and the tests
        // must run from the project root.
        state = new State(new Seed(new File("stubs/server/data")), "http://127.0.0.1");
        api = new Api(state);
    }

    @Test
    public void ordersFillAtTheLastPriceOrWaitForTheirLimit() {
        String[] me = user("13900000001");
        assertEquals("本赛区只能交易沪深A股", msg(call(me, "simulate", "trade", "ucode", "HK00700", "type", "1", "opt", "1", "volumn", "100")));
        assertEquals("买入的股票必须是100的倍数", msg(call(me, "simulate", "trade", "ucode", "SH600000", "type", "1", "opt", "1", "volumn", "150")));
        // 600 shares of SH600519 cost more than the account's free cash, so the order is refused.
        assertEquals("可用资金不足", msg(call(me, "simulate", "trade", "ucode", "SH600519", "type", "1", "opt", "1", "volumn", "600")));
        // Type 2 is a limit order that carries a price, and 7.90 lies outside the allowed daily
        // range for SH600000.
        assertEquals("委托价格超出涨跌停范围", msg(call(me, "simulate", "trade", "ucode", "SH600000", "type", "2", "opt", "1", "price", "7.90", "volumn", "100")));
        // This market buy fills at once, and its cost of 7240 shows up in the cash check below.
        assertEquals(0, code(call(me, "simulate", "trade", "ucode", "SH600000", "type", "1", "opt", "1", "volumn", "1000")));
        // The limit buy at 7.00 does not fill yet, so 1000 × 7.00 = 7000 moves from cash into
        // frozen.
        assertEquals(0, code(call(me, "simulate", "trade", "ucode", "SH600000", "type", "2", "opt", "1", "price", "7.00", "volumn", "1000")));
        // The limit sell at 7.50 also waits and reserves 600 of the 1000 shares held.
        assertEquals(0, code(call(me, "simulate", "trade", "ucode", "SH600000", "type", "2", "opt", "2", "price", "7.50", "volumn", "600")));
        SimAccount a = state.simulate.account(0, Integer.parseInt(me[2]));
        assertEquals(SimAccount.CAPITAL - 7240 - 7000, a.cash, 0.001);
        assertEquals(7000, a.frozen, 0.001);
        // Only 1000 − 600 = 400 shares are free to sell, so 500 is refused.
        assertEquals("可卖股数不足", msg(call(me, "simulate", "trade", "ucode", "SH600000", "type", "1", "opt", "2", "volumn", "500")));
        assertEquals("卖出的股票必须是100的倍数", msg(call(me, "simulate", "trade", "ucode", "SH600000", "type", "1", "opt", "2", "volumn", "50")));

        state.market.trade("SH600000", 6.90, 100); // the buy's limit is reached: it fills at 6.90
        call(me, "simulate", "userinfo");
        // 1000 shares from the market buy plus 1000 from the filled limit buy make 2000.
        assertEquals(2000, a.positions.get("SH600000").volume);
        // The fill at 6.90 takes 6900 instead of the 7000 that was frozen, so 100 goes back to
        // cash.
        assertEquals(SimAccount.CAPITAL - 7240 - 6900, a.cash, 0.001);
        // With the buy filled, the 7.50 sell is the open order read at index 0.
        String sellOrder = a.orders.get(0).id;
        assertEquals(0, code(call(me, "simulate", "cancelTrade", "order_id", sellOrder)));
        // Cancelling the sell releases its 600 reserved shares, so all 2000 can be sold.
        assertEquals(2000, a.canSell("SH600000"));
        // A second cancel of the same order is refused with 30002.
        assertEquals(30002, code(call(me, "simulate", "cancelTrade", "order_id", sellOrder)));
        assertEquals(0, code(call(me, "simulate", "trade", "ucode", "SH600000", "type", "1", "opt", "2", "volumn", "2000")));
        assertTrue(a.positions.isEmpty());
        // 2000 shares sold at the last price of 6.90 bring 13800, against 7240 + 6900 = 14140
        // paid, so the loss is 340.
        assertEquals(-340, a.closed.get(0).sold - a.closed.get(0).bought, 0.001);
    }

    @Test
    public void rankingsPrizeCashAndResetFollowTheAccounts() {
        String[] win = user("13900000002"), lose = user("13900000003"), idle = user("13900000004");
        // 60000 shares at 7.24 cost 434400; at 9.00 they show a profit of 60000 × 1.76 = 105600.
        call(win, "simulate", "trade", "ucode", "SH600000", "type", "1", "opt", "1", "volumn", "60000");
        call(lose, "simulate", "trade", "ucode", "SZ000001", "type", "1", "opt", "1", "volumn", "1000");
        // The idle user only opens an account with userinfo and never trades.
        call(idle, "simulate", "userinfo");
        state.market.trade("SH600000", 9.00, 100);
        state.market.trade("SZ000001", 10.00, 100);
        assertEquals(Arrays.asList(win[2], lose[2]), ranked(Simulate.ALL)); // who has not traded is not ranked
        call(lose, "simulate", "trade", "ucode", "SZ000001", "type", "1", "opt", "2", "volumn", "1000");
        // Only lose has closed a position, so only lose has a win rate to rank.
        assertEquals(Arrays.asList(lose[2]), ranked(Simulate.WIN_RATE)); // only closed positions count
        Map<String, Object> wealth = data(call(win, "simulate", "userinfo"));
        // min(565600, 105600) = 105600, and 105600 × 0.0002 = 21.12.
        assertEquals("21.12", wealth.get("cashTransferable")); // 0.02% of min(565600 cash, 105600 profit)
        // Rank 1 of the 2 ranked users; idle does not count.
        assertEquals("1/2", wealth.get("profitAllRank"));

        String card = card(win, "BOC", "6216610200016587010");
        assertEquals("转出金额最低为20元", msg(call(win, "simulate", "cashTransform", "money", "10", "bank_id", card)));
        // 21.13 is one cent more than the 21.12 that may be withdrawn.
        assertEquals("可提现金不足", msg(call(win, "simulate", "cashTransform", "money", "21.13", "bank_id", card)));
        // "99" is not the id of any of this user's cards.
        assertEquals("请选择银行账户", msg(call(win, "simulate", "cashTransform", "money", "21", "bank_id", "99")));
        assertEquals(0, code(call(win, "simulate", "cashTransform", "money", "21.12", "bank_id", card)));
        assertEquals("0.00", data(call(win, "simulate", "userinfo")).get("cashTransferable"));
        // The prize ranking still lists win ahead of lose after the withdrawal.
        assertEquals(Arrays.asList(win[2], lose[2]), ranked(Simulate.PRIZES));

        assertEquals(10001, code(call(win, "simulate", "resetFund"))); // 5 coins, none held
        // Crediting exactly 5 coins covers the cost of the reset.
        state.finance.account(Integer.parseInt(win[2])).credit("购买盈币", 5, "在线支付");
        assertEquals(0, code(call(win, "simulate", "resetFund")));
        SimAccount a = state.simulate.account(0, Integer.parseInt(win[2]));
        // A reset clears positions and makes the account fresh again, but keeps the one withdrawal
        // in transfers.
        assertTrue(a.positions.isEmpty() && a.fresh() && a.transfers.size() == 1);
        // Once reset, win has no trades and drops out of the overall ranking.
        assertEquals(Arrays.asList(lose[2]), ranked(Simulate.ALL));
        assertTrue(state.simulate.account(1, Integer.parseInt(lose[2])).fresh()); // the HK contest is apart
    }

    @Test
    public void cardsNeedTheRealNameAndAValidNewNumber() {
        String[] me = user("13900000005"), other = user("13900000006");
        assertEquals("请先进行实名认证", msg(call(me, "user", "addUserBank", "code", "ICBC", "account_num", "6222020200112233445")));
        // The real-name flag is set directly instead of going through addRealID.
        state.user(Integer.parseInt(me[2])).sinaAuth = 1;
        assertEquals("请选择开户银行", msg(call(me, "user", "addUserBank", "code", "XYZ", "account_num", "6222020200112233445")));
        // This number is too short to pass the number check.
        assertEquals("银行卡号有误", msg(call(me, "user", "addUserBank", "code", "ICBC", "account_num", "62220202")));
        String id = card(me, "ICBC", "6222020200112233445");
        assertEquals("该银行卡已添加", msg(call(me, "user", "addUserBank", "code", "ICBC", "account_num", "6222020200112233445")));
        card(me, "CCB", "6227000011112222");
        card(me, "ABC", "6228480011112222");
        // A fourth card is refused once three are stored.
        assertEquals("最多只能添加3张银行卡", msg(call(me, "user", "addUserBank", "code", "CMB", "account_num", "6225880155667788")));
        // Another user cannot delete this card by its id.
        assertEquals("银行卡不存在", msg(call(other, "user", "delUserBank", "id", id)));
        assertEquals(0, code(call(me, "user", "delUserBank", "id", id)));
        List<?> cards = (List<?>) data(call(me, "user", "getBankList", "type", "1")).get("list");
        assertEquals(2, cards.size());
        // The tail is the last four digits, and both remaining cards end in 2222.
        assertEquals("2222", ((Map<?, ?>) cards.get(0)).get("tail"));
    }

    /** A logged-in user: {uuid, lsid, id}. */
    private String[] user(String phone) {
        User u = state.createUser(phone, "x");
        // The phone number also serves as the device uuid, so each user logs in on its own device.
        return new String[]{phone, state.login(phone, u).lsid, String.valueOf(u.id)};
    }

    /**
     * Marks the user as authenticated, adds the card, and returns the id of the last card in the
     * list, which relies on the newest card being listed last.
     */
    private String card(String[] user, String bank, String number) {
        state.user(Integer.parseInt(user[2])).sinaAuth = 1;
        assertEquals(0, code(call(user, "user", "addUserBank", "code", bank, "account_num", number)));
        List<?> cards = (List<?>) data(call(user, "user", "getBankList", "type", "1")).get("list");
        return (String) ((Map<?, ?>) cards.get(cards.size() - 1)).get("id");
    }

    /**
     * Ranking requests are sent with no user, and the userid of each row is returned as a string
     * so it can be compared with user[2].
     */
    private List<String> ranked(int type) {
        List<String> ids = new ArrayList<>();
        for (Object row : (List<?>) data(call(null, "simulate", "rankingList", "type", String.valueOf(type))).get("list")) {
            ids.add(String.valueOf(((Map<?, ?>) ((Map<?, ?>) row).get("uinfo")).get("userid")));
        }
        return ids;
    }

    private Map<String, Object> call(String[] user, String c, String a, String... kv) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("m", "home");
        p.put("c", c);
        p.put("a", a);
        if (user != null) {
            p.put("uuid", user[0]);
            p.put("lsid", user[1]);
            p.put("mid", user[2]);
        }
        // A trailing key without a value is dropped, because the loop needs both members of a
        // pair.
        for (int i = 0; i + 1 < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        @SuppressWarnings("unchecked")
        Map<String, Object> m = (Map<String, Object>) api.handle(p);
        return m;
    }

    private static int code(Map<String, Object> answer) {
        // The code is read as a Number because its boxed type is not fixed.
        return ((Number) answer.get("code")).intValue();
    }

    private static String msg(Map<String, Object> answer) {
        return (String) answer.get("msg");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> answer) {
        return (Map<String, Object>) answer.get("data");
    }
}
