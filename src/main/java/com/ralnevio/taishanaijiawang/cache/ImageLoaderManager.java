/*
 * Loads images for display through three levels: decoded bitmaps in BitmapConfig.memoryCache,
 * files in a disk cache, then the local file or an HTTP download. getInstance creates one instance
 * lazily; it holds the application context, the disk cache and a pool of three daemon threads.
 * loadBitmap answers from memory at once or queues loadSync and delivers the bitmap on the main
 * thread. loadSync gets the file through fetchFile, decodes it downsampled to the requested size
 * and stores it under a key that includes that size. The many getters that return this or the disk
 * cache are aliases.
 */
package com.ralnevio.taishanaijiawang.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapConfig;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 图片加载: 内存缓存(BitmapConfig.memoryCache) -> 磁盘缓存(DiskLruCache) -> 网络或本地文件,
 * 按目标宽高采样解码。它同时是加载器、缓存与缓存配置(getImageLoader、getImageCache、
 * getCacheManager、getConfig 都返回它自己)。
 */
public class ImageLoaderManager {

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes for the disk cache.
     */
    private static final long DISK_CACHE_SIZE = 50L * 1024 * 1024;
    private static ImageLoaderManager instance;

    private final Context appContext;
    private final DiskLruCache diskCache;
    /**
     * At most three images load at once and further tasks queue; daemon threads never keep the
     * process alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "image-loader");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Callbacks are posted here so they run on the main thread, where views may be changed.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoaderManager(Context context) {
        // The application context is kept so the long-lived singleton holds no screen; the given
        // context is used only if that lookup returns null.
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        File dir = null;
        try {
            // BitmapConfig.cachePath is preferred. A runtime failure resolving it, a directory
            // that cannot be created, or one that is not writable each fall back to ImageCache
            // under the app's cache directory.
            dir = new File(FileUtils.getDirectoryPath(BitmapConfig.cachePath));
        } catch (RuntimeException e) {
            dir = null;
        }
        if (dir == null || !(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
            dir = new File(appContext.getCacheDir(), "ImageCache");
        }
        diskCache = new DiskLruCache(dir, DISK_CACHE_SIZE);
    }

    /**
     * Synchronized so racing first calls still create one instance; the context from the first
     * call is the one kept, and later contexts are ignored.
     */
    public static synchronized ImageLoaderManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderManager(context);
        }
        return instance;
    }

    public ImageLoaderManager getImageLoader() {
        return this;
    }

    public ImageLoaderManager getImageCache() {
        return this;
    }

    public ImageLoaderManager getCacheManager() {
        return this;
    }

    public ImageLoaderManager getConfig() {
        return this;
    }

    public ImageLoaderManager getCacheConfig() {
        return this;
    }

    public DiskLruCache getDiskCache() {
        return diskCache;
    }

    public DiskLruCache getDiskLruCache() {
        return diskCache;
    }

    /** 磁盘缓存目录路径 */
    public String getCachePath() {
        return diskCache.getDirectoryPath();
    }

    public String getCacheDir() {
        return getCachePath();
    }

    /**
     * 有内存缓存时直接返回; 否则返回 null, 在后台加载, 成功后在主线程调用 callback
     */
    public Bitmap loadBitmap(final String url, final BitmapCallback callback, BitmapParam param) {
        // A null param means 0×0, which decode turns into the screen size. The memory key still
        // says 0x0, so sized and unsized requests for one url are cached apart.
        final int width = param == null ? 0 : param.getWidth();
        final int height = param == null ? 0 : param.getHeight();
        Bitmap cached = getFromMemory(url, width, height);
        // A null or empty url returns null without queueing any work.
        if (cached != null || url == null || url.length() == 0) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = loadSync(url, width, height);
                } catch (Exception e) {
                    return;
                }
                if (callback != null) {
                    // bitmap is assigned only on success and loadSync never returns null, so the
                    // posted callback always gets a real bitmap.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(url, bitmap);
                        }
                    });
                }
            }
        });
        // Null here means the bitmap will arrive later through the callback, if loading succeeds.
        return null;
    }

    /** 在后台线程执行 */
    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * For example, url "a.jpg" at 200×150 gives "a.jpg#200x150", and the same url at another size
     * is a separate entry.
     */
    static String memoryKey(String url, int width, int height) {
        return url + "#" + width + "x" + height;
    }

    public Bitmap getFromMemory(String url, int width, int height) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = BitmapConfig.memoryCache.get(memoryKey(url, width, height));
        // A recycled bitmap can no longer be drawn, so its entry is dropped and the lookup counts
        // as a miss.
        if (bitmap != null && bitmap.isRecycled()) {
            BitmapConfig.memoryCache.remove(memoryKey(url, width, height));
            return null;
        }
        return bitmap;
    }

    /** 从内存缓存中移除该地址的所有尺寸 */
    public void removeFromMemory(String url) {
        if (url != null) {
            // Every key memoryKey builds for a url starts with the url plus "#", so one prefix
            // removal covers all its sizes.
            BitmapConfig.memoryCache.removeByPrefix(url + "#");
        }
    }

    /**
     * 加载(在调用线程中, 不可在主线程调用): 解码后存入内存缓存。
     * width/height 不大于 0 时以屏幕尺寸为上限。
     */
    public Bitmap loadSync(String url, int width, int height) throws IOException {
        // Checked again because another queued task may have loaded the same url and size while
        // this one waited.
        Bitmap cached = getFromMemory(url, width, height);
        if (cached != null) {
            return cached;
        }
        File file = fetchFile(url);
        Bitmap bitmap = decode(file, width, height);
        if (bitmap == null) {
            // A downloaded file that will not decode is dropped from disk so the next load
            // downloads it anew; a local file is never deleted.
            if (!isLocal(url)) {
                diskCache.remove(url);
            }
            throw new IOException("cannot decode image " + url);
        }
        BitmapConfig.memoryCache.put(memoryKey(url, width, height), bitmap);
        return bitmap;
    }

    /**
     * 图片文件: 本地路径直接返回, 网络地址先查磁盘缓存, 没有时下载到磁盘缓存
     */
    public File fetchFile(String url) throws IOException {
        if (url == null || url.length() == 0) {
            throw new IOException("empty image url");
        }
        if (isLocal(url)) {
            File local = new File(url.startsWith("file://") ? url.substring(7) : url);
            if (!local.exists()) {
                throw new IOException("no such file " + local);
            }
            return local;
        }
        // A disk hit skips the network entirely; contains ignores zero-length files.
        if (diskCache.contains(url)) {
            return diskCache.getFile(url);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
        // 15 s to connect and 20 s per read; redirects are followed only within the same protocol,
        // as HttpURLConnection does.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(20000);
        conn.setInstanceFollowRedirects(true);
        try {
            int code = conn.getResponseCode();
            // Only status 200 is stored; any other status becomes an IOException and nothing is
            // written to disk.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                // The body streams straight into the disk cache and the cached file is returned.
                // The stream and the connection are closed on success and on failure alike.
                return diskCache.put(url, in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static boolean isLocal(String url) {
        // A path starting with "/" counts as local only if the file exists; otherwise resolve
        // treats it as a path on the image server.
        return url.startsWith("file://") || (url.startsWith("/") && new File(url).exists());
    }

    /**
     * 网络地址: 相对地址接在图片服务器地址后; 都发往应用的服务器(AppConfig.toServer)
     */
    private static String resolve(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            String root = Constant.TypeLable.outServer;
            if (root != null && root.length() > 0) {
                url = root + (root.endsWith("/") || url.startsWith("/") ? "" : "/") + url;
            }
        }
        return AppConfig.toServer(url);
    }

    private Bitmap decode(File file, int width, int height) {
        // A zero or negative size falls back to the screen's pixel size as the target.
        if (width <= 0 || height <= 0) {
            DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        if (options.outWidth > 0 && options.outHeight > 0 && width > 0 && height > 0) {
            // The sample doubles while halving again would still cover the target in both
            // dimensions, so the decoded image never falls below the request. For example,
            // 4000×3000 for a 1000×700 target goes to 2 (2000×1500) and then 4 (1000×750). A
            // sample of 8 would give 500 wide, so 4 is used.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        // When the bounds could not be read, the sample stays 1 and a full-size decode is
        // attempted.
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
