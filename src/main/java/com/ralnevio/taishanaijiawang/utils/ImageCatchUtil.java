/*
 * Reports and clears Glide's image disk cache. getCacheSize sums the file sizes under Glide's
 * photo cache directory through the recursive getFolderSize, then turns the total into text with
 * formatSize. clearCache empties the disk cache off the main thread. One shared instance keeps the
 * context it was first created with.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

public class ImageCatchUtil {
    Context context;
    //声明对象
    private static ImageCatchUtil instance;

    private ImageCatchUtil(Context context) {
        this.context = context;
    }

    //在访问ImageCatchUtil时候用ImageCatchUtil.getInstance()获取唯一实例
    public static ImageCatchUtil getInstance(Context context) {
        // Later calls return the first instance unchanged, so a different context passed later is
        // ignored.
        if (instance == null) {
            instance = new ImageCatchUtil(context);
        }
        return instance;
    }

    /**
     * 格式化文件大小，不足1KB时返回空字符串
     */
    public static String formatSize(double size) {
        // Each step divides by 1024, and the first unit below 1 picks the suffix, rounded half-up
        // to two places. So 500 gives "", 1536 gives "1.50KB" and 1048576 gives "1.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString rounds the decimal text the double prints, not its
            // exact binary value.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 方法描述：获取文件夹大小
     */
    public long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            // Directories recurse and files add their length. If listFiles returns null, the
            // loop's exception is caught and that folder counts as 0.
            for (File aFileList : fileList) {
                // 如果下面还有文件
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 方法描述：清除图片缓存
     */
    public void clearCache() {
        try {
            // Glide.get(...).clearDiskCache() is kept off the main thread. On the main thread a new
            // thread runs it; on any other thread it runs inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 方法描述：获取图片缓存大小
     *
     * @return String
     */
    public String getCacheSize() {
        String cahcesize = "";
        try {
            File file = Glide.getPhotoCacheDir(context).getAbsoluteFile();
            long externalCacheFilesize = getFolderSize(file);
            // A cache under 1 KB formats to an empty string, the same result as a failure caught
            // below.
            cahcesize = formatSize(externalCacheFilesize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cahcesize;
    }
}
