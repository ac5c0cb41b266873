package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Market.Bar;

/** The rules of the stub's market: history and lines, lists, the watch list, cost records, alerts, news. */
public class MarketRulesTest {

    private State state;
    private Api api;
    private Session session;
    private User user;

    @Before
    public void setUp() throws Exception {
        state = new State(new Seed(new File("stubs/server/data")), "http://127.0.0.1");
        api = new Api(state);
        user = state.createUser("13800000201", "x");
        session = state.login("D", user);
    }

    private Map<String, Object> call(String c, String a, String... kv) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("c", c);
        p.put("a", a);
        p.put("uuid", "D");
        p.put("lsid", session.lsid);
        p.put("mid", String.valueOf(user.id));
        for (int i = 0; i + 1 < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        @SuppressWarnings("unchecked")
        Map<String, Object> m = (Map<String, Object>) api.handle(p);
        return m;
    }

    private static int code(Map<String, Object> answer) {
        return ((Number) answer.get("code")).intValue();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> answer) {
        return (List<Map<String, Object>>) ((Map<String, Object>) answer.get("data")).get("list");
    }

    @Test
    public void historyEndsAtTheQuoteAndLinesSpanTheDay() {
        Market m = state.market;
        List<Bar> days = m.days("SH600519");
        Bar yesterday = days.get(days.size() - 2), today = days.get(days.size() - 1);
        assertEquals(1688.00, yesterday.close, 0.001);
        assertEquals(1688.00, today.prevClose, 0.001);
        assertEquals(1705.60, today.close, 0.001);
        // the same history every time, each day opening from the close before
        assertEquals(days.get(10).close, new State(state.seed, "x").market.days("SH600519").get(10).close, 0);
        assertEquals(days.get(11).prevClose, days.get(10).close, 0.001);
        // weeks and months sum up the days: the last month ends today
        List<Bar> months = m.kLine("SH600519", 3);
        Bar month = months.get(months.size() - 1);
        assertEquals(1705.60, month.close, 0.001);
        assertTrue(month.high >= 1712.80 && month.low <= 1681.00);
        long volume = 0;
        for (Bar d : days) if (d.date.getMonthValue() == m.session.getMonthValue() && d.date.getYear() == m.session.getYear()) volume += d.volume;
        assertEquals(volume, month.volume);
        // the minute line runs from the open to the last price through the high and the low, with all the volume
        List<double[]> minutes = m.minutes("SH600519", 1, today);
        assertEquals(241, minutes.size());
        double hi = 0, lo = Double.MAX_VALUE;
        for (double[] p : minutes) {
            hi = Math.max(hi, p[1]);
            lo = Math.min(lo, p[1]);
        }
        assertEquals(1690.50, minutes.get(0)[1], 0.001);
        assertEquals(1705.60, minutes.get(240)[1], 0.001);
        assertEquals(1712.80, hi, 0.001);
        assertEquals(1681.00, lo, 0.001);
        assertEquals(2356700, (long) minutes.get(240)[2]);
        // a board moves with its members' market value
        Map<String, Object> bank = m.quote("BK0475");
        assertTrue(((Number) bank.get("chg")).doubleValue() > 0);
        assertEquals(2, bank.get("idx"));
    }

    @Test
    public void listsRankAndPage() {
        // gainers of the day, then losers; a page of them
        List<Map<String, Object>> up = list(call("stock", "marketStock", "type", "107", "order", "desc", "page", "1", "count", "3"));
        assertEquals(Arrays.asList("中国中免", "海康威视", "东方财富"), Arrays.asList(up.get(0).get("name"), up.get(1).get("name"), up.get(2).get("name")));
        List<Map<String, Object>> down = list(call("stock", "marketStock", "type", "107", "order", "asc", "page", "2", "count", "2"));
        assertEquals("隆基绿能", down.get(0).get("name"));
        assertEquals(Api.BAD_PARAM, code(call("stock", "marketStock", "type", "1x7")));
        // a board's members by turnover rate, the top member named with the board
        List<Map<String, Object>> members = list(call("stock", "blockStock", "ucode", "BK0477", "sort", "turnoverRate", "order", "desc"));
        assertEquals(4, members.size());
        assertTrue(((Number) members.get(0).get("turnoverRate")).doubleValue() >= ((Number) members.get(3).get("turnoverRate")).doubleValue());
        // search by initials, code or name, up to the count asked for each kind
        @SuppressWarnings("unchecked")
        Map<String, Object> found = (Map<String, Object>) call("search", "ms", "key", "YH", "type", "1,2", "count", "3,4").get("data");
        @SuppressWarnings("unchecked")
        List<Object> stocks = (List<Object>) ((Map<String, Object>) found.get("l1")).get("list");
        assertEquals(3, stocks.size());
        assertEquals(1, list(call("search", "sug", "key", "00700", "bar_type", "2")).size());
        assertEquals(0, list(call("search", "sug", "key", "00700", "bar_type", "1")).size());
        // clicks make a stock hot
        call("search", "click", "ucode", "SZ000725");
        assertEquals("京东方A", list(call("search", "dhot", "page", "1", "count", "30")).get(0).get("name"));
    }

