/*
 * Runs a one-shot AMap location fix: each call creates its own client, starts it, and on the first
 * result stops and destroys that client. A successful fix is written into the static
 * Constant.Location fields before the caller is notified, so later readers see it even when no
 * callback is given. The two public entry points differ only in which callback pair they invoke.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.ralnevio.taishanaijiawang.config.Constant;

/**
 * 高德定位：每次请求定位一次，成功后把坐标存入 Constant.Location，再回调调用者。
 */
public class LBSUtils {

    /**
     * 定位回调。startLocation 回调 onLocationReceived/onLocationFailed，
     * requestLocation 回调 onLocated/onFailed，调用者只需重写用到的一组。
     */
    public static abstract class LocationCallback {
        public void onLocationReceived(AMapLocation location) {
        }

        public void onLocationFailed() {
        }

        public void onLocated(AMapLocation location) {
        }

        public void onFailed() {
        }
    }

    /**
     * 应用启动时定位（首页）
     */
    public static void startLocation(Context context, LocationCallback callback) {
        locate(context, callback, true);
    }

    /**
     * 页面内请求一次定位
     */
    public static void requestLocation(Context context, LocationCallback callback) {
        locate(context, callback, false);
    }

    private static void locate(Context context, final LocationCallback callback, final boolean fromStart) {
        // Using the application context keeps the client from holding a reference to a passed
        // activity.
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Stopping and destroying the client in the first callback makes every call a
                // single fix; another fix needs another call.
                client.stopLocation();
                client.onDestroy();
                // Error code 0 means success. A null location or any other code goes to the
                // failure callback and leaves the stored coordinates unchanged.
                boolean located = location != null && location.getErrorCode() == 0;
                if (located) {
                    saveLocation(location);
                }
                if (callback == null) {
                    return;
                }
                if (fromStart) {
                    if (located) callback.onLocationReceived(location);
                    else callback.onLocationFailed();
                } else {
                    if (located) callback.onLocated(location);
                    else callback.onFailed();
                }
            }
        });
        client.startLocation();
    }

    private static void saveLocation(AMapLocation location) {
        // The same coordinates are written to six fields, as doubles and as strings, so readers of
        // any of these fields see the latest fix.
        Constant.Location.latitude = location.getLatitude();
        Constant.Location.longitude = location.getLongitude();
        Constant.Location.lat = location.getLatitude();
        Constant.Location.lng = location.getLongitude();
        Constant.Location.currentLatitude = String.valueOf(location.getLatitude());
        Constant.Location.currentLongitude = String.valueOf(location.getLongitude());
    }
}
