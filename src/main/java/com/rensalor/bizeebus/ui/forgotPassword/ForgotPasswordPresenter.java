/*
 * Sends a forgot-password request through the data manager's service and reports the outcome to
 * the attached view. The view must be attached before forgotPassword is called, because
 * checkViewAttached enforces it. Each new request unsubscribes the previous one, and detachView
 * cancels the one in flight. A response whose status is exactly "success" goes to the success
 * callback; any other status or any error goes to the failure callback.
 */
package com.rensalor.bizeebus.ui.forgotPassword;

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

@ConfigPersistent
public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordMvpView> {

    private final DataManager mDataManager;
    /**
     * Holds only the latest request; it is replaced in forgotPassword and cancelled in detachView.
     */
    private Subscription mSubscription;

    @Inject
    public ForgotPasswordPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(ForgotPasswordMvpView mvpView) {
        super.attachView(mvpView);
    }


    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }


    public void forgotPassword(String email) {
        checkViewAttached();
        // Drops an earlier request so at most one response reaches the view.
        RxUtil.unsubscribe(mSubscription);
        // The network call runs on an io thread, while the callbacks run on the main thread
        // because they touch views.
        mSubscription = mDataManager.getRibotsService().forgotPassword(email).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // For HTTP error statuses, the server's error body text becomes the
                        // message; every other error gets the fixed text below.
                        if (e instanceof HttpException) {
                            getMvpView().onForgotPasswordRequestFailure(NetworkUtil.getErrorBodyAsString(e));
                        } else
                            getMvpView().onForgotPasswordRequestFailure("There is some problem. Please try again!");
                    }

                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        // The comparison is case-sensitive, so a status of "Success" is reported
                        // as a failure carrying the server's message.
                        if (defaultResponse.getStatus().equals("success")) {
                            getMvpView().onForgotPasswordRequestSuccess(defaultResponse.getMessage());
                        } else {
                            getMvpView().onForgotPasswordRequestFailure(defaultResponse.getMessage());
                        }
                    }
                });
    }
}
