package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/** Test fixtures of the market jobs: accounts that exist before the app starts. */
public final class MarketFixtures {
    private MarketFixtures() {
    }

    /** An account with this phone and password (kept as the MD5 hex the app sends), watching these stocks. */
    public static User account(State state, String phone, String password, String... watch) {
        synchronized (state) {
            User u = state.createUser(phone, md5(password));
            for (String ucode : watch) u.watch.add(ucode);
            return u;
        }
    }

    /** A deal in the user's cost records (持仓记账), as cost.add records it: opt 1 buy, 2 sell; day yyyy-MM-dd. */
    public static void deal(State state, User u, String ucode, int opt, long amount, double price, String day) {
        synchronized (state) {
            Market.Deal d = new Market.Deal(state.market.nextDealId++, ucode);
            d.opt = opt;
            d.amount = amount;
            d.price = price;
            d.ttime = day;
            CostApi.deals(state, u).add(d);
            List<String> order = CostApi.order(state, u);
            if (!order.contains(ucode)) order.add(0, ucode);
        }
    }

    /** The fund flow of the stock's last day as stock.fundFlow sends it: {buy big, mid, small, sell big, mid, small} in 10 000 units. */
    public static double[] lastDayFlow(State state, String ucode) {
        synchronized (state) {
            List<Market.Bar> days = state.market.days(ucode);
            double[] f = StockApi.flow(state.market, ucode, days.subList(days.size() - 1, days.size()));
            for (int i = 0; i < f.length; i++) f[i] = StockApi.round(f[i], 2);
            return f;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
