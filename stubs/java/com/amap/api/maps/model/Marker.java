// Stand-in for the AMap map SDK (com.amap.api.maps.model.Marker): a marker kept by the map, with its info window state.
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private String title;
    private final String snippet;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only sets the flag; the SDK draws the info window.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
