// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.Api.ApiError;

/**
 * One user's account in one simulated-trading contest (0 A shares, 1 Hong Kong): cash, cash frozen
 * by pending buys, open positions, pending orders, closed positions and prize cash transfers. Orders
 * fill at the quote's last price: a market order at once, a limit order once the last price reaches
 * its limit (a buy at or below, a sell at or above), checked whenever the account is read. Money is
 * in the market's currency, without fees. A position opens with its first buy and closes when its
 * last share is sold; a closed position is a line of the history.
 */
public final class SimAccount {
    public static final double CAPITAL = 1000000;
    /** Prize cash: this part of min(available cash, total profit) while the account is in profit. */
    static final double PRIZE_RATE = 0.0002;
    static final int TRADE_REFUSED = 30001, NOT_FOUND = 30002;
    static final long DAY = 24L * 3600 * 1000;

    public final int userId;
    public final int contest;
    public double cash = CAPITAL;
    public double frozen;
    /** When the account started (made or reset). */
    public long started = System.currentTimeMillis();
    public final Map<String, Position> positions = new LinkedHashMap<>();
    /** Pending orders, newest first. */
    public final List<Order> orders = new ArrayList<>();
    /** Closed positions, newest first. */
    public final List<Position> closed = new ArrayList<>();
    public int fills;
    public long firstFill, lastFill;
    /** Total assets at the last reading of each day (by day start), for the 5- and 30-day profits. */
    final TreeMap<Long, Double> days = new TreeMap<>();
    /** Prize cash transferred since the start; the transfers themselves outlive a reset. */
    public double transferred;
    public final List<Map<String, Object>> transfers = new ArrayList<>();
    private int nextId = 1;

    public static final class Position {
        public final String key, ucode, name;
        public final long opened;
        public long volume, sellFrozen, boughtVolume, soldVolume, lastSell;
        public double bought, sold;
        /** Fills as the app's ImitateTradeDetail, newest first. */
        public final List<Map<String, Object>> fills = new ArrayList<>();

        Position(String key, String ucode, String name, long opened) {
            this.key = key;
            this.ucode = ucode;
            this.name = name;
            this.opened = opened;
        }

        /** Diluted cost per share: what was paid less what was taken, over the shares held. */
        double cost() {
            return volume == 0 ? 0 : (bought - sold) / volume;
        }

        double earns(double last) {
            return volume * last + sold - bought;
        }

        int days(long until) {
            return (int) Math.max(1, (until - opened + DAY - 1) / DAY);
        }
    }

    public static final class Order {
        public final String id, ucode, name, reason;
        /** 1 buy, 2 sell. */
        public final int opt;
        public final double price;
        public final long volume, time;
        public final double frozenCash;

        Order(String id, String ucode, String name, int opt, double price, long volume, String reason, long time) {
            this.id = id;
            this.ucode = ucode;
            this.name = name;
            this.opt = opt;
            this.price = price;
            this.volume = volume;
            this.reason = reason;
            this.time = time;
            this.frozenCash = opt == 1 ? price * volume : 0;
        }
    }

    SimAccount(int userId, int contest) {
        this.userId = userId;
        this.contest = contest;
    }

    /** The quote of an instrument this contest trades, or null. */
    Map<String, Object> quote(State state, String ucode) {
        Map<String, Object> q = quoteOf(state, ucode);
        if (q == null || !"stock".equals(q.get("kind")) || num(q, "type") != contest + 1) return null;
        return q;
    }

    /** The quote of any instrument, or null. */
    static Map<String, Object> quoteOf(State state, String ucode) {
        Map<String, String> row = ucode == null ? null : state.seed.stocks.get(ucode);
        return row == null ? null : StockApi.quote(row);
    }

