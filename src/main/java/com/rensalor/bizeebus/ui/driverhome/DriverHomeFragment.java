/*
 * Lets a driver start and stop a ride with one button that toggles between two requests. The start
 * request needs location permission, an enabled provider and a network connection, then reads one
 * high-accuracy fix and hands it to the presenter. The end request goes straight to the presenter.
 * The presenter answers through the DriverHomeMvpView callbacks, which dismiss the progress dialog
 * and, on success, send LocationService a start or stop action and flip the button and status
 * text. isRideStarted is written only in setRideState, and onRideClicked reads it to pick the
 * request. initViews must run before any click, since it injects the presenter, attaches the view
 * and creates the dialog the callbacks dismiss.
 */
package com.rensalor.bizeebus.ui.driverhome;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.services.LocationService;
import com.rensalor.bizeebus.ui.base.BaseActivity;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.util.AndroidComponentUtil;
import com.rensalor.bizeebus.util.ConstantUtils;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.util.RxUtil;
import com.rensalor.bizeebus.util.UtilSnackbar;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;
import com.google.android.gms.location.LocationRequest;

import javax.inject.Inject;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Driver home screen. Start ride sends the current location and starts LocationService, which
 * streams the location while the ride lasts; stop ride ends the ride and stops the service.
 */
public class DriverHomeFragment extends BaseFragment implements DriverHomeMvpView,
        NetworkMessageFragment.MessageFragmentActionButtonClickListener {

    /**
     * Request code matched in onRequestPermissionsResult to resume the start request after the
     * user answers the location prompt.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;

    /**
     * Filled by the activity component's injection in initViews and null before it runs.
     */
    @Inject
    DriverHomePresenter mDriverHomePresenter;

    private Button btnRide;
    private TextView tvRideStatus;
    /**
     * Created empty in initViews so the callbacks always have a dialog to dismiss; each request
     * replaces it with the progress dialog it shows.
     */
    private ProgressDialog myDialog;
    /**
     * The one-shot location read of a start request; it is replaced on each start request and
     * cancelled in onDestroy.
     */
    private Subscription mLocationSubscription;
    /**
     * True while a ride runs; it decides whether the button ends a ride or starts one.
     */
    private boolean isRideStarted;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_driver_home;
    }

    @Override
    public void initViews(View view) {
        baseActivity = (BaseActivity) getActivity();
        // Injection must come before attachView below, which uses the injected presenter.
        baseActivity.activityComponent().inject(this);
        baseActivity.showToolbar(true, 0);
        baseActivity.hideHome();
        baseActivity.showToolbarImage(false, -1);
        baseActivity.setToolbarTitle("");
        baseActivity.setToolBarTitle(true, getString(R.string.str_driver_home));
        baseActivity.showFabButton(false, 0, 0, null);

        mDriverHomePresenter.attachView(this);
        myDialog = new ProgressDialog(getActivity());

        btnRide = (Button) view.findViewById(R.id.btn_ride);
        tvRideStatus = (TextView) view.findViewById(R.id.tv_ride_status);
        btnRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRideClicked();
            }
        });
        // A ride is in progress while the service streams or the stored flag says so.
        setRideState(AndroidComponentUtil.isServiceRunning(getActivity(), LocationService.class)
                || dataManager.getPreferencesHelper().getIsRideStarted());
    }

    @Override
    public void updateActionState(boolean actionState, View view) {

    }

    @Override
    public void updateFragmentReference() {

    }

    /**
     * Also the target of the network message's retry button, so a retry repeats whichever request
     * the current state calls for.
     */
    private void onRideClicked() {
        if (isRideStarted) {
            initEndRideRequest();
        } else {
            initStartRideRequest();
        }
    }

    /**
     * Needs the location permission and an enabled provider, then takes the device's current
     * location and sends it as the ride's starting location.
     */
    private void initStartRideRequest() {
        // Without the permission the request stops here, and onRequestPermissionsResult calls this
        // method again once it is granted; a denial leaves the ride unstarted with no message.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider is enough; with both off the user gets an alert
        // instead of a wait for a fix that cannot come.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            DialogFactory.buildAlertMessageNoLocation(getActivity());
            return;
        }
        // The fix is read only when checkInternetConnection reports a connection; this fragment is
        // passed as the listener for its retry button.
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Start Ride", getString(R.string.str_wait));
            LocationRequest request = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Cancels a read still pending from an earlier tap, so only the latest tap can send a
            // start.
            RxUtil.unsubscribe(mLocationSubscription);
            // first() takes the first update and ends the stream, so startRide is called once per
            // request; results are observed on the main thread because the callbacks touch views.
            mLocationSubscription = new ReactiveLocationProvider(getActivity()).getUpdatedLocation(request)
                    .first()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Location>() {
                        @Override
                        public void call(Location location) {
                            // Coordinates are sent as strings built by concatenation, e.g. a
                            // latitude of 12.5 becomes "12.5".
                            mDriverHomePresenter.startRide("" + location.getLatitude(), "" + location.getLongitude());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed read reuses the start-failure path, which dismisses the
                            // progress dialog and shows the not-found message.
                            onRideStartFailure(getString(R.string.str_location_not_found));
                        }
                    });
        }
    }

    /**
     * Ending a ride needs no location; only the connection check runs before the presenter call.
     */
    private void initEndRideRequest() {
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            myDialog = DialogFactory.showProgressDialog(getActivity(), "End Ride", getString(R.string.str_wait));
            mDriverHomePresenter.endRide();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the permission request is interrupted, hence the length
        // check before reading its first entry.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initStartRideRequest();
        }
    }

    /**
     * LocationService starts streaming on an action containing "start" and stops on any other.
     */
    private void sendServiceAction(String action) {
        // startService delivers the action to the service, starting it if needed; the action
        // string tells the service what to do.
        Intent intent = new Intent(getActivity(), LocationService.class);
        intent.setAction(action);
        getActivity().startService(intent);
    }

    /**
     * Keeps the flag, the button label and the status text in step; it runs once from initViews
     * and after each successful start or stop.
     */
    private void setRideState(boolean rideStarted) {
        isRideStarted = rideStarted;
        btnRide.setText(rideStarted ? R.string.str_stop_ride : R.string.str_start_ride);
        tvRideStatus.setText(rideStarted ? R.string.str_ride_started : R.string.str_ride_not_started);
    }

    @Override
    public void onRideStartSuccess(String msg) {
        // The service is started only after the server accepted the ride, so no location streams
        // for a ride that failed to start.
        myDialog.dismiss();
        sendServiceAction(ConstantUtils.START);
        setRideState(true);
        UtilSnackbar.showSnakbarSuccess(getView(), msg);
    }

    @Override
    public void onRideStartFailure(String errorMsg) {
        // The ride state is left unchanged, so the button still offers a start.
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(), errorMsg);
    }

    @Override
    public void onRideStopSuccess(String msg) {
        myDialog.dismiss();
        // The presenter stores the flag on start only; clearing it here stops the splash from
        // reopening this screen.
        dataManager.getPreferencesHelper().storeIsRideStarted(false);
        sendServiceAction(ConstantUtils.STOP);
        setRideState(false);
        UtilSnackbar.showSnakbarSuccess(getView(), msg);
    }

    @Override
    public void onRideStopFailure(String errorMsg) {
        // The ride stays started and the service keeps running, so the driver can try to stop
        // again.
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(), errorMsg);
    }

    @Override
    public void onPositiveClicked() {
        // A retry from the network message repeats the click for the current ride state.
        onRideClicked();
    }

    @Override
    public void onNegativeClicked() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending read before detaching keeps its callback from reaching the
        // presenter after the view is gone.
        RxUtil.unsubscribe(mLocationSubscription);
        mDriverHomePresenter.detachView();
    }
}
