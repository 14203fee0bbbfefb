// Stand-in for the AMap 3D map SDK's map (com.amap.api.maps.AMap): keeps markers, camera and settings in fields
// and reports load and camera changes to the listeners the screens set.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final ArrayList<Marker> markers = new ArrayList<Marker>();
    // Tai'an, at city zoom, until a screen moves the camera.
    private CameraPosition camera = new CameraPosition(new LatLng(36.19, 117.12), 10);
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private boolean loaded;
    private boolean destroyed;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;

    AMap(MapView view) {
        this.view = view;
    }

    /** Called by MapView.onCreate: the map reports loaded on the next turn of the main loop. */
    void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || loaded) return;
                loaded = true;
                if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
            }
        });
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        markers.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target != null ? update.target : camera.target, update.zoom);
        notifyCameraChanged();
    }

    private void notifyCameraChanged() {
        // as the SDK does, the change is reported after the move, from the main loop
        final CameraPosition moved = camera;
        handler.post(new Runnable() {
            public void run() {
                if (cameraChangeListener != null && !destroyed) {
                    cameraChangeListener.onCameraChange(moved);
                    cameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    /**
     * Only stored here, as is the type below, while AMap's map shows its my-location layer when
     * this is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    /**
     * Never called in this stub, which handles no touches, unlike AMap, where tapping a marker
     * calls it.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** Adds the markers in order; with moveToCenter the camera moves to their middle. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> optionsList, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<Marker>();
        double lat = 0, lng = 0;
        int n = 0;
        for (MarkerOptions options : optionsList) {
            Marker marker = addMarker(options);
            added.add(marker);
            if (marker.getPosition() != null) {
                lat += marker.getPosition().latitude;
                lng += marker.getPosition().longitude;
                n++;
            }
        }
        if (moveToCenter && n > 0) {
            camera = new CameraPosition(new LatLng(lat / n, lng / n), camera.zoom);
            notifyCameraChanged();
        }
        return added;
    }

    /** Removes every marker from the map. */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public Projection getProjection() {
        return new Projection(view, camera);
    }
}
