/*
 * Shows the parent login form and turns its clicks into navigation or a login request. Tapping
 * login runs the Saripaar validator over the annotated email and password fields. When they pass,
 * the fragment checks connectivity, shows a progress dialog and hands the two strings to the
 * injected presenter, which answers through the success or failure callback. The presenter must be
 * attached through updateFragmentReference before a request is sent, and it is detached in
 * onDestroy.
 */
package com.rensalor.bizeebus.ui.parentlogin;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.ui.base.BaseActivity;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.ui.forgotPassword.ForgotPasswordFragment;
import com.rensalor.bizeebus.ui.parenthome.ParentHomeActivity;
import com.rensalor.bizeebus.ui.parentsignup.ParentsSignupFragment;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.util.UtilSnackbar;
import com.rensalor.bizeebus.util.ViewUtil;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import javax.inject.Inject;

public class ParentsLoginFragment extends BaseFragment implements Validator.ValidationListener, ParentLoginMvpView, NetworkMessageFragment.MessageFragmentActionButtonClickListener {

    @Inject
    ParentsLoginPresenter mParentsLoginPresenter;
    @Email(message = "Valid email is required")
    @BindView(R.id.et_email)
    EditText etEmail;
    @NotEmpty(message = "Password is required")
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    @BindView(R.id.tv_signup)
    TextView tvSignup;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private BaseActivity baseActivity;
    private Validator validator;
    private ProgressDialog myDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parents_login;
    }

    @Override
    public void initViews(View view) {
        // The cast assumes the host is a BaseActivity; its activity component then injects this
        // fragment, which fills the @Inject presenter field.
        baseActivity = (BaseActivity) getActivity();
        ButterKnife.bind(getActivity());
        baseActivity.activityComponent().inject(this);

        // The validator reads the @Email and @NotEmpty annotations on the fields and reports back
        // through onValidationSucceeded or onValidationFailed on this fragment.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // Gives the callbacks a dialog to dismiss even before any request has run;
        // initParentLoginRequest replaces it with the dialog it actually shows.
        myDialog = new ProgressDialog(getActivity());
    }

    @Override
    public void updateFragmentReference() {
        mParentsLoginPresenter.attachView(this);
    }

    @Override
    public void updateActionState(boolean isInitialStage, View view) {
    }

    @OnClick({R.id.btn_login, R.id.tv_signup, R.id.iv_back, R.id.tv_forgot_password})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ViewUtil.hideKeyboard(getActivity());
                mFragmentNavigation.popCurrentFragment();
                break;

            case R.id.tv_forgot_password:
                mFragmentNavigation.pushFragment(new ForgotPasswordFragment(), true);
                break;

            case R.id.btn_login:
                ViewUtil.hideKeyboard(getActivity());
                // Login sends nothing directly: validation calls one of the two listener
                // callbacks, and only the success path reaches the request.
                validator.validate();
                break;

            case R.id.tv_signup:
                mFragmentNavigation.pushFragment(new ParentsSignupFragment(), true);
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        initParentLoginRequest();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error is shown; for example, with both fields invalid the user sees a
        // single message. An EditText error becomes a snackbar on that field, and anything else
        // falls back to a long toast.
        ValidationError error = errors.get(0);
        View view = error.getView();
        String message = error.getCollatedErrorMessage(getActivity());
        if (view instanceof EditText) {
            UtilSnackbar.showSnakbarError(view, message);
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onParentLoginSuccess(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarSuccess(getView(), message);
        // Opens the parent home screen and finishes the host activity, so pressing back does not
        // return to the login form.
        startActivity(ParentHomeActivity.getStartIntent(getActivity(), false));
        getActivity().finish();
    }

    @Override
    public void onParentLoginFailure(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(), message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mParentsLoginPresenter.detachView();
    }

    @Override
    public void onPositiveClicked() {
        // Retry from the network message dialog repeats the connectivity check and request with
        // the current field values, without validating again.
        initParentLoginRequest();
    }

    @Override
    public void onNegativeClicked() {
    }

    private void initParentLoginRequest() {
        // When the connection check fails, no dialog is shown and no request is sent; the dialog
        // stored here is the one both presenter callbacks dismiss.
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Parent Login", getString(R.string.str_wait));
            mParentsLoginPresenter.parentLogin(etEmail.getText().toString(), etPassword.getText().toString());
        }
    }
}
