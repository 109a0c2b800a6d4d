/*
 * Fetches the logged-in dispatcher's zip codes and unread count from the REST service, sending the
 * token from PreferencesHelper with each call. Each request runs on the io scheduler and delivers
 * to the main thread. There the observer turns the DefaultResponse envelope into one view
 * callback: success, empty, or failure with the server's message or error-body text. A view must
 * be attached before either request starts, and detachView clears the view and cancels both
 * subscriptions.
 */
package com.rensalor.bizeebus.ui.dispatcherhome;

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

/**
 * Loads the dispatcher's zip codes and unread message count. The two requests keep separate
 * subscriptions, because the stats request is started from the zip code callback.
 */
public class DispatcherHomePresenter extends BasePresenter<DispatcherHomeMvpView> {

    private final DataManager mDataManager;
    private Subscription mSubscription;
    private Subscription mSubscriptionStats;

    @Inject
    public DispatcherHomePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(DispatcherHomeMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels both requests so no callback reaches a detached view.
        if (mSubscription != null) mSubscription.unsubscribe();

        if (mSubscriptionStats != null) mSubscriptionStats.unsubscribe();
    }

    //method to get the zip codes of the logged in dispatcher
    public void getDispatchersZipCodes() {
        // Throws MvpViewNotAttachedException before any network call when no view is attached.
        checkViewAttached();
        // The old subscription goes to RxUtil.unsubscribe before the field is overwritten.
        // Otherwise the earlier request would keep running untracked, and detachView could no
        // longer cancel it.
        RxUtil.unsubscribe(mSubscription);
        // subscribeOn affects the whole chain wherever it is written, so the request runs on the
        // io scheduler while observeOn moves results to the main thread.
        mSubscription = mDataManager.getRibotsService().getDispatcherZipCodes(mDataManager.getPreferencesHelper().getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, e.toString());
                        // An HttpException carries the server's error body, which is shown as
                        // text. Any other error, such as a lost connection, gets a fixed message.
                        if (e instanceof HttpException) {
                            getMvpView().onZipCodeReceivedFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onZipCodeReceivedFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        // Only the exact status "success" counts; with any other status the
                        // envelope's message goes to the failure callback.
                        if (defaultResponse.getStatus().equals("success")) {
                            // An empty list gets its own callback, so the success path never sees
                            // zero zip codes.
                            if (defaultResponse.getData().getZipCodes().size() > 0) {
                                getMvpView().onZipCodeReceivedSuccess(defaultResponse.getData().getZipCodes(),
                                        defaultResponse.getMessage());
                            } else {
                                getMvpView().onZipCodeReceivedEmpty("No zip code availble!");
                            }
                        } else {
                            getMvpView().onZipCodeReceivedFailure(defaultResponse.getMessage());
                        }
                    }
                });
    }

    //method to get the dispatcher's unread message count
    public void getDispatcherStats() {
        checkViewAttached();
        // Kept in its own field, so starting stats never cancels a zip code request that is still
        // running, and the reverse.
        RxUtil.unsubscribe(mSubscriptionStats);
        mSubscriptionStats = mDataManager.getRibotsService().getStats(mDataManager.getPreferencesHelper().getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, e.toString());
                        // Same split as the zip code errors: HTTP error bodies go to the view, and
                        // other failures get the fixed text.
                        if (e instanceof HttpException) {
                            getMvpView().onStatsReceivedFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onStatsReceivedFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        if (defaultResponse.getStatus().equals("success")) {
                            // The unread_messages value goes through as is; 0 still reaches the
                            // success callback, unlike an empty zip code list.
                            getMvpView().onStatsReceivedSuccess(defaultResponse.getData().getUnread_messages());
                        } else {
                            getMvpView().onStatsReceivedFailure(defaultResponse.getMessage());
                        }
                    }
                });
    }
}
