/*
 * Holds a dispatcher account as Gson maps it from JSON: a numeric id, a username and whether push
 * notifications are enabled. Missing keys leave the id at 0 and the flag false, so those defaults
 * cannot be told apart from real values.
 */
package com.rensalor.bizeebus.data.model;

import com.google.gson.annotations.SerializedName;

public class Dispatcher {

    @SerializedName("dispatcher_id")
    private int dispatcherId;
    @SerializedName("username")
    private String username;
    @SerializedName("enabled_push_notifications")
    private boolean enabledPushNotifications;

    public int getDispatcherId() {
        return dispatcherId;
    }

    public void setDispatcherId(int dispatcherId) {
        this.dispatcherId = dispatcherId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isEnabledPushNotifications() {
        return enabledPushNotifications;
    }

    public void setEnabledPushNotifications(boolean enabledPushNotifications) {
        this.enabledPushNotifications = enabledPushNotifications;
    }

}
