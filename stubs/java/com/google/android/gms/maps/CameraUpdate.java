package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps' CameraUpdate (only AndroidX Maps is served), made by
 * CameraUpdateFactory for DispatcherMapFragment and ParentMapFragment. A new camera target
 * and/or zoom (null / NaN = unchanged) that GoogleMap applies.
 */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
