/*
 * Every operation is registered by name with ApiServer and reads or changes the same ApiStore
 * tables: members, orders, carts, coupons, deposits and luckymoney_gets. A change made by one call
 * is therefore seen by every later call; for example, money taken from a member in placeOrder is
 * given back by refundBalance on cancel. Nothing here contacts Alipay, WeChat Pay or Stripe.
 * Payment data is built locally by payFields, and a deposit counts as paid from its request alone.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.api.ApiServer.Reply;
import stubs.api.ApiServer.Request;

/**
 * Operations of the orders part: placing orders (AddOrder, ShopCarOrder: stock, coupon, balance),
 * the cart (ShopCarList, DelShopCar), my orders and their states (OrderLists, cmorderdetail,
 * cancelorder, DelOrder, Upgradeorders: the app reports a payment the billing stand-in made as
 * state 2), evaluation (prodsubmitcomment), the order's QR code (createorderqrcode), payment
 * accounts (getpayaccount), coupons (coupons, couponrequest, coupondelete; this part's coupons in
 * seed_orders.json), red packets (luckymoney*: seed_orders.json), the balance (mybalancecount,
 * depositorder, depositorderrs) and exchanging points (exchange, exchangelist). An order carries
 * what the app hands to the payment SDKs (the Alipay merchant of home.payment, a WeChat prepay
 * order); the SDK stand-ins answer unpaid unless a test says otherwise. Order states are OrderBean.order_status values:
 * 1 unpaid, 2 paid, 3 cash on delivery, 5 sent, 6 finished, 7 refund asked, 8 cancelled.
 */
final class OrdersOperations {
    private static final int PAGE = 10;

    private OrdersOperations() {
    }

    private static void on(String name, ApiServer.Operation op) {
        ApiServer.register(name, op);
    }

