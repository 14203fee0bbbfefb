package com.ralnevio.taishanaijiawang.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.ralnevio.taishanaijiawang.data.QRResultEntity;
import com.google.zxing.Result;

/**
 * Decodes one loaded page bitmap and reports the outcome to the activity handler. It runs on the
 * handler's thread, not in the background.
 */
class ShowImageActivity$ImagePagerAdapter$1$1 implements Runnable {
    final ShowImageActivity$ImagePagerAdapter$1 callback;
    final Bitmap bitmap;

    ShowImageActivity$ImagePagerAdapter$1$1(ShowImageActivity$ImagePagerAdapter$1 callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Result result = callback.adapter.activity.scanningImage(bitmap);
        if (result != null) {
            Message m = callback.adapter.activity.mHandler.obtainMessage();
            QRResultEntity r = new QRResultEntity();
            // The position is captured from the page's callback, so the result is tied to the page
            // it came from, not to the page shown when it arrives.
            r.position = callback.position;
            r.result = result.getText();
            m.what = 1;
            m.obj = r;
            callback.adapter.activity.mHandler.sendMessage(m);
            return;
        }
        // Sent when nothing decoded; the handler only logs it.
        Message m2 = callback.adapter.activity.mHandler.obtainMessage();
        m2.what = 2;
        m2.obj = "Scan failed!";
        callback.adapter.activity.mHandler.sendMessage(m2);
    }
}
