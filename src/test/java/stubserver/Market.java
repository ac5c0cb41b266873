package stubserver;

/** Moves a quote of the seed, as the market would during the day (tests of the contests use it). */
public final class Market {
    private Market() {
    }

    public static void setLastPrice(StubServer server, String ucode, double price) {
        setLastPrice(server.state(), ucode, price);
    }

    static void setLastPrice(State state, String ucode, double price) {
        synchronized (state) {
            state.seed.stocks.get(ucode).put("lastPrice", String.valueOf(price));
        }
    }
}
