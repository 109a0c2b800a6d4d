/*
 * Callbacks the settings presenter uses to report how the logout, area-code update and push-status
 * update requests ended, each as a success or a failure with a message.
 */
package com.rensalor.bizeebus.ui.dispatchersettings;

import com.rensalor.bizeebus.ui.base.MvpView;

public interface DispatcherSettingMvpView extends MvpView {

    void onLogoutSuccess(String message);
    void onLogoutFailure(String message);
    void onUpdateAreaCodeSuccess(String message,String areaCode);
    void onUpdateAreaCodeFailure(String message);
    void onUpdatePushStatusSuccess(String message);
    void onUpdatePushStatusFailure(String message);
}
