/*
 * Checks notifications, letters, feedback threads, version checks and socket pushes against a
 * `State` seeded from stubs/server/data, rebuilt for each test. Most tests go through `call`,
 * which fills the module, action and a session's lsid, mid and uuid, then passes the map straight
 * to `Api.handle`. A null session makes the call as a visitor. `data` asserts code 0 before
 * unwrapping the payload. One test starts a real `StubServer` and exchanges newline-delimited JSON
 * over a socket; `next` skips splash-ad pushes there.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The rules of c=dynamic, c=letter, c=help, public.checkVersion and the message pushes that the message screens rest on. */
public class MessageApiTest {
    private State state;
    private Api api;
    private User user;
    private Session session;

    @Before
    public void setUp() throws Exception {
        state = new State(new Seed(new File("stubs/server/data")), "http://stub");
        api = new Api(state);
        user = state.createUser("13900000001", "");
        session = state.login("device-1", user);
    }

    @Test
    public void notificationsComeNewestFirstByPagesAndSinceAnId() {
        for (int i = 1; i <= 25; i++) state.messages.notify(user.id, 7, Json.obj("intro", "评论 " + i));
        // With no `max_id` the first page holds the 20 newest of the 25 entries, so "评论 25" comes
        // first and 5 remain.
        Map<String, Object> first = data(call(session, "dynamic", "getV2", "type", "7", "count", "20"));
        List<?> page = (List<?>) first.get("list");
        assertEquals(20, page.size());
        assertEquals("评论 25", field(page, 0, "intro"));
        assertEquals(0, first.get("islastpage"));
        // `max_id` is the oldest entry on the first page. Only the 5 older entries come back, so
        // that id itself is excluded, and this page is the last.
        Map<String, Object> older = data(call(session, "dynamic", "getV2", "type", "7", "max_id", String.valueOf(id(page, 19))));
        assertEquals(5, ((List<?>) older.get("list")).size());
        assertEquals("评论 1", field((List<?>) older.get("list"), 4, "intro"));
        assertEquals(1, older.get("islastpage"));
        state.messages.notify(user.id, 7, Json.obj("intro", "评论 26"));
        // `since_id` is the newest id seen, so only the entry added after the first page is
        // returned.
        List<?> newer = (List<?>) data(call(session, "dynamic", "getV2", "type", "7", "since_id", String.valueOf(id(page, 0)))).get("list");
        assertEquals(1, newer.size());
        assertEquals("评论 26", field(newer, 0, "intro"));
    }

    @Test
    public void clearingATypeEmptiesItForThatUserAlone() {
        User other = state.createUser("13900000002", "");
        Session otherSession = state.login("device-2", other);
        // Each fresh user starts with two seeded type-2 entries; the other user's count below
        // shows they are kept per user.
        assertEquals(2, ((List<?>) data(call(session, "dynamic", "getV2", "type", "2")).get("list")).size());
        // The `dynamic_id` "clear" empties the whole type rather than deleting one entry.
        assertEquals(0, call(session, "dynamic", "del", "type", "2", "dynamic_id", "clear").get("code"));
        assertEquals(0, ((List<?>) data(call(session, "dynamic", "getV2", "type", "2")).get("list")).size());
        assertEquals(2, ((List<?>) data(call(session, "dynamic", "getV2", "type", "3")).get("list")).size());
        assertEquals(2, ((List<?>) data(call(otherSession, "dynamic", "getV2", "type", "2")).get("list")).size());
    }

    @Test
    public void switchesDecideWhatIsKeptPushedAndCounted() throws Exception {
        StubServer server = StubServer.start();
        try {
            State live = server.state();
            User u;
            Session s;
            // The server is running, so changes to its state are made while holding the state's
            // monitor.
            synchronized (live) {
                u = live.createUser("13900000003", "");
                s = live.login("device-3", u);
                // The popup is queued before the socket connects; it is expected as the first
                // message after RspInit.
                live.messages.sendPopup(101, "站内信", "您有一封新的站内信", 5);
            }
            Socket socket = new Socket("127.0.0.1", URI.create(server.socketUrl).getPort());
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            // The init carries the same uuid, lsid and mid as the session made above.
            send(out, Json.obj("cmd", "ReqInit", "uuid", "device-3", "lsid", s.lsid, "mid", String.valueOf(u.id), "login", 1));
            assertEquals("RspInit", next(in).get("cmd"));
            Map<String, Object> popup = next(in);
            assertEquals("PshPopup", popup.get("cmd"));

            synchronized (live) {
                // Index 1 cleared for type 6: the alert is still kept (`notify` returns non-null),
                // yet it is not pushed. Index 0 cleared for type 5: `notify` returns null. Index 2
                // cleared for type 3: type 3 drops out of the counts in the push.
                MiscApi.switches(u, 6)[1] = 0;
                assertTrue(live.messages.notify(u.id, 6, Json.obj("intro", "浦发银行涨到 11.00")) != null);
                MiscApi.switches(u, 5)[0] = 0;
                assertNull(live.messages.notify(u.id, 5, Json.obj("intro", "收益提醒")));
                MiscApi.switches(u, 3)[2] = 0;
                live.messages.notify(u.id, 7, Json.obj("intro", "有人评论了你的帖子"));
            }
            Map<String, Object> push = next(in);
            assertEquals("PshNewNum", push.get("cmd"));
            assertEquals(Boolean.TRUE, ((Map<?, ?>) push.get("follow")).get("updated"));
            // notice 2 (seeded), stock alert 6 (kept, not pushed) and comment 7 count; news 3 no longer counts
            assertEquals("[{type=2, num=2}, {type=6, num=1}, {type=7, num=1}]", push.get("num").toString());

            // The awaited RspHeartbeat gives the server a round trip after ReqPopupRead before
            // `popupRead` is checked.
            send(out, Json.obj("cmd", "ReqPopupRead"));
            send(out, Json.obj("cmd", "ReqHeartbeat"));
            assertEquals("RspHeartbeat", next(in).get("cmd"));
            synchronized (live) {
                assertTrue(live.messages.popupRead(u.id, "1"));
            }
            socket.close();
        } finally {
            // The server is stopped in `finally`, so a failed assertion does not leave it
            // listening.
            server.stop();
        }
    }

