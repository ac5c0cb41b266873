// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.Api.ApiError;
import stubserver.Api.Call;
import stubserver.Forum.Comment;
import stubserver.Forum.Fav;
import stubserver.Forum.Follow;
import stubserver.Forum.Post;

/**
 * The forum: c=post (its lists of type 1, the users' posts; types 2 and 3 are the news of
 * NewsApi), c=comment, c=feed (a user's posts and comments; those that @-mention the user),
 * public.report, bar.info; the follows of c=user (follow, followConf, setFollowConf, followed, fans,
 * fansrank, getByName). Lists answer {list, islastpage}, newest first; since_id gives what is newer
 * than an id, max_id what is older.
 */
final class ForumApi {
    private ForumApi() {
    }

    // codes the app reads (PostMoreMenu, CommentManager, RewardPopup, AttentionRankAdapter)
    static final int FOLLOW_REFUSED = 10005;
    static final int MONEY_SHORT = 10010;
    static final int ALREADY_FAVED = 20200;
    static final int NOT_YOURS = 20201;
    static final int ALREADY_LIKED = 20202;
    static final int NO_POST = 20203;

    /** What a list item is ordered and cut by. */
    interface Cursor<T> {
        long of(T item);
    }

    static void register(Api api) {
        api.add("post", "cget", new Api.Action() {
            public Object run(Call c) throws ApiError {
                // the screens ask for type 1 (or none: all the users' posts) or for news and announcements
                List<String> types = StockApi.codes(c.str("type"));
                if (types.contains("2") || types.contains("3")) return NewsApi.news(c);
                Forum f = c.state.forum;
                int author = c.integer("user_id", 0);
                String bar = c.str("bar_type");
                String ucode = c.str("ucode");
                boolean popular = "1".equals(c.str("is_popular"));
                List<Post> list = new ArrayList<>();
                for (Post p : f.posts.values()) {
                    if (p.deleted || author != 0 && p.userId != author) continue;
                    if (!types.isEmpty() && !types.contains("1")) continue;
                    if (ucode != null && !ucode.equals(p.bar)) continue;
                    if (bar != null && bar.matches("\\d+") && Integer.parseInt(bar) != p.market) continue;
                    if (popular && f.commentsOn(p.id).size() + p.likes.size() == 0) continue;
                    list.add(p);
                }
                return page(c, newestFirst(list, POST_ID), POST_ID, true, postMaker(c));
            }
        });
        api.add("post", "cGetOne", new Api.Action() {
            public Object run(Call c) throws ApiError {
                Post p = c.state.forum.post(c.integer("id", 0));
                List<Object> list = new ArrayList<>();
                // a news item opens as the news lists give it
                Map<String, String> news = p == null || p.userId != 0 ? null : NewsApi.row(c.state, p.id);
                if (news != null) list.add(NewsApi.post(c.state, news, StockApi.codes(news.get("ucodes"))));
                else if (p != null) list.add(c.state.forum.postJson(p, viewer(c)));
                return Json.obj("list", list);
            }
        });
        api.add("post", "add", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                String content = c.str("content");
                if (content == null) throw new ApiError(Api.BAD_PARAM, "文章的内容不能为空");
                String bar = c.need("source_bar");
                int market = market(c.state, bar);
                String title = c.str("title");
                Post p = c.state.forum.addPost(u.id, title == null ? "" : title, content, bar, market, 0);
                List<Object> list = new ArrayList<>();
                list.add(c.state.forum.postJson(p, u.id));
                return Json.obj("list", list);
            }
        });
        api.add("post", "del", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Post p = livePost(c, c.integer("id", 0));
                if (p.userId != u.id) throw new ApiError(NOT_YOURS, "只能删除自己的帖子");
                p.deleted = true;
                return null;
            }
        });
        api.add("post", "recom", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Post p = livePost(c, c.integer("post_id", 0));
                if (!p.likes.add(u.id)) throw new ApiError(ALREADY_LIKED, "已经点赞过");
                return null;
            }
        });
        api.add("post", "fav", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Forum f = c.state.forum;
                Fav fav = f.fav(u.id, c.integer("post_id", 0));
                if (c.integer("state", 1) == 0) {
                    f.favs.remove(fav);
                    return null;
                }
                Post p = livePost(c, c.integer("post_id", 0));
                if (fav != null) throw new ApiError(ALREADY_FAVED, "已经收藏过了");
                f.favs.add(new Fav(u.id, p.id, System.currentTimeMillis()));
                return null;
            }
        });
        api.add("post", "cgetFav", new Api.Action() {
            public Object run(Call c) throws ApiError {
                final User u = c.user();
                final Forum f = c.state.forum;
                List<Fav> list = new ArrayList<>();
                for (Fav fav : f.favs) if (fav.userId == u.id && f.post(fav.postId) != null) list.add(fav);
                // cursors are the favourite's time in seconds
                Cursor<Fav> seconds = new Cursor<Fav>() {
                    public long of(Fav fav) {
                        return fav.time / 1000;
                    }
                };
                return page(c, newestFirst(list, seconds), seconds, true, new Maker<Fav>() {
                    public Object make(Fav fav) {
                        Map<String, Object> m = f.postJson(f.post(fav.postId), u.id);
                        m.put("from", Json.obj("feed_id", fav.postId, "fav_time", Forum.time(fav.time)));
                        return m;
                    }
                });
            }
        });
        api.add("post", "reward", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Post p = livePost(c, c.integer("post_id", 0));
                int price = c.integer("price", 0);
                if (price <= 0) throw new ApiError(Api.BAD_PARAM, "请选择打赏数目");
                if (p.userId == u.id) throw new ApiError(NOT_YOURS, "不能打赏自己的帖子");
                FinanceState.Account coins = c.state.finance.account(u.id);
                if (coins.coins() < price) throw new ApiError(MONEY_SHORT, "盈币余额不足，请先充值");
                User author = c.state.user(p.userId);
                coins.debit("打赏", price, "打赏给" + author.name);
                c.state.finance.account(author.id).credit("收到打赏", price, "来自" + u.name);
                p.reward += price;
                c.state.forum.rewards.add(new Forum.Reward(u.id, p.id, price));
                return Json.obj("reward_lyb", p.reward);
            }
        });
        api.add("post", "transmit", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Post p = livePost(c, c.integer("post_id", 0));
                Post original = c.state.forum.post(c.integer("transmit_id", p.id));
                if (original == null) original = p;
                String content = c.str("content");
                Post repost = c.state.forum.addPost(u.id, "", content == null ? "转发" : content, original.bar,
                        original.market, original.id);
                return c.state.forum.postJson(repost, u.id);
            }
        });

        api.add("comment", "cget", new Api.Action() {
            public Object run(Call c) throws ApiError {
                final Forum f = c.state.forum;
                Post p = livePost(c, c.integer("post_id", 0));
                // no comment is marked essential (精华) by any job, so that list stays empty
                List<Comment> list = "1".equals(c.str("is_essential")) ? new ArrayList<Comment>() : f.commentsOn(p.id);
                return page(c, newestFirst(list, COMMENT_ID), COMMENT_ID, false, commentMaker(c, false));
            }
        });
        api.add("comment", "add", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Forum f = c.state.forum;
                Post p = livePost(c, c.integer("post_id", 0));
                String content = c.str("content");
                if (content == null) throw new ApiError(Api.BAD_PARAM, "评论的内容不能为空！");
                Comment replyTo = null;
                if (c.str("comment_id") != null) {
                    replyTo = f.comments.get(c.integer("comment_id", 0));
                    if (replyTo == null || replyTo.postId != p.id) throw new ApiError(Api.BAD_PARAM, "回复的评论不存在");
                }
                Comment added = f.addComment(p.id, u.id, content, replyTo);
                c.state.messages.commented(u, p.userId, added.replyUser, p.id, content);
                List<Object> list = new ArrayList<>();
                list.add(f.commentJson(added, u.id, false));
                return Json.obj("list", list);
            }
        });
        api.add("comment", "talk", new Api.Action() {
            public Object run(Call c) throws ApiError {
                Forum f = c.state.forum;
                Post p = livePost(c, c.integer("post_id", 0));
                int talk = c.integer("talk_id", 0);
                List<Object> list = new ArrayList<>();
                for (Comment cm : f.commentsOn(p.id)) if (cm.talkId == talk) list.add(f.commentJson(cm, viewer(c), false));
                return Json.obj("list", list);
            }
        });
        api.add("comment", "recom", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Comment cm = c.state.forum.comments.get(c.integer("comment_id", 0));
                if (cm == null || c.state.forum.post(cm.postId) == null) throw new ApiError(NO_POST, "评论不存在");
                if (!cm.likes.add(u.id)) throw new ApiError(ALREADY_LIKED, "已经点赞过");
                return null;
            }
        });

        api.add("feed", "cget", new Api.Action() {
            public Object run(Call c) throws ApiError {
                Forum f = c.state.forum;
                int uid = c.integer("uid", 0);
                if (uid == 0) uid = c.user().id;
                if (c.state.user(uid) == null) throw new ApiError(Api.NO_ACCOUNT, "用户不存在");
                int type = c.integer("type", 0);
                if (type == 6) {
                    return page(c, newestFirst(f.postsOf(uid), POST_ID), POST_ID, false, postMaker(c));
                }
                if (type == 3 || type == 4 || type == 200) return mentionsPage(c, uid, type);
                if (type == 14) {
                    // the finance product comments that @-mention the user
                    List<FinanceState.Comment> fc = new ArrayList<>();
                    for (FinanceState.Comment m : c.state.finance.comments) if (f.mentions(m.content, uid)) fc.add(m);
                    return page(c, newestFirst(fc, FC_ID), FC_ID, false, new Maker<FinanceState.Comment>() {
                        public Object make(FinanceState.Comment m) {
                            Map<String, Object> item = FinanceCommentApi.item(c, m);
                            item.put("from", Json.obj("feed_id", m.id));
                            return item;
                        }
                    });
                }
                List<Comment> list;
                if (type == 110) list = f.commentsBy(uid);
                else if (type == 120) list = f.commentsTo(uid);
                else list = new ArrayList<>();
                return page(c, newestFirst(list, COMMENT_ID), COMMENT_ID, false, commentMaker(c, true));
            }
        });

        api.add("public", "report", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                int reason = c.integer("reason_id", 0);
                int ref = c.integer("ref_id", 0);
                int type = c.integer("type", 0);
                if (reason < 1 || reason > 5) throw new ApiError(Api.BAD_PARAM, "请选择举报原因");
                boolean exists = type == 1 ? c.state.forum.post(ref) != null
                        : type == 2 ? c.state.forum.comments.containsKey(ref)
                        : type == 3 && c.state.user(ref) != null;
                if (!exists) throw new ApiError(Api.BAD_PARAM, "举报的内容不存在");
                c.state.forum.reports.add(new Forum.Report(u.id, reason, ref, type));
                return null;
            }
        });
        api.add("bar", "info", new Api.Action() {
            public Object run(Call c) throws ApiError {
                Map<String, String> stock = c.state.seed.stocks.get(c.need("code"));
                if (stock == null) throw new ApiError(Api.BAD_PARAM, "该股票不存在");
                return Json.obj("type", Integer.parseInt(stock.get("type")), "idx", "index".equals(stock.get("kind")) ? 2 : 0);
            }
        });

        registerFollows(api);
    }

    private static void registerFollows(Api api) {
        api.add("user", "followConf", new Api.Action() {
            public Object run(Call c) throws ApiError {
                int me = viewer(c);
                int uid = c.integer("uid", 0);
                if (c.state.user(uid) == null) throw new ApiError(Api.NO_ACCOUNT, "用户不存在");
                Integer price = c.state.forum.followPrice.get(uid);
                int p = price == null ? 0 : price;
                Follow mine = me == 0 ? null : c.state.forum.follow(me, uid);
                // follow_state 0: following (or renewing a paid follow) costs coins per month (the app shows the months to buy)
                return Json.obj("follow_price", p, "follow_state", p > 0 && (mine == null || mine.until != 0) ? 0 : 1);
            }
        });
        api.add("user", "setFollowConf", new Api.Action() {
            public Object run(Call c) throws ApiError {
                int price = c.integer("follow_price", -1);
                if (price < 0 || price % 10 != 0) throw new ApiError(Api.BAD_PARAM, "请输入10的整数倍");
                c.state.forum.followPrice.put(c.user().id, price);
                return null;
            }
        });
        api.add("user", "follow", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Forum f = c.state.forum;
                User target = c.state.user(c.integer("uid", 0));
                if (target == null) throw new ApiError(Api.NO_ACCOUNT, "用户不存在");
                if (c.integer("state", 1) == 0) {
                    f.unfollow(u.id, target.id);
                    return null;
                }
                if (target.id == u.id) throw new ApiError(FOLLOW_REFUSED, "不能关注自己");
                Follow had = f.follow(u.id, target.id);
                if (had != null && had.until == 0) throw new ApiError(FOLLOW_REFUSED, "已经关注过了");
                Integer price = f.followPrice.get(target.id);
                long until = 0;
                if (price != null && price > 0) {
                    int months = Math.max(1, c.integer("follow_num", 1));
                    int cost = price * months;
                    FinanceState.Account coins = c.state.finance.account(u.id);
                    if (coins.coins() < cost) throw new ApiError(MONEY_SHORT, "盈币余额不足，请先充值");
                    coins.debit("付费关注", cost, "关注" + target.name + months + "个月");
                    c.state.finance.account(target.id).credit("关注收入", cost, "来自" + u.name);
                    // a renewal runs on from the end of the paid follow
                    until = (had != null ? had.until : System.currentTimeMillis()) + months * Forum.DAYS_PER_MONTH * Forum.DAY_MS;
                }
                f.unfollow(u.id, target.id);
                f.follows.add(new Follow(u.id, target.id, until));
                return null;
            }
        });
        api.add("user", "followed", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = listOwner(c);
                List<Integer> ids = c.state.forum.following(u.id);
                Collections.reverse(ids);
                return usersPage(c, ids);
            }
        });
        api.add("user", "fans", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = listOwner(c);
                List<Integer> ids = c.state.forum.fans(u.id);
                Collections.reverse(ids);
                return usersPage(c, ids);
            }
        });
        api.add("user", "fansrank", new Api.Action() {
            public Object run(Call c) throws ApiError {
                final Forum f = c.state.forum;
                List<Integer> ids = new ArrayList<>();
                for (User u : c.state.users()) ids.add(u.id);
                Collections.sort(ids, new Comparator<Integer>() {
                    public int compare(Integer a, Integer b) {
                        int byFans = f.fans(b).size() - f.fans(a).size();
                        return byFans != 0 ? byFans : a - b;
                    }
                });
                return usersPage(c, ids);
            }
        });
        api.add("user", "getByName", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.state.userByName(c.need("name"));
                if (u == null) throw new ApiError(Api.NO_ACCOUNT, "用户不存在");
                return c.state.forum.userJson(u, viewer(c));
            }
        });
    }

    // ---- helpers

    /** The logged-in user of the request, 0 for a visitor. */
    static int viewer(Call c) {
        return c.session != null ? c.session.userId : 0;
    }

    static Post livePost(Call c, int id) throws ApiError {
        Post p = c.state.forum.post(id);
        if (p == null) throw new ApiError(NO_POST, "帖子不存在或已被删除");
        return p;
    }

    /** The bar_type of a bar: ".CN" 1, ".HK" 2, ".US" 3, or a stock's market. */
    static int market(State state, String bar) throws ApiError {
        int i = java.util.Arrays.asList(".CN", ".HK", ".US").indexOf(bar.toUpperCase());
        if (i >= 0) return i + 1;
        Map<String, String> stock = state.seed.stocks.get(bar);
        if (stock == null) throw new ApiError(Api.BAD_PARAM, "没有这个股吧");
        return Integer.parseInt(stock.get("type"));
    }

    /** user_id of a follow list, or the caller's own. */
    static User listOwner(Call c) throws ApiError {
        int uid = c.integer("user_id", 0);
        User u = uid == 0 ? c.user() : c.state.user(uid);
        if (u == null) throw new ApiError(Api.NO_ACCOUNT, "用户不存在");
        return u;
    }

    static Map<String, Object> usersPage(final Call c, List<Integer> ids) throws ApiError {
        final int viewer = viewer(c);
        return page(c, ids, null, false, new Maker<Integer>() {
            public Object make(Integer id) {
                return c.state.forum.userJson(c.state.user(id), viewer);
            }
        });
    }

    interface Maker<T> {
        Object make(T item);
    }

    static final Cursor<Post> POST_ID = new Cursor<Post>() {
        public long of(Post p) {
            return p.id;
        }
    };

    static final Cursor<Comment> COMMENT_ID = new Cursor<Comment>() {
        public long of(Comment cm) {
            return cm.id;
        }
    };

    static final Cursor<FinanceState.Comment> FC_ID = new Cursor<FinanceState.Comment>() {
        public long of(FinanceState.Comment m) {
            return m.id;
        }
    };

    /**
     * The posts (type 3), comments (4) or both (200) on live posts that @-mention the user; an
     * item's feed id is its place among all that ever mentioned the user, oldest first.
     */
    static Map<String, Object> mentionsPage(Call c, int uid, int type) throws ApiError {
        final Forum f = c.state.forum;
        final List<Object> all = f.mentionsOf(uid);
        final Maker<Post> posts = postMaker(c);
        final Maker<Comment> comments = commentMaker(c, true);
        List<Integer> shown = new ArrayList<>();
        for (int i = all.size(); i >= 1; i--) {
            Object o = all.get(i - 1);
            boolean isPost = o instanceof Post;
            if (f.post(isPost ? ((Post) o).id : ((Comment) o).postId) == null) continue;
            if (type == 200 || isPost == (type == 3)) shown.add(i);
        }
        return page(c, shown, new Cursor<Integer>() {
            public long of(Integer i) {
                return i;
            }
        }, false, new Maker<Integer>() {
            @SuppressWarnings("unchecked")
            public Object make(Integer i) {
                Object o = all.get(i - 1);
                Map<String, Object> m = (Map<String, Object>) (o instanceof Post ? posts.make((Post) o) : comments.make((Comment) o));
                m.put("from", Json.obj("feed_id", i));
                return m;
            }
        });
    }

    static Maker<Post> postMaker(final Call c) {
        final int viewer = viewer(c);
        return new Maker<Post>() {
            public Object make(Post p) {
                return c.state.forum.postJson(p, viewer);
            }
        };
    }

    static Maker<Comment> commentMaker(final Call c, final boolean withPost) {
        final int viewer = viewer(c);
        return new Maker<Comment>() {
            public Object make(Comment cm) {
                return c.state.forum.commentJson(cm, viewer, withPost);
            }
        };
    }

    static <T> List<T> newestFirst(List<T> list, final Cursor<T> cursor) {
        List<T> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<T>() {
            public int compare(T a, T b) {
                return Long.compare(cursor.of(b), cursor.of(a));
            }
        });
        return sorted;
    }

    /**
     * One page of a newest-first list: since_id keeps what is newer than it, max_id what is older
     * (maxInclusive: or as old); page (from 1) counts pages of count items when no max_id is given.
     */
    static <T> Map<String, Object> page(Call c, List<T> list, Cursor<T> cursor, boolean maxInclusive, Maker<T> maker)
            throws ApiError {
        int count = Math.max(1, c.integer("count", 10));
        long since = c.integer("since_id", 0);
        long max = c.integer("max_id", 0);
        List<T> kept = new ArrayList<>();
        for (T item : list) {
            if (cursor != null && since > 0 && cursor.of(item) <= since) continue;
            if (cursor != null && max > 0 && (maxInclusive ? cursor.of(item) > max : cursor.of(item) >= max)) continue;
            kept.add(item);
        }
        int from = cursor != null && max > 0 ? 0 : (Math.max(1, c.integer("page", 1)) - 1) * count;
        List<Object> out = new ArrayList<>();
        for (int i = from; i < kept.size() && i < from + count; i++) out.add(maker.make(kept.get(i)));
        return Json.obj("list", out, "islastpage", from + count >= kept.size() ? 1 : 0);
    }
}
