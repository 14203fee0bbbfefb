/*
 * Makes blocking HTTP GET requests through HttpURLConnection and reports failure as the string
 * "error" rather than throwing. On a 200 reply, checkUrl returns the final URL after any
 * redirects, and fetchString returns the body decoded as UTF-8 by readStream. A malformed URL, a
 * non-200 code or an IO failure all give "error".
 */
package com.ralnevio.taishanaijiawang.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpRequestUtils {
    /**
     * Buffers the whole stream in memory in 1024-byte reads, then decodes it with the given
     * charset. A null stream or an IO failure gives an empty string.
     */
    private static String readStream(InputStream is, String code) {
        int len = 0;
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream os = new ByteArrayOutputStream();// 内存流
        String json = "";
        if (is != null) {
            try {
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                byte[] data = os.toByteArray();
                json = new String(data, code);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static String checkUrl(String interUrl) {
        URL url = null;
        try {
            url = new URL(interUrl);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            return "error";
        }
        String result = "error";

        HttpURLConnection g_conn = null;

        try {
            g_conn = (HttpURLConnection) url.openConnection();

            g_conn.setConnectTimeout(5000); // 设置连接主机服务器超时时间：5000毫秒

            g_conn.setDoInput(true);

            // getResponseCode sends the request and waits for the reply, so network errors surface
            // here and land in the catch, leaving result as "error".
            int res = g_conn.getResponseCode();

            if (res == 200) {
                url = g_conn.getURL(); // 取得跳转后的URL地址

                result = url.toString();
            } else {
                result = "error";
            }

        } catch (UnsupportedEncodingException e) {
        } catch (IOException e) {
        }
        return result;
    }

    public static String fetchString(String interUrl) {
        URL url = null;
        try {
            url = new URL(interUrl);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            return "error";
        }
        String result = "error";

        HttpURLConnection g_conn = null;

        try {
            g_conn = (HttpURLConnection) url.openConnection();

            g_conn.setConnectTimeout(5000); // 设置连接主机服务器超时时间：5000毫秒

            g_conn.setDoInput(true);

            // Only 200 counts as success; other 2xx codes, such as 204, also return "error".
            int res = g_conn.getResponseCode();

            if (res == 200) {
                InputStream is = g_conn.getInputStream();

                // A body that fails to read comes back from readStream as an empty string, not
                // "error".
                result = readStream(is, "utf-8");
            } else {
                result = "error";
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

}
