package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.api.ApiServer.Reply;
import stubs.api.ApiServer.Request;

import static stubs.api.OrdersOperations.ids;
import static stubs.api.OrdersOperations.num;
import static stubs.api.OrdersOperations.str;

/**
 * Operations of one-yuan shopping. A term (table oneyuan_terms, seeded from
 * stubs/api/seed_oneshop.json) is one draw of a product (its "id"): status 0 on sale, 1 full and
 * counting down to its draw (planned_end_time, DRAW_MILLIS after it filled), 2 drawn. When a term
 * fills, the product's next term opens; when its countdown has passed, the next request draws it:
 * the lucky number follows from the term (term_id, term_no, total) and its holder wins.
 * <p>
 * The index, lists and results (oneyuanindex, oneyuanopenlist, oneyuanendlist, oneyuanendlistrs,
 * oneyuanendrs), a term's details, buyers and earlier winners (oneyuandetail, oneyuanbuylist,
 * oneyuantermlist), the cart (oneyuancartlist, oneyuanaddcart, oneyuanupdatecarts, oneyuandelcart),
 * ordering it from the balance (oneyuanorder: one yuan a try, refused when the balance is short;
 * a line beyond the tries left buys what is left, one on a term no longer on sale fails (status 2);
 * table oneyuan_buys holds each buy with its numbers), my records, numbers and wins
 * (oneyuanmybuylist, oneyuanmybuydetail, oneyuanmygetlist), winners' comments (oneyuancmtlist,
 * oneyuanmycmtlist, oneyuansubmitcmt; a comment with pictures shows once its pictures are uploaded
 * and bbsforumpublish type 5 names it: publishImages) and the balance (mybalance).
 */
final class OneshopOperations {
    private static final int PAGE = 10;
    /** Buyers come 30 a page (the detail screen takes fewer as the last page). */
    private static final int BUYER_PAGE = 30;
    /** Time from a term filling to its draw. */
    static final long DRAW_MILLIS = 8000;
    private static final int FIRST_NO = 10000001;

    private OneshopOperations() {
    }

