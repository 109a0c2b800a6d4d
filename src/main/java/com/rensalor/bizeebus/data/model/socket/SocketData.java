/*
 * Holds one parsed message whose JSON "data" object Gson maps onto a LocationData.
 */
package com.rensalor.bizeebus.data.model.socket;

import com.google.gson.annotations.SerializedName;

public class SocketData {

    @SerializedName("data")
    private LocationData data;

    public LocationData getData() {
        return data;
    }

    public void setData(LocationData data) {
        this.data = data;
    }
}
