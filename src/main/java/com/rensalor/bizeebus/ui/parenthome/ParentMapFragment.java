/*
 * Drives the parent screen through a chain that onResume starts. The watches request fills the
 * spinner, and its success asks for the user's stats. The stats set the unread badge, record
 * whether the subscription has expired and call startTracking. startTracking drops any socket and
 * bus marker, then either shows the expired banner or opens an ActionCable consumer for the
 * selected child's bus route, whose messages move the marker through handleData. Picking another
 * child reruns startTracking, onStop closes the socket and the event-bus subscription, and a saved
 * in-app purchase fetches the stats again.
 */
package com.rensalor.bizeebus.ui.parenthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensalor.bizeebus.BizeeBusApplication;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.event.ParentNotification;
import com.rensalor.bizeebus.data.model.BusRouteWatch;
import com.rensalor.bizeebus.data.model.socket.LocationData;
import com.rensalor.bizeebus.data.model.socket.SocketData;
import com.rensalor.bizeebus.ui.base.BaseActivity;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.ui.parentsetting.ParentsSettingFragment;
import com.rensalor.bizeebus.ui.parentsmessages.ParentsMEssagesFragment;
import com.rensalor.bizeebus.util.ConstantUtils;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.util.LocationSubscription;
import com.rensalor.bizeebus.util.RxUtil;
import com.rensalor.bizeebus.util.UtilSnackbar;
import com.rensalor.bizeebus.util.inapputils.IabHelper;
import com.rensalor.bizeebus.util.inapputils.IabResult;
import com.rensalor.bizeebus.util.inapputils.Purchase;
import com.rensalor.bizeebus.util.maputils.LatLngInterpolator;
import com.rensalor.bizeebus.util.maputils.MarkerAnimation;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hosopy.actioncable.ActionCable;
import com.hosopy.actioncable.ActionCableException;
import com.hosopy.actioncable.Channel;
import com.hosopy.actioncable.Consumer;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

/**
 * Parent home: the children in a spinner and a live marker for the chosen child's bus, fed by the
 * UsersChannel socket room of its bus route. Live tracking needs an active subscription
 * (user/stats); while it has expired, the in-app subscription is offered instead.
 */
