/*
 * Sends a parent signup request through the data manager's service on an IO thread and delivers
 * the result on the main thread. Along with the form values, the request carries the device's
 * Firebase instance-id token and the platform string "android". One request is tracked at a time
 * in mSubscription: starting a new signup cancels the previous one, and detaching the view cancels
 * it as well. On a "success" status the returned auth token, user type, email, address and zip
 * code are stored in preferences before the view is told.
 */
package com.rensalor.bizeebus.ui.parentsignup;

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
public class ParentsSignupPresenter extends BasePresenter<ParentsSignupMvpView>{
    private Subscription mSubscription;
    private final DataManager mDataManager;

    @Inject
    public ParentsSignupPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void attachView(ParentsSignupMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing here stops onNext or onError from calling getMvpView after the view has
        // gone.
        if(mSubscription != null) mSubscription.unsubscribe();
    }

    public void userSignup(String email, String password, String zipCode, String routeNumber, String address,
                           String childName, String pinCode){
        // A view must be attached before a request starts, because every outcome is reported
        // through getMvpView.
        checkViewAttached();
        // Cancels any earlier request that is still running, so only the latest signup reports
        // back.
        RxUtil.unsubscribe(mSubscription);
        String token = FirebaseInstanceId.getInstance().getToken();
        mSubscription = mDataManager.getRibotsService().parentSignup(token, "android" ,email, password, zipCode, routeNumber, address, childName, pinCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // For an HTTP error response the server's error body becomes the message.
                        // Any other failure, such as a network or parsing error, gets the generic
                        // text.
                        if(e instanceof HttpException)
                            getMvpView().onParentRegisterFailure(NetworkUtil.getErrorBodyAsString(e));
                        else
                            getMvpView().onParentRegisterFailure("There is some problem. Please try again!");
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        // Only the exact status "success" counts; every other status goes to the
                        // failure callback with the server's message.
                        if(defaultResponse.getStatus().equals("success")){
                            // Preferences are written before onParentRegisterSuccess, so the home
                            // screen the fragment opens next can already read the token and user
                            // details.
                            mDataManager.getPreferencesHelper().storeAuthToken(defaultResponse.getData().getToken());
                            mDataManager.getPreferencesHelper().storeUserType(ConstantUtils.PARENT);
                            mDataManager.getPreferencesHelper().storeUserEmail(defaultResponse.getData().getUser().getEmail());
                            mDataManager.getPreferencesHelper().storeUserAddress(defaultResponse.getData().getUser().getAddress().getPhysicalAddress());
                            mDataManager.getPreferencesHelper().storeUserZipCode(defaultResponse.getData().getUser().getAddress().getZipCode().getZipCode());
                            getMvpView().onParentRegisterSuccess(defaultResponse.getMessage());
                        } else
                            getMvpView().onParentRegisterFailure(defaultResponse.getMessage());
                    }
                });
    }
}
