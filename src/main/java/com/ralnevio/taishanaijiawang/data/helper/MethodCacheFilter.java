/*
 * Keeps a process-wide record of method names marked through addFilter. filter reports whether a
 * name was marked. Callers reach the single instance through getInCacheFilter, and the map itself
 * is static.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import com.ralnevio.taishanaijiawang.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MethodCacheFilter {
    private static MethodCacheFilter mInstance;
    private static Map<String, String> filters = new HashMap<String, String>();

    String method;

    public synchronized static MethodCacheFilter getInCacheFilter() {
        if (mInstance == null) {
            mInstance = new MethodCacheFilter();
        }
        return mInstance;
    }

    public synchronized void addFilter(String method) {
        filters.put(method, "1");
    }

    public synchronized boolean filter(String method) {
        String post = filters.get(method);
        // Names added by addFilter map to "1" and so return true. Unknown names map to null and
        // return false.
        return !StringUtils.isBlankString(post);
    }
}
