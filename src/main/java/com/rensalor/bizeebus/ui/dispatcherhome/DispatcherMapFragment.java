/*
 * Shows live bus positions on a Google map for a dispatcher's zip codes, with a connection status
 * banner and a notification counter in the toolbar. On resume it asks the presenter for zip codes;
 * the success callback fills the spinner, requests stats and opens an ActionCable subscription for
 * the first zip code's room, and picking another spinner entry drops the socket and reopens it for
 * that room. Each received message is handed to handleData on the UI thread, which keeps one
 * marker per bus route id in markerHashMap, moving, adding or removing markers and then recentring
 * the camera. Socket callbacks report through setStatus, which only acts while isAttached is set;
 * onStop clears it, disconnects the socket and drops the network and event bus subscriptions, and
 * onResume creates them again. The badge count is static, so every instance shares it and it
 * survives the fragment being recreated.
 */
package com.rensalor.bizeebus.ui.dispatcherhome;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensalor.bizeebus.BizeeBusApplication;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.event.Notification;
import com.rensalor.bizeebus.data.model.ZipCode;
import com.rensalor.bizeebus.data.model.socket.SocketData;
import com.rensalor.bizeebus.ui.base.BaseActivity;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.ui.dispatchernotifications.DispatcherNotificationsFragment;
import com.rensalor.bizeebus.ui.dispatchersettings.DispatcherSettingsFragment;
import com.rensalor.bizeebus.util.ConstantUtils;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.util.LocationSubscription;
import com.rensalor.bizeebus.util.RxUtil;
import com.rensalor.bizeebus.util.UtilSnackbar;
import com.rensalor.bizeebus.util.maputils.LatLngInterpolator;
import com.rensalor.bizeebus.util.maputils.MarkerAnimation;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hosopy.actioncable.ActionCable;
import com.hosopy.actioncable.ActionCableException;
import com.hosopy.actioncable.Channel;
import com.hosopy.actioncable.Consumer;
import com.jaredrummler.materialspinner.MaterialSpinner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

/**
 * Serves four callback roles: map readiness, creation of the toolbar menu, presenter results, and
 * the buttons of the network message dialog, whose positive button retries the zip code request.
 */
