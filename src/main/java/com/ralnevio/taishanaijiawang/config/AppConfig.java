/*
 * Holds every server address the app uses, all derived once at class load from the app.server and
 * app.chat system properties. SERVER is trimmed of trailing slashes and BASE_URL adds exactly one
 * slash back. Every API, upload, share and page address is BASE_URL plus a fixed path, so changing
 * the property moves them all together. The page addresses with %s are format strings whose slots
 * are filled later, while the record addresses end in member_id= and take the id appended
 * directly. toServer rewrites any other address onto the same server.
 */
package com.ralnevio.taishanaijiawang.config;

/**
 * Addresses of the app's server. The server is a setting: the system property "app.server"
 * (e.g. -Dapp.server=http://127.0.0.1:8089), by default the API stand-in on this machine.
 * Every request and page address below is built from it; HttpManager also sends any other
 * address it is given to this server (see toServer).
 */
public class AppConfig {

    /** 服务器地址(不带结尾的 /) */
    public static final String SERVER = trimSlash(System.getProperty("app.server", "http://127.0.0.1:8089"));

    /** 聊天服务器 host:port: 设置 "app.chat" (例 -Dapp.chat=127.0.0.1:8090), 默认本机的聊天服务器替身 */
    public static final String CHAT_SERVER = System.getProperty("app.chat", "127.0.0.1:8090").trim();
    /**
     * Host is everything before the last colon, so "h:9000" gives host "h"; without a colon the
     * whole value is the host.
     */
    public static final String CHAT_HOST = CHAT_SERVER.contains(":") ? CHAT_SERVER.substring(0, CHAT_SERVER.lastIndexOf(':')) : CHAT_SERVER;
    /**
     * Port is the text after the last colon, 9000 in that example, or 8090 when there is no colon;
     * a non-numeric port makes Integer.parseInt throw while the class initialises, so the class
     * cannot be used at all.
     */
    public static final int CHAT_PORT = CHAT_SERVER.contains(":") ? Integer.parseInt(CHAT_SERVER.substring(CHAT_SERVER.lastIndexOf(':') + 1)) : 8090;

    /** 网站根地址(带结尾的 /), 页面地址在其后拼接 "wweb_8/..." */
    public static final String BASE_URL = SERVER + "/";
    /**
     * Alias of BASE_URL; all these names hold the identical string.
     */
    public static final String baseUrl = BASE_URL;
    public static final String HOST_NAME = BASE_URL;
    public static final String SERVER_PATH = BASE_URL;

    /** 接口地址 */
    public static final String API_URL = BASE_URL + "openapi/soap/apiserver_1city.php";

    /** 图片相对路径(上传返回的 pic/thbpic)的前缀 */
    public static final String IMAGE_URL_PREFIX = BASE_URL;
    /**
     * Image address aliases, also equal to BASE_URL.
     */
    public static final String imageHost = BASE_URL;
    public static final String imageBaseUrl = BASE_URL;
    public static final String p = BASE_URL;

    /** 上传地址与分享地址, 首页数据(aboutus)返回后按其 server/folder 重设 */
    public static String uploadUrl = BASE_URL + "uploadify.php";
    /**
     * This and uploadUrl are the only non-final addresses here, so they alone can be reassigned
     * after the home data arrives; every other address stays fixed at class load.
     */
    public static String shareUrl = BASE_URL + "219/share/";

    /** 网页 */
    public static final String ruleUrl = BASE_URL + "wweb_8/oneyuan_rule.php?accid=219";
    public static final String ONE_SHOPPING_RULE_URL = ruleUrl;
    /**
     * Format with one %s for the member id, e.g. String.format(signInUrlFormat, "7") ends in
     * member_id=7.
     */
    public static final String signInUrlFormat = BASE_URL + "wweb_8/sign.php?accid=219&member_id=%s";
    public static final String INTEGRALSIGN = signInUrlFormat;
    public static final String DELIVERY_STATISTICS_URL = BASE_URL + "wweb_8/run_count.php?accid=219&member_id=%s";
    public static final String LOGISTICS_URL = BASE_URL + "wweb_8/express.php?type=%s&postid=%s";
    public static final String SCAN_HELP_URL = BASE_URL + "wweb_8/scan_help.php?accid=219";
    public static final String MEDAL_RULES_URL = BASE_URL + "wweb_8/medal_rule.php?accid=219";
    /**
     * Unlike the formats above, this and CONSUMPTION_RECORD_URL end in member_id= and expect the
     * id appended, not formatted.
     */
    public static final String RECHARGE_RECORD_URL = BASE_URL + "wweb_8/recharge_record.php?accid=219&member_id=";
    public static final String CONSUMPTION_RECORD_URL = BASE_URL + "wweb_8/cost_record.php?accid=219&member_id=";
    /**
     * Four %s slots: the start coordinates, then the end coordinates, each pair joined by a comma.
     */
    public static final String ROUTE_MAP = BASE_URL + "wweb_8/route.php?start=%s,%s&end=%s,%s";
    public static final String CALCULATE_DETAIL_URL = BASE_URL + "wweb_8/oneyuan_calc.php?prod_id=%s&term_id=%s";
    public static final String URL_ONE_SHOPPING_PROD_RESULT = CALCULATE_DETAIL_URL;
    public static final String DYNAMIC_DETAIL_URL = BASE_URL + "wweb_8/news_detail.php?id=%s";
    public static final String SHOP_DYNAMIC_DETAIL_URL = DYNAMIC_DETAIL_URL;
    public static final String SHOP_NEWS_DETAIL_URL = DYNAMIC_DETAIL_URL;
    public static final String MERCHANT_DYNAMIC_URL = DYNAMIC_DETAIL_URL;

    /**
     * The given address moved onto SERVER: its scheme, host and port are replaced, its path and
     * query kept. A blank address gives the API address.
     */
    public static String toServer(String url) {
        // Null, empty or whitespace-only input falls back to the API endpoint.
        if (url == null || url.trim().length() == 0) {
            return API_URL;
        }
        int scheme = url.indexOf("://");
        // Without a scheme the input is taken as a path: "a/b.php" and "/a/b.php" both become
        // BASE_URL + "a/b.php", the leading slash dropped so it is not doubled.
        if (scheme < 0) {
            return BASE_URL + (url.startsWith("/") ? url.substring(1) : url);
        }
        int path = url.indexOf('/', scheme + 3);
        return path < 0 ? BASE_URL : SERVER + url.substring(path);
    }

    /**
     * Trims whitespace, then strips every trailing slash, so " x// " becomes "x"; this keeps
     * BASE_URL ending in exactly one slash.
     */
    private static String trimSlash(String s) {
        s = s.trim();
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
