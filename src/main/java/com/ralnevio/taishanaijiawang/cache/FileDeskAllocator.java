/*
 * Chooses a directory for pictures. It uses the app's external pictures directory when internal is
 * false and storage is mounted; otherwise it uses an "images" folder in the internal cache
 * directory. Every other public method returns the same result as allocateDir.
 */
package com.ralnevio.taishanaijiawang.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 分配存放图片(拍照输出等)的目录
 */
public class FileDeskAllocator {

    /**
     * 图片目录: internal 为 false 且外部存储可用时在应用的外部图片目录, 否则在应用内部缓存目录;
     * 目录不存在时创建
     */
    public static File allocateDir(Context context, boolean internal) {
        File dir = null;
        // getExternalFilesDir can return null even when the state reads mounted; the null check
        // below sends that case to the internal folder.
        if (!internal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = new File(context.getCacheDir(), "images");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * This and each alias below pass their arguments straight to allocateDir.
     */
    public static File allocate(Context context, boolean internal) {
        return allocateDir(context, internal);
    }

    public static File allocateDirectory(Context context, boolean internal) {
        return allocateDir(context, internal);
    }

    public static File getImageCacheDir(Context context, boolean internal) {
        return allocateDir(context, internal);
    }

    public static File getPictureDirectory(Context context, boolean internal) {
        return allocateDir(context, internal);
    }

    public static File getStorageDir(Context context, boolean internal) {
        return allocateDir(context, internal);
    }

    public static File getCacheDirectory(Context context, boolean internal) {
        return allocateDir(context, internal);
    }
}
