/*
 * Keeps a delivery user's id and, while it is set, asks LBSUtils for a location once a minute and
 * hands the coordinates to CommonRequestHelper.locationPost. A single main-thread Handler owns the
 * repeating post, and restart() is the one place that resets it, so starts, id changes and the
 * first run all share one schedule. The local receiver lets other screens change the user or stop
 * the service without a new start intent.
 */
package com.ralnevio.taishanaijiawang.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.ralnevio.taishanaijiawang.data.helper.CommonRequestHelper;
import com.ralnevio.taishanaijiawang.utils.LBSUtils;

/**
 * 配送员位置上传服务：启动时带 "used_id"，之后定时定位并用 location 接口提交坐标。
 * 本地广播 "csl.delivery.post.location.action" 带 "used_id" 时更换用户，带 "stop_service" 时停止服务。
 */
public class LocationPostService extends Service {

    public static final String ACTION_POST_LOCATION = "csl.delivery.post.location.action";
    /** 上传间隔 */
    private static final long POST_INTERVAL = 60 * 1000L;

    private String mUserId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reschedules whether or not the location arrives, so a failed lookup only skips one minute.
     */
    private final Runnable mPostRunnable = new Runnable() {
        @Override
        public void run() {
            locateAndPost();
            mHandler.postDelayed(this, POST_INTERVAL);
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // stop_service is checked first, so an intent carrying both extras stops the service
            // rather than switching users.
            if (intent.getBooleanExtra("stop_service", false)) {
                stopSelf();
                return;
            }
            // An empty used_id is ignored and the current schedule keeps running.
            String userId = intent.getStringExtra("used_id");
            if (!TextUtils.isEmpty(userId)) {
                mUserId = userId;
                restart();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here rather than in onStartCommand so repeated starts never register the
        // receiver twice; onDestroy undoes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter(ACTION_POST_LOCATION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On a sticky restart the intent is null; a fresh instance then has no mUserId and stops
        // at once.
        String userId = intent != null ? intent.getStringExtra("used_id") : null;
        if (!TextUtils.isEmpty(userId)) {
            mUserId = userId;
        }
        if (TextUtils.isEmpty(mUserId)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        restart();
        return START_STICKY;
    }

    private void restart() {
        // Removing before posting keeps one loop only, and post (not postDelayed) sends the first
        // location right away, the next one 60000 ms later.
        mHandler.removeCallbacks(mPostRunnable);
        mHandler.post(mPostRunnable);
    }

    private void locateAndPost() {
        LBSUtils.requestLocation(this, new LBSUtils.LocationCallback() {
            @Override
            public void onLocated(AMapLocation location) {
                // Reads mUserId when the location arrives, so a user change that happened during
                // the lookup posts under the new id.
                if (!TextUtils.isEmpty(mUserId)) {
                    CommonRequestHelper.locationPost(getApplicationContext(), mUserId,
                            String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), mHandler);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mPostRunnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
