/*
 * Runs the forum operations of the API against the in-memory store. Each handler is registered
 * with ApiServer through op(), which first merges the forum seed tables into the store and then
 * runs the handler. ApiServer runs every operation inside synchronized(store), so handlers here
 * run one at a time over shared tables: bbs, bbs_replies, bbs_goods, bbs_voted, bbs_joins,
 * bbs_forbids and the members rows. The counters kept on a post (good_count, comment_count,
 * vote_count, actual_count, click_count) are updated by the handlers that add or remove rows in
 * those tables, not recomputed when read. List answers copy a record before adding answer-only
 * fields, but detail views and write operations change stored records in place. The helpers at the
 * end handle paging, sorting, Base64 text, times and reading fields as text, and all the handlers
 * share them.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import stubs.api.ApiServer.Reply;
import stubs.api.ApiServer.Request;

/**
 * Operations of the forum (data/helper/ForumRequestHelper): posts, votes and activities (table
 * bbs, seeded in seed.json), replies and sub-replies (bbs_replies), likes (bbs_goods), votes cast
 * (bbs_voted), sign-ups (bbs_joins), bans (bbs_forbids) and moderators (the members' fields as
 * LoginBean reads them: bbs_type_id the board, moderator_type 1 a moderator, moderator_status -1 none, 0
 * applied, 1 approved, 2 refused; moderatoraudit, which the app never sends, decides an application as the
 * server's back office would). Collected posts are collections rows of type 5. Texts that the app sends Base64 encoded are stored decoded.
 * Activity tags (bbs_act_tags) come from seed_forum.json, added to the store on first use.
 * Refusals: 501 a missing field, 502 not allowed (banned, not the author, not a moderator, done).
 */
final class ForumOperations {
    /**
     * Ten items a page for every paged answer here. replies() and mythreadlist also cut their
     * result to this size, because they page with a cursor instead of a page number.
     */
    private static final int PAGE = 10;

    private ForumOperations() {
    }

    /**
     * Has the same shape as ApiServer.Operation, so op() can wrap a handler with the seeding step
     * before registering it.
     */
    interface Op {
        Reply run(Request req, ApiStore store);
    }

