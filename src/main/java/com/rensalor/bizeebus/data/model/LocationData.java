/*
 * Wraps the JSON data key around a single BusLocationData, so a whole response can be parsed in
 * one step.
 */
package com.rensalor.bizeebus.data.model;

import com.google.gson.annotations.SerializedName;

public class LocationData {

    @SerializedName("data")
    private BusLocationData data;

    public BusLocationData getData() {
        return data;
    }

    public void setData(BusLocationData data) {
        this.data = data;
    }
}
