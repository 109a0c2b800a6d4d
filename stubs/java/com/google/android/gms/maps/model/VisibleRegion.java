package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' VisibleRegion (only AndroidX Maps is served), read by
 * DispatcherMapFragment: the box GoogleMap's camera shows.
 */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