    @Test
    public void commentsFilledOrdersAndPriceAlertsNotifyTheirUsers() {
        User other = state.createUser("13900000005", "");
        Session otherSession = state.login("device-5", other);
        Object post = field((List<?>) data(call(session, "post", "add", "content", "看好银行股", "source_bar", ".CN")).get("list"), 0, "id");
        Object comment = field((List<?>) data(call(otherSession, "comment", "add", "post_id", String.valueOf(post), "content", "同意")).get("list"), 0, "id");
        call(session, "comment", "add", "post_id", String.valueOf(post), "comment_id", String.valueOf(comment), "content", "谢谢");
        List<?> mine = (List<?>) data(call(session, "dynamic", "getV2", "type", "7")).get("list");
        // Only the other user's comment notifies the author; the author's own reply does not add a
        // type-7 entry for him.
        assertEquals(1, mine.size());
        assertEquals("评论了你的帖子：同意", field(mine, 0, "intro"));
        assertEquals(post, ((Map<?, ?>) field(mine, 0, "content_jump")).get("post_id"));
        assertEquals("回复了你的评论：谢谢", field((List<?>) data(call(otherSession, "dynamic", "getV2", "type", "7")).get("list"), 0, "intro"));

        // A buy order for 100 shares at 7.00 makes no type-8 notice yet.
        call(session, "simulate", "trade", "ucode", "SH600000", "type", "2", "opt", "1", "price", "7.00", "volumn", "100");
        assertEquals(0, ((List<?>) data(call(session, "dynamic", "getV2", "type", "8")).get("list")).size());
        // A trade at 6.90, below the order's price, precedes the fill notice. The notice is read
        // after a `simulate.userinfo` call.
        state.market.trade("SH600000", 6.90, 100);
        call(session, "simulate", "userinfo");
        assertEquals("委托成交：买入 浦发银行 100股", field((List<?>) data(call(session, "dynamic", "getV2", "type", "8")).get("list"), 0, "title"));

        call(session, "public", "remindSet", "ucode", "SH600519", "upto", "1720", "upto_on", "1");
        // The price rises through 1719, 1721 and 1725 against a 1720 target. Only one alert
        // results, and it quotes 1721, the first price at or above the target.
        state.market.trade("SH600519", 1719.00, 100);
        state.market.trade("SH600519", 1721.00, 100);
        state.market.trade("SH600519", 1725.00, 100);
        List<?> alerts = (List<?>) data(call(session, "dynamic", "getV2", "type", "6")).get("list");
        assertEquals(1, alerts.size());
        assertEquals("股价涨到 1721.00，已达到您设置的 1720.00", field(alerts, 0, "intro"));
        // the app sends the day's change rule as a fraction (5%: 0.05 as a float)
        call(session, "public", "remindSet", "ucode", "SZ000001", "fluctuation", "0.05000000074505806", "fluctuation_on", "1");
        state.market.trade("SZ000001", 10.88, 100);
        state.market.trade("SZ000001", 11.50, 100);
        alerts = (List<?>) data(call(session, "dynamic", "getV2", "type", "6")).get("list");
        // The list now holds the new change alert first and the earlier price alert second.
        assertEquals(2, alerts.size());
        assertEquals("涨跌幅达到 5.89%，超过您设置的 5.00%", field(alerts, 0, "intro"));
    }

    @Test
    public void lettersComeByPagesOrSinceAnIdAndAreMarkedRead() {
        // Page 1 with count 2 gives two letters and page 2 one, so three letters are seeded. None
        // has an id above 3.
        List<?> page = (List<?>) data(call(session, "letter", "get", "page", "1", "count", "2")).get("list");
        assertEquals(2, page.size());
        assertEquals("2015年度运营报告", field(page, 0, "title"));
        assertEquals(0, ((Map<?, ?>) page.get(0)).get("is_read"));
        assertEquals(1, ((List<?>) data(call(session, "letter", "get", "page", "2", "count", "2")).get("list")).size());
        assertEquals(0, ((List<?>) data(call(session, "letter", "get", "since_id", "3", "count", "20")).get("list")).size());
        // After the pages have been fetched, no letter matches is_read 0, which is what the test
        // name calls being marked read.
        assertEquals(0, ((List<?>) data(call(session, "letter", "get", "is_read", "0", "count", "20")).get("list")).size());
    }

