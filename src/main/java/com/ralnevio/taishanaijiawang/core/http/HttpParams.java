/*
 * Collects request fields into three insertion-ordered maps that HttpManager turns into a body.
 * isMultipart decides the encoding, encodeUrlParams gives the form text, and identity gives the
 * key used to join duplicate requests. Text values are never null, since put stores null as an
 * empty string.
 */
package com.ralnevio.taishanaijiawang.core.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fields of one request: text fields, files and raw bytes. Text only goes out as
 * application/x-www-form-urlencoded; with files or bytes it goes out as multipart/form-data.
 */
public class HttpParams {

    /**
     * LinkedHashMap keeps fields in the order they were added, which fixes both the body order and
     * the identity string.
     */
    public final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    public final Map<String, File> fileParams = new LinkedHashMap<String, File>();
    public final Map<String, byte[]> byteParams = new LinkedHashMap<String, byte[]>();
    public HttpConfig.RequestMode requestMode = HttpConfig.RequestMode.HTTP;

    public void put(String key, String value) {
        urlParams.put(key, value == null ? "" : value);
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    public void put(String key, byte[] bytes) {
        byteParams.put(key, bytes);
    }

    /**
     * Copies a helper's param map: files and bytes stay binary, every other value is sent as its
     * text (null as an empty field).
     */
    public void putParams(Map<String, Object> params, HttpConfig.RequestMode requestMode) {
        // The mode is set even when params is null.
        this.requestMode = requestMode;
        if (params == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                put(entry.getKey(), (File) value);
            } else if (value instanceof byte[]) {
                put(entry.getKey(), (byte[]) value);
            } else if (value instanceof int[]) {
                // An int[] such as {1, 2, 3} prints as "[1, 2, 3]", and the regex strips the
                // brackets and spaces, sending "1,2,3".
                put(entry.getKey(), java.util.Arrays.toString((int[]) value).replaceAll("[\\[\\] ]", ""));
            } else if (value instanceof Object[]) {
                // Other arrays are joined with commas using each element's toString, so {"a","b"}
                // sends "a,b".
                put(entry.getKey(), android.text.TextUtils.join(",", (Object[]) value));
            } else {
                put(entry.getKey(), value == null ? "" : String.valueOf(value));
            }
        }
    }

    public boolean isMultipart() {
        return !fileParams.isEmpty() || !byteParams.isEmpty();
    }

    /** 表单编码的文本字段 */
    public String encodeUrlParams(String charset) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are form-encoded, so "a b&c" goes out as "a+b%26c"; fields are
                // joined with "&".
                sb.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), charset));
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes an unchecked exception.
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }

    /** Key of a request for the unique check: the text fields plus the names and sizes of files. */
    public String identity() {
        // Map toString gives "{k=v, ...}" in insertion order, so the same fields added in another
        // order give a different key.
        StringBuilder sb = new StringBuilder(urlParams.toString());
        for (Map.Entry<String, File> e : fileParams.entrySet()) {
            // Files count by path and length, so a file edited to the same size keeps its key;
            // bytes count by content hash.
            sb.append(e.getKey()).append(e.getValue()).append(e.getValue().length());
        }
        for (Map.Entry<String, byte[]> e : byteParams.entrySet()) {
            sb.append(e.getKey()).append(java.util.Arrays.hashCode(e.getValue()));
        }
        return sb.toString();
    }
}
