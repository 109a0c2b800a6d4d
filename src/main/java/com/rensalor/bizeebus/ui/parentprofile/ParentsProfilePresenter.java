/*
 * Sends profile fetch and update requests for the signed-in user and reports the results to an
 * attached ParentsProfileMvpView. Both requests use the stored auth token, run on an IO thread and
 * deliver their results on the Android main thread. On a success status, the returned user's
 * email, address and zip code are saved in preferences before the view is told, so later reads of
 * preferences match the server. mSubscription holds the latest request. Starting a new request
 * unsubscribes the old one, and detachView unsubscribes it too.
 */
package com.rensalor.bizeebus.ui.parentprofile;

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
public class ParentsProfilePresenter extends BasePresenter<ParentsProfileMvpView>{

    private final DataManager mDataManager;
    /**
     * Tracks one request only. Its results go through getMvpView, so it is unsubscribed when the
     * view detaches.
     */
    private Subscription mSubscription;

    @Inject
    public ParentsProfilePresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(ParentsProfileMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Stops the pending request, so its observer makes no further view calls after detach.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public void updateProfile(String fieldName, String value) {
        // Requires an attached view, because every result is delivered through getMvpView.
        checkViewAttached();
        // Cancels any earlier fetch or update that is still running, so only the newest request
        // reaches the view. For example, a save tapped during the initial fetch drops the fetch's
        // result.
        RxUtil.unsubscribe(mSubscription);
        // The fragment passes physical_address or zip_code as fieldName, and the user's new text
        // as value.
        mSubscription = mDataManager.getRibotsService().updateParentsProfile(mDataManager.getPreferencesHelper().getAuthToken(),fieldName,value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, e.toString());
                        // HTTP errors show the server's error body. Any other error shows a fixed
                        // message.
                        if (e instanceof HttpException) {
                            getMvpView().OnUpdateFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().OnUpdateFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        // A status other than exactly success is reported as a failure with the
                        // server's message, and nothing is stored.
                        if(defaultResponse.getStatus().equals("success")){
                            // Stores all three values from the returned user, not only the field
                            // that changed, so the fragment's setData shows the full server state.
                            mDataManager.getPreferencesHelper().storeUserEmail(defaultResponse.getData().getUser().getEmail());
                            mDataManager.getPreferencesHelper().storeUserAddress(defaultResponse.getData().getUser().getAddress().getPhysicalAddress());
                            mDataManager.getPreferencesHelper().storeUserZipCode(defaultResponse.getData().getUser().getAddress().getZipCode().getZipCode());
                            getMvpView().onUpdateSuccess(defaultResponse.getMessage());
                        }else
                            getMvpView().OnUpdateFailure(defaultResponse.getMessage());
                    }
                });
    }

    public void getProfile() {
        checkViewAttached();
        RxUtil.unsubscribe(mSubscription);
        mSubscription = mDataManager.getRibotsService().getUserProfile(mDataManager.getPreferencesHelper().getAuthToken())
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
                            getMvpView().onGetProfileFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onGetProfileFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        // Stores the same values as updateProfile does, but the view receives the
                        // user object itself instead of reading back from preferences.
                        if(defaultResponse.getStatus().equals("success")){
                            mDataManager.getPreferencesHelper().storeUserEmail(defaultResponse.getData().getUser().getEmail());
                            mDataManager.getPreferencesHelper().storeUserAddress(defaultResponse.getData().getUser().getAddress().getPhysicalAddress());
                            mDataManager.getPreferencesHelper().storeUserZipCode(defaultResponse.getData().getUser().getAddress().getZipCode().getZipCode());
                            getMvpView().onGetProfileSuccess(defaultResponse.getData().getUser());
                        }else
                            getMvpView().onGetProfileFailure(defaultResponse.getMessage());
                    }
                });
    }
}
