/*
 * Lists the callbacks ParentHomePresenter uses to report loading watches, logging out, fetching
 * user stats and saving a subscription, each as a success and failure pair that carries the server
 * or error message.
 */
package com.rensalor.bizeebus.ui.parenthome;

import com.rensalor.bizeebus.data.model.BusRouteWatch;
import com.rensalor.bizeebus.ui.base.MvpView;

import java.util.List;

public interface ParentHomeMvpView extends MvpView {
    void onGetWatchesSuccess(List<BusRouteWatch> watches, String message);
    void onGetWatchesFailure(String message);
    void onLogoutSuccess(String message);
    void onLogoutFailure(String message);
    void onStatsReceivedSuccess(int unread_message, boolean subscription_expired);
    void onStatsReceivedFailure(String message);
    void onSaveSubscriptionSuccess(String message);
    void onSaveSubscriptionFailure(String message);
}
