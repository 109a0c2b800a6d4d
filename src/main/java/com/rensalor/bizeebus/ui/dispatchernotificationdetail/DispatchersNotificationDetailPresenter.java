/*
 * Sends the mark-read request for a dispatcher notification through the data manager's service,
 * with the stored auth token. The request runs on the io scheduler, and its result is delivered on
 * the Android main thread. A response whose status is "success" goes to onMarkReadSuccess; any
 * other status, or an error, goes to onMarkReadFailure. Only one subscription is kept: a new
 * request cancels the one before it, and detachView cancels any request still pending.
 */
package com.rensalor.bizeebus.ui.dispatchernotificationdetail;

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
public class DispatchersNotificationDetailPresenter extends BasePresenter<DispatchersNotificationDetailMvpView> {

    private final DataManager mDataManager;
    private Subscription mSubscription;

    @Inject
    public DispatchersNotificationDetailPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(DispatchersNotificationDetailMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing on detach stops a late response from reaching a view that is no longer
        // attached.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    public void dispatcherMsgMarkRead(final String id) {
        // A view must be attached before calling, as the base presenter checks, because every
        // callback goes through getMvpView.
        checkViewAttached();
        // Cancels any earlier request, so only the latest id's result reaches the view.
        RxUtil.unsubscribe(mSubscription);

        mSubscription = mDataManager.getRibotsService().dispatcherNotificationMarkRead(mDataManager.getPreferencesHelper().getAuthToken(), id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<DefaultResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HTTP error status passes the server's error body text to the view.
                        // Any other Throwable gets a fixed message instead.
                        if (e instanceof HttpException) {
                           getMvpView().onMarkReadFailure(NetworkUtil.getErrorBodyAsString(e));
                        }
                        else
                        {
                            getMvpView().onMarkReadFailure("There is some problem. Please try again!");
                        }
                    }

                    @Override
                    public void onNext(DefaultResponse response) {
                        // Only the exact, case-sensitive status "success" counts as success.
                        // Either way the server's message text is passed on.
                        if(response.getStatus().equals("success")){
                            getMvpView().onMarkReadSuccess(response.getMessage());
                        }else{
                            getMvpView().onMarkReadFailure(response.getMessage());
                        }
                    }
                });
    }}
