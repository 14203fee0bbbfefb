// Stand-in for the AMap map SDK (com.amap.api.maps.Projection): screen point to map point, from the camera
// (Web Mercator scale at the camera's zoom; points are in the map view's own pixels, its centre being the camera target).
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private static final double METERS_PER_DEGREE = 111320d;
    private final View view;
    private final CameraPosition camera;

    Projection(View view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    public LatLng fromScreenLocation(Point point) {
        double cx = view.getWidth() / 2d;
        double cy = view.getHeight() / 2d;
        double lat = camera.target.latitude;
        double cos = Math.cos(Math.toRadians(lat));
        double metersPerPixel = 156543.03392d * cos / Math.pow(2, camera.zoom);
        double dLat = -(point.y - cy) * metersPerPixel / METERS_PER_DEGREE;
        double dLng = (point.x - cx) * metersPerPixel / (METERS_PER_DEGREE * Math.max(cos, 1e-6));
        return new LatLng(lat + dLat, camera.target.longitude + dLng);
    }
}
