/*
 * Sends the driver's start-ride and end-ride requests and reports each result back to the attached
 * view. Both methods first require an attached view, then pass the previous request in
 * mSubscription to RxUtil.unsubscribe before storing the new one, so the two calls share one slot
 * and only the latest request is tracked. Each request carries the auth token stored at login,
 * runs on the io scheduler and delivers its result on the Android main thread. A successful start
 * also records in preferences that a ride is in progress, and detachView cancels whatever request
 * is still pending.
 */
package com.rensalor.bizeebus.ui.driverhome;

import com.rensalor.bizeebus.data.DataManager;
import com.rensalor.bizeebus.data.model.DefaultResponse;
import com.rensalor.bizeebus.injection.ConfigPersistent;
import com.rensalor.bizeebus.ui.base.BasePresenter;
import com.rensalor.bizeebus.util.NetworkUtil;
import com.rensalor.bizeebus.util.RxUtil;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ConfigPersistent
public class DriverHomePresenter extends BasePresenter<DriverHomeMvpView> {

    private final DataManager mDataManager;
    /**
     * Holds only the most recent request; each call overwrites it and detachView cancels it.
     */
    private Subscription mSubscription;

    @Inject
    public  DriverHomePresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void attachView(DriverHomeMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Null until the first request is made; unsubscribing stops callbacks from calling
        // getMvpView after the view has gone.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public void startRide(String latitude, String longitude) {
        checkViewAttached();
        // Starting a new request drops the earlier one, so a start followed quickly by an end
        // reports only the end.
        RxUtil.unsubscribe(mSubscription);

        // The token is read when the call is made, so login must already have stored it; observeOn
        // places the view callbacks on the main thread where widgets may be touched.
        mSubscription = mDataManager.getRibotsService().startRide(mDataManager.getPreferencesHelper().getAuthToken(),
                latitude, longitude)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HTTP error status carries a server body that is passed on as the
                        // message; any other Throwable gets the fixed text.
                        if (e instanceof HttpException) {
                            getMvpView().onRideStartFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onRideStartFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse response) {
                        // The comparison is case-sensitive, so a status of "Success" takes the
                        // failure branch.
                        if (response.getStatus().equals("success")) {
                            // remember that a ride is in progress
                            mDataManager.getPreferencesHelper().storeIsRideStarted(true);
                            getMvpView().onRideStartSuccess(response.getMessage());
                        } else {
                            getMvpView().onRideStartFailure(response.getMessage());
                        }
                    }
                });

    }

    public void endRide() {
        checkViewAttached();
        RxUtil.unsubscribe(mSubscription);

        // Unlike startRide this sends no coordinates, and its success branch writes nothing to
        // preferences.
        mSubscription = mDataManager.getRibotsService().endRide(mDataManager.getPreferencesHelper().getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            getMvpView().onRideStopFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onRideStopFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse response) {
                        if (response.getStatus().equals("success")) {
                            getMvpView().onRideStopSuccess(response.getMessage());
                        } else {
                            getMvpView().onRideStopFailure(response.getMessage());
                        }
                    }
                });

    }
}
