package com.rensalor.bizeebus.util.inapputils;

/**
 * Stand-in for the Play in-app billing sample's IabResult (Google Play billing is not available
 * here), reported by IabHelper to ParentMapFragment: a billing response code (0 = success) and a
 * message.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
