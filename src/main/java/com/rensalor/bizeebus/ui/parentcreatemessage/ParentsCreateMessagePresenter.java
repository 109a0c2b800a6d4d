/*
 * Sends a parent's message about a bus route watch and loads the watches to choose from. Each
 * request calls the remote service on an IO thread and reports its result to the attached
 * ParentsCreateMessageMvpView on the Android main thread. Both requests read the auth token from
 * the preferences helper and keep their subscription in one shared field, so starting either one
 * cancels whichever is still in flight, and detachView cancels the last one. The view must be
 * attached before either call, because checkViewAttached runs first and the callbacks use
 * getMvpView.
 */
package com.rensalor.bizeebus.ui.parentcreatemessage;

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

public class ParentsCreateMessagePresenter extends BasePresenter<ParentsCreateMessageMvpView> {

    private final DataManager mDataManager;
    /**
     * Holds whichever request started last, since both methods overwrite it.
     */
    private Subscription mSubscription;

    @Inject
    public ParentsCreateMessagePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(ParentsCreateMessageMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelling here stops a pending response from reaching the callbacks after the view is
        // detached.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public void getWatches() {
        checkViewAttached();
        // Cancels any request still running, whether a watch load or a message send, before this
        // one replaces it.
        RxUtil.unsubscribe(mSubscription);
        mSubscription = mDataManager.getRibotsService().getWatches(mDataManager.getPreferencesHelper().getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, e.toString());
                        // An HTTP error status sends the exception through
                        // NetworkUtil.getErrorBodyAsString and shows that text; other failures,
                        // such as no connection, get the fixed retry message.
                        if (e instanceof HttpException) {
                            getMvpView().onGetWatchesFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onGetWatchesFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        // A response counts as success only when its status is exactly "success";
                        // otherwise the server's message goes to onGetWatchesFailure.
                        if (defaultResponse.getStatus().equals("success")) {
                            getMvpView().onGetWatchesSuccess(defaultResponse.getData().getBusRouteWatches(), defaultResponse.getMessage());
                        } else {
                            getMvpView().onGetWatchesFailure(defaultResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * The watch id and body go to the server unchanged. No empty-text check is made here.
     */
    public void sendMessage(String busRouteWatchId, String body) {
        checkViewAttached();
        // Because mSubscription is shared, sending while watches are still loading cancels that
        // load.
        RxUtil.unsubscribe(mSubscription);
        mSubscription = mDataManager.getRibotsService().sendParentsMessage(mDataManager.getPreferencesHelper().getAuthToken(), busRouteWatchId, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, e.toString());
                        if (e instanceof HttpException) {
                            getMvpView().onMessengeSentFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onMessengeSentFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        // Only status "success" reports the message as sent; any other status
                        // passes the server's message to the failure callback.
                        if (defaultResponse.getStatus().equals("success")) {
                            getMvpView().onMessengeSentSuccess(defaultResponse.getMessage());
                        } else {
                            getMvpView().onMessengeSentFailure(defaultResponse.getMessage());
                        }
                    }
                });
    }


}
