/*
 * Callbacks the presenter uses to hand a password-reset outcome message to the view.
 */
package com.rensalor.bizeebus.ui.forgotPassword;

import com.rensalor.bizeebus.ui.base.MvpView;

public interface ForgotPasswordMvpView extends MvpView {

    void onForgotPasswordRequestSuccess(String message);

    void onForgotPasswordRequestFailure(String message);

}
