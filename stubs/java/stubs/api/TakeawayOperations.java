/*
 * Answers the app's takeaway, errand and runner requests from an in-memory ApiStore instead of a
 * real server. register() must run once to bind each operation name to a handler through reg,
 * which first calls seed so the bundled JSON tables are merged into the store before any handler
 * reads them. Handlers look rows up by string fields and change the stored JsonObjects in place.
 * New rows are numbered one above the table's current maximum, and each status change is accepted
 * only from the states that its handler tests.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;

import stubs.api.ApiServer.Reply;
import stubs.api.ApiServer.Request;

/**
 * Operations of takeaway and supermarket (out*), run errands (run*) and the runners' delivery
 * area (send*). Tables: out_shops, out_prods, out_addresses, outorders, out_comments, run_orders,
 * senders, run_setup (settings); seeded on first use from stubs/api/takeaway_seed.json when the
 * store has no out_shops. Order status values as the app's enums send them: 1 unpaid, 2 paid,
 * 3 cash, 5 sent / picked up, 6 finished, 8 refunded; a runner's sender_status 0 wait, 1 accepted,
 * 2 picked up, 3 reached.
 */
final class TakeawayOperations {
    private static final int PAGE = 10;
    /** 外卖订单页签含的订单状态: 1 待付款(1), 2 待发货(2 已付, 3 当面付), 3 待收货(5), 4 已完成(6), 5 退款(7, 8). */
    private static final String[] TABS = {"", ",1,", ",2,3,", ",5,", ",6,", ",7,8,"};

    private TakeawayOperations() {
    }

