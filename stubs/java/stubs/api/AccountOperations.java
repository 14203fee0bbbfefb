/*
 * Answers account requests by operation name: register() hands each handler to ApiServer.register,
 * some handlers under two names (SMS and voice code, add and change address). A handler reads the
 * Request's string parameters, changes the table rows it finds in ApiStore and returns Reply.ok or
 * Reply.fail with a code and a message. sendCode adds codes to msgcodes, and latestCode and
 * checkCode judge the newest one for a number. Registering or changing a number removes that code,
 * and resetpassword needs validatemsgcode to have marked it validated. saveAddress serves adding
 * and changing, and makeDefault leaves one default address per user.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

import stubs.api.ApiServer.Reply;
import stubs.api.ApiServer.Request;

/**
 * Operations of the account part: SMS codes, register, passwords, phone number, profile,
 * addresses, feedback, reports, customer service, version check and share. Store tables:
 * members, msgcodes (the codes "sent" by SMS or voice: a test reads them as a person reads the
 * SMS), addresses, feedbacks, reports, shares, supports, pcd (provinces, cities, districts), and
 * the settings object "version".
 */
final class AccountOperations {
    /** A code is good for ten minutes; five codes a number a day. */
    static final long CODE_TTL = 10 * 60 * 1000L;
    static final int CODES_A_DAY = 5;
    private static final Random RANDOM = new Random();

    private AccountOperations() {
    }

    private static void on(String name, ApiServer.Operation op) {
        ApiServer.register(name, op);
    }

