/*
 * Presenter that runs two server requests: loading zip codes with their bus routes, and sending a
 * message body for one route id. Both use the auth token from the preferences helper, run on the
 * io scheduler and deliver results on the Android main thread. Both share mSubscription, so
 * starting either request cancels the one still running, and detachView cancels the current one. A
 * "success" status goes to the success callbacks. Any other status, an HTTP error or another
 * exception goes to a failure callback carrying the server message, the error body or a fixed
 * text.
 */
package com.rensalor.bizeebus.ui.dispatchercreatemessage;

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

import timber.log.Timber;

@ConfigPersistent
public class DispatcherCreateMessagePresenter extends BasePresenter<DispatcherCreateMessageMvpView> {

    private final DataManager mDataManager;
    /**
     * The one live request, shared by both calls; only the most recently started request can
     * report back.
     */
    private Subscription mSubscription;

    @Inject
    public DispatcherCreateMessagePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(DispatcherCreateMessageMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    /**
     * get all Zip Codes with routes
     */
    public void getZipCodesWithRoutes() {
        // Guard from BasePresenter, run before any request starts, since the results go to
        // getMvpView().
        checkViewAttached();
        // Cancels any earlier request, including a send still in flight, before this one starts.
        RxUtil.unsubscribe(mSubscription);
        mSubscription = mDataManager.getRibotsService()
                .getZipCodesWithRoutes(mDataManager.getPreferencesHelper().getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, e.toString());
                        // HTTP errors show the server's error body. Other errors, such as a
                        // network exception, get the fixed retry text.
                        if (e instanceof HttpException) {
                            getMvpView().onZipCodeReceivedFailure(
                                    NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onZipCodeReceivedFailure(
                                    "There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse mDefaultResponse) {
                        if (mDefaultResponse.getStatus().equals("success")) {
                            // An empty list goes to onZipCodeReceivedEmpty, so the fragment's
                            // success handler always gets at least one zip code.
                            if (mDefaultResponse.getData().getZipCodes().size() > 0) {
                                getMvpView().onZipCodeReceivedSuccess(mDefaultResponse.getData().getZipCodes(),
                                        mDefaultResponse.getMessage());
                            } else {
                                getMvpView().onZipCodeReceivedEmpty("No zip code availble!");
                            }
                        } else {
                            // A non-success status is shown with the server's own message.
                            getMvpView().onZipCodeReceivedFailure(mDefaultResponse.getMessage());
                        }
                    }
                });
    }

    /**
     * send message for the given bus route
     */
    public void sentMessage(String routeId, String message) {
        checkViewAttached();
        // Starting a send cancels a zip-code load that has not finished yet.
        RxUtil.unsubscribe(mSubscription);
        mSubscription = mDataManager.getRibotsService()
                .dispatcherSendMessage(mDataManager.getPreferencesHelper().getAuthToken(), routeId, message)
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
                            getMvpView().onMessageSentFailure(
                                    NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onMessageSentFailure(
                                    "There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse mDefaultResponse) {
                        // Only the status decides success; the message is passed along for both
                        // outcomes.
                        if (mDefaultResponse.getStatus().equals("success")) {
                            getMvpView().onMessageSentSuccess(mDefaultResponse.getMessage());
                        } else {
                            getMvpView().onMessageSentFailure(mDefaultResponse.getMessage());
                        }
                    }
                });

    }
}
