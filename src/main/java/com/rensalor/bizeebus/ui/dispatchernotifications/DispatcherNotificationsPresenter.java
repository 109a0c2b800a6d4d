/*
 * Runs the two server calls behind the dispatcher notifications screen: loading one page of
 * notifications and deleting one notification. Both calls go through DataManager's service with
 * the stored auth token. Each reply or error is turned into an MvpView callback. Each call type
 * keeps its own subscription: a new call cancels the earlier one of the same type, and detachView
 * cancels both.
 */
package com.rensalor.bizeebus.ui.dispatchernotifications;

import com.rensalor.bizeebus.data.DataManager;
import com.rensalor.bizeebus.data.model.DefaultResponse;
import com.rensalor.bizeebus.injection.ConfigPersistent;
import com.rensalor.bizeebus.ui.base.BasePresenter;
import com.rensalor.bizeebus.util.NetworkUtil;
import com.rensalor.bizeebus.util.RxUtil;

import javax.inject.Inject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@ConfigPersistent
public class DispatcherNotificationsPresenter extends BasePresenter<DispatcherNotificationsMvpView> {

    private final DataManager mDataManager;

    private Subscription mSubscription;

    private Subscription mSubscriptionDeleteMsg;

    @Inject
    public DispatcherNotificationsPresenter(DataManager dataManager) {

        mDataManager = dataManager;
    }

    @Override
    public void attachView(DispatcherNotificationsMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();

        if (mSubscription != null) mSubscription.unsubscribe();
        if (mSubscriptionDeleteMsg != null) mSubscriptionDeleteMsg.unsubscribe();
    }

    /**
     * Requests the page named by the token, which is "" for the first page. checkViewAttached runs
     * first. Cancelling the previous list subscription means only the latest page request is
     * reported.
     */
    public void getDispatchersNotifications(String page) {

        checkViewAttached();
        RxUtil.unsubscribe(mSubscription);

        // subscribeOn moves the call onto the io scheduler wherever it sits in the chain.
        // observeOn delivers results on the main thread, where the view is updated.
        mSubscription = mDataManager
                .getRibotsService()
                .getDispatcherNotifications(mDataManager.getPreferencesHelper().getAuthToken(), page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<DefaultResponse>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // HTTP errors, including non-success statuses passed in from onNext,
                        // report the error body text. Any other error reports a fixed message.
                        if (e instanceof HttpException) {

                            getMvpView().onGetDispatchersNotificationsFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {

                            getMvpView().onGetDispatchersNotificationsFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(Response<DefaultResponse> dispatchersNotificationsResponse) {
                        // A non-success HTTP status has no body; it is reported as onError does.
                        if (!dispatchersNotificationsResponse.isSuccessful()) {
                            onError(new HttpException(dispatchersNotificationsResponse));
                            return;
                        }

                        if (dispatchersNotificationsResponse.body().getStatus().equals("success")) {

                            // A success with zero rows goes to the empty callback with a fixed
                            // text, on any page.
                            if (dispatchersNotificationsResponse.body().getData().getParentMessages().size() > 0) {

                                // The value of the X-Next-Page header becomes the fragment's next
                                // page token.
                                String nextPageUrl = dispatchersNotificationsResponse.headers().get("X-Next-Page");

                                getMvpView().onGetDispatchersNotificationsSuccess(dispatchersNotificationsResponse.body().getData().getParentMessages(), dispatchersNotificationsResponse.body().getMessage(), nextPageUrl);
                            } else {

                                getMvpView().onGetDispatchersNotificationsEmpty("No current messages!");
                            }
                        } else {

                            // A body whose status is not "success" reports the server's message as
                            // a failure.
                            getMvpView().onGetDispatchersNotificationsFailure(dispatchersNotificationsResponse.body().getMessage());
                        }
                    }
                })
        ;

    }

    /**
     * Sends the id as decimal text, so 42 becomes "42". A second delete before the first replies
     * cancels the first subscription, so only the latest outcome is reported.
     */
    public void deleteNotification(int notificationId) {

        checkViewAttached();
        RxUtil.unsubscribe(mSubscriptionDeleteMsg);

        mSubscriptionDeleteMsg = mDataManager
                .getRibotsService()
                .dispatcherNotificationDelete(mDataManager.getPreferencesHelper().getAuthToken(), notificationId + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // The error is logged through Timber before the view is told.
                        Timber.e(e, e.toString());

                        if (e instanceof HttpException) {

                            getMvpView().onDeleteNotificationFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onDeleteNotificationFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {

                        if (defaultResponse.getStatus().equals("success")) {

                            getMvpView().onDeleteNotificationSuccess(defaultResponse.getMessage());
                        } else {

                            getMvpView().onDeleteNotificationFailure(defaultResponse.getMessage());
                        }
                    }
                });

    }
}
