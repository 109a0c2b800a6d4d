/*
 * Callbacks the signup presenter uses to hand the server's outcome message back to the screen.
 */
package com.rensalor.bizeebus.ui.parentsignup;

import com.rensalor.bizeebus.ui.base.MvpView;

public interface ParentsSignupMvpView extends MvpView {
    void onParentRegisterSuccess(String message);
    void onParentRegisterFailure(String errorMessage);
}
