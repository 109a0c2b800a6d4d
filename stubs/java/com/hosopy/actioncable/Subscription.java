package com.hosopy.actioncable;

import com.google.gson.JsonElement;

/**
 * Stand-in for the ActionCable client's Subscription (not on Maven Central), extended by
 * LocationSubscription and used by LocationService and DispatcherMapFragment. Subscriptions.create
 * makes a proxy of it: each setter stores its callback and returns the same subscription.
 */
public interface Subscription {

    interface ConnectedCallback {
        void call();
    }

    interface RejectedCallback {
        void call();
    }

    interface ReceivedCallback {
        void call(JsonElement data);
    }

    interface DisconnectedCallback {
        void call();
    }

    interface FailedCallback {
        void call(ActionCableException e);
    }

    Subscription onConnected(ConnectedCallback callback);

    Subscription onRejected(RejectedCallback callback);

    Subscription onReceived(ReceivedCallback callback);

    Subscription onDisconnected(DisconnectedCallback callback);

    Subscription onFailed(FailedCallback callback);
}
