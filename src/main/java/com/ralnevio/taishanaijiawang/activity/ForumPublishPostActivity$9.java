package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.net.Uri;

import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.cache.FileDeskAllocator;

import java.io.File;

/**
 * Runs once camera permission is granted. The path is stored in cameraFile so onActivityResult can
 * read the capture.
 */
class ForumPublishPostActivity$9 implements BaseActivity.PermissCallback {
    final ForumPublishPostActivity activity;

    ForumPublishPostActivity$9(ForumPublishPostActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File file = FileDeskAllocator.getImageCacheDir(this.activity.mContext, false);
        StringBuilder append = new StringBuilder().append(System.currentTimeMillis());
        file = new File(file, append.append(".png").toString());
        this.activity.cameraFile = file.getPath();
        intent.putExtra("output", Uri.fromFile(file));
        this.activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void onDenied() {
    }
}
