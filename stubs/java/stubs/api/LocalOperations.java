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
import java.util.Base64;
import java.util.Date;

import stubs.api.ApiServer.Reply;
import stubs.api.ApiServer.Request;

/**
 * Operations of the local part: yellow pages (yellowindex, yellowlist, yellowdetail, yellowcorrect,
 * submitcallcount), comments of any subject (commentlist, submitcomments: rows keyed by subject
 * and type), local news (newsdata, newsdetail), jobs (jobdata, jobdetail, and the page
 * wweb_8/job_detail.php through jobPage), houses (housedata,
 * houselist, housedetail, villagelist, furniturelist, housecreate, housedelete) and used goods
 * (useddata, usedlist, useddetail, usedcreate, useddelete).
 * Tables come from stubs/api/seed_local.json, merged into the store on first use; the news table
 * is the shared one of seed.json (a news item without mtype counts as type 1).
 * Texts that the app sends Base64-encoded (titles, descriptions, messages) are stored decoded.
 * A house or used item published with pictures shows once they are uploaded (bbsforumpublish
 * type 4 / 3 names it: publishImages).
 */
final class LocalOperations {
    static final String SEED = "stubs/api/seed_local.json";
    private static final int PAGE = 10;

    private LocalOperations() {
    }

    interface Op {
        Reply run(Request req, ApiStore store);
    }

