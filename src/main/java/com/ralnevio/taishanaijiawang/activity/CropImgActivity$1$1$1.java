package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;

/**
 * Runs on the UI thread after a successful crop and returns the saved file path to the caller with
 * result code -1 (RESULT_OK).
 */
class CropImgActivity$1$1$1 implements Runnable {
    final CropImgActivity$1$1 thread;

    CropImgActivity$1$1$1(CropImgActivity$1$1 cropimgactivity$1$1, StringBuffer stringbuffer) {
        thread = cropimgactivity$1$1;
        resultPath = stringbuffer;
    }

    @Override
    public void run() {
        thread.listener.activity.cancelProgressDialog();
        Intent intent = new Intent();
        // This key must stay equal to CropImgActivity.RESULT_DATA_FILEPATH, which callers read.
        intent.putExtra("RESULT_DATA_FILEPATH", resultPath.toString());
        thread.listener.activity.setResult(-1, intent);
        thread.listener.activity.finish();
    }

    final StringBuffer resultPath;
}
