package com.rensalor.bizeebus.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every REST answer. status is the text "success" when the call worked; message is
 * meant for the user either way.
 */
public class DefaultResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
