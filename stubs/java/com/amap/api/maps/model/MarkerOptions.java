// Stand-in for the AMap map SDK (com.amap.api.maps.model.MarkerOptions): what a marker is made from.
package com.amap.api.maps.model;

import java.util.ArrayList;

public class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    final ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        icons.clear();
        if (icon != null) icons.add(icon);
        return this;
    }

    /** Several icons make an animated marker; one icon is a still one. */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> list) {
        icons.clear();
        if (list != null) icons.addAll(list);
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
