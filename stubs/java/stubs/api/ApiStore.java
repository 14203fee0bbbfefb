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

/**
 * In-memory data of the API stand-in: named tables (JSON arrays of records) and settings (JSON
 * objects), seeded from the plain data file stubs/api/seed.json on the class path
 * (stubs/resources). "{server}" in the seed becomes the stand-in's own address, so seeded image
 * and page addresses point at it. Requests read and change it; a restart reseeds it.
 */
public class ApiStore {
    static final String SEED = "stubs/api/seed.json";

    public final String base;
    public final JsonObject data;

    ApiStore(String base, JsonObject data) {
        this.base = base;
        this.data = data;
    }

    static ApiStore load(String base) throws IOException {
        InputStream in = ApiStore.class.getClassLoader().getResourceAsStream(SEED);
        byte[] bytes = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/resources", SEED));
        if (in != null) {
            in.close();
        }
        String text = new String(bytes, StandardCharsets.UTF_8).replace("{server}", base);
        return new ApiStore(base, JsonParser.parseString(text).getAsJsonObject());
    }

    /** A table: created empty when the seed has none. */
    public JsonArray table(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A settings object: created empty when the seed has none. */
    public JsonObject object(String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The first record whose field equals value (compared as text), or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Records whose field equals value. */
    public JsonArray where(String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** One more than the largest "id" of the table. */
    public int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id")) {
                try {
                    max = Math.max(max, o.get("id").getAsInt());
                } catch (RuntimeException ignored) {
                    // non-numeric id
                }
            }
        }
        return max + 1;
    }

    /** Page of a list, size items a page; pages count from 0, as the app sends them. */
    public static JsonArray page(JsonArray list, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(page, 0) * size;
        for (int i = from; i < list.size() && i < from + size; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** A deep copy, so an answer can be changed without touching the store. */
    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }
}
