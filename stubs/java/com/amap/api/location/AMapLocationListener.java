// Stand-in for the AMap location SDK: where the client reports each fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
