// Part of stubs/server, the stand-in for the app's backend, push socket and upload host (see StubServer).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Api.ApiError;
import stubserver.Api.Call;
import stubserver.FinanceState.ShopOrder;

/**
 * c=shop, the coin mall of goods.tsv, and its pages: /pages/store.html lists the goods, each opening
 * its detail through the page's bridge (webViewObj.gotoProductDetail), /pages/product.html?id= shows
 * one. An order is confirmed by the SMS code sent to the user's phone (user.verifyPhone code_type 5)
 * and waits for its payment in coins, which the server never takes: it can be cancelled, and a
 * cancelled order deleted.
 */
final class ShopApi {
    private ShopApi() {
    }

    static final int ORDER_STATE = 30101, NOT_ENOUGH_COINS = 30102;

    static void register(Api api) {
        api.add("shop", "addOrder", new Api.Action() {
            public Object run(Call c) throws ApiError {
                FinanceState f = c.state.finance;
                User u = c.user();
                Map<String, String> g = f.goods(c.need("product_id"));
                if (g == null) throw new ApiError(Api.BAD_PARAM, "商品不存在");
                int num = c.integer("num", 1);
                if (num < 1) throw new ApiError(Api.BAD_PARAM, "数量不正确");
                boolean shipped = "0".equals(g.get("is_visual"));
                if (shipped && (c.str("user_name") == null || c.str("user_phone") == null || c.str("address") == null)) {
                    throw new ApiError(Api.BAD_PARAM, "请填写收货信息");
                }
                int price = num * (int) StockApi.num(g, "price");
                if (f.account(u.id).coins() < price) throw new ApiError(NOT_ENOUGH_COINS, "盈币不足");
                if (c.state.useSms(u.phone, c.str("p_code"), 5) == null) throw new ApiError(Api.SMS_CODE_WRONG, "验证码错误或已过期");
                ShopOrder o = f.order(u.id, g.get("id"), num);
                if (shipped) {
                    o.userName = c.str("user_name");
                    o.userPhone = c.str("user_phone");
                    o.province = c.str("province_id");
                    o.city = c.str("city_id");
                    o.zone = c.str("zone_id");
                    o.address = c.str("address");
                }
                return Json.obj("data", String.valueOf(o.id));
            }
        });
        api.add("shop", "getOrderList", new Api.Action() {
            public Object run(Call c) throws ApiError {
                User u = c.user();
                int maxId = c.integer("max_id", 0), count = Math.max(1, c.integer("count", 20));
                List<Object> list = new ArrayList<>();
                boolean last = true;
                List<ShopOrder> orders = c.state.finance.orders;
                for (int k = orders.size() - 1; k >= 0; k--) {
                    ShopOrder o = orders.get(k);
                    if (o.userId != u.id || o.deleted || maxId > 0 && o.id >= maxId) continue;
                    if (list.size() == count) {
                        last = false;
                        break;
                    }
                    list.add(order(c.state, o));
                }
                return Json.obj("islastpage", last ? 1 : 0, "list", list);
            }
        });
        api.add("shop", "getOrderDetail", new Api.Action() {
            public Object run(Call c) throws ApiError {
                return order(c.state, own(c));
            }
        });
        api.add("shop", "cancelOrder", new Api.Action() {
            public Object run(Call c) throws ApiError {
                ShopOrder o = own(c);
                if (o.payState != 20) throw new ApiError(ORDER_STATE, "该订单不能取消");
                o.payState = 10;
                return null;
            }
        });
        api.add("shop", "delOrder", new Api.Action() {
            public Object run(Call c) throws ApiError {
                ShopOrder o = own(c);
                if (o.payState != 10 && o.payState != 60) throw new ApiError(ORDER_STATE, "该订单不能删除");
                o.deleted = true;
                return null;
            }
        });
    }

    static ShopOrder own(Call c) throws ApiError {
        User u = c.user();
        String id = c.need("id");
        for (ShopOrder o : c.state.finance.orders) {
            if (String.valueOf(o.id).equals(id) && o.userId == u.id && !o.deleted) return o;
        }
        throw new ApiError(Api.BAD_PARAM, "订单不存在");
    }

    /** Goods as the app's ProductDetail. */
    static Map<String, Object> goods(State state, Map<String, String> g) {
        List<Object> img = new ArrayList<>();
        img.add(state.baseUrl + "/ad/" + g.get("image"));
        return Json.obj("id", g.get("id"), "title", g.get("title"), "price", g.get("price"),
                "is_visual", (int) StockApi.num(g, "is_visual"), "img", img);
    }

    /** An order as the app's OrderBean; the region fields hold the names the app sent. */
    static Map<String, Object> order(State state, ShopOrder o) {
        Map<String, String> g = state.finance.goods(o.goodsId);
        return Json.obj("id", String.valueOf(o.id), "show_id", String.format("SO%08d", o.id), "pay_state", o.payState,
                "ctime", o.ctime, "num", o.num, "price", String.valueOf(o.price), "product", goods(state, g),
                "logistics", "", "logistics_num", "", "user_name", o.userName, "user_phone", o.userPhone,
                "province_id", o.province, "city_id", o.city, "zone_id", o.zone, "address", o.address);
    }

    /** The store page and the product pages, built from goods.tsv; null for other pages. */
    static byte[] page(State state, String path, String query) {
        StringBuilder body = new StringBuilder();
        String title;
        if (path.equals("/pages/store.html")) {
            title = "盈币商城";
            for (Map<String, String> g : state.finance.goods()) {
                String json = Json.write(goods(state, g)).replace("\"", "&quot;");
                body.append("<p><a href=\"#\" onclick=\"webViewObj.gotoProductDetail(this.dataset.goods);return false;\" data-goods=\"")
                        .append(json).append("\">").append(g.get("title")).append("</a> ").append(g.get("price")).append(" 盈币</p>\n");
            }
        } else if (path.equals("/pages/product.html")) {
            Map<String, String> g = null;
            Map<String, String> q = new java.util.HashMap<>();
            Form.parse(query, q);
            if (q.get("id") != null) g = state.finance.goods(q.get("id"));
            if (g == null) return null;
            title = g.get("title");
            body.append("<p>").append(g.get("intro")).append("</p>\n<p>兑换价格：").append(g.get("price")).append(" 盈币</p>\n");
        } else {
            return null;
        }
        String html = "<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head><meta charset=\"utf-8\"><title>" + title
                + "</title></head>\n<body>\n<h3>" + title + "</h3>\n" + body + "</body>\n</html>\n";
        return html.getBytes(StandardCharsets.UTF_8);
    }
}