    private static void op(String name, final Op op) {
        ApiServer.register(name, new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                seed(store);
                return op.run(req, store);
            }
        });
    }

    static void register() {
        // ---------- 黄页 ----------
        op("yellowindex", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonObject msg = new JsonObject();
                msg.addProperty("keyword", "");
                msg.add("type", store.table("yellow_types"));
                JsonArray list = new JsonArray();
                for (JsonElement e : store.table("yellowpages")) {
                    if (StartOperations.matches(req, e.getAsJsonObject(), "ytype", "ytype")) {
                        list.add(e);
                    }
                }
                msg.add("yellowlist", ApiStore.page(list, req.getInt("page", 0), PAGE));
                return Reply.ok(msg);
            }
        });
        op("yellowlist", new Op() {
            public Reply run(Request req, ApiStore store) {
                String key = req.get("keyword").trim();
                if (key.isEmpty()) {
                    return Reply.fail("501", "请输入关键字");
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : store.table("yellowpages")) {
                    JsonObject y = e.getAsJsonObject();
                    if (text(y, "shop_name").contains(key) || text(y, "description").contains(key)
                            || text(y, "telephone").contains(key)) {
                        list.add(ApiStore.copy(y));
                    }
                }
                // 搜索页从第一行的 scount 读结果总数
                for (JsonElement e : list) {
                    e.getAsJsonObject().addProperty("scount", list.size());
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        op("yellowdetail", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonObject y = store.find("yellowpages", "shopid", req.get("shopid"));
                if (y == null) {
                    return Reply.fail("501", "黄页不存在");
                }
                JsonObject out = ApiStore.copy(y);
                JsonArray comments = comments(store, req.get("shopid"), "2");
                out.addProperty("comment_count", comments.size());
                out.add("comments", ApiStore.page(comments, 0, 3));
                out.addProperty("collect_flag", "0");
                return Reply.ok(out);
            }
        });
        op("submitcallcount", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonObject y = store.find("yellowpages", "shopid", req.get("shopid"));
                if (y == null) {
                    return Reply.fail("501", "黄页不存在");
                }
                y.addProperty("scount", StartOperations.num(y, "scount") + 1);
                return Reply.ok(String.valueOf(StartOperations.num(y, "scount")));
            }
        });
        op("yellowcorrect", new Op() {
            public Reply run(Request req, ApiStore store) {
                if (store.find("yellowpages", "shopid", req.get("comid")) == null) {
                    return Reply.fail("501", "黄页不存在");
                }
                boolean flagged = req.getInt("name_error", 0) + req.getInt("address_error", 0)
                        + req.getInt("phone_error", 0) > 0;
                if (!flagged && !req.has("content")) {
                    return Reply.fail("502", "请选择或填写纠错内容");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", store.nextId("yellow_corrections"));
                for (String k : new String[]{"comid", "name_error", "address_error", "phone_error", "contact"}) {
                    c.addProperty(k, req.get(k));
                }
                c.addProperty("content", decode(req.get("content")));
                store.table("yellow_corrections").add(c);
                return Reply.ok("提交成功");
            }
        });
        // ---------- 评论 ----------
        op("commentlist", new Op() {
            public Reply run(Request req, ApiStore store) {
                return Reply.ok(ApiStore.page(comments(store, req.get("subjectid"), req.get("type")),
                        req.getInt("page", 0), PAGE));
            }
        });
        op("submitcomments", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonObject m = store.find("members", "id", req.get("member_id"));
                if (m == null) {
                    return Reply.fail("501", "请先登录");
                }
                if (StartOperations.num(m, "forbid") == 1) {
                    return Reply.fail("503", "您已被禁言");
                }
                String message = decode(req.get("message")).trim();
                if (message.isEmpty()) {
                    return Reply.fail("502", "评论内容不能为空");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(store.nextId("comments")));
                c.addProperty("subject_id", req.get("subject_id"));
                c.addProperty("type", req.get("type"));
                c.addProperty("content", message);
                c.addProperty("userid", m.get("id").getAsString());
                c.addProperty("nickname", text(m, "nickname"));
                c.addProperty("headimage", text(m, "headimage"));
                c.addProperty("level_pic", text(m, "level_pic"));
                c.addProperty("medal_pic", text(m, "medal_pic"));
                c.addProperty("time", now());
                store.table("comments").add(c);
                return Reply.ok("评论成功");
            }
        });
        // ---------- 资讯 ----------
        op("newsdata", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.table("news")) {
                    JsonObject n = e.getAsJsonObject();
                    String type = n.has("mtype") ? n.get("mtype").getAsString() : "1";
                    if (req.getInt("mtype", 0) == 0 || req.get("mtype").equals(type)) {
                        list.add(n);
                    }
                }
                JsonObject msg = new JsonObject();
                msg.add("type", store.table("news_types"));
                msg.add("newslist", ApiStore.page(list, req.getInt("page", 0), PAGE));
                return Reply.ok(msg);
            }
        });
        op("newsdetail", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonObject n = store.find("news", "id", req.get("news_id"));
                if (n == null) {
                    return Reply.fail("501", "资讯不存在");
                }
                n.addProperty("read_count", StartOperations.num(n, "read_count") + 1);
                JsonObject out = ApiStore.copy(n);
                out.addProperty("commentCnt", String.valueOf(comments(store, req.get("news_id"), "1").size()));
                return Reply.ok(out);
            }
        });
        // ---------- 招聘 ----------
        op("jobdata", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.table("jobs")) {
                    if (StartOperations.matches(req, e.getAsJsonObject(), "mtype", "mtype")
                            && within(e.getAsJsonObject(), req.getInt("ttype", 0))) {
                        list.add(e);
                    }
                }
                JsonObject msg = new JsonObject();
                msg.add("type", store.table("job_types"));
                msg.add("joblist", ApiStore.page(list, req.getInt("page", 0), PAGE));
                return Reply.ok(msg);
            }
        });
        op("jobdetail", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonObject j = store.find("jobs", "id", req.get("jobid"));
                return j == null ? Reply.fail("501", "职位不存在") : Reply.ok(j);
            }
        });
        // ---------- 房屋 ----------
        op("housedata", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonObject msg = new JsonObject();
                msg.add("houselist", ApiStore.page(houses(req, store), req.getInt("page", 0), PAGE));
                msg.add("area", store.table("house_districts"));
                return Reply.ok(msg);
            }
        });
        op("houselist", new Op() {
            public Reply run(Request req, ApiStore store) {
                return Reply.ok(ApiStore.page(houses(req, store), req.getInt("page", 0), PAGE));
            }
        });
        op("housedetail", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonObject h = store.find("houses", "id", req.get("id"));
                if (h == null) {
                    return Reply.fail("501", "房源不存在");
                }
                h.addProperty("readcount", String.valueOf(StartOperations.num(h, "readcount") + 1));
                return Reply.ok(houseDetail(store, h));
            }
        });
        op("villagelist", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.table("villages")) {
                    if (text(e.getAsJsonObject(), "name").contains(req.get("keyword").trim())) {
                        list.add(e);
                    }
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), 50));// 选小区页把 50 条当作整页
            }
        });
        op("furniturelist", new Op() {
            public Reply run(Request req, ApiStore store) {
                return Reply.ok(store.table("house_equipment"));
            }
        });
        op("housecreate", new Op() {
            public Reply run(Request req, ApiStore store) {
                if (store.find("members", "id", req.get("userid")) == null) {
                    return Reply.fail("501", "请先登录");
                }
                String title = decode(req.get("title")).trim();
                if (title.isEmpty() || !req.has("rent")) {
                    return Reply.fail("502", "请填写标题和租金");
                }
                JsonObject village = store.find("villages", "id", req.get("village_id"));
                if (village == null) {
                    return Reply.fail("503", "请选择小区");
                }
                JsonObject h = new JsonObject();
                h.addProperty("id", String.valueOf(store.nextId("houses")));
                for (String k : new String[]{"userid", "village_id", "rent", "room", "hall", "bathroom", "rental_mode_bet",
                        "rental_mode_pay", "orientation", "renovation_type", "housing_type", "housing_area", "the_floor",
                        "highest_floor", "type", "mobile", "identity", "rental_type"}) {
                    h.addProperty(k, req.get(k));
                }
                h.addProperty("title", title);
                h.addProperty("description", decode(req.get("description")));
                h.addProperty("link_man", decode(req.get("link_man")));
                JsonObject district = store.find("house_districts", "name", text(village, "district"));
                h.addProperty("district", district == null ? "" : text(district, "id"));
                h.add("equipment", array(req.get("equipment"), false));
                h.add("images", array(req.get("images"), true));
                h.addProperty("creation_time", now());
                h.addProperty("readcount", "0");
                h.addProperty("published", h.getAsJsonArray("images").size() == 0 ? 1 : 0);
                store.table("houses").add(h);
                return Reply.ok(created(h));
            }
        });
        op("housedelete", new Op() {
            public Reply run(Request req, ApiStore store) {
                return delete(store, "houses", req);
            }
        });
        // ---------- 二手 ----------
        op("useddata", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonObject msg = new JsonObject();
                msg.add("usedlist", ApiStore.page(used(req, store), req.getInt("page", 0), PAGE));
                msg.add("type", store.table("used_types"));
                msg.add("area", store.table("house_districts"));
                return Reply.ok(msg);
            }
        });
        op("usedlist", new Op() {
            public Reply run(Request req, ApiStore store) {
                return Reply.ok(ApiStore.page(used(req, store), req.getInt("page", 0), PAGE));
            }
        });
        op("useddetail", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonObject u = store.find("used", "id", req.get("id"));
                if (u == null) {
                    return Reply.fail("501", "信息不存在");
                }
                u.addProperty("readcount", String.valueOf(StartOperations.num(u, "readcount") + 1));
                return Reply.ok(usedDetail(store, u));
            }
        });
        op("usedcreate", new Op() {
            public Reply run(Request req, ApiStore store) {
                if (store.find("members", "id", req.get("userid")) == null) {
                    return Reply.fail("501", "请先登录");
                }
                String title = decode(req.get("title")).trim();
                if (title.isEmpty() || !req.has("price")) {
                    return Reply.fail("502", "请填写标题和价格");
                }
                if (sortTitle(store, req.get("parent_id"), req.get("type_id")) == null) {
                    return Reply.fail("503", "请选择分类");
                }
                JsonObject u = new JsonObject();
                u.addProperty("id", String.valueOf(store.nextId("used")));
                for (String k : new String[]{"userid", "district_id", "price", "pre_price", "old", "parent_id", "type_id",
                        "mobile", "identity"}) {
                    u.addProperty(k, req.get(k));
                }
                u.addProperty("title", title);
                u.addProperty("description", decode(req.get("description")));
                u.addProperty("link_man", decode(req.get("link_man")));
                u.add("images", array(req.get("images"), true));
                u.addProperty("created", now());
                u.addProperty("readcount", "0");
                u.addProperty("published", u.getAsJsonArray("images").size() == 0 ? 1 : 0);
                store.table("used").add(u);
                return Reply.ok(created(u));
            }
        });
        op("useddelete", new Op() {
            public Reply run(Request req, ApiStore store) {
                return delete(store, "used", req);
            }
        });
    }

    /** Comments of one subject and type, newest first. */
    static JsonArray comments(ApiStore store, String subject, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.where("comments", "subject_id", subject)) {
            if (text(e.getAsJsonObject(), "type").equals(type)) {
                out.add(e);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) {
            newest.add(out.get(i));
        }
        return newest;
    }

    /** Houses that pass the filters of houselist / housedata, as list items. */
    static JsonArray houses(Request req, ApiStore store) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.table("houses")) {
            JsonObject h = e.getAsJsonObject();
            int rent = StartOperations.num(h, "rent");
            if (!published(h) || !StartOperations.matches(req, h, "userid", "userid") || !StartOperations.matches(req, h, "room", "room")
                    || !StartOperations.matches(req, h, "hall", "hall") || req.has("identity") && !req.get("identity").equals(text(h, "identity"))
                    || !StartOperations.matches(req, h, "type", "type") || !StartOperations.matches(req, h, "district", "district")
                    || req.has("min_rent") && rent < req.getInt("min_rent", 0)
                    || req.has("max_rent") && req.getInt("max_rent", 0) > 0 && rent > req.getInt("max_rent", 0)) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String k : new String[]{"id", "title", "rent", "room", "housing_area"}) {
                item.addProperty(k, text(h, k));
            }
            JsonObject v = store.find("villages", "id", text(h, "village_id"));
            item.addProperty("address", v == null ? "" : text(v, "district") + " " + text(v, "name"));
            JsonArray images = h.getAsJsonArray("images");
            item.addProperty("image", images != null && images.size() > 0 ? images.get(0).getAsString() : "");
            out.add(item);
        }
        return out;
    }

    static JsonObject houseDetail(ApiStore store, JsonObject h) {
        JsonObject out = ApiStore.copy(h);
        JsonObject v = store.find("villages", "id", text(h, "village_id"));
        out.addProperty("village", v == null ? "" : text(v, "name"));
        out.addProperty("address", v == null ? "" : text(v, "district"));
        out.addProperty("room_type", text(h, "room") + "室" + text(h, "hall") + "厅" + text(h, "bathroom") + "卫");
        out.addProperty("floor", text(h, "the_floor") + "/" + text(h, "highest_floor"));
        out.addProperty("rental_mode", "押" + text(h, "rental_mode_bet") + "付" + text(h, "rental_mode_pay"));
        out.addProperty("orientation", label(TOWARD, text(h, "orientation")));
        out.addProperty("renovation_type", label(DECORATION, text(h, "renovation_type")));
        out.addProperty("housing_type", label(HOUSING, text(h, "housing_type")));
        JsonArray eq = new JsonArray();
        JsonArray has = h.has("equipment") ? h.getAsJsonArray("equipment") : new JsonArray();
        for (JsonElement e : store.table("house_equipment")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject b = new JsonObject();
            boolean on = has.contains(item.get("id"));
            b.addProperty("name", text(item, "title"));
            b.addProperty("picture", text(item, on ? "picture1" : "picture0"));
            b.addProperty("flag", on ? "1" : "0");
            eq.add(b);
        }
        out.add("equipment", eq);
        out.remove("the_floor");
        member(store, out);
        return out;
    }

    /** Used goods that pass the filters of usedlist / useddata, as list items. */
    static JsonArray used(Request req, ApiStore store) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.table("used")) {
            JsonObject u = e.getAsJsonObject();
            int price = StartOperations.num(u, "price");
            if (!published(u) || !StartOperations.matches(req, u, "userid", "userid") || !StartOperations.matches(req, u, "parent_id", "parent_id")
                    || !StartOperations.matches(req, u, "type_id", "type_id")
                    || !StartOperations.matches(req, u, "district_id", "district_id")
                    || !StartOperations.matches(req, u, "identity", "identity") || !StartOperations.matches(req, u, "old", "old")
                    || req.has("min_price") && price < req.getInt("min_price", 0)
                    || req.has("max_price") && req.getInt("max_price", 0) > 0 && price > req.getInt("max_price", 0)) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String k : new String[]{"id", "title", "price", "old", "created"}) {
                item.addProperty(k, text(u, k));
            }
            item.addProperty("identity", StartOperations.num(u, "identity"));
            JsonObject d = store.find("house_districts", "id", text(u, "district_id"));
            item.addProperty("district", d == null ? "" : text(d, "name"));
            JsonArray images = u.getAsJsonArray("images");
            item.addProperty("image", images != null && images.size() > 0 ? images.get(0).getAsString() : "");
            out.add(item);
        }
        return out;
    }

    static JsonObject usedDetail(ApiStore store, JsonObject u) {
        JsonObject out = ApiStore.copy(u);
        JsonObject d = store.find("house_districts", "id", text(u, "district_id"));
        out.addProperty("district", d == null ? "" : text(d, "name"));
        JsonObject parent = store.find("used_types", "id", text(u, "parent_id"));
        out.addProperty("parent_name", parent == null ? "" : text(parent, "title"));
        String sub = sortTitle(store, text(u, "parent_id"), text(u, "type_id"));
        out.addProperty("type_name", sub == null ? "" : sub);
        out.addProperty("creation_time", text(u, "created"));
        member(store, out);
        return out;
    }

    /** Title of a second-level used category under its parent, or null when the pair is unknown. */
    static String sortTitle(ApiStore store, String parentId, String typeId) {
        JsonObject parent = store.find("used_types", "id", parentId);
        if (parent == null || !parent.has("sub")) {
            return null;
        }
        for (JsonElement e : parent.getAsJsonArray("sub")) {
            if (text(e.getAsJsonObject(), "id").equals(typeId)) {
                return text(e.getAsJsonObject(), "title");
            }
        }
        return null;
    }

    /** Publisher's nickname and head image, and the collect/share counters the detail screens show. */
    static void member(ApiStore store, JsonObject out) {
        JsonObject m = store.find("members", "id", text(out, "userid"));
        out.addProperty("nickname", m == null ? "" : text(m, "nickname"));
        out.addProperty("headimage", m == null ? "" : text(m, "headimage"));
        JsonArray images = out.has("images") ? out.getAsJsonArray("images") : new JsonArray();
        out.addProperty("small_image", images.size() > 0 ? images.get(0).getAsString() : "");
        for (String k : new String[]{"collect_count", "share_count"}) {
            if (!out.has(k)) {
                out.addProperty(k, "0");
            }
        }
        out.addProperty("collect_flag", "0");
    }

    /** The publish answer: the new record's id, under which the app uploads its pictures. */
    static JsonObject created(JsonObject rec) {
        JsonObject msg = new JsonObject();
        msg.addProperty("id", text(rec, "id"));
        return msg;
    }

    /** A house or used item shows once its pictures are uploaded (seeded rows carry no flag). */
    static boolean published(JsonObject rec) {
        return !rec.has("published") || StartOperations.num(rec, "published") == 1;
    }

    /**
     * bbsforumpublish with type 3 (used) or 4 (house), sent by UploadImgService when the pictures
     * of the record bbsforumid are uploaded: the record shows. Answers the PublishSetBean it reads.
     */
    static Reply publishImages(Request req, ApiStore store) {
        seed(store);
        String table = req.getInt("type", 0) == 3 ? "used" : "houses";
        JsonObject rec = store.find(table, "id", req.get("bbsforumid"));
        if (rec == null || !text(rec, "userid").equals(req.get("userid"))) {
            return Reply.fail("501", "信息不存在");
        }
        rec.addProperty("published", 1);
        return ForumOperations.published(req, text(rec, "id"), text(rec, "id"));
    }

    /** Deletes a record of the user's own (house or used item). */
    static Reply delete(ApiStore store, String table, Request req) {
        JsonObject rec = store.find(table, "id", req.get("id"));
        if (rec == null) {
            return Reply.fail("501", "信息不存在");
        }
        if (!text(rec, "userid").equals(req.get("userId"))) {
            return Reply.fail("502", "只能删除自己发布的信息");
        }
        store.table(table).remove(rec);
        return Reply.ok("删除成功");
    }

    /** A JSON array sent as text; with urls, each {url, ...} object becomes its url. */
    static JsonArray array(String text, boolean urls) {
        JsonArray out = new JsonArray();
        if (text == null || text.trim().isEmpty()) {
            return out;
        }
        try {
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                if (urls && e.isJsonObject()) {
                    out.add(e.getAsJsonObject().get("url").getAsString());
                } else {
                    out.add(e.getAsString());
                }
            }
        } catch (RuntimeException e) {
            // not an array: nothing
        }
        return out;
    }

    /** Base64 text as sent by the app (with line breaks); plain text stays as it is. */
    static String decode(String s) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        try {
            return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A job posted within the time window of fw_options.xml (1 三天内, 2 一周内, 3 一月内; 0 any). */
    static boolean within(JsonObject job, int window) {
        int[] days = {0, 3, 7, 30};
        if (window <= 0 || window >= days.length) {
            return true;
        }
        try {
            long posted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(job, "creation_time")).getTime();
            return System.currentTimeMillis() - posted <= days[window] * 86400000L;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** The publish screen sends indexes: of its choosers' lists (arrays_local.xml toward, decoration_type)
     * and of its housing-type radio group; the detail shows the words. */
    private static final String[] TOWARD = {"东", "南", "西", "北", "南北", "东西"};
    private static final String[] DECORATION = {"毛坯", "简单装修", "中等装修", "精装修", "豪华装修"};
    private static final String[] HOUSING = {"可短租", "不可短租"};

    static String label(String[] names, String v) {
        return v.matches("\\d+") && Integer.parseInt(v) < names.length ? names[Integer.parseInt(v)] : v;
    }

    /** The job's details as a plain HTML page (wweb_8/job_detail.php), or null for an unknown id. */
    static String jobPage(ApiStore store, String id) {
        seed(store);
        JsonObject j = id == null ? null : store.find("jobs", "id", id);
        if (j == null) {
            return null;
        }
        String type = "";
        for (JsonElement t : store.table("job_types")) {
            if (text(t.getAsJsonObject(), "id").equals(text(j, "mtype"))) {
                type = text(t.getAsJsonObject(), "title");
            }
        }
        String[][] rows = {{"职位类别", type}, {"薪资", text(j, "salary")}, {"公司", text(j, "company")},
                {"地址", text(j, "address")}, {"联系电话", text(j, "telephone")}, {"发布时间", text(j, "creation_time")},
                {"职位要求", text(j, "content")}};
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(html(text(j, "title"))).append("</title></head><body><h2>").append(html(text(j, "title"))).append("</h2>");
        for (String[] r : rows) {
            html.append("<p>").append(r[0]).append("：").append(html(r[1])).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Merges this part's seed into the store once. */
    static void seed(ApiStore store) {
        if (store.data.has("_local_seeded")) {
            return;
        }
        try {
            InputStream in = LocalOperations.class.getClassLoader().getResourceAsStream(SEED);
            byte[] bytes = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/resources", SEED));
            if (in != null) {
                in.close();
            }
            String text = new String(bytes, StandardCharsets.UTF_8).replace("{server}", store.base);
            JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
            for (String k : seed.keySet()) {
                if (!k.startsWith("_") && !store.data.has(k)) {
                    store.data.add(k, seed.get(k));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
        store.data.addProperty("_local_seeded", true);
    }
}
