// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Api.ApiError;
import stubserver.Api.Call;

/**
 * c=dynamic (notifications by category; the switches are MiscApi's), c=letter (site letters),
 * c=help (help questions and feedback threads) and public.checkVersion, over what Messages holds.
 * Lists are newest first; since_id asks for the items after an id, max_id for those before it.
 */
final class MessageApi {
    private MessageApi() {
    }

    static final int PAGE = 20;

    static void register(Api api) {
        api.add("dynamic", "getV2", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Messages m = c.state.messages;
                List<Messages.Dynamic> all = m.visible(u, c.integer("type", 0));
                int count = Math.max(1, c.integer("count", PAGE));
                int sinceId = c.integer("since_id", 0), maxId = c.integer("max_id", 0);
                List<Messages.Dynamic> matching = new ArrayList<>();
                for (Messages.Dynamic d : all) {
                    if (sinceId > 0 && d.id <= sinceId || maxId > 0 && d.id >= maxId) continue;
                    matching.add(d);
                }
                List<Messages.Dynamic> page = matching.subList(0, Math.min(count, matching.size()));
                List<Object> list = new ArrayList<>();
                for (Messages.Dynamic d : page) list.add(m.toJson(u, d));
                m.markRead(u, page);
                m.pushNewNum(u);
                return Json.obj("list", list, "islastpage", matching.size() > count ? 0 : 1);
            }
        });
        api.add("dynamic", "del", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                String ids = c.need("dynamic_id");
                if (ids.equals("clear")) {
                    c.state.messages.clear(u, c.integer("type", 0));
                } else {
                    c.state.messages.remove(u, StockApi.codes(ids));
                }
                return null;
            }
        });
        api.add("dynamic", "read", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                List<Messages.Dynamic> list = new ArrayList<>();
                for (String id : StockApi.codes(c.need("dynamic_id"))) {
                    for (Messages.Dynamic d : c.state.messages.dynamics) if (String.valueOf(d.id).equals(id)) list.add(d);
                }
                c.state.messages.markRead(u, list);
                return null;
            }
        });
        api.add("letter", "get", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Messages m = c.state.messages;
                int isRead = c.integer("is_read", -1);
                boolean since = c.str("since_id") != null;
                int sinceId = c.integer("since_id", 0);
                int count = Math.max(1, c.integer("count", PAGE)), page = Math.max(1, c.integer("page", 1));
                List<Map<String, Object>> matching = new ArrayList<>();
                for (int i = m.letters.size() - 1; i >= 0; i--) {
                    Map<String, Object> l = m.letters.get(i);
                    String id = (String) l.get("id");
                    if (isRead != -1 && m.letterRead(u.id, id) != (isRead == 1)) continue;
                    if (since && Integer.parseInt(id) <= sinceId) continue;
                    matching.add(l);
                }
                int from = since ? 0 : Math.min(matching.size(), (page - 1) * count);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> l : matching.subList(from, Math.min(matching.size(), from + count))) {
                    list.add(Json.obj("id", l.get("id"), "title", l.get("title"), "content", l.get("content"),
                            "ctime", Messages.time((Long) l.get("time")), "is_read", m.letterRead(u.id, (String) l.get("id")) ? 1 : 0));
                    m.markLetterRead(u.id, (String) l.get("id"));
                }
                return Json.obj("list", list);
            }
        });
        api.addOpen("help", "get", new Api.Action() {
            public Object run(Call c) throws ApiError {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> q : c.state.messages.helpQuestions) {
                    list.add(Json.obj("id", Integer.parseInt(q.get("id")), "title", q.get("title"),
                            "detail_url", c.state.baseUrl + "/pages/help.html?id=" + q.get("id"),
                            "ctime", Messages.time(c.state.started + Long.parseLong(q.get("minutes")) * 60000L)));
                }
                return Json.obj("list", list, "islastpage", 1);
            }
        });
        api.add("help", "feedback", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Messages m = c.state.messages;
                String content = c.str("content");
                List<String> photos = new ArrayList<>();
                for (int i = 1; i <= 3; i++) if (c.str("photo" + i) != null) photos.add(c.str("photo" + i));
                if (content == null && photos.isEmpty()) throw new ApiError(Api.BAD_PARAM, "反馈的内容不能为空");
                int fid = c.integer("fid", 0);
                Messages.Feedback f = fid > 0 ? thread(c, u, fid) : m.feedback(u.id, content != null ? content : "图片反馈");
                if (content != null) m.entry(f, 1, content);
                for (String url : photos) m.entry(f, 1, "<img src=\"" + url + "\"/>");
                return Json.obj("fid", f.id);
            }
        });
        api.add("help", "feedbackList", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                int sinceId = c.integer("since_id", 0), maxId = c.integer("max_id", 0);
                List<Messages.Feedback> threads = c.state.messages.feedbacksOf(u.id);
                List<Object> matching = new ArrayList<>();
                for (int i = threads.size() - 1; i >= 0; i--) {
                    Messages.Feedback f = threads.get(i);
                    if (sinceId > 0 && f.id <= sinceId || maxId > 0 && f.id >= maxId) continue;
                    Messages.Entry last = f.entries.get(f.entries.size() - 1);
                    matching.add(Json.obj("id", f.id, "title", f.title, "ctime", Messages.time(last.time)));
                }
                return Json.obj("list", matching.subList(0, Math.min(PAGE, matching.size())), "islastpage", matching.size() > PAGE ? 0 : 1);
            }
        });
        api.add("help", "feedbackDel", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                c.state.messages.feedbacks.remove(thread(c, u, c.integer("fid", 0)));
                return null;
            }
        });
        api.add("help", "feedbackDetail", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                Messages.Feedback f = thread(c, u, c.integer("fid", 0));
                int sinceId = c.integer("since_id", 0), maxId = c.integer("max_id", 0);
                List<Object> matching = new ArrayList<>();
                for (int i = f.entries.size() - 1; i >= 0; i--) {
                    Messages.Entry e = f.entries.get(i);
                    if (sinceId > 0 && e.id <= sinceId || maxId > 0 && e.id >= maxId) continue;
                    matching.add(Json.obj("id", e.id, "type", e.type, "content", e.content, "ctime", Messages.time(e.time)));
                }
                return Json.obj("list", matching.subList(0, Math.min(PAGE, matching.size())), "islastpage", matching.size() > PAGE ? 0 : 1);
            }
        });
        api.addOpen("public", "checkVersion", new Api.Action() {
            public Object run(Call c) throws ApiError {
                return c.state.messages.version(c.str("ver") != null ? c.str("ver") : c.str("appver"));
            }
        });
    }

    /** The user's own feedback thread. */
    static Messages.Feedback thread(Call c, User u, int fid) throws ApiError {
        for (Messages.Feedback f : c.state.messages.feedbacks) if (f.id == fid && f.userId == u.id) return f;
        throw new ApiError(Api.BAD_PARAM, "反馈不存在");
    }
}
