/*
 * Callbacks the presenter uses to report login success or failure messages.
 */
package com.rensalor.bizeebus.ui.parentlogin;

import com.rensalor.bizeebus.ui.base.MvpView;

public interface ParentLoginMvpView extends MvpView {

    void onParentLoginSuccess(String message);

    void onParentLoginFailure(String message);

}
