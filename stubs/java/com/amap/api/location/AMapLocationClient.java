// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient), a device: the position comes from
// the setting app.location ("lat,lng", e.g. -Dapp.location=36.19,117.12; default Tai'an). A setting that is not
// "lat,lng" (e.g. -Dapp.location=off) reports error 12. One fix per startLocation(), on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String SETTING = "app.location";
    static final String DEFAULT_LOCATION = "36.19,117.12";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    /**
     * The context is ignored here, while AMap's client uses it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        // Only one fix is queued per call, unlike AMap's client, which keeps reporting at its set
        // interval until stopped unless told to locate once.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(locate());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        String value = System.getProperty(SETTING, DEFAULT_LOCATION).trim();
        String[] parts = value.split("\\s*,\\s*");
        try {
            if (parts.length != 2) throw new NumberFormatException(value);
            double lat = Double.parseDouble(parts[0]);
            double lng = Double.parseDouble(parts[1]);
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new NumberFormatException(value);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setTime(System.currentTimeMillis());
        } catch (NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no location: " + SETTING + "=" + value);
        }
        return location;
    }
}
