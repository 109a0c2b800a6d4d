/*
 * Callbacks through which the detail presenter reports whether marking a notification read worked.
 */
package com.rensalor.bizeebus.ui.dispatchernotificationdetail;

import com.rensalor.bizeebus.ui.base.MvpView;

public interface DispatchersNotificationDetailMvpView extends MvpView {
    void onMarkReadSuccess(String message);

    void onMarkReadFailure(String message);
}
