package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap (only AndroidX Maps is served), used by DispatcherMapFragment
 * and ParentMapFragment. Nothing is drawn: it keeps its markers (getMarkers) and the camera target
 * and zoom in memory; camera updates apply at once. The visible region is a box around the target
 * spanning 360 / 2^zoom degrees of longitude (and as many of latitude).
 */
public final class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) marker.remove();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /** The markers now on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        double half = 180 / Math.pow(2, zoom);
        LatLng southwest = new LatLng(Math.max(-90, target.latitude - half),
                half >= 180 ? -180 : target.longitude - half);
        LatLng northeast = new LatLng(Math.min(90, target.latitude + half),
                half >= 180 ? 180 : target.longitude + half);
        return new Projection(new VisibleRegion(new LatLngBounds(southwest, northeast)));
    }
}
