package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubs.api.ApiServer.Reply;
import stubs.api.ApiServer.Request;

/**
 * Operations of the shop part (find tab, products, merchants, search, collections, shop
 * requests, limited-time / group / points products). Answers come from the store tables
 * products and shops (seed.json) and the tables these operations write: carts, collections,
 * shoprequests, searchwords.
 */
final class ShopOperations {
    private static final int PAGE = 10;

    private ShopOperations() {
    }

    private static void on(String name, ApiServer.Operation op) {
        ApiServer.register(name, op);
    }

    static void register() {
        on("proddetail", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject p = store.find("products", "id", req.get("id"));
                if (p == null) {
                    return Reply.fail("501", "商品不存在");
                }
                JsonObject d = ApiStore.copy(p);
                JsonObject shop = store.find("shops", "shopid", p.get("shopid").getAsString());
                if (shop != null) {
                    for (String k : new String[]{"address", "from_time", "to_time", "rest_from", "rest_to", "isClose", "headimage"}) {
                        if (shop.has(k) && !d.has(k)) {
                            d.add(k, shop.get(k));
                        }
                    }
                }
                d.addProperty("collect_flag", collected(store, req.get("userid"), "1", req.get("id")) ? "1" : "0");
                d.add("comments", ApiStore.page(store.where("comments", "prodid", req.get("id")), 0, 2));
                d.addProperty("comment_count", store.where("comments", "prodid", req.get("id")).size());
                return Reply.ok(d);
            }
        });
        on("prodcmts", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // score_type: 0 全部, 1 好评(>=4), 2 中评(3), 3 差评(<3), 4 有图
                int t = req.getInt("score_type", 0);
                JsonArray all = store.where("comments", "prodid", req.get("prodid"));
                JsonArray list = new JsonArray();
                int good = 0, mid = 0, bad = 0, pic = 0;
                for (JsonElement e : all) {
                    JsonObject c = e.getAsJsonObject();
                    int score = num(c, "score");
                    boolean hasPic = c.has("pictures") && c.getAsJsonArray("pictures").size() > 0;
                    good += score >= 4 ? 1 : 0;
                    mid += score == 3 ? 1 : 0;
                    bad += score < 3 ? 1 : 0;
                    pic += hasPic ? 1 : 0;
                    if (t == 0 || (t == 1 && score >= 4) || (t == 2 && score == 3) || (t == 3 && score < 3) || (t == 4 && hasPic)) {
                        list.add(c);
                    }
                }
                JsonObject count = new JsonObject();
                count.addProperty("total", all.size());
                count.addProperty("good", good);
                count.addProperty("per", mid);
                count.addProperty("bad", bad);
                count.addProperty("pic", pic);
                JsonObject msg = new JsonObject();
                msg.add("commentCountObj", count);
                msg.add("commentList", ApiStore.page(list, req.getInt("page", 0), PAGE));
                return Reply.ok(msg);
            }
        });
        on("AddShopCar", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                if (!req.has("userid") || "0".equals(req.get("userid"))) {
                    return Reply.fail("502", "请先登录");
                }
                JsonObject p = store.find("products", "id", req.get("goodsid"));
                int n = req.getInt("goodsnumber", 0);
                if (p == null || n <= 0) {
                    return Reply.fail("501", "商品不存在");
                }
                if (n > num(p, "onhand")) {
                    return Reply.fail("503", "库存不足");
                }
                JsonObject row = null;
                for (JsonElement e : store.where("carts", "userid", req.get("userid"))) {
                    JsonObject c = e.getAsJsonObject();
                    if (req.get("goodsid").equals(str(c, "goodsid")) && req.get("goodsattr").equals(str(c, "goodsattr"))) {
                        row = c;
                    }
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("id", store.nextId("carts"));
                    row.addProperty("userid", req.get("userid"));
                    row.addProperty("shopid", req.get("companyid"));
                    row.addProperty("goodsid", req.get("goodsid"));
                    row.addProperty("goodsname", req.get("goodsname"));
                    row.addProperty("goodsprice", req.get("goodsprice"));
                    row.addProperty("goodsattr", req.get("goodsattr"));
                    store.table("carts").add(row);
                }
                row.addProperty("count", num(row, "count") + n);
                return Reply.ok("加入购物车成功");
            }
        });
        on("searchlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                String key = req.get("keyword").trim();
                if (key.length() == 0) {
                    return Reply.fail("501", "请输入搜索内容");
                }
                boolean shops = req.getInt("type", 2) == 1;
                JsonArray list = new JsonArray();
                for (JsonElement e : store.table(shops ? "shops" : "products")) {
                    JsonObject o = e.getAsJsonObject();
                    String text = str(o, shops ? "shopname" : "name") + " " + str(o, "description");
                    if (text.contains(key) && (shops || !req.has("shopid") || req.get("shopid").equals(str(o, "shopid")))) {
                        list.add(o);
                    }
                }
                JsonObject w = store.find("searchwords", "word", key);
                if (w == null) {
                    w = new JsonObject();
                    w.addProperty("word", key);
                    store.table("searchwords").add(w);
                }
                w.addProperty("count", num(w, "count") + 1);
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        on("shopdetail", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject shop = store.find("shops", "shopid", req.get("shopid"));
                if (shop == null) {
                    return Reply.fail("501", "商家不存在");
                }
                JsonObject d = ApiStore.copy(shop);
                d.addProperty("collect_flag", followed(store, req.get("userid"), req.get("shopid")) ? "1" : "0");
                d.add("prodlist", store.where("products", "shopid", req.get("shopid")));
                return Reply.ok(d);
            }
        });
        on("shopprodtype", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 商家的商品分类: 按商品的 ptype 汇总
                JsonArray types = new JsonArray();
                JsonObject seen = new JsonObject();
                for (JsonElement e : store.where("products", "shopid", req.get("shopid"))) {
                    String t = str(e.getAsJsonObject(), "ptype");
                    if (!seen.has(t)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("id", num(e.getAsJsonObject(), "ptype"));
                        o.addProperty("title", "分类" + t);
                        o.addProperty("parent_id", 0);
                        o.add("sub", new JsonArray());
                        seen.add(t, o);
                        types.add(o);
                    }
                }
                return Reply.ok(types);
            }
        });
        on("collection", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                if (!req.has("userId") || "0".equals(req.get("userId"))) {
                    return Reply.fail("502", "请先登录");
                }
                if (collected(store, req.get("userId"), req.get("type"), req.get("subjectid"))) {
                    return Reply.fail("501", "已经收藏过了");
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", store.nextId("collections"));
                row.addProperty("userid", req.get("userId"));
                row.addProperty("type", req.get("type"));
                row.addProperty("subjectid", req.get("subjectid"));
                store.table("collections").add(row);
                if ("4".equals(req.get("type")) && !followed(store, req.get("userId"), req.get("subjectid"))) {
                    JsonObject f = new JsonObject();
                    f.addProperty("userid", req.get("userId"));
                    f.addProperty("shopid", req.get("subjectid"));
                    store.table("follows").add(f);
                }
                return Reply.ok("收藏成功");
            }
        });
        on("deletecollection", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray t = store.table("collections");
                for (int i = t.size() - 1; i >= 0; i--) {
                    JsonObject c = t.get(i).getAsJsonObject();
                    if (str(c, "userid").equals(req.get("userId")) && str(c, "type").equals(req.get("type"))
                            && str(c, "subjectid").equals(req.get("subjectid"))) {
                        t.remove(i);
                        JsonArray fs = store.table("follows");
                        for (int j = fs.size() - 1; j >= 0 && "4".equals(req.get("type")); j--) {
                            JsonObject f = fs.get(j).getAsJsonObject();
                            if (str(f, "userid").equals(req.get("userId")) && str(f, "shopid").equals(req.get("subjectid"))) {
                                fs.remove(j);
                            }
                        }
                        return Reply.ok("取消收藏成功");
                    }
                }
                return Reply.fail("501", "没有该收藏");
            }
        });
        on("collectionlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // type 1 商品, 4 商家; 其他类型按 subjectid 在 news 中查
                String type = req.get("type");
                JsonArray list = new JsonArray();
                for (JsonElement e : store.where("collections", "userid", req.get("userId"))) {
                    JsonObject c = e.getAsJsonObject();
                    if (!type.equals(str(c, "type"))) {
                        continue;
                    }
                    JsonObject o = "1".equals(type) ? store.find("products", "id", str(c, "subjectid"))
                            : "4".equals(type) ? store.find("shops", "shopid", str(c, "subjectid"))
                            : store.find("news", "id", str(c, "subjectid"));
                    if (o != null) {
                        list.add(o);
                    }
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        on("shoprequest", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                String contact = decode(req.get("contact"));
                String phone = req.get("telephone");
                if (contact.length() == 0 || !phone.matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
                    return Reply.fail("501", "请填写正确的联系人和电话");
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", store.nextId("shoprequests"));
                row.addProperty("contact", contact);
                row.addProperty("telephone", phone);
                row.addProperty("address", decode(req.get("address")));
                row.addProperty("message", decode(req.get("message")));
                row.addProperty("shopType", req.getInt("shopType", 0));
                store.table("shoprequests").add(row);
                return Reply.ok("申请已提交");
            }
        });
        on("lovedshoplist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 用户关注的商家及其商品
                JsonArray list = new JsonArray();
                for (JsonElement e : store.where("follows", "userid", req.get("userid"))) {
                    JsonObject shop = store.find("shops", "shopid", str(e.getAsJsonObject(), "shopid"));
                    if (shop != null) {
                        list.add(StartOperations.withProducts(store, shop, req.get("userid")));
                    }
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        on("shopnewslist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 商家动态: 指定 shopid 时为该商家的, 否则为用户关注的商家的
                JsonArray list = new JsonArray();
                for (JsonElement e : store.table("shopnews")) {
                    String shop = str(e.getAsJsonObject(), "shopid");
                    if (req.has("shopid") ? req.get("shopid").equals(shop) : followed(store, req.get("userid"), shop)) {
                        list.add(e);
                    }
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        on("timeprodindex", flagged("time_buy"));
        on("groupprodindex", flagged("group_buy"));
        on("jifenprodindex", flagged("jfbuy_type"));
        on("prodindex", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject msg = new JsonObject();
                msg.add("ad", store.object("home").has("ad") ? store.object("home").get("ad") : new JsonArray());
                msg.add("prodlist", ApiStore.page(store.table("products"), req.getInt("page", 0), PAGE));
                msg.addProperty("panic_cnt", store.where("products", "panic_buy", "1").size());
                msg.addProperty("group_cnt", store.where("products", "group_buy", "1").size());
                msg.addProperty("time_cnt", store.where("products", "time_buy", "1").size());
                msg.addProperty("new_cnt", store.where("products", "new_buy", "1").size());
                return Reply.ok(msg);
            }
        });
        on("shopindex", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject msg = new JsonObject();
                msg.add("ad", store.object("home").has("ad") ? store.object("home").get("ad") : new JsonArray());
                msg.add("shoplist", ApiStore.page(store.table("shops"), req.getInt("page", 0), PAGE));
                return Reply.ok(msg);
            }
        });
    }

    /** Products whose flag field is set (limited-time, group, points), paged. */
    private static ApiServer.Operation flagged(final String field) {
        return new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.table("products")) {
                    if (num(e.getAsJsonObject(), field) > 0) {
                        list.add(e);
                    }
                }
                JsonObject msg = new JsonObject();
                msg.add("prodlist", ApiStore.page(list, req.getInt("page", 0), PAGE));
                msg.add("ad", new JsonArray());
                msg.addProperty("share_txt", "");
                msg.addProperty("share_url", store.base);
                return Reply.ok(msg);
            }
        };
    }

    static boolean collected(ApiStore store, String userid, String type, String subjectid) {
        for (JsonElement e : store.where("collections", "userid", userid)) {
            JsonObject c = e.getAsJsonObject();
            if (type.equals(str(c, "type")) && subjectid.equals(str(c, "subjectid"))) {
                return true;
            }
        }
        return false;
    }

    static boolean followed(ApiStore store, String userid, String shopid) {
        for (JsonElement e : store.where("follows", "userid", userid)) {
            if (shopid.equals(str(e.getAsJsonObject(), "shopid"))) {
                return true;
            }
        }
        return false;
    }

    static String decode(String b64) {
        try {
            return new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return b64.trim();
        }
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int num(JsonObject o, String k) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? (int) o.get(k).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
