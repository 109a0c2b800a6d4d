/*
 * Sends a parent login request on an IO thread and, on success, saves the session details in
 * preferences before telling the attached view. parentLogin requires an attached view, cancels any
 * earlier request, and keeps the new subscription so detachView can cancel it. Every result
 * reaches the view on the main thread through either onParentLoginSuccess or onParentLoginFailure.
 */
package com.rensalor.bizeebus.ui.parentlogin;

import com.rensalor.bizeebus.data.DataManager;
import com.rensalor.bizeebus.data.model.DefaultResponse;
import com.rensalor.bizeebus.injection.ConfigPersistent;
import com.rensalor.bizeebus.ui.base.BasePresenter;
import com.rensalor.bizeebus.util.ConstantUtils;
import com.rensalor.bizeebus.util.NetworkUtil;
import com.rensalor.bizeebus.util.RxUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ConfigPersistent
public class ParentsLoginPresenter extends BasePresenter<ParentLoginMvpView> {

    private final DataManager mDataManager;
    /**
     * Subscription for the latest login request; each parentLogin call replaces it and detachView
     * cancels it.
     */
    private Subscription mSubscription;

    @Inject
    public ParentsLoginPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(ParentLoginMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing keeps a pending response from calling back into a view that has been
        // detached.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public void parentLogin(String email, String password) {
        // Guards that a view is attached, since every observer callback below calls getMvpView.
        checkViewAttached();
        // Cancelling the previous request means only the most recent login's result is delivered.
        RxUtil.unsubscribe(mSubscription);
        // The Firebase instance token is sent with the platform string and credentials; getToken
        // can return null when no token exists yet.
        String regId = FirebaseInstanceId.getInstance().getToken();
        mSubscription = mDataManager.getRibotsService()
                .parentLogin(regId, "android", email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An HTTP error status passes the response body text to the view; any
                        // other failure, such as no connection, shows a fixed retry message.
                        if (e instanceof HttpException) {
                            getMvpView().onParentLoginFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onParentLoginFailure("There is some problem. Please try again!");
                        }

                    }

                    @Override
                    public void onNext(DefaultResponse parentLoginNewResponse) {
                        // A reply whose status is anything other than "success" still arrives
                        // through onNext and is reported as a failure with the server's message.
                        if (parentLoginNewResponse.getStatus().equals("success")) {
                            // Token, user type, email, address and zip code are stored before the
                            // view is told, so the home screen opened by the success callback can
                            // read them.
                            mDataManager.getPreferencesHelper().storeAuthToken(parentLoginNewResponse.getData().getToken());
                            mDataManager.getPreferencesHelper().storeUserType(ConstantUtils.PARENT);
                            mDataManager.getPreferencesHelper().storeUserEmail(parentLoginNewResponse.getData().getUser().getEmail());
                            mDataManager.getPreferencesHelper().storeUserAddress(parentLoginNewResponse.getData().getUser().getAddress().getPhysicalAddress());
                            mDataManager.getPreferencesHelper().storeUserZipCode(parentLoginNewResponse.getData().getUser().getAddress().getZipCode().getZipCode());
                            getMvpView().onParentLoginSuccess(parentLoginNewResponse.getMessage());

                        } else
                            getMvpView().onParentLoginFailure(parentLoginNewResponse.getMessage());
                    }
                });
    }
}
