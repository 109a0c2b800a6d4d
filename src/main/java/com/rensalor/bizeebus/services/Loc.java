package com.rensalor.bizeebus.services;

/**
 * A latitude/longitude pair, as replayed by LocationService.getLocation2().
 */
public class Loc {

    double lat;
    double lon;

    public Loc(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