    @Test
    public void feedbackThreadsBelongToTheirUser() {
        // Feedback without a fid starts a thread and answers with its fid. Passing that fid adds
        // to the same thread.
        Map<String, Object> answer = call(session, "help", "feedback", "content", "无法刷新行情");
        Object fid = data(answer).get("fid");
        call(session, "help", "feedback", "fid", String.valueOf(fid), "content", "补充：重启后正常");
        // With `max_id` 0 the whole thread comes back newest first: the follow-up, then the first
        // message.
        List<?> entries = (List<?>) data(call(session, "help", "feedbackDetail", "fid", String.valueOf(fid), "max_id", "0")).get("list");
        assertEquals("补充：重启后正常", field(entries, 0, "content"));
        assertEquals(2, entries.size());
        assertEquals(10001, call(session, "help", "feedback", "fid", "0").get("code"));

        User other = state.createUser("13900000004", "");
        Session otherSession = state.login("device-4", other);
        // Another user gets code 10001 for both reading and deleting the thread, the same code as
        // an unknown fid.
        assertEquals(10001, call(otherSession, "help", "feedbackDetail", "fid", String.valueOf(fid)).get("code"));
        assertEquals(10001, call(otherSession, "help", "feedbackDel", "fid", String.valueOf(fid)).get("code"));
        assertEquals(0, call(session, "help", "feedbackDel", "fid", String.valueOf(fid)).get("code"));
        assertEquals(0, ((List<?>) data(call(session, "help", "feedbackList")).get("list")).size());
    }

    @Test
    public void versionCheckOffersTheNewestReleaseAndForcesWhenOneAfterTheClientIs() {
        // With no releases the visitor is offered nothing (install 0).
        assertEquals(0, data(call(null, "public", "checkVersion", "ver", "1.0")).get("install"));
        state.messages.release("1.1", 2, "修复闪退", "a.apk", new byte[1]);
        state.messages.release("1.2", 1, "新增提醒", "b.apk", new byte[1]);
        Map<String, Object> v = data(call(null, "public", "checkVersion", "ver", "1.0"));
        // From 1.0, both releases are newer. The answer offers the newest, 1.2, with its URL, but
        // install is 2, the larger value among the newer releases. From 1.1 only 1.2 is newer, so
        // install is 1; from 1.2 nothing is newer.
        assertEquals(2, v.get("install"));
        assertEquals("1.2", v.get("hver"));
        assertEquals("http://stub/files/apk/b.apk", v.get("url"));
        assertEquals(1, data(call(null, "public", "checkVersion", "ver", "1.1")).get("install"));
        assertEquals(0, data(call(null, "public", "checkVersion", "ver", "1.2")).get("install"));
        // Versions compare by number: 10 beats 9 in the second part, and "1.2" is not newer than
        // "1.2.0".
        assertTrue(Messages.newer("1.10", "1.9"));
        assertFalse(Messages.newer("1.2", "1.2.0"));
    }

    /**
     * A `HashMap` is enough because `Api.handle` gets the parameters as a map. A null session
     * sends no lsid, mid or uuid.
     */
    private Map<String, Object> call(Session s, String module, String action, String... params) {
        Map<String, String> p = new HashMap<>();
        p.put("c", module);
        p.put("a", action);
        if (s != null) {
            p.put("lsid", s.lsid);
            p.put("mid", String.valueOf(s.userId));
            p.put("uuid", s.uuid);
        }
        for (int i = 0; i + 1 < params.length; i += 2) p.put(params[i], params[i + 1]);
        @SuppressWarnings("unchecked")
        Map<String, Object> answer = (Map<String, Object>) api.handle(p);
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> answer) {
        // The whole answer is the assertion message, so a failing code shows what came back.
        assertEquals(answer.toString(), 0, answer.get("code"));
        return (Map<String, Object>) answer.get("data");
    }

    private static Object field(List<?> list, int i, String name) {
        return ((Map<?, ?>) list.get(i)).get(name);
    }

    private static int id(List<?> list, int i) {
        // A notification's id is read from its "from" object, under `dynamic_id`.
        return (Integer) ((Map<?, ?>) ((Map<?, ?>) list.get(i)).get("from")).get("dynamic_id");
    }

    private static void send(OutputStream out, Map<String, Object> message) throws Exception {
        // Each message is one line of JSON ending in a newline, which is how `next` reads replies.
        out.write((Json.write(message) + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** The next message but the splash ad. */
    private static Map<String, Object> next(BufferedReader in) throws Exception {
        Map<String, Object> m;
        do {
            m = Json.parseObject(in.readLine());
        } while ("PshAdInfo".equals(m.get("cmd")));
        return m;
    }
}
