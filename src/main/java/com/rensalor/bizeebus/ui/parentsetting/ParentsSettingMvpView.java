/*
 * Callbacks the parent settings screen implements so its presenter can report each request's
 * outcome; every operation has a success and a failure method taking the server or fallback
 * message to show, and add and update success also hand back the resulting watch.
 */
package com.rensalor.bizeebus.ui.parentsetting;

import com.rensalor.bizeebus.data.model.BusRouteWatch;
import com.rensalor.bizeebus.ui.base.MvpView;

import java.util.List;

public interface ParentsSettingMvpView extends MvpView {
    void onAddChildSuccess(BusRouteWatch childWatch, String message);

    void onAddChildFailure(String message);

    void onLogoutSuccess(String message);

    void onUpdateChildFailure(String message);

    void onDeleteChildFailure(String message);

    void onDeleteChildSuccess(String message);

    void onUpdateChildSuccess(BusRouteWatch watch, String message);

    void onGetWatchesSuccess(List<BusRouteWatch> watches, String message);

    void onGetWatchesFailure(String message);

    void onLogoutFailure(String message);
}
