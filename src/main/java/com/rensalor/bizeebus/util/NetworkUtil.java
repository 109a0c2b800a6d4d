/*
 * Helpers for network requests: an HTTP status check on Retrofit errors, a connectivity check done
 * before requests, and extraction of the server's error message from an HTTP error body using
 * Gson.
 */
package com.rensalor.bizeebus.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rensalor.bizeebus.data.model.ResponseError;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

public class NetworkUtil {

    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";

    public static final String DEFAULT_FAILURE_MSG = "There is some problem. Please try again!";

    /*
    Check if the Http error has the given status code
     */
    public static boolean isHttpStatusCode(Throwable throwable, int statusCode) {
        // Gives false for any throwable that is not an HttpException, such as an IOException from
        // a dropped connection.
        return throwable instanceof HttpException
                && ((HttpException) throwable).code() == statusCode;
    }

    /*
     Check for network connectivity before network request
    */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, as in airplane mode, gives null and so false; a network that is still
        // connecting already counts as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /*
    Parsing the error.
     */
    public static String getErrorBodyAsString(Throwable throwable){
        String errorMsg = null;
        try {
            // The caller must pass an HttpException, since the cast is unchecked. string() reads
            // the error body in full and consumes it, so it can be read only once.
            ResponseError error = new Gson().fromJson(((HttpException) throwable).response().errorBody().string(), ResponseError.class);
            if (error != null) {
                errorMsg = error.message;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when reading the body fails or when Gson yields no object, as for an empty body;
        // otherwise it is the message field, which may itself be null.
        return errorMsg;
    }
}
