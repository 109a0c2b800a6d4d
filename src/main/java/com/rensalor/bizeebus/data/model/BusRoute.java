/*
 * Describes a bus route sent by the server, with its route number, numeric id, zip code and
 * whether a ride is active, and lets it pass between Android components as a Parcelable. The JSON
 * key id maps to busRouteId. Fields are written with writeValue and read back by position in
 * createFromParcel, so the two methods must keep the same four-field order.
 */
package com.rensalor.bizeebus.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BusRoute implements Parcelable {

    @SerializedName("has_active_ride")
    private boolean hasActiveRide;
    @SerializedName("route_number")
    private String routeNumber;
    @SerializedName("id")
    private int busRouteId;
    @SerializedName("zip_code")
    private ZipCode zipCode;

    public boolean isHasActiveRide() {
        return hasActiveRide;
    }

    public void setHasActiveRide(boolean hasActiveRide) {
        this.hasActiveRide = hasActiveRide;
    }

    public String getRouteNumber() {
        return routeNumber;
    }

    public void setRouteNumber(String routeNumber) {
        this.routeNumber = routeNumber;
    }

    public int getBusRouteId() {
        return busRouteId;
    }

    public void setBusRouteId(int busRouteId) {
        this.busRouteId = busRouteId;
    }

    public ZipCode getZipCode() {
        return zipCode;
    }

    public void setZipCode(ZipCode zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Primitive fields are boxed here as Boolean and Integer; readValue returns them boxed,
        // and the casts in createFromParcel unbox them.
        dest.writeValue(hasActiveRide);
        dest.writeValue(routeNumber);
        dest.writeValue(busRouteId);
        dest.writeValue(zipCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BusRoute> CREATOR
            = new Parcelable.Creator<BusRoute>() {
        @SuppressWarnings({"unchecked", "RedundantCast"})
        public BusRoute createFromParcel(Parcel in) {
            BusRoute instance = new BusRoute();
            // Reading out of order would hand a String to this boolean cast and throw
            // ClassCastException, which is why the sequence must match writeToParcel.
            instance.hasActiveRide = ((boolean) in.readValue((boolean.class.getClassLoader())));
            instance.routeNumber = ((String) in.readValue((String.class.getClassLoader())));
            instance.busRouteId = ((int) in.readValue((int.class.getClassLoader())));
            // ZipCode is read last with its own class loader, matching its last place in
            // writeToParcel.
            instance.zipCode = ((ZipCode) in.readValue((ZipCode.class.getClassLoader())));
            return instance;
        }

        public BusRoute[] newArray(int size) {
            return (new BusRoute[size]);
        }
    };

}
