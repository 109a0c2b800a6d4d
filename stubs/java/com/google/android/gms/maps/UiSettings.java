package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings (only AndroidX Maps is served), used by
 * DispatcherMapFragment and ParentMapFragment. Only keeps the map toolbar flag.
 */
public class UiSettings {
    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
