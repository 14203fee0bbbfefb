package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.core.ui.ViewInject;

/**
 * Runs on the UI thread when cropping or saving threw, then closes the activity without setting a
 * result.
 */
class CropImgActivity$1$1$2 implements Runnable {
    final CropImgActivity$1$1 thread;

    CropImgActivity$1$1$2(CropImgActivity$1$1 cropimgactivity$1$1) {
        thread = cropimgactivity$1$1;
    }

    @Override
    public void run() {
        thread.listener.activity.cancelProgressDialog();
        ViewInject.toast("\u526A\u5207\u5931\u8D25");
        thread.listener.activity.finish();
    }
}
