package stubserver;

/** Moves a quote of the seed, as the market would during the day (tests of the contests use it). */
public final class Market {
    private Market() {
    }

    public static void setLastPrice(StubServer server, String ucode, double price) {
        synchronized (server.state()) {
            server.state().seed.stocks.get(ucode).put("lastPrice", String.valueOf(price));
        }
    }
}
