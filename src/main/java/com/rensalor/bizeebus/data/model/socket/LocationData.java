package com.rensalor.bizeebus.data.model.socket;

import com.google.gson.annotations.SerializedName;
import com.rensalor.bizeebus.data.model.BusLocation;
import com.rensalor.bizeebus.data.model.BusRoute;

/**
 * The "data" object of a socket message. data_type tells what it carries: "location",
 * "bus_ride_status" (with active) or "session_expired".
 */
public class LocationData {

    @SerializedName("data_type")
    private String dataType;

    @SerializedName("active")
    private boolean active;

    @SerializedName("location")
    private BusLocation location;

    @SerializedName("message")
    private String message;

    @SerializedName("bus_route")
    private BusRoute busRoute;

    public String getDataType() {
        return dataType;
    }

    public boolean isActive() {
        return active;
    }

    public BusLocation getLocation() {
        return location;
    }

    public BusRoute getBusRoute() {
        return busRoute;
    }
}
