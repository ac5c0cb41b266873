// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The forum's state: posts (reposts are posts that quote another), comments and their reply
 * threads, likes, favourites, rewards, reports and follows, all created through the app; and the
 * JSON the app's PostItemBean and UserEntity read. Held by State.forum, used under State's lock.
 */
public final class Forum {
    /** Days a paid follow lasts per month bought. */
    static final int DAYS_PER_MONTH = 30;
    static final long DAY_MS = 24 * 60 * 60 * 1000L;

    public static final class Post {
        public final int id;
        public final int userId;
        public final String title;
        /** The post's HTML: paragraphs, <br>, <img src data-size>, $name(ucode)$ and @name marks. */
        public final String content;
        /** ".CN", ".HK", ".US" or the ucode of the stock bar it was posted in. */
        public final String bar;
        /** The market's bar_type: 1 CN, 2 HK, 3 US. */
        public final int market;
        /** The quoted post of a repost, 0 for an ordinary post. */
        public final int refId;
        public final long time;
        public boolean deleted;
        public final Set<Integer> likes = new LinkedHashSet<>();
        /** Coins rewarded in all. */
        public int reward;

        Post(int id, int userId, String title, String content, String bar, int market, int refId, long time) {
            this.id = id;
            this.userId = userId;
            this.title = title;
            this.content = content;
            this.bar = bar;
            this.market = market;
            this.refId = refId;
            this.time = time;
        }

        public List<String> images() {
            List<String> list = new ArrayList<>();
            Matcher m = IMG_SRC.matcher(content);
            while (m.find()) list.add(m.group(1));
            return list;
        }
    }

    public static final class Comment {
        public final int id;
        public final int postId;
        public final int userId;
        public final String content;
        /** The comment replied to and its author, 0 for a comment on the post itself. */
        public final int replyTo;
        public final int replyUser;
        /** The first comment of its reply thread (its own id when it starts one). */
        public final int talkId;
        public final long time;
        public final Set<Integer> likes = new LinkedHashSet<>();

        Comment(int id, int postId, int userId, String content, int replyTo, int replyUser, int talkId, long time) {
            this.id = id;
            this.postId = postId;
            this.userId = userId;
            this.content = content;
            this.replyTo = replyTo;
            this.replyUser = replyUser;
            this.talkId = talkId;
            this.time = time;
        }
    }

    public static final class Follow {
        public final int follower;
        public final int followee;
        /** When a paid follow ends, 0 for a free one. */
        public long until;

        Follow(int follower, int followee, long until) {
            this.follower = follower;
            this.followee = followee;
            this.until = until;
        }
    }

    public static final class Fav {
        public final int userId;
        public final int postId;
        public final long time;

        Fav(int userId, int postId, long time) {
            this.userId = userId;
            this.postId = postId;
            this.time = time;
        }
    }

    public static final class Reward {
        public final int userId;
        public final int postId;
        public final int price;

        Reward(int userId, int postId, int price) {
            this.userId = userId;
            this.postId = postId;
            this.price = price;
        }
    }

    public static final class Report {
        public final int userId;
        public final int reasonId;
        public final int refId;
        /** 1 post, 2 comment, 3 user. */
        public final int type;

        Report(int userId, int reasonId, int refId, int type) {
            this.userId = userId;
            this.reasonId = reasonId;
            this.refId = refId;
            this.type = type;
        }
    }

    static final Pattern IMG_SRC = Pattern.compile("<img\\s+src=\"([^\"]*)\"[^>]*>");

    private final State state;
    public final Map<Integer, Post> posts = new LinkedHashMap<>();
    public final Map<Integer, Comment> comments = new LinkedHashMap<>();
    public final List<Follow> follows = new ArrayList<>();
    public final List<Fav> favs = new ArrayList<>();
    public final List<Reward> rewards = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    /** Coins per month to follow a user (their paid-follow price); absent or 0: free. */
    public final Map<Integer, Integer> followPrice = new LinkedHashMap<>();
    /** The news items (NewsApi) as posts by nobody (user 0), made on first use: they take comments, likes and favourites. */
    private final Map<Integer, Post> news = new LinkedHashMap<>();
    private int nextPostId = 1;
    private int nextCommentId = 1;

    Forum(State state) {
        this.state = state;
    }

    // ---- changes

    Post addPost(int userId, String title, String content, String bar, int market, int refId) {
        // one id space with the news
        while (news(nextPostId) != null) nextPostId++;
        Post p = new Post(nextPostId++, userId, title, content, bar, market, refId, System.currentTimeMillis());
        posts.put(p.id, p);
        return p;
    }

