package com.rensalor.bizeebus.util.maputils;

import com.google.android.gms.maps.model.LatLng;

import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

/**
 * Gives the point a fraction (0 to 1) of the way from a to b, used to move a marker smoothly.
 */
public interface LatLngInterpolator {

    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Follows the great circle through a and b (spherical linear interpolation).
     */
    class Spherical implements LatLngInterpolator {

        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            double fromLat = toRadians(from.latitude);
            double fromLng = toRadians(from.longitude);
            double toLat = toRadians(to.latitude);
            double toLng = toRadians(to.longitude);
            // Central angle between the two points (haversine).
            double sinHalfLat = sin((toLat - fromLat) / 2);
            double sinHalfLng = sin((toLng - fromLng) / 2);
            double angle = 2 * asin(sqrt(sinHalfLat * sinHalfLat
                    + cos(fromLat) * cos(toLat) * sinHalfLng * sinHalfLng));
            double sinAngle = sin(angle);
            if (sinAngle < 1E-6) {
                // A few metres apart: the arc is a straight line for all purposes.
                return new LatLng(from.latitude + (to.latitude - from.latitude) * fraction,
                        from.longitude + (to.longitude - from.longitude) * fraction);
            }
            double a = sin((1 - fraction) * angle) / sinAngle;
            double b = sin(fraction * angle) / sinAngle;
            // Weighted sum of the two points as unit vectors, turned back into lat/lng.
            double x = a * cos(fromLat) * cos(fromLng) + b * cos(toLat) * cos(toLng);
            double y = a * cos(fromLat) * sin(fromLng) + b * cos(toLat) * sin(toLng);
            double z = a * sin(fromLat) + b * sin(toLat);
            return new LatLng(toDegrees(atan2(z, sqrt(x * x + y * y))), toDegrees(atan2(y, x)));
        }
    }
}
