/*
 * Holds the shared image caches: a disk directory path and one process-wide memory LRU cache whose
 * size is counted in bytes rather than in entries.
 */
package com.ralnevio.taishanaijiawang.core.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载配置: 磁盘缓存目录(外部存储下的相对路径)与内存缓存
 */
public class BitmapConfig {

    /** 磁盘缓存目录, 相对外部存储根目录 */
    public static String cachePath = "com.ralnevio.taishanaijiawang/ImageCache";

    /** 图片内存缓存, 最多占可用内存的 1/8 */
    public static final BitmapMemoryCache memoryCache =
            new BitmapMemoryCache((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));

    /**
     * 按字节数计算大小的图片 LRU 缓存
     */
    public static class BitmapMemoryCache extends LruCache<String, Bitmap> {

        /**
         * maxBytes is in bytes because sizeOf returns each bitmap's byte count; a 256 MB heap
         * limit gives the shared cache 32 MB, capped at Integer.MAX_VALUE.
         */
        public BitmapMemoryCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }

        /** 移除以 prefix 开头的所有项 */
        public void removeByPrefix(String prefix) {
            // Iterates a copy of the keys so removing entries does not disturb the loop; with
            // prefix "a", both "a1" and "ab" go and "ba" stays.
            List<String> keys = new ArrayList<String>(snapshot().keySet());
            for (String key : keys) {
                if (key.startsWith(prefix)) {
                    remove(key);
                }
            }
        }

        /** 清空 */
        public void clean() {
            evictAll();
        }
    }
}
