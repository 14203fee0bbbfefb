package com.ralnevio.taishanaijiawang.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.ralnevio.taishanaijiawang.core.bitmap.BitmapCallBack;

/**
 * Load callback for one pager page. It shows and hides the page spinner and starts a QR scan after
 * the image loads.
 */
class ShowImageActivity$ImagePagerAdapter$1 extends BitmapCallBack {
    final ShowImageActivity$ImagePagerAdapter adapter;
    final ProgressBar progressBar;
    final int position;

    ShowImageActivity$ImagePagerAdapter$1(ShowImageActivity$ImagePagerAdapter adapter, ProgressBar progressBar, int position) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public void onPreLoad() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        // Runs after both success and failure, so the spinner never stays visible.
        super.onFinish();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        // 解析二维码图片内容
        if (adapter.activity.mQrResultMap.get(position) == null) {
            adapter.activity.mHandler.post(new ShowImageActivity$ImagePagerAdapter$1$1(this, bitmap));
        }
    }
}
