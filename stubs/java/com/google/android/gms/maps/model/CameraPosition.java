package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' CameraPosition (only AndroidX Maps is served), returned by
 * GoogleMap.getCameraPosition() for reading where the camera of the map screens points.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