    Comment addComment(int postId, int userId, String content, Comment replyTo) {
        int id = nextCommentId++;
        int talkId = replyTo == null ? id : replyTo.talkId;
        Comment c = new Comment(id, postId, userId, content, replyTo == null ? 0 : replyTo.id,
                replyTo == null ? 0 : replyTo.userId, talkId, System.currentTimeMillis());
        comments.put(c.id, c);
        return c;
    }

    /** The live post (or news item) of that id, or null. */
    public Post post(int id) {
        Post p = posts.containsKey(id) ? posts.get(id) : news(id);
        return p == null || p.deleted ? null : p;
    }

    /** The news item of that id as a post in the bar of its first stock, or null. */
    Post news(int id) {
        if (!news.containsKey(id)) {
            Map<String, String> n = NewsApi.row(state, id);
            news.put(id, n == null ? null : new Post(id, 0, n.get("title"), n.get("content"), n.get("ucodes").split("\\|")[0],
                    Integer.parseInt(n.get("market")), 0, NewsApi.time(state, n)));
        }
        return news.get(id);
    }

    public Follow follow(int follower, int followee) {
        for (Follow f : follows) {
            if (f.follower == follower && f.followee == followee) {
                if (f.until == 0 || f.until > System.currentTimeMillis()) return f;
            }
        }
        return null;
    }

    void unfollow(int follower, int followee) {
        for (Iterator<Follow> it = follows.iterator(); it.hasNext(); ) {
            Follow f = it.next();
            if (f.follower == follower && f.followee == followee) it.remove();
        }
    }

    public Fav fav(int userId, int postId) {
        for (Fav f : favs) if (f.userId == userId && f.postId == postId) return f;
        return null;
    }

