/*
 * Sends the dispatcher login request on an I/O thread with the device's Firebase token and reports
 * back to the attached view on the main thread. On a success status it saves the auth token,
 * dispatcher user type, area code and push setting before telling the view. One subscription field
 * holds the running request; both a new login and detachView cancel it.
 */
package com.rensalor.bizeebus.ui.dispatcherlogin;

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
public class DispatcherLoginPresenter extends BasePresenter<DispatcherLoginMvpView> {

    private final DataManager mDataManager;
    private Subscription mSubscription;

    @Inject
    public DispatcherLoginPresenter(DataManager dataManager) {
        mDataManager = dataManager;

    }

    @Override
    public void attachView(DispatcherLoginMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelling here stops callbacks from reaching getMvpView after the view has gone.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public void dispatcherLogin(String areaCode, String pinCode) {
        checkViewAttached();
        // Drops any request still in flight, so only the latest login can report back.
        RxUtil.unsubscribe(mSubscription);
        String FCMToken = FirebaseInstanceId.getInstance().getToken();
        // subscribeOn moves the network call to the I/O scheduler, while observeOn delivers every
        // callback on the main thread, where the view can update its widgets.
        mSubscription = mDataManager.getRibotsService().dispatcherLogin(areaCode, FCMToken, "android", pinCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HTTP error status passes the server's error body on as the message;
                        // any other failure gets the generic text.
                        if (e instanceof HttpException) {
                            getMvpView().onDispatcherLoginFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onDispatcherLoginFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        if (defaultResponse.getStatus().equals("success")) {
                            // Preferences are written before the view is told, so the home screen
                            // it opens can already read the token and area code.
                            mDataManager.getPreferencesHelper().storeAuthToken(defaultResponse.getData().getToken());
                            mDataManager.getPreferencesHelper().storeUserType(ConstantUtils.DISPATCHER);
                            mDataManager.getPreferencesHelper().storeAreaCode(defaultResponse.getData().getArea().getAreaCode());
                            mDataManager.getPreferencesHelper().storePushEnable(defaultResponse.getData().getDispatcher().isEnabledPushNotifications());
                            getMvpView().onDispatcherLoginSuccess(defaultResponse.getMessage());
                        } else {
                            getMvpView().onDispatcherLoginFailure(defaultResponse.getMessage());
                        }
                    }
                });
    }

}
