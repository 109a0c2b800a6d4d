/*
 * Serves the parent home screen: it loads the parent's bus route watches, fetches user stats,
 * saves an in-app subscription purchase to the server and logs the parent out. Each request reads
 * the auth token from the preferences helper, runs on the IO scheduler and reports to the
 * ParentHomeMvpView on the main thread. A status of "success" chooses between the success and
 * failure callbacks. Watches and logout share one subscription field, so each cancels the other,
 * while stats and subscription saving each keep their own field and can run alongside them;
 * detachView cancels all three.
 */
package com.rensalor.bizeebus.ui.parenthome;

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
public class ParentHomePresenter extends BasePresenter<ParentHomeMvpView> {

    private final DataManager mDataManager;
    /**
     * Shared by getWatches and parentsLogout; whichever started last owns it.
     */
    private Subscription mSubscription;
    /**
     * Kept apart so that a stats refresh never cancels a watch load or a logout.
     */
    private Subscription mSubscriptionStats;
    /**
     * Kept apart so that a purchase being saved is not cancelled by the other requests on this
     * screen.
     */
    private Subscription mSubscriptionInAPP;

    @Inject
    public ParentHomePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(ParentHomeMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Each field is null until its request has run once, hence the separate null checks.
        if (mSubscription != null) mSubscription.unsubscribe();

        if (mSubscriptionStats != null) mSubscriptionStats.unsubscribe();

        if (mSubscriptionInAPP != null) mSubscriptionInAPP.unsubscribe();
    }

    public void getWatches() {
        checkViewAttached();
        RxUtil.unsubscribe(mSubscription);
        // The call subscribes on IO for the network work and observes on the main thread so that
        // the view is updated on the UI thread.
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
                        // HTTP errors show the text returned by NetworkUtil.getErrorBodyAsString;
                        // all other failures show the fixed retry message.
                        if (e instanceof HttpException) {
                            getMvpView().onGetWatchesFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onGetWatchesFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        // A response whose status is not "success" is reported as a failure
                        // carrying the server's message.
                        if (defaultResponse.getStatus().equals("success")) {
                            getMvpView().onGetWatchesSuccess(defaultResponse.getData().getBusRouteWatches(), defaultResponse.getMessage());
                        } else {
                            getMvpView().onGetWatchesFailure(defaultResponse.getMessage());
                        }
                    }
                });
    }

    public void getUserStats() {
        checkViewAttached();
        RxUtil.unsubscribe(mSubscriptionStats);
        mSubscriptionStats = mDataManager.getRibotsService().getUserStats(mDataManager.getPreferencesHelper().getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike getWatches and parentsLogout, errors here are not logged through
                        // Timber before they are reported.
                        if (e instanceof HttpException) {
                            getMvpView().onStatsReceivedFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onStatsReceivedFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        if (defaultResponse.getStatus().equals("success")) {
                            // Success passes on the unread message count and whether the
                            // subscription has expired, both read from the response data.
                            getMvpView().onStatsReceivedSuccess(defaultResponse.getData().getUnread_messages(), defaultResponse.getData().isSubscription_expired());
                        } else {
                            getMvpView().onStatsReceivedFailure(defaultResponse.getMessage());
                        }
                    }
                });
    }

    public void saveSubscription(String av, String purchaseToken, String packageName) {
        checkViewAttached();
        RxUtil.unsubscribe(mSubscriptionInAPP);
        // The argument order differs from the method's: the service receives token, packageName,
        // av, purchaseToken and the literal "android", so callers must pass av, purchaseToken,
        // packageName.
        mSubscriptionInAPP = mDataManager.getRibotsService().saveSubscription(mDataManager.getPreferencesHelper().getAuthToken(), packageName, av, purchaseToken,"android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            getMvpView().onSaveSubscriptionFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onSaveSubscriptionFailure("There is some problem. Please try again!");
                        }

                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        if (defaultResponse.getStatus().equals("success")) {
                            getMvpView().onSaveSubscriptionSuccess(defaultResponse.getMessage());
                        } else {
                            getMvpView().onSaveSubscriptionFailure(defaultResponse.getMessage());
                        }
                    }
                });
    }

    public void parentsLogout() {
        checkViewAttached();
        // Cancels any running watch load because logout reuses mSubscription; a later getWatches
        // call cancels the logout in turn.
        RxUtil.unsubscribe(mSubscription);
        mSubscription = mDataManager.getRibotsService().parentsLogout(mDataManager.getPreferencesHelper().getAuthToken())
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
                            getMvpView().onLogoutFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onLogoutFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        // onLogoutSuccess receives only the server message, and this presenter
                        // clears no local state itself.
                        if (defaultResponse.getStatus().equals("success")) {
                            getMvpView().onLogoutSuccess(defaultResponse.getMessage());
                        } else {
                            getMvpView().onLogoutFailure(defaultResponse.getMessage());
                        }
                    }
                });
    }
}
