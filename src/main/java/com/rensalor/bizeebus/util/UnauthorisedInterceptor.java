package com.rensalor.bizeebus.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.rensalor.bizeebus.BizeeBusApplication;
import com.rensalor.bizeebus.ui.registeroptions.RegisterActivity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/*
Http interceptor for intercepting all rest api request.
As of now, just to check if the auth. token is correct or not on basis of response code.
If response code is 401, then user will be logged out.
 */
public class UnauthorisedInterceptor implements Interceptor {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is sent unchanged. The response is always returned, even after logout, so
        // the caller still sees the 401.
        Response response = chain.proceed(chain.request());
        if (response.code() == 401) {
            Log.e(TAG, "code: "+response.code() + " response: "+response.peekBody(Long.MAX_VALUE).string());
            logout();

        }
        return response;
    }

    /**
     * Clears all stored preferences, then re-stores terms acceptance so the user is not asked
     * again. Reversing the two calls would wipe that value.
     */
    private void logout(){
        mContext = BizeeBusApplication.getContext();
        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra(ConstantUtils.FINISH, true);
        // Starts registration in a fresh task and clears the back stack, so Back cannot return to
        // signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        BizeeBusApplication.get(mContext).getComponent().preferencesHelper().clearAllPref();
        BizeeBusApplication.get(mContext).getComponent().preferencesHelper().storeIsAgreeWithTermsAndConditions(true);
        mContext.startActivity(intent);
    }
}
