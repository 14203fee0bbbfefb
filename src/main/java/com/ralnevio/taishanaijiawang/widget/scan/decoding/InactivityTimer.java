/*
 * Finishes the given activity after five minutes with no call to onActivity. Each call cancels the
 * pending finish and posts a fresh one on the main looper, the constructor arms the first one, and
 * shutdown cancels it without re-arming.
 */
package com.ralnevio.taishanaijiawang.widget.scan.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码界面闲置 5 分钟后自动关闭；每次识别（onActivity）重新计时。
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        // Removing before posting keeps at most one finish pending, so repeated calls only push
        // the deadline back.
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishRunnable);
    }
}
