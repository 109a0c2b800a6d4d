package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback (only AndroidX Maps is served), implemented by
 * DispatcherMapFragment and ParentMapFragment: receives the map from SupportMapFragment.getMapAsync.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
