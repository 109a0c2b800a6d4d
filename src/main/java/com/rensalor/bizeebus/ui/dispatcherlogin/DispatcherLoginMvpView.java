/*
 * Callbacks DispatcherLoginPresenter uses to report a login's success or failure message.
 */
package com.rensalor.bizeebus.ui.dispatcherlogin;

import com.rensalor.bizeebus.ui.base.MvpView;

public interface DispatcherLoginMvpView extends MvpView {
    void onDispatcherLoginSuccess(String message);
    void onDispatcherLoginFailure(String result);
}
