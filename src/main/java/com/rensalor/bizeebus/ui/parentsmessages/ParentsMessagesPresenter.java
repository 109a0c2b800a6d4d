/*
 * Links the parent messages screen to the remote service. Each of the three public methods (load a
 * page, mark a message read, delete a message) sends the stored auth token, runs the call on the
 * io scheduler and delivers its result on the main thread. It reports to the attached view through
 * success, failure or empty callbacks. Each kind of call keeps its own Subscription, so starting a
 * new call of the same kind cancels the earlier one. detachView cancels all of them, and
 * attachView must come before any call because each one begins with checkViewAttached.
 */
package com.rensalor.bizeebus.ui.parentsmessages;

import com.rensalor.bizeebus.data.DataManager;
import com.rensalor.bizeebus.data.model.DefaultResponse;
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

public class ParentsMessagesPresenter extends BasePresenter<ParentsMessagesMvpView> {

    private final DataManager mDataManager;
    /**
     * Holds the current request of each kind, so that it can be cancelled separately from the
     * others.
     */
    private Subscription mSubscription;
    private Subscription mStatusSubscription;
    private Subscription mDeleteMessageSubscription;

    @Inject
    public ParentsMessagesPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void attachView(ParentsMessagesMvpView mvpView) {
        super.attachView(mvpView);
    }


    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing here stops late responses from calling view callbacks after the view has
        // gone.
        if (mSubscription != null) mSubscription.unsubscribe();
        if (mStatusSubscription != null) mStatusSubscription.unsubscribe();
        if (mDeleteMessageSubscription != null) mDeleteMessageSubscription.unsubscribe();
    }


    public void getParentsMessages(String page) {

        checkViewAttached();

        // Cancels a page load that is still running, so an older response cannot overwrite a newer
        // one.
        RxUtil.unsubscribe(mSubscription);
        // The response is wrapped in a Retrofit Response, so that onNext can read the status code
        // and the X-Next-Page header.
        mSubscription = mDataManager.getRibotsService().getParentsMessages(mDataManager.getPreferencesHelper().getAuthToken(), page)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())

                        .subscribe(new Observer<Response<DefaultResponse>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                                // HTTP errors pass the server's error body text to the view. Any
                                // other failure, for example no network, gets a fixed message.
                                if (e instanceof HttpException) {

                                    getMvpView().onGetParentsMessagesFailure(NetworkUtil.getErrorBodyAsString(e));

                                } else {
                                    getMvpView().onGetParentsMessagesFailure("There is some problem. Please try again!");
                                }
                            }

                            @Override
                            public void onNext(final Response<DefaultResponse> body) {
                                // A non-success HTTP status has no body; it is reported as onError
                                // does.
                                if (!body.isSuccessful()) {
                                    onError(new HttpException(body));
                                    return;
                                }
                                // An HTTP success can still fail at the application level. The
                                // status field must equal "success", otherwise the body's message
                                // is reported as a failure.
                                if (body.body().getStatus().equals("success")) {

                                    // An empty message list goes to onGetParentsMessagesEmpty
                                    // instead of a success callback with zero items.
                                    if (body.body().getData().getParentMessages().size() > 0) {

                                        String nextPage = body.headers().get("X-Next-Page");

                                        getMvpView().onGetParentsMessagesSuccess(body.body().getData().getParentMessages(), body.body().getMessage(), nextPage);
                                    } else {
                                        getMvpView().onGetParentsMessagesEmpty("No current messages!");
                                    }

                                } else {
                                    // there is some problem
                                    getMvpView().onGetParentsMessagesFailure(body.body().getMessage());
                                }

                            }
                        });
    }

    /**
     * This observer receives DefaultResponse directly and not a Response wrapper, so Retrofit's
     * RxJava adapter delivers a non-2xx status to onError as an HttpException.
     */
    public void userMsgMarkRead(String id) {

        checkViewAttached();

        // Cancels any mark-read request that is still running before a new one starts.
        RxUtil.unsubscribe(mStatusSubscription);
        mStatusSubscription = mDataManager.getRibotsService().userNotificationMarkRead(mDataManager.getPreferencesHelper().getAuthToken(), id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof HttpException) {

                            getMvpView().onMarkReadFailure(NetworkUtil.getErrorBodyAsString(e));

                        } else {
                            getMvpView().onMarkReadFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(final DefaultResponse res) {
                        // A response whose status is not "success" is reported as a failure with
                        // the server's message.
                        if (res.getStatus().equals("success")) {

                            getMvpView().onMarkReadSuccess(res.getMessage());

                        } else {
                            // there is some problem
                            getMvpView().onMarkReadFailure(res.getMessage());
                        }
                    }
                });
    }


    public void deleteMessage(int id) {

        checkViewAttached();

        // Only one delete request runs at a time; a new call cancels the earlier one.
        RxUtil.unsubscribe(mDeleteMessageSubscription);
        // The id is turned into a string by concatenation, for example 42 becomes "42".
        mDeleteMessageSubscription = mDataManager.getRibotsService().userNotificationDelete(mDataManager.getPreferencesHelper().getAuthToken(), ""+id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // The delete path is the only one of the three that logs the error before
                        // reporting it.
                        Timber.e(e, e.toString());

                        if (e instanceof HttpException) {

                            getMvpView().onDeleteMessageFailure(NetworkUtil.getErrorBodyAsString(e));

                        } else {
                            getMvpView().onDeleteMessageFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(final DefaultResponse res) {
                        if (res.getStatus().equals("success")) {

                            getMvpView().onDeleteMessageSuccess(res.getMessage());

                        } else {
                            // there is some problem
                            getMvpView().onDeleteMessageFailure(res.getMessage());
                        }
                    }
                });
    }


}
