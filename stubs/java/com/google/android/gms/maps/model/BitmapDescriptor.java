package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' BitmapDescriptor (only AndroidX Maps is served), the marker icon of
 * DispatcherMapFragment and ParentMapFragment. Holds the drawable resource it names.
 */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
