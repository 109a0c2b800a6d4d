package com.hosopy.actioncable;

import com.google.gson.JsonObject;

/**
 * Stand-in for the ActionCable client's Channel (not on Maven Central), used by LocationService
 * and DispatcherMapFragment. Its identifier is the JSON {"channel": name, param: value, ...}.
 */
public class Channel {
    private final JsonObject identifier = new JsonObject();

    public Channel(String channel) {
        identifier.addProperty("channel", channel);
    }

    public void addParam(String key, String value) {
        identifier.addProperty(key, value);
    }

    String toIdentifier() {
        return identifier.toString();
    }
}
