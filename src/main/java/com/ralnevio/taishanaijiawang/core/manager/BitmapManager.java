/*
 * Loads network or local images into ImageViews through the shared ImageLoaderManager. Every
 * public entry point funnels into load with its own width, height, placeholder and callback. load
 * records which URL each view last asked for and tries the memory cache on the calling thread. On
 * a miss it runs loadSync on the loader's executor and posts the result back to the main thread.
 * There deliver updates the view only if that URL is still the view's latest request, while the
 * callback is told either way. saveImage copies a fetched file to a path on the same executor and
 * reports the outcome with a toast.
 */
package com.ralnevio.taishanaijiawang.core.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.cache.ImageLoaderManager;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapCallBack;
import com.ralnevio.taishanaijiawang.core.ui.OActivityStack;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.widget.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 把网络或本地图片加载进 ImageView(经 ImageLoaderManager 的内存与磁盘缓存)。
 * 加载中与失败时显示占位图(给了的话); 一个 ImageView 只显示它最后一次请求的图片。
 */
public class BitmapManager {

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still build only
     * one instance; all other state is static and shared anyway.
     */
    private static BitmapManager instance;
    /** 每个 ImageView 当前请求的地址 */
    private static final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();
    /**
     * Background results are posted here so deliver touches the ImageView on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized BitmapManager getInstance() {
        if (instance == null) {
            instance = new BitmapManager();
        }
        return instance;
    }

    /**
     * Prefers the application context and falls back to the top activity when App has none.
     */
    private static ImageLoaderManager loader() {
        Context context = App.getAppContext();
        return ImageLoaderManager.getInstance(context != null ? context : OActivityStack.create().topActivity());
    }

    /**
     * In every overload, width or height 0 means the view's layout size is used, loadingRes 0
     * means no placeholder, and a null callback means no notifications.
     */
    public void display(ImageView imageView, String url) {
        load(imageView, url, 0, 0, 0, null);
    }

    public void display(ImageView imageView, String url, int loadingRes) {
        load(imageView, url, 0, 0, loadingRes, null);
    }

    public void displayImage(ImageView imageView, String url) {
        load(imageView, url, 0, 0, 0, null);
    }

    public void loadImage(ImageView imageView, String url) {
        load(imageView, url, 0, 0, 0, null);
    }

    public void loadIcon(ImageView imageView, String url) {
        load(imageView, url, 0, 0, 0, null);
    }

    public void loadHeadImage(ImageView imageView, String url) {
        load(imageView, url, 0, 0, 0, null);
    }

    public void displayOriginal(ImageView imageView, String url) {
        load(imageView, url, 0, 0, 0, null);
    }

    public void displayFull(ImageView imageView, String url) {
        load(imageView, url, 0, 0, 0, null);
    }

    /** 带占位图 */
    public void displayImageWithDefault(ImageView imageView, String url, int loadingRes) {
        load(imageView, url, 0, 0, loadingRes, null);
    }

    public void displayWithDefault(ImageView imageView, String url, int loadingRes) {
        load(imageView, url, 0, 0, loadingRes, null);
    }

    public void displayWithFade(ImageView imageView, String url, int loadingRes) {
        load(imageView, url, 0, 0, loadingRes, null);
    }

    public void displayCached(ImageView imageView, String url, int loadingRes) {
        load(imageView, url, 0, 0, loadingRes, null);
    }

    /** 按目标宽高(px)解码 */
    public void displayImageWithSize(ImageView imageView, String url, int width, int height) {
        load(imageView, url, width, height, 0, null);
    }

    public void loadResizedImage(ImageView imageView, String url, int width, int height) {
        load(imageView, url, width, height, 0, null);
    }

    public void loadSizedImage(ImageView imageView, String url, int width, int height) {
        load(imageView, url, width, height, 0, null);
    }

    public void loadBitmap(ImageView imageView, String url, int width, int height) {
        load(imageView, url, width, height, 0, null);
    }

    /** 带回调 */
    public void displaySized(ImageView imageView, String url, int width, int height, BitmapCallBack callBack) {
        load(imageView, url, width, height, 0, callBack);
    }

    public void display(ImageView imageView, String url, BitmapCallBack callBack) {
        load(imageView, url, 0, 0, 0, callBack);
    }

