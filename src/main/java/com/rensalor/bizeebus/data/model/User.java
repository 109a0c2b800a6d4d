package com.rensalor.bizeebus.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A parent's account as the server sends it.
 */
public class User {

    @SerializedName("email")
    private String email;
    @SerializedName("address")
    private Address address;

    public String getEmail() {
        return email;
    }

    public Address getAddress() {
        return address;
    }
}
