package com.hosopy.actioncable;

import java.net.URI;

/**
 * Stand-in for the ActionCable client's entry point (not on Maven Central), used by
 * LocationService and DispatcherMapFragment. Makes a Consumer for a cable URL.
 */
public class ActionCable {
    public static Consumer createConsumer(URI uri, Consumer.Options options) {
        return new Consumer(uri, options);
    }
}
