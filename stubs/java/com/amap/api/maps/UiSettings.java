// Stand-in for the AMap map SDK (com.amap.api.maps.UiSettings): which controls the map shows.
package com.amap.api.maps;

public class UiSettings {
    boolean compassEnabled;
    boolean scaleControlsEnabled;

    /**
     * Only stored; no compass is drawn.
     */
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }
}
