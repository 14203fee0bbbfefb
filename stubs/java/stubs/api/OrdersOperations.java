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
 * Operations of the orders part: the cart (ShopCarList, DelShopCar), my orders and their states
 * (OrderLists, cmorderdetail, cancelorder, DelOrder, Upgradeorders), payment accounts
 * (getpayaccount), coupons (coupons, couponrequest, coupondelete) and the balance
 * (mybalancecount, depositorder). Tables: carts, products, shops, orders, coupons, members,
 * deposits. Order states are OrderBean.order_status values: 1 unpaid, 2 paid, 3 cash on delivery,
 * 5 sent, 6 finished, 7 refund asked, 8 cancelled.
 */
final class OrdersOperations {
    private static final int PAGE = 10;

    private OrdersOperations() {
    }

    private static void on(String name, ApiServer.Operation op) {
        ApiServer.register(name, op);
    }

    static void register() {
        on("ShopCarList", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 购物车按店铺分组: [{shopId, shopName, shipping_fee, cartlist:[...]}]
                JsonArray groups = new JsonArray();
                for (JsonElement e : store.where("carts", "userid", req.get("userid"))) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject p = store.find("products", "id", str(c, "prodid"));
                    if (p == null) {
                        continue;
                    }
                    JsonObject group = null;
                    for (JsonElement g : groups) {
                        if (str(g.getAsJsonObject(), "shopId").equals(str(c, "shopid"))) {
                            group = g.getAsJsonObject();
                        }
                    }
                    if (group == null) {
                        group = new JsonObject();
                        JsonObject shop = store.find("shops", "shopid", str(c, "shopid"));
                        group.addProperty("shopId", str(c, "shopid"));
                        group.addProperty("shopName", shop != null ? str(shop, "shopname") : str(p, "shopname"));
                        group.addProperty("shipping_fee", "0");
                        group.add("cartlist", new JsonArray());
                        groups.add(group);
                    }
                    int count = (int) num(c, "count");
                    double price = Double.parseDouble(str(p, "discount_price").isEmpty() ? str(p, "price") : str(p, "discount_price"));
                    JsonObject line = new JsonObject();
                    line.addProperty("cartid", (int) num(c, "id"));
                    line.addProperty("goods_id", (int) num(p, "id"));
                    line.addProperty("goods_name", str(p, "name"));
                    line.addProperty("goods_number", count);
                    line.addProperty("goods_price", money(price));
                    line.addProperty("picture", str(p, "image"));
                    line.addProperty("subtotal", money(price * count));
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
                // 未付款直接取消, 已付款转为申请退款
                o.addProperty("status", status == 2 ? 7 : 8);
                return Reply.ok(orderBean(store, o));
            }
        });
        on("DelOrder", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                int n = 0;
                for (JsonElement id : ids(req.get("orderid"))) {
                    JsonObject o = store.find("orders", "id", id.getAsString());
                    if (o != null && (num(o, "status") == 6 || num(o, "status") == 8)) {
                        o.addProperty("deleted", 1);
                        n++;
                    }
                }
                return n == 0 ? Reply.fail("501", "只能删除已完成或已取消的订单") : Reply.ok(String.valueOf(n));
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
                // 确认收货: 已发货(或货到付款)的订单才能完成
                boolean allowed = to == 6 ? from == 5 || from == 3 || from == 2 : to == 8 ? from == 1 : to == 7 && from == 2;
                if (!allowed) {
                    return Reply.fail("502", "订单状态不能修改");
                }
                o.addProperty("status", to);
                JsonObject msg = new JsonObject();
                msg.addProperty("orderid", str(o, "id"));
                msg.addProperty("order_status", to);
                return Reply.ok(msg);
            }
        });
        on("getpayaccount", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // 收款账号: 付款由支付替身完成(默认未付款)
                JsonObject msg = new JsonObject();
                msg.addProperty("partner_id", "2088000000000000");
                msg.addProperty("account", "pay@taishan.example");
                msg.addProperty("appid", "wx0000000000000000");
                msg.addProperty("companyid", req.get("companyid"));
                msg.addProperty("type", req.get("type"));
                return Reply.ok(msg);
            }
        });
        on("coupons", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // ctype 0 可领取, 1 已使用, 2 已过期, 3 未使用
                int ctype = req.getInt("ctype", 0);
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                JsonArray list = new JsonArray();
                int unused = 0, used = 0;
                for (JsonElement e : store.table("coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    boolean mine = str(c, "userid").equals(req.get("userid")) && req.has("userid");
                    boolean expired = !str(c, "to_time").isEmpty() && str(c, "to_time").compareTo(today) < 0;
                    boolean isUsed = num(c, "used") == 1;
                    if (mine && !isUsed && !expired) {
                        unused++;
                    }
                    if (mine && isUsed) {
                        used++;
                    }
                    if (req.has("shopid") && !str(c, "shopid").equals(req.get("shopid"))) {
                        continue;
                    }
                    boolean take = ctype == 0 ? str(c, "userid").isEmpty() && !expired
                            : mine && (ctype == 1 ? isUsed : ctype == 2 ? expired && !isUsed : !isUsed && !expired);
                    if (take && num(c, "deleted") == 0) {
                        list.add(coupon(store, c));
                    }
                }
                JsonObject msg = new JsonObject();
                msg.addProperty("cnt0", String.valueOf(unused));
                msg.addProperty("cnt3", String.valueOf(used));
                msg.add("list", ApiStore.page(list, req.getInt("page", 0), PAGE));
                return Reply.ok(msg);
            }
        });
        on("couponrequest", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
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
                msg.addProperty("flag", 1);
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
                // 充值单未付款; 付款由支付替身回调(depositorderrs)确认
                JsonObject d = new JsonObject();
                int id = store.nextId("deposits");
                d.addProperty("id", id);
                d.addProperty("userid", req.get("userid"));
                d.addProperty("pay_way", req.get("pay_way"));
                d.addProperty("money", money);
                d.addProperty("paid", 0);
                store.table("deposits").add(d);
                JsonObject msg = new JsonObject();
                msg.addProperty("order_id", id);
                msg.addProperty("order_no", "D" + (100000 + id));
                msg.addProperty("order_status", 1);
                msg.addProperty("order_fee", money(money));
                msg.addProperty("order_url", store.base + "wweb_8/notify.php");
                msg.addProperty("al_partner_id", "2088000000000000");
                msg.addProperty("al_account", "pay@taishan.example");
                msg.addProperty("al_private_key", "");
                msg.addProperty("al_public_key", "");
                return Reply.ok(msg);
            }
        });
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
        b.addProperty("actual_fee", str(o, "amount"));
        b.addProperty("shipping_fee", "0");
        b.addProperty("pay_way", str(o, "pay_way"));
        b.addProperty("add_time", str(o, "add_time"));
        b.addProperty("verify_code", String.valueOf(800000 + (int) num(o, "id")));
        b.addProperty("consignee", str(o, "consignee"));
        b.addProperty("address", str(o, "address"));
        b.addProperty("mobile", str(o, "mobile"));
        b.addProperty("remarks", str(o, "remarks"));
        b.addProperty("is_cmt", (int) num(o, "is_cmt"));
        JsonArray sub = new JsonArray();
        int goods = 0;
        JsonArray items = o.has("items") ? o.getAsJsonArray("items") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = store.find("products", "id", str(it, "prodid"));
            JsonObject s = new JsonObject();
            s.addProperty("goods_id", (int) num(it, "prodid"));
            s.addProperty("goods_name", p != null ? str(p, "name") : "");
            s.addProperty("picture1", p != null ? str(p, "image") : "");
            s.addProperty("goods_number", str(it, "count"));
            s.addProperty("goods_price", str(it, "price"));
            s.addProperty("subtotal", money(num(it, "price") * num(it, "count")));
            s.addProperty("is_cmt", (int) num(it, "is_cmt"));
            sub.add(s);
            goods += (int) num(it, "count");
        }
        b.addProperty("goodscount", String.valueOf(goods));
        b.add("sub", sub);
        return b;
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
        return b;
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