    static void register() {
        on("AddOrder", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray items = new JsonArray();
                JsonObject it = new JsonObject();
                it.addProperty("prodid", req.get("goodsid"));
                it.addProperty("count", req.getInt("counts", 0));
                it.addProperty("attrs", req.get("attrs"));
                items.add(it);
                return placeOrder(req, store, items);
            }
        });
        on("ShopCarOrder", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 购物车下单: 每个店铺一张订单, 答复订单列表
                java.util.Map<String, JsonArray> byShop = new java.util.LinkedHashMap<String, JsonArray>();
                for (String id : req.get("carid").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                    JsonObject c = store.find("carts", "id", id);
                    if (c != null && str(c, "userid").equals(req.get("userid"))) {
                        JsonObject it = new JsonObject();
                        it.addProperty("prodid", cartProd(c));
                        it.addProperty("count", (int) num(c, "count"));
                        it.addProperty("cartid", id);
                        it.addProperty("attrs", str(c, "goodsattr"));
                        if (!str(c, "goodsprice").isEmpty()) {
                            it.addProperty("price", money(Double.parseDouble(str(c, "goodsprice"))));
                        }
                        if (!byShop.containsKey(str(c, "shopid"))) {
                            byShop.put(str(c, "shopid"), new JsonArray());
                        }
                        byShop.get(str(c, "shopid")).add(it);
                    }
                }
                if (byShop.isEmpty()) {
                    return placeOrder(req, store, new JsonArray());
                }
                JsonArray orders = new JsonArray();
                for (JsonArray items : byShop.values()) {
                    Reply r = placeOrder(req, store, items);
                    if (!"500".equals(r.json.get("info").getAsString())) {
                        return r;
                    }
                    orders.add(r.json.get("msg"));
                }
                return Reply.ok(orders);
            }
        });
        on("luckymoneyindex", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 已开抢 readylist, 即将开抢 plannedlist
                JsonObject msg = new JsonObject();
                JsonArray ready = new JsonArray(), planned = new JsonArray();
                for (JsonElement e : packets(store)) {
                    JsonObject r = packet(store, e.getAsJsonObject(), req.get("userid"));
                    (started(e.getAsJsonObject()) ? ready : planned).add(r);
                }
                msg.add("readylist", ApiStore.page(ready, 0, PAGE));
                msg.add("plannedlist", planned);
                return Reply.ok(msg);
            }
        });
        on("luckymoneylist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray ready = new JsonArray();
                for (JsonElement e : packets(store)) {
                    if (started(e.getAsJsonObject())) {
                        ready.add(packet(store, e.getAsJsonObject(), req.get("userid")));
                    }
                }
                return Reply.ok(ApiStore.page(ready, req.getInt("page", 0), PAGE));
            }
        });
        on("luckymoneyget", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                packets(store);
                JsonObject p = store.find("luckymoney", "id", req.get("id"));
                JsonObject m = store.find("members", "id", req.get("userid"));
                if (p == null || m == null) {
                    return Reply.fail("501", "红包不存在");
                }
                if (!started(p)) {
                    return Reply.fail("502", "红包还未开抢");
                }
                JsonArray gets = store.where("luckymoney_gets", "packet_id", str(p, "id"));
                double left = num(p, "total_money");
                for (JsonElement e : gets) {
                    if (str(e.getAsJsonObject(), "userid").equals(req.get("userid"))) {
                        return Reply.fail("503", "您已经抢过这个红包了");
                    }
                    left -= num(e.getAsJsonObject(), "money");
                }
                int rest = (int) num(p, "total_count") - gets.size();
                if (rest <= 0) {
                    return Reply.fail("504", "红包已被抢光了");
                }
                // 剩余金额按剩余个数平分, 最后一个拿走余额
                double money = rest == 1 ? left : Math.floor(left / rest * 100) / 100;
                JsonObject g = new JsonObject();
                g.addProperty("id", store.nextId("luckymoney_gets"));
                g.addProperty("packet_id", str(p, "id"));
                g.addProperty("userid", req.get("userid"));
                g.addProperty("money", money);
                // 服务器的时间是北京时间 (应用按 GMT+8 读 get_time)
                SimpleDateFormat beijing = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                beijing.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08"));
                g.addProperty("get_time", beijing.format(new Date()));
                store.table("luckymoney_gets").add(g);
                m.addProperty("money", num(m, "money") + money);
                m.addProperty("lucky_amount", num(m, "lucky_amount") + money);
                JsonObject msg = new JsonObject();
                msg.addProperty("money", money);
                msg.addProperty("get_time", str(g, "get_time"));
                msg.addProperty("is_earliest", gets.size() == 0 ? 1 : 0);
                return Reply.ok(msg);
            }
        });
        on("luckymoneydetail", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                packets(store);
                JsonObject p = store.find("luckymoney", "id", req.get("id"));
                if (p == null) {
                    return Reply.fail("501", "红包不存在");
                }
                JsonObject d = packet(store, p, req.get("userid"));
                d.addProperty("image", str(p, "picture"));
                d.addProperty("url", str(p, "url"));
                d.addProperty("company_type", (int) num(p, "company_type"));
                d.addProperty("money", money(num(p, "total_money")));
                d.addProperty("total_count", str(p, "total_count"));
                d.addProperty("actual_count", String.valueOf(store.where("luckymoney_gets", "packet_id", str(p, "id")).size()));
                d.addProperty("total_money", money(num(p, "total_money")));
                d.addProperty("my_money", "0");
                for (JsonElement e : store.where("luckymoney_gets", "packet_id", str(p, "id"))) {
                    if (str(e.getAsJsonObject(), "userid").equals(req.get("userid"))) {
                        d.addProperty("my_money", money(num(e.getAsJsonObject(), "money")));
                        d.addProperty("get_time", str(e.getAsJsonObject(), "get_time"));
                    }
                }
                d.add("getlist", getters(store, str(p, "id")));
                return Reply.ok(d);
            }
        });
        on("luckymoneygetlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                return Reply.ok(ApiStore.page(getters(store, req.get("id")), req.getInt("page", 0), PAGE));
            }
        });
        on("luckymoneymylist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                return Reply.ok(ApiStore.page(myPackets(store, req.get("userid")), req.getInt("page", 0), PAGE));
            }
        });
        on("luckymoneymycount", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray mine = myPackets(store, req.get("userid"));
                double total = 0;
                int earliest = 0, largest = 0;
                for (JsonElement e : mine) {
                    total += num(e.getAsJsonObject(), "money");
                    earliest += (int) num(e.getAsJsonObject(), "is_earliest");
                    largest += (int) num(e.getAsJsonObject(), "is_largest");
                }
                JsonObject m = store.find("members", "id", req.get("userid"));
                JsonObject msg = new JsonObject();
                msg.addProperty("total_count", mine.size());
                msg.addProperty("total_money", total);
                msg.addProperty("total_earliest", earliest);
                msg.addProperty("total_lagest", largest);
                msg.addProperty("left_money", m != null ? num(m, "money") : 0);
                msg.add("mylist", ApiStore.page(mine, 0, PAGE));
                return Reply.ok(msg);
            }
        });
        on("exchange", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // change_type 0: 积分换金币, 1: 金币换积分; amount 为金币数, 1 金币 = 100 积分
                JsonObject m = store.find("members", "id", req.get("userid"));
                int amount = req.getInt("amount", 0);
                int type = req.getInt("change_type", 0);
                if (m == null || amount <= 0) {
                    return Reply.fail("501", "兑换数量有误");
                }
                int points = amount * 100;
                if (type == 0 ? num(m, "score") < points : num(m, "money") < amount) {
                    return Reply.fail("502", type == 0 ? "积分不足" : "余额不足");
                }
                m.addProperty("score", (int) num(m, "score") + (type == 0 ? -points : points));
                m.addProperty("money", num(m, "money") + (type == 0 ? amount : -amount));
                JsonObject row = new JsonObject();
                row.addProperty("id", store.nextId("exchanges"));
                row.addProperty("userid", req.get("userid"));
                row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                row.addProperty("poi_amount", points);
                row.addProperty("bal_amount", (double) amount);
                row.addProperty("type", type);
                store.table("exchanges").add(row);
                JsonObject msg = new JsonObject();
                msg.addProperty("balance", num(m, "money"));
                msg.addProperty("points", (int) num(m, "score"));
                return Reply.ok(msg);
            }
        });
        on("exchangelist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray rows = store.where("exchanges", "userid", req.get("userid"));
                JsonArray list = new JsonArray();
                for (int i = rows.size() - 1; i >= 0; i--) {
                    list.add(rows.get(i));
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        on("depositorderrs", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject d = store.find("deposits", "id", req.get("orderid"));
                if (d == null || !str(d, "userid").equals(req.get("userid"))) {
                    return Reply.fail("501", "充值订单不存在");
                }
                return num(d, "paid") == 1 ? Reply.ok(money(num(d, "money"))) : Reply.fail("502", "充值未到账");
            }
        });
        on("createorderqrcode", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject o = order(store, req);
                if (o == null) {
                    return Reply.fail("501", "订单不存在");
                }
                JsonObject msg = new JsonObject();
                msg.addProperty("qrcode_data", store.base + "wweb_8/verify.php?orderid=" + str(o, "id") + "&code=" + (800000 + (int) num(o, "id")));
                return Reply.ok(msg);
            }
        });
        on("prodsubmitcomment", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject o = order(store, req);
                if (o == null) {
                    return Reply.fail("501", "订单不存在");
                }
                if (num(o, "status") != 6) {
                    return Reply.fail("502", "订单完成后才能评价");
                }
                // 星级 x2 上传: 1 星为 2, 5 星为 10
                int score = req.getInt("quality_score", 0);
                if (score < 1 || score > 10) {
                    return Reply.fail("503", "请为商品打分");
                }
                JsonArray items = o.getAsJsonArray("items");
                int line = req.getInt("orderlineid", 0);
                if (line < 1 || line > items.size()) {
                    return Reply.fail("504", "订单商品不存在");
                }
                JsonObject item = items.get(line - 1).getAsJsonObject();
                if (num(item, "is_cmt") == 1) {
                    return Reply.fail("505", "该商品已评价");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", ShopOperations.seed(store).nextId("prodcomments"));
                c.add("commentid", c.get("id"));
                c.addProperty("userid", req.get("userid"));
                c.addProperty("orderid", str(o, "id"));
                c.addProperty("orderlineid", req.get("orderlineid"));
                c.addProperty("prodid", str(item, "prodid"));
                c.addProperty("score", score);
                c.addProperty("content", decode(req.get("content")));
                c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                // 各项如种子中的评论, 满分 5
                for (String k : new String[]{"quality_score", "service_score", "logistics_score", "performance_score"}) {
                    c.addProperty(k, req.getInt(k, 0) / 2);
                }
                OneshopOperations.addPictures(c, req.get("images"));
                store.table("prodcomments").add(c);
                item.addProperty("is_cmt", 1);
                boolean all = true;
                for (JsonElement e : items) {
                    all &= num(e.getAsJsonObject(), "is_cmt") == 1;
                }
                o.addProperty("is_cmt", all ? 1 : 0);
                JsonObject msg = new JsonObject();
                msg.addProperty("id", str(c, "id"));
                msg.addProperty("add_jifen", 0);
                msg.addProperty("add_empiric", 0);
                return Reply.ok(msg);
            }
        });
        on("ShopCarList", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 购物车按店铺分组: [{shopid, shop_name, shipping_fee, cartlist:[...]}]
                JsonArray groups = new JsonArray();
                for (JsonElement e : store.where("carts", "userid", req.get("userid"))) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject p = store.find("products", "id", cartProd(c));
                    if (p == null) {
                        continue;
                    }
                    JsonObject group = null;
                    for (JsonElement g : groups) {
                        if (str(g.getAsJsonObject(), "shopid").equals(str(c, "shopid"))) {
                            group = g.getAsJsonObject();
                        }
                    }
                    if (group == null) {
                        group = new JsonObject();
                        JsonObject shop = store.find("shops", "shopid", str(c, "shopid"));
                        group.addProperty("shopid", str(c, "shopid"));
                        group.addProperty("shop_name", shop != null ? str(shop, "shopname") : str(p, "shopname"));
                        group.addProperty("shipping_fee", "0");
                        for (String k : new String[]{"cash_flag", "from_time", "to_time", "rest_from", "rest_to", "isClose"}) {
                            if (shop != null && shop.has(k)) {
                                group.add(k, shop.get(k));
                            }
                        }
                        group.add("cartlist", new JsonArray());
                        groups.add(group);
                    }
                    int count = (int) num(c, "count");
                    // 加入购物车时存下的单价(所选规格的价)优先于商品的基本价
                    String given = str(c, "goodsprice");
                    double price = Double.parseDouble(!given.isEmpty() ? given : str(p, "discount_price").isEmpty() ? str(p, "price") : str(p, "discount_price"));
                    JsonObject line = new JsonObject();
                    line.addProperty("cartid", (int) num(c, "id"));
                    line.addProperty("goods_id", (int) num(p, "id"));
                    line.addProperty("goods_name", str(p, "name"));
                    line.addProperty("goods_number", count);
                    line.addProperty("goods_price", money(price));
                    line.addProperty("picture", str(p, "image"));
                    line.addProperty("send_type", (int) num(p, "send_type"));
                    line.addProperty("subtotal", money(price * count));
                    line.add("goods_attr", cartAttrs(p, str(c, "goodsattr")));
                    group.getAsJsonArray("cartlist").add(line);
                }
                return Reply.ok(groups);
            }
        });
        on("DelShopCar", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray ids = ids(req.get("shopcarid"));
                if (ids.size() == 0) {
                    return Reply.fail("501", "请选择要删除的商品");
                }
                JsonArray carts = store.table("carts");
                int removed = 0;
                for (int i = carts.size() - 1; i >= 0; i--) {
                    JsonObject c = carts.get(i).getAsJsonObject();
                    if (str(c, "userid").equals(req.get("userid")) && ids.contains(new JsonPrimitive(str(c, "id")))) {
                        carts.remove(i);
                        removed++;
                    }
                }
                return removed == 0 ? Reply.fail("502", "商品不存在") : Reply.ok(String.valueOf(removed));
            }
        });
        on("OrderLists", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                int filter = req.getInt("order_status", 0);
                JsonArray list = new JsonArray();
                for (JsonElement e : store.where("orders", "userid", req.get("userid"))) {
                    JsonObject o = e.getAsJsonObject();
                    if (num(o, "deleted") == 0 && inFilter(filter, (int) num(o, "status"))) {
                        list.add(orderBean(store, o));
                    }
                }
                return Reply.ok(ApiStore.page(list, req.getInt("page", 0), PAGE));
            }
        });
        on("cmorderdetail", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject o = order(store, req);
                return o == null ? Reply.fail("501", "订单不存在") : Reply.ok(orderBean(store, o));
            }
        });
        on("cancelorder", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject o = order(store, req);
                if (o == null) {
                    return Reply.fail("501", "订单不存在");
                }
                int status = (int) num(o, "status");
                if (status != 1 && status != 2 && status != 3) {
                    return Reply.fail("502", "该订单不能取消");
                }
                // 未付款直接取消(退回下单时扣的余额), 已付款转为申请退款
                o.addProperty("status", status == 2 ? 7 : 8);
                if (status != 2) {
                    refundBalance(store, o);
                }
                JsonObject msg = orderBean(store, o);
                msg.addProperty("order_desc", status == 2 ? "已提交退款申请,等待商家处理" : "订单已取消");
                return Reply.ok(msg);
            }
        });
        on("DelOrder", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                int n = 0;
                // 待付款页长按删除未付款订单; 已完成、已取消的也可删除
                for (String id : req.get("orderid").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                    JsonObject o = store.find("orders", "id", id);
                    if (o != null && (num(o, "status") == 1 || num(o, "status") == 6 || num(o, "status") == 8)) {
                        o.addProperty("deleted", 1);
                        n++;
                    }
                }
                return n == 0 ? Reply.fail("501", "只能删除未付款、已完成或已取消的订单") : Reply.ok(String.valueOf(n));
            }
        });
        on("Upgradeorders", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject o = order(store, req);
                int to = req.getInt("orderstatus", -1);
                if (o == null) {
                    return Reply.fail("501", "订单不存在");
                }
                int from = (int) num(o, "status");
                // 付款成功(支付回调后由客户端上报) 1->2; 确认收货 2/3/5->6; 取消 1->8; 申请退款 2->7
                boolean allowed = to == 2 ? from == 1 : to == 6 ? from == 5 || from == 3 || from == 2
                        : to == 8 ? from == 1 : to == 7 && from == 2;
                if (!allowed) {
                    return Reply.fail("502", "订单状态不能修改");
                }
                o.addProperty("status", to);
                if (to == 8) {
                    refundBalance(store, o);
                }
                JsonObject msg = new JsonObject();
                msg.addProperty("orderid", str(o, "id"));
                msg.addProperty("order_status", to);
                return Reply.ok(msg);
            }
        });
        on("getpayaccount", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 收款账号 (home.payment 的配置): type 1 微信, 2 支付宝
                JsonObject conf = payConfig(store, req.getInt("type", 0) == 1 ? "weixin" : "alipay");
                JsonObject msg = new JsonObject();
                if (req.getInt("type", 0) == 1) {
                    msg.addProperty("APPID", str(conf, "account"));
                    msg.addProperty("MCHID", str(conf, "partner_id"));
                } else {
                    msg.addProperty("partner_id", str(conf, "partner_id"));
                    msg.addProperty("account", str(conf, "account"));
                    msg.addProperty("business_pkcs8_private_key", str(conf, "business_pkcs8_private_key"));
                    msg.addProperty("alipay_public_key", str(conf, "alipay_public_key"));
                }
                return Reply.ok(msg);
            }
        });
        on("coupons", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // ctype 0 可领取, 1 已使用, 2 已过期, 3 未使用
                // cnt0: 可领取的张数, cnt3: 未使用的张数 (与 ctype 同号)
                int ctype = req.getInt("ctype", 0);
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                JsonArray list = new JsonArray();
                int gettable = 0, unused = 0;
                java.util.Set<String> taken = new java.util.HashSet<String>();
                for (JsonElement e : store.where("coupons", "userid", req.get("userid"))) {
                    taken.add(str(e.getAsJsonObject(), "template"));
                }
                for (JsonElement e : coupons(store)) {
                    JsonObject c = e.getAsJsonObject();
                    boolean mine = str(c, "userid").equals(req.get("userid")) && req.has("userid");
                    boolean expired = !str(c, "to_time").isEmpty() && str(c, "to_time").compareTo(today) < 0;
                    boolean isUsed = num(c, "used") == 1;
                    boolean open = str(c, "userid").isEmpty() && !expired && !taken.contains(str(c, "id"));
                    if (mine && !isUsed && !expired && num(c, "deleted") == 0) {
                        unused++;
                    }
                    if (open) {
                        gettable++;
                    }
                    if (req.has("shopid") && !str(c, "shopid").equals(req.get("shopid"))) {
                        continue;
                    }
                    boolean take = ctype == 0 ? open
                            : mine && (ctype == 1 ? isUsed : ctype == 2 ? expired && !isUsed : !isUsed && !expired);
                    if (take && num(c, "deleted") == 0) {
                        list.add(coupon(store, c));
                    }
                }
                JsonObject msg = new JsonObject();
                msg.addProperty("cnt0", String.valueOf(gettable));
                msg.addProperty("cnt3", String.valueOf(unused));
                msg.add("list", ApiStore.page(list, req.getInt("page", 0), PAGE));
                return Reply.ok(msg);
            }
        });
        on("couponrequest", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                coupons(store);
                JsonObject t = store.find("coupons", "id", req.get("couponid"));
                if (!req.has("userid")) {
                    return Reply.fail("501", "请先登录");
                }
                if (t == null || !str(t, "userid").isEmpty()) {
                    return Reply.fail("502", "优惠券不存在");
                }
                for (JsonElement e : store.where("coupons", "userid", req.get("userid"))) {
                    if (str(e.getAsJsonObject(), "template").equals(str(t, "id"))) {
                        return Reply.fail("503", "您已领取过该优惠券");
                    }
                }
                JsonObject c = ApiStore.copy(t);
                c.addProperty("id", store.nextId("coupons"));
                c.addProperty("userid", req.get("userid"));
                c.addProperty("template", str(t, "id"));
                c.addProperty("used", 0);
                c.addProperty("get_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
                store.table("coupons").add(c);
                return Reply.ok(coupon(store, c));
            }
        });
        on("coupondelete", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                coupons(store);
                JsonObject c = store.find("coupons", "id", req.get("couponid"));
                if (c == null || !str(c, "userid").equals(req.get("userid"))) {
                    return Reply.fail("501", "优惠券不存在");
                }
                c.addProperty("deleted", 1);
                return Reply.ok("1");
            }
        });
        on("mybalancecount", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject m = store.find("members", "id", req.get("userid"));
                if (m == null) {
                    return Reply.fail("501", "用户不存在");
                }
                double deposit = 0;
                for (JsonElement e : store.where("deposits", "userid", req.get("userid"))) {
                    if (num(e.getAsJsonObject(), "paid") == 1) {
                        deposit += num(e.getAsJsonObject(), "money");
                    }
                }
                JsonObject msg = new JsonObject();
                msg.addProperty("balance", num(m, "money"));
                msg.addProperty("deposit_amount", deposit);
                msg.addProperty("cost_amount", num(m, "cost_amount"));
                msg.addProperty("lucky_amount", num(m, "lucky_amount"));
                msg.addProperty("points", (int) num(m, "score"));
                msg.addProperty("exchange_rate", 100);
                msg.addProperty("flag", 0); // 1 关闭充值入口
                return Reply.ok(msg);
            }
        });
        on("depositorder", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                double money;
                try {
                    money = Double.parseDouble(req.get("money"));
                } catch (NumberFormatException e) {
                    return Reply.fail("501", "请输入充值金额");
                }
                if (money <= 0 || store.find("members", "id", req.get("userid")) == null) {
                    return Reply.fail("501", "请输入充值金额");
                }
                // 充值单未付款; 带 Stripe 令牌(stoken)时由服务端扣款, 立即到账
                boolean charged = req.get("stoken").startsWith("tok_");
                JsonObject d = new JsonObject();
                int id = store.nextId("deposits");
                d.addProperty("id", id);
                d.addProperty("userid", req.get("userid"));
                d.addProperty("pay_way", req.get("pay_way"));
                d.addProperty("money", money);
                d.addProperty("paid", charged ? 1 : 0);
                store.table("deposits").add(d);
                if (charged) {
                    JsonObject m = store.find("members", "id", req.get("userid"));
                    m.addProperty("money", num(m, "money") + money);
                }
                JsonObject msg = new JsonObject();
                msg.addProperty("order_id", id);
                msg.addProperty("order_no", "D" + (100000 + id));
                msg.addProperty("order_status", charged ? 2 : 1);
                msg.addProperty("order_fee", money(money));
                payFields(store, msg, "D" + (100000 + id), money(money));
                JsonObject wx = new JsonObject();
                for (String k : new String[]{"appid", "partnerid", "prepayid", "noncestr", "timestamp", "sign"}) {
                    wx.add(k, msg.remove("wx_" + k));
                }
                wx.addProperty("wpackage", "Sign=WXPay");
                msg.add("weixin", wx);
                return Reply.ok(msg);
            }
        });
    }

    /**
     * Books an order of items [{prodid, count, attrs[, cartid, price]}] (attrs: the chosen size, kept on the
     * line with its price; price: a cart row's): checks stock, applies the user's coupon
     * (coupon_id, same shop, required_money met) and, with balance=1, pays from the member's money.
     * Paid in full by balance: status 2; cash on delivery: 3; else 1 (unpaid, left to a payment).
     */
    static Reply placeOrder(Request req, ApiStore store, JsonArray items) {
        JsonObject member = store.find("members", "id", req.get("userid"));
        if (member == null) {
            return Reply.fail("501", "请先登录");
        }
        if (items.size() == 0) {
            return Reply.fail("501", "请选择商品");
        }
        double total = 0;
        String shopid = null;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = store.find("products", "id", str(it, "prodid"));
            int count = (int) num(it, "count");
            if (p == null || count <= 0) {
                return Reply.fail("501", "商品或数量有误");
            }
            if (num(p, "onhand") < count) {
                return Reply.fail("502", str(p, "name") + "库存不足");
            }
            // 购物车行带着加入时的单价; 立即购买按所选规格(attrs)的价, 无规格时按商品的价
            boolean panic = "1".equals(req.get("panic_buy")) && num(p, "panic_buy") == 1;
            JsonObject sku = sku(p, str(it, "attrs"));
            String price = it.has("price") ? str(it, "price") : sku != null ? money(num(sku, panic ? "pp" : "d"))
                    : panic ? str(p, "panic_buy_price") : str(p, "discount_price").isEmpty() ? str(p, "price") : str(p, "discount_price");
            it.addProperty("price", price);
            total += Double.parseDouble(price) * count;
            shopid = str(p, "shopid");
        }
        coupons(store);
        JsonObject coupon = req.has("coupon_id") ? store.find("coupons", "id", req.get("coupon_id")) : null;
        double couponFee = 0;
        if (coupon != null && str(coupon, "userid").equals(req.get("userid")) && num(coupon, "used") == 0
                && str(coupon, "shopid").equals(shopid) && num(coupon, "required_money") <= total) {
            couponFee = Math.min(num(coupon, "money"), total);
            coupon.addProperty("used", 1);
            coupon.addProperty("used_time", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        }
        double due = total - couponFee;
        double balance = 0;
        if (req.getInt("balance", 0) == 1) {
            balance = Math.min(num(member, "money"), due);
            member.addProperty("money", num(member, "money") - balance);
            due -= balance;
        }
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = store.find("products", "id", str(it, "prodid"));
            p.addProperty("onhand", (int) (num(p, "onhand") - num(it, "count")));
            p.addProperty("sale_count", (int) (num(p, "sale_count") + num(it, "count")));
            if (it.has("cartid")) {
                store.table("carts").remove(store.find("carts", "id", str(it, "cartid")));
                it.remove("cartid");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", store.nextId("orders"));
        o.addProperty("userid", req.get("userid"));
        o.addProperty("shopid", Integer.parseInt(shopid));
        o.addProperty("status", due <= 0.001 ? 2 : "cash".equals(req.get("pay_way")) ? 3 : 1);
        o.addProperty("amount", money(total - couponFee));
        o.addProperty("due", money(due));
        o.addProperty("balance", balance);
        o.addProperty("pay_way", req.get("pay_way"));
        o.addProperty("shipping_way", req.getInt("shipping_way", 0)); // 1: 到店消费
        o.addProperty("consignee", decode(req.get("consignee")));
        o.addProperty("address", decode(req.get("address")));
        o.addProperty("mobile", req.get("mobile"));
        o.addProperty("planned_date", req.get("planned_date"));
        o.addProperty("planned_time", req.get("planned_time"));
        o.addProperty("remarks", decode(req.get("remarks")));
        o.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        o.add("items", items);
        store.table("orders").add(o);
        JsonObject b = orderBean(store, o);
        b.addProperty("coupon_fee", money(couponFee));
        return Reply.ok(b);
    }

    private static String decode(String v) {
        try {
            return v.isEmpty() ? v : new String(java.util.Base64.getMimeDecoder().decode(v), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    /** filter values of ProductOrderStatus: 0 all, 1 to pay, 2 to send, 3 to receive, 4 done, 5 cancel/refund */
    static boolean inFilter(int filter, int status) {
        switch (filter) {
            case 1: return status == 1;
            case 2: return status == 2 || status == 3;
            case 3: return status == 5;
            case 4: return status == 6;
            case 5: return status == 7 || status == 8;
            default: return true;
        }
    }

    private static JsonObject order(ApiStore store, Request req) {
        JsonObject o = store.find("orders", "id", req.get("orderid"));
        return o != null && str(o, "userid").equals(req.get("userid")) && num(o, "deleted") == 0 ? o : null;
    }

    /** An orders row in the OrderBean shape. */
    static JsonObject orderBean(ApiStore store, JsonObject o) {
        JsonObject b = new JsonObject();
        JsonObject shop = store.find("shops", "shopid", str(o, "shopid"));
        b.addProperty("orderid", str(o, "id"));
        b.addProperty("order_no", "P" + (100000 + (int) num(o, "id")));
        b.addProperty("user_id", str(o, "userid"));
        b.addProperty("company_id", str(o, "shopid"));
        b.addProperty("shop_name", shop != null ? str(shop, "shopname") : "");
        b.addProperty("order_status", (int) num(o, "status"));
        b.addProperty("orderstatus", str(o, "status"));
        int st = (int) num(o, "status");
        b.addProperty("paystatus", st == 2 || st == 5 || st == 6 || st == 7 ? 1 : 0);
        b.addProperty("ordertotal", str(o, "amount"));
        b.addProperty("total_fee", str(o, "amount"));
        b.addProperty("actual_fee", o.has("due") ? str(o, "due") : str(o, "amount"));
        b.addProperty("balance", num(o, "balance"));
        b.addProperty("shipping_fee", "0");
        b.addProperty("pay_way", str(o, "pay_way"));
        b.addProperty("shipping_way", (int) num(o, "shipping_way"));
        b.addProperty("add_time", str(o, "add_time"));
        b.addProperty("verify_code", String.valueOf(800000 + (int) num(o, "id")));
        b.addProperty("consignee", str(o, "consignee"));
        b.addProperty("address", str(o, "address"));
        b.addProperty("mobile", str(o, "mobile"));
        b.addProperty("planned_date", str(o, "planned_date"));
        b.addProperty("planned_time", str(o, "planned_time"));
        b.addProperty("remarks", str(o, "remarks"));
        b.addProperty("is_cmt", (int) num(o, "is_cmt"));
        payFields(store, b, "P" + (100000 + (int) num(o, "id")), b.get("actual_fee").getAsString());
        JsonArray sub = new JsonArray();
        int goods = 0;
        JsonArray items = o.has("items") ? o.getAsJsonArray("items") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = store.find("products", "id", str(it, "prodid"));
            JsonObject s = new JsonObject();
            s.addProperty("lineid", String.valueOf(sub.size() + 1));
            s.addProperty("goods_id", (int) num(it, "prodid"));
            s.addProperty("goods_name", p != null ? str(p, "name") : "");
            s.addProperty("picture1", p != null ? str(p, "image") : "");
            s.addProperty("goods_number", str(it, "count"));
            s.addProperty("goods_price", str(it, "price"));
            s.addProperty("subtotal", money(num(it, "price") * num(it, "count")));
            s.addProperty("is_cmt", (int) num(it, "is_cmt"));
            s.add("goods_attr", p != null ? cartAttrs(p, str(it, "attrs")) : new JsonArray());
            sub.add(s);
            goods += (int) num(it, "count");
        }
        b.addProperty("goodscount", String.valueOf(goods));
        b.add("sub", sub);
        return b;
    }

    /**
     * What the app hands to the payment SDKs for one order: the Alipay merchant (home.payment
     * config) and a WeChat prepay order for this order number, signed with md5 like WeChat's.
     */
    static void payFields(ApiStore store, JsonObject b, String orderNo, String fee) {
        JsonObject ali = payConfig(store, "alipay"), wx = payConfig(store, "weixin");
        b.addProperty("order_url", store.base + "wweb_8/notify.php");
        b.addProperty("order_name", "订单" + orderNo);
        b.addProperty("al_partner_id", str(ali, "partner_id"));
        b.addProperty("al_account", str(ali, "account"));
        b.addProperty("al_private_key", str(ali, "business_pkcs8_private_key"));
        b.addProperty("al_public_key", str(ali, "alipay_public_key"));
        String nonce = Integer.toHexString((orderNo + fee).hashCode());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        b.addProperty("wx_appid", str(wx, "account"));
        b.addProperty("wx_partnerid", str(wx, "partner_id"));
        // With real WeChat Pay the prepayid comes back from WeChat's unified order request. In
        // this stub it is made up locally as "wx" plus the order number, so WeChat never knows
        // about it.
        b.addProperty("wx_prepayid", "wx" + orderNo);
        b.addProperty("wx_noncestr", nonce);
        b.addProperty("wx_timestamp", time);
        // WeChat Pay's app signature adds &key= and the merchant's API key to the sorted fields
        // before the MD5. This stub hashes only the six fields with no key, so WeChat itself would
        // not accept the signature.
        b.addProperty("wx_sign", md5("appid=" + str(wx, "account") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + str(wx, "partner_id") + "&prepayid=wx" + orderNo + "&timestamp=" + time));
    }

    private static JsonObject payConfig(ApiStore store, String name) {
        JsonObject home = store.object("home");
        if (home.has("payment")) {
            for (JsonElement e : home.getAsJsonArray("payment")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "name").equals(name) && p.get("config").isJsonObject()) {
                    return p.getAsJsonObject("config");
                }
            }
        }
        return new JsonObject();
    }

    private static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return String.format("%032X", new java.math.BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject coupon(ApiStore store, JsonObject c) {
        JsonObject b = new JsonObject();
        JsonObject shop = store.find("shops", "shopid", str(c, "shopid"));
        b.addProperty("id", (int) num(c, "id"));
        b.addProperty("coupon_name", str(c, "name").isEmpty() ? str(c, "money") + "元优惠券" : str(c, "name"));
        b.addProperty("money", str(c, "money"));
        b.addProperty("required_money", str(c, "required_money").isEmpty() ? "0" : str(c, "required_money"));
        b.addProperty("shopid", (int) num(c, "shopid"));
        b.addProperty("shopname", shop != null ? str(shop, "shopname") : "");
        b.addProperty("get_time", str(c, "get_time"));
        b.addProperty("used_time", str(c, "used_time"));
        b.addProperty("from_time", str(c, "from_time"));
        b.addProperty("to_time", str(c, "to_time"));
        b.addProperty("type", (int) num(c, "type"));
        b.addProperty("coupon_no", "C" + (100000 + (int) num(c, "id")));
        b.addProperty("description", str(c, "description"));
        b.addProperty("shoptype", 0);
        b.addProperty("prod_count", store.where("products", "shopid", str(c, "shopid")).size());
        b.addProperty("shoppic", shop != null ? str(shop, "logoImage") : "");
        return b;
    }

    /** The red packets, loaded from seed_orders.json the first time. */
    static JsonArray packets(ApiStore store) {
        if (store.table("luckymoney").size() == 0) {
            store.table("luckymoney").addAll(seed(store).getAsJsonArray("luckymoney"));
        }
        return store.table("luckymoney");
    }

    /** The coupons, with this part's coupons of seed_orders.json added the first time. */
    static JsonArray coupons(ApiStore store) {
        if (!store.object("orders_seed").has("coupons")) {
            store.object("orders_seed").addProperty("coupons", 1);
            store.table("coupons").addAll(seed(store).getAsJsonArray("coupons"));
        }
        return store.table("coupons");
    }

    private static JsonObject seed(ApiStore store) {
        try (java.io.InputStream in = OrdersOperations.class.getClassLoader().getResourceAsStream("stubs/api/seed_orders.json")) {
            String text = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).replace("{server}", store.base);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean started(JsonObject p) {
        return str(p, "start").compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())) <= 0;
    }

    /** Seconds until a planned packet opens (0 once it has started). */
    private static long leftSeconds(JsonObject p) {
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str(p, "start")).getTime();
            return Math.max(0, (start - System.currentTimeMillis()) / 1000);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static JsonObject packet(ApiStore store, JsonObject p, String userid) {
        JsonObject r = new JsonObject();
        JsonArray gets = store.where("luckymoney_gets", "packet_id", str(p, "id"));
        double got = 0;
        int mine = 0;
        for (JsonElement e : gets) {
            got += num(e.getAsJsonObject(), "money");
            mine |= str(e.getAsJsonObject(), "userid").equals(userid) ? 1 : 0;
        }
        for (String k : new String[]{"id", "title", "description", "company_id", "logo", "picture"}) {
            r.addProperty(k, str(p, k));
        }
        r.addProperty("total_count", (int) num(p, "total_count"));
        r.addProperty("total_money", num(p, "total_money"));
        r.addProperty("actual_count", gets.size());
        r.addProperty("actual_money", got);
        r.addProperty("get_flag", mine);
        r.addProperty("left_time", String.valueOf(leftSeconds(p)));
        return r;
    }

    private static JsonArray getters(ApiStore store, String packetId) {
        JsonArray gets = store.where("luckymoney_gets", "packet_id", packetId);
        double max = 0;
        for (JsonElement e : gets) {
            max = Math.max(max, num(e.getAsJsonObject(), "money"));
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < gets.size(); i++) {
            JsonObject g = gets.get(i).getAsJsonObject();
            JsonObject m = store.find("members", "id", str(g, "userid"));
            JsonObject b = new JsonObject();
            b.addProperty("userid", str(g, "userid"));
            b.addProperty("nickname", m != null ? str(m, "nickname") : "");
            b.addProperty("headimage", m != null ? str(m, "headimage") : "");
            b.addProperty("money", money(num(g, "money")));
            b.addProperty("get_time", str(g, "get_time"));
            b.addProperty("is_earliest", i == 0 ? 1 : 0);
            b.addProperty("is_largest", num(g, "money") == max ? 1 : 0);
            out.add(b);
        }
        return out;
    }

    private static JsonArray myPackets(ApiStore store, String userid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.where("luckymoney_gets", "userid", userid)) {
            JsonObject g = e.getAsJsonObject();
            JsonObject p = store.find("luckymoney", "id", str(g, "packet_id"));
            for (JsonElement x : getters(store, str(g, "packet_id"))) {
                if (str(x.getAsJsonObject(), "userid").equals(userid)) {
                    JsonObject b = x.getAsJsonObject();
                    b.addProperty("id", str(g, "packet_id"));
                    b.addProperty("title", p != null ? str(p, "title") : "");
                    b.addProperty("logo", p != null ? str(p, "logo") : "");
                    b.addProperty("is_shared", "0");
                    out.add(b);
                }
            }
        }
        return out;
    }

    /** A cancelled order gives the member back the balance it took when it was placed. */
    private static void refundBalance(ApiStore store, JsonObject o) {
        JsonObject m = store.find("members", "id", str(o, "userid"));
        if (m != null) {
            m.addProperty("money", num(m, "money") + num(o, "balance"));
        }
    }

    /**
     * The chosen attributes of a cart row as [{name, value}]: AddShopCar's goodsattr maps each
     * attribute id to [chosen node id]; the names come from the product's attrList (pi1/pn1, i1/n1 ...).
     */
    private static JsonArray cartAttrs(JsonObject p, String goodsattr) {
        JsonArray out = new JsonArray();
        if (goodsattr.isEmpty() || !goodsattr.trim().startsWith("{") || !p.has("attrList")) {
            return out;
        }
        JsonObject chosen = JsonParser.parseString(goodsattr).getAsJsonObject();
        for (String parent : chosen.keySet()) {
            JsonElement v = chosen.get(parent);
            String node = v.isJsonArray() ? (v.getAsJsonArray().size() > 0 ? v.getAsJsonArray().get(0).getAsString() : "") : v.getAsString();
            found:
            for (JsonElement e : p.getAsJsonArray("attrList")) {
                JsonObject a = e.getAsJsonObject();
                for (String n : new String[]{"1", "2"}) {
                    if (parent.equals(str(a, "pi" + n)) && node.equals(str(a, "i" + n))) {
                        JsonObject attr = new JsonObject();
                        attr.addProperty("name", str(a, "pn" + n));
                        attr.addProperty("value", str(a, "n" + n));
                        out.add(attr);
                        break found;
                    }
                }
            }
        }
        return out;
    }

    /** The product's attrList row (a size) whose nodes i1/i2 are the ones chosen in attrs ({attribute id: [node id]}), or null. */
    private static JsonObject sku(JsonObject p, String attrs) {
        if (!attrs.trim().startsWith("{") || !p.has("attrList")) {
            return null;
        }
        java.util.Set<String> chosen = new java.util.HashSet<String>();
        JsonObject a = JsonParser.parseString(attrs).getAsJsonObject();
        for (String parent : a.keySet()) {
            JsonElement v = a.get(parent);
            chosen.add(v.isJsonArray() ? (v.getAsJsonArray().size() > 0 ? v.getAsJsonArray().get(0).getAsString() : "") : v.getAsString());
        }
        for (JsonElement e : p.getAsJsonArray("attrList")) {
            java.util.Set<String> nodes = new java.util.HashSet<String>();
            for (String n : new String[]{"i1", "i2"}) {
                if (!str(e.getAsJsonObject(), n).isEmpty()) {
                    nodes.add(str(e.getAsJsonObject(), n));
                }
            }
            if (nodes.equals(chosen)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The product of a cart row: the seed names it prodid, AddShopCar goodsid. */
    private static String cartProd(JsonObject c) {
        return c.has("prodid") ? str(c, "prodid") : str(c, "goodsid");
    }

    /** A JSON array of ids, or one id. */
    static JsonArray ids(String value) {
        JsonArray out = new JsonArray();
        String v = value.trim();
        if (v.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(v).getAsJsonArray()) {
                out.add(new JsonPrimitive(e.getAsString()));
            }
        } else if (!v.isEmpty()) {
            out.add(new JsonPrimitive(v));
        }
        return out;
    }

    /**
     * bbsforumpublish with type 1: the pictures of product comment replyid (on order bbsforumid)
     * are all uploaded. Answers the PublishSetBean the upload service reads.
     */
    static Reply publishImages(Request req, ApiStore store) {
        JsonObject c = store.find("prodcomments", "id", req.get("replyid"));
        if (c == null || !str(c, "userid").equals(req.get("userid")) || !str(c, "orderid").equals(req.get("bbsforumid"))) {
            return Reply.fail("501", "评价不存在");
        }
        return ForumOperations.published(req, str(c, "id"), str(c, "orderid"));
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static double num(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
