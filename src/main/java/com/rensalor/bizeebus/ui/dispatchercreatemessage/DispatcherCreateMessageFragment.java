/*
 * Screen for writing a message to the riders of one bus route, picked by zip code and then by
 * route. initViews injects and attaches the presenter, creates the validator and the zip list, and
 * asks for zip codes with their routes. The presenter reports back through the MvpView callbacks,
 * and each callback dismisses the shared myDialog. The two spinners keep the chosen route id in
 * selectedBusRouteID. The send button runs Saripaar validation, then a route check, then the send
 * request; a successful send sets ConstantUtils.DISPATCHER_NOTIFICATION_FLAG and pops this
 * fragment.
 */
package com.rensalor.bizeebus.ui.dispatchercreatemessage;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.model.BusRoute;
import com.rensalor.bizeebus.data.model.ZipCode;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.util.ConstantUtils;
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

public class DispatcherCreateMessageFragment extends BaseFragment implements DispatcherCreateMessageMvpView,
        Validator.ValidationListener, NetworkMessageFragment.MessageFragmentActionButtonClickListener {

    /**
     * Null until initViews injects it through activityComponent. It is attached to this view there
     * and detached in onDestroy.
     */
    @Inject
    DispatcherCreateMessagePresenter mDispatcherCreateMessagePresenter;

    // views
    @BindView(R.id.btn_send_msg)
    Button btnSendMessage;
    @BindView(R.id.spinner_routes)
    MaterialSpinner spinnerRoutes;
    @BindView(R.id.spinner_zips)
    MaterialSpinner spinnerZipCodes;
    /**
     * Saripaar checks this rule when validator.validate() runs. An empty body goes to
     * onValidationFailed with this text.
     */
    @NotEmpty(message = "Message body is required!")
    @BindView(R.id.et_write_msg)
    EditText etMessage;

    // dialog
    private ProgressDialog myDialog;
    // Validator
    private Validator validator;

    // variables
    private List<ZipCode> zipCodeList;
    /**
     * 0 means no route is chosen, and onValidationSucceeded refuses to send while it holds 0. The
     * initial zip load and both spinner listeners overwrite it. It is sent to the server as a
     * decimal string.
     */
    private int selectedBusRouteID = 0;

    public DispatcherCreateMessageFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dispatcher_create_message;
    }

    @Override
    public void initViews(View view) {
        ButterKnife.bind(getActivity());
        // Injection has to come before the presenter is attached below, because the presenter
        // field stays null until this call.
        baseActivity.activityComponent().inject(this);
        baseActivity.showToolbar(true, 0);
        baseActivity.hideHome();
        baseActivity.showToolbarImage(false, -1);
        baseActivity.showHomeWithIcon(R.mipmap.back);
        baseActivity.showToolbarBackAction(true);
        // The toolbar's back arrow removes this fragment from the navigation stack instead of
        // finishing the activity.
        baseActivity.getmToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentNavigation.popCurrentFragment();
            }
        });
        baseActivity.setToolBarTitle(true, getString(R.string.str_messages_write));
        baseActivity.showFabButton(false, 0, 0, null);

        // init
        mDispatcherCreateMessagePresenter.attachView(this);
        // Each request replaces this with the dialog returned by showProgressDialog, and the
        // callbacks dismiss whichever dialog is current.
        myDialog = new ProgressDialog(getActivity());
        validator = new Validator(this);
        validator.setValidationListener(this);
        zipCodeList = new ArrayList<>();
        // Cleared on entry and set true only in onMessageSentSuccess, so when this screen closes
        // the flag is true only if a send from it succeeded.
        ConstantUtils.DISPATCHER_NOTIFICATION_FLAG = false;
        // get Routes and ZipCodes
        initGetRoutesRequest();
    }

    /**
     * get Zip Codes with Routes from the server
     */
    private void initGetRoutesRequest() {
        // When offline, no dialog or request starts. Until the routes are loaded, onPositiveClicked
        // retries through this same method.
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            // The dialog stays up until one of the three zip-code callbacks dismisses it.
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Getting Routes Information",
                    getString(R.string.str_wait));

            mDispatcherCreateMessagePresenter.getZipCodesWithRoutes();
        }
    }

    @Override
    public void updateFragmentReference() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null if onDestroy runs before initViews injected it. Detaching also
        // unsubscribes the presenter's pending request, so no result reaches a destroyed view.
        if (mDispatcherCreateMessagePresenter != null) {
            mDispatcherCreateMessagePresenter.detachView();
        }
    }

    @Override
    public void updateActionState(boolean action_state, View view) {

    }

    @OnClick({R.id.btn_send_msg})
    void onClick(View v) {
        // Only the send button is routed here. validate() reports back through
        // onValidationSucceeded or onValidationFailed.
        switch (v.getId()) {
            case R.id.btn_send_msg:
                ViewUtil.hideKeyboard(getActivity());
                validator.validate();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The body has passed validation, but sending still needs a route.
        if (selectedBusRouteID != 0) {
            initsendMessageRequest();
        } else {
            UtilSnackbar.showSnakbarError(getView(), getString(R.string.str_select_route_error));
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the last error in the list is shown. etMessage carries the only declared rule.
        ValidationError error = errors.get(errors.size() - 1);
        View viewValidationError = error.getView();
        String message = error.getCollatedErrorMessage(getActivity());
        // Display error messages
        if (viewValidationError instanceof EditText) {
            UtilSnackbar.showSnakbarError(viewValidationError, message);
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onZipCodeReceivedSuccess(List<ZipCode> zipCodes, String message) {
        myDialog.dismiss();

        // The list is refilled in the same order as the spinner items, so a spinner position
        // indexes zipCodeList directly in setSpinner's listener.
        zipCodeList.clear();
        zipCodeList.addAll(zipCodes);

        String[] items = new String[zipCodes.size()];
        for (int i = 0; i < zipCodes.size(); i++) {
            items[i] = zipCodes.get(i).getZipCode();
        }
        setSpinner(items);

        // set Routes according to selected zip code
        ZipCode zipCode = zipCodes.get(0);

        // The presenter calls this only with a non-empty list, so the first zip code exists. Its
        // routes fill the route spinner because the zip spinner starts on its first item.
        String[] itemRoutes = new String[zipCode.getBusRoutes().size()];
        int[] routeIds = new int[zipCode.getBusRoutes().size()];
        for (int i = 0; i < zipCode.getBusRoutes().size(); i++) {
            BusRoute busRoute = zipCode.getBusRoutes().get(i);
            itemRoutes[i] = busRoute.getRouteNumber();
            routeIds[i] = busRoute.getBusRouteId();
        }
        // For example, a first zip with routes "12" (id 7) and "15" (id 9) gives the items
        // ["12","15"] and routeIds [7,9], and selectedBusRouteID becomes 7.
        setSpinnerForRoutes(itemRoutes, routeIds);
        // no route selected when the first zip code has no routes
        selectedBusRouteID = routeIds.length > 0 ? routeIds[0] : 0;
    }

    @Override
    public void onZipCodeReceivedEmpty(String message) {
        // After a failed first load the spinners stay empty and selectedBusRouteID stays 0, so any
        // send attempt stops at the route check.
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(), message);
    }

    @Override
    public void onZipCodeReceivedFailure(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(), message);
    }

    @Override
    public void onMessageSentSuccess(String message) {
        // Re-enables the button disabled in initsendMessageRequest before leaving the screen.
        myDialog.dismiss();
        btnSendMessage.setEnabled(true);
        // Tells the rest of the app that a message went out before this fragment is popped.
        ConstantUtils.DISPATCHER_NOTIFICATION_FLAG = true;
        // pop on prev fragment
        mFragmentNavigation.popCurrentFragment();
    }

    @Override
    public void onMessageSentFailure(String message) {
        // Re-enables the button disabled in initsendMessageRequest so the user can retry.
        myDialog.dismiss();
        btnSendMessage.setEnabled(true);
        UtilSnackbar.showSnakbarError(getView(), message);
    }

    @Override
    public void onPositiveClicked() {
        // Once the routes are loaded, the offline dialog came from a send attempt, so retry sends.
        if (zipCodeList.isEmpty()) initGetRoutesRequest();
        else validator.validate();
    }

    /**
     * Declining the offline dialog leaves the screen as it is.
     */
    @Override
    public void onNegativeClicked() {

    }

    private void setSpinner(String[] items) {
        spinnerZipCodes.setItems(items);
        // setting listener
        spinnerZipCodes.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Position maps straight into zipCodeList because onZipCodeReceivedSuccess kept
                // both in the same order.
                ZipCode zipCode = zipCodeList.get(position);
                if (zipCode.getBusRoutes().size() > 0) {
                    spinnerRoutes.setEnabled(true);
                    String[] itemRoutes = new String[zipCode.getBusRoutes().size()];
                    int[] routeIds = new int[zipCode.getBusRoutes().size()];
                    for (int i = 0; i < zipCode.getBusRoutes().size(); i++) {
                        BusRoute busRoute = zipCode.getBusRoutes().get(i);
                        itemRoutes[i] = busRoute.getRouteNumber();
                        routeIds[i] = busRoute.getBusRouteId();
                    }
                    setSpinnerForRoutes(itemRoutes, routeIds);
                    // Index 0 exists because this branch runs only when the zip has at least one
                    // route.
                    selectedBusRouteID = routeIds[0];
                } else {
                    // For a zip with no routes, the spinner text is cleared and the spinner
                    // disabled. The id becomes 0, so Send shows the select-route error instead of
                    // sending.
                    spinnerRoutes.setText("");
                    spinnerRoutes.setEnabled(false);
                    selectedBusRouteID = 0;
                }
            }
        });
    }

    /**
     * Each call replaces the listener, so its captured routeIds always belong to the zip whose
     * routes are shown. With routeIds [7,9], picking position 1 sets the id to 9.
     */
    private void setSpinnerForRoutes(String[] items, int[] routeIds) {
        spinnerRoutes.setItems(items);
        // setting listener
        spinnerRoutes.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                selectedBusRouteID = routeIds[position];
            }
        });
    }

    /**
     * Sending Message request
     */
    private void initsendMessageRequest() {
        // When offline, the button stays enabled and nothing is sent. The dialog's positive button
        // reaches onPositiveClicked, which validates again and retries the send.
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            // The button stays disabled until a send callback re-enables it.
            btnSendMessage.setEnabled(false);
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Sending Message", getString(R.string.str_wait));

            // The body is sent as typed. Only non-emptiness was checked.
            mDispatcherCreateMessagePresenter.sentMessage(String.valueOf(selectedBusRouteID),
                    etMessage.getText().toString());
        }
    }
}// end of class
