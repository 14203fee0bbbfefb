package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's own server (a PHP SOAP API at www.21chance.com that cannot be had).
 * A small HTTP server on 127.0.0.1 that answers the API's operations from an in-memory store
 * (ApiStore, seeded from stubs/api/seed.json), and serves plain web pages, images and uploads.
 *
 * Wire format (what core.manager.HttpManager sends):
 *   POST /openapi/soap/apiserver_1city.php (any path that is not a page, image or upload),
 *   body application/x-www-form-urlencoded (or multipart/form-data with files), UTF-8;
 *   the "operate" field names the operation, the other fields are its parameters.
 *   Answer: application/json {"flag":"1","info":"500","msg":...} on success;
 *   flag "0" and info 501.. with msg a text on refusal (the codes the screens test).
 * Other paths: GET /wweb_8/*.php gives a plain page, GET /images/... an image (an uploaded one,
 * or a generated picture for seeded names), POST /uploadify.php stores the uploaded file (e.g.
 * "Filedata") and answers its path as plain text, e.g. images/upload/123.png.
 *
 * Start alone: mvn -q exec:java -Dexec.mainClass=stubs.api.ApiServer [-Dexec.args=PORT]
 * (default port 8089, the app's default -Dapp.server=http://127.0.0.1:8089).
 */
public class ApiServer {

    /** One operation: answers a request from the store. */
    public interface Operation {
        Reply run(Request req, ApiStore store);
    }

    /** Parameters of one request: text fields and uploaded files. */
    public static class Request {
        public final String operate;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;

        Request(Map<String, String> params, Map<String, byte[]> files) {
            this.params = params;
            this.files = files;
            this.operate = params.get("operate");
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean has(String key) {
            return get(key).length() > 0 && !"null".equals(get(key));
        }
    }

    /** The {flag, info, msg} envelope. */
    public static class Reply {
        final JsonObject json = new JsonObject();

        public static Reply ok(JsonElement msg) {
            Reply r = new Reply();
            r.json.addProperty("flag", "1");
            r.json.addProperty("info", "500");
            r.json.add("msg", msg);
            return r;
        }

        public static Reply ok(String text) {
            return ok(new JsonPrimitive(text));
        }

        /** A refusal: info is the code the screens test (501, 502, ...), msg the text shown. */
        public static Reply fail(String info, String text) {
            Reply r = new Reply();
            r.json.addProperty("flag", "0");
            r.json.addProperty("info", info);
            r.json.addProperty("msg", text);
            return r;
        }

        @Override
        public String toString() {
            return json.toString();
        }
    }

    private static final Map<String, Operation> OPERATIONS = new ConcurrentHashMap<String, Operation>();
    private static HttpServer server;
    private static java.util.concurrent.ExecutorService workers;
    private static ApiStore store;
    /** uploaded files by path under /images/ */
    private static final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();

    public static void register(String operate, Operation op) {
        OPERATIONS.put(operate, op);
    }

    static {
        // one line per part
        StartOperations.register();
        AccountOperations.register();
        ShopOperations.register();
        ImOperations.register(); MapsOperations.register();
        LocalOperations.register();
        ForumOperations.register();
        OrdersOperations.register(); OneshopOperations.register();
        TakeawayOperations.register();
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        String base = "http://127.0.0.1:" + port + "/";
        store = ApiStore.load(base);
        uploads.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    route(ex);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        workers = Executors.newFixedThreadPool(4);
        server.setExecutor(workers);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            workers.shutdownNow();
        }
    }

    /** The running store (tests read and seed it). */
    public static ApiStore store() {
        return store;
    }

    /** Answers one API request without the network (also used by the handler). */
    public static String answer(Map<String, String> params, Map<String, byte[]> files) {
        Request req = new Request(params, files);
        Operation op = req.operate == null ? null : OPERATIONS.get(req.operate);
        if (op == null) {
            return Reply.fail("404", "unknown operate: " + req.operate).toString();
        }
        synchronized (store) {
            return op.run(req, store).toString();
        }
    }

    private static void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<String, String>();
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(ex.getRequestMethod())) {
            readBody(ex, params, files);
        }
        if (path.startsWith("/images/") || uploads.containsKey(path)) {
            byte[] img = uploads.get(path);
            send(ex, 200, "image/png", img != null ? img : picture(path));
        } else if (path.endsWith("uploadify.php")) {
            byte[] data = files.isEmpty() ? null : files.values().iterator().next();
            if (data == null) {
                sendText(ex, Reply.fail("501", "no file").toString());
                return;
            }
            // UploadImgTask names the paths ("pic", "thbpic") that the record already holds; others get a new one
            String pic = params.get("pic");
            String name = pic != null && !pic.isEmpty() ? "/" + pic : "/images/upload/" + System.nanoTime() + ".png";
            uploads.put(name, data);
            String thbpic = params.get("thbpic"); // the thumbnail is the picture itself, at its size
            if (thbpic != null && !thbpic.isEmpty()) {
                uploads.put("/" + thbpic, data);
            }
            // Uploadify style: the answer is the stored file's path (relative to the server root)
            send(ex, 200, "text/plain; charset=utf-8", name.substring(1).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/wweb_8/job_detail.php")) {
            // a job's details page (RecruitdetailActivity sends jobid, a shared link id)
            String html;
            synchronized (store) {
                html = LocalOperations.jobPage(store, params.containsKey("jobid") ? params.get("jobid") : params.get("id"));
            }
            send(ex, html != null ? 200 : 404, "text/html; charset=utf-8",
                    (html != null ? html : "<html><body><p>职位不存在</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/wweb_8/") || path.contains("/share/")) {
            String text = (path + " " + params).replace("&", "&amp;").replace("<", "&lt;");
            String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><p>"
                    + text + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            sendText(ex, answer(params, files));
        }
    }

    private static void sendText(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A plain picture whose colour follows the name, for seeded image addresses. */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void readBody(HttpExchange ex, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        InputStream in = ex.getRequestBody();
        byte[] body = in.readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9);
            parseMultipart(body, boundary, params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        // ISO-8859-1 keeps one char per byte, so offsets match the bytes
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        int pos = s.indexOf(sep);
        while (pos >= 0) {
            int start = pos + sep.length();
            if (s.startsWith("--", start)) {
                break;
            }
            int headEnd = s.indexOf("\r\n\r\n", start);
            int next = s.indexOf("\r\n" + sep, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = s.substring(start, headEnd);
            String name = attr(head, "name");
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if (attr(head, "filename") != null) {
                files.put(name, data);
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8089);
        start(port);
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/ (Ctrl-C stops it)");
    }
}
