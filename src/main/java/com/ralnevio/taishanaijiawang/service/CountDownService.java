/*
 * Runs a one-second loop on the main thread: each tick lowers the counted entries of the shared
 * application map, always broadcasts, then either reschedules or stops the service. The counts
 * live in BaseApplication, not in the service, so a stop and later start resumes from the stored
 * values.
 */
package com.ralnevio.taishanaijiawang.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ralnevio.taishanaijiawang.base.BaseApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 倒计时服务：每秒把 BaseApplication.intCache 中剩余秒数减一，并发出
 * "chance.app.count.time.broadcast" 广播让界面刷新；没有要计的时间时自行停止。
 * 红包的计时（REDPACKET_ 开头）由 RedCountTimeService 负责。
 */
public class CountDownService extends Service {

    public static final String ACTION_COUNT_TIME = "chance.app.count.time.broadcast";
    static final String RED_PACKET_PREFIX = "REDPACKET_";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The broadcast is sent even on the final tick, so screens also see the last value of 0;
     * stopSelf follows only after that.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            boolean counting = tick();
            sendBroadcast(new Intent(ACTION_COUNT_TIME));
            if (counting) {
                mHandler.postDelayed(this, 1000L);
            } else {
                stopSelf();
            }
        }
    };

    /** 本服务计时的条目 */
    protected boolean isCounted(String key) {
        return !key.startsWith(RED_PACKET_PREFIX);
    }

    /** 减一秒，到 0 为止；返回是否还有在计的时间 */
    final boolean tick() {
        boolean counting = false;
        HashMap<String, Integer> cache = BaseApplication.getInstance().intCache;
        synchronized (cache) {
            Iterator<Map.Entry<String, Integer>> it = cache.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Integer> entry = it.next();
                if (!isCounted(entry.getKey()) || entry.getValue() == null) {
                    continue;
                }
                int left = Math.max(0, entry.getValue() - 1);
                entry.setValue(left);
                if (left > 0) {
                    counting = true;
                }
            }
        }
        return counting;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Clearing any pending tick first keeps repeated starts from running two loops, which
        // would count two seconds per real second.
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000L);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Dropping the pending tick keeps a destroyed service from ticking again.
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
