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
 * Operations of one-yuan shopping: the index and lists (oneyuanindex, oneyuanopenlist,
 * oneyuanendlist), a term's details and buyers (oneyuandetail, oneyuanbuylist), the one-yuan cart
 * (oneyuancartlist, oneyuanaddcart, oneyuanupdatecarts, oneyuandelcart), ordering it from the
 * balance (oneyuanorder: one yuan a try, refused when the balance is short), my records
 * (oneyuanmybuylist), comments (oneyuancmtlist, oneyuanmycmtlist, oneyuansubmitcmt) and the
 * balance (mybalance). Terms come from stubs/api/seed_oneshop.json (table oneyuan_terms); carts
 * in oneyuan_carts, paid buys with their numbers in oneyuan_buys. A full term is drawn at once.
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
                // 一元一人次, 从余额支付: 余额不足则不下单
                JsonArray ids = ids(req.get("cartids"));
                JsonObject m = store.find("members", "id", req.get("userid"));
                if (ids.size() == 0 || m == null) {
                    return Reply.fail("501", "请选择商品");
                }
                JsonArray carts = new JsonArray();
                int due = 0;
                for (JsonElement id : ids) {
                    JsonObject c = store.find("oneyuan_carts", "id", id.getAsString());
                    JsonObject t = c == null ? null : store.find("oneyuan_terms", "term_id", str(c, "term_id"));
                    if (c == null || t == null || !str(c, "userid").equals(req.get("userid"))) {
                        continue;
                    }
                    if (!"1".equals(str(t, "status")) || num(c, "buy_count") > num(t, "total_count") - num(t, "buy_count")) {
                        return Reply.fail("503", str(t, "name") + " 剩余人次不足");
                    }
                    carts.add(c);
                    due += (int) num(c, "buy_count");
                }
                if (carts.size() == 0) {
                    return Reply.fail("502", "购物车商品不存在");
                }
                if (!"balance".equals(req.get("pay_way")) || num(m, "money") < due) {
                    return Reply.fail("504", "余额不足");
                }
                m.addProperty("money", num(m, "money") - due);
                JsonArray buyList = new JsonArray();
                int orderId = store.nextId("oneyuan_buys");
                for (JsonElement e : carts) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject t = store.find("oneyuan_terms", "term_id", str(c, "term_id"));
                    int count = (int) num(c, "buy_count");
                    int first = 10000001 + (int) num(t, "buy_count");
                    JsonObject buy = new JsonObject();
                    buy.addProperty("id", store.nextId("oneyuan_buys"));
                    buy.addProperty("order_id", orderId);
                    buy.addProperty("userid", req.get("userid"));
                    buy.addProperty("term_id", str(c, "term_id"));
                    buy.addProperty("buy_count", count);
                    buy.addProperty("first_no", first);
                    buy.addProperty("numbers", first + (count > 1 ? "-" + (first + count - 1) : ""));
                    buy.addProperty("paid", 1);
                    buy.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date()));
                    store.table("oneyuan_buys").add(buy);
                    t.addProperty("buy_count", (int) num(t, "buy_count") + count);
                    if (num(t, "buy_count") >= num(t, "total_count")) {
                        draw(store, t);
                    }
                    store.table("oneyuan_carts").remove(c);
                    JsonObject b = new JsonObject();
                    b.addProperty("prod_name", str(t, "name"));
                    b.addProperty("pro_pic", str(t, "image"));
                    b.addProperty("buy_count", count);
                    b.addProperty("status", 1);
                    buyList.add(b);
                }
                JsonObject msg = new JsonObject();
                msg.addProperty("order_id", orderId);
                msg.add("buy_list", buyList);
                return Reply.ok(msg);
            }
        });
        ApiServer.register("oneyuandetail", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject t = term(store, req.get("term_id"), req.get("id"));
                if (t == null) {
                    return Reply.fail("501", "商品不存在");
                }
                JsonObject b = new JsonObject();
                int total = (int) num(t, "total_count");
                int bought = (int) num(t, "buy_count");
                b.addProperty("id", str(t, "id"));
                b.addProperty("name", str(t, "name"));
                b.addProperty("small_image", str(t, "image"));
                b.addProperty("description", str(t, "name"));
                b.addProperty("cur_term_id", str(t, "term_id"));
                b.addProperty("cur_term_no", str(t, "term_no"));
                b.addProperty("term_id", str(t, "term_id"));
                b.addProperty("term_no", str(t, "term_no"));
                b.addProperty("total_count", total);
                b.addProperty("actual_count", bought);
                b.addProperty("max_buy", total - bought);
                b.addProperty("progress", String.valueOf(total == 0 ? 0 : bought * 100 / total));
                b.addProperty("left_time", "0");
                b.addProperty("status", "1".equals(str(t, "status")) ? 0 : 2);
                b.add("buy_list", buyers(store, str(t, "term_id")));
                JsonArray mine = new JsonArray();
                for (JsonElement e : store.where("oneyuan_buys", "userid", req.get("userid"))) {
                    JsonObject buy = e.getAsJsonObject();
                    if (str(buy, "term_id").equals(str(t, "term_id")) && num(buy, "paid") == 1) {
                        JsonObject my = new JsonObject();
                        my.addProperty("buy_count", (int) num(buy, "buy_count"));
                        my.addProperty("numbers", str(buy, "numbers"));
                        mine.add(my);
                    }
                }
                b.add("my_list", mine);
                return Reply.ok(b);
            }
        });
        ApiServer.register("oneyuanbuylist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                return Reply.ok(ApiStore.page(buyers(store, req.get("term_id")), 0, PAGE));
            }
        });
        ApiServer.register("oneyuanopenlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray list = new JsonArray();
                for (JsonElement e : terms(store)) {
                    if ("1".equals(str(e.getAsJsonObject(), "status"))) {
                        list.add(term(e.getAsJsonObject()));
                    }
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        ApiServer.register("oneyuanendlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray list = new JsonArray();
                for (JsonElement e : terms(store)) {
                    if (!"1".equals(str(e.getAsJsonObject(), "status"))) {
                        list.add(term(e.getAsJsonObject()));
                    }
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        ApiServer.register("oneyuanmybuylist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // type 0 全部, 1 进行中, 2 已揭晓; 只有已付款的参与才算记录
                int type = req.getInt("type", 0);
                terms(store);
                JsonArray list = new JsonArray();
                for (JsonElement e : store.where("oneyuan_buys", "userid", req.get("userid"))) {
                    JsonObject buy = e.getAsJsonObject();
                    JsonObject t = store.find("oneyuan_terms", "term_id", str(buy, "term_id"));
                    boolean open = t != null && "1".equals(str(t, "status"));
                    if (t == null || num(buy, "paid") != 1 || type == 1 && !open || type == 2 && open) {
                        continue;
                    }
                    JsonObject r = new JsonObject();
                    r.addProperty("term_id", (int) num(t, "term_id"));
                    r.addProperty("term_no", (int) num(t, "term_no"));
                    r.addProperty("prod_id", (int) num(t, "id"));
                    r.addProperty("prod_name", str(t, "name"));
                    r.addProperty("prod_picture", str(t, "image"));
                    r.addProperty("total_count", (int) num(t, "total_count"));
                    r.addProperty("actual_count", (int) num(t, "buy_count"));
                    r.addProperty("buy_count", (int) num(buy, "buy_count"));
                    r.addProperty("status", open ? 1 : 2);
                    r.addProperty("is_selected", str(t, "userid").equals(req.get("userid")) ? 1 : 0);
                    list.add(r);
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        ApiServer.register("oneyuansubmitcmt", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                terms(store);
                JsonObject t = store.find("oneyuan_terms", "term_id", req.get("termid"));
                if (req.get("content").trim().isEmpty()) {
                    return Reply.fail("501", "请输入晒单内容");
                }
                if (t == null || !str(t, "userid").equals(req.get("userid"))) {
                    return Reply.fail("502", "只有中奖者才能晒单");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(store.nextId("oneyuan_comments")));
                c.addProperty("userid", req.get("userid"));
                c.addProperty("prod_id", str(t, "id"));
                c.addProperty("term_id", str(t, "term_id"));
                c.addProperty("term_no", str(t, "term_no"));
                c.addProperty("prod_name", str(t, "name"));
                c.addProperty("content", req.get("content"));
                c.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date()));
                c.add("pictures", new JsonArray());
                c.add("thb_pictures", new JsonArray());
                store.table("oneyuan_comments").add(c);
                return Reply.ok(str(c, "id"));
            }
        });
        ApiServer.register("oneyuancmtlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                String prod = req.has("prodid") ? req.get("prodid") : req.get("prod_id");
                JsonArray list = new JsonArray();
                for (JsonElement e : store.table("oneyuan_comments")) {
                    if (prod.isEmpty() || str(e.getAsJsonObject(), "prod_id").equals(prod)) {
                        list.add(comment(store, e.getAsJsonObject()));
                    }
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        ApiServer.register("oneyuanmycmtlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.where("oneyuan_comments", "userid", req.get("userid"))) {
                    list.add(comment(store, e.getAsJsonObject()));
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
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

    /** A full term ends: the lucky number is fixed by the term (total and number), its holder wins. */
    static void draw(ApiStore store, JsonObject t) {
        int total = (int) num(t, "total_count");
        int lucky = 10000001 + (int) ((num(t, "term_id") * 7 + num(t, "term_no")) % total);
        for (JsonElement e : store.where("oneyuan_buys", "term_id", str(t, "term_id"))) {
            JsonObject buy = e.getAsJsonObject();
            if (num(buy, "paid") == 1 && lucky >= num(buy, "first_no") && lucky < num(buy, "first_no") + num(buy, "buy_count")) {
                JsonObject m = store.find("members", "id", str(buy, "userid"));
                t.addProperty("userid", str(buy, "userid"));
                t.addProperty("nickname", m != null ? str(m, "nickname") : "");
            }
        }
        t.addProperty("status", "2");
        t.addProperty("selected_no", String.valueOf(lucky));
        t.addProperty("end_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date()));
    }

    private static JsonObject term(ApiStore store, String termId, String prodId) {
        terms(store);
        JsonObject t = store.find("oneyuan_terms", "term_id", termId);
        return t != null ? t : store.find("oneyuan_terms", "id", prodId);
    }

    /** Paid buys of a term, newest first, in the OneShoppingBuyerBean shape. */
    private static JsonArray buyers(ApiStore store, String termId) {
        JsonArray out = new JsonArray();
        JsonArray buys = store.where("oneyuan_buys", "term_id", termId);
        for (int i = buys.size() - 1; i >= 0; i--) {
            JsonObject buy = buys.get(i).getAsJsonObject();
            if (num(buy, "paid") != 1) {
                continue;
            }
            JsonObject m = store.find("members", "id", str(buy, "userid"));
            JsonObject b = new JsonObject();
            b.addProperty("id", str(buy, "id"));
            b.addProperty("userid", str(buy, "userid"));
            b.addProperty("nickname", m != null ? str(m, "nickname") : "");
            b.addProperty("headimage", m != null ? str(m, "headimage") : "");
            b.addProperty("buy_count", str(buy, "buy_count"));
            b.addProperty("creation_time", str(buy, "time"));
            out.add(b);
        }
        return out;
    }

    private static JsonObject comment(ApiStore store, JsonObject c) {
        JsonObject b = ApiStore.copy(c);
        JsonObject m = store.find("members", "id", str(c, "userid"));
        b.addProperty("nickname", m != null ? str(m, "nickname") : "");
        b.addProperty("headimage", m != null ? str(m, "headimage") : "");
        return b;
    }

    /** A term in the OneShoppingOpenBean / OneShoppingEndBean shape. */
    private static JsonObject term(JsonObject t) {
        JsonObject b = ApiStore.copy(t);
        b.addProperty("middle_image", str(t, "image"));
        b.addProperty("actual_count", (int) num(t, "buy_count"));
        return b;
    }
}
