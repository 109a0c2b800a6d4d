/*
 * Holds one bus location payload as Gson maps it from JSON: a data type label, whether the bus is
 * active, its position, a message text and the route it belongs to. It is a plain mutable holder
 * that does no parsing or validation of its own. Any object or string field missing from the JSON
 * stays null, and active stays false.
 */
package com.rensalor.bizeebus.data.model;

import com.google.gson.annotations.SerializedName;

public class BusLocationData {

    @SerializedName("data_type")
    private String dataType;

    @SerializedName("active")
    private boolean active;

    @SerializedName("location")
    private BusLocation busLocation;

    @SerializedName("message")
    private String message;

    @SerializedName("bus_route")
    private BusRoute busRoute;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public BusLocation getBusLocation() {
        return busLocation;
    }

    public void setBusLocation(BusLocation busLocation) {
        this.busLocation = busLocation;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BusRoute getBusRoute() {
        return busRoute;
    }

    public void setBusRoute(BusRoute busRoute) {
        this.busRoute = busRoute;
    }
}
