/*
 * Holds values shared across screens in one static, thread-safe map for the life of the process.
 * Storing null removes the key instead, since ConcurrentHashMap does not accept null values.
 */
package com.ralnevio.taishanaijiawang.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内的键值缓存(页面间共享的标记和数据), 进程结束即清空
 */
public class MemoryCache {

    private static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<String, Object>();

    /** 存入; value 为 null 时移除该键 */
    public static void put(String key, Object value) {
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
    }

    /** 取值, 没有时为 null */
    public static Object get(String key) {
        return cache.get(key);
    }
}
