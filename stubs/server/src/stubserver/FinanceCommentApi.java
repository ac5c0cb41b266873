// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Api.ApiError;
import stubserver.Api.Call;
import stubserver.FinanceState.Comment;
import stubserver.FinanceState.Product;

/**
 * The comments on a finance product (c=comment, the *Fc* actions). The manager sets who reads them
 * (comment_state): 0 only he, 5 also those who invested, 10 everyone; anyone else sees his own
 * comments only. A reply belongs to the thread (talk) of the comment it answers.
 */
final class FinanceCommentApi {
    private FinanceCommentApi() {
    }

    /** The app reads this code as "already liked" (CommentAdapter). */
    static final int ALREADY_LIKED = 20202;
    static final int PAGE = 20;

    static void register(Api api) {
        api.add("comment", "getFcComment", new Api.Action() {
            public Object run(Call c) throws ApiError {
                Product p = FinanceApi.product(c, c.need("product_id"));
                int sinceId = c.integer("since_id", 0), maxId = c.integer("max_id", 0);
                List<Object> list = new ArrayList<>();
                boolean last = true;
                for (Comment m : visible(c.state, p, FinanceApi.viewer(c))) {
                    if (sinceId > 0 && m.id <= sinceId || maxId > 0 && m.id >= maxId) continue;
                    if (list.size() == PAGE) {
                        last = false;
                        break;
                    }
                    list.add(item(c, m));
                }
                return Json.obj("islastpage", last ? 1 : 0, "list", list);
            }
        });
        api.add("comment", "addFcComment", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Product p = FinanceApi.product(c, c.need("product_id"));
                String content = c.str("content");
                if (content == null) throw new ApiError(Api.BAD_PARAM, "评论的内容不能为空！");
                int replyTo = c.integer("comment_id", 0);
                if (replyTo > 0) {
                    Comment to = comment(c.state, replyTo);
                    if (to == null || !to.productId.equals(p.id)) throw new ApiError(Api.BAD_PARAM, "评论不存在");
                }
                Comment m = c.state.finance.comment(p, u.id, content, replyTo);
                List<Object> list = new ArrayList<>();
                list.add(item(c, m));
                return Json.obj("list", list);
            }
        });
        api.add("comment", "recomFcComment", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Comment m = comment(c.state, c.integer("comment_id", 0));
                if (m == null) throw new ApiError(Api.BAD_PARAM, "评论不存在");
                if (!m.recommendedBy.add(u.id)) throw new ApiError(ALREADY_LIKED, "已经点赞过");
                return Json.obj("recom_count", m.recommendedBy.size());
            }
        });
        api.add("comment", "getFcTalk", new Api.Action() {
            public Object run(Call c) throws ApiError {
                Product p = FinanceApi.product(c, c.need("product_id"));
                int talkId = c.integer("talk_id", 0);
                List<Object> list = new ArrayList<>();
                List<Comment> visible = visible(c.state, p, FinanceApi.viewer(c));
                for (int k = visible.size() - 1; k >= 0; k--) {
                    Comment m = visible.get(k);
                    if (m.id == talkId || m.talkId == talkId) list.add(item(c, m));
                }
                return Json.obj("islastpage", 1, "list", list);
            }
        });
        api.add("comment", "setFcCommentState", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Product p = FinanceApi.product(c, c.need("product_id"));
                if (!FinanceState.managedBy(p, u.id)) throw new ApiError(FinanceApi.NOT_MANAGER, "只有理财经理可以设置");
                int state = c.integer("state", -1);
                if (state != 0 && state != 5 && state != 10) throw new ApiError(Api.BAD_PARAM, "参数 state 不正确");
                p.commentState = state;
                return null;
            }
        });
    }

    static Comment comment(State state, int id) {
        for (Comment m : state.finance.comments) if (m.id == id) return m;
        return null;
    }

    /** The product's comments the viewer may read, newest first. */
    static List<Comment> visible(State state, Product p, User viewer) {
        FinanceState f = state.finance;
        boolean all = p.commentState == 10 || viewer != null && (FinanceState.managedBy(p, viewer.id)
                || p.commentState == 5 && f.invested(viewer.id, p) > 0);
        List<Comment> list = new ArrayList<>();
        for (int k = f.comments.size() - 1; k >= 0; k--) {
            Comment m = f.comments.get(k);
            if (m.productId.equals(p.id) && (all || viewer != null && m.userId == viewer.id)) list.add(m);
        }
        return list;
    }

    /** A comment as the app's PostItemBean. */
    static Map<String, Object> item(Call c, Comment m) {
        User u = c.state.user(m.userId), me = FinanceApi.viewer(c);
        Map<String, Object> item = Json.obj("id", m.id, "user_id", m.userId, "name", u == null ? "" : u.name,
                "avatar", u == null ? "" : u.avatar, "intro", m.content, "content", m.content, "time", m.time,
                "recom_count", m.recommendedBy.size(), "is_recom", me != null && m.recommendedBy.contains(me.id) ? 1 : 0,
                "header_jump", Json.obj("type", 1, "user_id", m.userId),
                "content_jump", Json.obj("type", 4, "talk_id", m.talkId > 0 ? m.talkId : m.id, "product_id", m.productId));
        Comment to = m.replyTo > 0 ? comment(c.state, m.replyTo) : null;
        if (to != null) {
            User tu = c.state.user(to.userId);
            item.put("ref", Json.obj("id", to.id, "user_id", to.userId, "name", tu == null ? "" : tu.name, "intro", to.content));
        }
        return item;
    }
}
