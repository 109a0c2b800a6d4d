package com.rensalor.bizeebus.util.maputils;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Moves map markers smoothly instead of jumping them to a new position.
 */
public class MarkerAnimation {

    /**
     * Animates the marker from where it is now to finalPosition over durationMs, along the path
     * the interpolator gives. Must be called on a thread with a Looper (the main thread).
     */
    public static void animateMarkerToICS(final Marker marker, LatLng finalPosition, int durationMs,
                                          final LatLngInterpolator latLngInterpolator) {
        TypeEvaluator<LatLng> typeEvaluator = new TypeEvaluator<LatLng>() {
            @Override
            public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
                return latLngInterpolator.interpolate(fraction, startValue, endValue);
            }
        };
        ValueAnimator animator = ValueAnimator.ofObject(typeEvaluator, marker.getPosition(), finalPosition);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                marker.setPosition((LatLng) animation.getAnimatedValue());
            }
        });
        animator.setDuration(durationMs);
        animator.start();
    }
}
