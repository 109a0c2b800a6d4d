package com.rensalor.bizeebus.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A dispatcher's area as the server sends it.
 */
public class AreaCode {

    @SerializedName("area_code")
    private String areaCode;

    public String getAreaCode() {
        return areaCode;
    }
}
