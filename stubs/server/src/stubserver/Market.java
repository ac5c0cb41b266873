// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The market as the stub holds it: the instruments of stocks.tsv, the boards and index members of
 * boards.tsv, each instrument's past drawn from history.tsv, the fundamentals of holders.tsv,
 * top10.tsv and earnings.tsv; and what the market jobs create: search clicks, cost records (持仓记账)
 * and price alerts, per user. Every figure is computed from these.
 */
public final class Market {
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** One day of an instrument: prices, volume in shares, turnover in currency. */
    static final class Bar {
        final LocalDate date;
        final double open, high, low, close, prevClose;
        final long volume;
        final double turnover;

        Bar(LocalDate date, double open, double high, double low, double close, double prevClose, long volume, double turnover) {
            this.date = date;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
            this.prevClose = prevClose;
            this.volume = volume;
            this.turnover = turnover;
        }

        double chg() {
            return prevClose == 0 ? 0 : close / prevClose - 1;
        }
    }

    /** A board, or the members of an index (boards.tsv). */
    static final class Board {
        final String ucode, name, kind;
        final int type;
        final List<String> members;
        /** Position in boards.tsv, the id the app sends back. */
        final int id;

        Board(int id, Map<String, String> row) {
            this.id = id;
            ucode = row.get("ucode");
            name = row.get("name");
            kind = row.get("kind");
            type = Integer.parseInt(row.get("type"));
            members = StockApi.codes(row.get("members"));
        }
    }

    /** A deal of a user's cost records (cost.add). */
    static final class Deal {
        final int id;
        final String ucode;
        /** 1 buy, 2 sell. */
        int opt;
        double price;
        long amount;
        /** The day of the deal, yyyy-MM-dd. */
        String ttime;

        Deal(int id, String ucode) {
            this.id = id;
            this.ucode = ucode;
        }
    }

    private final State state;
    private boolean loaded;
    private final Map<String, Board> boards = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> history = new HashMap<>();
    private List<Map<String, String>> holders, top10, earnings;
    private final Map<String, List<Bar>> pasts = new HashMap<>();
    /** The day of "today's" quote: today, or the Friday before on a weekend. */
    final LocalDate session;

    /** Follows from the rankings without an account (stock.tj_follow): their ucodes. */
    final List<String> deviceFollows = new ArrayList<>();
    /** Search clicks (search.click): ucode and time. */
    final List<Object[]> clicks = new ArrayList<>();
    /** Cost records by user id, and each user's order of stocks (cost.sort). */
    final Map<Integer, List<Deal>> deals = new HashMap<>();
    final Map<Integer, List<String>> costOrder = new HashMap<>();
    int nextDealId = 1;
    /** Price alerts by user id, then ucode: the fields of public.remindSet. */
    final Map<Integer, Map<String, Map<String, Object>>> reminds = new HashMap<>();
    int nextRemindId = 1;

