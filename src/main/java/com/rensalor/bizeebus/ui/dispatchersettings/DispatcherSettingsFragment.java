/*
 * Settings screen for a dispatcher: it shows the stored area code and push flag, and sends logout,
 * area-code and push changes to the presenter. initViews handles injection, toolbar setup and
 * presenter attachment before it reads preferences, so the presenter is ready before the switch
 * listener is registered. For logout and area-code changes the fragment first checks connectivity
 * through DialogFactory, shows a progress dialog held in myDialog, and then calls the presenter.
 * The matching callback dismisses that dialog and then updates the screen, shows a snackbar, or,
 * after a successful logout, clears local state and hands off to the registration activity. The
 * area-code dialog reports back through onSaveClicked.
 */
package com.rensalor.bizeebus.ui.dispatchersettings;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensalor.bizeebus.BizeeBusApplication;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.ui.privacypolicy.PrivacyPolicyFragment;
import com.rensalor.bizeebus.ui.registeroptions.RegisterActivity;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.util.UtilSnackbar;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;

import javax.inject.Inject;

public class DispatcherSettingsFragment extends BaseFragment implements DispatcherSettingMvpView, UpdateAreaCodeDialog.OnDialogResultListener, NetworkMessageFragment.MessageFragmentActionButtonClickListener, CompoundButton.OnCheckedChangeListener {

    @Inject
    DispatcherSettingsPresenter mDispatcherSettingsPresenter;

    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.iv_edit_area_code)
    ImageView ivEditAreaCode;
    @BindView(R.id.push_switch)
    Switch pushSwitch;
    @BindView(R.id.rl_privacy_policy)
    RelativeLayout rlPrivacyPolicy;

    /**
     * initViews first sets this to a plain ProgressDialog that is never shown, so the callbacks
     * have something to dismiss; each request then replaces it with the dialog that DialogFactory
     * shows.
     */
    private ProgressDialog myDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dispatcher_setting;
    }

    @Override
    public void initViews(View view) {
        ButterKnife.bind(getActivity());
        // Injection fills mDispatcherSettingsPresenter, which attachView below and every request
        // method use.
        baseActivity.activityComponent().inject(this);

        baseActivity.showToolbar(true,0);
        baseActivity.hideHome();
        baseActivity.showToolbarImage(false,-1);

        baseActivity.showHomeWithIcon(R.mipmap.back);
        baseActivity.showToolbarBackAction(true);
        // The back arrow pops this fragment off the fragment stack instead of finishing the
        // activity.
        baseActivity.getmToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentNavigation.popCurrentFragment();
            }
        });
        baseActivity.setToolBarTitle(true,getString(R.string.str_settings));
        mDispatcherSettingsPresenter.attachView(this);
        myDialog=new ProgressDialog(getActivity());
        tvAreaCode.setText(BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper().getAreaCode());
        // The switch is set from preferences before its listener is attached, so restoring the
        // saved state does not send a push-status request.
        pushSwitch.setChecked(BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper().getIsPushEnable());
        pushSwitch.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.btn_logout, R.id.iv_edit_area_code, R.id.rl_privacy_policy})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                initDispatcherLogoutRequest();
                break;
            case R.id.iv_edit_area_code:
                // The dialog is filled with the stored area code, and its Save result comes back
                // through onSaveClicked.
                DialogFactory.showUpdateAreaCodeDialog(baseActivity, this,BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper().getAreaCode());
                break;
            case R.id.rl_privacy_policy:
                mFragmentNavigation.pushFragment(new PrivacyPolicyFragment(), true);
                break;
        }
    }

    @Override
    public void updateFragmentReference() {

    }

    @Override
    public void updateActionState(boolean showHideIcons, View toolbarView) {

    }

    /**
     * Local sign-out: cancels every notification this app has posted, starts the registration
     * screen, wipes all preferences, sets the terms-accepted flag back to true after the wipe, and
     * finishes the hosting activity.
     */
    private void logout(){
        NotificationManager notificationManager = (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        startActivity(RegisterActivity.getStartIntent(getActivity()));
        BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper().clearAllPref();
        BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper().storeIsAgreeWithTermsAndConditions(true);
        getActivity().finish();
    }

    @Override
    public void onLogoutSuccess(String message) {
        myDialog.dismiss();

        // The sign-out runs 200 ms later through a Handler on the current thread's looper, after
        // the dismissal above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logout();
            }
        },200);
    }

    @Override
    public void onLogoutFailure(String message) {
        myDialog.dismiss();
        // The message is the HTTP error body, the server's message, or a fixed retry text,
        // depending on which case the presenter hit.
        UtilSnackbar.showSnakbarError(getView(),message);
    }

    @Override
    public void onUpdateAreaCodeSuccess(String message,String areaCode) {
        myDialog.dismiss();
        // The presenter has stored the new code, so settings and the edit dialog show it again.
        tvAreaCode.setText(areaCode);
    }

    @Override
    public void onUpdateAreaCodeFailure(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(),message);
    }

    /**
     * Before calling this, the presenter has already stored the push flag returned by the server;
     * the switch is left as the user set it.
     */
    @Override
    public void onUpdatePushStatusSuccess(String message) {

    }

    @Override
    public void onUpdatePushStatusFailure(String message) {

    }

    /**
     * Detaching also makes the presenter unsubscribe its current request, so a request still in
     * flight does not call back into this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDispatcherSettingsPresenter != null) {
            mDispatcherSettingsPresenter.detachView();
        }
    }

    /**
     * If checkInternetConnection returns false, nothing is sent and no progress dialog opens.
     */
    private void initDispatcherLogoutRequest(){
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            myDialog=DialogFactory.showProgressDialog(getActivity(),"Logout",getString(R.string.str_wait));
            mDispatcherSettingsPresenter.dispatcherLogout();
        }
    }

    private void initDispatcherUpdateAreaCodeRequest(String areaCode){
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            myDialog=DialogFactory.showProgressDialog(getActivity(),"Update Area Code",getString(R.string.str_wait));
            mDispatcherSettingsPresenter.dispatcherUpdateAreaCode(areaCode);
        }
    }

    /**
     * UpdateAreaCodeDialog calls this only after its non-empty validation has passed.
     */
    @Override
    public void onSaveClicked(String areaCode) {
        initDispatcherUpdateAreaCodeRequest(areaCode);
    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public void onPositiveClicked() {

    }

    @Override
    public void onNegativeClicked() {

    }

    /**
     * Runs on every toggle once initViews has registered the listener. Each toggle sends the new
     * checked state as a new request, which replaces the presenter's shared subscription.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        mDispatcherSettingsPresenter.dispatcherUpdatePushStatus(b);
    }
}