    static void register() {
        ApiServer.Operation sendCode = new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                return sendCode(req, store);
            }
        };
        on("requestmsgcode", sendCode);
        on("requestvoicecode", sendCode);
        on("validatemsgcode", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject c = latestCode(store, req.get("mobile"));
                Reply bad = checkCode(c, req.get("validate_code"));
                if (bad != null) {
                    return bad;
                }
                c.addProperty("validated", 1);
                return Reply.ok("验证成功");
            }
        });
        on("memberregister", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                String mobile = req.get("username");
                if (memberByMobile(store, mobile) != null) {
                    return Reply.fail("501", "该手机号已注册");
                }
                JsonObject c = latestCode(store, mobile);
                Reply bad = checkCode(c, req.get("validate_code"));
                if (bad != null) {
                    return bad;
                }
                if (!req.has("userpass")) {
                    return Reply.fail("506", "请输入密码");
                }
                store.table("msgcodes").remove(c);
                JsonObject m = new JsonObject();
                m.addProperty("id", String.valueOf(store.nextId("members")));
                m.addProperty("username", mobile);
                m.addProperty("mobile", mobile);
                m.addProperty("password", req.get("userpass").toLowerCase());
                m.addProperty("nickname", mobile);
                m.addProperty("headimage", "");
                m.addProperty("birthday", "");
                m.addProperty("sex", 0);
                m.addProperty("isign", "");
                for (String key : new String[]{"province_id", "city_id", "province", "city"}) {
                    m.addProperty(key, ""); // not chosen yet; the profile reads them
                }
                m.addProperty("score", "0");
                m.addProperty("money", 0.0);
                m.addProperty("invite_code", req.get("invite_code"));
                m.addProperty("moderator_status", -1); // never applied to moderate
                store.table("members").add(m);
                return Reply.ok(StartOperations.publicMember(m));
            }
        });
        on("resetpassword", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject m = memberByMobile(store, req.get("mobile"));
                JsonObject c = latestCode(store, req.get("mobile"));
                if (m == null || c == null || num(c, "validated") != 1) {
                    return Reply.fail("501", "请先验证手机号");
                }
                if (!req.has("new_pass")) {
                    return Reply.fail("504", "密码格式错误");
                }
                m.addProperty("password", req.get("new_pass").toLowerCase());
                store.table("msgcodes").remove(c);
                return Reply.ok("重置成功");
            }
        });
        on("changepassword", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                if (!req.has("userid")) {
                    return Reply.fail("501", "请先登录");
                }
                JsonObject m = store.find("members", "id", req.get("userid"));
                if (m == null) {
                    return Reply.fail("504", "用户不存在");
                }
                if (!req.get("old_pass").equalsIgnoreCase(m.get("password").getAsString())) {
                    return Reply.fail("505", "旧密码错误");
                }
                m.addProperty("password", req.get("new_pass").toLowerCase());
                return Reply.ok("修改成功");
            }
        });
        on("resetmobile", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject m = store.find("members", "id", req.get("userid"));
                if (m == null) {
                    return Reply.fail("501", "用户不存在");
                }
                String mobile = req.get("mobile");
                JsonObject other = memberByMobile(store, mobile);
                if (other != null && other != m) {
                    return Reply.fail("502", "该手机号已注册");
                }
                JsonObject c = latestCode(store, mobile);
                Reply bad = checkCode(c, req.get("msgcode"));
                if (bad != null) {
                    return Reply.fail(bad.json.get("info").getAsString(), "验证码错误");
                }
                store.table("msgcodes").remove(c);
                m.addProperty("mobile", mobile);
                m.addProperty("username", mobile);
                return Reply.ok(StartOperations.publicMember(m));
            }
        });
        on("memberprofilequery", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject m = store.find("members", "id", req.get("userid"));
                return m == null ? Reply.fail("501", "用户不存在") : Reply.ok(StartOperations.publicMember(m));
            }
        });
        on("memberprofilechange", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject m = store.find("members", "id", req.get("userid"));
                if (m == null) {
                    return Reply.fail("501", "用户不存在");
                }
                // nickname and isign come Base64 encoded
                if (req.has("nickname")) {
                    m.addProperty("nickname", decode(req.get("nickname")));
                }
                if (req.params.containsKey("isign")) {
                    m.addProperty("isign", decode(req.get("isign")));
                }
                for (String key : new String[]{"headimage", "birthday", "province_id", "city_id"}) {
                    if (req.has(key)) {
                        m.addProperty(key, req.get(key));
                    }
                }
                if (req.has("sex")) {
                    m.addProperty("sex", req.getInt("sex", 0));
                }
                if (req.has("province_id")) {
                    JsonObject p = find(store.table("pcd"), req.get("province_id"));
                    JsonObject city = p == null ? null : find(p.getAsJsonArray("cities"), req.get("city_id"));
                    if (p != null) {
                        m.add("province", p.get("provice"));
                    }
                    if (city != null) {
                        m.add("city", city.get("city"));
                    }
                }
                return Reply.ok(StartOperations.publicMember(m));
            }
        });
        on("addresslist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                return Reply.ok(store.where("addresses", "userid", req.get("userid")));
            }
        });
        ApiServer.Operation saveAddress = new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                return saveAddress(req, store);
            }
        };
        on("addaddress", saveAddress);
        on("changeaddress", saveAddress);
        on("deleteaddress", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                int removed = 0;
                for (String id : req.get("address_id").split(",")) {
                    JsonObject a = address(store, req.get("userid"), id.trim());
                    if (a != null) {
                        store.table("addresses").remove(a);
                        removed++;
                    }
                }
                return removed == 0 ? Reply.fail("501", "地址不存在") : Reply.ok("删除成功");
            }
        });
        on("setdefaultaddress", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject a = address(store, req.get("userid"), req.get("address_id"));
                if (a == null) {
                    return Reply.fail("501", "地址不存在");
                }
                makeDefault(store, a);
                return Reply.ok("设置成功");
            }
        });
        on("PcdJson", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                return Reply.ok(store.table("pcd"));
            }
        });
        on("feedback", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                if (req.get("message").trim().isEmpty()) {
                    return Reply.fail("501", "内容不能为空");
                }
                JsonObject f = new JsonObject();
                f.addProperty("id", store.nextId("feedbacks"));
                f.addProperty("member_id", req.get("member_id"));
                f.addProperty("message", req.get("message"));
                f.addProperty("created", req.get("created"));
                store.table("feedbacks").add(f);
                return Reply.ok("提交成功");
            }
        });
        on("badreport", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                if (!req.has("report_id")) {
                    return Reply.fail("501", "举报对象不存在");
                }
                JsonObject r = new JsonObject();
                r.addProperty("id", store.nextId("reports"));
                for (String key : new String[]{"report_type", "report_id", "bad_type", "mobile"}) {
                    r.addProperty(key, req.get(key));
                }
                r.addProperty("more_info", decode(req.get("more_info")));
                store.table("reports").add(r);
                return Reply.ok("举报成功");
            }
        });
        on("supportlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.table("supports")) {
                    JsonObject m = store.find("members", "id", e.getAsJsonObject().get("userid").getAsString());
                    if (m != null) {
                        JsonObject k = new JsonObject();
                        k.add("userid", m.get("id"));
                        k.add("nickname", m.get("nickname"));
                        k.add("headimg", m.get("headimage"));
                        list.add(k);
                    }
                }
                return Reply.ok(list);
            }
        });
        on("checkversion", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                // a newer version than the one sent gives its download; else an empty entity
                JsonObject v = store.object("version");
                JsonObject out = new JsonObject();
                if (v.has("version") && compare(v.get("version").getAsString(), req.get("version")) > 0) {
                    out = ApiStore.copy(v);
                }
                return Reply.ok(out);
            }
        });
        on("share", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                JsonObject s = new JsonObject();
                s.addProperty("userid", req.get("userid"));
                s.addProperty("share_type", req.get("share_type"));
                s.addProperty("target_id", req.get("target_id"));
                store.table("shares").add(s);
                return Reply.ok(String.valueOf(store.where("shares", "userid", req.get("userid")).size()));
            }
        });
    }

    /** code_type 1 register (number must be new), 2 forgotten password (must exist), 3 new phone. */
    static Reply sendCode(Request req, ApiStore store) {
        String mobile = req.get("mobile");
        int type = req.getInt("code_type", 0);
        if (type < 1 || type > 3) {
            return Reply.fail("507", "短信类型无效");
        }
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail("505", "手机号格式不正确");
        }
        boolean exists = memberByMobile(store, mobile) != null;
        if (type == 2 && !exists) {
            return Reply.fail("501", "该手机号未注册");
        }
        if (type != 2 && exists) {
            return Reply.fail("501", "该手机号已注册");
        }
        long now = System.currentTimeMillis();
        int today = 0;
        for (JsonElement e : store.where("msgcodes", "mobile", mobile)) {
            if (now - e.getAsJsonObject().get("time").getAsLong() < 24 * 3600 * 1000L) {
                today++;
            }
        }
        if (today >= CODES_A_DAY) {
            return Reply.fail("504", "今日发送次数已超过5次");
        }
        JsonObject c = new JsonObject();
        c.addProperty("mobile", mobile);
        c.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        c.addProperty("code_type", type);
        c.addProperty("voice", "requestvoicecode".equals(req.operate) ? 1 : 0);
        c.addProperty("time", now);
        c.addProperty("validated", 0);
        store.table("msgcodes").add(c);
        return Reply.ok("发送成功");
    }

    /** The last code sent to the number, or null. */
    static JsonObject latestCode(ApiStore store, String mobile) {
        JsonArray codes = store.where("msgcodes", "mobile", mobile);
        return codes.size() == 0 ? null : codes.get(codes.size() - 1).getAsJsonObject();
    }

    /** null when the code is right and fresh; else the refusal the screens know. */
    static Reply checkCode(JsonObject c, String code) {
        if (c == null) {
            return Reply.fail("502", "请先获取验证码");
        }
        if (System.currentTimeMillis() - c.get("time").getAsLong() > CODE_TTL) {
            return Reply.fail("505", "验证码已过期");
        }
        if (!c.get("code").getAsString().equals(code.trim())) {
            return Reply.fail("503", "验证码错误");
        }
        return null;
    }

    static Reply saveAddress(Request req, ApiStore store) {
        String contact = decode(req.get("contact"));
        String detail = decode(req.get("address"));
        if (contact.trim().isEmpty() || detail.trim().isEmpty() || !req.get("mobile").matches("1\\d{10}")) {
            return Reply.fail("501", "地址信息不完整");
        }
        JsonObject a;
        if ("changeaddress".equals(req.operate)) {
            a = address(store, req.get("userid"), req.get("address_id"));
            if (a == null) {
                return Reply.fail("502", "地址不存在");
            }
        } else {
            a = new JsonObject();
            a.addProperty("address_id", String.valueOf(nextAddressId(store)));
            a.addProperty("userid", req.get("userid"));
            a.addProperty("default_flag", "0");
            store.table("addresses").add(a);
        }
        a.addProperty("contact", contact);
        a.addProperty("mobile", req.get("mobile"));
        a.addProperty("address", detail);
        a.addProperty("zipcode", req.get("zipcode"));
        JsonObject p = find(store.table("pcd"), req.get("province_id"));
        JsonObject city = p == null ? null : find(p.getAsJsonArray("cities"), req.get("city_id"));
        JsonObject district = city == null ? null : find(city.getAsJsonArray("districts"), req.get("district_id"));
        a.addProperty("province_id", req.get("province_id"));
        a.addProperty("city_id", req.get("city_id"));
        a.addProperty("district_id", req.get("district_id"));
        a.addProperty("province", p == null ? "" : p.get("provice").getAsString());
        a.addProperty("city", city == null ? "" : city.get("city").getAsString());
        a.addProperty("district", district == null ? "" : district.get("district").getAsString());
        if ("1".equals(req.get("default_flag")) || store.where("addresses", "userid", req.get("userid")).size() == 1) {
            makeDefault(store, a);
        }
        JsonArray one = new JsonArray();
        one.add(a);
        return Reply.ok(one);
    }

    static void makeDefault(ApiStore store, JsonObject a) {
        for (JsonElement e : store.where("addresses", "userid", a.get("userid").getAsString())) {
            e.getAsJsonObject().addProperty("default_flag", "0");
        }
        a.addProperty("default_flag", "1");
    }

    static JsonObject address(ApiStore store, String userid, String id) {
        for (JsonElement e : store.where("addresses", "userid", userid)) {
            if (e.getAsJsonObject().get("address_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int nextAddressId(ApiStore store) {
        int max = 0;
        for (JsonElement e : store.table("addresses")) {
            max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get("address_id").getAsString()));
        }
        return max + 1;
    }

    static JsonObject memberByMobile(ApiStore store, String mobile) {
        JsonObject m = store.find("members", "mobile", mobile);
        return m != null ? m : store.find("members", "username", mobile);
    }

    static JsonObject find(JsonArray list, String id) {
        if (list == null) {
            return null;
        }
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Base64 text as the app sends it; text that is not Base64 stays as it is. */
    static String decode(String text) {
        try {
            return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    /** Compares dotted versions: 1.10 > 1.9. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
