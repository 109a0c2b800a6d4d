/*
 * Runs the parent settings requests: loading the route watches, adding, updating and deleting a
 * child, and logging out. Each public method checks the view attachment, cancels whatever request
 * is still pending, then calls the service with the stored auth token and keeps the new
 * subscription in one shared field. Results come back on the main thread and are sorted into that
 * operation's success or failure callback on the view. detachView cancels any pending request.
 */
package com.rensalor.bizeebus.ui.parentsetting;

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
public class ParentsSettingPresenter extends BasePresenter<ParentsSettingMvpView> {

    private final DataManager mDataManager;
    /**
     * The one request in flight; because every method replaces it, starting an operation while
     * another is pending cancels the earlier one and its callbacks never reach the view. Example:
     * calling deleteChild during getWatches leaves the list load unanswered.
     */
    private Subscription mSubscription;

    @Inject
    public ParentsSettingPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void attachView(ParentsSettingMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Null until the first request; afterwards unsubscribing keeps a pending response from
        // being delivered once the view has detached.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public void getWatches() {
        checkViewAttached();
        // Cancels the previous call first so its late result cannot overwrite this call's outcome
        // on the view.
        RxUtil.unsubscribe(mSubscription);

        // subscribeOn applies to the source wherever it sits in the chain, so the network call
        // runs on the io scheduler while observeOn hands every callback to the main thread, where
        // the view can be touched.
        mSubscription = mDataManager.getRibotsService().getWatches(mDataManager.getPreferencesHelper().getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    // Nothing to do on completion, because each outcome is already reported from
                    // onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, e.toString());
                        // An HTTP error response carries a body worth showing, so its text is
                        // passed on; any other error, such as a failed connection, gets the fixed
                        // retry message.
                        if (e instanceof HttpException) {
                            getMvpView().onGetWatchesFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onGetWatchesFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse apiResponse) {
                        // A delivered response can still be a refusal: only the exact,
                        // case-sensitive status "success" counts, and anything else goes to the
                        // failure callback with the server's message.
                        if (apiResponse.getStatus().equals("success"))
                            getMvpView().onGetWatchesSuccess(apiResponse.getData().getBusRouteWatches(), apiResponse.getMessage());
                        else
                            getMvpView().onGetWatchesFailure(apiResponse.getMessage());
                    }
                });

    }

    /**
     * Adds a child on the given route; on success the view receives the single watch read from the
     * response data.
     */
    public void addChild(String childName, String routeNumber) {
        checkViewAttached();
        RxUtil.unsubscribe(mSubscription);

        mSubscription = mDataManager.getRibotsService().addChild(mDataManager.getPreferencesHelper().getAuthToken(),
                childName, routeNumber).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, e.toString());
                        if (e instanceof HttpException) {
                            getMvpView().onAddChildFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onAddChildFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse apiResponse) {
                        if (apiResponse.getStatus().equals("success"))
                            getMvpView().onAddChildSuccess(apiResponse.getData().getBusRouteWatch(), apiResponse.getMessage());
                        else
                            getMvpView().onAddChildFailure(apiResponse.getMessage());
                    }
                });
    }

    /**
     * Same flow as addChild with the child picked by childId; success passes the updated watch
     * back.
     */
    public void updateChild(String childId, String childName, String routeNumber) {
        checkViewAttached();
        RxUtil.unsubscribe(mSubscription);

        mSubscription = mDataManager.getRibotsService().updateChild(mDataManager.getPreferencesHelper().getAuthToken(),
                childId, childName, routeNumber).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, e.toString());
                        if (e instanceof HttpException) {
                            getMvpView().onUpdateChildFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onUpdateChildFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse apiResponse) {
                        if (apiResponse.getStatus().equals("success"))
                            getMvpView().onUpdateChildSuccess(apiResponse.getData().getBusRouteWatch(), apiResponse.getMessage());
                        else
                            getMvpView().onUpdateChildFailure(apiResponse.getMessage());
                    }
                });
    }

    public void deleteChild(String childId) {
        checkViewAttached();
        RxUtil.unsubscribe(mSubscription);

        // Here childId comes before the token, whereas the other service calls in this class pass
        // the token first.
        mSubscription = mDataManager.getRibotsService().deleteChild(childId, mDataManager.getPreferencesHelper().getAuthToken())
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
                            getMvpView().onDeleteChildFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onDeleteChildFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse apiResponse) {
                        // Delete success returns no watch, only the server's message.
                        if (apiResponse.getStatus().equals("success"))
                            getMvpView().onDeleteChildSuccess(apiResponse.getMessage());
                        else
                            getMvpView().onDeleteChildFailure(apiResponse.getMessage());
                    }
                });
    }

    /**
     * Logs the parent out on the server with the stored token; this method itself does not clear
     * the stored token.
     */
    public void parentsLogout() {
        checkViewAttached();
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
                    public void onNext(DefaultResponse apiResponse) {
                        if (apiResponse.getStatus().equals("success"))
                            getMvpView().onLogoutSuccess(apiResponse.getMessage());
                        else
                            getMvpView().onLogoutFailure(apiResponse.getMessage());
                    }
                });
    }
}
