package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

/**
 * Title-bar confirm button: shows a progress dialog, then crops on a background thread.
 */
class CropImgActivity$1 implements PublicTitleBarBuilder.OnRightClickListener {
    final CropImgActivity activity;

    CropImgActivity$1(CropImgActivity cropimgactivity) {
        activity = cropimgactivity;
    }

    @Override
    public void onClick(View view, Object aobj[]) {
        // Each tap starts a new thread. The dialog is dismissed by the success or failure
        // runnable.
        activity.showProgressDialog("\u6B63\u5728\u5904\u7406\u56FE\u7247...");
        (new CropImgActivity$1$1(this)).start();
    }
}