public class ParentMapFragment
        extends BaseFragment
        implements OnMapReadyCallback,
        BaseActivity.MenuCreatedListener,
        ParentHomeMvpView,
        NetworkMessageFragment.MessageFragmentActionButtonClickListener {
    private static final String TAG = ParentMapFragment.class.getSimpleName();
    /**
     * The Google Play licence key of the app goes here. None is kept in the source, so a real
     * billing set-up fails until the owner supplies it.
     */
    private static final String BASE64_PUBLIC_KEY = "";
    /**
     * Product id the subscription purchase is launched with.
     */
    private static final String SKU_SUBSCRIPTION = "parent_subscription";
    /**
     * Request code passed to the purchase launcher and checked by the billing helper in
     * onActivityResult.
     */
    private static final int RC_REQUEST = 10001;

    @Inject
    ParentHomePresenter parentHomePresenter;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.connection_status)
    TextView tvConnectionStatus;

    private GoogleMap mMap;
    private ProgressDialog myDialog;
    /**
     * Kept in the same order as the spinner items; it is cleared and refilled on each watches
     * response.
     */
    private List<BusRouteWatch> watches = new ArrayList<>();
    /**
     * Socket consumer of the current route; it is null when no socket is open, which
     * disconnectFromSocket uses as its guard.
     */
    private Consumer consumer;
    /**
     * The route's channel subscription, removed from the consumer before it disconnects.
     */
    private LocationSubscription subscription;
    /**
     * The chosen child's bus; null while it has no ride on the map.
     */
    private Marker busMarker;
    /**
     * Used only when a new marker is placed; later moves use newLatLng, which keeps whatever zoom
     * the user chose.
     */
    private float cameraZoom = 15.5f;
    /**
     * Badge value read by onCreateOptionsMenu; the stats set it and pushed notifications add to
     * it.
     */
    private int mNotifCount;
    /**
     * Event-bus subscription, renewed in onResume and cancelled in onStop.
     */
    private Subscription mSubscription;
    /**
     * Closed until user/stats says the subscription has not expired.
     */
    private boolean subscriptionExpired = true;
    /**
     * setStatus does nothing while this is false; onResume sets it and onStop clears it.
     */
    private boolean isAttached = false;
    private IabHelper iabHelper;
    /**
     * Becomes true only after billing set-up succeeds; the subscribe button checks it before
     * launching a purchase.
     */
    private boolean isIabReady = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parent_map;
    }

    @Override
    public void initViews(View view) {
        baseActivity = (BaseActivity) getActivity();
        ButterKnife.bind(getActivity());
        baseActivity.activityComponent().inject(this);
        baseActivity.showToolbarBackAction(false);
        baseActivity.showHomeWithIcon(R.mipmap.setting);
        baseActivity.showToolbarImage(true, R.mipmap.home_logo);
        // The menu's onCreateOptionsMenu callback comes back here to draw the unread badge.
        baseActivity.showToolbar(true, 0, R.menu.menu_dispather_home, this);
        baseActivity.setToolBarTitle(false, "");
        baseActivity.hideShadow(true);
        baseActivity.showFabButton(false, 0, 0, null);
        baseActivity.getmToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragmentNavigation.pushFragment(new ParentsSettingFragment(), true);
            }
        });

        parentHomePresenter.attachView(this);
        myDialog = new ProgressDialog(getActivity());

        // The map loads asynchronously, so mMap stays null until onMapReady runs.
        SupportMapFragment mapFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Each selection moves the socket to the newly chosen child's route.
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                startTracking();
            }
        });

        // Created once per fragment instance; set-up is asynchronous, so isIabReady stays false
        // until its listener runs.
        if (iabHelper == null) {
            iabHelper = new IabHelper(getActivity(), BASE64_PUBLIC_KEY);
            iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    isIabReady = !result.isFailure();
                    if (!isIabReady) {
                        Log.e(TAG, "In-app billing set-up failed: " + result.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void updateActionState(boolean actionState, View floatingButton) {

    }

    @Override
    public void updateFragmentReference() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the requests so that setStatus calls from the chain that follows are shown.
        isAttached = true;
        // The children, stats and socket room are reloaded each time the screen returns.
        initGetWatchesRequest();
        initEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        isAttached = false;
        // The socket is closed whenever the screen stops, and the chain started in onResume opens
        // it again.
        disconnectFromSocket();
        RxUtil.unsubscribe(mSubscription);
    }

    /**
     * The layout's map fragment is dropped with the view, so the layout can add it again when a
     * pushed screen is popped and this fragment is attached once more.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Fragment mapFragment = getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            getChildFragmentManager().beginTransaction().remove(mapFragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (parentHomePresenter != null) {
            parentHomePresenter.detachView();
        }
        if (iabHelper != null) {
            // Releases the billing connection set up in initViews.
            iabHelper.dispose();
        }
    }

    /**
     * Each pushed message for a parent adds one to the badge until the next stats response.
     */
    private void initEventBus() {
        // Cancels an earlier subscription so that a repeated onResume does not count each
        // notification twice.
        RxUtil.unsubscribe(mSubscription);
        mSubscription = BizeeBusApplication.get(getActivity()).getComponent().eventBus().observable().subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                // Other event types are ignored, and an event that arrives after the fragment has
                // left its activity is dropped.
                if (o instanceof ParentNotification && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setNotifCount(mNotifCount + 1);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setMapToolbarEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        // Runs again after each invalidateOptionsMenu, so the badge is rebuilt from mNotifCount
        // every time; a count of zero hides it.
        MenuItem alertMenuItem = menu.findItem(R.id.menu_notifications);
        MenuItemCompat.setActionView(alertMenuItem, R.layout.messages_update_count);
        View notifMenuItem = MenuItemCompat.getActionView(alertMenuItem);
        TextView notifCount = (TextView) notifMenuItem.findViewById(R.id.counter);
        notifCount.setText(String.valueOf(mNotifCount));
        notifCount.setVisibility(mNotifCount == 0 ? View.GONE : View.VISIBLE);
        notifMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentNavigation.pushFragment(new ParentsMEssagesFragment(), true);
            }
        });
    }

    /**
     * Stores the count and invalidates the menu, which makes onCreateOptionsMenu draw the new
     * value.
     */
    private void setNotifCount(int notifCount) {
        mNotifCount = notifCount;
        getActivity().invalidateOptionsMenu();
    }

    private void initGetWatchesRequest() {
        // The network message's retry button also comes here through onPositiveClicked.
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Get Watches", getString(R.string.str_wait));
            parentHomePresenter.getWatches();
        }
    }

    @Override
    public void onGetWatchesSuccess(List<BusRouteWatch> busRouteWatches, String message) {
        myDialog.dismiss();
        // The list is cleared and refilled rather than replaced, so it stays the same object.
        watches.clear();
        watches.addAll(busRouteWatches);
        // Same order as watches, so a spinner position indexes watches.
        String[] names = new String[watches.size()];
        for (int i = 0; i < watches.size(); i++) {
            names[i] = watches.get(i).getChildName();
        }
        spinner.setItems(names);
        // Tracking starts once the stats tell whether the subscription is active.
        parentHomePresenter.getUserStats();
    }

    @Override
    public void onGetWatchesFailure(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(), message);
    }

    @Override
    public void onStatsReceivedSuccess(int unread_message, boolean subscription_expired) {
        // The server's unread count replaces any local increments made by notifications.
        setNotifCount(unread_message);
        subscriptionExpired = subscription_expired;
        // startTracking runs before the alert, so the expired banner or the socket is set up
        // whatever the user answers.
        startTracking();
        if (subscriptionExpired) {
            showSubscriptionAlert();
        }
    }

    @Override
    public void onStatsReceivedFailure(String message) {
        // On failure subscriptionExpired keeps its previous value and tracking is not restarted.
        UtilSnackbar.showSnakbarError(getView(), message);
    }

    @Override
    public void onLogoutSuccess(String message) {

    }

    @Override
    public void onLogoutFailure(String message) {

    }

    @Override
    public void onSaveSubscriptionSuccess(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarSuccess(getView(), message);
        // The stats answer again whether the subscription has expired, which opens the gate.
        parentHomePresenter.getUserStats();
    }

    @Override
    public void onSaveSubscriptionFailure(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(), message);
    }

    @Override
    public void onPositiveClicked() {
        initGetWatchesRequest();
    }

    @Override
    public void onNegativeClicked() {

    }

    /**
     * Follows the bus of the child chosen in the spinner, or, while the subscription has expired,
     * says so in the banner and opens no socket.
     */
    private void startTracking() {
        // Closing first keeps at most one consumer open, the one for the latest selection or stats
        // response.
        disconnectFromSocket();
        // The marker belongs to the previous route; removing it lets the first location of the new
        // route place a fresh marker and zoom to it.
        if (busMarker != null) {
            busMarker.remove();
            busMarker = null;
        }
        if (subscriptionExpired) {
            setStatus(R.color.red_dark, R.string.str_subscription_expired);
        } else if (!watches.isEmpty()) {
            // The spinner's selected index also indexes watches, e.g. index 1 picks
            // watches.get(1); an empty list opens no socket.
            initSocketConnection("" + watches.get(spinner.getSelectedIndex()).getBusRoute().getBusRouteId());
        }
    }

    private void showSubscriptionAlert() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.str_subscription_expired)
                .setPositiveButton(R.string.str_subscribe, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Billing set-up is asynchronous and may have failed, so a purchase is
                        // launched only once it is ready; otherwise an error is shown.
                        if (isIabReady) {
                            ((ParentHomeActivity) getActivity()).purchaseLauncher(ParentMapFragment.this, iabHelper,
                                    SKU_SUBSCRIPTION, RC_REQUEST, mPurchaseFinishedListener, "");
                        } else {
                            UtilSnackbar.showSnakbarError(getView(), getString(R.string.str_billing_unavailable));
                        }
                    }
                })
                .setNegativeButton(R.string.str_no, null)
                .show();
    }

    /**
     * A paid purchase is recorded on the server; a failed or cancelled one only shows its message.
     */
    private final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                UtilSnackbar.showSnakbarError(getView(), result.getMessage());
            } else if (DialogFactory.checkInternetConnection(baseActivity, null)) {
                myDialog = DialogFactory.showProgressDialog(getActivity(), "Save Subscription", getString(R.string.str_wait));
                // The server gets the sku, token and package name; its success callback fetches
                // the stats again.
                parentHomePresenter.saveSubscription(purchase.getSku(), purchase.getToken(), purchase.getPackageName());
            }
        }
    };

    /**
     * ParentHomeActivity hands every result here once a purchase was launched; the billing helper
     * takes its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When handleActivityResult returns false, the result falls through to the default
        // handling.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Subscribes to the bus route's room of the parents' channel, as the dispatcher map does for
     * its zip codes.
     */
    private void initSocketConnection(String busRouteId) {
        // The banner stays orange until the subscription reports connected, rejected, disconnected
        // or failed.
        setStatus(R.color.orange, R.string.str_connecting);
        Consumer.Options o = new Consumer.Options();
        o.reconnection = ConstantUtils.SOCKET_RECONNECTION;
        o.reconnectionMaxAttempts = ConstantUtils.SOCKET_RECONNECT_ATTEMPTS;
        o.reconnectionDelay = ConstantUtils.SOCKET_RECONNECT_DELAY;
        Map<String, String> headers = new HashMap<>();
        // The stored auth token goes into the connection header under the key the server expects.
        headers.put(ConstantUtils.SOCKET_HEADER_KEY,
                BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper().getAuthToken());
        o.headers = headers;

        consumer = ActionCable.createConsumer(URI.create(ConstantUtils.SOCKET_ENDPOINT), o);
        Channel channel = new Channel(ConstantUtils.PARENT_CHANNEL);
        // The room parameter is the route id, so only that route's messages arrive.
        channel.addParam(ConstantUtils.PARENT_ROOM, busRouteId);
        subscription = consumer.getSubscriptions().create(channel, LocationSubscription.class);
        // All callbacks are attached before consumer.connect() below, so every event of the new
        // connection reaches them.
        subscription
                .onConnected(new com.hosopy.actioncable.Subscription.ConnectedCallback() {
                    @Override
                    public void call() {
                        setStatus(R.color.green, R.string.str_connected);
                    }
                })
                .onRejected(new com.hosopy.actioncable.Subscription.RejectedCallback() {
                    @Override
                    public void call() {
                        setStatus(R.color.red_dark, R.string.str_rejected);
                    }
                })
                .onReceived(new com.hosopy.actioncable.Subscription.ReceivedCallback() {
                    @Override
                    public void call(final JsonElement data) {
                        // handleData touches the map, so it is posted to the UI thread; it is
                        // dropped once the fragment has no activity.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleData(data.toString());
                                }
                            });
                        }
                    }
                })
                .onDisconnected(new com.hosopy.actioncable.Subscription.DisconnectedCallback() {
                    @Override
                    public void call() {
                        setStatus(R.color.red, R.string.str_disconnected);
                    }
                })
                .onFailed(new com.hosopy.actioncable.Subscription.FailedCallback() {
                    @Override
                    public void call(ActionCableException e) {
                        Log.e(TAG, "onFailed", e);
                        setStatus(R.color.red, R.string.str_connection_error);
                    }
                });
        consumer.connect();
    }

    /**
     * A location of the running ride places the bus marker or moves it there; the end of the ride
     * removes it.
     */
    private void handleData(String json) {
        // The socket message wraps the location data in a SocketData envelope.
        LocationData data = new Gson().fromJson(json, SocketData.class).getData();
        // Updates apply only while the route has an active ride; a location with latitude 0 is
        // skipped and the marker stays where it is.
        if (data.getBusRoute().isHasActiveRide() && data.getLocation().getLatitude() != 0) {
            LatLng latLng = new LatLng(data.getLocation().getLatitude(), data.getLocation().getLongitude());
            // On the first location the marker is placed, its title shown and the camera zoomed to
            // cameraZoom, 15.5.
            if (busMarker == null) {
                busMarker = mMap.addMarker(new MarkerOptions().position(latLng)
                        .title("Route No #" + data.getBusRoute().getRouteNumber())
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_small))
                        .draggable(false));
                busMarker.showInfoWindow();
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, cameraZoom));
            } else {
                // Later locations glide the marker to the new point over 5000 ms along a spherical
                // path, and the camera follows.
                MarkerAnimation.animateMarkerToICS(busMarker, latLng, 5000, new LatLngInterpolator.Spherical());
                mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        }
        // A ride-status message for an inactive ride removes the marker, so the next active ride
        // places a new marker and zooms to it.
        if (ConstantUtils.STATUS_BUS_RIDE.equals(data.getDataType()) && !data.isActive() && busMarker != null) {
            busMarker.remove();
            busMarker = null;
        }
    }

    /**
     * Shows the connection banner in the given colour and text, on the UI thread.
     */
    private void setStatus(final int colorRes, final int textRes) {
        // Callbacks fired by the disconnect in onStop find isAttached already false and leave the
        // banner as it is.
        if (!isAttached) {
            return;
        }
        // Socket callbacks call this, so the view changes are posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvConnectionStatus.setVisibility(View.VISIBLE);
                tvConnectionStatus.setBackgroundColor(getResources().getColor(colorRes));
                tvConnectionStatus.setText(getString(textRes));
            }
        });
    }

    private void disconnectFromSocket() {
        // Calling this with no open socket does nothing; consumer is set to null afterwards so the
        // next check sees none.
        if (consumer != null) {
            consumer.getSubscriptions().remove(subscription);
            consumer.disconnect();
            consumer = null;
        }
    }
}
