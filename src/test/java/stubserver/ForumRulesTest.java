/*
 * Exercises the stub server's forum rules without opening ports. Each test builds a State from the
 * seed data under stubs/server/data, registers accounts, and issues module/action calls through
 * ForumSetup.call, reading back map-shaped answers. An answer carries a numeric code, 0 on success
 * or an error constant from Api or ForumApi, and a data map whose list holds items with an id. The
 * small helpers unwrap these maps so assertions can compare ordered id lists. A null user stands
 * for a call made without logging in.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The forum module's rules, called directly (no ports): feeds, once-only actions, coins, threads, reports, search. */
public class ForumRulesTest {

    private State state;
    private User wang;
    private User li;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new State built from the seed, so ids and coin balances do not carry
        // over between tests.
        state = new State(new Seed(new File("stubs/server/data")), "http://127.0.0.1");
        wang = ForumSetup.account(state, "13800000001", "老王", "secret1");
        li = ForumSetup.account(state, "13800000002", "小李", "secret2");
    }

    private Map<String, Object> call(User user, String module, String action, Object... kv) {
        return ForumSetup.call(state, user, module, action, kv);
    }

    private static int code(Map<String, Object> answer) {
        return ((Number) answer.get("code")).intValue();
    }

    private static int num(Object value) {
        return ((Number) value).intValue();
    }

    private static Map<?, ?> data(Map<String, Object> answer) {
        return (Map<?, ?>) answer.get("data");
    }

    /** The ids of data.list. */
    private static List<Integer> ids(Map<String, Object> answer) {
        List<Integer> ids = new ArrayList<>();
        for (Object item : (List<?>) data(answer).get("list")) ids.add(((Number) ((Map<?, ?>) item).get("id")).intValue());
        return ids;
    }

    private static List<Integer> list(Integer... ids) {
        return java.util.Arrays.asList(ids);
    }

    @Test
    public void feedsFilterByMarketHeatAndCursors() {
        int a = ForumSetup.post(state, wang, "a", "<p>a</p>", ".CN");
        int b = ForumSetup.post(state, li, "b", "<p>b</p>", "SZ000001");
        int c = ForumSetup.post(state, wang, "c", "<p>c</p>", ".HK");
        int d = ForumSetup.post(state, li, "d", "<p>d</p>", ".CN");
        int e = ForumSetup.post(state, wang, "e", "<p>e</p>", ".CN");
        // A bar code the seed does not know is refused with BAD_PARAM.
        assertEquals(Api.BAD_PARAM, code(call(wang, "post", "add", "content", "x", "source_bar", "SZ999999")));
        call(li, "comment", "add", "post_id", a, "content", "hi");
        call(wang, "post", "recom", "post_id", d);

        // a stock's bar belongs to its market; newest first
        assertEquals(list(e, d, b, a), ids(call(null, "post", "cget", "bar_type", 1, "type", 1, "is_index", 1)));
        // bar_type 1 takes the ".CN" posts and the SZ stock's post; bar_type 2 takes only the
        // ".HK" post c.
        assertEquals(list(c), ids(call(null, "post", "cget", "bar_type", 2, "type", 1, "is_index", 1)));
        // is_popular keeps the post that got a comment (a) and the one that got a recommendation
        // (d), newest first.
        assertEquals(list(d, a), ids(call(null, "post", "cget", "bar_type", 1, "type", 1, "is_popular", 1)));
        // since_id: newer than it; max_id: as old as it or older; page counts when no max_id is given
        assertEquals(list(e, d), ids(call(null, "post", "cget", "bar_type", 1, "since_id", b)));
        // max_id d with count 2 gives d itself and the next older post in the same bar, b,
        // skipping c, which sits in the other bar.
        assertEquals(list(d, b), ids(call(null, "post", "cget", "bar_type", 1, "max_id", d, "count", 2)));
        // Bar 1 holds e, d, b, a; page 2 of size 2 is b, a and is flagged as the last page, while
        // page 1 is not.
        Map<String, Object> page2 = call(null, "post", "cget", "bar_type", 1, "page", 2, "count", 2);
        assertEquals(list(b, a), ids(page2));
        assertEquals(1, num(data(page2).get("islastpage")));
        assertEquals(0, num(data(call(null, "post", "cget", "bar_type", 1, "page", 1, "count", 2)).get("islastpage")));
        assertEquals(list(b), ids(call(null, "post", "cget", "ucode", "SZ000001", "bar_type", "my_bar")));
        assertEquals(list(e, c, a), ids(call(null, "post", "cget", "user_id", wang.id, "ac_ver", 101)));
        // news and announcements (types 2, 3) are the seed's news, not the users' posts
        assertEquals(list(107, 104), ids(call(null, "post", "cget", "type", "2,3", "is_index", 1, "bar_type", 2)));
        // a logged-in user's watch-list news follow the list the server holds
        li.watch.add("HK00700");
        // After HK00700 is added to li's watch list, the news list follows that list and holds
        // only 104.
        assertEquals(list(104), ids(call(li, "post", "cget", "type", "2,3", "is_index", 1, "bar_type", "my_bar")));
        // a news item opens by its id and takes comments as a post does
        assertEquals(0, code(call(li, "comment", "add", "post_id", 104, "content", "好")));
        assertEquals(1, num(((Map<?, ?>) ((List<?>) data(call(null, "post", "cGetOne", "id", 104)).get("list")).get(0)).get("comment_count")));

        // Deleting e drops it from the feeds; cGetOne then gives an empty list rather than an
        // error, while its comments answer NO_POST.
        assertEquals(0, code(call(wang, "post", "del", "id", e)));
        assertEquals(list(d, b, a), ids(call(null, "post", "cget", "bar_type", 1)));
        assertEquals(list(), ids(call(null, "post", "cGetOne", "id", e)));
        assertEquals(ForumApi.NO_POST, code(call(null, "comment", "cget", "post_id", e, "page", 1)));
    }

    @Test
    public void onceOnlyActionsAndOwnPostsOnly() {
        int post = ForumSetup.post(state, wang, "t", "<p>x</p>", ".CN");
        int comment = ((Number) ((Map<?, ?>) ((List<?>) data(call(wang, "comment", "add", "post_id", post, "content", "c")).get("list")).get(0)).get("id")).intValue();
        // Recommending needs a login; a repeated recommendation of the same post or comment by the
        // same user answers ALREADY_LIKED.
        assertEquals(Api.NOT_LOGGED_IN, code(call(null, "post", "recom", "post_id", post)));
        assertEquals(0, code(call(li, "post", "recom", "post_id", post)));
        assertEquals(ForumApi.ALREADY_LIKED, code(call(li, "post", "recom", "post_id", post)));
        assertEquals(0, code(call(li, "comment", "recom", "comment_id", comment)));
        assertEquals(ForumApi.ALREADY_LIKED, code(call(li, "comment", "recom", "comment_id", comment)));

        assertEquals(0, code(call(li, "post", "fav", "post_id", post, "state", 1)));
        assertEquals(ForumApi.ALREADY_FAVED, code(call(li, "post", "fav", "post_id", post, "state", 1)));
        assertEquals(1, num(((Map<?, ?>) ((List<?>) data(call(li, "post", "cGetOne", "id", post)).get("list")).get(0)).get("is_fav")));
        // State 0 undoes the favourite, so li's favourites list comes back empty.
        assertEquals(0, code(call(li, "post", "fav", "post_id", post, "state", 0)));
        assertEquals(list(), ids(call(li, "post", "cgetFav", "page", 1, "count", 10)));

        // li, who is not the author, gets NOT_YOURS; once wang deletes the post, even a favourite
        // call finds NO_POST.
        assertEquals(ForumApi.NOT_YOURS, code(call(li, "post", "del", "id", post)));
        assertEquals(0, code(call(wang, "post", "del", "id", post)));
        assertEquals(ForumApi.NO_POST, code(call(li, "post", "fav", "post_id", post, "state", 1)));
    }

    @Test
    public void rewardsAndPaidFollowsMoveCoins() {
        int post = ForumSetup.post(state, wang, "t", "<p>x</p>", ".CN");
        state.finance.account(li.id).credit("购买盈币", 12, "在线支付");
        // li holds 12 coins. wang may not reward his own post; li's reward of 10 goes through, and
        // a second one of 5 is refused against the 2 left. wang gains the 10.
        assertEquals(ForumApi.NOT_YOURS, code(call(wang, "post", "reward", "post_id", post, "price", 5)));
        assertEquals(0, code(call(li, "post", "reward", "post_id", post, "price", 10)));
        Map<String, Object> shortOne = call(li, "post", "reward", "post_id", post, "price", 5);
        assertEquals(ForumApi.MONEY_SHORT, code(shortOne));
        assertEquals(2, state.finance.account(li.id).coins());
        assertEquals(10, state.finance.account(wang.id).coins());
        assertEquals(10, num(((Map<?, ?>) ((List<?>) data(call(li, "post", "cGetOne", "id", post)).get("list")).get(0)).get("reward_lyb")));

        // a paid follow: 30 coins a month
        state.forum.followPrice.put(wang.id, 30);
        // follow_state reads 0 toward wang, who has a follow price set, and 1 toward li, who has
        // none.
        assertEquals(0, num(data(call(li, "user", "followConf", "uid", wang.id)).get("follow_state")));
        // Two months at 30 cost 60 against li's 2 coins and are refused; after 68 more (70 in all)
        // it succeeds, leaving li 10 and raising wang from 10 to 70.
        assertEquals(ForumApi.MONEY_SHORT, code(call(li, "user", "follow", "uid", wang.id, "state", 1, "follow_num", 2)));
        state.finance.account(li.id).credit("购买盈币", 68, "在线支付");
        assertEquals(0, code(call(li, "user", "follow", "uid", wang.id, "state", 1, "follow_num", 2)));
        assertEquals(10, state.finance.account(li.id).coins());
        assertEquals(70, state.finance.account(wang.id).coins());
        // each move is an entry of the coin ledger, newest first with the balance after it
        List<String> balances = new ArrayList<>();
        // Worked ledger: +12 bought (12), reward 10 (2, shown -2), +68 bought (70), follow 60 (10,
        // shown -10); newest first gives -10, +70, -2, +12, and the refused calls add no entry.
        for (Object e : (List<?>) data(call(li, "pay", "orderList")).get("list")) balances.add(((Map<?, ?>) e).get("sign") + "" + ((Map<?, ?>) e).get("balance"));
        assertEquals(java.util.Arrays.asList("-10", "+70", "-2", "+12"), balances);
        Map<?, ?> seen = data(call(li, "user", "getUserinfo", "uid", wang.id));
        assertEquals(1, num(seen.get("is_follow")));
        assertEquals(1, num(seen.get("fans_count")));
        // Two months bought give 60 days; one more month adds 30 from the current end, making 90.
        assertEquals(60, num(seen.get("follow_expire_day")));
        // a paid follow renews for the months bought, from its end
        assertEquals(0, num(data(call(li, "user", "followConf", "uid", wang.id)).get("follow_state")));
        state.finance.account(li.id).credit("购买盈币", 20, "在线支付");
        assertEquals(0, code(call(li, "user", "follow", "uid", wang.id, "state", 1, "follow_num", 1)));
        assertEquals(90, num(data(call(li, "user", "getUserinfo", "uid", wang.id)).get("follow_expire_day")));

        // free follows, and the refusals
        assertEquals(1, num(data(call(wang, "user", "followConf", "uid", li.id)).get("follow_state")));
        assertEquals(0, code(call(wang, "user", "follow", "uid", li.id, "state", 1, "follow_num", 1)));
        assertEquals(1, num(data(call(li, "user", "getUserinfo", "uid", wang.id)).get("is_fans")));
        // Following oneself is refused; li's unfollow with state 0 brings wang's fan count back to
        // 0.
        assertEquals(ForumApi.FOLLOW_REFUSED, code(call(wang, "user", "follow", "uid", wang.id, "state", 1)));
        assertEquals(0, code(call(li, "user", "follow", "uid", wang.id, "state", 0)));
        assertEquals(0, num(data(call(li, "user", "getUserinfo", "uid", wang.id)).get("fans_count")));
        // After the unfollow, li has one fan (wang) and wang has none, and the rank lists li
        // first.
        assertEquals(list(li.id, wang.id), ids(call(null, "user", "fansrank", "page", 1, "count", 40)));
    }

    @Test
    public void replyThreadsAndUsersFeeds() {
        User zhang = ForumSetup.account(state, "13800000003", "小张", "secret3");
        int post = ForumSetup.post(state, wang, "t", "<p>x</p>", ".CN");
        int other = ForumSetup.post(state, li, "u", "<p>y</p>", ".CN");
        // root, reply and reply2 form one thread: each reply names the comment it answers by
        // comment_id and that comment's author by reply_user, while alone is a top-level comment.
        int root = ids(call(li, "comment", "add", "post_id", post, "content", "1")).get(0);
        int reply = ids(call(zhang, "comment", "add", "post_id", post, "content", "2", "comment_id", root, "reply_user", li.id)).get(0);
        int reply2 = ids(call(wang, "comment", "add", "post_id", post, "content", "3", "comment_id", reply, "reply_user", zhang.id)).get(0);
        int alone = ids(call(zhang, "comment", "add", "post_id", post, "content", "4")).get(0);
        // A reply must point at a comment of the same post, and content of a single space counts
        // as blank and is refused.
        assertEquals(Api.BAD_PARAM, code(call(li, "comment", "add", "post_id", other, "content", "5", "comment_id", root)));
        assertEquals(Api.BAD_PARAM, code(call(li, "comment", "add", "post_id", post, "content", " ")));

        // a reply joins the thread of the comment it answers; the thread reads oldest first
        assertEquals(list(root, reply, reply2), ids(call(null, "comment", "talk", "post_id", post, "talk_id", root)));
        // The post's comment list is flat and newest first, unlike the oldest-first thread above;
        // no comment is marked essential, so that filter is empty.
        assertEquals(list(alone, reply2, reply, root), ids(call(null, "comment", "cget", "post_id", post, "page", 1, "count", 20)));
        assertEquals(list(), ids(call(null, "comment", "cget", "post_id", post, "count", 6, "is_essential", 1)));

        // 110 the comments a user wrote, 120 those written to them (on their posts, or replies)
        assertEquals(list(alone, reply), ids(call(zhang, "feed", "cget", "type", 110)));
        // Top-level comments on wang's post (root, alone) count for wang, while a reply counts for
        // the user it answers instead: reply goes to li, reply2 to zhang.
        assertEquals(list(alone, root), ids(call(null, "feed", "cget", "uid", wang.id, "type", 120)));
        assertEquals(list(reply2), ids(call(zhang, "feed", "cget", "type", 120)));
        assertEquals(list(reply), ids(call(li, "feed", "cget", "type", 120)));
        // Type 6 is the calling user's own posts and needs a login.
        assertEquals(list(post), ids(call(wang, "feed", "cget", "type", 6)));
        assertEquals(Api.NOT_LOGGED_IN, code(call(null, "feed", "cget", "type", 6)));
        Map<?, ?> me = data(call(wang, "user", "getUinfo"));
        assertEquals(1, num(me.get("post_count")));
        // wang wrote one post and one comment (reply2) and received two (root and alone).
        assertEquals(2, num(me.get("commented_count")));
        assertEquals(1, num(me.get("comment_count")));
    }

    @Test
    public void reportsNeedAReasonAndSomethingToReport() {
        int post = ForumSetup.post(state, wang, "t", "<p>x</p>", ".CN");
        // A report needs a known reason and an existing target, so these three are refused; reason
        // 3 against a user (type 3) is stored with that user's id as refId.
        assertEquals(Api.BAD_PARAM, code(call(li, "public", "report", "reason_id", 6, "ref_id", post, "type", 1)));
        assertEquals(Api.BAD_PARAM, code(call(li, "public", "report", "reason_id", 1, "ref_id", post + 1, "type", 1)));
        assertEquals(Api.BAD_PARAM, code(call(li, "public", "report", "reason_id", 1, "ref_id", 99, "type", 2)));
        assertEquals(0, code(call(li, "public", "report", "reason_id", 3, "ref_id", wang.id, "type", 3)));
        assertEquals(1, state.forum.reports.size());
        assertEquals(wang.id, state.forum.reports.get(0).refId);
    }

    @Test
    public void searchFindsUsersPostsAndStocks() {
        User laozhang = ForumSetup.account(state, "13800000003", "老张", "secret3");
        int p1 = ForumSetup.post(state, li, "老字号", "<p>白酒</p>", ".CN");
        int p2 = ForumSetup.post(state, li, "", "<p>老牌<img src=\"x\" data-size=\"1_1\"></p>", ".CN");
        ForumSetup.post(state, li, "", "<p>新股</p>", ".CN");
        // Type 1 searches user names, which both wang's and laozhang's contain the key; type 3
        // searches post text, including a body with an image, newest first.
        assertEquals(list(wang.id, laozhang.id), ids(call(null, "search", "s", "key", "老", "type", 1, "page", 1, "count", 10)));
        assertEquals(list(p2, p1), ids(call(null, "search", "s", "key", "老", "type", 3, "page", 1, "count", 10)));
        // the users' posts come before the news, which all came out before the server started
        int p3 = ForumSetup.post(state, li, "", "<p>股东大会在即</p>", "SH600519");
        // The new post p3 comes ahead of seed news 102, which matches the same key.
        assertEquals(list(p3, 102), ids(call(null, "search", "s", "key", "股东大会", "type", 3, "page", 1, "count", 10)));
        // sug matches the key as a stock-code prefix and gives the two seed stocks in the order
        // asserted.
        List<?> stocks = (List<?>) data(call(null, "search", "sug", "key", "sz00000", "page", 1, "count", 10)).get("list");
        assertEquals(2, stocks.size());
        assertEquals("平安银行", ((Map<?, ?>) stocks.get(0)).get("name"));
        assertEquals("万科A", ((Map<?, ?>) stocks.get(1)).get("name"));
        // ms takes comma-separated types and counts and answers a list per type under l1 and l2;
        // here l1 holds two matches and l2 none, and no user has that name.
        Map<?, ?> both = data(call(null, "search", "ms", "key", "平安", "type", "1,2", "count", "3,4"));
        List<?> found = (List<?>) ((Map<?, ?>) both.get("l1")).get("list");
        assertEquals("中国平安", ((Map<?, ?>) found.get(1)).get("name"));
        assertEquals(2, found.size());
        assertEquals(0, ((List<?>) ((Map<?, ?>) both.get("l2")).get("list")).size());
        assertNull(state.userByName("平安"));
        // the links of a post: @name opens the user, $name(ucode)$ the stock
        assertEquals(laozhang.id, num(data(call(null, "user", "getByName", "name", "老张")).get("id")));
        assertEquals(Api.NO_ACCOUNT, code(call(null, "user", "getByName", "name", "老李")));
        // bar info gives an idx for a known code and BAD_PARAM for an unknown one.
        assertEquals(0, num(data(call(null, "bar", "info", "channel", 2, "code", "SZ000001")).get("idx")));
        assertEquals(2, num(data(call(null, "bar", "info", "channel", 2, "code", "SH000001")).get("idx")));
        assertEquals(Api.BAD_PARAM, code(call(null, "bar", "info", "channel", 2, "code", "SZ999999")));
        // intro keeps paragraph text joined by <br> and drops the image.
        assertTrue(Forum.intro("<p>a</p><p>b<img src=\"x\"></p>").equals("a<br>b"));
    }
}
