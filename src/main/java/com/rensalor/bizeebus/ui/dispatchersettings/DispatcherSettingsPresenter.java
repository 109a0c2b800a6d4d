/*
 * Presenter for the dispatcher settings screen: each public method sends one request through the
 * DataManager's getRibotsService with the stored auth token, subscribes on an io thread and
 * delivers the result to the attached view on the Android main thread. All three requests share
 * one mSubscription: each new request passes the previous one to RxUtil.unsubscribe before
 * overwriting it, and detachView unsubscribes whatever is held. Each result is sorted the same
 * way. A status of exactly "success" goes to the success callback, any other status goes to
 * failure with the server's message, an HttpException goes to failure with its error body, and any
 * other error goes to a fixed retry message.
 */
package com.rensalor.bizeebus.ui.dispatchersettings;

import com.rensalor.bizeebus.data.DataManager;
import com.rensalor.bizeebus.data.model.DefaultResponse;
import com.rensalor.bizeebus.ui.base.BasePresenter;
import com.rensalor.bizeebus.util.NetworkUtil;
import com.rensalor.bizeebus.util.RxUtil;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class DispatcherSettingsPresenter extends BasePresenter<DispatcherSettingMvpView> {

    private final DataManager mDataManager;
    /**
     * Holds only the most recent request of any of the three kinds.
     */
    private Subscription mSubscription;

    @Inject
    public DispatcherSettingsPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(DispatcherSettingMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing here means a pending request's observer no longer runs once the view has
        // gone.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    //method to log the dispatcher out on the server
    public void dispatcherLogout(){

        checkViewAttached();
        RxUtil.unsubscribe(mSubscription);
        mSubscription=mDataManager.getRibotsService().dispatcherLogout(mDataManager.getPreferencesHelper().getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error is logged through Timber before the view is told.
                        Timber.e(e,e.toString());
                        // An HttpException carries the server's error body, which is shown as is;
                        // any other Throwable gets the fixed text.
                        if (e instanceof HttpException) {
                            getMvpView().onLogoutFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onLogoutFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {

                        // The comparison is exact and case-sensitive, so "Success" counts as a
                        // failure.
                        if(defaultResponse.getStatus().equals("success")) {


                            getMvpView().onLogoutSuccess(defaultResponse.getMessage());
                        }
                        else
                        {
                            getMvpView().onLogoutFailure(defaultResponse.getMessage());
                        }
                    }
                });
    }



    /**
     * areaCode is final because the observer's onNext reads it later to store it and to pass it
     * back.
     */
    public void dispatcherUpdateAreaCode(final String areaCode){

        checkViewAttached();
        RxUtil.unsubscribe(mSubscription);
        mSubscription=mDataManager.getRibotsService().dispatcherUpdateAreaCode(mDataManager.getPreferencesHelper().getAuthToken(),areaCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e,e.toString());
                        if (e instanceof HttpException) {
                            getMvpView().onUpdateAreaCodeFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onUpdateAreaCodeFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {

                        if(defaultResponse.getStatus().equals("success")) {
                            // The submitted areaCode is stored and passed back because the
                            // response is not read for it.
                            mDataManager.getPreferencesHelper().storeAreaCode(areaCode);
                            getMvpView().onUpdateAreaCodeSuccess(defaultResponse.getMessage(),areaCode);
                        }
                        else
                        {
                            getMvpView().onUpdateAreaCodeFailure(defaultResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the requested push state. On success, preferences take the value the server returns,
     * not the argument.
     */
    public void dispatcherUpdatePushStatus(boolean status){

        checkViewAttached();
        RxUtil.unsubscribe(mSubscription);
        mSubscription=mDataManager.getRibotsService().dispatcherEnablePush(mDataManager.getPreferencesHelper().getAuthToken(),status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e,e.toString());
                        if (e instanceof HttpException) {
                            getMvpView().onUpdatePushStatusFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onUpdatePushStatusFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {

                        if(defaultResponse.getStatus().equals("success")) {
                            // Stores isEnabledPushNotifications from the response's
                            // data.dispatcher object, which is the server-confirmed state, before
                            // the view is told.
                            mDataManager.getPreferencesHelper().storePushEnable(defaultResponse.getData().getDispatcher().isEnabledPushNotifications());
                             getMvpView().onUpdatePushStatusSuccess(defaultResponse.getMessage());
                        }
                        else
                        {
                            getMvpView().onUpdatePushStatusFailure(defaultResponse.getMessage());
                        }
                    }
                });
    }
}
