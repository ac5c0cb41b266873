// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the simulated-trading contests hold: each user's account per contest (made on first use) and
 * the bank cards the users bind to take out prize cash. The banks come from banks.tsv (code, name,
 * img), read on first use.
 */
public final class Simulate {
    /** Ranking types (the app's tabs): 5-day, 30-day, total and monthly-average profit, win rate, prizes. */
    static final int D5 = 1, M1 = 2, ALL = 3, AVG_MONTH = 4, WIN_RATE = 5, PRIZES = 6;

    private final List<Map<Integer, SimAccount>> accounts = new ArrayList<>();
    /** Bound bank cards by user id: {id, pcode, account_num}. */
    final Map<Integer, List<Map<String, String>>> cards = new HashMap<>();
    private List<Map<String, String>> banks;
    int nextCardId = 1;
    /** 我的成绩 as getShareData kept it (the page's lines); record_id N is the N-th. */
    final List<List<String>> shareRecords = new ArrayList<>();

    Simulate() {
        accounts.add(new LinkedHashMap<Integer, SimAccount>());
        accounts.add(new LinkedHashMap<Integer, SimAccount>());
    }

    /** The user's account in the contest (0 A shares, 1 Hong Kong), made with the starting capital on first use. */
    public SimAccount account(int contest, int userId) {
        SimAccount a = accounts.get(contest).get(userId);
        if (a == null) accounts.get(contest).put(userId, a = new SimAccount(userId, contest));
        return a;
    }

    public List<Map<String, String>> cards(int userId) {
        List<Map<String, String>> list = cards.get(userId);
        if (list == null) cards.put(userId, list = new ArrayList<>());
        return list;
    }

    List<Map<String, String>> banks(State state) {
        if (banks == null) {
            try {
                banks = state.seed.table("banks.tsv");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return banks;
    }

    Map<String, String> bank(State state, String code) {
        for (Map<String, String> b : banks(state)) if (b.get("code").equals(code)) return b;
        return null;
    }

    /** The ranking's value of an account. */
    static double value(State state, SimAccount a, int type) {
        switch (type) {
            case D5: return a.profitOver(state, 5);
            case M1: return a.profitOver(state, 30);
            case AVG_MONTH: return a.profit(state) / a.months();
            case WIN_RATE: return a.winRatio();
            case PRIZES: return a.transfers.size();
            default: return a.profit(state);
        }
    }

    /** The accounts that have traded, best first (ties: higher total profit, then the older user). */
    List<SimAccount> ranking(final State state, int contest, final int type) {
        List<SimAccount> list = new ArrayList<>();
        for (SimAccount a : accounts.get(contest).values()) {
            a.match(state);
            if (a.fills > 0 && (type != WIN_RATE || !a.closed.isEmpty())) list.add(a);
        }
        Collections.sort(list, new Comparator<SimAccount>() {
            public int compare(SimAccount x, SimAccount y) {
                int c = Double.compare(value(state, y, type), value(state, x, type));
                if (c == 0) c = Double.compare(y.profit(state), x.profit(state));
                return c != 0 ? c : Integer.compare(x.userId, y.userId);
            }
        });
        return list;
    }

    /** "rank/ranked" of the account in a ranking, "" when it is not ranked. */
    String rank(State state, SimAccount a, int type) {
        List<SimAccount> list = ranking(state, a.contest, type);
        int i = list.indexOf(a);
        return i < 0 ? "" : (i + 1) + "/" + list.size();
    }
}