    static void register() {
        // ---- takeaway: shops, products, comments ----
        reg("outshoplist", (req, s) -> {
            JsonArray list = new JsonArray();
            String key = text(req.get("keyword"));
            if (!key.isEmpty()) {
                ShopOperations.searched(s, "3", key);// 外卖的热搜词 (hotsearchwords type 3)
            }
            for (JsonElement e : seed(s).table("out_shops")) {
                JsonObject o = e.getAsJsonObject();
                if ((!req.has("typeid") || str(o, "typeid").equals(req.get("typeid")))
                        && (key.isEmpty() || str(o, "name").contains(key))) {
                    list.add(counted(s, o));
                }
            }
            return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
        });
        reg("outshopindex", (req, s) -> Reply.ok(mainPage(req, seed(s), "")));
        reg("outshopdata", (req, s) -> Reply.ok(mainPage(req, s, req.get("typeid"))));
        reg("outshopdetail", (req, s) -> {
            JsonObject shop = seed(s).find("out_shops", "id", req.get("shopid"));
            return shop == null ? Reply.fail("501", "商家不存在") : Reply.ok(counted(s, shop));
        });
        reg("outshopprod", (req, s) -> {
            // 商家的菜单: 按分类(t)分组的商品, c 为客户端送来的购物车中仍可购买的行
            JsonArray cats = new JsonArray();
            for (JsonElement e : seed(s).where("out_prods", "shopid", req.get("shopid"))) {
                JsonObject p = e.getAsJsonObject();
                JsonObject cat = byKey(cats, "i", str(p, "typeid"));
                if (cat == null) {
                    cat = new JsonObject();
                    cat.addProperty("i", num(p, "typeid"));
                    cat.addProperty("n", str(p, "typename"));
                    cat.add("p", new JsonArray());
                    cats.add(cat);
                }
                cat.getAsJsonArray("p").add(p);
            }
            JsonObject msg = new JsonObject();
            msg.add("t", cats);
            msg.add("c", cart(req, s));
            return Reply.ok(msg);
        });
        reg("outprodlist", (req, s) -> {
            // 超市商品: p 按分类(typeid, 0 为全部)与关键字筛选的一页(100 件), t 该店的分类, c 购物车中仍可购买的行
            JsonArray list = new JsonArray();
            JsonArray types = new JsonArray();
            String key = text(req.get("keyword"));
            for (JsonElement e : seed(s).where("out_prods", "shopid", req.get("shopid"))) {
                JsonObject p = e.getAsJsonObject();
                if (byKey(types, "i", str(p, "typeid")) == null) {
                    JsonObject t = new JsonObject();
                    t.addProperty("i", num(p, "typeid"));
                    t.addProperty("n", str(p, "typename"));
                    types.add(t);
                }
                if ((!req.has("typeid") || req.get("typeid").equals("0") || str(p, "typeid").equals(req.get("typeid")))
                        && (key.isEmpty() || str(p, "n").contains(key))) {
                    list.add(p);
                }
            }
            JsonObject msg = new JsonObject();
            msg.add("p", ApiStore.page(list, req.getInt("page", 0), 100));
            msg.add("t", types);
            msg.add("c", cart(req, s));
            return Reply.ok(msg);
        });
        reg("outproddetail", (req, s) -> {
            JsonObject p = seed(s).find("out_prods", "i", req.get("prodid"));
            if (p == null || !str(p, "shopid").equals(req.get("shopid"))) {
                return Reply.fail("501", "商品不存在");
            }
            JsonObject msg = new JsonObject();
            msg.add("s", s.find("out_shops", "id", req.get("shopid")));
            msg.add("p", p);
            msg.add("c", cart(req, s));
            return Reply.ok(msg);
        });
        reg("outshopcmt", (req, s) -> Reply.ok(ApiStore.page(
                seed(s).where("out_comments", "shopid", req.get("shopid")), req.getInt("page", 0), PAGE)));
        reg("outshopcmtsubmit", (req, s) -> {
            JsonObject order = order(s, req);
            if (order == null) {
                return Reply.fail("501", "订单不存在");
            }
            if (num(order, "order_status") != 6 || num(order, "is_cmt") == 1) {
                return Reply.fail("502", "该订单不能评价");
            }
            if (text(req.get("content")).trim().isEmpty()) {
                return Reply.fail("503", "请输入评价内容");
            }
            JsonObject c = new JsonObject();
            c.addProperty("shopid", str(order, "shopid"));
            c.addProperty("orderid", str(order, "orderid"));
            c.addProperty("userid", req.get("userid"));
            c.addProperty("content", text(req.get("content")));
            c.addProperty("quality_score", req.get("quality_score"));
            c.addProperty("transit_score", req.get("transit_score"));
            // 送达时间: "0" 为准时送达, 否则为所选的实际送达时间(HH:mm)
            c.addProperty("actual_time", req.get("actual_time"));
            c.addProperty("score", req.get("quality_score"));
            c.addProperty("time", now());
            // 评价行还显示评价人、送达用时(下单到确认收货的分钟数)与所附图片(images: [{url, thumb_url}])
            JsonObject member = s.find("members", "id", req.get("userid"));
            c.addProperty("nickname", member == null ? "" : str(member, "nickname"));
            c.addProperty("headimage", member == null ? "" : str(member, "headimage"));
            c.addProperty("transit_time", minutes(str(order, "add_time"), str(order, "finish_time")));
            OneshopOperations.addPictures(c, req.get("images"));
            c.addProperty("id", nextNum(s, "out_comments", "id"));
            s.table("out_comments").add(c);
            order.addProperty("is_cmt", 1);
            // 评价页读 id 与所得积分、经验(替身不送积分)
            JsonObject msg = new JsonObject();
            msg.addProperty("id", num(c, "id"));
            msg.addProperty("add_jifen", 0);
            msg.addProperty("add_empiric", 0);
            return Reply.ok(msg);
        });

        // ---- takeaway: addresses ----
        reg("outaddresslist", (req, s) -> Reply.ok(s.where("out_addresses", "userid", req.get("userid"))));
        reg("outaddaddress", (req, s) -> {
            if (!req.has("userid") || text(req.get("contact")).trim().isEmpty() || !req.get("mobile").matches("1\\d{10}")) {
                return Reply.fail("501", "请填写正确的联系人和手机号");
            }
            JsonObject a = address(new JsonObject(), req);
            for (JsonElement e : s.where("out_addresses", "userid", req.get("userid"))) {
                // 同一地址与电话不能重复添加
                if (str(e.getAsJsonObject(), "address").equals(str(a, "address")) && str(e.getAsJsonObject(), "mobile").equals(str(a, "mobile"))) {
                    return Reply.fail("502", "配送地址与联系电话不能与先前的一致!");
                }
            }
            a.addProperty("address_id", nextNum(s, "out_addresses", "address_id"));
            a.addProperty("userid", req.get("userid"));
            s.table("out_addresses").add(a);
            JsonObject msg = new JsonObject();
            msg.addProperty("address_id", num(a, "address_id"));
            return Reply.ok(msg);
        });
        reg("outchangeaddress", (req, s) -> {
            JsonObject a = s.find("out_addresses", "address_id", req.get("address_id"));
            if (a == null || !str(a, "userid").equals(req.get("userid"))) {
                return Reply.fail("501", "地址不存在");
            }
            address(a, req);
            return Reply.ok("修改成功");
        });
        reg("outdeleteaddress", (req, s) -> {
            int n = 0;
            // address_id 是 JSON 数组(["3"]), 也接受逗号分隔的 id
            for (String id : req.get("address_id").replaceAll("[\\[\\]\"]", "").split(",")) {
                JsonObject a = s.find("out_addresses", "address_id", id.trim());
                if (a != null && str(a, "userid").equals(req.get("userid"))) {
                    s.table("out_addresses").remove(a);
                    n++;
                }
            }
            return n == 0 ? Reply.fail("501", "地址不存在") : Reply.ok("删除成功");
        });

        // ---- takeaway: orders ----
        reg("outaddorder", TakeawayOperations::addOrder);
        reg("outorders", (req, s) -> {
            // order_status 为订单页的页签(0 全部, 1 待付款, 2 待发货, 3 待收货, 4 已完成, 5 退款), 各含的订单状态见 TABS
            JsonArray all = s.where("outorders", "user_id", req.get("userid"));
            JsonArray list = new JsonArray();
            int[] counts = new int[9];
            int tab = req.getInt("order_status", 0);
            for (JsonElement e : all) {
                int st = num(e.getAsJsonObject(), "order_status");
                counts[Math.min(Math.max(st, 0), 8)]++;
                if (tab <= 0 || tab >= TABS.length || TABS[tab].contains("," + st + ",")) {
                    list.add(e);
                }
            }
            JsonObject msg = new JsonObject();
            msg.add("list", ApiStore.page(list, req.getInt("page", 0), PAGE));
            msg.addProperty("order1", counts[1]);
            msg.addProperty("order2", counts[2] + counts[3]);
            msg.addProperty("order3", counts[5]);
            msg.addProperty("order4", counts[6]);
            msg.addProperty("order5", counts[7] + counts[8]);
            return Reply.ok(msg);
        });
        reg("outorderdetail", (req, s) -> {
            JsonObject o = order(s, req);
            return o == null ? Reply.fail("501", "订单不存在") : Reply.ok(o);
        });
        reg("outorderstatus", (req, s) -> {
            JsonObject o = order(s, req);
            if (o == null) {
                return Reply.fail("501", "订单不存在");
            }
            int from = num(o, "order_status");
            int to = req.getInt("orderstatus", -1);
            // 未支付可取消(8)，已支付/到付可申请退款(7)，已配送可确认收货(6)
            boolean ok = (to == 8 && from == 1) || (to == 7 && (from == 2 || from == 3)) || (to == 6 && from == 5);
            if (!ok) {
                return Reply.fail("502", "订单状态不允许此操作");
            }
            o.addProperty("order_status", to);
            JsonObject member = s.find("members", "id", str(o, "user_id"));
            if (to == 8 && member != null) {
                // 取消的订单退回下单时付去的余额
                member.addProperty("money", dbl(member, "money") + dbl(o, "balance"));
            }
            JsonObject msg = new JsonObject();
            if (to == 6) {
                o.addProperty("finish_time", now());
                msg.addProperty("finish_time", now());
            }
            return Reply.ok(msg);
        });

        // ---- run errands ----
        reg("runindex", (req, s) -> {
            // 跑腿首页: 设置, runner 为接单中的跑腿员
            JsonObject msg = ApiStore.copy(seed(s).object("run_setup"));
            JsonArray runners = new JsonArray();
            for (JsonElement e : s.table("senders")) {
                if (num(e.getAsJsonObject(), "status") == 1) {
                    JsonObject r = new JsonObject();
                    r.addProperty("userid", str(e.getAsJsonObject(), "userid"));
                    r.addProperty("nickname", str(e.getAsJsonObject(), "nickname"));
                    runners.add(r);
                }
            }
            msg.add("runner", runners);
            return Reply.ok(msg);
        });
        reg("runweight", (req, s) -> Reply.ok(seed(s).object("run_setup").get("wsetup")));
        reg("runtime", (req, s) -> Reply.ok(seed(s).object("run_setup").get("tsetup")));
        reg("runaddorder", TakeawayOperations::addRunOrder);
        reg("runorderlist", (req, s) -> {
            // 行里的计划送达日期与时刻(planned_date / planned_time), 时过 24 的落到次日, 如 item()
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.where("run_orders", "userid", req.get("userid"))) {
                JsonObject o = ApiStore.copy(e.getAsJsonObject());
                String[] at = (plannedAt(o) + " ").split(" ", -1);
                o.addProperty("planned_date", at[0]);
                o.addProperty("planned_time", at[1]);
                rows.add(o);
            }
            return Reply.ok(ApiStore.page(rows, req.getInt("page", 0), PAGE));
        });
        reg("runorderdetail", (req, s) -> {
            JsonObject o = s.find("run_orders", "order_id", req.get("orderid"));
            if (o == null || !(str(o, "userid").equals(req.get("userid")) || str(o, "sender_id").equals(req.get("userid")))) {
                return Reply.fail("501", "订单不存在");
            }
            return Reply.ok(o);
        });
        reg("runorderpay", (req, s) -> {
            JsonObject o = s.find("run_orders", "order_id", req.get("orderid"));
            if (o == null || !str(o, "userid").equals(req.get("userid"))) {
                return Reply.fail("501", "订单不存在");
            }
            if (num(o, "order_status") != 1) {
                return Reply.fail("502", "订单已支付");
            }
            // 货到付款(cash)直接成单(3); 其余由支付SDK完成(替身不付款)，这里只给出待付金额与状态
            o.addProperty("pay_way", req.get("pay_way"));
            if ("cash".equals(req.get("pay_way"))) {
                o.addProperty("order_status", 3);
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("order_money", dbl(o, "total_fee"));
            msg.addProperty("order_status", num(o, "order_status"));
            OrdersOperations.payFields(s, msg, str(o, "order_no"), str(o, "total_fee"));
            return Reply.ok(msg);
        });
        reg("runorderstatus", (req, s) -> {
            JsonObject o = s.find("run_orders", "order_id", req.get("orderid"));
            if (o == null) {
                return Reply.fail("501", "订单不存在");
            }
            int from = num(o, "order_status");
            int to = req.getInt("orderstatus", -1);
            boolean owner = str(o, "userid").equals(req.get("userid"));
            // 支付SDK付款成功后付款页报已支付(2); 未接单前可取消(8); 已取件的可确认收货(6)
            boolean ok = owner && ((to == 2 && from == 1) || (to == 8 && (from == 1 || from == 2) && str(o, "sender_id").isEmpty())
                    || (to == 6 && from == 5));
            if (!ok) {
                return Reply.fail("502", "订单状态不允许此操作");
            }
            o.addProperty("order_status", to);
            if (to == 6) {
                o.addProperty("finish_time", now());
                // 用户确认收货后, 跑腿员的这单进入"已完成"(sender_status 4)
                if (!str(o, "sender_id").isEmpty()) {
                    o.addProperty("sender_status", 4);
                }
            }
            return Reply.ok(new JsonObject());
        });

        // ---- runners (配送员) ----
        reg("senderinfo", (req, s) -> {
            JsonObject m = s.find("senders", "userid", req.get("userid"));
            return m == null ? Reply.fail("501", "您还不是配送员") : Reply.ok(m);
        });
        reg("senderstatus", (req, s) -> {
            JsonObject m = s.find("senders", "userid", req.get("userid"));
            if (m == null) {
                return Reply.fail("501", "您还不是配送员");
            }
            m.addProperty("status", req.getInt("status", 0) == 1 ? 1 : 0);
            return Reply.ok("设置成功");
        });
        reg("sendorders", (req, s) -> {
            JsonObject me = s.find("senders", "userid", req.get("userid"));
            if (me == null) {
                return Reply.fail("501", "您还不是配送员");
            }
            int want = req.getInt("send_status", 0);
            int[] counts = new int[5]; // 0 待接单, 1 已接单, 2 已取件, 3 已送达, 4 已完成
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("run_orders")) {
                JsonObject o = e.getAsJsonObject();
                int st = num(o, "sender_status");
                boolean mine = str(o, "sender_id").equals(req.get("userid"));
                boolean open = num(o, "order_status") == 2 || num(o, "order_status") == 3;
                if ((st == 0 && open) || (st > 0 && mine)) {
                    counts[st]++;
                    if (st == want) {
                        list.add(item(o));
                    }
                }
            }
            JsonObject msg = new JsonObject();
            msg.add("list", ApiStore.page(list, req.getInt("page", 0), PAGE));
            for (int i = 0; i < 4; i++) {
                msg.addProperty("order" + i, counts[i]);
            }
            return Reply.ok(msg);
        });
        reg("sendorderdetail", (req, s) -> {
            JsonObject o = s.find("run_orders", "order_id", req.get("orderid"));
            if (o == null) {
                return Reply.fail("501", "订单不存在");
            }
            // DeliveryDetailsBean: header 为订单行, sub 为商品行(跑腿单没有)
            JsonObject msg = new JsonObject();
            msg.add("header", item(o));
            msg.add("sub", new JsonArray());
            return Reply.ok(msg);
        });
        reg("sendorderaccept", (req, s) -> senderStep(req, s, 0, 1));
        reg("sendorderget", (req, s) -> senderStep(req, s, 1, 2));
        reg("sendorderend", (req, s) -> senderStep(req, s, 2, 3));
        reg("sendordercancel", (req, s) -> {
            JsonObject o = s.find("run_orders", "order_id", req.get("orderid"));
            if (o == null || !str(o, "sender_id").equals(req.get("userid")) || num(o, "sender_status") != 1) {
                return Reply.fail("502", "订单状态不允许此操作");
            }
            o.addProperty("sender_id", "");
            o.remove("sender");
            o.addProperty("sender_status", 0);
            return Reply.ok("已取消");
        });
    }

    /** Registers an operation that finds this part's seed in the store. */
    private static void reg(String operate, ApiServer.Operation op) {
        ApiServer.register(operate, (req, s) -> op.run(req, seed(s)));
    }

    /** 外卖首页/分类页: 分类(type)与商家列表(shoplist), typeid 为空时不筛选. */
    private static JsonObject mainPage(Request req, ApiStore s, String typeid) {
        JsonArray shops = new JsonArray();
        for (JsonElement e : seed(s).table("out_shops")) {
            if (typeid.isEmpty() || "0".equals(typeid) || str(e.getAsJsonObject(), "typeid").equals(typeid)) {
                shops.add(counted(s, e.getAsJsonObject()));
            }
        }
        JsonObject msg = new JsonObject();
        msg.add("ad", new JsonArray());
        msg.add("type", s.table("out_types"));
        msg.add("tpls", new JsonArray());
        msg.add("shoplist", ApiStore.page(shops, req.getInt("page", 0), PAGE));
        return msg;
    }

    /** 配送员推进订单: 接单(0->1)须在接单中状态; 取件(1->2)订单改为已取件; 送达(2->3). */
    private static Reply senderStep(Request req, ApiStore s, int from, int to) {
        JsonObject me = s.find("senders", "userid", req.get("userid"));
        JsonObject o = s.find("run_orders", "order_id", req.get("orderid"));
        if (me == null) {
            return Reply.fail("501", "您还不是配送员");
        }
        if (from == 0 && num(me, "status") != 1) {
            return Reply.fail("503", "休息中不能接单");
        }
        boolean mine = from == 0 ? o != null && str(o, "sender_id").isEmpty()
                : o != null && str(o, "sender_id").equals(req.get("userid"));
        if (o == null || !mine || num(o, "sender_status") != from) {
            return Reply.fail("502", "订单状态不允许此操作");
        }
        o.addProperty("sender_id", req.get("userid"));
        o.addProperty("sender_status", to);
        if (to == 1) {
            JsonObject sender = new JsonObject();
            sender.addProperty("nickname", str(me, "nickname"));
            sender.addProperty("mobile", str(me, "mobile"));
            o.add("sender", sender);
        }
        if (to == 1) {
            o.addProperty("accept_time", now());
        } else if (to == 2) {
            o.addProperty("order_status", 5);
        } else {
            o.addProperty("end_time", now());
        }
        return Reply.ok("操作成功");
    }

    private static Reply addOrder(Request req, ApiStore s) {
        JsonObject shop = seed(s).find("out_shops", "id", req.get("shopid"));
        if (!req.has("userid") || shop == null) {
            return Reply.fail("501", "商家不存在");
        }
        if (text(req.get("consignee")).trim().isEmpty() || text(req.get("address")).trim().isEmpty()) {
            return Reply.fail("503", "请选择收货地址");
        }
        JsonArray prods;
        try {
            prods = JsonParser.parseString(req.get("prods")).getAsJsonArray();
        } catch (RuntimeException e) {
            prods = new JsonArray();
        }
        double goods = 0;
        int count = 0;
        JsonArray lines = new JsonArray();
        for (JsonElement e : prods) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = s.find("out_prods", "i", str(line, "id"));
            int n = num(line, "count");
            if (p == null || !str(p, "shopid").equals(str(shop, "id")) || n <= 0) {
                return Reply.fail("504", "商品信息有误");
            }
            if (num(p, "f") == 1) {
                return Reply.fail("505", str(p, "n") + "已售完");
            }
            goods += dbl(p, "c") * n;
            count += n;
            JsonObject l = new JsonObject();
            l.addProperty("goods_id", num(p, "i"));
            l.addProperty("goods_name", str(p, "n"));
            l.addProperty("goods_number", String.valueOf(n));
            l.addProperty("goods_price", dbl(p, "c"));
            lines.add(l);
        }
        if (count == 0) {
            return Reply.fail("504", "请选择商品");
        }
        if (goods < dbl(shop, "least_money")) {
            return Reply.fail("502", "未达到起送金额");
        }
        double fee = dbl(shop, "shipping_fee");
        // 满减: 取达到的最高一档(deduct: [{cost, money}])
        double cut = 0, reached = -1;
        if (shop.has("deduct") && shop.get("deduct").isJsonArray()) {
            for (JsonElement e : shop.getAsJsonArray("deduct")) {
                JsonObject d = e.getAsJsonObject();
                if (goods >= dbl(d, "cost") && dbl(d, "cost") > reached) {
                    reached = dbl(d, "cost");
                    cut = dbl(d, "money");
                }
            }
        }
        // 优惠券(coupon_id; 当面付款不带): 如结算页, 抵去满减后的商品金额(至多抵完, 不抵运费), 用后记为已使用
        OrdersOperations.coupons(s);
        JsonObject coupon = req.has("coupon_id") ? s.find("coupons", "id", req.get("coupon_id")) : null;
        double couponFee = 0;
        if (coupon != null && str(coupon, "userid").equals(req.get("userid")) && num(coupon, "used") == 0
                && str(coupon, "shopid").equals(str(shop, "id")) && dbl(coupon, "required_money") <= goods) {
            couponFee = Math.min(dbl(coupon, "money"), goods - cut);
            coupon.addProperty("used", 1);
            coupon.addProperty("used_time", now().substring(0, 10));
        }
        double due = goods - cut - couponFee + fee;
        // 余额支付(balance=1; 当面付款不用余额): 从会员余额中付去能付的部分, 付清的订单即为已支付(2)
        JsonObject member = s.find("members", "id", req.get("userid"));
        double balance = 0;
        if (req.getInt("balance", 0) == 1 && member != null && !"cash".equals(req.get("pay_way"))) {
            balance = Math.min(dbl(member, "money"), due);
            member.addProperty("money", dbl(member, "money") - balance);
        }
        JsonObject o = new JsonObject();
        int id = nextNum(s, "outorders", "orderid");
        o.addProperty("orderid", String.valueOf(id));
        o.addProperty("order_no", "TA" + (100000 + id));
        o.addProperty("order_name", str(shop, "name"));
        o.addProperty("user_id", req.get("userid"));
        o.addProperty("userid", req.get("userid"));
        o.addProperty("shopid", str(shop, "id"));
        o.addProperty("shop_name", str(shop, "name"));
        o.addProperty("consignee", text(req.get("consignee")));
        o.addProperty("mobile", req.get("mobile"));
        o.addProperty("address", text(req.get("address")));
        o.addProperty("remarks", text(req.get("remarks")));
        o.addProperty("invoice_title", text(req.get("invoice_title")));
        o.addProperty("planned_time", req.get("planned_time"));
        o.addProperty("pay_way", req.get("pay_way"));
        o.addProperty("goodscount", count);
        o.addProperty("shipping_fee", String.valueOf(fee));
        o.addProperty("total_fee", String.valueOf(goods + fee));
        o.addProperty("actual_fee", String.valueOf(due));
        o.addProperty("ordertotal", due);
        o.addProperty("balance", balance);
        // 当面付款(pay_way cash)直接成单，余额付清的已支付，其余待支付(支付由支付SDK完成)
        o.addProperty("order_status", "cash".equals(req.get("pay_way")) ? 3 : due - balance < 0.005 ? 2 : 1);
        o.addProperty("add_time", now());
        o.addProperty("is_cmt", 0);
        o.add("sub", lines);
        o.addProperty("picture1", str(shop, "picture"));
        o.addProperty("comtel", str(shop, "telephone"));
        s.table("outorders").add(o);
        return Reply.ok(o);
    }

    private static Reply addRunOrder(Request req, ApiStore s) {
        JsonObject setup = seed(s).object("run_setup");
        // 重量与加急选项为 RunerParams: {i, n 名称, p 价}
        JsonObject w = byKey(setup.getAsJsonArray("wsetup"), "i", req.get("weight_id"));
        JsonObject t = byKey(setup.getAsJsonArray("tsetup"), "i", req.get("time_id"));
        if (!req.has("userid") || text(req.get("goods_name")).trim().isEmpty()) {
            return Reply.fail("501", "请填写物品名称");
        }
        // 加急(time_id)可不选
        if (w == null || (t == null && req.has("time_id"))) {
            return Reply.fail("502", "请选择重量和送达时间");
        }
        if (!req.get("fmobile").matches("1\\d{10}") || !req.get("tmobile").matches("1\\d{10}")) {
            return Reply.fail("503", "手机号码有误");
        }
        double dist = Math.max(0, parse(req.get("distance")));
        if (dist > dbl(setup, "maxscope")) {
            return Reply.fail("504", "超出服务范围");
        }
        // 起步价为送达时间(planned_time)所在时段的价(fsetup), 未给时间按第一个时段; 超出 bscope 的距离每公里 perfee
        double bfee = bandFee(setup.getAsJsonArray("fsetup"), req.get("planned_time"));
        double dfee = Math.round(Math.max(0, dist - dbl(setup, "bscope")) * dbl(setup, "perfee") * 100) / 100.0;
        double tfee = t == null ? 0 : dbl(t, "p");
        double total = bfee + dbl(w, "p") + tfee + dfee;
        JsonObject o = new JsonObject();
        int id = nextNum(s, "run_orders", "order_id");
        o.addProperty("order_id", String.valueOf(id));
        o.addProperty("order_no", "RE" + (100000 + id));
        o.addProperty("userid", req.get("userid"));
        o.addProperty("goods_name", text(req.get("goods_name")));
        for (String k : new String[]{"faddress", "fcontact", "taddress", "tcontact", "remarks"}) {
            o.addProperty(k, text(req.get(k)));
        }
        for (String k : new String[]{"fmobile", "tmobile", "planned_date", "planned_time"}) {
            o.addProperty(k, req.get(k));
        }
        for (String k : new String[]{"flatitude", "flongitude", "tlatitude", "tlongitude"}) {
            o.addProperty(k, parse(req.get(k)));
        }
        o.addProperty("weight_id", str(w, "i"));
        o.addProperty("time_id", t == null ? "" : str(t, "i"));
        o.addProperty("wname", str(w, "n"));
        o.addProperty("tname", t == null ? "" : str(t, "n"));
        o.addProperty("bfee", bfee);
        o.addProperty("wfee", dbl(w, "p"));
        o.addProperty("tfee", tfee);
        o.addProperty("dfee", dfee);
        o.addProperty("total_fee", total);
        o.addProperty("actual_fee", total);
        o.addProperty("order_status", 1);
        o.addProperty("sender_id", "");
        o.addProperty("sender_status", 0);
        o.addProperty("add_time", now());
        s.table("run_orders").add(o);
        return Reply.ok(o);
    }

    /**
     * 客户端送来的购物车(cart: [{id, pai1, ai1, pai2, ai2}])中仍在该店出售的行, 带商品当前的名称、价格与分类
     * (TakeAwayProdShopcarItem: i, n, c, t); 已下架或售完的行不返回, 客户端据此删掉本地购物车中的这些行.
     */
    private static JsonArray cart(Request req, ApiStore s) {
        JsonArray lines = new JsonArray();
        JsonArray sent;
        try {
            sent = JsonParser.parseString(req.get("cart")).getAsJsonArray();
        } catch (RuntimeException e) {
            return lines;
        }
        for (JsonElement e : sent) {
            JsonObject p = s.find("out_prods", "i", str(e.getAsJsonObject(), "id"));
            if (p != null && str(p, "shopid").equals(req.get("shopid")) && num(p, "f") == 0) {
                JsonObject line = new JsonObject();
                line.addProperty("i", str(p, "i"));
                line.addProperty("n", str(p, "n"));
                line.addProperty("c", dbl(p, "c"));
                line.addProperty("t", str(p, "typeid"));
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * 商家的一份副本, 带上其商品数 prod_count(商品多于 50 件的按超市页面打开)与评分: 该店评价的
     * 综合(score)、质量(quality_score)、配送(transit_score)平均分, 一位小数, 没有评价时为 0.
     */
    private static JsonObject counted(ApiStore s, JsonObject shop) {
        JsonObject o = ApiStore.copy(shop);
        o.addProperty("prod_count", s.where("out_prods", "shopid", str(shop, "id")).size());
        JsonArray cmts = s.where("out_comments", "shopid", str(shop, "id"));
        for (String k : new String[]{"score", "quality_score", "transit_score"}) {
            double sum = 0;
            for (JsonElement e : cmts) {
                sum += dbl(e.getAsJsonObject(), k);
            }
            o.addProperty(k, cmts.size() == 0 ? 0 : Math.round(sum / cmts.size() * 10) / 10.0);
        }
        return o;
    }

    /**
     * 时段 {f 起, t 止, p 价} 中含 time(HH:mm, 时可过 24)的那段的价, 两段共用的边界时刻按后一段
     * (与客户端的时刻表一致); 找不到时为第一段的价.
     */
    private static double bandFee(JsonArray bands, String time) {
        if (bands == null || bands.size() == 0) {
            return 0;
        }
        int m = minutes(time);
        double fee = dbl(bands.get(0).getAsJsonObject(), "p");
        for (JsonElement e : bands) {
            JsonObject b = e.getAsJsonObject();
            if (m >= minutes(str(b, "f")) && m <= minutes(str(b, "t"))) {
                fee = dbl(b, "p");
            }
        }
        return fee;
    }

    private static int minutes(String hm) {
        String[] p = hm.split(":");
        return p.length < 2 ? -1 : (int) (parse(p[0]) * 60 + parse(p[1]));
    }

    /**
     * 计划送达的 "yyyy-MM-dd HH:mm": planned_date 那天(未给时为下单当天)的 planned_time, 时过 24 的
     * 落到次日; 没有时间时为空.
     */
    private static String plannedAt(JsonObject o) {
        int m = minutes(str(o, "planned_time"));
        String day = str(o, "planned_date").isEmpty() ? str(o, "add_time").split(" ")[0] : str(o, "planned_date");
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            c.add(Calendar.MINUTE, m);
            return m < 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /** 配送列表的一行(DeliveryOrderItemEntity 的字段). */
    private static JsonObject item(JsonObject o) {
        JsonObject i = new JsonObject();
        i.addProperty("orderid", str(o, "order_id"));
        i.addProperty("order_no", str(o, "order_no"));
        i.addProperty("order_type", 2);
        i.addProperty("run_title", str(o, "goods_name"));
        i.addProperty("consignee", str(o, "tcontact"));
        i.addProperty("mobile", str(o, "tmobile"));
        i.addProperty("address", str(o, "taddress"));
        i.addProperty("shop_addr", str(o, "faddress"));
        i.addProperty("shop_name", str(o, "fcontact"));
        i.addProperty("order_status", num(o, "order_status"));
        i.addProperty("sender_status", num(o, "sender_status"));
        i.addProperty("total_fee", str(o, "total_fee"));
        i.addProperty("actual_fee", dbl(o, "actual_fee"));
        i.addProperty("add_time", str(o, "add_time"));
        i.addProperty("accept_time", str(o, "accept_time"));
        i.addProperty("end_time", str(o, "end_time"));
        i.addProperty("pay_way", str(o, "pay_way"));
        i.addProperty("planned_time", plannedAt(o));
        i.addProperty("remarks", str(o, "remarks"));
        // 取件地(c)与收件地(u)的坐标
        i.addProperty("clatitude", dbl(o, "flatitude"));
        i.addProperty("clongitude", dbl(o, "flongitude"));
        i.addProperty("ulatitude", dbl(o, "tlatitude"));
        i.addProperty("ulongitude", dbl(o, "tlongitude"));
        i.addProperty("comtel", str(o, "fmobile"));
        // 跑腿费用明细: 起步价、重量、超距离、加急
        i.addProperty("run_bfee", dbl(o, "bfee"));
        i.addProperty("run_wfee", dbl(o, "wfee"));
        i.addProperty("run_dfee", dbl(o, "dfee"));
        i.addProperty("run_tfee", dbl(o, "tfee"));
        i.addProperty("run_wname", str(o, "wname"));
        i.addProperty("run_tname", str(o, "tname"));
        i.addProperty("run_wfee_id", str(o, "weight_id"));
        i.addProperty("run_tfee_id", str(o, "time_id"));
        return i;
    }

    private static JsonObject address(JsonObject a, Request req) {
        a.addProperty("contact", text(req.get("contact")));
        a.addProperty("mobile", req.get("mobile"));
        a.addProperty("address", text(req.get("address")));
        a.addProperty("detailaddr", text(req.get("detailaddr")));
        a.addProperty("latitude", req.get("latitude"));
        a.addProperty("longitude", req.get("longitude"));
        return a;
    }

    /**
     * bbsforumpublish with type 2: the pictures of takeaway review replyid (on order bbsforumid)
     * are all uploaded. Answers the PublishSetBean the upload service reads.
     */
    static Reply publishImages(Request req, ApiStore s) {
        JsonObject c = s.find("out_comments", "id", req.get("replyid"));
        if (c == null || !str(c, "userid").equals(req.get("userid")) || !str(c, "orderid").equals(req.get("bbsforumid"))) {
            return Reply.fail("501", "评价不存在");
        }
        return ForumOperations.published(req, str(c, "id"), str(c, "orderid"));
    }

    private static JsonObject order(ApiStore s, Request req) {
        JsonObject o = s.find("outorders", "orderid", req.get("orderid"));
        return o != null && str(o, "user_id").equals(req.get("userid")) ? o : null;
    }

    private static JsonObject byKey(JsonArray list, String key, String id) {
        if (list != null) {
            for (JsonElement e : list) {
                if (str(e.getAsJsonObject(), key).equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Adds this part's seed (stubs/api/takeaway_seed.json) to the store once. */
    static ApiStore seed(ApiStore s) {
        if (!s.data.has("out_shops")) {
            try (InputStream in = TakeawayOperations.class.getClassLoader().getResourceAsStream("stubs/api/takeaway_seed.json")) {
                byte[] b = in != null ? in.readAllBytes()
                        : java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/resources/stubs/api/takeaway_seed.json"));
                JsonObject seed = JsonParser.parseString(new String(b, StandardCharsets.UTF_8).replace("{server}", s.base)).getAsJsonObject();
                for (String k : seed.keySet()) {
                    if (!s.data.has(k)) {
                        s.data.add(k, seed.get(k));
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return s;
    }

    /** The app sends names and addresses Base64-encoded; plain text passes unchanged. */
    static String text(String v) {
        try {
            String d = new String(Base64.getMimeDecoder().decode(v), StandardCharsets.UTF_8);
            return v.matches("[A-Za-z0-9+/=\\s]+") && !d.contains("\uFFFD") ? d : v;
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    private static int nextNum(ApiStore s, String table, String field) {
        int max = 0;
        for (JsonElement e : s.table(table)) {
            max = Math.max(max, num(e.getAsJsonObject(), field));
        }
        return max + 1;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int num(JsonObject o, String k) {
        return (int) parse(str(o, k));
    }

    private static double dbl(JsonObject o, String k) {
        return parse(str(o, k));
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 两个时刻(yyyy-MM-dd HH:mm:ss)相隔的分钟数; 缺一个时为空. */
    private static String minutes(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return String.valueOf((f.parse(to).getTime() - f.parse(from).getTime()) / 60000);
        } catch (ParseException e) {
            return "";
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
