/*
 * Base callback for BitmapManager loads; every method is an empty hook, so a subclass overrides
 * only the stages it needs.
 */
package com.ralnevio.taishanaijiawang.core.bitmap;

import android.graphics.Bitmap;

/**
 * BitmapManager 加载图片的回调, 都在主线程调用, 顺序: onPreLoad, onStart, 然后成功时
 * cacheSplashPicture(图片已存入磁盘缓存)与 onSuccess, 失败时 onFailure, 最后 onFinish。
 */
public abstract class BitmapCallBack {

    /** 开始加载之前 */
    public void onPreLoad() {
    }

    /** 开始加载 */
    public void onStart() {
    }

    /** 图片已存入磁盘缓存 */
    public void cacheSplashPicture(Bitmap bitmap, String url) {
    }

    /**
     * Gets the decoded bitmap; on success it runs after cacheSplashPicture.
     */
    public void onSuccess(Bitmap bitmap) {
    }

    public void onFailure(Exception e) {
    }

    /** 成功或失败之后 */
    public void onFinish() {
    }
}