public class DispatcherMapFragment
        extends BaseFragment
        implements OnMapReadyCallback,
        BaseActivity.MenuCreatedListener,
        DispatcherHomeMvpView,
        NetworkMessageFragment.MessageFragmentActionButtonClickListener {
    /**
     * Set by onMapReady; the spinner listener, handleData and setCameraBound call it directly, so
     * those paths need the map to be ready first.
     */
    private GoogleMap mMap;
    /**
     * Counter view inside the notification menu item; looked up again each time the menu is built.
     */
    private TextView notifCount;
    @Inject
    DispatcherHomePresenter mDispatcherHomePresenter;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    /**
     * Kept in the same order as the spinner items, so a spinner position indexes it directly.
     */
    private List<ZipCode> zipCodes;

    /**
     * Replaced by the progress dialog that initGetZipCodesRequest shows, and dismissed by each zip
     * code result callback.
     */
    private ProgressDialog myDialog;
    /**
     * Current ActionCable consumer; initSocketConnection replaces it, and disconnectFromSocket
     * uses it together with subscription to tear the connection down.
     */
    private Consumer consumer;
    private LocationSubscription subscription;
    private static final String TAG = DispatcherMapFragment.class.getSimpleName();
    /**
     * Status codes that setStatus switches on; any other value falls to its default case and
     * changes nothing.
     */
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CONNECTION_ERROR = 3;
    private static final int DISCONNECTED = 4;
    private static final int REJECTED = 5;
    private static final int NO_INTERNET_CONNECTION = 6;
    @BindView(R.id.connection_status)
    TextView tvConnectionStatus;
    /**
     * One marker per bus route id, so a later message for the same route animates the existing
     * marker instead of adding another; cleared together with the map whenever the room changes.
     */
    private HashMap<Integer, Marker> markerHashMap = new HashMap<>();
    /**
     * The most recently added marker; the same object is also stored in markerHashMap.
     */
    private Marker driverMarker;
    /**
     * Zoom used both when following a single marker and when centring on all markers.
     */
    private float cameraZoom = 15.5f;
    /**
     * Zip code id of the subscribed room as a string, set just before each initSocketConnection
     * call.
     */
    private String selectedRoomID = "";
    private Disposable networkDisposable;
    /**
     * setStatus does nothing while this is false; initViews and onResume set it and onStop
     * clears it.
     */
    private boolean isAttached = false;

    /**
     * Incremented by Notification events and overwritten by the stats count.
     */
    private static int mNotifCount;
    /**
     * RxJava 1 subscription to the application event bus, while networkDisposable is an RxJava 2
     * disposable; onStop releases both.
     */
    private Subscription mSubscription;

    @Override
    public void initViews(View view) {
        baseActivity = (BaseActivity) getActivity();
        ButterKnife.bind(getActivity());
        // Injection has to precede attachView below, because it is what sets
        // mDispatcherHomePresenter.
        baseActivity.activityComponent().inject(this);
        baseActivity.showToolbar(true, 0);
        baseActivity.showToolbarBackAction(false);
        baseActivity.showHomeWithIcon(R.mipmap.setting);
        baseActivity.setToolbarTitle("");
        baseActivity.showToolbarImage(true, R.mipmap.home_logo);
        // Passing this makes onCreateOptionsMenu(Menu) the listener for the inflated home menu,
        // which is where the badge is set up.
        baseActivity.showToolbar(true, 0, R.menu.menu_dispather_home, this);
        baseActivity.setToolBarTitle(false, "");
        baseActivity.hideShadow(true);
        baseActivity.showFabButton(false, 0, 0, null);
        // The navigation icon opens settings as a pushed screen.
        baseActivity.getmToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragmentNavigation.pushFragment(new DispatcherSettingsFragment(), true);
                // Cleared whenever a screen is pushed on top of the map; onDestroy sets it back to
                // true.
                ConstantUtils.DISPATCHER_MAP_SCREEN_FLAG = false;

            }
        });

        mDispatcherHomePresenter.attachView(this);

        // Gives myDialog a non-null value so the result callbacks can dismiss it even when no
        // progress dialog was shown.
        myDialog = new ProgressDialog(getActivity());

        SupportMapFragment mapFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later with the map; until then mMap stays null.
        mapFragment.getMapAsync(this);
        zipCodes = new ArrayList<>();
        isAttached = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dispatcher_map;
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
        // Set again here because onStop clears it even when the view is kept.
        isAttached = true;
        // The zip code request starts the chain that opens the socket, so the room subscription is
        // rebuilt on every resume after onStop disconnected it.
        initGetZipCodesRequest();
        initEventBus();
        checkConnection();

    }

    @Override
    public void onStop() {
        super.onStop();
        isAttached = false;
        disconnectFromSocket();
        safelyDispose(networkDisposable);

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    private void initEventBus() {
        RxUtil.unsubscribe(mSubscription);
        // Each Notification posted on the application event bus raises the badge count by one.
        mSubscription = BizeeBusApplication.get(getActivity()).getComponent().eventBus().observable().subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof Notification) {
                    if (getActivity() != null) {
                        // Event bus items may arrive off the main thread, so the count change and
                        // menu refresh are posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mNotifCount++;
                                // Rebuilding the menu calls onCreateOptionsMenu again, which
                                // redraws the badge with the new count.
                                getActivity().invalidateOptionsMenu();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Hides the map toolbar that would otherwise appear when a marker is tapped.
        mMap.getUiSettings().setMapToolbarEnabled(false);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        final MenuItem alertMenuItem = menu.findItem(R.id.menu_notifications);
        // Replaces the menu item's view with a layout that holds the counter, so the click
        // listener is set on that view rather than handled as a menu selection.
        MenuItemCompat.setActionView(alertMenuItem, R.layout.messages_update_count);
        View notifMenuItem = MenuItemCompat.getActionView(alertMenuItem);
        notifCount = (TextView) notifMenuItem.findViewById(R.id.counter);
        notifCount.setText(String.valueOf(mNotifCount));

        // A zero count hides the badge instead of showing "0".
        if (mNotifCount == 0) {
            notifCount.setVisibility(View.GONE);
        } else {
            notifCount.setVisibility(View.VISIBLE);
        }

        notifMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentNavigation.pushFragment(new DispatcherNotificationsFragment(), true);
                ConstantUtils.DISPATCHER_MAP_SCREEN_FLAG = false;

            }
        });
    }

    /**
     * gets the updated counts for the notifications.
     *
     * @param notifCount
     */
    private void setNotifCount(int notifCount) {
        // Replaces the count rather than adding to it, so the stats result resets whatever the
        // event bus had counted.
        mNotifCount = notifCount;
        getActivity().invalidateOptionsMenu();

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
            // Committed at once rather than queued, so the removal is finished before a new view
            // adds the map fragment again; allowing state loss lets it run after state has been
            // saved.
            getChildFragmentManager().beginTransaction().remove(mapFragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDispatcherHomePresenter != null) {
            // The presenter holds this view from initViews until here, across stop and resume
            // cycles.
            mDispatcherHomePresenter.detachView();
        }
        ConstantUtils.DISPATCHER_MAP_SCREEN_FLAG = true;

    }

    @Override
    public void onZipCodeReceivedSuccess(List<ZipCode> listZipCode, String msg) {
        myDialog.dismiss();
        // The list is refilled in place, keeping it in step with the spinner items built below.
        zipCodes.clear();
        zipCodes.addAll(listZipCode);
        String[] spinnerValues = new String[listZipCode.size()];
        for (int i = 0; i < listZipCode.size(); i++) {
            spinnerValues[i] = listZipCode.get(i).getZipCode();
        }
        setSpinner(spinnerValues);
        // The result arrives in onStatsReceivedSuccess and sets the badge count.
        mDispatcherHomePresenter.getDispatcherStats();
        // The first entry matches index 0, which setSpinner selects, so the first room subscribed
        // is the one shown as selected.
        ZipCode zipcode = listZipCode.get(0);
        // remove previous marker from hash map and screen
        markerHashMap.clear();
        // Clearing the map removes the markers drawn for the previous room; the hash map is
        // cleared with it so no stale marker is animated. The map may not be ready yet.
        if (mMap != null) mMap.clear();
        // set selected room  id and restart socket connection
        selectedRoomID = "" + zipcode.getZipCodeId();
        // initSocketConnection disconnects any earlier consumer itself before connecting to the
        // new room.
        initSocketConnection("" + zipcode.getZipCodeId());


    }

    @Override
    public void onZipCodeReceivedEmpty(String msg) {
        myDialog.dismiss();
        // The message is shown on the fragment's root view, and the previous room and markers stay
        // as they were.
        UtilSnackbar.showSnakbarError(getView(), msg);


    }

    @Override
    public void onZipCodeReceivedFailure(String errorMsg) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(), errorMsg);

    }

    @Override
    public void onStatsReceivedSuccess(int count) {
        setNotifCount(count);

    }

    @Override
    public void onStatsReceivedFailure(String errorMsg) {

    }

    private void initGetZipCodesRequest() {
        // This fragment is passed as the message button listener, and onPositiveClicked calls back
        // here, so a retry repeats the connectivity check before asking again.
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            myDialog = DialogFactory.showProgressDialog(getActivity(),
                    "Get Zip Codes",
                    getResources().
                            getString(R.string.str_wait));
            mDispatcherHomePresenter.getDispatchersZipCodes();
        }
    }

    private void setSpinner(String[] listValues) {
        spinner.setItems(listValues);
        // Selects the first zip code, the one onZipCodeReceivedSuccess subscribes to.
        spinner.setSelectedIndex(0);
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // disconnect from socket
                disconnectFromSocket();
                // remove previous marker from hash map and screen
                markerHashMap.clear();
                // The map is cleared along with the hash map so no marker from the old room
                // remains on screen.
                mMap.clear();
                // set selected room  id and restart socket connection
                ZipCode zipcode = zipCodes.get(position);
                selectedRoomID = "" + zipcode.getZipCodeId();
                initSocketConnection("" + zipcode.getZipCodeId());
            }
        });
    }

    @Override
    public void onPositiveClicked() {
        initGetZipCodesRequest();
    }

    @Override
    public void onNegativeClicked() {

    }

    /**
     * @param zipID initialise socket connection to get realtime locations of busdrivers
     */
    private void initSocketConnection(final String zipID) {
        // The banner shows connecting before the old connection is torn down.
        setStatus(CONNECTING);
        disconnectFromSocket();
        URI uri = null;
        try {

            uri = new URI(ConstantUtils.SOCKET_ENDPOINT);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // Reconnection behaviour comes entirely from ConstantUtils values.
        final Consumer.Options o = new Consumer.Options();
        o.reconnection = ConstantUtils.SOCKET_RECONNECTION;
        o.reconnectionMaxAttempts = ConstantUtils.SOCKET_RECONNECT_ATTEMPTS;
        o.reconnectionDelay = ConstantUtils.SOCKET_RECONNECT_DELAY;

        Map<String, String> headers = new HashMap<String, String>();
        // The stored auth token is sent as a header on the socket handshake.
        headers.put(ConstantUtils.SOCKET_HEADER_KEY,
                (BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper().getAuthToken()));
        o.headers = headers;

        consumer = ActionCable.createConsumer(uri, o);
        final Channel channel = new Channel(ConstantUtils.DISPATCHER_CHANNEL);
        // The room parameter is the zip code id, so only buses for that zip code are streamed.
        channel.addParam(ConstantUtils.DISPATCHER_ROOM, zipID);

        subscription = consumer.getSubscriptions().create(channel, LocationSubscription.class);

        // The callbacks are not run on the main thread here: onReceived posts to the UI thread and
        // setStatus posts its own work.
        subscription
                .onConnected(new com.hosopy.actioncable.Subscription.ConnectedCallback() {
                    @Override
                    public void call() {
                        Log.e(TAG, "coneected");
                        setStatus(CONNECTED);
                    }
                })
                .onRejected(new com.hosopy.actioncable.Subscription.RejectedCallback() {
                    @Override
                    public void call() {
                        Log.e(TAG, "onRejected");
                        setStatus(REJECTED);
                    }
                })
                .onReceived(new com.hosopy.actioncable.Subscription.ReceivedCallback() {
                    @Override
                    public void call(final JsonElement data) {
                        Log.e(TAG, data.toString());
                        // Messages that arrive once the fragment has no activity are dropped.
                        if (getActivity() != null) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The JSON element is turned back into a string and parsed
                                    // again by Gson in handleData.
                                    handleData(data.toString());
                                }
                            });
                        }
                    }
                })
                .onDisconnected(new com.hosopy.actioncable.Subscription.DisconnectedCallback() {
                    @Override
                    public void call() {

                        Log.e(TAG, "onDisconnected");
                        setStatus(DISCONNECTED);
                    }
                })
                .onFailed(new com.hosopy.actioncable.Subscription.FailedCallback() {
                    @Override
                    public void call(ActionCableException e) {
                        Log.e(TAG, e.getMessage());
                        setStatus(CONNECTION_ERROR);
                    }
                });

        // Connecting only after every callback is registered means no early event goes unhandled.
        consumer.connect();
    }

    /**
     * @param data singular process of each data when arrives if method call from the socket call back
     */
    private void handleData(String data) {
        // A message can hit both checks below: an active ride update is applied first, then a
        // bus_ride_status message with isActive false removes that route's marker.
        SocketData mSocketData = (new Gson()).fromJson(data, SocketData.class);
        LatLng latLng;

        // show current location of driver only if bus_ride is running
        if (mSocketData.getData().getBusRoute().isHasActiveRide()) {

            // check if hash map already have marker stored for this bus so just
            // animate its position
            if (markerHashMap.containsKey(mSocketData.getData().getBusRoute().getBusRouteId())) {
                //animate the marker to new position

                Marker newMarker = markerHashMap.get(mSocketData.getData().getBusRoute().getBusRouteId());
                latLng = new LatLng(mSocketData.getData().getLocation().getLatitude(),
                        mSocketData.getData().getLocation().getLongitude());
                // Moves the marker over 5000 ms along a spherical path instead of jumping it to
                // the new point.
                MarkerAnimation.animateMarkerToICS(newMarker, latLng, 5000, new LatLngInterpolator.Spherical());
                // only one marker so immediately zoom into marker when animation is called
                if (markerHashMap.size() == 1) {
                    // Only with exactly one marker does the camera follow it; with two or more the
                    // view changes only when a marker is added or removed.
                    CameraUpdate current_loc = CameraUpdateFactory.newLatLng(latLng);
                    CameraUpdate zoom = CameraUpdateFactory.zoomTo(cameraZoom);
                    VisibleRegion vr = mMap.getProjection().getVisibleRegion();
                    // If the new point is outside the visible region the camera jumps to centre on
                    // it and then animates to cameraZoom, 15.5; a point still in view leaves the
                    // camera alone.
                    if (!vr.latLngBounds.contains(latLng)) {
                        mMap.moveCamera(current_loc);
                        mMap.animateCamera(zoom);
                    }
                }
            }
            //create new marker one time and store it to avoid creating it again
            else {
                // ignore those data which have (0,0) lat and long
                if (mSocketData.getData().getLocation().getLatitude() != 0) {
                    // Only the latitude is compared with zero, so a point with latitude 0 never
                    // creates a marker, whatever its longitude.
                    latLng = new LatLng(mSocketData.getData().getLocation().getLatitude(),
                            mSocketData.getData().getLocation().getLongitude());
                    // The title reads "Route No #" followed by the route number, and the info
                    // window is opened at once so it shows without a tap.
                    driverMarker = mMap.addMarker(new MarkerOptions().position(latLng).
                            title("Route No #" + mSocketData.getData().getBusRoute().getRouteNumber()).
                            icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_small))
                            .draggable(false));
                    driverMarker.setTag(mSocketData.getData().getBusRoute().getRouteNumber());
                    driverMarker.showInfoWindow();
                    // Stored under the route id, so the next message for this route takes the
                    // animate branch above.
                    markerHashMap.put(mSocketData.getData().getBusRoute().getBusRouteId(), driverMarker);
                    //call set camera bound always when new marker added
                    setCameraBound();

                }
            }
        }

        // remove marker from hash map and screen if driver offline
        if (mSocketData.getData().getDataType().equals("bus_ride_status") &&
                !mSocketData.getData().isActive()) {
            // The marker is removed from both the map and the hash map, then the camera is
            // recentred on what is left.
            if (markerHashMap.containsKey(mSocketData.getData().getBusRoute().getBusRouteId())) {
                Marker mMarker = markerHashMap.get(mSocketData.getData().getBusRoute().getBusRouteId());
                if (mMarker != null) {
                    mMarker.remove();
                    markerHashMap.remove(mSocketData.getData().getBusRoute().getBusRouteId());
                    //call set camera bound always when a marker is removed
                    setCameraBound();
                }
            }
        }
    }

    /**
     * everytime set camera zoom in which stored marker exist.
     * its need to be checked when new marker arrives and
     * when others are removed.
     */
    private void setCameraBound() {
        // Only the centre of the bounds is used, with the fixed cameraZoom: markers at latitudes
        // 10 and 12 on the same longitude centre the camera at latitude 11, zoom 15.5, without
        // fitting both in view.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Map.Entry<Integer, Marker> entry : markerHashMap.entrySet()) {
            Marker value = entry.getValue();
            if (value != null) {
                builder.include(new LatLng(value.getPosition().latitude, value.getPosition().longitude));
            }
        }


        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so
        // an empty marker map leaves the camera where it is.
        if (markerHashMap.size() > 0) {
            LatLngBounds bounds = builder.build();
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), cameraZoom));
        }
    }

    /**
     * set connection status view as per response code
     * code
     */
    private void setStatus(final int connection_status) {
        // Socket callbacks can keep arriving after onStop; returning here avoids touching the view
        // and activity once the fragment is stopped.
        if (!isAttached) {
            return;
        }
        // Callers include socket threads, so the banner update is posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every case shows the banner: orange while connecting, green when connected, red
                // for errors and disconnects, dark red when rejected, brown for no internet.
                switch (connection_status) {
                    case CONNECTING:

                        tvConnectionStatus.setVisibility(View.VISIBLE);
                        tvConnectionStatus.setBackgroundColor(
                                getResources().getColor(R.color.orange));
                        tvConnectionStatus
                                .setText(getString(R.string.str_connecting));
                        break;
                    case CONNECTED:

                        tvConnectionStatus.setVisibility(View.VISIBLE);
                        tvConnectionStatus.setBackgroundColor(
                                getResources().getColor(R.color.green));
                        tvConnectionStatus
                                .setText(getString(R.string.str_connected));
                        break;
                    case CONNECTION_ERROR:

                        tvConnectionStatus.setVisibility(View.VISIBLE);
                        tvConnectionStatus.setBackgroundColor(
                                getResources().getColor(R.color.red));
                        tvConnectionStatus
                                .setText(getString(R.string.str_connection_error));
                        break;
                    case DISCONNECTED:

                        tvConnectionStatus.setVisibility(View.VISIBLE);
                        tvConnectionStatus.setBackgroundColor(
                                getResources().getColor(R.color.red));
                        tvConnectionStatus
                                .setText(getString(R.string.str_disconnected));
                        break;

                    case REJECTED:

                        tvConnectionStatus.setVisibility(View.VISIBLE);
                        tvConnectionStatus.setBackgroundColor(
                                getResources().getColor(R.color.red_dark));
                        tvConnectionStatus
                                .setText(getString(R.string.str_rejected));
                        break;

                    case NO_INTERNET_CONNECTION:

                        tvConnectionStatus.setVisibility(View.VISIBLE);
                        tvConnectionStatus.setBackgroundColor(
                                getResources().getColor(R.color.brown));
                        tvConnectionStatus
                                .setText(getString(R.string.str_internet_connection_error));
                        break;

                    default:
                        break;

                }
            }
        });
    }

    // observe network connectivity
    private void checkConnection() {
        // Connectivity is watched on an io thread and results are delivered on the main thread;
        // the disposable is kept so onStop can end it.
        networkDisposable = ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isConnectedToInternet) {
                    }
                });
    }

    /**
     * Skips null entries and ones already disposed, so calling it twice or before the first
     * subscribe does nothing.
     */
    private void safelyDispose(Disposable... disposables) {
        for (Disposable subscription : disposables) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }

    /**
     * Does nothing before the first connection; afterwards it removes the subscription and then
     * disconnects, and the consumer reference is kept until the next initSocketConnection replaces
     * it.
     */
    private void disconnectFromSocket() {
        if (consumer != null) {
            consumer.getSubscriptions().remove(subscription);
            consumer.disconnect();
        }
    }
}