    static double num(Map<String, Object> quote, String key) {
        Object v = quote.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    /** Limit up and down (A shares: 10% off the last close, 20% on ChiNext); 0 where there is none. */
    double[] limits(Map<String, Object> quote) {
        if (contest != 0) return new double[]{0, 0};
        double prev = num(quote, "prevClosePrice"), band = num(quote, "att") == 1 ? 0.2 : 0.1;
        return new double[]{StockApi.round(prev * (1 + band), 2), StockApi.round(prev * (1 - band), 2)};
    }

    public long canSell(String ucode) {
        Position p = positions.get(ucode);
        return p == null ? 0 : p.volume - p.sellFrozen;
    }

    /** Places an order: type 1 at the market, 2 at the limit price; opt 1 buy, 2 sell. */
    void order(State state, String ucode, int type, int opt, double price, long volume, String reason) throws ApiError {
        Map<String, Object> q = quote(state, ucode);
        if (q == null) throw new ApiError(TRADE_REFUSED, contest == 0 ? "本赛区只能交易沪深A股" : "本赛区只能交易港股");
        int status = (int) num(q, "trading_status");
        if (status == 2) throw new ApiError(TRADE_REFUSED, "该股票停牌，暂不能交易");
        if (type == 1 && status != 1) throw new ApiError(TRADE_REFUSED, "当前不在交易时间，只能限价委托");
        if (opt != 1 && opt != 2) throw new ApiError(Api.BAD_PARAM, "参数 opt 有误");
        if (volume <= 0) throw new ApiError(TRADE_REFUSED, "请输入交易数量");
        double last = num(q, "lastPrice");
        if (type == 2) {
            double[] lim = limits(q);
            if (price <= 0) throw new ApiError(TRADE_REFUSED, "请检查股票交易价格");
            if (lim[0] > 0 && (price > lim[0] + 1e-9 || price < lim[1] - 1e-9)) throw new ApiError(TRADE_REFUSED, "委托价格超出涨跌停范围");
        } else {
            price = last;
        }
        if (opt == 1) {
            if (volume % 100 != 0) throw new ApiError(TRADE_REFUSED, "买入的股票必须是100的倍数");
            if (price * volume > cash + 1e-6) throw new ApiError(TRADE_REFUSED, "可用资金不足");
        } else {
            long can = canSell(ucode);
            if (volume > can) throw new ApiError(TRADE_REFUSED, can == 0 ? "当前没有可卖股数" : "可卖股数不足");
            if (volume % 100 != 0 && volume != can) throw new ApiError(TRADE_REFUSED, "卖出的股票必须是100的倍数");
        }
        String name = String.valueOf(q.get("name"));
        long now = System.currentTimeMillis();
        if (status == 1 && (type == 1 || (opt == 1 ? last <= price : last >= price))) {
            fill(ucode, name, opt, last, volume, reason, now);
            return;
        }
        Order o = new Order(String.valueOf(nextId++), ucode, name, opt, price, volume, reason, now);
        if (opt == 1) {
            cash -= o.frozenCash;
            frozen += o.frozenCash;
        } else {
            positions.get(ucode).sellFrozen += volume;
        }
        orders.add(0, o);
    }

    /** Fills the pending orders whose limit the last price has reached. */
    void match(State state) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            Map<String, Object> q = quote(state, o.ucode);
            if (q == null || num(q, "trading_status") != 1) continue;
            double last = num(q, "lastPrice");
            if (o.opt == 1 ? last > o.price : last < o.price) continue;
            unfreeze(o);
            orders.remove(i);
            fill(o.ucode, o.name, o.opt, last, o.volume, o.reason, System.currentTimeMillis());
            state.messages.orderFilled(userId, o.ucode, o.name, o.opt, last, o.volume);
        }
    }

    private void unfreeze(Order o) {
        if (o.opt == 1) {
            frozen -= o.frozenCash;
            cash += o.frozenCash;
        } else {
            positions.get(o.ucode).sellFrozen -= o.volume;
        }
    }

    void cancel(String orderId) throws ApiError {
        for (Order o : orders) {
            if (o.id.equals(orderId)) {
                unfreeze(o);
                orders.remove(o);
                return;
            }
        }
        throw new ApiError(NOT_FOUND, "该委托已成交或已撤销");
    }

    private void fill(String ucode, String name, int opt, double price, long volume, String reason, long now) {
        Position p = positions.get(ucode);
        if (p == null) positions.put(ucode, p = new Position("h" + nextId++, ucode, name, now));
        double amount = price * volume;
        if (opt == 1) {
            cash -= amount;
            p.volume += volume;
            p.boughtVolume += volume;
            p.bought += amount;
        } else {
            cash += amount;
            p.volume -= volume;
            p.soldVolume += volume;
            p.sold += amount;
            p.lastSell = now;
        }
        p.fills.add(0, Json.obj("opt", opt, "trade_time", SimulateApi.time(now), "price", SimulateApi.price(price),
                "volumn", String.valueOf(volume), "turnover", StockApi.round(amount, 2), "trade_src", 0,
                "description", reason == null ? "" : reason, "utime", SimulateApi.time(now), "tax", "0.00"));
        fills++;
        if (firstFill == 0) firstFill = now;
        lastFill = now;
        if (p.volume == 0) {
            positions.remove(ucode);
            closed.add(0, p);
        }
    }

    /** Back to the starting capital; only the prize cash transfers stay. */
    void reset() {
        cash = CAPITAL;
        frozen = 0;
        started = System.currentTimeMillis();
        positions.clear();
        orders.clear();
        closed.clear();
        fills = 0;
        firstFill = lastFill = 0;
        days.clear();
        transferred = 0;
    }

    public boolean fresh() {
        return fills == 0 && orders.isEmpty();
    }

    double marketValue(State state) {
        double v = 0;
        for (Position p : positions.values()) v += p.volume * last(state, p.ucode);
        return v;
    }

    double last(State state, String ucode) {
        Map<String, Object> q = quote(state, ucode);
        return q == null ? 0 : num(q, "lastPrice");
    }

    /** Cash, frozen cash and the holdings at the last price; noted as the assets of today. */
    public double assets(State state) {
        double assets = cash + frozen + marketValue(state);
        long now = System.currentTimeMillis();
        days.put(now - now % DAY, assets);
        return assets;
    }

    public double profit(State state) {
        return assets(state) - CAPITAL;
    }

    /** The assets at the end of the day n days back, or the starting capital when the account is younger. */
    double base(int n) {
        long now = System.currentTimeMillis();
        Map.Entry<Long, Double> e = days.floorEntry(now - now % DAY - n * DAY);
        return e == null ? CAPITAL : e.getValue();
    }

    double profitOver(State state, int n) {
        return assets(state) - base(n);
    }

    int months() {
        return (int) Math.max(1, (System.currentTimeMillis() - started + 30 * DAY - 1) / (30 * DAY));
    }

    public double winRatio() {
        if (closed.isEmpty()) return 0;
        int wins = 0;
        for (Position p : closed) if (p.sold > p.bought) wins++;
        return (double) wins / closed.size();
    }

    int avgHoldDays() {
        if (closed.isEmpty()) return 0;
        int sum = 0;
        for (Position p : closed) sum += p.days(p.lastSell);
        return sum / closed.size();
    }

    /** Prize cash that may be transferred now. */
    public double transferable(State state) {
        double profit = profit(state);
        if (profit <= 0) return 0;
        return Math.max(0, Math.floor(Math.min(cash, profit) * PRIZE_RATE * 100) / 100 - transferred);
    }
}
