/*
 * Gson fills it from the "location" object inside a socket message's data, and readers get the two
 * numbers only through the getters.
 */
package com.rensalor.bizeebus.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A bus position. Missing coordinates stay 0.
 */
public class BusLocation {

    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
