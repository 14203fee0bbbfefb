package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubs.api.ApiServer.Reply;
import stubs.api.ApiServer.Request;

/**
 * Operations of the chat and notification screens (part im): notificationlist.
 * Store table "notifications": {id, userid ("0" = every user), app_type, message, send_time, url,
 * url_type, mapping}. The chat itself goes over the chat-server stand-in (stubs.chat.ChatServer).
 */
final class ImOperations {

    private ImOperations() {
    }

    static void register() {
        ApiServer.register("notificationlist", new ApiServer.Operation() {
            public Reply run(Request req, ApiStore store) {
                return notificationList(req, store);
            }
        });
    }

    /** The user's own notifications and those sent to everyone, of the app type asked, newest first. */
    static Reply notificationList(Request req, ApiStore store) {
        String userId = req.has("userid") ? req.get("userid") : "0";
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : store.table("notifications")) {
            JsonObject n = e.getAsJsonObject();
            String to = text(n, "userid");
            if (!to.equals("0") && !to.equals(userId)) {
                continue;
            }
            if (req.has("app_type") && n.has("app_type") && !text(n, "app_type").equals(req.get("app_type"))) {
                continue;
            }
            rows.add(n);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return text(b, "send_time").compareTo(text(a, "send_time"));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject n : rows) {
            out.add(ApiStore.copy(n));
        }
        return Reply.ok(out);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
