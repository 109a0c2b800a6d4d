/*
 * Screen where a parent picks one of their bus route watches, listed by child name in a spinner,
 * and writes a message to send for it. Setup configures the activity toolbar, attaches the
 * presenter and requests the watches. onGetWatchesSuccess fills the spinner, enables sending and
 * selects the first watch's id. A send tap disables the button, validates that the message is not
 * empty, checks connectivity and asks the presenter to send with the selected watchId. Success
 * pops the fragment after half a second; validation failure, no connection and send failure turn
 * the button back on. The no-connection dialog's positive button re-requests the watches, not the
 * message.
 */
package com.rensalor.bizeebus.ui.parentcreatemessage;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.model.BusRouteWatch;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.util.UtilSnackbar;
import com.rensalor.bizeebus.util.ViewUtil;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ParentsCreateMessageFragment extends BaseFragment implements ParentsCreateMessageMvpView,
        NetworkMessageFragment.MessageFragmentActionButtonClickListener, Validator.ValidationListener {
    @BindView(R.id.btn_send_msg)
    Button btnSendMessage;
    @NotEmpty(message = "Message body is required!")
    @BindView(R.id.et_write_msg)
    EditText etMessage;
    @Inject
    ParentsCreateMessagePresenter mParentsCreateMessagePresenter;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    private Validator validator;
    private ProgressDialog myDialog;
    /**
     * Index-aligned with the spinner items, so onItemSelected can look a watch up by its position.
     */
    private List<BusRouteWatch> busRouteWatches;
    /**
     * Stays 0 until watches load, is set to the first watch, and afterwards changes only when a
     * watch with a nonzero route is selected.
     */
    private int watchId = 0;
    /**
     * Becomes true once at least one watch has loaded; onClick refuses to send while it is false.
     */
    private boolean isUIEnable = false;

    @Override
    public void updateFragmentReference() {

    }

    @Override
    public void initViews(View view) {

        ButterKnife.bind(getActivity());
        baseActivity.activityComponent().inject(this);
        baseActivity.showToolbar(true, 0);
        baseActivity.hideHome();
        baseActivity.showToolbarImage(false, -1);
        baseActivity.showHomeWithIcon(R.mipmap.back);
        baseActivity.showToolbarBackAction(true);
        // The toolbar's back arrow leaves this screen by popping the fragment.
        baseActivity.getmToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentNavigation.popCurrentFragment();
            }
        });
        baseActivity.setToolBarTitle(true, getString(R.string.str_messages_write));
        baseActivity.showFabButton(false, 0, 0, null);
        // Attached before initWatchesGetRequest below, which calls into the presenter.
        mParentsCreateMessagePresenter.attachView(this);
        // Placeholder until a request shows its own progress dialog; the callbacks dismiss
        // whichever one is current.
        myDialog = new ProgressDialog(getActivity());
        busRouteWatches = new ArrayList<>();
        validator = new Validator(this);
        validator.setValidationListener(this);
        initWatchesGetRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter field holds nothing until injection has run.
        if (mParentsCreateMessagePresenter != null) {
            mParentsCreateMessagePresenter.detachView();
        }
    }


    @Override
    public void onGetWatchesSuccess(List<BusRouteWatch> busRouteWatches, String successMessage) {
        myDialog.dismiss();
        this.busRouteWatches.addAll(busRouteWatches);
        // An empty list leaves sending disabled, and onClick then shows the no-route error.
        if (busRouteWatches.size() > 0) {
            isUIEnable = true;
        }
        // The array has one slot per watch, and a watch without a child name leaves its slot null
        // so positions stay aligned; for example, two watches where the second has no name give
        // {name, null}.
        String[] watches = new String[busRouteWatches.size()];
        for (int i = 0; i < busRouteWatches.size(); i++) {
            BusRouteWatch watch = busRouteWatches.get(i);
            if (watch.getChildName() != null) {
                watches[i] = watch.getChildName();
            }
        }
        setSpinner(watches);
        // Defaults to the first watch so a message can be sent without touching the spinner.
        if (busRouteWatches.size() > 0) {
            watchId = busRouteWatches.get(0).getBusRouteWatchId();
        }
    }

    @Override
    public void onGetWatchesFailure(String errorMessage) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(), errorMessage);
    }

    @Override
    public void onMessengeSentSuccess(String message) {
        myDialog.dismiss();
        // Waits 500 ms before popping; the send button stays disabled on this path, so no second
        // send is possible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mFragmentNavigation.popCurrentFragment();
            }
        }, 500);

    }

    @Override
    public void onMessengeSentFailure(String errorMessage) {
        myDialog.dismiss();
        btnSendMessage.setEnabled(true);
        UtilSnackbar.showSnakbarError(getView(), errorMessage);
    }


    private void initWatchesGetRequest() {
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Get Watches", getString(R.string.str_wait));
            mParentsCreateMessagePresenter.getWatches();
        }
    }

    /**
     * watchId arrives already converted to a String by onValidationSucceeded.
     */
    private void initSendMessageRequest(String watchId, String message) {
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Send Message", getString(R.string.str_wait));
            mParentsCreateMessagePresenter.sendMessage(watchId, message);
        } else {
            // Nothing was sent, so the button that onClick disabled is turned back on.
            btnSendMessage.setEnabled(true);
        }
    }

    @Override
    public void onPositiveClicked() {
        initWatchesGetRequest();
    }

    @Override
    public void onNegativeClicked() {
    }

    @Override
    public void updateActionState(boolean actionState, View clickedView) {
    }


    @OnClick({R.id.btn_send_msg})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_msg:
                // Sending is refused until watches have loaded.
                if (isUIEnable) {
                    ViewUtil.hideKeyboard(getActivity());
                    // Disabled before validation to block a second send. Validation failure, no
                    // connection and send failure all turn it back on.
                    btnSendMessage .setEnabled(false);
                    validator.validate();
                } else {
                    UtilSnackbar.showSnakbarError(getView(), getString(R.string.str_no_route_error));
                }
                break;
        }

    }

    private void setSpinner(String[] watches) {
        spinner.setItems(watches);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // position indexes busRouteWatches, which is aligned with the spinner items.
                BusRouteWatch busRouteWatch = busRouteWatches.get(position);
                // A watch with route id 0 only shows an error and keeps the earlier watchId; for
                // example, picking a watch on route 5 and then one on route 0 still sends for the
                // route-5 watch.
                if (busRouteWatch.getBusRoute().getBusRouteId() == 0) {
                    UtilSnackbar.showSnakbarError(getView(), getString(R.string.str_route_error));
                } else {
                    watchId = busRouteWatch.getBusRouteWatchId();
                }

            }
        });
    }

    @Override
    public void onValidationSucceeded() {
        // Sends whatever watchId the initial load or the last valid spinner pick left.
        initSendMessageRequest(String.valueOf(watchId), etMessage.getText().toString());
    }

    @Override
    public void onValidationFailed(List<ValidationError> list) {
        // Re-enabled first because onClick disabled it before validating.
        btnSendMessage.setEnabled(true);
        // Only the last error is shown; etMessage is the only annotated field, so this is its
        // empty-message error.
        ValidationError error = list.get(list.size() - 1);
        View failedView = error.getView();
        String failureMessage = error.getCollatedErrorMessage(getActivity());
        if (failedView instanceof EditText) {
            UtilSnackbar.showSnakbarError(failedView, failureMessage);
        } else {
            Toast.makeText(getActivity(), failureMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parent_create_message;
    }
}
