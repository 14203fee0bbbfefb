/*
 * Registers named operations with ApiServer; each answers a request by reading the ApiStore tables
 * and wrapping the result in a Reply, or a fail Reply with code 501 or 502. Most operations only
 * read, but adclick adds or bumps a counter row, and sign marks the member as signed and adds a
 * sign count and 5 score in place, so repeated calls change later answers. Lists are cut with
 * ApiStore.page, with PAGE rows per page unless a smaller fixed count is given. Numeric fields go
 * through num, which truncates to an int and turns a missing or unparseable value into 0, so
 * absent counts and statuses read as zero.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.api.ApiServer.Reply;
import stubs.api.ApiServer.Request;

/**
 * Operations of the start and the four tabs' first screens: the home feed (appindex) and what
 * the home, find, forum and mine tabs ask for first. Answers are computed from the store tables
 * (seed.json): home (settings of the home screen), members, shops, products, news, bbs, bbs_types,
 * bbs_ads, follows, carts, orders, coupons.
 */
final class StartOperations {
    private static final int PAGE = 10;

    private StartOperations() {
    }

    static void register() {
        ApiServer.register("appindex", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                return appIndex(req, store);
            }
        });
        ApiServer.register("memberlogin", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 启动页自动登录: 用户名(或手机号)与 md5(密码)
                JsonObject m = store.find("members", "username", req.get("username"));
                if (m == null) {
                    m = store.find("members", "mobile", req.get("username"));
                }
                if (m == null || !req.get("userpass").equalsIgnoreCase(m.get("password").getAsString())) {
                    return Reply.fail("501", "用户名或密码错误");
                }
                return Reply.ok(publicMember(m));
            }
        });
        ApiServer.register("adclick", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 广告点击上报: 按 ad_id + ad_type 计数
                JsonObject row = null;
                for (JsonElement e : store.where("adclicks", "ad_id", req.get("ad_id"))) {
                    if (e.getAsJsonObject().get("ad_type").getAsString().equals(req.get("ad_type"))) {
                        row = e.getAsJsonObject();
                    }
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("ad_id", req.get("ad_id"));
                    row.addProperty("ad_type", req.get("ad_type"));
                    store.table("adclicks").add(row);
                }
                row.addProperty("count", num(row, "count") + 1);
                return Reply.ok(String.valueOf(num(row, "count")));
            }
        });
        ApiServer.register("topshoplist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                return Reply.ok(ApiStore.page(store.where("shops", "recommended", "1"), req.getInt("page", 0), PAGE));
            }
        });
        ApiServer.register("cartcnt", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject msg = new JsonObject();
                int cnt = 0;
                for (JsonElement e : store.where("carts", "userid", req.get("userid"))) {
                    cnt += e.getAsJsonObject().has("count") ? e.getAsJsonObject().get("count").getAsInt() : 1;
                }
                msg.addProperty("cnt", cnt);
                return Reply.ok(msg);
            }
        });
        ApiServer.register("lovedshopindex", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 发现-推荐: adlist 推荐商品(分页), topshoplist 推荐商家,
                // shoplist 用户关注的商家, shopdetial 第一个关注商家及其商品
                int page = req.getInt("page", 0);
                JsonArray recommend = new JsonArray();
                for (JsonElement e : store.where("products", "recommended", "1")) {
                    JsonObject p = e.getAsJsonObject();
                    JsonObject r = new JsonObject();
                    r.add("name", p.get("name"));
                    r.add("description", p.get("description"));
                    r.add("image", p.get("image"));
                    r.addProperty("type", 1);
                    r.addProperty("url", "");
                    JsonObject mapping = new JsonObject();
                    mapping.addProperty("type", 1);// 商品详情
                    mapping.addProperty("id", p.get("id").getAsString());
                    mapping.add("parent_id", new JsonArray());
                    r.add("mapping", mapping);
                    recommend.add(r);
                }
                JsonObject msg = new JsonObject();
                msg.add("adlist", ApiStore.page(recommend, page, PAGE));
                if (page <= 0) {
                    msg.add("topshoplist", store.where("shops", "recommended", "1"));
                    JsonArray followed = new JsonArray();
                    for (JsonElement e : store.where("follows", "userid", req.get("userid"))) {
                        JsonObject shop = store.find("shops", "shopid", e.getAsJsonObject().get("shopid").getAsString());
                        if (shop != null) {
                            followed.add(withProducts(store, shop, req.get("userid")));
                        }
                    }
                    msg.add("shoplist", followed);
                    if (followed.size() > 0) {
                        msg.add("shopdetial", followed.get(0));
                    }
                }
                return Reply.ok(msg);
            }
        });
        ApiServer.register("lovedshopdetail", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject shop = store.find("shops", "shopid", req.get("shopid"));
                if (shop == null) {
                    return Reply.fail("501", "商家不存在");
                }
                return Reply.ok(withProducts(store, shop, req.get("userid")));
            }
        });
        ApiServer.register("bbsindex", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject msg = new JsonObject();
                msg.add("aadlist", store.table("bbs_ads"));
                msg.add("badlist", new JsonArray());
                JsonArray top = new JsonArray();
                for (JsonElement e : store.where("bbs", "isTop", "1")) {
                    JsonObject t = new JsonObject();
                    t.add("id", e.getAsJsonObject().get("id"));
                    t.add("title", e.getAsJsonObject().get("title"));
                    top.add(t);
                }
                msg.add("topbbs", top);
                if (req.getInt("type_fetch", 1) == 1) { // type_fetch 0: 客户端已有版块
                    msg.add("type", store.table("bbs_types"));
                }
                java.util.List<JsonObject> posts = ForumOperations.objects(store.table("bbs"));
                ForumOperations.order(store, posts, 1); // 最新在前, 与版块列表(order_type 1)及下一页相同
                msg.add("bbslist", ApiStore.page(ForumOperations.array(posts), 0, PAGE));
                return Reply.ok(msg);
            }
        });
        ApiServer.register("bbsforumlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.table("bbs")) {
                    JsonObject b = e.getAsJsonObject();
                    if (matches(req, b, "type_id", "type_id") && matches(req, b, "userid", "userid")
                            && (req.getInt("bbs_type", 0) == 0 || matches(req, b, "bbs_type", "bbs_type"))) {
                        list.add(b);
                    }
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        ApiServer.register("mycount", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject m = store.find("members", "id", req.get("userid"));
                if (m == null) {
                    return Reply.fail("501", "用户不存在");
                }
                return Reply.ok(myCount(store, m));
            }
        });
        ApiServer.register("sign", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject m = store.find("members", "id", req.get("userid"));
                if (m == null) {
                    return Reply.fail("501", "用户不存在");
                }
                if (m.has("signed") && m.get("signed").getAsInt() == 1) {
                    return Reply.fail("502", "今天已经签到过了");
                }
                m.addProperty("signed", 1);
                m.addProperty("sign_count", num(m, "sign_count") + 1);
                m.addProperty("score", String.valueOf(num(m, "score") + 5));
                return Reply.ok("签到成功,获得5积分");
            }
        });
    }

    /** The home feed: the home settings plus lists computed from the tables. */
    static Reply appIndex(Request req, ApiStore store) {
        JsonObject msg = ApiStore.copy(store.object("home"));
        JsonObject about = msg.has("aboutus") ? msg.getAsJsonObject("aboutus") : new JsonObject();
        about.addProperty("server", store.base);// 上传地址 = server + uploadify.php
        about.addProperty("folder", store.base);
        msg.add("aboutus", about);
        msg.add("shoplist", ApiStore.page(store.where("shops", "recommended", "1"), 0, 6));
        msg.add("productlist", ApiStore.page(store.where("products", "recommended", "1"), 0, PAGE));
        msg.add("panicprodlist", ApiStore.page(store.where("products", "panic_buy", "1"), 0, 6));
        msg.add("newslist", ApiStore.page(store.table("news"), 0, 5));
        msg.add("bbslist", ApiStore.page(store.table("bbs"), 0, 5));
        // 资讯头条: 最新一条与置顶(或阅读最多)一条
        JsonArray news = store.table("news");
        if (news.size() > 0) {
            JsonObject newest = news.get(0).getAsJsonObject();
            JsonObject hot = newest;
            for (JsonElement e : news) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("date").getAsString().compareTo(newest.get("date").getAsString()) > 0) {
                    newest = n;
                }
                if (num(n, "read_count") > num(hot, "read_count")) {
                    hot = n;
                }
            }
            msg.add("new_news", idTitle(newest));
            msg.add("hot_news", idTitle(hot));
        }
        // 用户自动登录: userid 与 md5(password) 相符时带回用户
        JsonObject m = store.find("members", "id", req.get("userid"));
        if (m != null && req.get("password").equalsIgnoreCase(m.get("password").getAsString())) {
            msg.add("member", publicMember(m));
        }
        return Reply.ok(msg);
    }

    static JsonObject idTitle(JsonObject o) {
        JsonObject out = new JsonObject();
        out.add("id", o.get("id"));
        out.add("title", o.get("title"));
        return out;
    }

    /** A member record without its password. */
    static JsonObject publicMember(JsonObject m) {
        JsonObject out = ApiStore.copy(m);
        out.remove("password");
        return out;
    }

    static JsonObject myCount(ApiStore store, JsonObject m) {
        String id = m.get("id").getAsString();
        JsonObject c = new JsonObject();
        int coupons = 0;
        for (JsonElement e : store.where("coupons", "userid", id)) {
            if (num(e.getAsJsonObject(), "used") == 0) {
                coupons++;
            }
        }
        c.addProperty("coupon", coupons);
        int[] orders = new int[6];
        for (JsonElement e : store.where("orders", "userid", id)) {
            int status = num(e.getAsJsonObject(), "status");
            if (status >= 1 && status <= 5) {
                orders[status]++;
            }
        }
        for (int i = 1; i <= 5; i++) {
            c.addProperty("order" + i, orders[i]);
        }
        c.addProperty("outorder", store.where("outorders", "userid", id).size());
        int wins = 0; // 中奖记录: 我中奖的已揭晓各期
        for (JsonObject t : OneshopOperations.terms(store)) {
            wins += num(t, "status") == 2 && id.equals(OrdersOperations.str(t, "userid")) ? 1 : 0;
        }
        c.addProperty("oneyuan", wins);
        c.addProperty("cart", store.where("carts", "userid", id).size());
        c.addProperty("balance", String.valueOf(m.has("money") ? m.get("money").getAsDouble() : 0));
        c.addProperty("score", m.has("score") ? m.get("score").getAsString() : "0");
        for (String k : new String[]{"signed", "sign_count", "level_id", "empiric", "empiric_min", "empiric_max", "forbid"}) {
            c.addProperty(k, num(m, k));
        }
        for (String k : new String[]{"level_name", "level_pic", "medal_pic"}) {
            c.addProperty(k, m.has(k) ? m.get(k).getAsString() : "");
        }
        return c;
    }

    /** A shop with its products (prodlist) and whether the user follows it (collect_flag). */
    static JsonObject withProducts(ApiStore store, JsonObject shop, String userid) {
        JsonObject out = ApiStore.copy(shop);
        out.add("prodlist", store.where("products", "shopid", shop.get("shopid").getAsString()));
        boolean follows = false;
        for (JsonElement e : store.where("follows", "userid", userid)) {
            follows |= e.getAsJsonObject().get("shopid").getAsString().equals(shop.get("shopid").getAsString());
        }
        out.addProperty("collect_flag", follows ? 1 : 0);
        return out;
    }

    /** True when the request leaves the param out (or 0) or the record's field equals it. */
    static boolean matches(Request req, JsonObject rec, String param, String field) {
        if (!req.has(param) || "0".equals(req.get(param))) {
            return true;
        }
        return rec.has(field) && req.get(param).equals(rec.get(field).getAsString());
    }

    static int num(JsonObject o, String k) {
        try {
            return o.has(k) ? (int) Double.parseDouble(o.get(k).getAsString()) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
