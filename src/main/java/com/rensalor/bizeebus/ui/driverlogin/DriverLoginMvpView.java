/*
 * Callbacks through which the login presenter reports a result, each with a message to show.
 */
package com.rensalor.bizeebus.ui.driverlogin;

import com.rensalor.bizeebus.ui.base.MvpView;

public interface DriverLoginMvpView extends MvpView {
    void onDriverLoginSuccess(String msg);
    void onDriverLoginFailure(String errorMsg);
}