    /**
     * Because every handler is registered through this wrapper, seed() runs before each forum
     * request. The tag table therefore exists whichever forum operation arrives first after the
     * store is loaded. After the first call, seed() returns at once.
     */
    private static void op(String name, final Op op) {
        ApiServer.register(name, new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                seed(store);
                return op.run(req, store);
            }
        });
    }

    /**
     * Registers each operation name in ApiServer's map. If another part registers the same name,
     * the registration that runs last replaces the earlier one.
     */
    static void register() {
        op("bbsforumlist", new Op() { // 帖子列表: 版块/用户/类型/关键字, 按 order_type 排序
            public Reply run(Request req, ApiStore store) {
                List<JsonObject> list = new ArrayList<JsonObject>();
                // decode() keeps plain text unchanged, so a keyword that is not valid Base64 is
                // still searched as typed.
                String kw = decode(req.get("keyword")).trim(); // 搜索关键字以 Base64 发送
                for (JsonElement e : store.table("bbs")) {
                    JsonObject b = e.getAsJsonObject();
                    // When join_flag is sent, it replaces the author filter instead of adding to
                    // it: a post by any author qualifies if this user has signed up for it or has
                    // voted on it on any day.
                    boolean mine = req.has("join_flag") // join_flag: 用户投过票或报过名的帖子, 否则为他发的帖子
                            ? joined(store, b, req.get("userid")) || voted(store, b, req.get("userid"))
                            : StartOperations.matches(req, b, "userid", "userid");
                    // A post is kept only when every filter passes. The keyword is a plain,
                    // case-sensitive substring test on the title or the content.
                    if (StartOperations.matches(req, b, "type_id", "type_id") && mine
                            && StartOperations.matches(req, b, "bbs_type", "bbs_type")
                            && (kw.isEmpty() || text(b, "title").contains(kw) || text(b, "content").contains(kw))) {
                        list.add(b);
                    }
                }
                // For order_type 1, order() replaces the list items with copies that carry
                // last_reply_time. For 4, it drops the posts that are not top posts. For any other
                // value, the posts stay in table order.
                order(store, list, req.getInt("order_type", 1)); // 不传时按默认的最新回复
                // page() also adds ban information to the posts when the request has isadmin 1.
                JsonArray page = page(store, list, req);
                // This loop runs only for a search. Each paged item is copied before count is set,
                // so the stored post never gets the field. Example: 23 matches, page 0 gives 10
                // posts, each with count 23.
                for (int i = 0; !kw.isEmpty() && i < page.size(); i++) { // 搜索: count 为匹配总数
                    JsonObject c = ApiStore.copy(page.get(i).getAsJsonObject());
                    c.addProperty("count", list.size());
                    page.set(i, c);
                }
                return Reply.ok(page);
            }
        });
        op("bbsdata", new Op() { // 同城活动等: 版块/标签(act_type)/发布时间/类型/关键字, 按 order_type 排序; 需要时带版块和标签
            public Reply run(Request req, ApiStore store) {
                List<JsonObject> list = new ArrayList<JsonObject>();
                String kw = req.get("keyword").trim();
                // end_type is clamped to 0..3 before it picks the number of days. Example: 2 gives
                // 30, 9 is clamped to 3 and gives 183, and 0 or a negative value gives 0, which
                // turns the time filter off.
                int days = new int[]{0, 7, 30, 183}[Math.max(0, Math.min(3, req.getInt("end_type", 0)))]; // 一周/一月/半年内
                // The day count is multiplied by a long. 183 * 86400000 is 15,811,200,000, which
                // would overflow an int. The cut-off uses the same text format as creation_time,
                // so the string comparison below orders by time.
                String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
                for (JsonElement e : store.table("bbs")) {
                    JsonObject b = e.getAsJsonObject();
                    if (StartOperations.matches(req, b, "type_id", "type_id") && StartOperations.matches(req, b, "bbs_type", "bbs_type")
                            && StartOperations.matches(req, b, "act_tag", "act_type")
                            && (days == 0 || text(b, "creation_time").compareTo(since) >= 0)
                            && (kw.isEmpty() || text(b, "title").contains(kw) || text(b, "content").contains(kw))) {
                        list.add(b);
                    }
                }
                // Without order_type this defaults to 0, unlike bbsforumlist. order() then neither
                // sorts nor filters, and the posts keep table order.
                order(store, list, req.getInt("order_type", 0));
                JsonObject msg = new JsonObject();
                msg.add("bbslist", page(store, list, req));
                // The board table (and below, the tag table) is added whole and unpaged, as the
                // store's own array.
                if (req.getInt("type_fetch", 0) == 1) {
                    msg.add("type", store.table("bbs_types"));
                }
                if (req.getInt("tag_fetch", 0) == 1) {
                    msg.add("tag", store.table("bbs_act_tags"));
                }
                return Reply.ok(msg);
            }
        });
        op("acttaglist", new Op() { // 活动标签 (table bbs_act_tags, seed_forum.json)
            public Reply run(Request req, ApiStore store) {
                // The table exists after seed() has merged seed_forum.json. If neither seed has
                // it, table() creates it empty and the answer is an empty list.
                return Reply.ok(store.table("bbs_act_tags"));
            }
        });
        op("hotbbsforumlist", new Op() { // 热帖: 点击数最多的 10 个
            public Reply run(Request req, ApiStore store) {
                // objects() builds a new list of the same records, so sorting it never reorders
                // the stored table.
                List<JsonObject> list = objects(store.table("bbs"));
                sort(list, "click_count", true);
                return Reply.ok(ApiStore.page(array(list), 0, PAGE));
            }
        });
        op("mythreadlist", new Op() { // 我的帖子: type 为帖子类型(0 全部), id 为上一页最后一个帖子 id
            public Reply run(Request req, ApiStore store) {
                List<JsonObject> list = new ArrayList<JsonObject>();
                // The id of the last post on the previous page is the cursor, and 0 means the
                // first page. Example: the user has posts 1..25, so id 0 gives 25..16 and id 16
                // gives 15..6.
                int before = req.getInt("id", 0);
                for (JsonElement e : store.where("bbs", "userid", req.get("userid"))) {
                    JsonObject b = e.getAsJsonObject();
                    if ((req.getInt("type", 0) == 0 || StartOperations.num(b, "bbs_type") == req.getInt("type", 0))
                            && (before == 0 || StartOperations.num(b, "id") < before)) {
                        list.add(b);
                    }
                }
                sort(list, "id", true);
                // The copy replaces each image object with plain address texts: thbpic goes into
                // images and pic into true_images. The vote and cost arrays are removed from the
                // copy.
                JsonArray page = new JsonArray(); // ForumBean: 图片为地址文字, 计数为文字
                for (JsonObject b : list.subList(0, Math.min(PAGE, list.size()))) {
                    JsonObject o = ApiStore.copy(b);
                    JsonArray thumbs = new JsonArray();
                    JsonArray pics = new JsonArray();
                    // This is the JsonObject overload of images(). A post without an images array
                    // yields an empty one, so the post gets two empty lists.
                    for (JsonElement i : images(b)) {
                        thumbs.add(text(i.getAsJsonObject(), "thbpic"));
                        pics.add(text(i.getAsJsonObject(), "pic"));
                    }
                    o.add("images", thumbs);
                    o.add("true_images", pics);
                    o.remove("vote_choices");
                    o.remove("costs");
                    page.add(o);
                }
                return Reply.ok(page);
            }
        });
        op("bbsforumdetail", new Op() {
            public Reply run(Request req, ApiStore store) {
                // An unknown or missing id finds no post, and the handler refuses with 501.
                JsonObject b = store.find("bbs", "id", req.get("id"));
                if (b == null) {
                    return Reply.fail("501", "帖子不存在或已删除");
                }
                // The view is counted on the stored post before the copy is made, so the answer
                // already includes this view.
                b.addProperty("click_count", StartOperations.num(b, "click_count") + 1);
                JsonObject out = ApiStore.copy(b);
                String me = req.get("userid");
                out.addProperty("good_flag", liked(store, b, me) ? 1 : 0);
                // The meaning of act_flag depends on the kind of post. For a vote (bbs_type 2) it
                // tells whether this user has voted today. For any other kind it tells whether the
                // user has signed up.
                out.addProperty("act_flag", (StartOperations.num(b, "bbs_type") == 2 ? votedToday(store, b, me) : joined(store, b, me)) ? 1 : 0);
                // Bans apply per board. The viewer's ban and the author's ban are both checked
                // against the post's type_id.
                out.addProperty("forbid_flag", banned(store, me, text(b, "type_id")) ? 1 : 0);
                out.addProperty("forbid_flag_owner", banned(store, text(b, "userid"), text(b, "type_id")) ? 1 : 0);
                out.add("join_list", joinList(store, b));
                // The first page of top-level replies (floor 0, all authors), each with its
                // sub-replies. order_type 1 gives the newest floors first.
                out.add("comments", replies(store, text(b, "id"), 0, false, req.getInt("order_type", 0) == 1)); // 第一页回复
                // adminforbid keeps at most one ban row per user and board, so this is the number
                // of users banned on the board.
                out.addProperty("forbid_count", store.where("bbs_forbids", "typeid", text(b, "type_id")).size());
                // Unlike the other flags, collect_flag is sent as the text "1" or "0".
                out.addProperty("collect_flag", collected(store, me, text(b, "id")) ? "1" : "0");
                // act_type holds a tag id. When no tag has that id, for example on a plain post,
                // the id is left in the answer unchanged.
                JsonObject tag = store.find("bbs_act_tags", "id", text(b, "act_type"));
                if (tag != null) { // 活动类型以标签名显示
                    out.addProperty("act_type", text(tag, "title"));
                }
                return Reply.ok(out);
            }
        });
        op("bbsreplylist", new Op() { // 回复楼层: floor 之后的一页, owneronly 只看楼主, order_type 1 倒序
            public Reply run(Request req, ApiStore store) {
                // floor is a cursor, not a page number. See replies() for how it selects the next
                // ten replies in each direction.
                return Reply.ok(replies(store, req.get("forumid"), req.getInt("floor", 0), req.getInt("owneronly", 0) == 1,
                        req.getInt("order_type", 0) == 1));
            }
        });
        op("bbsrereplylist", new Op() {
            public Reply run(Request req, ApiStore store) {
                // Returns the stored sub-reply rows of one reply, unpaged and in table order.
                return Reply.ok(store.where("bbs_replies", "replyid", req.get("replyid")));
            }
        });
        op("bbsforumreply", new Op() {
            public Reply run(Request req, ApiStore store) {
                return reply(req, store, false);
            }
        });
        op("bbsforumrereply", new Op() {
            public Reply run(Request req, ApiStore store) {
                return reply(req, store, true);
            }
        });
        op("bbsforumgood", new Op() { // good_flag 1 点赞, 0 取消
            public Reply run(Request req, ApiStore store) {
                // Likes are keyed by post id and userid, so both must be present.
                JsonObject b = store.find("bbs", "id", req.get("forumid"));
                if (b == null || !req.has("userid")) {
                    return Reply.fail("501", "参数错误");
                }
                boolean on = req.getInt("good_flag", 1) == 1;
                JsonArray goods = store.table("bbs_goods");
                // Removes every like this user has on this post, walking backwards so that a
                // removal does not skip the next row. Adding it back afterwards keeps at most one
                // like per user and post, and good_flag 0 only clears it.
                for (int i = goods.size() - 1; i >= 0; i--) {
                    JsonObject g = goods.get(i).getAsJsonObject();
                    if (text(g, "forumid").equals(text(b, "id")) && text(g, "userid").equals(req.get("userid"))) {
                        goods.remove(i);
                    }
                }
                if (on) {
                    JsonObject g = new JsonObject();
                    g.addProperty("forumid", text(b, "id"));
                    g.addProperty("userid", req.get("userid"));
                    goods.add(g);
                }
                // good_count is recounted from the table, not incremented, so repeating a like
                // cannot inflate it. Example: 3 likes including this user's, flag 1 removes one
                // and adds one, giving 3.
                int count = 0;
                for (JsonElement e : goods) {
                    count += text(e.getAsJsonObject(), "forumid").equals(text(b, "id")) ? 1 : 0;
                }
                b.addProperty("good_count", count);
                return Reply.ok(String.valueOf(count));
            }
        });
        op("bbsforumcreate", new Op() {
            public Reply run(Request req, ApiStore store) {
                // A plain post is bbs_type 1.
                return create(req, store, 1);
            }
        });
        op("bbsvotecreate", new Op() {
            public Reply run(Request req, ApiStore store) {
                // A vote is bbs_type 2, and create() requires at least two choices for it.
                return create(req, store, 2);
            }
        });
        op("bbsactcreate", new Op() {
            public Reply run(Request req, ApiStore store) {
                // An activity is bbs_type 3, which users join through bbsforumjoin.
                return create(req, store, 3);
            }
        });
        op("bbsforumpublish", new Op() { // 图片传完后发布: 帖子须存在
            public Reply run(Request req, ApiStore store) {
                // Any type value not matched below, including a missing type (0), falls through to
                // publishing a forum post.
                if (req.getInt("type", 0) == 5) { // 一元购晒单的图片传完
                    return OneshopOperations.publishImages(req, store);
                }
                if (req.getInt("type", 0) == 1) { // 订单评价的图片传完
                    return OrdersOperations.publishImages(req, store);
                }
                if (req.getInt("type", 0) == 2) { // 外卖订单评价的图片传完
                    return TakeawayOperations.publishImages(req, store);
                }
                if (req.getInt("type", 0) == 3 || req.getInt("type", 0) == 4) { // 二手、租房的图片传完
                    return LocalOperations.publishImages(req, store);
                }
                JsonObject b = store.find("bbs", "id", req.get("bbsforumid"));
                if (b == null) {
                    return Reply.fail("501", "帖子不存在");
                }
                // No list in this file filters on published, so a post appears in the lists from
                // bbsforumcreate on. This only marks it.
                b.addProperty("published", 1);
                // For a forum post, the record id and bbsforumid are both the post's id.
                return published(req, text(b, "id"), text(b, "id"));
            }
        });
        op("bbsforumvote", new Op() { // 投票: 每人每天一次
            public Reply run(Request req, ApiStore store) {
                JsonObject b = store.find("bbs", "id", req.get("forumid"));
                // choiceid must be a JSON array text. Anything else parses to an empty array and
                // is refused with 501.
                JsonArray ids = parseArray(req.get("choiceid"));
                if (b == null || ids.size() == 0) {
                    return Reply.fail("501", "请选择投票项");
                }
                // The check compares today's date text, so the same user can vote on this post
                // again the next day.
                if (votedToday(store, b, req.get("userid"))) {
                    return Reply.fail("502", "今日已投票");
                }
                // Ids are compared as text, so 1 and "1" both match. A vote with three ids on a
                // multiple-choice poll raises three choice counts but vote_count by one. If an id
                // matches no choice, no count changes for it, but the vote is still recorded.
                for (JsonElement c : b.getAsJsonArray("vote_choices")) {
                    for (JsonElement id : ids) {
                        if (text(c.getAsJsonObject(), "id").equals(id.getAsString())) {
                            c.getAsJsonObject().addProperty("count", StartOperations.num(c.getAsJsonObject(), "count") + 1);
                        }
                    }
                }
                JsonObject v = new JsonObject();
                v.addProperty("forumid", text(b, "id"));
                v.addProperty("userid", req.get("userid"));
                // The vote is recorded with the date only (today()), which is what votedToday()
                // and the daily limit compare.
                v.addProperty("day", today());
                store.table("bbs_voted").add(v);
                b.addProperty("vote_count", StartOperations.num(b, "vote_count") + 1);
                return Reply.ok(String.valueOf(StartOperations.num(b, "vote_count")));
            }
        });
        op("bbsforumjoin", new Op() { // 活动报名: 不可重复, 不可超过人数上限
            public Reply run(Request req, ApiStore store) {
                JsonObject b = store.find("bbs", "id", req.get("forumid"));
                // The number of people signing up with this request. Zero, a negative number or a
                // non-numeric value is refused.
                int add = req.getInt("add_count", 0);
                if (b == null || !req.has("contact") || !req.has("mobile") || add <= 0) {
                    return Reply.fail("501", "请填写报名信息");
                }
                // One sign-up per user and post, whatever add_count it had.
                if (joined(store, b, req.get("userid"))) {
                    return Reply.fail("502", "您已报名");
                }
                // A max_count of 0 means there is no limit. Example: max 10 with 8 signed up
                // refuses add 3 (8 + 3 = 11 > 10) and accepts add 2, which brings actual_count to
                // 10.
                int max = StartOperations.num(b, "max_count");
                if (max > 0 && StartOperations.num(b, "actual_count") + add > max) {
                    return Reply.fail("503", "报名人数已满");
                }
                // The member row is optional. An unknown userid can still sign up, and the decoded
                // contact then stands in for the nickname and the head image is left empty.
                JsonObject m = store.find("members", "id", req.get("userid"));
                JsonObject j = new JsonObject();
                j.addProperty("forumid", text(b, "id"));
                j.addProperty("userid", req.get("userid"));
                j.addProperty("nickname", m == null ? decode(req.get("contact")) : text(m, "nickname"));
                j.addProperty("headimage", m == null ? "" : text(m, "headimage"));
                j.addProperty("contact", decode(req.get("contact")));
                j.addProperty("mobile", req.get("mobile"));
                j.addProperty("add_count", add);
                store.table("bbs_joins").add(j);
                b.addProperty("actual_count", StartOperations.num(b, "actual_count") + add);
                return Reply.ok(String.valueOf(StartOperations.num(b, "actual_count")));
            }
        });
        op("bbsjoinlist", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonObject b = store.find("bbs", "id", req.get("forumid"));
                // An unknown post gives an empty page instead of a refusal.
                return Reply.ok(ApiStore.page(b == null ? new JsonArray() : joinList(store, b), req.getInt("page", 0), PAGE));
            }
        });
        op("bbsmyreply", new Op() { // 我的回复, 带所回复的帖子
            public Reply run(Request req, ApiStore store) {
                List<JsonObject> list = new ArrayList<JsonObject>();
                // Both top-level replies and sub-replies by this user are included, one row each.
                for (JsonElement e : store.where("bbs_replies", "userid", req.get("userid"))) {
                    JsonObject r = e.getAsJsonObject();
                    JsonObject b = store.find("bbs", "id", text(r, "forumid"));
                    // Replies whose post has been deleted are skipped. bbs_type 0 (or missing)
                    // keeps every kind of post.
                    if (b == null || (req.getInt("bbs_type", 0) != 0 && StartOperations.num(b, "bbs_type") != req.getInt("bbs_type", 0))) {
                        continue;
                    }
                    JsonObject o = ApiStore.copy(r);
                    for (String k : new String[]{"userid", "nickname", "headimage", "level_pic", "medal_pic", "creation_time"}) {
                        o.addProperty(k, text(b, k)); // the row is the post: its author heads it (and is 楼主 below)
                    }
                    o.addProperty("title", text(b, "title"));
                    o.addProperty("type_name", text(b, "type_name"));
                    o.addProperty("good_count", StartOperations.num(b, "good_count"));
                    o.addProperty("comment_count", StartOperations.num(b, "comment_count"));
                    JsonArray items = new JsonArray();
                    JsonObject item = ApiStore.copy(r); // replyid: the reply an answer goes under (this one, or the one it answers)
                    // A top-level reply has an empty replyid, so it points at itself. A sub-reply
                    // points at the reply it answers.
                    item.addProperty("replyid", text(r, "replyid").isEmpty() ? text(r, "id") : text(r, "replyid"));
                    items.add(item);
                    o.add("replylist", items);
                    list.add(o);
                }
                // Sorted by the reply's id, newest first. Reply ids are stored as text, but sort()
                // compares them as numbers, so "10" comes before "9".
                sort(list, "id", true);
                return Reply.ok(ApiStore.page(array(list), req.getInt("page", 0), PAGE));
            }
        });
        op("moderatorrequest", new Op() {
            public Reply run(Request req, ApiStore store) {
                JsonObject m = store.find("members", "id", req.get("userid"));
                // All four must be present, and the text "null" counts as missing.
                if (m == null || !req.has("type_id") || !req.has("realname") || !req.has("telephone")) {
                    return Reply.fail("501", "请填写完整的申请信息");
                }
                // Only a member who is already approved is refused. A pending or refused
                // application can be sent again, and it overwrites the earlier one.
                if (StartOperations.num(m, "moderator_status") == 1) {
                    return Reply.fail("502", "您已是版主");
                }
                m.addProperty("bbs_type_id", req.getInt("type_id", 0)); // 申请的版块; 通过后 moderator_type 为 1
                // moderator_type stays 0 until moderatoraudit approves, so moderates() rejects the
                // member while the application is pending.
                m.addProperty("moderator_type", 0);
                m.addProperty("moderator_status", 0);
                m.addProperty("moderator_realname", req.get("realname"));
                m.addProperty("moderator_telephone", req.get("telephone"));
                m.addProperty("moderator_message", req.get("message"));
                return Reply.ok("申请已提交");
            }
        });
        op("moderatorquery", new Op() { // status: 0 审核中, 1 已通过, 2 未通过
            public Reply run(Request req, ApiStore store) {
                JsonObject m = store.find("members", "id", req.get("userid"));
                // A member who never applied has no board, and this is what tells the two cases
                // apart.
                if (m == null || StartOperations.num(m, "bbs_type_id") == 0) {
                    return Reply.fail("501", "没有申请记录");
                }
                JsonObject o = new JsonObject();
                o.addProperty("type_id", StartOperations.num(m, "bbs_type_id"));
                o.addProperty("status", StartOperations.num(m, "moderator_status"));
                o.addProperty("realname", text(m, "moderator_realname"));
                o.addProperty("telephone", text(m, "moderator_telephone"));
                o.addProperty("message", text(m, "moderator_message"));
                o.addProperty("remark", text(m, "moderator_remark"));
                return Reply.ok(o);
            }
        });
        op("moderatoraudit", new Op() { // 后台审核版主申请(应用不发): status 1 通过, 2 拒绝(remark 为原因); 结果由 moderatorquery 读到
            public Reply run(Request req, ApiStore store) {
                JsonObject m = store.find("members", "id", req.get("userid"));
                int status = req.getInt("status", 0);
                // Only 1 (approve) and 2 (refuse) are accepted. A missing status reads as 0 and is
                // refused.
                if (m == null || (status != 1 && status != 2)) {
                    return Reply.fail("501", "参数错误");
                }
                // Only a pending application (a board set and status 0) can be decided, so an
                // application cannot be decided twice.
                if (StartOperations.num(m, "bbs_type_id") == 0 || StartOperations.num(m, "moderator_status") != 0) {
                    return Reply.fail("502", "没有待审核的申请");
                }
                m.addProperty("moderator_status", status);
                // Approval sets the type that moderates() checks, together with bbs_type_id, which
                // was set when the member applied.
                m.addProperty("moderator_type", status == 1 ? 1 : 0);
                m.addProperty("moderator_remark", req.get("remark"));
                return Reply.ok(status == 1 ? "已通过" : "已拒绝");
            }
        });
        op("admincfgthread", new Op() { // cfg_type 1 推荐, 2 置顶; cfg_flag 1 设, 0 取消
            public Reply run(Request req, ApiStore store) {
                JsonObject b = store.find("bbs", "id", req.get("id"));
                // Both an unknown post and a user who does not moderate its board get 502.
                if (b == null || !moderates(store, req.get("userid"), text(b, "type_id"))) {
                    return Reply.fail("502", "没有权限");
                }
                // cfg_type 1 changes recommend and every other value changes isTop. cfg_flag
                // defaults to 0, so a request without it clears the setting. order_type 4 lists
                // only posts whose isTop is 1.
                b.addProperty(req.getInt("cfg_type", 0) == 1 ? "recommend" : "isTop", req.getInt("cfg_flag", 0));
                return Reply.ok("操作成功");
            }
        });
        op("admindeletethread", new Op() { // 版主删除: type 1 帖子, 2 回复
            public Reply run(Request req, ApiStore store) {
                // type 2 looks the id up among the replies. Any other type looks it up among the
                // posts.
                JsonObject target = req.getInt("type", 1) == 2 ? store.find("bbs_replies", "id", req.get("id")) : store.find("bbs", "id", req.get("id"));
                // A reply is moderated on the board of the post it belongs to. An unknown reply or
                // post leaves b null and gives 502.
                JsonObject b = target == null ? null : req.getInt("type", 1) == 2 ? store.find("bbs", "id", text(target, "forumid")) : target;
                if (b == null || !moderates(store, req.get("userid"), text(b, "type_id"))) {
                    return Reply.fail("502", "没有权限");
                }
                return delete(store, target, req.getInt("type", 1));
            }
        });
        op("deletethread", new Op() { // 删除自己的帖子(type 1)或回复(type 2)
            public Reply run(Request req, ApiStore store) {
                JsonObject target = req.getInt("type", 1) == 2 ? store.find("bbs_replies", "id", req.get("id")) : store.find("bbs", "id", req.get("id"));
                // Authorship is an exact text match of userid, so a missing userid matches only
                // rows whose userid is empty.
                if (target == null || !text(target, "userid").equals(req.get("userid"))) {
                    return Reply.fail("502", "只能删除自己发布的内容");
                }
                return delete(store, target, req.getInt("type", 1));
            }
        });
        op("adminforbid", new Op() { // forbid_flag 1 禁言, 0 解禁; msg 为 {"count":版块禁言人数}
            public Reply run(Request req, ApiStore store) {
                String type = req.get("typeid");
                // The moderator must moderate the board given in typeid, and cannot ban or unban
                // himself.
                if (!moderates(store, req.get("adminid"), type) || req.get("adminid").equals(req.get("userid"))) {
                    return Reply.fail("502", "没有权限");
                }
                JsonArray bans = store.table("bbs_forbids");
                // Any existing ban of this user on this board is removed first, so banning twice
                // still leaves one row.
                for (int i = bans.size() - 1; i >= 0; i--) {
                    JsonObject f = bans.get(i).getAsJsonObject();
                    if (text(f, "userid").equals(req.get("userid")) && text(f, "typeid").equals(type)) {
                        bans.remove(i);
                    }
                }
                // forbid_flag defaults to 1, so a request without it bans the user.
                if (req.getInt("forbid_flag", 1) == 1) {
                    JsonObject m = store.find("members", "id", req.get("userid"));
                    JsonObject f = new JsonObject();
                    f.addProperty("userid", req.get("userid"));
                    f.addProperty("typeid", type);
                    f.addProperty("nickname", m == null ? "" : text(m, "nickname"));
                    f.addProperty("headimage", m == null ? "" : text(m, "headimage"));
                    f.addProperty("level_pic", m == null ? "" : text(m, "level_pic"));
                    f.addProperty("sex", m == null ? 0 : StartOperations.num(m, "sex"));
                    f.addProperty("time", now());
                    bans.add(f);
                }
                JsonObject count = new JsonObject();
                count.addProperty("count", store.where("bbs_forbids", "typeid", type).size());
                // The count goes in msg as JSON text, which the caller has to parse a second time.
                return Reply.ok(count.toString());
            }
        });
        op("bbsforbidlist", new Op() {
            public Reply run(Request req, ApiStore store) {
                // Bans are paged in the order they were added, by page number from 0.
                return Reply.ok(ApiStore.page(store.where("bbs_forbids", "typeid", req.get("typeid")), req.getInt("page", 0), PAGE));
            }
        });
        op("userinfor", new Op() { // 用户主页资料
            public Reply run(Request req, ApiStore store) {
                JsonObject m = store.find("members", "id", req.get("userid"));
                if (m == null) {
                    return Reply.fail("501", "用户不存在");
                }
                // The profile starts from StartOperations.publicMember and adds the userid, the
                // number of posts, the latest post and an empty medal list.
                JsonObject o = StartOperations.publicMember(m);
                o.addProperty("userid", text(m, "id"));
                List<JsonObject> posts = objects(store.where("bbs", "userid", text(m, "id")));
                o.addProperty("bbs", posts.size());
                if (!posts.isEmpty()) { // 最近发布的帖子
                    // The times do not parse as numbers, so sort() compares them as text, and for
                    // "yyyy-MM-dd HH:mm:ss" that order is chronological.
                    sort(posts, "creation_time", true);
                    JsonObject last = new JsonObject();
                    last.add("id", posts.get(0).get("id"));
                    last.add("title", posts.get(0).get("title"));
                    o.add("last_bbs", last);
                }
                o.add("medals", new JsonArray());
                return Reply.ok(o);
            }
        });
    }

    /** The answer to bbsforumpublish, which UploadImgService reads as PublishSetBean: record id on bbsforumid. */
    static Reply published(Request req, String id, String bbsforumid) {
        // Builds the answer from the given ids. replyid, userid and type are copied from the
        // request, and both point values are always 0.
        JsonObject msg = new JsonObject();
        msg.addProperty("id", id);
        msg.addProperty("bbsforumid", bbsforumid);
        msg.addProperty("replyid", req.get("replyid"));
        msg.addProperty("userid", req.get("userid"));
        msg.addProperty("type", req.getInt("type", 0));
        msg.addProperty("add_jifen", 0);
        msg.addProperty("add_empiric", 0);
        return Reply.ok(msg);
    }

    /** Adds this part's tables (stubs/api/seed_forum.json) to the store once. */
    static void seed(ApiStore store) {
        // The marker lives in the store's data. A restart loads a new store without it, so the
        // seed is merged again.
        if (store.data.has("_forum_seeded")) {
            return;
        }
        // The class path is tried first, then the file under stubs/resources relative to the
        // working directory. If neither exists, the IOException becomes an IllegalStateException,
        // and ApiServer's handler answers that with HTTP 500.
        try (java.io.InputStream in = ForumOperations.class.getClassLoader().getResourceAsStream("stubs/api/seed_forum.json")) {
            byte[] bytes = in != null ? in.readAllBytes()
                    : java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/resources/stubs/api/seed_forum.json"));
            JsonObject seed = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String k : seed.keySet()) {
                // Only names the store lacks are added, so a table already in the store wins over
                // the one in seed_forum.json.
                if (!store.data.has(k)) {
                    store.data.add(k, seed.get(k));
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read seed_forum.json", e);
        }
        // The marker is set only after a successful merge, so a failed read is tried again on the
        // next forum request.
        store.data.addProperty("_forum_seeded", true);
    }

    /** A post (1), vote (2) or activity (3); a title and content or pictures are required, a banned user refused. */
    static Reply create(Request req, ApiStore store, int bbsType) {
        String title = decode(req.get("title")).trim();
        String content = decode(req.get("content")).trim();
        JsonObject m = store.find("members", "id", req.get("userid"));
        // The title is always required. Pictures can replace the content, but not the title, and
        // type_id must be present.
        if (m == null || title.isEmpty() || (content.isEmpty() && parseArray(req.get("images")).size() == 0) || !req.has("type_id")) {
            return Reply.fail("501", "标题和内容不能为空"); // 有图片时内容可空
        }
        // Refused if the user is banned on this board or, with forbid 1 on the member, everywhere.
        if (banned(store, req.get("userid"), req.get("type_id")) || StartOperations.num(m, "forbid") == 1) {
            return Reply.fail("502", "您已被禁言");
        }
        JsonObject type = store.find("bbs_types", "id", req.get("type_id"));
        JsonObject b = new JsonObject();
        // The next id is one more than the largest id. Example: ids 3 and 7 give 8. Deleting the
        // post with the highest id lets that id be given out again.
        int id = store.nextId("bbs");
        b.addProperty("id", id);
        b.addProperty("userid", text(m, "id"));
        b.addProperty("nickname", text(m, "nickname"));
        b.addProperty("headimage", text(m, "headimage"));
        b.addProperty("level_pic", text(m, "level_pic"));
        b.addProperty("type_id", req.getInt("type_id", 0));
        // An unknown board leaves the post with an empty type_name, but it is still created.
        b.addProperty("type_name", type == null ? "" : text(type, "title"));
        b.addProperty("bbs_type", bbsType);
        b.addProperty("title", title);
        b.addProperty("content", content);
        b.addProperty("creation_time", now());
        // Every counter starts at 0, which later arithmetic on them relies on.
        for (String k : new String[]{"isTop", "recommend", "click_count", "comment_count", "good_count", "vote_count", "actual_count"}) {
            b.addProperty(k, 0);
        }
        for (String k : new String[]{"address", "latitude", "longitude", "end_time", "act_time"}) {
            // address is decoded from Base64, the two times are converted from Unix seconds by
            // time(), and latitude and longitude are stored as sent.
            b.addProperty(k, k.equals("address") ? decode(req.get(k)) : k.endsWith("_time") ? time(req.get(k)) : req.get(k));
        }
        b.addProperty("max_count", req.getInt("max_count", 0));
        b.addProperty("act_type", req.getInt("act_type", 0));
        b.addProperty("join_limit", req.getInt("join_limit", 0));
        b.addProperty("vote_type", req.getInt("vote_type", 0)); // 0 单选, 1 多选; choice_type 1 为图片投票
        b.add("images", images(parseArray(req.get("images"))));
        b.addProperty("img_count", b.getAsJsonArray("images").size());
        JsonArray choices = new JsonArray();
        JsonArray sent = parseArray(req.get("choice"));
        // Choices are numbered "1", "2", … in the order sent. These are the ids that bbsforumvote
        // compares against choiceid.
        for (int i = 0; i < sent.size(); i++) {
            JsonObject s = sent.get(i).getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(i + 1));
            c.addProperty("title", s.has("title") ? decode(s.get("title").getAsString()) : "");
            boolean pictured = req.getInt("choice_type", 0) == 1;
            c.addProperty("pic", pictured && s.has("url") ? s.get("url").getAsString() : "");
            c.addProperty("thbpic", pictured && s.has("thumb_url") ? s.get("thumb_url").getAsString() : "");
            c.addProperty("count", 0);
            choices.add(c);
        }
        // This check runs before the post is added to the table, so a refused vote leaves no row.
        // Example: one choice gives 501.
        if (bbsType == 2 && choices.size() < 2) {
            return Reply.fail("501", "至少需要两个投票选项");
        }
        b.add("vote_choices", choices);
        // For a picture vote, img_count becomes the number of choices instead of the number of
        // attached images.
        if (bbsType == 2 && req.getInt("choice_type", 0) == 1) {
            b.addProperty("img_count", choices.size()); // 图片投票: 选项带图
        }
        b.addProperty("choice_count", choices.size());
        JsonArray costs = new JsonArray();
        // The cost entries are copied as sent. A missing or malformed costs field gives an empty
        // list.
        for (JsonElement e : parseArray(req.get("costs"))) {
            costs.add(e);
        }
        b.add("costs", costs);
        store.table("bbs").add(b);
        JsonObject msg = new JsonObject(); // 屏幕把 msg 当 JSON 文本再解析一次
        msg.addProperty("id", id);
        msg.addProperty("add_jifen", "0");
        msg.addProperty("add_empiric", 0);
        return Reply.ok(msg.toString());
    }

    /** Orders posts by order_type: 1 latest reply, 2 latest published, 3 most clicked; 4 keeps the essence (isTop) posts. */
    static void order(ApiStore store, List<JsonObject> list, int order) {
        // The loop walks backwards so that removals keep the remaining indices valid. For order 1,
        // the stored posts are left alone and only the list holds the copies with last_reply_time.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (order == 4 && StartOperations.num(list.get(i), "isTop") != 1) {
                list.remove(i);
            } else if (order == 1) {
                JsonObject c = ApiStore.copy(list.get(i));
                c.addProperty("last_reply_time", lastReplyTime(store, c));
                list.set(i, c);
            }
        }
        // All three orders are newest or largest first. click_count compares as a number and the
        // two times as text, and order 4 keeps table order.
        if (order == 1 || order == 2 || order == 3) {
            sort(list, order == 1 ? "last_reply_time" : order == 2 ? "creation_time" : "click_count", true);
        }
    }

    /** The requested page; for a moderator (isadmin 1) each post tells the board's banned count and whether its author is banned. */
    static JsonArray page(ApiStore store, List<JsonObject> list, Request req) {
        // page is a 0-based page number. A negative page is treated as 0, and a page past the end
        // gives an empty array.
        JsonArray page = ApiStore.page(array(list), req.getInt("page", 0), PAGE);
        // isadmin is part of the loop condition, so without it nothing is copied and the stored
        // posts are returned as they are.
        for (int i = 0; req.getInt("isadmin", 0) == 1 && i < page.size(); i++) {
            JsonObject c = ApiStore.copy(page.get(i).getAsJsonObject());
            c.addProperty("forbid_count", store.where("bbs_forbids", "typeid", text(c, "type_id")).size());
            c.addProperty("forbid_flag_owner", banned(store, text(c, "userid"), text(c, "type_id")) ? 1 : 0);
            page.set(i, c);
        }
        return page;
    }

    /** The time of a post's latest reply, or its own time when it has none. */
    static String lastReplyTime(ApiStore store, JsonObject b) {
        // Starts from the post's own time, so a post without replies sorts by when it was created.
        // Text comparison works because every time here uses the same fixed format.
        String last = text(b, "creation_time");
        for (JsonElement e : store.where("bbs_replies", "forumid", text(b, "id"))) {
            String t = text(e.getAsJsonObject(), "creation_time");
            last = t.compareTo(last) > 0 ? t : last;
        }
        return last;
    }

    /** A page of a post's replies (with their sub-replies) after floor, in floor order or (desc) reversed. */
    static JsonArray replies(ApiStore store, String forumId, int floor, boolean ownerOnly, boolean desc) {
        // The post is needed only to tell who its author is for ownerOnly. If the post is gone,
        // ownerOnly returns nothing.
        JsonObject b = store.find("bbs", "id", forumId);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : store.where("bbs_replies", "forumid", forumId)) {
            JsonObject r = e.getAsJsonObject();
            int f = StartOperations.num(r, "floor");
            // Only top-level replies (empty replyid) are listed. For a non-zero floor, ascending
            // takes floors above it and descending takes floors below it. Example: floors 1..25
            // with floor 10 give 11..20 ascending, or 9..1 descending.
            if (text(r, "replyid").isEmpty() && (floor == 0 || (desc ? f < floor : f > floor))
                    && (!ownerOnly || (b != null && text(r, "userid").equals(text(b, "userid"))))) {
                JsonObject c = ApiStore.copy(r);
                // Sub-replies are attached unpaged, and reply_count is taken from them instead of
                // the stored counter.
                JsonArray subs = store.where("bbs_replies", "replyid", text(r, "id"));
                c.add("comments", subs);
                c.addProperty("reply_count", subs.size());
                list.add(c);
            }
        }
        sort(list, "floor", desc);
        // The floor filter already did the paging, so this only cuts the result to ten.
        return ApiStore.page(array(list), 0, PAGE);
    }

    /** A reply to a post, or (sub) to a reply; empty text refused, banned users refused. */
    static Reply reply(Request req, ApiStore store, boolean sub) {
        JsonObject b = store.find("bbs", "id", req.get("forumid"));
        JsonObject m = store.find("members", "id", req.get("userid"));
        String content = decode(req.get("content")).trim();
        JsonArray imgs = images(parseArray(req.get("images")));
        // For a sub-reply, the reply being answered must exist. A missing post, member or parent
        // all give the same 501.
        JsonObject parent = sub ? store.find("bbs_replies", "id", req.get("replyid")) : null;
        // Pictures can replace the text, so a reply with images and no text is accepted.
        if (b == null || m == null || (content.isEmpty() && imgs.size() == 0) || (sub && parent == null)) {
            return Reply.fail("501", "回复内容不能为空");
        }
        if (banned(store, text(m, "id"), text(b, "type_id")) || StartOperations.num(m, "forbid") == 1) {
            return Reply.fail("502", "您已被禁言");
        }
        JsonObject r = new JsonObject();
        // The id is one more than the largest existing id. Gson reads ids stored as text as
        // numbers, and the new id is itself stored as text.
        int id = store.nextId("bbs_replies");
        r.addProperty("id", String.valueOf(id));
        r.addProperty("forumid", text(b, "id"));
        r.addProperty("userid", text(m, "id"));
        r.addProperty("nickname", text(m, "nickname"));
        r.addProperty("headimage", text(m, "headimage"));
        r.addProperty("level_pic", text(m, "level_pic"));
        r.addProperty("content", content);
        r.addProperty("time", now());
        r.addProperty("creation_time", now());
        r.add("images", imgs);
        if (sub) {
            // reuserid names the user being answered. An unknown one leaves renickname empty.
            JsonObject re = store.find("members", "id", req.get("reuserid"));
            r.addProperty("replyid", text(parent, "id"));
            r.addProperty("reuserid", req.get("reuserid"));
            r.addProperty("renickname", re == null ? "" : text(re, "nickname"));
            // The stored counter goes up by one, but replies() recounts the sub-replies when it
            // lists them.
            parent.addProperty("reply_count", StartOperations.num(parent, "reply_count") + 1);
        } else {
            // The new floor is one more than the highest floor of the post's replies. Example:
            // floors 1, 2 and 4 give 5.
            int floor = 0;
            for (JsonElement e : store.where("bbs_replies", "forumid", text(b, "id"))) {
                floor = Math.max(floor, StartOperations.num(e.getAsJsonObject(), "floor"));
            }
            r.addProperty("replyid", "");
            r.addProperty("floor", floor + 1);
        }
        store.table("bbs_replies").add(r);
        // Sub-replies raise the same post counters as top-level replies.
        b.addProperty("comment_count", StartOperations.num(b, "comment_count") + 1);
        b.addProperty("total_reply_count", StartOperations.num(b, "total_reply_count") + 1);
        JsonObject msg = new JsonObject();
        msg.addProperty("replyid", String.valueOf(id));
        msg.addProperty("time", text(r, "time"));
        return Reply.ok(msg.toString());
    }

    static Reply delete(ApiStore store, JsonObject target, int type) {
        // Removing a reply also removes its sub-replies. comment_count goes down by one, whatever
        // the number of sub-replies, and never below 0.
        if (type == 2) {
            store.table("bbs_replies").remove(target);
            JsonArray all = store.table("bbs_replies");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (text(all.get(i).getAsJsonObject(), "replyid").equals(text(target, "id"))) {
                    all.remove(i);
                }
            }
            JsonObject b = store.find("bbs", "id", text(target, "forumid"));
            if (b != null) {
                b.addProperty("comment_count", Math.max(0, StartOperations.num(b, "comment_count") - 1));
            }
        } else {
            // Only the post row is removed. Its replies, likes, votes and sign-ups stay in their
            // tables.
            store.table("bbs").remove(target);
        }
        return Reply.ok("已删除");
    }

    static boolean moderates(ApiStore store, String userid, String typeId) {
        JsonObject m = store.find("members", "id", userid);
        // The board is compared as text, so it must match the type_id text exactly.
        return m != null && StartOperations.num(m, "moderator_type") == 1 && text(m, "bbs_type_id").equals(typeId);
    }

    static boolean banned(ApiStore store, String userid, String typeId) {
        // Only this user's ban rows are scanned, and any row for the board counts.
        for (JsonElement e : store.where("bbs_forbids", "userid", userid)) {
            if (text(e.getAsJsonObject(), "typeid").equals(typeId)) {
                return true;
            }
        }
        return false;
    }

    /** Collected posts are the rows of the collections table with type 5 (CommonRequestHelper.collection). */
    static boolean collected(ApiStore store, String userid, String forumId) {
        for (JsonElement e : store.where("collections", "userid", userid)) {
            JsonObject c = e.getAsJsonObject();
            // type and subjectid are compared as text, so a number and its digits match.
            if (text(c, "type").equals("5") && text(c, "subjectid").equals(forumId)) {
                return true;
            }
        }
        return false;
    }

    static JsonArray images(JsonObject b) {
        // Returns the stored array itself, not a copy.
        return b.has("images") && b.get("images").isJsonArray() ? b.getAsJsonArray("images") : new JsonArray();
    }

    static boolean liked(ApiStore store, JsonObject b, String userid) {
        for (JsonElement e : store.where("bbs_goods", "userid", userid)) {
            if (text(e.getAsJsonObject(), "forumid").equals(text(b, "id"))) {
                return true;
            }
        }
        return false;
    }

    static boolean votedToday(ApiStore store, JsonObject b, String userid) {
        // Compares today's date with the date recorded by bbsforumvote, which enforces one vote
        // per day.
        for (JsonElement e : store.where("bbs_voted", "userid", userid)) {
            JsonObject v = e.getAsJsonObject();
            if (text(v, "forumid").equals(text(b, "id")) && text(v, "day").equals(today())) {
                return true;
            }
        }
        return false;
    }

    static boolean voted(ApiStore store, JsonObject b, String userid) {
        // Any vote on any day counts. bbsforumlist uses this with join_flag.
        for (JsonElement e : store.where("bbs_voted", "userid", userid)) {
            if (text(e.getAsJsonObject(), "forumid").equals(text(b, "id"))) {
                return true;
            }
        }
        return false;
    }

    static boolean joined(ApiStore store, JsonObject b, String userid) {
        // Any sign-up row counts, whatever its add_count.
        for (JsonElement e : store.where("bbs_joins", "userid", userid)) {
            if (text(e.getAsJsonObject(), "forumid").equals(text(b, "id"))) {
                return true;
            }
        }
        return false;
    }

    static JsonArray joinList(ApiStore store, JsonObject b) {
        // The stored sign-up rows, in the order they were made.
        return store.where("bbs_joins", "forumid", text(b, "id"));
    }

    /** Sent images ({url, thumb_url, w, h}) as the beans read them ({pic, thbpic, w, h, tw, th}; the thumbnail is stored at the picture's size). */
    static JsonArray images(JsonArray sent) {
        // Entries that are not objects are skipped. A missing url or thumb_url becomes "", and the
        // thumbnail size repeats the picture size.
        JsonArray out = new JsonArray();
        for (JsonElement e : sent) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject s = e.getAsJsonObject();
            JsonObject i = new JsonObject();
            i.addProperty("pic", s.has("url") ? s.get("url").getAsString() : "");
            i.addProperty("thbpic", s.has("thumb_url") ? s.get("thumb_url").getAsString() : "");
            i.addProperty("w", StartOperations.num(s, "w"));
            i.addProperty("h", StartOperations.num(s, "h"));
            i.addProperty("tw", StartOperations.num(s, "w"));
            i.addProperty("th", StartOperations.num(s, "h"));
            out.add(i);
        }
        return out;
    }

    static JsonArray parseArray(String text) {
        try {
            // Malformed text, or JSON that is not an array (including an empty string), gives an
            // empty array instead of an error.
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException ex) {
            return new JsonArray();
        }
    }

    /** Base64 text as the app sends it; plain text (or bad Base64) is kept as it is. */
    static String decode(String s) {
        // Whitespace is removed first so that line-wrapped Base64 still passes. The text must then
        // use only the Base64 alphabet, end with padding at most and have a length that is a
        // multiple of 4.
        String t = s.replaceAll("\\s", "");
        if (t.isEmpty() || !t.matches("[A-Za-z0-9+/]+=*") || t.length() % 4 != 0) {
            return s;
        }
        try {
            String out = new String(Base64.getDecoder().decode(t), StandardCharsets.UTF_8);
            // Bytes that are not valid UTF-8 decode to U+FFFD, and then the original is kept.
            // Example: "abcd" passes the pattern but decodes to 0x69 0xB7 0x1D, where 0xB7 is
            // invalid, so "abcd" stays as it is.
            return out.contains("\uFFFD") ? s : out;
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String text(JsonObject o, String k) {
        // A missing key, JSON null, an array or an object all read as "", so comparisons on them
        // never throw.
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    static List<JsonObject> objects(JsonArray a) {
        // Builds a new list of the same objects. A row that is not an object throws.
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    /** Sorts by a field, numerically when both values are numbers. */
    static void sort(List<JsonObject> list, final String field, final boolean desc) {
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                // Two values that both parse as numbers compare as numbers, otherwise as text.
                // Example: "9" and "10" put 10 first when descending, where a text comparison
                // would put "9" first. The sort is stable, so equal values keep their order.
                String x = text(a, field), y = text(b, field);
                int c;
                try {
                    c = Double.compare(Double.parseDouble(x), Double.parseDouble(y));
                } catch (NumberFormatException e) {
                    c = x.compareTo(y);
                }
                return desc ? -c : c;
            }
        });
    }

    /** A time the app sends as Unix seconds, stored as the screens show it ("yyyy-MM-dd HH:mm:ss"). */
    static String time(String seconds) {
        // Only 9 or 10 digits are taken as seconds, and any other value, such as a time already
        // formatted, is kept as it is. The format uses the JVM's default time zone.
        return seconds.matches("\\d{9,10}")
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(seconds) * 1000L)) : seconds;
    }

    static String now() {
        // The same format as the times created above, which the string comparisons in bbsdata and
        // lastReplyTime rely on.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        // Date only, so that votes made on the same calendar day compare equal.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