    /** The user's cost records (cost.add) in the order entered, as "ucode opt amount@price ttime". */
    public List<String> costRecords(int userId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            List<Deal> mine = deals.get(userId);
            if (mine != null) for (Deal d : mine) out.add(d.ucode + " " + d.opt + " " + d.amount + "@" + fmt(d.price) + " " + d.ttime);
            return out;
        }
    }

    /** The user's stocks of the cost records in his order (cost.sort). */
    public List<String> costStocks(int userId) {
        synchronized (state) {
            List<String> order = costOrder.get(userId);
            return order == null ? new ArrayList<String>() : new ArrayList<>(order);
        }
    }

    /** The user's alert settings on the stock (the fields of public.remindSet), or null. */
    public Map<String, Object> remind(int userId, String ucode) {
        synchronized (state) {
            Map<String, Map<String, Object>> mine = reminds.get(userId);
            return mine == null ? null : mine.get(ucode);
        }
    }

    Market(State state) {
        this.state = state;
        LocalDate d = LocalDate.now();
        while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) d = d.minusDays(1);
        session = d;
    }


    private synchronized void load() {
        if (loaded) return;
        try {
            int id = 1;
            for (Map<String, String> row : state.seed.table("boards.tsv")) boards.put(row.get("ucode") + "/" + row.get("kind"), new Board(id++, row));
            for (Map<String, String> row : state.seed.table("history.tsv")) history.put(row.get("ucode"), row);
            holders = state.seed.table("holders.tsv");
            top10 = state.seed.table("top10.tsv");
            earnings = state.seed.table("earnings.tsv");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        loaded = true;
    }

    /** How many follow the stock (the seed's followers and those of this server). */
    public long followers(String ucode) {
        synchronized (state) {
            return StockApi.followers(state, ucode);
        }
    }

    // ---- instruments

    /** The row of stocks.tsv, or null. */
    Map<String, String> row(String ucode) {
        return ucode == null ? null : state.seed.stocks.get(ucode);
    }

    /** The board (hy or gn) of that ucode, or null. */
    Board board(String ucode) {
        load();
        for (Board b : boards.values()) if (b.ucode.equals(ucode) && !b.kind.equals("index")) return b;
        return null;
    }

    /** The members of an index, or null. */
    Board indexMembers(String ucode) {
        load();
        return boards.get(ucode + "/index");
    }

    List<Board> boards(int type, String kind) {
        load();
        List<Board> list = new ArrayList<>();
        for (Board b : boards.values()) if (b.type == type && b.kind.equals(kind)) list.add(b);
        return list;
    }

    boolean exists(String ucode) {
        return row(ucode) != null || board(ucode) != null;
    }

    /**
     * A trade at this price: the quote of the day moves there, with its high, low and volume. For a
     * person or a test to make the market move.
     */
    public void trade(String ucode, double price, long volume) {
        synchronized (state) {
            Map<String, String> row = row(ucode);
            if (row == null) throw new IllegalArgumentException("no such instrument " + ucode);
            state.messages.priceMoved(row, StockApi.num(row, "lastPrice"), price);
            row.put("lastPrice", String.valueOf(price));
            if (StockApi.num(row, "openPrice") == 0) row.put("openPrice", String.valueOf(price));
            if (StockApi.num(row, "highPrice") < price) row.put("highPrice", String.valueOf(price));
            double low = StockApi.num(row, "lowPrice");
            if (low == 0 || low > price) row.put("lowPrice", String.valueOf(price));
            row.put("turnoverVolume", String.valueOf((long) StockApi.num(row, "turnoverVolume") + volume));
            row.put("turnover", String.valueOf(StockApi.num(row, "turnover") + price * volume));
        }
    }

    /** The quote of a stock, index or board, with the figures of its past (5-day and month change). */
    Map<String, Object> quote(String ucode) {
        Map<String, String> row = row(ucode);
        Map<String, Object> q = row != null ? StockApi.quote(row) : boardQuote(board(ucode));
        if (q == null) return null;
        List<Bar> days = days(ucode);
        Bar today = days.get(days.size() - 1);
        q.put("chgD5", StockApi.round(change(days, days.get(Math.max(0, days.size() - 5)).date), 4));
        q.put("chgM1", StockApi.round(change(days, session.minusDays(30)), 4));
        q.put("chgY1", StockApi.round(change(days, session.minusWeeks(52)), 4));
        double flow = row == null ? 0 : StockApi.num(row, "flowShares");
        long vol5 = 0;
        for (int i = Math.max(0, days.size() - 5); i < days.size(); i++) vol5 += days.get(i).volume;
        q.put("turnoverRateD5", flow == 0 ? 0 : StockApi.round(vol5 / flow, 4));
        q.put("highPriceY1", StockApi.round(yearHigh(days), 2));
        q.put("lowPriceY1", StockApi.round(yearLow(days), 2));
        q.put("timestamp", System.currentTimeMillis() / 1000);
        if (today.volume == 0 && row != null && (int) StockApi.num(row, "trading_status") == 2) q.put("stat", 1);
        return q;
    }

    /** The change of the days since that date (on it included): today's close against the close before. */
    static double change(List<Bar> days, LocalDate since) {
        List<Bar> range = since(days, since);
        double base = range.get(0).prevClose;
        return base == 0 ? 0 : range.get(range.size() - 1).close / base - 1;
    }

    /** The days on or after that date; at least today. */
    static List<Bar> since(List<Bar> days, LocalDate date) {
        int i = days.size() - 1;
        while (i > 0 && !days.get(i - 1).date.isBefore(date)) i--;
        return days.subList(i, days.size());
    }

    private static double yearHigh(List<Bar> days) {
        double h = 0;
        for (int i = Math.max(0, days.size() - 250); i < days.size(); i++) h = Math.max(h, days.get(i).high);
        return h;
    }

    private static double yearLow(List<Bar> days) {
        double l = Double.MAX_VALUE;
        for (int i = Math.max(0, days.size() - 250); i < days.size(); i++) l = Math.min(l, days.get(i).low);
        return l == Double.MAX_VALUE ? 0 : l;
    }

    /** A board's quote: its level from its members' prices, its top member. */
    Map<String, Object> boardQuote(Board b) {
        if (b == null) return null;
        List<Bar> days = days(b.ucode);
        Bar t = days.get(days.size() - 1);
        Map<String, Object> q = Json.obj("ucode", b.ucode, "code", b.ucode, "name", b.name, "type", b.type, "att", 0,
                "kind", b.kind, "idx", 2, "stat", 0);
        q.put("prevClosePrice", StockApi.round(t.prevClose, 2));
        q.put("openPrice", StockApi.round(t.open, 2));
        q.put("highPrice", StockApi.round(t.high, 2));
        q.put("lowPrice", StockApi.round(t.low, 2));
        q.put("lastPrice", StockApi.round(t.close, 2));
        q.put("turnoverVolume", t.volume);
        q.put("turnover", StockApi.round(t.turnover, 0));
        int status = 3;
        double value = 0, prevValue = 0;
        for (String m : b.members) {
            Map<String, String> row = row(m);
            int s = (int) StockApi.num(row, "trading_status");
            if (s == 1 || status == 3) status = s == 2 ? status : s;
            value += last(row) * StockApi.num(row, "totalShares");
            prevValue += StockApi.num(row, "prevClosePrice") * StockApi.num(row, "totalShares");
        }
        q.put("trading_status", status);
        double chgVal = t.close - t.prevClose;
        q.put("chgVal", StockApi.round(chgVal, 2));
        q.put("changeValue", StockApi.round(chgVal, 2));
        q.put("chg", t.prevClose == 0 ? 0 : StockApi.round(chgVal / t.prevClose, 4));
        q.put("amplitude", t.prevClose == 0 ? 0 : StockApi.round((t.high - t.low) / t.prevClose, 4));
        q.put("marketValue", StockApi.round(value, 0));
        q.put("prevMarketValue", StockApi.round(prevValue, 0));
        q.put("turnoverRate", 0);
        q.put("PE", 0);
        q.put("PB", 0);
        q.put("flowMarketValue", 0);
        q.put("updateTime", System.currentTimeMillis() / 1000);
        return q;
    }

    /** Today's price of a row: the last price, or the previous close while it has not traded. */
    static double last(Map<String, String> row) {
        double p = StockApi.num(row, "lastPrice");
        return p > 0 ? p : StockApi.num(row, "prevClosePrice");
    }

    // ---- history

    /** The trading day (Monday to Friday) before this one. */
    static LocalDate previousTradingDay(LocalDate d) {
        do {
            d = d.minusDays(1);
        } while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY);
        return d;
    }

    /** The daily bars of an instrument, oldest first, today's (from the quote) last. */
    List<Bar> days(String ucode) {
        List<Bar> list = new ArrayList<>(past(ucode));
        list.add(todayBar(ucode));
        return list;
    }

    /** Today's bar, from the quote of stocks.tsv or, for a board, from its members'. */
    Bar todayBar(String ucode) {
        Map<String, String> row = row(ucode);
        if (row != null) {
            double prev = StockApi.num(row, "prevClosePrice"), last = last(row);
            double open = StockApi.num(row, "openPrice"), high = StockApi.num(row, "highPrice"), low = StockApi.num(row, "lowPrice");
            return new Bar(session, open > 0 ? open : last, high > 0 ? high : last, low > 0 ? low : last, last, prev,
                    (long) StockApi.num(row, "turnoverVolume"), StockApi.num(row, "turnover"));
        }
        Board b = board(ucode);
        Bar s = boardBar(b, divisor(b), 0);
        return new Bar(session, s.open, Math.max(s.high, Math.max(s.open, s.close)), Math.min(s.low, Math.min(s.open, s.close)), s.close, s.prevClose, s.volume, s.turnover);
    }

    /**
     * A board's bar of today (back 0) or of the back-th day before it: its members' bars weighted by
     * their total shares, over the board's divisor; volume and turnover summed.
     */
    private Bar boardBar(Board b, double div, int back) {
        double o = 0, h = 0, l = 0, c = 0, p = 0, t = 0;
        long v = 0;
        LocalDate date = session;
        for (String m : b.members) {
            List<Bar> mp = back == 0 ? null : past(m);
            Bar mb = back == 0 ? todayBar(m) : mp.get(mp.size() - back);
            double s = StockApi.num(row(m), "totalShares");
            o += mb.open * s;
            h += mb.high * s;
            l += mb.low * s;
            c += mb.close * s;
            p += mb.prevClose * s;
            v += mb.volume;
            t += mb.turnover;
            date = mb.date;
        }
        return new Bar(date, o / div, h / div, l / div, c / div, p / div, v, t);
    }

    /** The value of a board's members on the first day they all have, over 1000. */
    private double divisor(Board b) {
        List<List<Bar>> ms = new ArrayList<>();
        int n = Integer.MAX_VALUE;
        for (String m : b.members) {
            List<Bar> p = past(m);
            ms.add(p);
            n = Math.min(n, p.size());
        }
        double first = 0;
        for (int i = 0; i < ms.size(); i++) {
            List<Bar> p = ms.get(i);
            first += p.get(p.size() - n).close * StockApi.num(row(b.members.get(i)), "totalShares");
        }
        return first / 1000;
    }

    /** The days before today, oldest first: drawn for stocks and indices, summed up for boards. */
    synchronized List<Bar> past(String ucode) {
        List<Bar> p = pasts.get(ucode);
        if (p == null) {
            Map<String, String> row = row(ucode);
            p = row != null ? drawPast(ucode, row) : boardPast(board(ucode));
            pasts.put(ucode, p);
        }
        return p;
    }

    private List<Bar> drawPast(String ucode, Map<String, String> row) {
        load();
        Map<String, String> h = history.get(ucode);
        int n = h == null ? 500 : (int) StockApi.num(h, "days");
        double vol = (h == null ? 2 : StockApi.num(h, "volatility")) / 100;
        double drift = (h == null ? 0 : StockApi.num(h, "drift")) / 100;
        double baseVolume = StockApi.num(row, "turnoverVolume");
        if (baseVolume == 0) baseVolume = StockApi.num(row, "flowShares") * 0.005;
        Random rnd = new Random(ucode.hashCode());
        List<Bar> bars = new ArrayList<>();
        double close = StockApi.num(row, "prevClosePrice");
        LocalDate date = session;
        for (int i = 1; i <= n; i++) {
            date = previousTradingDay(date);
            double r = drift + vol * rnd.nextGaussian();
            double prev = close / (1 + r);
            double open = prev * (1 + vol * 0.35 * rnd.nextGaussian());
            double high = Math.max(open, close) * (1 + vol * 0.4 * Math.abs(rnd.nextGaussian()));
            double low = Math.min(open, close) * (1 - vol * 0.4 * Math.abs(rnd.nextGaussian()));
            long volume = (long) (baseVolume * Math.exp(0.35 * rnd.nextGaussian()));
            double c = price(close), o = price(open), hi = price(high), lo = price(low), pc = price(prev);
            bars.add(new Bar(date, o, Math.max(hi, Math.max(o, c)), Math.min(lo, Math.min(o, c)), c, pc,
                    volume, StockApi.round(volume * (o + c + hi + lo) / 4, 0)));
            close = prev;
        }
        Collections.reverse(bars);
        return bars;
    }

    private List<Bar> boardPast(Board b) {
        if (b == null) throw new IllegalArgumentException("no such instrument");
        double div = divisor(b);
        int n = Integer.MAX_VALUE;
        for (String m : b.members) n = Math.min(n, past(m).size());
        List<Bar> bars = new ArrayList<>();
        for (int i = n; i >= 1; i--) {
            Bar s = boardBar(b, div, i);
            bars.add(new Bar(s.date, price(s.open), price(s.high), price(s.low), price(s.close), price(s.prevClose), s.volume, s.turnover));
        }
        return bars;
    }

    /** Prices keep two places, three below 1. */
    static double price(double p) {
        return StockApi.round(p, p < 1 ? 3 : 2);
    }

    /** Day (1), week (2) or month (3) bars, oldest first. */
    List<Bar> kLine(String ucode, int type) {
        List<Bar> days = days(ucode);
        if (type != 2 && type != 3) return days;
        List<Bar> out = new ArrayList<>();
        List<Bar> group = new ArrayList<>();
        for (Bar d : days) {
            if (!group.isEmpty() && !samePeriod(group.get(0).date, d.date, type)) {
                out.add(merge(group));
                group.clear();
            }
            group.add(d);
        }
        if (!group.isEmpty()) out.add(merge(group));
        return out;
    }

    private static boolean samePeriod(LocalDate a, LocalDate b, int type) {
        if (type == 3) return a.getYear() == b.getYear() && a.getMonthValue() == b.getMonthValue();
        return a.with(DayOfWeek.MONDAY).equals(b.with(DayOfWeek.MONDAY));
    }

    private static Bar merge(List<Bar> g) {
        double h = 0, l = Double.MAX_VALUE, t = 0;
        long v = 0;
        for (Bar b : g) {
            h = Math.max(h, b.high);
            l = Math.min(l, b.low);
            v += b.volume;
            t += b.turnover;
        }
        Bar first = g.get(0), last = g.get(g.size() - 1);
        return new Bar(last.date, first.open, h, l, last.close, first.prevClose, v, t);
    }

    /** Minutes of the session of a market as HHmm: A shares 09:30-11:30 and 13:00-15:00, Hong Kong to 16:00, US 09:30-16:00. */
    static List<Integer> sessionMinutes(int type) {
        List<Integer> list = new ArrayList<>();
        int[][] parts = type == 3 ? new int[][]{{570, 960}} : type == 2 ? new int[][]{{570, 720}, {781, 960}} : new int[][]{{570, 690}, {781, 900}};
        for (int[] p : parts) for (int m = p[0]; m <= p[1]; m++) list.add(m / 60 * 100 + m % 60);
        return list;
    }

    /**
     * The minute line of one day: [HHmm, price, volume so far] from the open to the close through
     * the day's high and low, the volume spread over the minutes (more at the open and the close).
     */
    List<double[]> minutes(String ucode, int type, Bar day) {
        List<Integer> times = sessionMinutes(type);
        int m = times.size();
        Random rnd = new Random(ucode.hashCode() * 31L + day.date.toEpochDay());
        double[] walk = new double[m];
        for (int i = 1; i < m; i++) walk[i] = walk[i - 1] + rnd.nextGaussian();
        double[] path = new double[m];
        double up = 0, down = 0;
        int iUp = -1, iDown = -1;
        for (int i = 0; i < m; i++) {
            double t = m == 1 ? 1 : i / (double) (m - 1);
            double d = walk[i] - walk[m - 1] * t;
            path[i] = d;
            if (d > up) { up = d; iUp = i; }
            if (d < down) { down = d; iDown = i; }
        }
        double[] prices = new double[m];
        for (int i = 0; i < m; i++) {
            double t = m == 1 ? 1 : i / (double) (m - 1);
            double line = day.open + (day.close - day.open) * t;
            double d = path[i];
            double p = line;
            if (d > 0 && iUp >= 0) {
                double lineAt = day.open + (day.close - day.open) * (iUp / (double) (m - 1));
                p = line + d / up * (day.high - lineAt);
            } else if (d < 0 && iDown >= 0) {
                double lineAt = day.open + (day.close - day.open) * (iDown / (double) (m - 1));
                p = line + d / down * (day.low - lineAt);
            }
            prices[i] = price(Math.max(day.low, Math.min(day.high, p)));
        }
        prices[0] = price(day.open);
        prices[m - 1] = price(day.close);
        double[] weight = new double[m];
        double sum = 0;
        for (int i = 0; i < m; i++) {
            double t = i / (double) Math.max(1, m - 1);
            weight[i] = (1 + 3 * (t - 0.5) * (t - 0.5) * 4) * (0.5 + rnd.nextDouble());
            sum += weight[i];
        }
        List<double[]> points = new ArrayList<>();
        long cumulative = 0;
        for (int i = 0; i < m; i++) {
            long v = i == m - 1 ? day.volume - cumulative : (long) (day.volume * weight[i] / sum);
            cumulative += v;
            points.add(new double[]{times.get(i), prices[i], cumulative});
        }
        return points;
    }

    int type(String ucode) {
        Map<String, String> row = row(ucode);
        if (row != null) return (int) StockApi.num(row, "type");
        Board b = board(ucode);
        return b == null ? 1 : b.type;
    }

    /** The index a stock is measured against: its market's main index. */
    String refIndex(String ucode) {
        int type = type(ucode);
        if (type == 2) return "HKHSI";
        if (type == 3) return "USSPX";
        Map<String, String> row = row(ucode);
        if (row != null && (int) StockApi.num(row, "att") == 1) return "SZ399006";
        return ucode.startsWith("SZ") ? "SZ399001" : "SH000001";
    }

    // ---- fundamentals (the json/ paths)

    /** The quarter end that many quarters back from the latest one before today. */
    LocalDate quarterEnd(int offset) {
        LocalDate d = session.withDayOfMonth(1);
        d = d.withMonth((d.getMonthValue() - 1) / 3 * 3 + 1).minusDays(1);
        for (int i = 0; i > offset; i--) d = d.withDayOfMonth(1).minusMonths(2).minusDays(1);
        return d;
    }

    Map<String, Object> holderCount(String ucode) {
        load();
        Map<String, String> stock = row(ucode);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> h : holders) {
            if (!h.get("ucode").equals(ucode)) continue;
            double flow = StockApi.num(stock, "flowShares") / 10000, total = StockApi.num(stock, "totalShares") / 10000;
            double count = StockApi.num(h, "total_holders");
            list.add(0, Json.obj("date", quarterEnd((int) StockApi.num(h, "quarter")).toString(),
                    "total_holders", String.valueOf((long) count), "flow_shares", fmt(flow), "total_shares", fmt(total),
                    "avg_shares", fmt(count == 0 ? 0 : flow / count)));
        }
        return Json.obj("holders", list, "updateTime", state.started / 1000);
    }

    Map<String, Object> top10(String ucode) {
        load();
        double total = StockApi.num(row(ucode), "totalShares");
        Map<String, Double> before = new HashMap<>();
        for (Map<String, String> h : top10) {
            if (h.get("ucode").equals(ucode) && (int) StockApi.num(h, "quarter") == -1) before.put(h.get("name"), StockApi.num(h, "shares"));
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, String> h : top10) {
            if (!h.get("ucode").equals(ucode) || (int) StockApi.num(h, "quarter") != 0) continue;
            double shares = StockApi.num(h, "shares");
            Double was = before.get(h.get("name"));
            String change = was == null ? "新进" : shares > was ? "增持" : shares < was ? "减持" : "不变";
            list.add(Json.obj("name", h.get("name"), "type", h.get("type"), "shares", String.valueOf((long) shares),
                    "percent", fmt(total == 0 ? 0 : shares / total * 100) + "%", "change", change,
                    "change_num", String.valueOf((long) (shares - (was == null ? 0 : was)))));
        }
        return Json.obj("top10", list, "updateTime", state.started / 1000);
    }

    Map<String, Object> earning(String ucode) {
        load();
        List<Object> list = new ArrayList<>();
        for (Map<String, String> e : earnings) {
            if (!e.get("ucode").equals(ucode)) continue;
            LocalDate q = quarterEnd((int) StockApi.num(e, "quarter"));
            list.add(Json.obj("quarter", q.getYear() + "Q" + ((q.getMonthValue() + 2) / 3),
                    "income", StockApi.round(StockApi.num(e, "income") * 1e8, 0), "earn", StockApi.round(StockApi.num(e, "earn") * 1e8, 0)));
        }
        return Json.obj("data", list);
    }

    /** The last ten days: change and turnover (currency). */
    Map<String, Object> turnover10(String ucode) {
        List<Bar> days = days(ucode);
        List<Object> list = new ArrayList<>();
        for (int i = Math.max(0, days.size() - 10); i < days.size(); i++) {
            Bar b = days.get(i);
            list.add(Json.obj("time", b.date.format(DateTimeFormatter.ofPattern("MM-dd")), "chg", StockApi.round(b.chg(), 4),
                    "turnover", StockApi.round(b.turnover, 0)));
        }
        return Json.obj("list", list);
    }

    static String fmt(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static String dateTime(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm:ss");
        f.setTimeZone(java.util.TimeZone.getTimeZone(ZoneId.systemDefault()));
        return f.format(new Date(millis));
    }
}
