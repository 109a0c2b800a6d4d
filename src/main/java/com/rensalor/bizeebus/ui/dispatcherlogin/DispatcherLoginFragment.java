/*
 * Collects an area code and a pin code for dispatcher sign-in, checks that neither is empty, and
 * passes them to DispatcherLoginPresenter, which replies through DispatcherLoginMvpView. A login
 * click runs the Saripaar validator. If validation succeeds, initDispatcherLoginRequest checks
 * connectivity, shows a progress dialog and starts the request. On success the fragment opens the
 * dispatcher home screen and finishes its activity. On failure it only dismisses the dialog and
 * shows the message. The presenter is attached in updateFragmentReference and detached in
 * onDestroy.
 */
package com.rensalor.bizeebus.ui.dispatcherlogin;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.ui.base.BaseActivity;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.ui.dispatcherhome.DispatcherHomeAcivity;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.util.UtilSnackbar;
import com.rensalor.bizeebus.util.ViewUtil;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.List;

import javax.inject.Inject;

public class DispatcherLoginFragment extends BaseFragment implements Validator.ValidationListener, DispatcherLoginMvpView, NetworkMessageFragment.MessageFragmentActionButtonClickListener {
    @Inject
    DispatcherLoginPresenter mDispatcherLoginPresenter;

    /**
     * Created in initViews with this fragment as both the validated object and the listener, so
     * the annotated EditText fields below are the ones checked.
     */
    private Validator validator;
    private BaseActivity baseActivity;

    /**
     * Starts as a plain ProgressDialog so the dismiss calls in the login callbacks never act on
     * null; initDispatcherLoginRequest replaces it with the dialog that DialogFactory shows.
     */
    private ProgressDialog myDialog;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @NotEmpty(message = "Area code is required.")
    @Order(2)
    @BindView(R.id.et_area_code)
    EditText etAreaCode;

    @NotEmpty(message = "Pin code is required.")
    @Order(1)
    @BindView(R.id.et_pin_code)
    EditText etPinCode;


    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dispatcher_login;
    }

    @Override
    public void initViews(View view) {
        baseActivity = (BaseActivity) getActivity();
        ButterKnife.bind(getActivity());
        // Fills mDispatcherLoginPresenter from the activity's component; until this runs the
        // presenter field is null.
        baseActivity.activityComponent().inject(this);

        validator = new Validator(this);
        validator.setValidationListener(this);
        myDialog = new ProgressDialog(getActivity());

    }

    @Override
    public void updateFragmentReference() {
        mDispatcherLoginPresenter.attachView(this);
    }


    @OnClick({R.id.btn_login, R.id.iv_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                ViewUtil.hideKeyboard(getActivity());
                // The result arrives through onValidationSucceeded or onValidationFailed rather
                // than as a return value.
                validator.validate();
                break;
            case R.id.iv_back:
                ViewUtil.hideKeyboard(getActivity());
                mFragmentNavigation.popCurrentFragment();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        initDispatcherLoginRequest();
    }


    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the last error in the list is shown, so with both fields empty a single message
        // appears, not two; the list must be non-empty, since index size() - 1 would otherwise be
        // -1.
        ValidationError error = errors.get(errors.size() - 1);
        View view = error.getView();
        String message = error.getCollatedErrorMessage(getActivity());
        // Errors on an EditText appear as a snackbar anchored to that field; any other view falls
        // back to a long toast.
        if (view instanceof EditText) {
            UtilSnackbar.showSnakbarError(view, message);
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDispatcherLoginSuccess(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarSuccess(getView(), message);
        startActivity(DispatcherHomeAcivity.getStartIntent(getActivity(), false));
        // Finishing the hosting activity after starting the home screen keeps the back button from
        // returning to the login form.
        getActivity().finish();
    }

    @Override
    public void onDispatcherLoginFailure(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(), message);
    }

    @Override
    public void updateActionState(boolean canWrite, View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDispatcherLoginPresenter.detachView();
    }

    /**
     * Reached from the network message dialog, since initDispatcherLoginRequest passes this
     * fragment to checkInternetConnection as its listener; the positive button retries the login.
     */
    @Override
    public void onPositiveClicked() {
        initDispatcherLoginRequest();
    }

    @Override
    public void onNegativeClicked() {
    }

    private void initDispatcherLoginRequest() {
        // With no connection, no request is sent and no progress dialog appears.
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Dispatcher Login", getString(R.string.str_wait));
            // Area code goes first and pin code second, matching the parameter order of
            // dispatcherLogin.
            mDispatcherLoginPresenter.dispatcherLogin(etAreaCode.getText().toString(), etPinCode.getText().toString());
        }
    }
}
