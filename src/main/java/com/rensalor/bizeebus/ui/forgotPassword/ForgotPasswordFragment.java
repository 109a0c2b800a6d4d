/*
 * Screen that takes an email address, checks it is well formed with Saripaar validation, and asks
 * the presenter to send a password reset for it. A send tap hides the keyboard and runs the
 * validator; success leads to initForgotPasswordRequest, which checks connectivity, shows a
 * progress dialog and calls the presenter. The presenter answers through
 * onForgotPasswordRequestSuccess or onForgotPasswordRequestFailure, and each of these dismisses
 * the dialog and shows a snackbar. The presenter is attached in updateFragmentReference and
 * detached in onDestroy.
 */
package com.rensalor.bizeebus.ui.forgotPassword;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.ui.base.BaseActivity;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.util.UtilSnackbar;
import com.rensalor.bizeebus.util.ViewUtil;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;

import java.util.List;

import javax.inject.Inject;

public class ForgotPasswordFragment extends BaseFragment implements
        Validator.ValidationListener, ForgotPasswordMvpView, NetworkMessageFragment.MessageFragmentActionButtonClickListener {
    @Inject
    ForgotPasswordPresenter mForgotPasswordPresenter;
    /**
     * Read by the Validator built in initViews; a malformed or empty address produces this message
     * in onValidationFailed.
     */
    @Email(message = "Valid email is required.")
    @BindView(R.id.et_email)
    EditText etEmail;
    private BaseActivity baseActivity;
    private Validator validator;
    /**
     * Starts as a plain dialog from initViews and is replaced by the dialog each request shows, so
     * the result callbacks dismiss whichever one is current.
     */
    private ProgressDialog myDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    public void updateFragmentReference() {
        mForgotPasswordPresenter.attachView(this);
    }

    @Override
    public void initViews(View view) {
        baseActivity = (BaseActivity) getActivity();
        ButterKnife.bind(getActivity());
        baseActivity.activityComponent().inject(this);
        // The Validator scans this fragment's annotated fields, so etEmail is the only field it
        // checks; results come back to this fragment as the listener.
        validator = new Validator(this);
        validator.setValidationListener(this);
        myDialog = new ProgressDialog(getActivity());
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.iv_back, R.id.btn_send})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ViewUtil.hideKeyboard(getActivity());
                mFragmentNavigation.popCurrentFragment();
                break;

            case R.id.btn_send:
                ViewUtil.hideKeyboard(getActivity());
                // The result arrives through onValidationSucceeded or onValidationFailed, not as a
                // return value.
                validator.validate();
                break;


        }

    }

    private void initForgotPasswordRequest() {
        // If the check fails, nothing is sent; this fragment is passed as the dialog listener, and
        // onPositiveClicked calls this method again.
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Forgot Password", getString(R.string.str_wait));
            mForgotPasswordPresenter.forgotPassword(etEmail.getText().toString());
        }
    }

    @Override
    public void onValidationSucceeded() {
        initForgotPasswordRequest();
    }

    @Override
    public void onValidationFailed(List<ValidationError> list) {
        // Only the last error is shown, and with etEmail as the only annotated field that is its
        // email error.
        ValidationError error = list.get(list.size() - 1);
        View failedView = error.getView();
        String failureMessage = error.getCollatedErrorMessage(getActivity());
        // A snackbar is anchored on a failed text field; any other view gets a toast.
        if (failedView instanceof EditText) {
            UtilSnackbar.showSnakbarError(failedView, failureMessage);
        } else {
            Toast.makeText(getActivity(), failureMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onForgotPasswordRequestSuccess(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarSuccess(getView(), message);
    }

    @Override
    public void onForgotPasswordRequestFailure(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(), message);
    }

    @Override
    public void updateActionState(boolean actionState, View clickedView) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's detachView unsubscribes any pending request, so no result reaches this
        // fragment after it is destroyed.
        mForgotPasswordPresenter.detachView();
    }

    @Override
    public void onPositiveClicked() {
        initForgotPasswordRequest();
    }

    @Override
    public void onNegativeClicked() {

    }
}
