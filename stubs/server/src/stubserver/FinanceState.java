// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the finance, wallet and mall modules keep (FinanceApi, WalletApi, ShopApi,
 * FinanceCommentApi): products with their managers' trades, investments, product comments, each
 * user's cash and coin account with withdrawals, and mall orders. The coin ledger is the user's one
 * coin account: the forum's rewards and paid follows and the contests' resets move coins on it.
 * <p>
 * The server never takes money: an investment (and a manager's start stake, which is his own
 * investment) is created unpaid and counts only once it is paid, which only a test sets
 * ({@code investment.paid = true}); coins come in only as purchases a test credits
 * ({@link Account#credit}), or from other users.
 * <p>
 * A product's state follows from that and the dates: 10 under review while the manager's stake is
 * unpaid, 20 on sale before the start day, 30 running until start + duration, then 40 finished.
 * Its value is its cash (raised money less the manager's buys plus his sells) and its holdings at
 * the quote of stocks.tsv; a finished seed product keeps the value it ended with.
 */
public final class FinanceState {
    public static final int UNDER_REVIEW = 10, ON_SALE = 20, RUNNING = 30, FINISHED = 40;
    /** Investments are multiples of this, yuan (CashInfo.base_money). */
    static final int BASE_MONEY = 1000;

    private final State state;
    private List<Product> products;
    private List<Map<String, String>> goods;
    private List<Map<String, String>> ads;
    public final List<Investment> investments = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<ShopOrder> orders = new ArrayList<>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private int nextProduct = 1;
    private int nextId = 1;

    FinanceState(State state) {
        this.state = state;
    }

    int nextId() {
        return nextId++;
    }

    /** The app reads and writes its dates in China's time (DateUtil), and so does this module. */
    static final ZoneId ZONE = ZoneId.of("GMT+8");

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    /** A time as the app reads it, in this zone: the one zone of every time the stub sends. */
    static String time(long ms) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(java.util.TimeZone.getTimeZone(ZONE));
        return format.format(new Date(ms));
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    // ---- products

    /** The products, the seed ones first (read when first asked for). */
    public List<Product> products() {
        if (products == null) {
            products = new ArrayList<>();
            LocalDate day = Instant.ofEpochMilli(state.started).atZone(ZONE).toLocalDate();
            for (Map<String, String> row : state.seed.products) {
                Product p = new Product(row.get("id"), (int) StockApi.num(row, "manager_id"), row.get("manager_name"));
                p.name = row.get("name");
                p.intro = row.get("intro");
                p.expectMoney = StockApi.num(row, "expect_money") * 10000;
                p.seedMoney = StockApi.num(row, "money");
                p.seedUsers = (int) StockApi.num(row, "user_count");
                p.start = day.plusDays((long) StockApi.num(row, "start_offset"));
                p.duration = (int) StockApi.num(row, "duration");
                String end = row.get("end_money");
                p.endMoney = end == null || end.isEmpty() ? null : Double.valueOf(end);
                products.add(p);
                nextProduct = Math.max(nextProduct, Integer.parseInt(p.id) + 1);
            }
        }
        return products;
    }

    public Product product(String id) {
        for (Product p : products()) if (p.id.equals(id)) return p;
        return null;
    }

    /** A product a user starts: under review until his stake (an investment) is paid. */
    public Product addProduct(User manager, String name, String intro, double target, LocalDate start, int duration, double stake) {
        Product p = new Product(String.valueOf(nextProduct++), manager.id, null);
        p.name = name;
        p.intro = intro;
        p.expectMoney = target;
        p.start = start;
        p.duration = duration;
        p.stake = invest(manager.id, p, stake);
        products().add(p);
        return p;
    }

    public Investment invest(int userId, Product p, double money) {
        Investment i = new Investment(nextId(), p.id, userId, money);
        investments.add(i);
        return i;
    }

    /** Records a manager's trade (FinanceApi addTrade checks it first). */
    public Trade trade(Product p, String ucode, int action, int amount, double price, String datetime) {
        Map<String, String> stock = state.seed.stocks.get(ucode);
        Trade t = new Trade(nextId(), ucode, stock == null ? ucode : stock.get("name"), action, amount, price, datetime);
        p.trades.add(t);
        return t;
    }

    /** A comment on a product, or a reply to one (replyTo its id, 0 for none). */
    public Comment comment(Product p, int userId, String content, int replyTo) {
        int talkId = 0;
        for (Comment to : comments) if (to.id == replyTo) talkId = to.talkId > 0 ? to.talkId : to.id;
        Comment m = new Comment(nextId(), p.id, userId, content, replyTo, talkId);
        comments.add(m);
        return m;
    }

    /** A mall order for num pieces of the goods, waiting for its payment in coins. */
    public ShopOrder order(int userId, String goodsId, int num) {
        ShopOrder o = new ShopOrder(nextId(), userId, goodsId, num, num * (int) StockApi.num(goods(goodsId), "price"));
        orders.add(o);
        return o;
    }

    /** The paid investments in a product, newest first. */
    List<Investment> paidInvestments(Product p) {
        List<Investment> list = new ArrayList<>();
        for (int k = investments.size() - 1; k >= 0; k--) {
            Investment i = investments.get(k);
            if (i.paid && i.productId.equals(p.id)) list.add(i);
        }
        return list;
    }

    /** Money raised: the seed's and the paid investments. */
    public double raised(Product p) {
        double sum = p.seedMoney;
        for (Investment i : paidInvestments(p)) sum += i.money;
        return sum;
    }

    public int investorCount(Product p) {
        Set<Integer> users = new HashSet<>();
        for (Investment i : paidInvestments(p)) users.add(i.userId);
        return p.seedUsers + users.size();
    }

    /** What the user has paid into the product. */
    public double invested(int userId, Product p) {
        double sum = 0;
        for (Investment i : paidInvestments(p)) if (i.userId == userId) sum += i.money;
        return sum;
    }

    public int state(Product p) {
        if (p.stake != null && !p.stake.paid) return UNDER_REVIEW;
        LocalDate today = today();
        if (today.isBefore(p.start)) return ON_SALE;
        if (today.isBefore(p.start.plusDays(p.duration))) return RUNNING;
        return FINISHED;
    }

    /** The manager's trades replayed: cash, holdings and closed positions. */
    public Book book(Product p) {
        return new Book(this, p);
    }

    /** What the product is worth now. */
    public double value(Product p) {
        if (p.endMoney != null && p.trades.isEmpty()) return p.endMoney;
        return book(p).value();
    }

    public double income(Product p) {
        return value(p) - raised(p);
    }

    /** The share of the product's income that the money put in (mine) earns. */
    public double incomeOf(double mine, Product p) {
        return mine / raised(p) * income(p);
    }

    public double incomePct(Product p) {
        double raised = raised(p);
        return raised == 0 ? 0 : StockApi.round(income(p) / raised, 4);
    }

    String managerName(Product p) {
        if (p.managerName != null) return p.managerName;
        User u = state.user(p.managerId);
        return u == null ? "" : u.name;
    }

    String managerAvatar(Product p) {
        User u = p.managerName == null ? state.user(p.managerId) : null;
        return u == null ? "" : u.avatar;
    }

    /** Is the user (an account) the product's manager? */
    public static boolean managedBy(Product p, int userId) {
        return p.managerName == null && p.managerId == userId;
    }

    // ---- accounts

    public Account account(int userId) {
        Account a = accounts.get(userId);
        if (a == null) accounts.put(userId, a = new Account(this, userId));
        return a;
    }

    // ---- seed tables of the mall and the banners

    List<Map<String, String>> goods() {
        if (goods == null) goods = table("goods.tsv");
        return goods;
    }

    Map<String, String> goods(String id) {
        for (Map<String, String> g : goods()) if (g.get("id").equals(id)) return g;
        return null;
    }

    List<Map<String, String>> ads() {
        if (ads == null) ads = table("app_ads.tsv");
        return ads;
    }

    private List<Map<String, String>> table(String name) {
        try {
            return state.seed.table(name);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the kept records

    public static final class Product {
        public final String id;
        /** A user id, or a seed manager's id (then managerName is set). */
        public final int managerId;
        final String managerName;
        public String name;
        public String intro;
        /** Target, yuan. */
        public double expectMoney;
        double seedMoney;
        int seedUsers;
        Double endMoney;
        public LocalDate start;
        public int duration;
        /** The manager's own investment that starts the product; null for seed products. */
        public Investment stake;
        /** Who may read the comments: 0 the manager, 5 also investors, 10 everyone. */
        public int commentState = 10;
        public final List<Trade> trades = new ArrayList<>();

        Product(String id, int managerId, String managerName) {
            this.id = id;
            this.managerId = managerId;
            this.managerName = managerName;
        }
    }

    public static final class Investment {
        public final int id;
        public final String productId;
        public final int userId;
        public final double money;
        public final String ctime = now();
        /** Set only by a test: the server's pay pages never take money. */
        public boolean paid;

        Investment(int id, String productId, int userId, double money) {
            this.id = id;
            this.productId = productId;
            this.userId = userId;
            this.money = money;
        }
    }

    /** A manager's trade: action 1 buy, 2 sell. */
    public static final class Trade {
        public final int id;
        public final String ucode;
        public final String name;
        public final int action;
        public final int amount;
        public final double price;
        public final String datetime;

        Trade(int id, String ucode, String name, int action, int amount, double price, String datetime) {
            this.id = id;
            this.ucode = ucode;
            this.name = name;
            this.action = action;
            this.amount = amount;
            this.price = price;
            this.datetime = datetime;
        }
    }

    /** A position of one stock from its first buy until it is sold out (closed) or now. */
    public static final class Position {
        public final String ucode;
        public final String name;
        public final int seq;
        public int volume;
        /** What the shares held now cost. */
        public double cost;
        public int buyVolume, sellVolume, trades;
        public double buyAmount, sellAmount;
        public String firstBuy, lastSell;

        Position(String ucode, String name, int seq) {
            this.ucode = ucode;
            this.name = name;
            this.seq = seq;
        }

        /** Profit of the sells so far plus, while open, nothing for the shares held. */
        public double realized() {
            return sellAmount - (buyAmount - cost);
        }
    }

    /** A product's trades replayed in order. */
    public static final class Book {
        public double cash;
        public final Map<String, Position> open = new LinkedHashMap<>();
        public final List<Position> closed = new ArrayList<>();
        private final State state;

        Book(FinanceState f, Product p) {
            this.state = f.state;
            cash = f.raised(p);
            Map<String, Integer> seq = new LinkedHashMap<>();
            for (Trade t : p.trades) {
                Position pos = open.get(t.ucode);
                if (pos == null) {
                    Integer n = seq.get(t.ucode);
                    seq.put(t.ucode, n = n == null ? 1 : n + 1);
                    open.put(t.ucode, pos = new Position(t.ucode, t.name, n));
                }
                pos.trades++;
                double amount = t.amount * t.price;
                if (t.action == 1) {
                    cash -= amount;
                    pos.volume += t.amount;
                    pos.cost += amount;
                    pos.buyVolume += t.amount;
                    pos.buyAmount += amount;
                    if (pos.firstBuy == null) pos.firstBuy = t.datetime;
                } else {
                    cash += amount;
                    pos.cost -= pos.volume == 0 ? 0 : pos.cost * t.amount / pos.volume;
                    pos.volume -= t.amount;
                    pos.sellVolume += t.amount;
                    pos.sellAmount += amount;
                    pos.lastSell = t.datetime;
                    if (pos.volume == 0) closed.add(open.remove(t.ucode));
                }
            }
        }

        public double lastPrice(String ucode) {
            Map<String, String> row = state.seed.stocks.get(ucode);
            return row == null ? 0 : StockApi.num(row, "lastPrice");
        }

        public double sharesValue() {
            double v = 0;
            for (Position pos : open.values()) v += pos.volume * lastPrice(pos.ucode);
            return v;
        }

        public double value() {
            return cash + sharesValue();
        }

        /** Closed positions that made money, as a fraction of the closed ones. */
        public double winRatio() {
            if (closed.isEmpty()) return 0;
            int won = 0;
            for (Position pos : closed) if (pos.realized() > 0) won++;
            return StockApi.round((double) won / closed.size(), 4);
        }
    }

    /** A comment on a product; a reply names the comment it answers and the thread (talk) it is in. */
    public static final class Comment {
        public final int id;
        public final String productId;
        public final int userId;
        public final String content;
        public final int replyTo;
        public final int talkId;
        public final String time = now();
        public final Set<Integer> recommendedBy = new HashSet<>();

        Comment(int id, String productId, int userId, String content, int replyTo, int talkId) {
            this.id = id;
            this.productId = productId;
            this.userId = userId;
            this.content = content;
            this.replyTo = replyTo;
            this.talkId = talkId;
        }
    }

    /** A user's cash account (yuan) and coin (盈币) account. */
    public static final class Account {
        public final int userId;
        /** Cash the user may invest or withdraw, yuan. */
        public double balance;
        public final List<CoinEntry> coinLog = new ArrayList<>();
        public final List<Withdrawal> withdrawals = new ArrayList<>();
        private final FinanceState finance;

        Account(FinanceState finance, int userId) {
            this.finance = finance;
            this.userId = userId;
        }

        public int coins() {
            int sum = 0;
            for (CoinEntry e : coinLog) sum += e.amount;
            return sum;
        }

        /** Coins in (a purchase paid on the coin page, which only tests credit; another user's reward or paid follow). */
        public CoinEntry credit(String type, int amount, String remark) {
            CoinEntry e = new CoinEntry(finance.nextId(), type, amount, remark);
            coinLog.add(e);
            return e;
        }

        /** Coins out. */
        CoinEntry debit(String type, int amount, String remark) {
            return credit(type, -amount, remark);
        }
    }

    public static final class CoinEntry {
        public final int id;
        public final String time = now();
        public final String type;
        /** Signed: coins in are positive. */
        public final int amount;
        public final String remark;

        CoinEntry(int id, String type, int amount, String remark) {
            this.id = id;
            this.type = type;
            this.amount = amount;
            this.remark = remark;
        }
    }

    /** A withdrawal request; the server pays nothing out, so it stays in process (state 0). */
    public static final class Withdrawal {
        public final int id;
        public final double money;
        public final String time = now();
        public int state;
        /** The bank card it goes to (the user's first, user.addUserBank), null when none is bound. */
        public final Map<String, String> card;

        Withdrawal(int id, double money, Map<String, String> card) {
            this.id = id;
            this.money = money;
            this.card = card;
        }
    }

    /** A mall order. pay_state: 10 cancelled, 20 waiting for payment (in coins), 30 paid, to ship, 40 shipped, 60 paid. */
    public static final class ShopOrder {
        public final int id;
        public final int userId;
        public final String goodsId;
        public final int num;
        public final int price;
        public final String ctime = now();
        public int payState = 20;
        public boolean deleted;
        String userName, userPhone, province, city, zone, address;

        ShopOrder(int id, int userId, String goodsId, int num, int price) {
            this.id = id;
            this.userId = userId;
            this.goodsId = goodsId;
            this.num = num;
            this.price = price;
        }
    }

    static long daysSince(LocalDate start) {
        return ChronoUnit.DAYS.between(start, today());
    }
}