    public void displayWithCallBack(ImageView imageView, String url, BitmapCallBack callBack) {
        load(imageView, url, 0, 0, 0, callBack);
    }

    /** 只加载图片(存入缓存), 结果交给回调 */
    public void loadBitmap(String url, int width, int height, BitmapCallBack callBack) {
        // With no view, nothing is recorded in requests; the bitmap reaches only the cache and the
        // callback.
        load(null, url, width, height, 0, callBack);
    }

    /** 从内存缓存中移除该地址的图片 */
    public void removeCache(String url) {
        loader().removeFromMemory(url);
    }

    /**
     * 把图片(缓存的或下载的)复制到 path, 完成后提示
     */
    public void saveImage(final Context context, final String url, final String path) {
        loader().execute(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    // fetchFile may serve a cached file or download one. Any IOException from it
                    // or from the copy produces the failure message.
                    copy(loader().fetchFile(url), new File(path));
                    ok = true;
                } catch (IOException e) {
                    ok = false;
                }
                ViewInject.toast(context, ok ? "图片已保存至" + path : "图片保存失败");
            }
        });
    }

    /**
     * Creates missing parent directories and overwrites an existing target. The nested finally
     * blocks close the input even if opening the output throws.
     */
    private static void copy(File from, File to) throws IOException {
        File dir = to.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * 宽高不大于 0 时按控件的布局宽高(有的话)解码
     */
    private void load(final ImageView imageView, final String url, int width, int height,
                      final int loadingRes, final BitmapCallBack callBack) {
        // Layout params replace the size only when both are positive. For example, 0x0 with params
        // 200x150 decodes at 200x150. MATCH_PARENT (-1) or WRAP_CONTENT (-2) keep 0x0. A request
        // of 300x0 with valid params becomes the params' size.
        if ((width <= 0 || height <= 0) && imageView != null) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null && lp.width > 0 && lp.height > 0) {
                width = lp.width;
                height = lp.height;
            }
        }
        final int w = width;
        final int h = height;
        // The URL is recorded before any delivery, so both a cache hit and a later async result
        // are checked against the newest request.
        if (imageView != null) {
            synchronized (requests) {
                requests.put(imageView, url);
            }
        }
        if (callBack != null) {
            // These run on the caller's thread before any lookup, cache hits included.
            callBack.onPreLoad();
            callBack.onStart();
        }
        Bitmap cached = loader().getFromMemory(url, w, h);
        if (cached != null) {
            // A cache hit is delivered synchronously on the calling thread and never shows the
            // placeholder.
            deliver(imageView, url, cached, null, loadingRes, callBack);
            return;
        }
        if (imageView != null && loadingRes > 0) {
            imageView.setImageResource(loadingRes);
        }
        // A null or empty URL fails at once with an IOException instead of reaching the loader;
        // the view keeps the placeholder set just above.
        if (url == null || url.length() == 0) {
            deliver(imageView, url, null, new IOException("empty image url"), loadingRes, callBack);
            return;
        }
        loader().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    // Any exception is captured and handed to onFailure. A null bitmap with no
                    // exception yields onFailure(null).
                    bitmap = loader().loadSync(url, w, h);
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(imageView, url, result, failure, loadingRes, callBack);
                    }
                });
            }
        });
    }

    private void deliver(ImageView imageView, String url, Bitmap bitmap, Exception error,
                         int loadingRes, BitmapCallBack callBack) {
        if (imageView != null) {
            String current;
            synchronized (requests) {
                current = requests.get(imageView);
            }
            // the view has since been given another address: leave it to that request
            boolean latest = url == null ? current == null : url.equals(current);
            if (latest) {
                // On failure, the placeholder is put back if one was given; otherwise the view
                // keeps whatever it already showed.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else if (loadingRes > 0) {
                    imageView.setImageResource(loadingRes);
                }
            }
        }
        // The callback fires even when the view was stale. For example, if a view asks for u1 and
        // then u2, and u1 finishes first, the view is left alone but u1's callback still gets
        // onSuccess.
        if (callBack != null) {
            if (bitmap != null) {
                // Every success calls cacheSplashPicture before onSuccess, and onFinish always
                // comes last.
                callBack.cacheSplashPicture(bitmap, url);
                callBack.onSuccess(bitmap);
            } else {
                callBack.onFailure(error);
            }
            callBack.onFinish();
        }
    }
}
