/*
 * Sends the driver login request and turns its result into view callbacks. driverLogin needs an
 * attached view, drops any pending request, and sends the Firebase instance token, the platform
 * tag "android" and the three typed fields; the response arrives on the main thread. On success
 * the returned auth token, the driver user type and the route number are saved to preferences
 * before the view is told, which is where the ride requests later read the token. detachView
 * cancels a request still pending.
 */
package com.rensalor.bizeebus.ui.driverlogin;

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
public class DriverLoginPresenter extends BasePresenter<DriverLoginMvpView> {

    private final DataManager mDataManager;
    /**
     * Holds the one pending login; a new driverLogin call or detachView cancels it.
     */
    private Subscription mSubscription;

    @Inject
    public DriverLoginPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void attachView(DriverLoginMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null) mSubscription.unsubscribe();
    }


    public void driverLogin(String zip_code, String route_number, String pin_code) {
        checkViewAttached();
        RxUtil.unsubscribe(mSubscription);
        // The token is read fresh on each login attempt and sent with it.
        final String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        // zip_code is sent as typed, so a leading zero stays: "02134" is not 2134.
        mSubscription = mDataManager.getRibotsService().driverLogin(firebaseToken, "android",
                zip_code, route_number, pin_code).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HTTP error status passes the server's body on as the message; any
                        // other Throwable gets the fixed text.
                        if (e instanceof HttpException) {
                            getMvpView().onDriverLoginFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else {
                            getMvpView().onDriverLoginFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse response) {
                        // The saves come before onDriverLoginSuccess because that callback leaves
                        // for the driver home screen, whose requests read the stored token.
                        if (response.getStatus().equals("success")) {
                            // storing authentication token in preferences
                            mDataManager.getPreferencesHelper().storeAuthToken(response.getData().getToken());
                            mDataManager.getPreferencesHelper().storeUserType(ConstantUtils.DRIVER);
                            // The route stored is the text the user typed, not a value taken from
                            // the response.
                            mDataManager.getPreferencesHelper().storeRouteId(route_number);
                            getMvpView().onDriverLoginSuccess(response.getMessage());
                        } else {
                            getMvpView().onDriverLoginFailure(response.getMessage());
                        }
                    }
                });

    }
}
