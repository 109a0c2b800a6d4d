/*
 * Driver login screen: it collects zip code, route number and pin, checks that none of the three
 * is empty, and on success asks the presenter to log in while a progress dialog is shown. The
 * presenter answers through onDriverLoginSuccess, which opens the driver home activity and
 * finishes the host activity, or through onDriverLoginFailure, which shows the error in a
 * snackbar. The presenter is attached in updateFragmentReference and detached in onDestroy, and a
 * positive click on the network message dialog sends the same request again.
 */
package com.rensalor.bizeebus.ui.driverlogin;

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
import com.rensalor.bizeebus.ui.driverhome.DriverHomeActivity;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.util.UtilSnackbar;
import com.rensalor.bizeebus.util.ViewUtil;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import javax.inject.Inject;

public class DriverLoginFragment extends BaseFragment implements Validator.ValidationListener,
        DriverLoginMvpView, NetworkMessageFragment.MessageFragmentActionButtonClickListener {

    @Inject
    DriverLoginPresenter mDriverLoginPresenter;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @NotEmpty(message = "Zip code is required.")
    @BindView(R.id.et_zip_code)
    EditText etZipCode;
    @NotEmpty(message = "Route number is required.")
    @BindView(R.id.et_route_number)
    EditText etRouteNumber;
    @NotEmpty(message = "Pin code is required.")
    @BindView(R.id.et_pin_code)
    EditText etPinCode;
    @BindView(R.id.btn_login)
    Button btn_login;

    private Validator validator;
    private ProgressDialog myDialog;
    private BaseActivity baseActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_driver_login;
    }

    @Override
    public void initViews(View view) {
        // The host activity must be a BaseActivity or this cast throws; injection here is what
        // fills mDriverLoginPresenter.
        baseActivity = (BaseActivity) getActivity();
        baseActivity.setFullScreen(true);
        baseActivity.activityComponent().inject(this);
        ButterKnife.bind(getActivity());
        validator = new Validator(this);
        validator.setValidationListener(this);
        // Gives dismiss() in the callbacks an object to act on; initDriverLoginRequest replaces it
        // with the dialog it shows.
        myDialog = new ProgressDialog(getActivity());
    }

    @Override
    public void updateActionState(boolean isConnected, View view) {

    }

    @Override
    public void updateFragmentReference() {
        mDriverLoginPresenter.attachView(this);
    }

    /**
     * Both views share one handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.btn_login})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ViewUtil.hideKeyboard(getActivity());
                mFragmentNavigation.popCurrentFragment();

                break;
            case R.id.btn_login:
                ViewUtil.hideKeyboard(getActivity());
                // validate() answers through onValidationSucceeded or onValidationFailed, and the
                // request is sent only from the former.
                validator.validate();
                break;

        }
    }

    @Override
    public void onValidationSucceeded() {
        initDriverLoginRequest();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the last error in the list is shown, so with all three fields blank the user sees a
        // single message for whichever field the validator listed last.
        ValidationError error = errors.get(errors.size() - 1);
        View failedView = error.getView();
        String failureMessage = error.getCollatedErrorMessage(getActivity());
        // A snackbar is anchored to the failing field; the toast covers errors not tied to an
        // EditText.
        if (failedView instanceof EditText) {
            UtilSnackbar.showSnakbarError(failedView, failureMessage);
        } else {
            Toast.makeText(getActivity(), failureMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDriverLoginSuccess(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarSuccess(getView(), message);
        // Finishing the host activity removes the login screen, so pressing back from driver home
        // does not return to it.
        startActivity(DriverHomeActivity.getStartIntent(getActivity(),false));
        getActivity().finish();
    }

    @Override
    public void onDriverLoginFailure(String errorMsg) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(), errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching makes the presenter cancel its pending request, so no result reaches this
        // destroyed fragment.
        mDriverLoginPresenter.detachView();
    }

    @Override
    public void onPositiveClicked() {
        // A retry resends the current field text without running validation again.
        initDriverLoginRequest();
    }

    @Override
    public void onNegativeClicked() {

    }

    private void initDriverLoginRequest() {
        // The dialog is shown and the request sent only when this check returns true; this
        // fragment is passed along as the message dialog's button listener.
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Driver Login", getString(R.string.str_wait));
            // Field text is sent untrimmed; the presenter also stores route_number as typed.
            mDriverLoginPresenter.driverLogin(etZipCode.getText().toString(), etRouteNumber.getText().toString(), etPinCode.getText().toString());
        }
    }
}