    @Test
    public void watchListFollowsMergesAndSorts() {
        user.watch.addAll(Arrays.asList("SH600036", "HK00700"));
        // the device's new stocks go on top in the order the app shows them (it lists them bottom up)
        call("stock", "rsyncFollow", "add", "USAAPL|SH600519", "del", "HK00700");
        assertEquals(Arrays.asList("SH600519", "USAAPL", "SH600036"), user.watch);
        call("stock", "follow", "ucode", "SZ300750", "state", "1");
        call("stock", "sortFollow", "ucode", "SH600036|SZ300750");
        assertEquals(Arrays.asList("SH600036", "SZ300750", "SH600519", "USAAPL"), user.watch);
        call("stock", "remFollow", "ucode", "SZ300750|USAAPL");
        assertEquals(Arrays.asList("SH600036", "SH600519"), user.watch);
        assertEquals(Api.BAD_PARAM, code(call("stock", "follow", "ucode", "SH999999", "state", "1")));
        // a follow from the rankings without an account counts once per call, an account's through his list
        long before = state.market.followers("SZ002594");
        Map<String, String> p = new LinkedHashMap<>();
        p.put("c", "stock");
        p.put("a", "tj_follow");
        p.put("ucode", "SZ002594");
        api.handle(p);
        call("stock", "tj_follow", "ucode", "SZ002594");
        assertEquals(before + 1, state.market.followers("SZ002594"));
    }

    @Test
    public void costRecordsKeepSalesWithinHoldings() {
        assertEquals(0, code(call("cost", "add", "ucode", "SH600519", "opt", "1", "price", "1600", "amount", "100", "ttime", "2024-01-02")));
        assertEquals(0, code(call("cost", "add", "ucode", "SH600519", "opt", "1", "price", "1700", "amount", "100", "ttime", "2024-01-05")));
        // a sale dated before the second buy can't sell what was bought later
        assertEquals(CostApi.SELL_TOO_MUCH, code(call("cost", "add", "ucode", "SH600519", "opt", "2", "price", "1650", "amount", "150", "ttime", "2024-01-03")));
        assertEquals(0, code(call("cost", "add", "ucode", "SH600519", "opt", "2", "price", "1800", "amount", "150", "ttime", "2024-01-08")));
        assertEquals(Api.BAD_PARAM, code(call("cost", "add", "ucode", "SH600519", "opt", "1", "price", "0", "amount", "1")));
        @SuppressWarnings("unchecked")
        Map<String, Object> sum = (Map<String, Object>) list(call("cost", "holdlist")).get(0).get("sumary");
        // held 50; bought 200 for 330000; sold 150 for 270000; the rest costs 60000
        assertEquals(50L, ((Number) sum.get("holdAmount")).longValue());
        assertEquals(200L, ((Number) sum.get("totalAmount")).longValue());
        assertEquals(330000.0, ((Number) sum.get("totalCost")).doubleValue(), 0.01);
        assertEquals(60000.0, ((Number) sum.get("holdCost")).doubleValue(), 0.01);
        // the first buy can't go while the sale needs it; the stock goes whole
        int firstBuy = ((Number) list(call("cost", "deal", "ucode", "SH600519")).get(2).get("id")).intValue();
        assertEquals(CostApi.SELL_TOO_MUCH, code(call("cost", "del", "id", String.valueOf(firstBuy))));
        assertEquals(CostApi.NO_SUCH_DEAL, code(call("cost", "del", "id", "999")));
        call("cost", "delStock", "ucode", "SH600519");
        assertEquals(0, list(call("cost", "holdlist")).size());
    }

    @Test
    public void alertsAndNews() {
        Map<String, Object> off = call("public", "remindGet", "ucode", "SH600519");
        assertEquals(0, ((Map<?, ?>) off.get("data")).get("upto_on"));
        assertEquals(Api.BAD_PARAM, code(call("public", "remindSet", "ucode", "SH600519", "upto_on", "1", "upto", "0")));
        call("public", "remindSet", "ucode", "SH600519", "downto_on", "1", "downto", "1600.5", "upup_on", "1", "upup", "3");
        Map<?, ?> set = (Map<?, ?>) call("public", "remindGet", "ucode", "SH600519").get("data");
        assertEquals(1600.5, ((Number) set.get("downto")).doubleValue(), 0.001);
        assertEquals(3, set.get("upup"));
        assertEquals(0, set.get("upto_on"));
        // news of the watch list, of a market; newest first, paged by id
        List<Map<String, Object>> mine = list(call("post", "cget", "type", "2,3", "is_index", "1", "bar_type", "my_bar", "ucode", "SH600519|USNVDA", "count", "10"));
        assertEquals(Arrays.asList(109, 102), Arrays.asList(mine.get(0).get("id"), mine.get(1).get("id")));
        Map<String, Object> page = call("post", "cget", "type", "2,3", "bar_type", "1", "count", "2", "max_id", "105");
        assertEquals(Arrays.asList(105, 103), Arrays.asList(list(page).get(0).get("id"), list(page).get(1).get("id")));
        assertEquals(0, ((Map<?, ?>) page.get("data")).get("islastpage"));
        assertEquals(1, list(call("post", "cget", "type", "2", "bar_type", "3")).size());
        assertEquals(Arrays.asList(103), Arrays.asList(list(call("post", "cget", "type", "3", "ucode", "SZ002594")).get(0).get("id")));
    }
}
