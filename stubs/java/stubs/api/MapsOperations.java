package stubs.api;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.api.ApiServer.Reply;
import stubs.api.ApiServer.Request;

/**
 * Operations of the maps part: location (a user's position, posted by LocationPostService).
 * Store table "locations": one row a user {userid, latitude, longitude, time}, the last position
 * posted; the member's own record gets the same latitude/longitude.
 */
final class MapsOperations {

    private MapsOperations() {
    }

    static void register() {
        ApiServer.register("location", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                return location(req, store);
            }
        });
    }

    static Reply location(Request req, ApiStore store) {
        if (!req.has("userid")) {
            return Reply.fail("501", "用户未登录");
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(req.get("latitude").trim());
            lng = Double.parseDouble(req.get("longitude").trim());
        } catch (NumberFormatException e) {
            return Reply.fail("502", "坐标错误");
        }
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            return Reply.fail("502", "坐标错误");
        }
        synchronized (store) {
            JsonObject row = store.find("locations", "userid", req.get("userid"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userid", req.get("userid"));
                store.table("locations").add(row);
            }
            row.addProperty("latitude", String.valueOf(lat));
            row.addProperty("longitude", String.valueOf(lng));
            row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonObject member = store.find("members", "id", req.get("userid"));
            if (member != null) {
                member.addProperty("latitude", String.valueOf(lat));
                member.addProperty("longitude", String.valueOf(lng));
            }
        }
        return Reply.ok("定位已上传");
    }
}
