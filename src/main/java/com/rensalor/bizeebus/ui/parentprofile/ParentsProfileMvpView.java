/*
 * Callbacks the presenter uses to report update and fetch results. The failure callbacks carry a
 * message to show.
 */
package com.rensalor.bizeebus.ui.parentprofile;

import com.rensalor.bizeebus.data.model.User;
import com.rensalor.bizeebus.ui.base.MvpView;

public interface ParentsProfileMvpView extends MvpView {

    void onUpdateSuccess(String message);
    void OnUpdateFailure(String message);
    void onGetProfileSuccess(User user);
    void onGetProfileFailure(String message);
}
