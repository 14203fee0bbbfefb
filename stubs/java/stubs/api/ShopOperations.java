package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import stubs.api.ApiServer.Reply;
import stubs.api.ApiServer.Request;

/**
 * Operations of the shop part (find tab, products, merchants, search, collections, shop
 * requests, limited-time / group / points products). Answers come from the store tables
 * products and shops (seed.json), shop_types, shop_lbs, shop_photos, shopnews, prod_types, prod_tpls and prodcomments
 * (seed_shop.json)
 * and the tables these operations write: carts, collections, follows, shoprequests, searchwords (also
 * seeded). seed_shop.json's product_details are the products' fields of this part, merged into products.
 */
final class ShopOperations {
    private static final int PAGE = 10;
    static final String SEED = "stubs/api/seed_shop.json";

    private ShopOperations() {
    }

    private static void on(String name, final ApiServer.Operation op) {
        ApiServer.register(name, new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                return op.run(req, seed(store));
            }
        });
    }

    /** Adds this part's seed (stubs/api/seed_shop.json) to the store once. */
    static ApiStore seed(ApiStore store) {
        if (!store.data.has("shop_types")) {
            try (InputStream in = ShopOperations.class.getClassLoader().getResourceAsStream(SEED)) {
                byte[] b = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/resources", SEED));
                JsonObject seed = JsonParser.parseString(new String(b, StandardCharsets.UTF_8).replace("{server}", store.base)).getAsJsonObject();
                for (String k : seed.keySet()) {
                    if (!store.data.has(k) && !k.startsWith("_") && !k.equals("product_details")) {
                        store.data.add(k, seed.get(k));
                    }
                }
                // 商品的本部分字段(二级分类、秒杀场次、规格、须知、图文、属性、服务)并入 products
                for (JsonElement e : seed.getAsJsonArray("product_details")) {
                    JsonObject p = store.find("products", "id", str(e.getAsJsonObject(), "id"));
                    for (String k : p == null ? new java.util.HashSet<String>() : e.getAsJsonObject().keySet()) {
                        p.add(k, e.getAsJsonObject().get(k));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return store;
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
                if (shop != null) {
                    d.add("com_collect", shop.get("collect_count"));// 粉丝
                    d.add("com_quality_score", shop.get("quality_score"));
                    d.add("com_logistics_score", shop.get("transit_score"));
                    d.addProperty("com_service_score", String.valueOf(dbl(str(shop, "score")) / 2));// score 满分 10, 这里如描述、物流满分 5
                }
                if (num(p, "panic_buy") == 1) {
                    // 秒杀场次: 开始于 panicSlot, 一小时; 已开始且未结束时 panic_buy_flag 为 1
                    long from = panicSlot(p), now = System.currentTimeMillis() / 1000L;
                    d.addProperty("panic_end", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((from + 3600L) * 1000L)));
                    d.addProperty("panic_buy_flag", from <= now && now < from + 3600L ? 1 : 0);
                }
                d.addProperty("collect_flag", collected(store, req.get("userid"), "1", req.get("id")) ? "1" : "0");
                d.add("comments", ApiStore.page(comments(store, req.get("id")), 0, 2));
                if (!d.has("small_image")) {
                    d.add("small_image", p.get("image"));
                }
                d.addProperty("comment_count", comments(store, req.get("id")).size());
                return Reply.ok(d);
            }
        });
        on("prodcmts", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // score_type (CommentType): 0 全部, 1 好评(score 满分 10, >=8), 2 差评(<6), 3 有图;
                // qty 质量不错, svr 态度好, spd 速度快, per 性价比: 该项(满分 5)给了 4 分以上的评论数
                int t = req.getInt("score_type", 0);
                JsonArray all = comments(store, req.get("prodid"));
                JsonArray list = new JsonArray();
                int good = 0, bad = 0, pic = 0;
                for (JsonElement e : all) {
                    JsonObject c = e.getAsJsonObject();
                    double score = dbl(str(c, "score"));
                    boolean hasPic = c.has("pictures") && c.getAsJsonArray("pictures").size() > 0;
                    good += score >= 8 ? 1 : 0;
                    bad += score < 6 ? 1 : 0;
                    pic += hasPic ? 1 : 0;
                    if (t == 0 || (t == 1 && score >= 8) || (t == 2 && score < 6) || (t == 3 && hasPic)) {
                        list.add(c);
                    }
                }
                JsonObject count = new JsonObject();
                count.addProperty("total", all.size());
                count.addProperty("good", good);
                count.addProperty("bad", bad);
                count.addProperty("pic", pic);
                count.addProperty("qty", praised(all, "quality_score"));
                count.addProperty("svr", praised(all, "service_score"));
                count.addProperty("spd", praised(all, "logistics_score"));
                count.addProperty("per", praised(all, "performance_score"));
                JsonObject msg = new JsonObject();
                msg.add("cnt", count);// ProdCommentNewListBean
                msg.add("list", ApiStore.page(list, req.getInt("page", 0), PAGE));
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
                // add_count: 购物车里的商品件数, 商品页的购物车角标读它
                int cart = 0;
                for (JsonElement e : store.where("carts", "userid", req.get("userid"))) {
                    cart += num(e.getAsJsonObject(), "count");
                }
                JsonObject msg = new JsonObject();
                msg.addProperty("add_count", cart);
                return Reply.ok(msg);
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
                searched(store, shops ? "1" : "2", key);
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        on("shopdetail", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject shop = store.find("shops", "shopid", req.get("shopid"));
                if (shop == null) {
                    return Reply.fail("501", "商家不存在");
                }
                // 用户: userid, 或 cur_user_id (FindRequestHelper 的 fragment 版本)
                String user = req.has("userid") ? req.get("userid") : req.get("cur_user_id");
                JsonObject d = ApiStore.copy(shop);
                d.addProperty("collect_flag", followed(store, user, req.get("shopid")) ? "1" : "0");
                d.add("prodlist", store.where("products", "shopid", req.get("shopid")));
                JsonArray images = new JsonArray();
                for (JsonElement e : store.where("shop_photos", "shopid", req.get("shopid"))) {
                    images.add(e.getAsJsonObject().get("image"));
                }
                d.add("images", images.size() > 0 || !shop.has("imageUrls") ? images : shop.get("imageUrls"));
                JsonObject news = null;
                for (JsonElement e : store.where("shopnews", "shopid", req.get("shopid"))) {
                    if (news == null || str(e.getAsJsonObject(), "date").compareTo(str(news, "date")) > 0) {
                        news = e.getAsJsonObject();
                    }
                }
                if (news != null) {
                    d.add("news", news);
                }
                int cart = 0;
                for (JsonElement e : store.where("carts", "userid", user)) {
                    cart += num(e.getAsJsonObject(), "count");
                }
                d.addProperty("cart", cart);
                d.addProperty("share_url", store.base + "219/share/shop.php?id=" + req.get("shopid"));
                return Reply.ok(d);
            }
        });
        on("shopdata", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 某类商家: type 主营分类 (0 全部), lbsid 商圈 (0 全部, 按地址匹配), ordertype 0 离我最近
                // 1 等级 2 推荐 3 评价最好; type_fetch / lbs_fetch 为 1 时带回分类 / 商圈
                JsonObject lbs = store.find("shop_lbs", "id", req.get("lbsid"));
                List<JsonObject> shops = new ArrayList<>();
                for (JsonElement e : store.table("shops")) {
                    JsonObject o = e.getAsJsonObject();
                    if ((req.getInt("type", 0) == 0 || req.get("type").equals(str(o, "shopcat_id")))
                            && (lbs == null || num(lbs, "id") == 0 || str(o, "address").contains(str(lbs, "title")))) {
                        shops.add(o);
                    }
                }
                final double lat = dbl(req.get("latitude")), lng = dbl(req.get("longitude"));
                switch (req.getInt("ordertype", 0)) {
                    case 0:
                        shops.sort(Comparator.comparingDouble(o -> Math.hypot(dbl(str(o, "latitude")) - lat, dbl(str(o, "longitude")) - lng)));
                        break;
                    case 1:
                        shops.sort(Comparator.comparingInt((JsonObject o) -> num(o, "levelid")).reversed());
                        break;
                    case 2:
                        shops.sort(Comparator.comparingInt((JsonObject o) -> num(o, "recommended")).reversed());
                        break;
                    default:
                        shops.sort(Comparator.comparingDouble((JsonObject o) -> dbl(str(o, "score"))).reversed());
                        break;
                }
                JsonArray list = new JsonArray();
                for (JsonObject o : shops) {
                    list.add(o);
                }
                JsonObject msg = new JsonObject();
                if (req.getInt("type_fetch", 0) == 1) {
                    msg.add("type", store.table("shop_types"));
                }
                if (req.getInt("lbs_fetch", 0) == 1) {
                    msg.add("lbs", store.table("shop_lbs"));
                }
                msg.add("shoplist", ApiStore.page(list, req.getInt("page", 0), PAGE));
                return Reply.ok(msg);
            }
        });
        on("proddata", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 某类商品: ptype 一级分类, stype 二级分类 (0 不筛选); order_type 0 距离 1 推荐 2 销量 3 价格;
                // ptype_fetch / type_fetch 为 1 时带回一级分类 / ptype 的二级分类
                List<JsonObject> prods = new ArrayList<>();
                for (JsonElement e : store.table("products")) {
                    JsonObject p = e.getAsJsonObject();
                    if ((req.getInt("ptype", 0) == 0 || req.get("ptype").equals(str(p, "ptype")))
                            && (req.getInt("stype", 0) == 0 || req.get("stype").equals(str(p, "stype")))) {
                        prods.add(p);
                    }
                }
                final double lat = dbl(req.get("latitude")), lng = dbl(req.get("longitude"));
                switch (req.getInt("order_type", 0)) {
                    case 0:
                        prods.sort(Comparator.comparingDouble(o -> Math.hypot(dbl(str(o, "latitude")) - lat, dbl(str(o, "longitude")) - lng)));
                        break;
                    case 1:
                        prods.sort(Comparator.comparingInt((JsonObject o) -> num(o, "recommended")).reversed());
                        break;
                    case 2:
                        prods.sort(Comparator.comparingInt((JsonObject o) -> num(o, "sale_count")).reversed());
                        break;
                    default:
                        prods.sort(Comparator.comparingDouble(o -> dbl(str(o, "discount_price"))));
                        break;
                }
                JsonArray list = new JsonArray();
                for (JsonObject p : prods) {
                    list.add(p);
                }
                JsonObject msg = new JsonObject();
                msg.add("ad", new JsonArray());
                msg.add("prodlist", ApiStore.page(list, req.getInt("page", 0), PAGE));
                if (req.getInt("ptype_fetch", 0) == 1) {
                    msg.add("ptype", store.where("prod_types", "parent_id", "0"));
                }
                if (req.getInt("type_fetch", 0) == 1) {
                    msg.add("type", store.where("prod_types", "parent_id", req.get("ptype")));
                }
                return Reply.ok(msg);
            }
        });
        on("prodtypeall", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 全部商品分类: 一级分类, 各带其二级分类 (sub)
                JsonArray list = new JsonArray();
                for (JsonElement e : store.where("prod_types", "parent_id", "0")) {
                    JsonObject t = ApiStore.copy(e.getAsJsonObject());
                    t.add("sub", store.where("prod_types", "parent_id", str(t, "id")));
                    list.add(t);
                }
                return Reply.ok(list);
            }
        });
        on("focusflag", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // type 4: 商家 (follows), 其他: 收藏
                boolean on = "4".equals(req.get("type")) ? followed(store, req.get("userid"), req.get("id"))
                        : collected(store, req.get("userid"), req.get("type"), req.get("id"));
                JsonObject msg = new JsonObject();
                msg.addProperty("flag", on ? 1 : 0);
                return Reply.ok(msg);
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
                    fans(store, req.get("subjectid"), 1);
                }
                return Reply.ok("收藏成功");
            }
        });
        on("deletecollection", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray t = store.table("collections");
                boolean found = false;
                for (int i = t.size() - 1; i >= 0 && !found; i--) {
                    JsonObject c = t.get(i).getAsJsonObject();
                    if (str(c, "userid").equals(req.get("userId")) && str(c, "type").equals(req.get("type"))
                            && str(c, "subjectid").equals(req.get("subjectid"))) {
                        t.remove(i);
                        found = true;
                    }
                }
                // 商家 (type 4) 的关注在 follows 中, 也有不带收藏行的 (种子中的)
                JsonArray fs = store.table("follows");
                for (int j = fs.size() - 1; j >= 0 && "4".equals(req.get("type")); j--) {
                    JsonObject f = fs.get(j).getAsJsonObject();
                    if (str(f, "userid").equals(req.get("userId")) && str(f, "shopid").equals(req.get("subjectid"))) {
                        fs.remove(j);
                        fans(store, req.get("subjectid"), -1);
                        found = true;
                    }
                }
                return found ? Reply.ok("取消收藏成功") : Reply.fail("501", "没有该收藏");
            }
        });
        on("collectionlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // type 1 商品, 4 商家, 5 论坛帖子; 其他类型按 subjectid 在 news 中查
                String type = req.get("type");
                JsonArray list = new JsonArray();
                for (JsonElement e : store.where("collections", "userid", req.get("userId"))) {
                    JsonObject c = e.getAsJsonObject();
                    if (!type.equals(str(c, "type"))) {
                        continue;
                    }
                    JsonObject o = "1".equals(type) ? store.find("products", "id", str(c, "subjectid"))
                            : "4".equals(type) ? store.find("shops", "shopid", str(c, "subjectid"))
                            : "5".equals(type) ? store.find("bbs", "id", str(c, "subjectid")) // 论坛帖子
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
                // 商家动态: 指定 shopid 时为该商家的, 指定 userid 时为用户关注的商家的, 都没有时为全部
                JsonArray list = new JsonArray();
                for (JsonElement e : store.table("shopnews")) {
                    String shop = str(e.getAsJsonObject(), "shopid");
                    if (req.has("shopid") ? req.get("shopid").equals(shop)
                            : !req.has("userid") || followed(store, req.get("userid"), shop)) {
                        list.add(e);
                    }
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        on("timeprodindex", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 限时商品; 标签为限时商品所在商家的主营分类 (tag_id 0 全部), tag_fetch 为 1 时带回
                String tag = req.has("tag_id") ? req.get("tag_id") : "0";
                JsonArray list = new JsonArray();
                JsonArray tags = new JsonArray();
                JsonObject all = new JsonObject();
                all.addProperty("id", "0");
                all.addProperty("name", "全部");
                tags.add(all);
                for (JsonElement e : store.table("products")) {
                    JsonObject shop = store.find("shops", "shopid", str(e.getAsJsonObject(), "shopid"));
                    String cat = shop == null ? "" : str(shop, "shopcat_id");
                    if (num(e.getAsJsonObject(), "time_buy") <= 0) {
                        continue;
                    }
                    if ("0".equals(tag) || tag.equals(cat)) {
                        list.add(e);
                    }
                    JsonObject type = store.find("shop_types", "id", cat);
                    boolean seen = false;
                    for (JsonElement t : tags) {
                        seen |= cat.equals(str(t.getAsJsonObject(), "id"));
                    }
                    if (type != null && !seen) {
                        JsonObject t = new JsonObject();
                        t.addProperty("id", cat);
                        t.addProperty("name", str(type, "title"));
                        t.addProperty("pic", str(type, "picture"));
                        tags.add(t);
                    }
                }
                JsonObject msg = new JsonObject();
                msg.add("prodlist", ApiStore.page(list, req.getInt("page", 0), PAGE));
                msg.add("ad", new JsonArray());
                if (req.getInt("tag_fetch", 0) == 1) {
                    msg.add("tag", tags);
                }
                msg.addProperty("share_txt", "限时抢购");
                msg.addProperty("share_url", store.base + "219/share/timeprod.php");
                return Reply.ok(msg);
            }
        });
        on("groupprodindex", flagged("group_buy"));
        on("jifenprodindex", flagged("jfbuy_type"));// order_type 排序, 价格为所需积分 (jfcount)
        on("newprodindex", flagged("new_buy"));
        on("prodtypepart", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 一级分类 (parent_fetch 1 时) 和 ptype_id 的二级分类
                JsonObject msg = new JsonObject();
                msg.add("ad", new JsonArray());
                if (req.getInt("parent_fetch", 0) == 1) {
                    msg.add("parent", store.where("prod_types", "parent_id", "0"));
                }
                msg.add("sub", store.where("prod_types", "parent_id", req.get("ptype_id")));
                return Reply.ok(msg);
            }
        });
        on("prodindex", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject msg = new JsonObject();
                msg.add("ad", store.object("home").has("ad") ? store.object("home").get("ad") : new JsonArray());
                msg.add("prodlist", ApiStore.page(store.table("products"), req.getInt("page", 0), PAGE));
                msg.addProperty("panic_cnt", store.where("products", "panic_buy", "1").size());
                msg.addProperty("group_cnt", store.where("products", "group_buy", "1").size());
                msg.addProperty("time_cnt", store.where("products", "time_buy", "1").size());
                msg.addProperty("new_cnt", store.where("products", "new_buy", "1").size());
                msg.addProperty("score_cnt", store.where("products", "jfbuy_type", "1").size());
                msg.add("tpls", store.table("prod_tpls"));
                // prodtpl: 1 一行一个, 2 一行两个; type_fetch 为 1 时带回一级分类, 前置"全部"(id 0)
                msg.add("prodtpl", store.object("prodindex").get("prodtpl"));
                if (req.getInt("type_fetch", 0) == 1) {
                    JsonArray types = new JsonArray();
                    JsonObject all = new JsonObject();
                    all.addProperty("id", 0);
                    all.addProperty("title", "全部");
                    all.addProperty("pic", store.base + "images/seed/ptype_0.png");
                    types.add(all);
                    types.addAll(store.where("prod_types", "parent_id", "0"));
                    msg.add("type", types);
                }
                return Reply.ok(msg);
            }
        });
        on("prodlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 商品列表: recommend, shopid, ptype 一级分类, stype 二级分类 (缺省或 0 不筛选), order_type 排序
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : store.table("products")) {
                    JsonObject p = e.getAsJsonObject();
                    if (StartOperations.matches(req, p, "recommend", "recommended") && StartOperations.matches(req, p, "shopid", "shopid")
                            && StartOperations.matches(req, p, "ptype", "ptype") && StartOperations.matches(req, p, "stype", "stype")) {
                        list.add(p);
                    }
                }
                return Reply.ok(ApiStore.page(sorted(list, req, "discount_price"), req.getInt("page", 0), PAGE));
            }
        });
        on("paniclist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 秒杀: 今天的整点场次(前一场到后两场, 已开始的 open 为 1); time 为所看场次的开始(秒),
                // 空时为最近已开始的一场; 列出该场的秒杀商品
                JsonObject msg = new JsonObject();
                msg.add("ad", store.object("home").has("ad") ? store.object("home").get("ad") : new JsonArray());
                JsonArray times = new JsonArray();
                long hour = System.currentTimeMillis() / 3600000L * 3600L;
                for (int i = -1; i <= 2; i++) {
                    JsonObject t = new JsonObject();
                    t.addProperty("time", hour + i * 3600L);
                    t.addProperty("open", i <= 0 ? 1 : 0);
                    times.add(t);
                }
                long time = req.has("time") ? (long) dbl(req.get("time")) : hour;
                JsonArray list = new JsonArray();
                for (JsonElement e : store.where("products", "panic_buy", "1")) {
                    if (panicSlot(e.getAsJsonObject()) == time) {
                        list.add(e);
                    }
                }
                msg.add("times", times);
                msg.add("prodlist", ApiStore.page(list, req.getInt("page", 0), PAGE));
                msg.addProperty("rule_url", store.base + "wweb_8/panic_rule.php?accid=219");
                msg.addProperty("share_txt", "限时秒杀");
                msg.addProperty("share_url", store.base + "219/share/panic.php");
                return Reply.ok(msg);
            }
        });
        on("hotsearchwords", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 热搜词: 该类(type 1 商家, 2 商品, 3 外卖)搜得最多的词, {id, keyword}
                List<JsonObject> words = new ArrayList<>();
                for (JsonElement e : store.where("searchwords", "type", req.get("type"))) {
                    words.add(e.getAsJsonObject());
                }
                words.sort(Comparator.comparingInt((JsonObject o) -> num(o, "count")).reversed());
                JsonArray out = new JsonArray();
                for (JsonObject w : words.subList(0, Math.min(PAGE, words.size()))) {
                    JsonObject word = new JsonObject();
                    word.addProperty("id", out.size() + 1);
                    word.add("keyword", w.get("word"));
                    out.add(word);
                }
                return Reply.ok(out);
            }
        });
        on("shopindex", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject msg = new JsonObject();
                msg.add("ad", store.object("home").has("ad") ? store.object("home").get("ad") : new JsonArray());
                msg.add("shoplist", ApiStore.page(store.table("shops"), req.getInt("page", 0), PAGE));
                if (req.getInt("type_fetch", 0) == 1) {
                    msg.add("type", store.table("shop_types"));
                }
                return Reply.ok(msg);
            }
        });
    }

    /** Products whose flag field is set (group, points), in the order order_type asks for, paged. */
    private static ApiServer.Operation flagged(final String field) {
        return new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : store.table("products")) {
                    if (num(e.getAsJsonObject(), field) > 0) {
                        list.add(e.getAsJsonObject());
                    }
                }
                JsonObject msg = new JsonObject();
                msg.add("prodlist", ApiStore.page(sorted(list, req, "jfbuy_type".equals(field) ? "jfcount" : "discount_price"), req.getInt("page", 0), PAGE));
                msg.add("ad", new JsonArray());
                msg.addProperty("share_txt", "");
                msg.addProperty("share_url", store.base);
                return Reply.ok(msg);
            }
        };
    }

    /**
     * The list in the order order_type asks for, as the app numbers it: 0 nearest to latitude /
     * longitude, 1 sales, 3 price high to low, 5 popularity (collections), 7 price low to high,
     * 8 newest (latest added); price is the given field.
     */
    static JsonArray sorted(List<JsonObject> list, Request req, final String price) {
        final double lat = dbl(req.get("latitude")), lng = dbl(req.get("longitude"));
        switch (req.getInt("order_type", 0)) {
            case 0:
                if (req.has("latitude")) {
                    list.sort(Comparator.comparingDouble(o -> Math.hypot(dbl(str(o, "latitude")) - lat, dbl(str(o, "longitude")) - lng)));
                }
                break;
            case 1:
                list.sort(Comparator.comparingInt((JsonObject o) -> num(o, "sale_count")).reversed());
                break;
            case 3:
                list.sort(Comparator.comparingDouble((JsonObject o) -> dbl(str(o, price))).reversed());
                break;
            case 5:
                list.sort(Comparator.comparingInt((JsonObject o) -> num(o, "collect_count")).reversed());
                break;
            case 7:
                list.sort(Comparator.comparingDouble(o -> dbl(str(o, price))));
                break;
            case 8:
                list.sort(Comparator.comparingInt((JsonObject o) -> num(o, "id")).reversed());
                break;
            default:
                break;
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    /**
     * A product's comments (prodcomments, where evaluations are added), with the commenter's
     * nickname and picture from members where the comment has none.
     */
    static JsonArray comments(ApiStore store, String prodid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.where("prodcomments", "prodid", prodid)) {
            JsonObject c = ApiStore.copy(e.getAsJsonObject());
            JsonObject m = store.find("members", "id", str(c, "userid"));
            for (String k : m == null ? new String[0] : new String[]{"nickname", "headimage"}) {
                if (!c.has(k)) {
                    c.add(k, m.get(k));
                }
            }
            out.add(c);
        }
        return out;
    }

    /** How many comments give a score field (out of 5) 4 or more. */
    static int praised(JsonArray comments, String field) {
        int n = 0;
        for (JsonElement e : comments) {
            n += dbl(str(e.getAsJsonObject(), field)) >= 4 ? 1 : 0;
        }
        return n;
    }

    /** Start (seconds) of a panic product's slot: the hour of now plus its panic_hour. */
    static long panicSlot(JsonObject p) {
        return System.currentTimeMillis() / 3600000L * 3600L + num(p, "panic_hour") * 3600L;
    }

    /** Counts a searched word of a type (1 shops, 2 products, 3 takeaway) for the hot words. */
    static void searched(ApiStore store, String type, String word) {
        JsonObject w = null;
        for (JsonElement e : seed(store).where("searchwords", "type", type)) {
            w = word.equals(str(e.getAsJsonObject(), "word")) ? e.getAsJsonObject() : w;
        }
        if (w == null) {
            w = new JsonObject();
            w.addProperty("word", word);
            w.addProperty("type", type);
            store.table("searchwords").add(w);
        }
        w.addProperty("count", num(w, "count") + 1);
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

    /** Changes a shop's fan count (collect_count) by delta, never below 0. */
    static void fans(ApiStore store, String shopid, int delta) {
        JsonObject shop = store.find("shops", "shopid", shopid);
        if (shop != null) {
            shop.addProperty("collect_count", String.valueOf(Math.max(0, num(shop, "collect_count") + delta)));
        }
    }

    static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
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
