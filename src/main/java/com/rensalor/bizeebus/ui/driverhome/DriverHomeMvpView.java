package com.rensalor.bizeebus.ui.driverhome;

import com.rensalor.bizeebus.ui.base.MvpView;

/**
 * Callbacks the driver home presenter makes on the main thread, each carrying the server's
 * message.
 */
public interface DriverHomeMvpView extends MvpView {
    void onRideStartSuccess(String msg);
    void onRideStartFailure(String errorMsg);
    void onRideStopSuccess(String msg);
    void onRideStopFailure(String errorMsg);
}
