/*
 * Callbacks through which the presenter reports notification page loads and deletions to the
 * screen.
 */
package com.rensalor.bizeebus.ui.dispatchernotifications;

import com.rensalor.bizeebus.data.model.ParentMessage;
import com.rensalor.bizeebus.ui.base.MvpView;

import java.util.List;

public interface DispatcherNotificationsMvpView extends MvpView {

    /**
     * nextPageUrl carries the X-Next-Page header, and the fragment treats an empty value as the
     * last page.
     */
    void onGetDispatchersNotificationsSuccess(List<ParentMessage> parentMessageList, String message, String nextPageUrl);

    void onGetDispatchersNotificationsEmpty(String error);

    void onGetDispatchersNotificationsFailure(String error);

    void onDeleteNotificationSuccess(String message);

    void onDeleteNotificationFailure(String errorMessage);
}
