// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.util.ArrayList;
import java.util.List;

import stubserver.Api.ApiError;
import stubserver.Api.Call;

/** c=qiniu (upload tokens for the stub's upload endpoint) and c=dynamic (message switches). */
final class MiscApi {
    private MiscApi() {
    }

    /** Message categories (AppConfig.Category types) with switches: notice, news, post, income, alert, comment, simulate, finance. */
    static final int[] MESSAGE_TYPES = {2, 3, 4, 5, 6, 7, 8, 9};

    static void register(Api api) {
        api.addOpen("qiniu", "uploadToken", new Api.Action() {
            public Object run(Call c) throws ApiError {
                return Json.obj("token", c.state.issueUploadToken());
            }
        });
        api.add("dynamic", "getConfV2", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                List<Object> list = new ArrayList<>();
                for (int type : MESSAGE_TYPES) {
                    int[] s = switches(u, type);
                    list.add(Json.obj("type", type, "recv", s[0], "push", s[1], "new", s[2]));
                }
                return Json.obj("list", list);
            }
        });
        api.add("dynamic", "setConfV2", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                int[] s = switches(u, c.integer("type", 0));
                s[0] = c.integer("recv", s[0]);
                s[1] = c.integer("push", s[1]);
                s[2] = c.integer("new", s[2]);
                return null;
            }
        });
    }

    /** The user's switches for a category; all on until changed. */
    static int[] switches(User u, int type) {
        int[] s = u.messageSwitches.get(type);
        if (s == null) u.messageSwitches.put(type, s = new int[]{1, 1, 1});
        return s;
    }
}