    public List<Post> postsOf(int userId) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) if (!p.deleted && p.userId == userId) list.add(p);
        return list;
    }

    /** Comments on live posts, oldest first. */
    public List<Comment> liveComments() {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) if (post(c.postId) != null) list.add(c);
        return list;
    }

    public List<Comment> commentsOn(int postId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : liveComments()) if (c.postId == postId) list.add(c);
        return list;
    }

    /** Whether the text @-mentions the user (the app writes "@name "). */
    public boolean mentions(String content, int userId) {
        User u = state.user(userId);
        return u != null && content.contains("@" + u.name);
    }

    /** Posts and comments that @-mention the user, deleted ones too, oldest first. */
    public List<Object> mentionsOf(int userId) {
        List<Object> list = new ArrayList<>();
        for (Post p : posts.values()) if (mentions(p.content, userId)) list.add(p);
        for (Comment c : comments.values()) if (mentions(c.content, userId)) list.add(c);
        Collections.sort(list, new Comparator<Object>() {
            public int compare(Object a, Object b) {
                return Long.compare(a instanceof Post ? ((Post) a).time : ((Comment) a).time,
                        b instanceof Post ? ((Post) b).time : ((Comment) b).time);
            }
        });
        return list;
    }

    /** Comments written by the user. */
    public List<Comment> commentsBy(int userId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : liveComments()) if (c.userId == userId) list.add(c);
        return list;
    }

    /** Comments others wrote on the user's posts or in reply to the user. */
    public List<Comment> commentsTo(int userId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : liveComments()) {
            if (c.userId == userId) continue;
            if (c.replyTo != 0 ? c.replyUser == userId : post(c.postId).userId == userId) list.add(c);
        }
        return list;
    }

    public List<Integer> following(int userId) {
        List<Integer> list = new ArrayList<>();
        for (Follow f : follows) if (f.follower == userId && follow(f.follower, f.followee) != null) list.add(f.followee);
        return list;
    }

    public List<Integer> fans(int userId) {
        List<Integer> list = new ArrayList<>();
        for (Follow f : follows) if (f.followee == userId && follow(f.follower, f.followee) != null) list.add(f.follower);
        return list;
    }

    // ---- JSON

    static String time(long millis) {
        return FinanceState.time(millis);
    }

    /** The text of a post or comment without its pictures, as lists show it. */
    static String intro(String html) {
        String s = html.replaceAll("<img[^>]*>", "").replace("</p><p>", "<br>").replace("<p>", "").replace("</p>", "");
        return s.trim();
    }

    /** The fields of UserEntity for a user as the viewer (0: nobody logged in) sees them. */
    Map<String, Object> userJson(User u, int viewer) {
        Map<String, Object> m = u.toJson(u.id == viewer);
        addCounts(m, u, viewer);
        return m;
    }

    /** Adds the forum's counts and the follow relation to a user's fields. */
    void addCounts(Map<String, Object> m, User u, int viewer) {
        m.put("post_count", postsOf(u.id).size());
        m.put("comment_count", commentsBy(u.id).size());
        m.put("commented_count", commentsTo(u.id).size());
        m.put("follow_count", following(u.id).size());
        m.put("fans_count", fans(u.id).size());
        Follow f = viewer == 0 ? null : follow(viewer, u.id);
        m.put("is_follow", f != null ? 1 : 0);
        m.put("is_fans", viewer != 0 && follow(u.id, viewer) != null ? 1 : 0);
        if (f != null && f.until != 0) {
            m.put("follow_expire_day", (int) ((f.until - System.currentTimeMillis() + DAY_MS - 1) / DAY_MS));
        }
    }

    Map<String, Object> postJson(Post p, int viewer) {
        User author = state.user(p.userId);
        Map<String, Object> m = Json.obj("id", p.id, "type", 1, "post_type", 1, "user_id", p.userId,
                "name", author == null ? "" : author.name, "avatar", author == null ? "" : author.avatar,
                "title", p.title, "intro", intro(p.content), "content", p.content,
                "detail", state.baseUrl + "/post/detail/" + p.id, "time", time(p.time), "img", p.images(),
                "comment_count", commentsOn(p.id).size(), "recom_count", p.likes.size(), "reward_lyb", p.reward,
                "can_reward", 1, "is_fav", viewer != 0 && fav(viewer, p.id) != null ? 1 : 0,
                "is_recom", p.likes.contains(viewer) ? 1 : 0, "essential_state", 0, "sticky_state", 0);
        if (p.refId != 0) {
            Post ref = post(p.refId);
            m.put("ref", ref == null ? Json.obj("id", 0) : postJson(ref, viewer));
        }
        m.put("content_jump", Json.obj("type", 2, "post_id", p.id));
        m.put("header_jump", Json.obj("type", 1, "user_id", p.userId));
        m.put("source", source(p));
        m.put("from", Json.obj("feed_id", p.id));
        return m;
    }

    /** The bar a post stands in: a market's bar or a stock's. */
    Map<String, Object> source(Post p) {
        Map<String, String> stock = state.seed.stocks.get(p.bar);
        if (stock != null) {
            return Json.obj("name", stock.get("name"), "code", stock.get("code"), "ucode", p.bar,
                    "type", Integer.parseInt(stock.get("type")), "idx", "index".equals(stock.get("kind")) ? 2 : 0);
        }
        String[] names = {"沪深", "港股", "美股"};
        return Json.obj("name", names[p.market - 1], "code", p.bar, "ucode", p.bar, "type", p.market, "idx", 0);
    }

    /**
     * A comment as PostItemBean: ref is the comment it replies to; with withPost (the user's
     * comment lists) a comment on the post itself quotes the post instead.
     */
    Map<String, Object> commentJson(Comment c, int viewer, boolean withPost) {
        User author = state.user(c.userId);
        Map<String, Object> m = Json.obj("id", c.id, "type", 1, "user_id", c.userId,
                "name", author == null ? "" : author.name, "avatar", author == null ? "" : author.avatar,
                "intro", intro(c.content), "content", c.content, "time", time(c.time),
                "recom_count", c.likes.size(), "is_recom", c.likes.contains(viewer) ? 1 : 0);
        Comment replied = comments.get(c.replyTo);
        if (replied != null) {
            User ru = state.user(replied.userId);
            m.put("ref", Json.obj("id", replied.id, "user_id", replied.userId, "name", ru == null ? "" : ru.name,
                    "intro", intro(replied.content)));
        } else if (withPost) {
            Post p = post(c.postId);
            User pu = state.user(p.userId);
            m.put("ref", Json.obj("id", p.id, "user_id", p.userId, "name", pu == null ? "" : pu.name,
                    "title", p.title, "intro", intro(p.content)));
        }
        m.put("content_jump", Json.obj("type", 4, "post_id", c.postId, "talk_id", c.talkId));
        m.put("header_jump", Json.obj("type", 1, "user_id", c.userId));
        m.put("from", Json.obj("feed_id", c.id));
        return m;
    }
}
