// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the message screens read: notifications (c=dynamic), site letters (c=letter), the pop-ups
 * the socket pushes, help questions and feedback threads (c=help) and the app's releases
 * (public.checkVersion, RspInit). Admin-made items come from the seed (notices.tsv, letters.tsv,
 * help.tsv, releases.tsv) or from what the admin (a test) sends while the server runs (pop-ups,
 * notices, releases); a user's own notifications come from the other modules' events through notify().
 */
public final class Messages {
    /** A notification of a category (type 2 notice, 3 news, 4 post, 5 income, 6 stock, 7 comment, 8 simulate, 9 finance). */
    public static final class Dynamic {
        public final int id;
        /** The receiver, 0 for an admin item that every user gets. */
        public final int userId;
        public final int type;
        public final long time;
        /** The app's PostItemBean fields: title, intro, name, avatar, source, content_jump, img, ... */
        public final Map<String, Object> fields;

        Dynamic(int id, int userId, int type, long time, Map<String, Object> fields) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.time = time;
            this.fields = fields;
        }
    }

    /** One entry of a feedback thread: type 1 the user's, 2 the staff's; an image is content <img src="URL"/>. */
    public static final class Entry {
        public final int id;
        public final int type;
        public final String content;
        public final long time;

        Entry(int id, int type, String content, long time) {
            this.id = id;
            this.type = type;
            this.content = content;
            this.time = time;
        }
    }

    /** A feedback thread, its title the first text the user sent. */
    public static final class Feedback {
        public final int id;
        public final int userId;
        public final String title;
        public final List<Entry> entries = new ArrayList<>();

        Feedback(int id, int userId, String title) {
            this.id = id;
            this.userId = userId;
            this.title = title;
        }
    }

    private final State state;
    /** Notifications, oldest first. */
    public final List<Dynamic> dynamics = new ArrayList<>();
    private int nextDynamicId = 1;
    /** Per user: the notifications read, and per type the newest id cleared (dynamic.del). */
    private final Map<Integer, Set<Integer>> dynamicsRead = new HashMap<>();
    private final Map<Integer, Map<Integer, Integer>> cleared = new HashMap<>();
    private final Map<Integer, Set<Integer>> removed = new HashMap<>();
    /** letters.tsv rows, each with its "time" in ms; every user gets every letter. */
    public final List<Map<String, Object>> letters = new ArrayList<>();
    private final Map<Integer, Set<String>> lettersRead = new HashMap<>();
    /**
     * The pop-ups the admin sent while the server runs (sendPopup), to every user: pushed to the
     * logged-in sockets at once and after each RspInit until the user reads them.
     */
    public final List<Map<String, Object>> popups = new ArrayList<>();
    private final Map<Integer, Set<String>> popupsRead = new HashMap<>();
    public final List<Map<String, String>> helpQuestions = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    private int nextFeedbackId = 1, nextEntryId = 1;
    /** releases.tsv rows in release order, the newest last. */
    public final List<Map<String, String>> releases = new ArrayList<>();

    Messages(State state) {
        this.state = state;
        try {
            load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load() throws IOException {
        for (Map<String, String> row : state.seed.table("notices.tsv")) {
            Map<String, Object> fields = Json.obj("title", row.get("title"), "intro", row.get("intro"));
            Map<String, String> stock = state.seed.stocks.get(row.get("ucode"));
            if (stock != null) {
                fields.put("source", Json.obj("name", stock.get("name"), "code", stock.get("code"), "ucode", stock.get("ucode")));
                fields.put("content_jump", Json.obj("type", 3, "ucode", stock.get("ucode")));
            }
            add(0, Integer.parseInt(row.get("type")), minutes(row), fields);
        }
        for (Map<String, String> row : state.seed.table("letters.tsv")) {
            Map<String, Object> letter = new LinkedHashMap<String, Object>(row);
            letter.put("content", row.get("content").replace("{base}", state.baseUrl));
            letter.put("time", minutes(row));
            letters.add(letter);
        }
        helpQuestions.addAll(state.seed.table("help.tsv"));
        releases.addAll(state.seed.table("releases.tsv"));
        for (Map<String, String> r : releases) {
            if (!r.get("file").isEmpty()) state.putFile("apk/" + r.get("file"), Files.readAllBytes(state.seed.file("apk/" + r.get("file")).toPath()));
        }
    }

    /** The seed's time column "minutes" counts from the server's start (negative = before). */
    private long minutes(Map<String, String> row) {
        return state.started + Long.parseLong(row.get("minutes")) * 60000L;
    }

    static String time(long ms) {
        return FinanceState.time(ms);
    }

    private Dynamic add(int userId, int type, long time, Map<String, Object> fields) {
        Dynamic d = new Dynamic(nextDynamicId++, userId, type, time, fields);
        dynamics.add(d);
        return d;
    }

    // ---- notifications

    /**
     * A notification for the user, made by another module's event (a comment on the user's post, a
     * price alert, a fill...). Dropped when the user turned receiving off for the type; when push
     * is on, the user's sockets get PshNewNum. Gives the notification, or null when dropped.
     */
    public Dynamic notify(int userId, int type, Map<String, Object> fields) {
        User u = state.user(userId);
        if (u == null || MiscApi.switches(u, type)[0] == 0) return null;
        Dynamic d = add(userId, type, System.currentTimeMillis(), fields);
        if (MiscApi.switches(u, type)[1] == 1) pushNewNum(u);
        return d;
    }

    /**
     * A comment (the forum's comment.add): the post's author and the author of the comment it
     * answers get a comment alert (type 7) that opens the post, unless they wrote it themselves.
     */
    void commented(User by, int postAuthor, int replyUser, int postId, String content) {
        for (int userId : new LinkedHashSet<>(Arrays.asList(postAuthor, replyUser))) {
            if (userId == 0 || userId == by.id) continue;
            String what = userId == replyUser ? "回复了你的评论：" : "评论了你的帖子：";
            notify(userId, 7, Json.obj("type", 3, "user_id", by.id, "name", by.name, "avatar", by.avatar,
                    "intro", what + content, "content_jump", Json.obj("type", 2, "post_id", postId)));
        }
    }

    /** A pending order of the simulated trading filled (SimAccount.match): a simulated-trading alert (type 8) that opens the stock. */
    void orderFilled(int userId, String ucode, String name, int opt, double price, long volume) {
        notify(userId, 8, Json.obj("name", "模拟交易", "title", "委托成交：" + (opt == 1 ? "买入 " : "卖出 ") + name + " " + volume + "股",
                "intro", "成交价 " + String.format("%.2f", price), "content_jump", Json.obj("type", 3, "ucode", ucode)));
    }

    /**
     * A price moves (Market.trade): the users whose price alert on the stock (public.remindSet) it
     * crosses get a stock alert (type 6) that opens the stock: up to, down to, or a day's change
     * beyond the rule's fraction (the app sends 5% as 0.05).
     */
    void priceMoved(Map<String, String> row, double before, double after) {
        String ucode = row.get("ucode");
        double prev = StockApi.num(row, "prevClosePrice");
        for (Map.Entry<Integer, Map<String, Map<String, Object>>> e : state.market.reminds.entrySet()) {
            Map<String, Object> r = e.getValue().get(ucode);
            if (r == null) continue;
            double up = rule(r, "upto"), down = rule(r, "downto"), percent = rule(r, "fluctuation");
            String text = null;
            if (up > 0 && before < up && after >= up) {
                text = "股价涨到 " + String.format("%.2f", after) + "，已达到您设置的 " + String.format("%.2f", up);
            } else if (down > 0 && before > down && after <= down) {
                text = "股价跌到 " + String.format("%.2f", after) + "，已达到您设置的 " + String.format("%.2f", down);
            } else if (percent > 0 && prev > 0 && Math.abs(before / prev - 1) < percent && Math.abs(after / prev - 1) >= percent) {
                text = "涨跌幅达到 " + String.format("%.2f", (after / prev - 1) * 100) + "%，超过您设置的 " + String.format("%.2f", percent * 100) + "%";
            }
            if (text != null) {
                notify(e.getKey(), 6, Json.obj("source", Json.obj("name", row.get("name"), "code", row.get("code"), "ucode", ucode),
                        "intro", text, "content_jump", Json.obj("type", 3, "ucode", ucode)));
            }
        }
    }

    /** The value of a price-alert rule that is switched on, else 0. */
    private static double rule(Map<String, Object> remind, String name) {
        Object on = remind.get(name + "_on");
        return on instanceof Number && ((Number) on).intValue() == 1 ? ((Number) remind.get(name)).doubleValue() : 0;
    }

    /** An admin notice or news item (type 2 or 3) for every user; pushed like notify(). */
    public Dynamic broadcast(int type, Map<String, Object> fields) {
        Dynamic d = add(0, type, System.currentTimeMillis(), fields);
        for (User u : state.users()) {
            if (MiscApi.switches(u, type)[0] == 1 && MiscApi.switches(u, type)[1] == 1) pushNewNum(u);
        }
        return d;
    }

    /** The user's notifications of a type, newest first: the user's own and the admin items, less those cleared. */
    public List<Dynamic> visible(User u, int type) {
        List<Dynamic> list = new ArrayList<>();
        Map<Integer, Integer> clearedTypes = cleared.get(u.id);
        int clearedUpTo = clearedTypes == null || !clearedTypes.containsKey(type) ? 0 : clearedTypes.get(type);
        Set<Integer> gone = removed.get(u.id);
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            Dynamic d = dynamics.get(i);
            if (d.type != type || d.id <= clearedUpTo || gone != null && gone.contains(d.id)) continue;
            if (d.userId == 0 || d.userId == u.id) list.add(d);
        }
        return list;
    }

    /** Unread notifications of the types whose "new" switch (消息提示) is on, by type. */
    public Map<Integer, Integer> unread(User u) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        Set<Integer> read = dynamicsRead.get(u.id);
        for (int type : MiscApi.MESSAGE_TYPES) {
            if (MiscApi.switches(u, type)[2] == 0) continue;
            int n = 0;
            for (Dynamic d : visible(u, type)) if (read == null || !read.contains(d.id)) n++;
            if (n > 0) counts.put(type, n);
        }
        return counts;
    }

    /** {"cmd":"PshNewNum","follow":{"updated"},"num":[{"type","num"}]}: the unread counts, to the user's sockets. */
    void pushNewNum(User u) {
        if (state.hub == null) return;
        Map<Integer, Integer> counts = unread(u);
        List<Object> num = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) num.add(Json.obj("type", e.getKey(), "num", e.getValue()));
        state.hub.push(u.id, Json.obj("cmd", "PshNewNum", "follow", Json.obj("updated", !counts.isEmpty()), "num", num));
    }

    Map<String, Object> toJson(User u, Dynamic d) {
        Map<String, Object> m = new LinkedHashMap<>(d.fields);
        m.put("time", time(d.time));
        Set<Integer> read = dynamicsRead.get(u.id);
        m.put("from", Json.obj("dynamic_id", d.id, "is_read", read != null && read.contains(d.id) ? 1 : 0));
        return m;
    }

    void markRead(User u, List<Dynamic> list) {
        Set<Integer> read = dynamicsRead.get(u.id);
        if (read == null) dynamicsRead.put(u.id, read = new HashSet<>());
        for (Dynamic d : list) read.add(d.id);
    }

    /** The user clears a type: its notifications made so far are gone for the user. */
    void clear(User u, int type) {
        Map<Integer, Integer> clearedTypes = cleared.get(u.id);
        if (clearedTypes == null) cleared.put(u.id, clearedTypes = new HashMap<>());
        clearedTypes.put(type, nextDynamicId - 1);
    }

    /** The user deletes single notifications (dynamic.del with ids). */
    void remove(User u, List<String> ids) {
        Set<Integer> gone = removed.get(u.id);
        if (gone == null) removed.put(u.id, gone = new HashSet<>());
        for (String id : ids) gone.add(num(id));
    }

    // ---- site letters and pop-ups

    public boolean letterRead(int userId, String id) {
        Set<String> read = lettersRead.get(userId);
        return read != null && read.contains(id);
    }

    void markLetterRead(int userId, String id) {
        Set<String> read = lettersRead.get(userId);
        if (read == null) lettersRead.put(userId, read = new HashSet<>());
        read.add(id);
    }

    /** The admin sends a pop-up (type 101 or 102: it opens the message center; display: seconds on screen). */
    public void sendPopup(int type, String title, String content, int display) {
        popups.add(Json.obj("id", popups.size() + 1, "type", type, "title", title, "content", content, "display", display));
        if (state.hub == null) return;
        for (User u : state.users()) {
            List<Object> list = unreadPopups(u.id);
            if (!list.isEmpty()) state.hub.push(u.id, Json.obj("cmd", "PshPopup", "data", Json.obj("list", list)));
        }
    }

    /** The pop-ups the user has not read, newest first, for PshPopup. */
    List<Object> unreadPopups(int userId) {
        List<Object> list = new ArrayList<>();
        for (int i = popups.size() - 1; i >= 0; i--) {
            if (!popupRead(userId, String.valueOf(popups.get(i).get("id")))) list.add(popups.get(i));
        }
        return list;
    }

    public boolean popupRead(int userId, String id) {
        Set<String> read = popupsRead.get(userId);
        return read != null && read.contains(id);
    }

    /** ReqPopupRead: one pop-up (by id) or, without an id, all of them. */
    void readPopup(int userId, String id) {
        Set<String> read = popupsRead.get(userId);
        if (read == null) popupsRead.put(userId, read = new HashSet<>());
        for (Map<String, Object> p : popups) {
            if (id == null || id.equals(String.valueOf(p.get("id")))) read.add(String.valueOf(p.get("id")));
        }
    }

    // ---- feedback

    Feedback feedback(int userId, String title) {
        Feedback f = new Feedback(nextFeedbackId++, userId, title);
        feedbacks.add(f);
        return f;
    }

    Entry entry(Feedback f, int type, String content) {
        Entry e = new Entry(nextEntryId++, type, content, System.currentTimeMillis());
        f.entries.add(e);
        return e;
    }

    public List<Feedback> feedbacksOf(int userId) {
        List<Feedback> list = new ArrayList<>();
        for (Feedback f : feedbacks) if (f.userId == userId) list.add(f);
        return list;
    }

    // ---- releases

    /** An admin publishes a release: its row as in releases.tsv, its APK served as /files/apk/FILE. */
    public void release(String ver, int install, String content, String file, byte[] apk) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("ver", ver);
        row.put("install", String.valueOf(install));
        row.put("content", content);
        row.put("file", file);
        releases.add(row);
        state.putFile("apk/" + file, apk);
    }

    /** The newest release, null when none is known. */
    Map<String, String> newestRelease() {
        return releases.isEmpty() ? null : releases.get(releases.size() - 1);
    }

    /** VersionModel for a client of version ver: install 0 when it is current, else 1, or 2 when a release after it is forced. */
    Map<String, Object> version(String ver) {
        Map<String, String> newest = newestRelease();
        if (newest == null || !newer(newest.get("ver"), ver)) {
            return Json.obj("ver", ver, "hver", ver, "install", 0, "content", "", "url", "");
        }
        int install = 1;
        StringBuilder content = new StringBuilder();
        for (Map<String, String> r : releases) {
            if (!newer(r.get("ver"), ver)) continue;
            if ("2".equals(r.get("install"))) install = 2;
            if (content.length() > 0) content.append("\n");
            content.append(r.get("ver")).append("：").append(r.get("content"));
        }
        String url = newest.get("file").isEmpty() ? "" : state.baseUrl + "/files/apk/" + newest.get("file");
        return Json.obj("ver", ver, "hver", newest.get("ver"), "install", install, "content", content.toString(), "url", url);
    }

    /** Whether version a is after version b ("1.10" after "1.9"); a missing b counts as oldest. */
    static boolean newer(String a, String b) {
        if (b == null || b.isEmpty()) return true;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