    static void register() {
        ApiServer.register("oneyuanindex", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                List<JsonObject> open = new ArrayList<JsonObject>();
                for (JsonObject t : terms(store)) {
                    if (status(t) == 0) {
                        open.add(t);
                    }
                }
                sort(open, req.getInt("order_type", 1));
                JsonArray openList = new JsonArray();
                for (JsonObject t : open) {
                    openList.add(openBean(t));
                }
                int page = req.getInt("page", 0);
                JsonObject msg = new JsonObject();
                msg.add("adlist", page == 0 ? store.table("oneyuan_ads").deepCopy() : new JsonArray());
                msg.add("openlist", ApiStore.page(openList, page, PAGE));
                // 首页只带最新揭晓的三个
                msg.add("endlist", req.getInt("open_only", 0) == 1 ? new JsonArray() : ApiStore.page(endList(store), 0, 3));
                return Reply.ok(msg);
            }
        });
        ApiServer.register("oneyuanopenlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                List<JsonObject> open = new ArrayList<JsonObject>();
                for (JsonObject t : terms(store)) {
                    if (status(t) == 0) {
                        open.add(t);
                    }
                }
                sort(open, req.getInt("order_type", 1));
                JsonArray list = new JsonArray();
                for (JsonObject t : open) {
                    list.add(openBean(t));
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        ApiServer.register("oneyuanendlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                return Reply.ok(ApiStore.page(endList(store), req.getInt("page", 0), PAGE));
            }
        });
        ApiServer.register("oneyuanendlistrs", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 倒计时结束后取揭晓结果: 已揭晓的各期(含所问的这一期)
                JsonArray list = new JsonArray();
                for (JsonElement e : endList(store)) {
                    if ("2".equals(str(e.getAsJsonObject(), "status"))) {
                        list.add(e);
                    }
                }
                return Reply.ok(list);
            }
        });
        ApiServer.register("oneyuanendrs", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                terms(store);
                JsonObject t = store.find("oneyuan_terms", "term_id", req.get("term_id"));
                if (t == null) {
                    return Reply.fail("501", "商品不存在");
                }
                if (status(t) != 2) {
                    return Reply.fail("502", "正在揭晓");
                }
                JsonObject w = winner(store, t);
                JsonObject b = new JsonObject();
                b.addProperty("userid", str(t, "userid"));
                b.addProperty("nickname", str(w, "nickname"));
                b.addProperty("headimage", str(w, "headimage"));
                b.addProperty("buy_count", String.valueOf(count(store, t, str(t, "userid"))));
                b.addProperty("selected_no", str(t, "selected_no"));
                b.addProperty("end_time", str(t, "end_time"));
                return Reply.ok(b);
            }
        });
        ApiServer.register("oneyuandetail", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject t = term(store, req.get("id"), req.get("term_id"));
                if (t == null) {
                    return Reply.fail("501", "商品不存在");
                }
                JsonObject cur = term(store, str(t, "id"), "0");
                int total = (int) num(t, "total_count");
                int sold = (int) num(t, "actual_count");
                JsonObject b = new JsonObject();
                b.addProperty("id", str(t, "id"));
                b.addProperty("name", str(t, "name"));
                b.addProperty("cur_term_id", str(cur, "term_id"));
                b.addProperty("cur_term_no", str(cur, "term_no"));
                b.addProperty("term_id", str(t, "term_id"));
                b.addProperty("term_no", str(t, "term_no"));
                b.addProperty("progress", String.valueOf(total == 0 ? 0 : sold * 100 / total));
                b.addProperty("small_image", str(t, "image"));
                JsonArray images = new JsonArray();
                images.add(str(t, "image"));
                b.add("image", images);
                b.addProperty("description", str(t, "description"));
                b.addProperty("left_time", String.valueOf(leftSeconds(t)));
                b.addProperty("total_count", total);
                b.addProperty("actual_count", sold);
                b.addProperty("prod_count", 0);
                b.addProperty("max_buy", (int) num(t, "max_buy"));
                b.addProperty("productid", "0");
                b.addProperty("shopid", "0");
                b.addProperty("status", status(t));
                b.add("image_desc", new JsonArray());
                b.add("buy_list", new JsonArray());
                JsonArray mine = new JsonArray();
                for (JsonObject buy : buys(store, str(t, "term_id"), req.get("userid"))) {
                    for (int i = 0; i < num(buy, "buy_count"); i++) {
                        JsonObject no = new JsonObject();
                        no.addProperty("buy_no", String.valueOf((int) num(buy, "first_no") + i));
                        mine.add(no);
                    }
                }
                b.add("my_list", mine);
                if (status(t) == 2) {
                    JsonObject w = winner(store, t);
                    JsonObject s = new JsonObject();
                    s.addProperty("userid", str(t, "userid"));
                    s.addProperty("nickname", str(w, "nickname"));
                    s.addProperty("headimage", str(w, "headimage"));
                    s.addProperty("level_pic", str(w, "level_pic"));
                    s.addProperty("medal_pic", str(w, "medal_pic"));
                    s.addProperty("buy_count", String.valueOf(count(store, t, str(t, "userid"))));
                    s.addProperty("open_number", str(t, "selected_no"));
                    s.addProperty("end_time", str(t, "end_time"));
                    b.add("selcted", s);
                }
                return Reply.ok(b);
            }
        });
        ApiServer.register("oneyuanbuylist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 参与记录: 最新的在前; pre_id 为上一页最后一条的 id ("0" 为第一页)
                terms(store);
                int pre = req.getInt("pre_id", 0);
                JsonArray out = new JsonArray();
                List<JsonObject> list = buys(store, req.get("term_id"), null);
                for (int i = list.size() - 1; i >= 0 && out.size() < BUYER_PAGE; i--) {
                    JsonObject buy = list.get(i);
                    if (pre > 0 && num(buy, "id") >= pre) {
                        continue;
                    }
                    JsonObject m = member(store, str(buy, "userid"));
                    JsonObject b = new JsonObject();
                    b.addProperty("id", str(buy, "id"));
                    b.addProperty("userid", str(buy, "userid"));
                    b.addProperty("nickname", str(m, "nickname"));
                    b.addProperty("headimage", str(m, "headimage"));
                    b.addProperty("buy_count", str(buy, "buy_count"));
                    b.addProperty("creation_time", str(buy, "time"));
                    b.addProperty("level_pic", str(m, "level_pic"));
                    b.addProperty("medal_pic", str(m, "medal_pic"));
                    out.add(b);
                }
                return Reply.ok(out);
            }
        });
        ApiServer.register("oneyuantermlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 往期中奖: 该商品已揭晓的各期, 新的在前; pre_term_id 为上一页最后一期 ("0" 为第一页)
                int pre = req.getInt("pre_term_id", 0);
                List<JsonObject> ended = new ArrayList<JsonObject>();
                for (JsonObject t : terms(store)) {
                    if (str(t, "id").equals(req.get("prod_id")) && status(t) == 2 && (pre <= 0 || num(t, "term_id") < pre)) {
                        ended.add(t);
                    }
                }
                ended.sort((a, b) -> Double.compare(num(b, "term_id"), num(a, "term_id")));
                JsonArray out = new JsonArray();
                for (JsonObject t : ended) {
                    if (out.size() == PAGE) {
                        break;
                    }
                    JsonObject w = winner(store, t);
                    JsonObject b = new JsonObject();
                    b.addProperty("term_id", str(t, "term_id"));
                    b.addProperty("term_no", str(t, "term_no"));
                    b.addProperty("userid", str(t, "userid"));
                    b.addProperty("nickname", str(w, "nickname"));
                    b.addProperty("headimage", str(w, "headimage"));
                    b.addProperty("level_pic", str(w, "level_pic"));
                    b.addProperty("medal_pic", str(w, "medal_pic"));
                    b.addProperty("buy_count", String.valueOf(count(store, t, str(t, "userid"))));
                    b.addProperty("open_number", str(t, "selected_no"));
                    b.addProperty("end_time", str(t, "end_time"));
                    out.add(b);
                }
                return Reply.ok(out);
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
                    int total = (int) num(t, "total_count");
                    int left = status(t) == 0 ? total - (int) num(t, "actual_count") : 0;
                    JsonObject b = new JsonObject();
                    b.addProperty("cartid", (int) num(c, "id"));
                    b.addProperty("term_id", (int) num(t, "term_id"));
                    b.addProperty("prod_id", (int) num(t, "id"));
                    b.addProperty("prod_name", str(t, "name"));
                    b.addProperty("prod_picture", str(t, "image"));
                    b.addProperty("term_no", (int) num(t, "term_no"));
                    b.addProperty("total_count", total);
                    b.addProperty("left_count", left);
                    b.addProperty("max_count", left);
                    // 计划的人次超出剩余人次时按剩余人次计 (app 提示"已自动为您调整")
                    b.addProperty("planned_count", (int) num(c, "buy_count"));
                    b.addProperty("buy_count", Math.min(left, (int) num(c, "buy_count")));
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
                if (t == null || status(t) != 0) {
                    return Reply.fail("502", "本期已结束");
                }
                if (count <= 0) {
                    return Reply.fail("503", "请输入参与人次");
                }
                JsonObject cart = cart(store, req.get("userid"), req.get("term_id"));
                int mine = cart == null ? count : (int) num(cart, "buy_count") + count;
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
                String carts = req.get("carts");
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
                    if (str(c, "userid").equals(req.get("userid")) && (ids.size() == 0 || ids.contains(new JsonPrimitive(str(c, "id"))))) {
                        carts.remove(i);
                        n++;
                    }
                }
                return Reply.ok(String.valueOf(n));
            }
        });
        ApiServer.register("oneyuanorder", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 一元一人次, 从余额支付: 余额不足则不下单; 已结束的期不买 (status 2), 留在购物车
                terms(store);
                JsonArray ids = ids(req.get("cartids"));
                JsonObject m = store.find("members", "id", req.get("userid"));
                if (ids.size() == 0 || m == null) {
                    return Reply.fail("501", "请选择商品");
                }
                List<JsonObject> carts = new ArrayList<JsonObject>();
                for (JsonElement id : ids) {
                    JsonObject c = store.find("oneyuan_carts", "id", id.getAsString());
                    if (c != null && str(c, "userid").equals(req.get("userid"))
                            && store.find("oneyuan_terms", "term_id", str(c, "term_id")) != null) {
                        carts.add(c);
                    }
                }
                if (carts.isEmpty()) {
                    return Reply.fail("502", "购物车商品不存在");
                }
                if (!"balance".equals(req.get("pay_way"))) {
                    return Reply.fail("503", "请选择支付方式");
                }
                int due = 0;
                for (JsonObject c : carts) {
                    due += Math.min(room(store, c), (int) num(c, "buy_count"));
                }
                if (num(m, "money") < due) {
                    return Reply.fail("504", "余额不足");
                }
                m.addProperty("money", num(m, "money") - due);
                int orderId = (int) nextOf(store.table("oneyuan_buys"), "order_id");
                JsonArray buyList = new JsonArray();
                for (JsonObject c : carts) {
                    JsonObject t = store.find("oneyuan_terms", "term_id", str(c, "term_id"));
                    // 超出剩余人次的按剩余人次买
                    int count = Math.min(room(store, c), (int) num(c, "buy_count"));
                    JsonObject b = new JsonObject();
                    b.addProperty("prod_name", str(t, "name"));
                    b.addProperty("pro_pic", str(t, "image"));
                    b.addProperty("buy_count", count);
                    if (count <= 0) {
                        b.addProperty("status", 2);
                        buyList.add(b);
                        continue;
                    }
                    JsonObject buy = new JsonObject();
                    buy.addProperty("id", store.nextId("oneyuan_buys"));
                    buy.addProperty("order_id", orderId);
                    buy.addProperty("userid", req.get("userid"));
                    buy.addProperty("term_id", str(t, "term_id"));
                    buy.addProperty("buy_count", count);
                    buy.addProperty("first_no", FIRST_NO + (int) num(t, "actual_count"));
                    buy.addProperty("time", now());
                    store.table("oneyuan_buys").add(buy);
                    t.addProperty("actual_count", (int) num(t, "actual_count") + count);
                    if (num(t, "actual_count") >= num(t, "total_count")) {
                        full(store, t);
                    }
                    store.table("oneyuan_carts").remove(c);
                    b.addProperty("status", 1);
                    buyList.add(b);
                }
                JsonObject msg = new JsonObject();
                msg.addProperty("order_id", orderId);
                msg.add("buy_list", buyList);
                return Reply.ok(msg);
            }
        });
        ApiServer.register("oneyuanmybuylist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // type 0 全部, 1 进行中(含揭晓中), 2 已揭晓; 每期一条, 新的在前
                int type = req.getInt("type", 0);
                String user = req.get("userid");
                List<String> seen = new ArrayList<String>();
                JsonArray list = new JsonArray();
                terms(store);
                JsonArray all = store.where("oneyuan_buys", "userid", user);
                for (int i = all.size() - 1; i >= 0; i--) {
                    String termId = str(all.get(i).getAsJsonObject(), "term_id");
                    JsonObject t = store.find("oneyuan_terms", "term_id", termId);
                    if (t == null || seen.contains(termId) || type == 1 && status(t) == 2 || type == 2 && status(t) != 2) {
                        continue;
                    }
                    seen.add(termId);
                    int total = (int) num(t, "total_count");
                    JsonObject r = new JsonObject();
                    r.addProperty("term_id", (int) num(t, "term_id"));
                    r.addProperty("term_no", (int) num(t, "term_no"));
                    r.addProperty("prod_id", (int) num(t, "id"));
                    r.addProperty("prod_name", str(t, "name"));
                    r.addProperty("prod_picture", str(t, "image"));
                    r.addProperty("total_count", total);
                    r.addProperty("actual_count", (int) num(t, "actual_count"));
                    r.addProperty("progress", total == 0 ? 0 : (int) num(t, "actual_count") * 100 / total);
                    r.addProperty("buy_count", count(store, t, user));
                    r.addProperty("status", status(t));
                    r.addProperty("is_selected", status(t) == 2 && str(t, "userid").equals(user) ? 1 : 0);
                    if (status(t) == 2) {
                        JsonObject w = winner(store, t);
                        JsonObject s = new JsonObject();
                        s.addProperty("userid", str(t, "userid"));
                        s.addProperty("headimage", str(w, "headimage"));
                        s.addProperty("nickname", str(w, "nickname"));
                        s.addProperty("buy_count", String.valueOf(count(store, t, str(t, "userid"))));
                        s.addProperty("open_number", str(t, "selected_no"));
                        s.addProperty("end_time", str(t, "end_time"));
                        r.add("selcted", s);
                    } else {
                        r.add("selcted", new JsonArray());
                    }
                    list.add(r);
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        ApiServer.register("oneyuanmybuydetail", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 我在这一期的夺宝号码
                terms(store);
                JsonArray out = new JsonArray();
                for (JsonObject buy : buys(store, req.get("term_id"), req.get("userid"))) {
                    for (int i = 0; i < num(buy, "buy_count"); i++) {
                        JsonObject no = new JsonObject();
                        no.addProperty("buy_no", (int) num(buy, "first_no") + i);
                        out.add(no);
                    }
                }
                return Reply.ok(out);
            }
        });
        ApiServer.register("oneyuanmygetlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 我的中奖: 我是中奖者的已揭晓各期, 新的在前
                String user = req.get("userid");
                List<JsonObject> won = new ArrayList<JsonObject>();
                for (JsonObject t : terms(store)) {
                    if (status(t) == 2 && !user.isEmpty() && str(t, "userid").equals(user)) {
                        won.add(t);
                    }
                }
                won.sort((a, b) -> Double.compare(num(b, "planned_end_time"), num(a, "planned_end_time")));
                JsonArray list = new JsonArray();
                for (JsonObject t : won) {
                    JsonObject b = new JsonObject();
                    b.addProperty("prod_id", str(t, "id"));
                    b.addProperty("prod_name", str(t, "name"));
                    b.addProperty("prod_picture", str(t, "image"));
                    b.addProperty("term_id", str(t, "term_id"));
                    b.addProperty("term_no", str(t, "term_no"));
                    b.addProperty("total_count", str(t, "total_count"));
                    b.addProperty("buy_count", String.valueOf(count(store, t, user)));
                    b.addProperty("selected_no", str(t, "selected_no"));
                    b.addProperty("end_time", str(t, "end_time"));
                    // 领奖验证码: 由期和中奖号码定
                    b.addProperty("verify_code", String.format(Locale.US, "%06d", (long) (num(t, "term_id") * 7919 + num(t, "selected_no")) % 1000000));
                    b.addProperty("is_received", (int) num(t, "is_received"));
                    b.addProperty("is_cmt", comment(store, user, str(t, "term_id")) != null ? 1 : 0);
                    list.add(b);
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        ApiServer.register("oneyuansubmitcmt", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                terms(store);
                JsonObject t = store.find("oneyuan_terms", "term_id", req.get("termid"));
                String content = decode(req.get("content")).trim();
                if (content.isEmpty()) {
                    return Reply.fail("501", "请输入晒单内容");
                }
                if (t == null || status(t) != 2 || !str(t, "userid").equals(req.get("userid"))) {
                    return Reply.fail("502", "只有中奖者才能晒单");
                }
                if (comment(store, req.get("userid"), str(t, "term_id")) != null) {
                    return Reply.fail("503", "本期已晒单");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(store.nextId("oneyuan_comments")));
                c.addProperty("userid", req.get("userid"));
                c.addProperty("term_id", str(t, "term_id"));
                c.addProperty("content", content);
                c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                // 带图的晒单在图片传完 (bbsforumpublish type 5) 后才显示
                addPictures(c, req.get("images"));
                c.addProperty("published", c.getAsJsonArray("pictures").size() == 0 ? 1 : 0);
                store.table("oneyuan_comments").add(c);
                JsonObject msg = new JsonObject();
                msg.addProperty("id", str(c, "id"));
                msg.addProperty("add_jifen", 0);
                msg.addProperty("add_empiric", 0);
                return Reply.ok(msg);
            }
        });
        ApiServer.register("oneyuancmtlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                String prod = req.get("prodid");
                JsonArray list = new JsonArray();
                for (JsonObject c : comments(store)) {
                    JsonObject t = store.find("oneyuan_terms", "term_id", str(c, "term_id"));
                    if (prod.isEmpty() || t != null && str(t, "id").equals(prod)) {
                        list.add(commentBean(store, c));
                    }
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        ApiServer.register("oneyuanmycmtlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray list = new JsonArray();
                for (JsonObject c : comments(store)) {
                    if (str(c, "userid").equals(req.get("userid"))) {
                        list.add(commentBean(store, c));
                    }
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        ApiServer.register("mybalance", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // money: 余额; flag: 可否充值 (首页设置 aboutus.balance_flag)
                JsonObject m = store.find("members", "id", req.get("userid"));
                if (m == null) {
                    return Reply.fail("501", "用户不存在");
                }
                JsonObject home = store.object("home");
                JsonObject about = home.has("aboutus") && home.get("aboutus").isJsonObject() ? home.getAsJsonObject("aboutus") : new JsonObject();
                JsonObject msg = new JsonObject();
                msg.addProperty("money", num(m, "money"));
                msg.addProperty("flag", (int) num(about, "balance_flag"));
                return Reply.ok(msg);
            }
        });
    }

    /**
     * bbsforumpublish with type 5: the pictures of comment replyid (on term bbsforumid) are all
     * uploaded, so the comment shows. Answers the PublishSetBean the upload service reads.
     */
    static Reply publishImages(Request req, ApiStore store) {
        JsonObject c = store.find("oneyuan_comments", "id", req.get("replyid"));
        if (c == null || !str(c, "userid").equals(req.get("userid")) || !str(c, "term_id").equals(req.get("bbsforumid"))) {
            return Reply.fail("501", "晒单不存在");
        }
        c.addProperty("published", 1);
        return ForumOperations.published(req, str(c, "id"), str(c, "term_id"));
    }

    /** The terms, loaded from seed_oneshop.json the first time; terms whose countdown passed are drawn. */
    static List<JsonObject> terms(ApiStore store) {
        if (store.table("oneyuan_terms").size() == 0) {
            try (InputStream in = OneshopOperations.class.getClassLoader().getResourceAsStream("stubs/api/seed_oneshop.json")) {
                if (in != null) {
                    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", store.base);
                    JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
                    for (String table : new String[]{"oneyuan_terms", "oneyuan_buys", "oneyuan_comments", "oneyuan_ads"}) {
                        store.table(table).addAll(seed.getAsJsonArray(table));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : store.table("oneyuan_terms").deepCopy()) {
            JsonObject t = store.find("oneyuan_terms", "term_id", str(e.getAsJsonObject(), "term_id"));
            if (status(t) == 1 && num(t, "planned_end_time") <= System.currentTimeMillis()) {
                draw(store, t);
            }
            out.add(t);
        }
        return out;
    }

    /** A term filled: it counts down to its draw, and the product's next term opens. */
    static void full(ApiStore store, JsonObject t) {
        long at = System.currentTimeMillis() + DRAW_MILLIS;
        t.addProperty("status", "1");
        t.addProperty("planned_end_time", at);
        t.addProperty("end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(at)));
        JsonObject next = new JsonObject();
        for (String k : new String[]{"id", "name", "image", "description", "total_count", "recommend", "max_buy"}) {
            if (t.has(k)) {
                next.add(k, t.get(k));
            }
        }
        next.addProperty("term_id", String.valueOf((int) nextOf(store.table("oneyuan_terms"), "term_id")));
        next.addProperty("term_no", (int) num(t, "term_no") + 1);
        next.addProperty("actual_count", 0);
        next.addProperty("status", "0");
        store.table("oneyuan_terms").add(next);
    }

    /** The draw: the lucky number is fixed by the term (id, number, total), its holder wins. */
    static void draw(ApiStore store, JsonObject t) {
        int total = Math.max(1, (int) num(t, "total_count"));
        int lucky = FIRST_NO + (int) ((num(t, "term_id") * 7 + num(t, "term_no")) % total);
        for (JsonObject buy : buys(store, str(t, "term_id"), null)) {
            if (lucky >= num(buy, "first_no") && lucky < num(buy, "first_no") + num(buy, "buy_count")) {
                t.addProperty("userid", str(buy, "userid"));
            }
        }
        t.addProperty("status", "2");
        t.addProperty("selected_no", String.valueOf(lucky));
    }

    private static int status(JsonObject t) {
        return (int) num(t, "status");
    }

    /** Seconds until the draw (rounded up, so the app's countdown never ends before it). */
    private static long leftSeconds(JsonObject t) {
        if (status(t) != 1) {
            return 0;
        }
        return Math.max(0, (long) Math.ceil((num(t, "planned_end_time") - System.currentTimeMillis()) / 1000.0));
    }

    /** The asked term, or with term_id "0" (or unknown) the product's newest term. */
    private static JsonObject term(ApiStore store, String prodId, String termId) {
        JsonObject latest = null;
        for (JsonObject t : terms(store)) {
            if (str(t, "term_id").equals(termId)) {
                return t;
            }
            if (str(t, "id").equals(prodId) && (latest == null || num(t, "term_id") > num(latest, "term_id"))) {
                latest = t;
            }
        }
        return latest;
    }

    /** Ended terms in the OneShoppingEndBean shape: counting down first, then the newest drawn. */
    private static JsonArray endList(ApiStore store) {
        List<JsonObject> ended = new ArrayList<JsonObject>();
        for (JsonObject t : terms(store)) {
            if (status(t) != 0) {
                ended.add(t);
            }
        }
        ended.sort((a, b) -> status(a) != status(b) ? status(a) - status(b)
                : Double.compare(num(b, "planned_end_time"), num(a, "planned_end_time")));
        JsonArray out = new JsonArray();
        for (JsonObject t : ended) {
            JsonObject w = winner(store, t);
            JsonObject b = new JsonObject();
            for (String k : new String[]{"id", "term_id", "term_no", "name", "image", "total_count", "status", "end_time", "selected_no"}) {
                b.addProperty(k, str(t, k));
            }
            b.addProperty("middle_image", str(t, "image"));
            b.addProperty("left_time", String.valueOf(leftSeconds(t)));
            b.addProperty("planned_end_time", str(t, "end_time"));
            if (status(t) == 2) {
                b.addProperty("userid", str(t, "userid"));
                b.addProperty("nickname", str(w, "nickname"));
                b.addProperty("headimage", str(w, "headimage"));
                b.addProperty("level_pic", str(w, "level_pic"));
                b.addProperty("medal_pic", str(w, "medal_pic"));
                b.addProperty("buy_count", String.valueOf(count(store, t, str(t, "userid"))));
            }
            out.add(b);
        }
        return out;
    }

    private static JsonObject openBean(JsonObject t) {
        JsonObject b = new JsonObject();
        b.addProperty("id", str(t, "id"));
        b.addProperty("term_id", str(t, "term_id"));
        b.addProperty("name", str(t, "name"));
        b.addProperty("image", str(t, "image"));
        b.addProperty("middle_image", str(t, "image"));
        b.addProperty("total_count", (int) num(t, "total_count"));
        b.addProperty("actual_count", (int) num(t, "actual_count"));
        return b;
    }

    /** order_type: 1 newest, 2 recommended, 3 fastest (fewest left), 4 price up, 5 price down. */
    private static void sort(List<JsonObject> list, int orderType) {
        switch (orderType) {
            case 2:
                list.sort((a, b) -> Double.compare(num(b, "recommend"), num(a, "recommend")));
                break;
            case 3:
                list.sort((a, b) -> Double.compare(num(a, "total_count") - num(a, "actual_count"), num(b, "total_count") - num(b, "actual_count")));
                break;
            case 4:
                list.sort((a, b) -> Double.compare(num(a, "total_count"), num(b, "total_count")));
                break;
            case 5:
                list.sort((a, b) -> Double.compare(num(b, "total_count"), num(a, "total_count")));
                break;
            default:
                list.sort((a, b) -> Double.compare(num(b, "term_id"), num(a, "term_id")));
                break;
        }
    }

    /** Buys of a term, oldest first; of one user when userid is given. */
    private static List<JsonObject> buys(ApiStore store, String termId, String userId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : store.where("oneyuan_buys", "term_id", termId)) {
            if (userId == null || str(e.getAsJsonObject(), "userid").equals(userId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** How many tries a user has in a term. */
    private static int count(ApiStore store, JsonObject t, String userId) {
        int n = 0;
        for (JsonObject buy : buys(store, str(t, "term_id"), userId)) {
            n += (int) num(buy, "buy_count");
        }
        return n;
    }

    /** Tries still open to a cart line's term (0 when it is no longer on sale). */
    private static int room(ApiStore store, JsonObject cart) {
        JsonObject t = store.find("oneyuan_terms", "term_id", str(cart, "term_id"));
        return t == null || status(t) != 0 ? 0 : (int) (num(t, "total_count") - num(t, "actual_count"));
    }

    private static JsonObject cart(ApiStore store, String userId, String termId) {
        for (JsonElement e : store.where("oneyuan_carts", "userid", userId)) {
            if (str(e.getAsJsonObject(), "term_id").equals(termId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject member(ApiStore store, String id) {
        JsonObject m = store.find("members", "id", id);
        return m != null ? m : new JsonObject();
    }

    private static JsonObject winner(ApiStore store, JsonObject t) {
        return member(store, str(t, "userid"));
    }

    private static JsonObject comment(ApiStore store, String userId, String termId) {
        for (JsonElement e : store.where("oneyuan_comments", "term_id", termId)) {
            if (str(e.getAsJsonObject(), "userid").equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Shown comments, newest first. */
    private static List<JsonObject> comments(ApiStore store) {
        terms(store);
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonArray all = store.table("oneyuan_comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (num(all.get(i).getAsJsonObject(), "published") == 1) {
                out.add(all.get(i).getAsJsonObject());
            }
        }
        return out;
    }

    /** A comment in the OneShoppingCommentBean / OneShoppingMyCommentBean shape. */
    private static JsonObject commentBean(ApiStore store, JsonObject c) {
        JsonObject t = store.find("oneyuan_terms", "term_id", str(c, "term_id"));
        JsonObject m = member(store, str(c, "userid"));
        JsonObject b = new JsonObject();
        for (String k : new String[]{"id", "userid", "term_id", "content", "time"}) {
            b.addProperty(k, str(c, k));
        }
        b.addProperty("nickname", str(m, "nickname"));
        b.addProperty("headimage", str(m, "headimage"));
        b.addProperty("level_pic", str(m, "level_pic"));
        b.addProperty("medal_pic", str(m, "medal_pic"));
        b.addProperty("prod_id", str(t, "id"));
        b.addProperty("prod_name", str(t, "name"));
        b.addProperty("term_no", str(t, "term_no"));
        b.addProperty("open_number", str(t, "selected_no"));
        b.addProperty("end_time", str(t, "end_time"));
        b.addProperty("buy_count", String.valueOf(count(store, t, str(c, "userid"))));
        b.add("pictures", c.getAsJsonArray("pictures").deepCopy());
        b.add("thb_pictures", c.getAsJsonArray("thb_pictures").deepCopy());
        return b;
    }

    private static double nextOf(JsonArray table, String field) {
        double max = 0;
        for (JsonElement e : table) {
            max = Math.max(max, num(e.getAsJsonObject(), field));
        }
        return max + 1;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Base64 text as the app sends it; text that is not Base64 stays as it is. */
    private static String decode(String text) {
        try {
            return new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** A comment's pictures and thb_pictures from the sent images ([{url, thumb_url}]; none when not a list). */
    static void addPictures(JsonObject c, String images) {
        JsonArray pictures = new JsonArray();
        JsonArray thumbs = new JsonArray();
        if (images.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(images).getAsJsonArray()) {
                pictures.add(str(e.getAsJsonObject(), "url"));
                thumbs.add(str(e.getAsJsonObject(), "thumb_url"));
            }
        }
        c.add("pictures", pictures);
        c.add("thb_pictures", thumbs);
    }
}
