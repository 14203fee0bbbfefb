// Stand-in for the AMap navigation SDK (com.amap.api.navi.AMapNavi): a route is the straight line from start to
// end (great-circle distance); results go to the listeners on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<AMapNaviListener> listeners = new CopyOnWriteArrayList<AMapNaviListener>();
    private double routeMeters = -1;
    private boolean navigating;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null) listeners.addIfAbsent(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Drive strategy from the avoid/prefer flags: one bit each; avoiding and preferring highways conflict. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) {
            throw new IllegalArgumentException("avoidHighway and prioritiseHighway conflict");
        }
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    /**
     * Waypoints and the strategy are ignored, and only the first start point and the last end
     * point count, unlike the SDK, which routes through the waypoints by the chosen strategy.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || to == null || from.isEmpty() || to.isEmpty()) return false;
        return calculate(from.get(0), to.get(to.size() - 1));
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, to);
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, to);
    }

    private boolean calculate(NaviLatLng from, NaviLatLng to) {
        if (!valid(from) || !valid(to)) return false;
        final double meters = distance(from, to);
        handler.post(new Runnable() {
            @Override
            public void run() {
                routeMeters = meters;
                for (AMapNaviListener l : listeners) l.onCalculateRouteSuccess();
            }
        });
        return true;
    }

    /**
     * Only the start event and one spoken line follow, with no location updates, arrival or
     * onEndEmulatorNavi, unlike the SDK, which moves along the route and reports each step.
     */
    public boolean startNavi(final int naviType) {
        if (routeMeters < 0) return false;
        navigating = true;
        final String text = routeMeters >= 1000
                ? String.format(Locale.CHINA, "开始导航，全程约%.1f公里", routeMeters / 1000)
                : String.format(Locale.CHINA, "开始导航，全程约%d米", Math.round(routeMeters));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!navigating) return;
                for (AMapNaviListener l : listeners) l.onStartNavi(naviType);
                for (AMapNaviListener l : listeners) l.onGetNavigationText(naviType, text);
            }
        });
        return true;
    }

    public void stopNavi() {
        navigating = false;
    }

    public void destroy() {
        stopNavi();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        routeMeters = -1;
        synchronized (AMapNavi.class) {
            instance = null;
        }
    }

    private static boolean valid(NaviLatLng p) {
        return p != null && Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180
                && !(p.getLatitude() == 0 && p.getLongitude() == 0);
    }

    private static double distance(NaviLatLng a, NaviLatLng b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000d * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
