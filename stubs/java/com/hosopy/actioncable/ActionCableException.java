package com.hosopy.actioncable;

/**
 * Stand-in for the ActionCable client's exception (not on Maven Central), used by LocationService
 * and DispatcherMapFragment. Carries the cause of a socket failure to Subscription.onFailed.
 */
public class ActionCableException extends Exception {
    public ActionCableException(Throwable cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
    }
}
