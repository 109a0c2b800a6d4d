/*
 * Shows one dispatcher notification, passed in the fragment arguments under the key
 * "notification", on a detail screen with a back arrow in the host activity's toolbar. If the
 * message is unread and was received, the presenter asks the server to mark it read. initViews
 * injects the presenter and attaches it, and onDestroy detaches it. The success and failure
 * callbacks are empty, so the screen stays the same whatever the result.
 */
package com.rensalor.bizeebus.ui.dispatchernotificationdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.model.ParentMessage;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.util.ConstantUtils;

import javax.inject.Inject;

public class DispatchersNotificationDetailFragment extends BaseFragment implements DispatchersNotificationDetailMvpView {
    @Inject
    DispatchersNotificationDetailPresenter mDispatchersNotificationDetailPresenter;

    @BindView(R.id.tv_msg_body)
    TextView tvMsgBody;

    private ParentMessage parentMessage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dispatcher_notificaton_detail;
    }

    @Override
    public void initViews(View v) {
        Bundle bundle=getArguments();
        if(bundle!=null){
            // parentMessage is used below without a null check, so the arguments must hold a
            // ParentMessage under this key.
            parentMessage=bundle.getParcelable("notification");
        }
        // Injection must come before the attachView call below, which uses the injected presenter.
        baseActivity.activityComponent().inject(this);
        baseActivity.showToolbar(true,0);
        baseActivity.hideHome();
        baseActivity.showToolbarImage(false,-1);
        baseActivity.showHomeWithIcon(R.mipmap.back);
        baseActivity.showToolbarBackAction(true);
        // The toolbar's back arrow pops this fragment through the fragment navigation instead of
        // leaving the activity.
        baseActivity.getmToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragmentNavigation.popCurrentFragment();
            }
        });
        baseActivity.showFabButton(false,0,0,null);
        mDispatchersNotificationDetailPresenter.attachView(this);
        baseActivity.setToolBarTitle(true,parentMessage.getSubject().toUpperCase());
        tvMsgBody.setText(parentMessage.getBody());
        ConstantUtils.DISPATCHER_NOTIFICATION_FLAG=false;

        // Only an unread message of type "received" makes a network call. A sent message, or one
        // already read, makes none. The numeric id becomes a string by appending "".
        if(parentMessage.isUnread() && parentMessage.getType().equals("received") ){
            mDispatchersNotificationDetailPresenter.dispatcherMsgMarkRead(parentMessage.getMessageId()+"");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDispatchersNotificationDetailPresenter.detachView();
    }

    @Override
    public void updateFragmentReference() {

    }

    @Override
    public void updateActionState(boolean doShow, View v) {

    }

    @Override
    public void onMarkReadSuccess(String message) {

    }

    @Override
    public void onMarkReadFailure(String message) {

    }
}
