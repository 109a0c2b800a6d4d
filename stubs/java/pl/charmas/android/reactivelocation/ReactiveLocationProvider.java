/*
 * Turns LocationManager updates into an RxJava 1 Observable; each subscriber gets its own
 * listener, removed on unsubscribe.
 */
package pl.charmas.android.reactivelocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

/**
 * Stand-in for pl.charmas ReactiveLocationProvider (its RxJava 1 version is not served), used by
 * LocationService. getUpdatedLocation emits the device's fixes from Android's LocationManager
 * (GPS, else the first enabled provider), requested on the main looper at the request's interval
 * and removed when the subscriber unsubscribes.
 */
public class ReactiveLocationProvider {
    private final LocationManager locationManager;

    public ReactiveLocationProvider(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Observable<Location> getUpdatedLocation(final LocationRequest request) {
        return Observable.create(new Action1<Emitter<Location>>() {
            @SuppressLint("MissingPermission")
            @Override
            public void call(final Emitter<Location> emitter) {
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        emitter.onNext(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                String provider = LocationManager.GPS_PROVIDER;
                if (!locationManager.isProviderEnabled(provider)) {
                    for (String enabled : locationManager.getProviders(true)) {
                        provider = enabled;
                        break;
                    }
                }
                // Only the intervals are read: priority and smallest displacement are ignored,
                // while the library passes the whole request to Google Play services' fused
                // location provider.
                locationManager.requestLocationUpdates(provider,
                        Math.max(request.getInterval(), request.getFastestInterval()), 0, listener,
                        Looper.getMainLooper());
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        locationManager.removeUpdates(listener);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
    }
}
