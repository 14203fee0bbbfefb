/*
 * Gets the loaded bitmap together with the url it was requested for, so the receiver can match the
 * two.
 */
package com.ralnevio.taishanaijiawang.cache;

import android.graphics.Bitmap;

/**
 * ImageLoaderManager 异步加载完成的回调(主线程)
 */
public interface BitmapCallback {
    void onBitmapLoaded(String url, Bitmap bitmap);
}
