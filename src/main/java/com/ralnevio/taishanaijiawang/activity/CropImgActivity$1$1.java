package com.ralnevio.taishanaijiawang.activity;

import android.graphics.Bitmap;

import com.ralnevio.taishanaijiawang.cache.DiskLruCache;
import com.ralnevio.taishanaijiawang.cache.ImageLoaderManager;

/**
 * Worker thread that keeps cropping and file writing off the UI thread. UI updates are posted back
 * through runOnUiThread.
 */
class CropImgActivity$1$1 extends Thread {
    final CropImgActivity$1 listener;

    CropImgActivity$1$1(CropImgActivity$1 cropimgactivity$1) {
        listener = cropimgactivity$1;
    }

    @Override
    public void run() {
        try {
            final Bitmap bitmap = listener.activity.cropImageView.getCroppedBitmap();
            // A millisecond timestamp keeps names distinct between crops. The ".png" suffix makes
            // writeBitmapToFile choose PNG.
            String destImgName = (new StringBuilder()).append(System.currentTimeMillis()).append(".png").toString();
            StringBuffer resultPath = new StringBuffer();
            resultPath.append(DiskLruCache.createFilePath(ImageLoaderManager.getInstance(listener.activity).getDiskLruCache().getDirectoryPath(), destImgName));
            // The boolean result is ignored, so a null bitmap or a failed compress still reports
            // success with this path. Only exceptions reach the failure branch.
            listener.activity.writeBitmapToFile(bitmap, resultPath.toString(), 100);
            listener.activity.runOnUiThread(new CropImgActivity$1$1$1(this, resultPath));
        } catch (Exception e) {
            listener.activity.runOnUiThread(new CropImgActivity$1$1$2(this));
        }
    }
}
