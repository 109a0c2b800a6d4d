/*
 * Callbacks the presenter uses for the create-message screen's two requests: loading the parent's
 * bus route watches and sending a message, each with a success and a failure path.
 */
package com.rensalor.bizeebus.ui.parentcreatemessage;

import com.rensalor.bizeebus.data.model.BusRouteWatch;
import com.rensalor.bizeebus.ui.base.MvpView;

import java.util.List;

public interface ParentsCreateMessageMvpView extends MvpView {


    /**
     * An empty list counts as success; the fragment then keeps sending disabled.
     */
    void onGetWatchesSuccess(List<BusRouteWatch> busRouteWatches,String successMessage);

    void onGetWatchesFailure(String errorMessage);

    void onMessengeSentSuccess(String message);

    void onMessengeSentFailure(String errorMessage);

}
