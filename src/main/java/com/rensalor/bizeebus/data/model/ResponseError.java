/*
 * Carries the status and message strings of an error response body as Gson maps them.
 */
package com.rensalor.bizeebus.data.model;

import com.google.gson.annotations.SerializedName;

public class ResponseError {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;
}
