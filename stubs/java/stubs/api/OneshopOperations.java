package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import stubs.api.ApiServer.Reply;
import stubs.api.ApiServer.Request;

import static stubs.api.OrdersOperations.ids;
import static stubs.api.OrdersOperations.num;
import static stubs.api.OrdersOperations.str;

/**
 * Operations of one-yuan shopping: the index (oneyuanindex), the one-yuan cart (oneyuancartlist,
 * oneyuanaddcart, oneyuanupdatecarts, oneyuandelcart), ordering it (oneyuanorder) and the
 * balance it is paid from (mybalance). Terms come from stubs/api/seed_oneshop.json (table
 * oneyuan_terms); carts in oneyuan_carts, buys in oneyuan_buys. A term's buy_count grows only
 * once an order is paid: orders paid by a payment stand-in stay unpaid.
 */
final class OneshopOperations {
    private static final int PAGE = 10;

    private OneshopOperations() {
    }

    static void register() {
        ApiServer.register("oneyuanindex", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray open = new JsonArray();
                JsonArray end = new JsonArray();
                for (JsonElement e : terms(store)) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject b = term(t);
                    ("1".equals(str(t, "status")) ? open : end).add(b);
                }
                JsonObject msg = new JsonObject();
                msg.add("adlist", req.getInt("page", 0) == 0 ? store.table("oneyuan_ads") : new JsonArray());
                msg.add("openlist", ApiStore.page(open, req.getInt("page", 0), PAGE));
                msg.add("endlist", req.getInt("open_only", 0) == 1 ? new JsonArray() : end);
                return Reply.ok(msg);
            }
        });
        ApiServer.register("oneyuancartlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                terms(store);
                JsonArray list = new JsonArray();
                for (JsonElement e : store.where("oneyuan_carts", "userid", req.get("userid"))) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject t = store.find("oneyuan_terms", "term_id", str(c, "term_id"));
                    if (t == null) {
                        continue;
                    }
                    JsonObject b = new JsonObject();
                    int total = (int) num(t, "total_count");
                    int bought = (int) num(t, "buy_count");
                    b.addProperty("cartid", (int) num(c, "id"));
                    b.addProperty("term_id", (int) num(t, "term_id"));
                    b.addProperty("prod_id", (int) num(t, "id"));
                    b.addProperty("prod_name", str(t, "name"));
                    b.addProperty("prod_picture", str(t, "image"));
                    b.addProperty("term_no", (int) num(t, "term_no"));
                    b.addProperty("total_count", total);
                    b.addProperty("buy_count", bought);
                    b.addProperty("left_count", total - bought);
                    b.addProperty("max_count", total - bought);
                    b.addProperty("planned_count", (int) num(c, "buy_count"));
                    b.addProperty("myCount", (int) num(c, "buy_count"));
                    list.add(b);
                }
                return Reply.ok(list);
            }
        });
        ApiServer.register("oneyuanaddcart", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                terms(store);
                JsonObject t = store.find("oneyuan_terms", "term_id", req.get("term_id"));
                int count = req.getInt("buy_count", 0);
                if (!req.has("userid")) {
                    return Reply.fail("501", "请先登录");
                }
                if (t == null || !"1".equals(str(t, "status"))) {
                    return Reply.fail("502", "本期已结束");
                }
                if (count <= 0) {
                    return Reply.fail("503", "请输入参与人次");
                }
                JsonObject cart = null;
                for (JsonElement e : store.where("oneyuan_carts", "userid", req.get("userid"))) {
                    if (str(e.getAsJsonObject(), "term_id").equals(req.get("term_id"))) {
                        cart = e.getAsJsonObject();
                    }
                }
                int left = (int) (num(t, "total_count") - num(t, "buy_count"));
                int mine = cart == null ? count : (int) num(cart, "buy_count") + count;
                if (mine > left) {
                    return Reply.fail("504", "剩余人次不足");
                }
                if (cart == null) {
                    cart = new JsonObject();
                    cart.addProperty("id", store.nextId("oneyuan_carts"));
                    cart.addProperty("userid", req.get("userid"));
                    cart.addProperty("term_id", req.get("term_id"));
                    store.table("oneyuan_carts").add(cart);
                }
                cart.addProperty("buy_count", mine);
                return Reply.ok(String.valueOf(store.where("oneyuan_carts", "userid", req.get("userid")).size()));
            }
        });
        ApiServer.register("oneyuanupdatecarts", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                String carts = req.get("carts").isEmpty() ? req.get("cartids") : req.get("carts");
                if (!carts.trim().startsWith("[")) {
                    return Reply.fail("501", "参数错误");
                }
                for (JsonElement e : JsonParser.parseString(carts).getAsJsonArray()) {
                    JsonObject u = e.getAsJsonObject();
                    JsonObject c = store.find("oneyuan_carts", "id", str(u, "cart_id"));
                    if (c != null && num(u, "buy_count") > 0) {
                        c.addProperty("buy_count", (int) num(u, "buy_count"));
                    }
                }
                return Reply.ok("1");
            }
        });
        ApiServer.register("oneyuandelcart", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray ids = ids(req.get("cartids"));
                JsonArray carts = store.table("oneyuan_carts");
                int n = 0;
                for (int i = carts.size() - 1; i >= 0; i--) {
                    JsonObject c = carts.get(i).getAsJsonObject();
                    if (str(c, "userid").equals(req.get("userid")) && (ids.size() == 0 || ids.contains(new com.google.gson.JsonPrimitive(str(c, "id"))))) {
                        carts.remove(i);
                        n++;
                    }
                }
                return Reply.ok(String.valueOf(n));
            }
        });
        ApiServer.register("oneyuanorder", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray ids = ids(req.get("cartids"));
                if (ids.size() == 0) {
                    return Reply.fail("501", "请选择商品");
                }
                JsonArray buyList = new JsonArray();
                int orderId = store.nextId("oneyuan_buys");
                for (JsonElement id : ids) {
                    JsonObject c = store.find("oneyuan_carts", "id", id.getAsString());
                    if (c == null || !str(c, "userid").equals(req.get("userid"))) {
                        continue;
                    }
                    JsonObject t = store.find("oneyuan_terms", "term_id", str(c, "term_id"));
                    JsonObject buy = new JsonObject();
                    buy.addProperty("id", store.nextId("oneyuan_buys"));
                    buy.addProperty("order_id", orderId);
                    buy.addProperty("userid", req.get("userid"));
                    buy.addProperty("term_id", str(c, "term_id"));
                    buy.addProperty("buy_count", (int) num(c, "buy_count"));
                    buy.addProperty("pay_way", req.get("pay_way"));
                    buy.addProperty("paid", 0);
                    store.table("oneyuan_buys").add(buy);
                    JsonObject b = new JsonObject();
                    b.addProperty("prod_name", t != null ? str(t, "name") : "");
                    b.addProperty("pro_pic", t != null ? str(t, "image") : "");
                    b.addProperty("buy_count", (int) num(c, "buy_count"));
                    b.addProperty("status", 0);
                    buyList.add(b);
                }
                if (buyList.size() == 0) {
                    return Reply.fail("502", "购物车商品不存在");
                }
                JsonObject msg = new JsonObject();
                msg.addProperty("order_id", orderId);
                msg.add("buy_list", buyList);
                return Reply.ok(msg);
            }
        });
        ApiServer.register("mybalance", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject m = store.find("members", "id", req.get("userid"));
                if (m == null) {
                    return Reply.fail("501", "用户不存在");
                }
                JsonObject msg = new JsonObject();
                msg.addProperty("balance", num(m, "money"));
                msg.addProperty("points", (int) num(m, "score"));
                return Reply.ok(msg);
            }
        });
    }

    /** The terms table, loaded from seed_oneshop.json the first time. */
    static JsonArray terms(ApiStore store) {
        if (store.table("oneyuan_terms").size() == 0) {
            try (InputStream in = OneshopOperations.class.getClassLoader().getResourceAsStream("stubs/api/seed_oneshop.json")) {
                if (in != null) {
                    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", store.base);
                    JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
                    store.table("oneyuan_terms").addAll(seed.getAsJsonArray("oneyuan_terms"));
                    store.table("oneyuan_ads").addAll(seed.getAsJsonArray("oneyuan_ads"));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return store.table("oneyuan_terms");
    }

    /** A term in the OneShoppingOpenBean / OneShoppingEndBean shape. */
    private static JsonObject term(JsonObject t) {
        JsonObject b = ApiStore.copy(t);
        b.addProperty("middle_image", str(t, "image"));
        b.addProperty("actual_count", (int) num(t, "buy_count"));
        return b;
    }
}
