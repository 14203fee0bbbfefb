/*
 * Loads bitmaps for image views from file paths and keeps them in a memory cache of soft
 * references keyed by path. loadImage reads the cache under the map's lock. On a miss it shows a
 * placeholder and decodes on a new thread, trying the full file first, then a sampled thumbnail,
 * then a shared fallback bitmap. It stores the result through putCache and posts the callback
 * through the handler. The garbage collector may reclaim bitmaps held only by soft references, and
 * then the next load decodes again.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.SelPicDictionaryActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {

    /**
     * Receives the view, the bitmap and the thumbnail path as its one extra param. On a cache hit
     * it runs on the caller's thread; on a miss it runs on the handler's thread.
     */
    public interface ImageCallback {
        public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
    }

    /**
     * new Handler() binds to the Looper of the thread that builds this object, so posted callbacks
     * run there. Building it on a thread with no Looper throws.
     */
    public Handler handler = new Handler();
    private HashMap<String, SoftReference<Bitmap>> softCache;
    public final String tag = getClass().getSimpleName();

    public BitmapCache() {
        softCache = new HashMap<String, SoftReference<Bitmap>>();
    }

    public Bitmap decodeSampledBitmap(String imagePath) throws IOException {
        File file = new File(imagePath);
        InputStream stream2 = new BufferedInputStream(new FileInputStream(file));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions. The stream is then closed and reopened,
        // because the first decode consumed it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream2, null, options);
        stream2.close();
        /*
        * 判断 图片 的大小
        * */
        int maxSize = 256;
        int width = options.outWidth;
        int height = options.outHeight;
        int s = 0;
        // Finds the smallest shift that brings both sides to 256 or less. For 1000x600, s=1 gives
        // 500x300 and s=2 gives 250x150, so inSampleSize becomes 4. A 0x0 result leaves s at 0 and
        // the sample size at 1.
        while ((width >> s) > maxSize || (height >> s) > maxSize) {
            s++;
        }

        stream2 = new BufferedInputStream(new FileInputStream(file));
        options.inSampleSize = (int) Math.pow(2.0D, s);
        options.inJustDecodeBounds = false;

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(stream2, null, options);
        } finally {
            stream2.close();
        }
        return bitmap;
    }

    /**
     * Returns the live map, not a copy. Outside code touching it should lock on it, as loadImage
     * and putCache do.
     */
    public HashMap<String, SoftReference<Bitmap>> getCache() {
        return softCache;
    }

    public void loadImage(final ImageView imageView, final String filePath, final String thumbPath, final ImageCallback imageCallback) {
        if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(thumbPath)) {
            Log.e(tag, "no paths pass in");
            return;
        }

        // The key is filePath when present, otherwise thumbPath. fromFile records which branch the
        // loader thread decodes.
        final String key;
        final boolean fromFile;
        if (!TextUtils.isEmpty(filePath)) {
            key = filePath;
            fromFile = true;
        } else if (!TextUtils.isEmpty(thumbPath)) {
            key = thumbPath;
            fromFile = false;
        } else {
            return;
        }

        SoftReference<Bitmap> cached;
        // Reads under the map lock because the loader thread writes to the map through putCache.
        synchronized (softCache) {
            cached = softCache.get(key);
        }
        if (cached != null) {
            SoftReference<Bitmap> reference = cached;
            Bitmap bitmap = reference.get();
            // A non-null reference can still hold a collected bitmap. In that case this falls
            // through and reloads.
            if (bitmap != null) {
                if (imageCallback != null) {
                    imageCallback.onImageLoaded(imageView, bitmap, thumbPath);
                }
                imageView.setImageBitmap(bitmap);
                Log.d(tag, "hit cache");
                return;
            }
        }

        // On a miss the placeholder shows at once. This code changes the view beyond that only
        // through the callback, which receives the loaded bitmap.
        imageView.setImageResource(R.mipmap.demo);
        new Thread() {
            Bitmap thumb;

            public void run() {
                try {
                    if (fromFile) {
                        try {
                            thumb = BitmapFactory.decodeFile(filePath);
                        } catch (OutOfMemoryError e) {
                            thumb = null;
                        }
                        if (thumb == null) {
                            thumb = decodeSampledBitmap(thumbPath);
                        }
                    } else {
                        thumb = decodeSampledBitmap(thumbPath);
                    }
                } catch (Exception e) {
                }

                // Any decode exception leaves thumb null, so the shared bitmap from
                // SelPicDictionaryActivity is used. putCache skips it if that is null too.
                if (thumb == null) {
                    thumb = SelPicDictionaryActivity.bimap;
                }
                Log.e(tag, "-------thumb------" + thumb);
                putCache(key, thumb);

                if (imageCallback != null) {
                    // Posted so the callback runs on the handler's thread rather than on the
                    // loader thread.
                    handler.post(new Runnable() {
                        public void run() {
                            imageCallback.onImageLoaded(imageView, thumb, thumbPath);
                        }
                    });
                }
            };
        }.start();
    }

    public void putCache(String path, Bitmap bitmap) {
        // Empty paths and null bitmaps are not stored. A repeated path replaces the earlier
        // reference.
        if (!TextUtils.isEmpty(path) && bitmap != null) {
            synchronized (softCache) {
                softCache.put(path, new SoftReference<Bitmap>(bitmap));
            }
        }
    }
}
