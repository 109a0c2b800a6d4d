/*
 * Collects a parent's signup details from seven text fields, checks them with the Saripaar
 * validator, and passes them to the injected presenter once they pass. initViews sets up
 * injection, the validator and a first progress dialog. updateFragmentReference then attaches this
 * view to the presenter, and that must happen before the presenter can report anything back. The
 * result of the request comes back through the MvpView callbacks. These dismiss the progress
 * dialog and either open the parent home screen or show the server's error. The positive button of
 * the network message dialog sends the same request again.
 */
package com.rensalor.bizeebus.ui.parentsignup;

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
import com.rensalor.bizeebus.ui.parenthome.ParentHomeActivity;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.util.UtilSnackbar;
import com.rensalor.bizeebus.util.ViewUtil;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.List;

import javax.inject.Inject;

public class ParentsSignupFragment extends BaseFragment implements Validator.ValidationListener, ParentsSignupMvpView, NetworkMessageFragment.MessageFragmentActionButtonClickListener{

    @Inject
    ParentsSignupPresenter mParentsSignupPresenter;

    /**
     * The Order values set the sequence in which the validator checks the fields, from address (1)
     * up to email (7).
     */
    @Email(message = "Valid email is required")
    @Order(7)
    @BindView(R.id.et_email)
    EditText etEmail;

    @NotEmpty(message = "Password is required")
    @Order(6)
    @BindView(R.id.et_password)
    EditText etPassword;

    @NotEmpty(message = "Zip code is required.")
    @Order(4)
    @BindView(R.id.et_zip_code)
    EditText etZipCode;

    @NotEmpty(message = "Route number is required.")
    @Order(3)
    @BindView(R.id.et_route_number)
    EditText etRouteNumber;

    @NotEmpty(message = "Address is required.")
    @Order(1)
    @BindView(R.id.et_address)
    EditText etAddress;

    @NotEmpty(message = "Child name is required.")
    @Order(2)
    @BindView(R.id.et_child_name)
    EditText etChildName;

    @NotEmpty(message = "Pin code is required.")
    @Order(5)
    @BindView(R.id.et_pin_code)
    EditText etPinCode;

    /**
     * Created in initViews; validate() reports back to onValidationSucceeded or onValidationFailed
     * on this fragment rather than returning a result.
     */
    private Validator validator;
    /**
     * Starts as a dialog that is never shown and is replaced by the one opened in
     * initSignupRequest, so the register callbacks always have an instance to dismiss.
     */
    private ProgressDialog myDialog;
    private BaseActivity baseActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parents_signup;
    }

    @Override
    public void initViews(View parentView) {
        baseActivity = (BaseActivity) getActivity();
        // Injection must run before updateFragmentReference, because that method uses
        // mParentsSignupPresenter and would fail on a null field.
        baseActivity.activityComponent().inject(this);
        ButterKnife.bind(getActivity());
        validator = new Validator(this);
        validator.setValidationListener(this);
        myDialog = new ProgressDialog(getActivity());
    }

    @Override
    public void updateFragmentReference() {
        mParentsSignupPresenter.attachView(this);
    }

    @OnClick({R.id.iv_back, R.id.btn_signup})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ViewUtil.hideKeyboard(getActivity());
                mFragmentNavigation.popCurrentFragment();
                break;

            case R.id.btn_signup:
                ViewUtil.hideKeyboard(getActivity());
                validator.validate();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        initSignupRequest();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only one message is shown, taken from the last entry of the error list, so a user with
        // several empty fields sees them one at a time.
        ValidationError error = errors.get(errors.size()-1);
        View view = error.getView();
        String errorMessage = error.getCollatedErrorMessage(getActivity());
        // A snackbar anchored to the failing field is used for text fields, and any other view
        // type falls back to a long toast.
        if(view instanceof EditText)
            UtilSnackbar.showSnakbarError(view, errorMessage);
        else
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateActionState(boolean isConnected, View view) {

    }

    @Override
    public void onParentRegisterSuccess(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarSuccess(getView(), message);
        // Finishing the activity after starting the home screen keeps Back from returning to the
        // signup form.
        startActivity(ParentHomeActivity.getStartIntent(getActivity(), false));
        getActivity().finish();
    }

    @Override
    public void onParentRegisterFailure(String errorMessage) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(), errorMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // detachView also unsubscribes any pending signup request, so its callbacks cannot reach
        // this destroyed fragment.
        mParentsSignupPresenter.detachView();
    }

    @Override
    public void onPositiveClicked() {
        // Retrying sends the request with whatever the fields hold now, without running validation
        // again.
        initSignupRequest();
    }

    @Override
    public void onNegativeClicked() {

    }

    private void initSignupRequest() {
        // When the connection check fails, no request is sent and no progress dialog opens; this
        // fragment is passed as the listener whose onPositiveClicked retries.
        if(DialogFactory.checkInternetConnection(baseActivity, this)) {
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Parent Signup", getString(R.string.str_wait));
            // Argument order must match userSignup's parameters: email, password, zip code, route
            // number, address, child name, then pin code.
            mParentsSignupPresenter.userSignup(
                    etEmail.getText().toString(),
                    etPassword.getText().toString(),
                    etZipCode.getText().toString(),
                    etRouteNumber.getText().toString(),
                    etAddress.getText().toString(),
                    etChildName.getText().toString(),
                    etPinCode.getText().toString());
        }
    }
}
