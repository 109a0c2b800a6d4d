/*
 * Role selection screen where three image buttons each push a login fragment (driver, dispatcher
 * or parent) onto the back stack. On setup it goes full screen and offers the terms dialog.
 * launchTermsDialog shows it only while the stored agreement flag is false and
 * DialogFactory.checkInternetConnection returns true. Agreeing stores true so later visits skip
 * the dialog, and the network message's positive button re-runs launchTermsDialog as a retry.
 */
package com.rensalor.bizeebus.ui.registeroptions;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensalor.bizeebus.BizeeBusApplication;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.ui.base.BaseActivity;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.ui.dispatcherlogin.DispatcherLoginFragment;
import com.rensalor.bizeebus.ui.driverlogin.DriverLoginFragment;
import com.rensalor.bizeebus.ui.parentlogin.ParentsLoginFragment;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;

public class RegisterOptionsFragment extends BaseFragment implements TermsAndConditionsDialog.OnDialogClickListener,
        NetworkMessageFragment.MessageFragmentActionButtonClickListener {

    @BindView(R.id.btn_driver)
    ImageView btnDriver;
    @BindView(R.id.btn_dispatcher)
    ImageView btnDispatcher;
    @BindView(R.id.btn_parent)
    ImageView btnParent;

    /**
     * Set in initViews and read by launchTermsDialog, so the dialog must not be launched before
     * initViews has run.
     */
    private BaseActivity baseActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_options;
    }

    @Override
    public void initViews(View mainView) {

        baseActivity = (BaseActivity) getActivity();
        baseActivity.activityComponent().inject(this);
        ButterKnife.bind(getActivity());

        baseActivity.setFullScreen(true);

        launchTermsDialog();
    }

    @OnClick({R.id.btn_driver, R.id.btn_dispatcher, R.id.btn_parent})
    void onClick(View v) {
        // Ids not listed fall through the switch untouched. Each press creates a fresh login
        // fragment and adds it to the back stack, so Back returns to this screen.
        switch (v.getId()) {
            case R.id.btn_driver:
                mFragmentNavigation.pushFragment(new DriverLoginFragment(), true);
                break;
            case R.id.btn_dispatcher:
                mFragmentNavigation.pushFragment(new DispatcherLoginFragment(), true);
                break;
            case R.id.btn_parent:
                mFragmentNavigation.pushFragment(new ParentsLoginFragment(), true);
                break;
        }
    }

    @Override
    public void onAgreeClicked() {
        // Only this writes the flag; once it is true, launchTermsDialog returns early on every
        // later call.
        BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper()
                .storeIsAgreeWithTermsAndConditions(true);
    }

    @Override
    public void onPositiveClicked() {
        launchTermsDialog();
    }

    /**
     * Declining stores nothing, so the flag stays false and the dialog appears again the next time
     * initViews runs.
     */
    @Override
    public void onCancelClicked() {

    }

    @Override
    public void onNegativeClicked() {

    }

    @Override
    public void updateFragmentReference() {

    }

    @Override
    public void updateActionState(boolean actionSuccess, View view) {

    }

    private void launchTermsDialog() {
        if (!BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper()
                .getIsAgreeWithTermsAndConditions()) {
            // This fragment is passed as the listener. When the check returns false no dialog is
            // shown, and onPositiveClicked is the path that calls back in to try again.
            if (DialogFactory.checkInternetConnection(baseActivity, this)) {
                DialogFactory.showTermsAndConditionsDialog(baseActivity, this);
            }
        }
    }
}
