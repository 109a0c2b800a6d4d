/*
 * Links a child's name to the bus route watched for them, as Gson maps it from JSON.
 */
package com.rensalor.bizeebus.data.model;

import com.google.gson.annotations.SerializedName;

public class BusRouteWatch {

    @SerializedName("bus_route_watch_id")
    private int busRouteWatchId;
    @SerializedName("child_name")
    private String childName;
    @SerializedName("bus_route")
    private BusRoute busRoute;

    public int getBusRouteWatchId() {
        return busRouteWatchId;
    }

    public void setBusRouteWatchId(int busRouteWatchId) {
        this.busRouteWatchId = busRouteWatchId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public BusRoute getBusRoute() {
        // When no route was supplied, returns a placeholder with id 0 and an empty route number
        // instead of null. The placeholder is not stored, so each call makes a new one, its
        // hasActiveRide is false and its zip code is null.
        if(busRoute == null) {
            BusRoute busRoute1 = new BusRoute();
            busRoute1.setBusRouteId(0);
            busRoute1.setRouteNumber("");
            return busRoute1;
        }
        return busRoute;
    }

    public void setBusRoute(BusRoute busRoute) {
        this.busRoute = busRoute;
    }

}
