/*
 * Runs a foreground service that keeps the CPU and Wi-Fi awake, opens an ActionCable socket to the
 * bus-driver channel and, once subscribed, streams high-accuracy location fixes to it as
 * latitude/longitude strings. A start command whose action contains START sets up a main-thread
 * timer that re-posts the foreground notification every 3000 ms with the current status text, and
 * queues socket set-up on a background HandlerThread; any other non-null action stops the service.
 * The subscription callbacks write the shared status string, start the location stream on connect
 * and cancel it on reject, disconnect or failure. A received message whose type is session-expired
 * clears preferences and opens registration. onDestroy quits the thread, stops the streams,
 * disconnects the socket and releases both locks.
 */
package com.rensalor.bizeebus.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.rensalor.bizeebus.BizeeBusApplication;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.model.socket.SocketData;
import com.rensalor.bizeebus.ui.driverhome.DriverHomeActivity;
import com.rensalor.bizeebus.ui.registeroptions.RegisterActivity;
import com.rensalor.bizeebus.util.ConstantUtils;
import com.rensalor.bizeebus.util.LocationSubscription;
import com.rensalor.bizeebus.util.RxUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hosopy.actioncable.ActionCable;
import com.hosopy.actioncable.ActionCableException;
import com.hosopy.actioncable.Channel;
import com.hosopy.actioncable.Consumer;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Subscription;
import rx.functions.Action1;

public class LocationService extends Service {
    private static final String TAG = LocationService.class.getSimpleName();


    /**
     * ActionCable consumer from the latest initSocketConnection; a later start and onDestroy both
     * remove its subscription and disconnect it.
     */
    private Consumer consumer;
    /**
     * Channel subscription that carries every location send; it is assigned before connect, and
     * getLocation only runs from its onConnected callback.
     */
    private LocationSubscription locationSubscription;
    /**
     * Text shown in the notification; written by the subscription callbacks and read by the 3000
     * ms timer, so a change shows up within one tick.
     */
    private String status = "Connecting...!";
    /**
     * Main-looper handler that runs the notification timer held in runnable.
     */
    private Handler handler;
    private Runnable runnable;
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock = null;
    private ReactiveLocationProvider locationProvider;
    /**
     * Current Rx location stream; getLocation replaces it, and reject, disconnect, failure and
     * onDestroy cancel it.
     */
    private Subscription mSubscription;


    private List<Loc> locList = new ArrayList<Loc>();


    // Location update intervals in milliseconds
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 0;
    /**
     * Used as the fastest interval by getLocation and as the maximum wait time by
     * createLocationRequest.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;

    // Provides access to the Fused Location Provider API.
    private FusedLocationProviderClient mFusedLocationClient;

    // Stores parameters for requests to the FusedLocationProviderApi.
    private LocationRequest mLocationRequest;

    // Represents a geographical location.
    private Location mCurrentLocation;


    // Tracks whether location updates are currently requested.
    private Boolean mRequestingLocationUpdates = false;

    // Callback for Location events.
    private LocationCallback mLocationCallback;
    /**
     * Handler on the background HandlerThread; socket set-up runs on it, and initLocation hands
     * its looper to the fused provider.
     */
    private Handler mHandler;

    private String NOTIFICATION_CHANNEL_ID = "bizzibuschaneel";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (wakeLock == null) {
            PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
            // A screen-dim wake lock keeps the CPU running and the screen on at low brightness; it
            // is created once per instance but acquired on every start command.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,ConstantUtils.WAKE_LOCK_TAG);
        }
        acquireWakeLock();
        // Keep Wi-Fi awake
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wm!=null && wifiLock==null){
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL,
                    ConstantUtils.WIFI_LOCK_TAG);
            // With reference counting each acquire needs its own release; acquireWifiLock only
            // acquires when the lock is not held, so the count stays at one and the single release
            // in onDestroy frees it.
            wifiLock.setReferenceCounted(true);
        }
        acquireWifiLock();

        // A null intent is what the system delivers when it recreates this START_STICKY service;
        // the locks are then taken again but no timer or socket is started.
        if(intent!=null && intent.getAction()!=null){
            // The match uses contains, so any action string that includes START takes this branch.
            if(intent.getAction().contains(ConstantUtils.START)){
                // A repeated start replaces the earlier timer and socket rather than adding more.
                handler.removeCallbacks(runnable);
                runnable=new Runnable() {
                    public void run() {
                        // Notify the foreground service
                        startForeground(101, updateNotification());
                        // Re-posting itself keeps the timer running every 3000 ms until
                        // removeCallbacks is called.
                        handler.postDelayed(this, 3000);
                    }
                };

                //Start Connection
                handler.post(runnable);
                // Socket teardown and creation run on the background thread, off the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Detaches and closes the consumer from an earlier start before a new one
                        // is made.
                        if (consumer != null) {
                            consumer.getSubscriptions().remove(locationSubscription);
                            consumer.disconnect();
                        }
                        initSocketConnection();
                    }
                });
            }else {
                // Stop path: the timer is cancelled before the notification is removed so no later
                // tick re-posts it.
                handler.removeCallbacks(runnable);
                stopForeground(true);
                stopSelf();
            }
        }else{
            Log.e(TAG, "onStartCommand: intent null" );
        }
        // Asks the system to recreate the service after it is killed; the recreated instance
        // receives the null intent handled above.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationProvider = new ReactiveLocationProvider(getApplicationContext());
        // Made here so a stop action reaching a fresh instance finds it.
        handler=new Handler(Looper.getMainLooper());
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        HandlerThread handlerThread = new HandlerThread(ConstantUtils.THREAD_NAME);
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void onDestroy() {
        // The Rx location stream stops first so no sendLocation reaches the subscription while it
        // is removed. The background thread quits, dropping a socket set-up still queued on it.
        // Then the socket is disconnected and the locks are released.
        super.onDestroy();
        // Quitting the looper discards messages still queued on it.
        mHandler.getLooper().quit();
        if(mSubscription!=null)
            mSubscription.unsubscribe();
        stopLocationUpdates();
        if (consumer != null) {
            consumer.getSubscriptions().remove(locationSubscription);
            consumer.disconnect();
        }
        releaseWakeLock();
        releaseWifiLock();
    }

    private void initSocketConnection() {
        // If the endpoint fails to parse, the exception is only printed and url is passed on as
        // null.
        URI url = null;
        try {
            url = new URI(ConstantUtils.SOCKET_ENDPOINT);
        }  catch (URISyntaxException e) {
            e.printStackTrace();
        }

        Consumer.Options options = new Consumer.Options();
        // Reconnection behaviour (enabled flag, attempt limit, delay) comes entirely from
        // constants.
        options.reconnection = ConstantUtils.SOCKET_RECONNECTION;

        options.reconnectionMaxAttempts = ConstantUtils.SOCKET_RECONNECT_ATTEMPTS;
        options.reconnectionDelay = ConstantUtils.SOCKET_RECONNECT_DELAY;
        HashMap<String, String> headers = new HashMap<String, String>();
        // The stored auth token is sent as a connection header under SOCKET_HEADER_KEY.
        headers.put(ConstantUtils.SOCKET_HEADER_KEY, BizeeBusApplication.get(this).getComponent().preferencesHelper().getAuthToken());
        options.headers = headers;

        consumer = ActionCable.createConsumer(url, options);
        Channel channel = new Channel(ConstantUtils.BUS_DRIVER_CHANNEL);
        // All callbacks are registered on the subscription before connect at the end of this
        // method, so no event arrives before its handler exists.
        locationSubscription = consumer.getSubscriptions().create(channel, LocationSubscription.class);
        locationSubscription
                .onConnected(new com.hosopy.actioncable.Subscription.ConnectedCallback() {
                    @Override
                    public void call() {
                        Log.e(TAG, "connected");
                        status = "Updating Location...!";
                        // Location streaming starts only after the server confirms the
                        // subscription, and a reconnect calls this again; getLocation cancels the
                        // old stream first, so streams don't stack.
                        getLocation();
                    }
                })
                .onRejected(new com.hosopy.actioncable.Subscription.RejectedCallback() {
                    @Override
                    public void call() {
                        Log.e(TAG, "onRejected");
                        status = "Rejected";
                        // Rejection stops sending; nothing resumes until a later onConnected.
                        if(mSubscription!=null)
                            mSubscription.unsubscribe();
                    }
                })
                .onReceived(new com.hosopy.actioncable.Subscription.ReceivedCallback() {
                    @Override
                    public void call(final JsonElement data) {
                        Log.e(TAG + " data: ", data.toString());
                        // Each message is handed to handleData as its JSON text.
                        handleData(data.toString());

                    }
                })
                .onDisconnected(new com.hosopy.actioncable.Subscription.DisconnectedCallback() {
                    @Override
                    public void call() {
                        Log.e(TAG, "onDisconnected");
                        status = "Disconnected";
                        if(mSubscription!=null)
                            mSubscription.unsubscribe();
                    }
                })
                .onFailed(new com.hosopy.actioncable.Subscription.FailedCallback() {
                    @Override
                    public void call(ActionCableException e) {
                        Log.e(TAG, e.getMessage());
                        e.printStackTrace();
                        status = "Failure";
                        if(mSubscription!=null)
                            mSubscription.unsubscribe();

                        // Also stops the fused-provider updates; that call does nothing unless
                        // initLocation has requested them.
                        stopLocationUpdates();
                    }
                })
        ;
        consumer.connect();



    }

    private void handleData(String data) {
        Gson gson = new Gson();
        // Parses the JSON into SocketData and reads the nested data type; only SESSION_EXPIRED
        // causes an action, other types are ignored.
        SocketData socketData = gson.fromJson(data, SocketData.class);
        String type = socketData.getData().getDataType();
        if (type.equals(ConstantUtils.SESSION_EXPIRED))
            reLaunchApplication();
    }

    private void reLaunchApplication() {
        // All preferences are cleared, then the terms-accepted flag is stored again so it survives
        // the clear.
        BizeeBusApplication.get(this).getComponent().preferencesHelper().clearAllPref();
        BizeeBusApplication.get(this).getComponent().preferencesHelper().storeIsAgreeWithTermsAndConditions(true);
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra(ConstantUtils.FINISH, true);
        // NEW_TASK is required to start an activity from a service; CLEAR_TASK drops the existing
        // task so the app restarts at registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // The timer is cancelled and the foreground state dropped before stopSelf, which leads to
        // onDestroy.
        handler.removeCallbacks(runnable);
        stopForeground(true);
        stopSelf();
    }

    private Notification updateNotification() {
        Intent intent = new Intent(this, DriverHomeActivity.class);
        intent.putExtra(ConstantUtils.FINISH, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // A time-based action makes this intent differ from earlier ones under
        // Intent.filterEquals, so getActivity with request code 0 and flags 0 returns a new
        // PendingIntent instead of an older matching one.
        intent.setAction(Long.toString(System.currentTimeMillis()));

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, 0);
        Notification notification=null;
        // Android O and later need a channel; creating it again on every 3000 ms tick keeps the
        // settings the system already holds for that id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("some_channel_id", "Some Channel", NotificationManager.IMPORTANCE_LOW);

            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(this,"some_channel_id")
                    .setContentTitle(getText(R.string.app_service))
                    .setTicker(getText(R.string.app_name))
                    .setContentText(status)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setLargeIcon(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.app_icon), 128, 128, false))
                    .setContentIntent(pendingIntent)
                    .setChannelId("some_channel_id")
                    .setOngoing(true);
            notification = builder.build();

        }else {
            // Before O no channel is used; the same title, status text, icons and tap intent are
            // set.
            android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle(getText(R.string.app_service))
                    .setTicker(getText(R.string.app_name))
                    .setContentText(status)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setLargeIcon(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.app_icon), 128, 128, false))
                    .setContentIntent(pendingIntent)
                    .setOngoing(true);
            notification = builder.build();

        }
        return notification;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e(TAG, "onTaskRemoved: "+rootIntent.getData() );
        super.onTaskRemoved(rootIntent);
    }

    private void getLocation() {
        // Either fine or coarse permission is enough; with neither, the method returns silently
        // and the status stays at its connected text.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return ;
        }
        // High-accuracy priority with a 0 ms interval asks for fixes as often as available,
        // limited to one every 5000 ms by the fastest interval.
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)  // Use GPS
                .setInterval(UPDATE_INTERVAL_IN_MILLISECONDS)
                .setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        // Cancels any previous stream before subscribing again.
        RxUtil.unsubscribe(mSubscription);
        mSubscription = locationProvider.getUpdatedLocation(request)
                .subscribe(new Action1<Location>() {
                               @Override
                               public void call(Location location) {
                                   // Coordinates are sent as decimal strings built by
                                   // concatenation, so a latitude of 12.5 is sent as "12.5".
                                   locationSubscription.sendLocation("" + location.getLatitude(), "" + location.getLongitude());
                                   Log.e(TAG, "" + location.getAccuracy());
                                   Log.e(TAG, "" + location.getLatitude() + " >>>" + location.getLongitude());

                               }
                           }
                        ,new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors are only logged; the stream ends there and restarts only
                                // on a later onConnected.
                                Log.e(TAG, "" + throwable.getMessage());

                            }
                        }

                );
    }

    /**
     * Acquires the Wi-Fi lock.
     */

    @SuppressLint("WakelockTimeout")
    void acquireWifiLock() {
        // No timeout is given, so the lock stays held until releaseWifiLock in onDestroy; the
        // isHeld check keeps repeated starts from adding references.
        if (!wifiLock.isHeld()) wifiLock.acquire();
    }

    /**
     * Releases the Wi-Fi lock.
     */
    void releaseWifiLock() {
        // Releasing only when held keeps an unheld reference-counted lock from being released.
        if (wifiLock.isHeld()) wifiLock.release();
    }

    /**
     * Acquires the wake lock.
     */

    @SuppressLint("WakelockTimeout")
    void acquireWakeLock() {
        // No timeout is given, so the wake lock is held until releaseWakeLock in onDestroy;
        // repeated starts do not acquire it twice.
        if (!wakeLock.isHeld()) wakeLock.acquire();
    }

    /**
     * Releases the wake lock.
     */
    void releaseWakeLock() {
        // Releases only when held, so a call on a lock that was never acquired does nothing.
        if (wakeLock.isHeld()) wakeLock.release();
    }

    private void getLocation2() {
        locList.add(new Loc(31.471235, 74.272607));
        locList.add(new Loc(31.471588, 74.272484));
        locList.add(new Loc(31.472050, 74.272318));
        locList.add(new Loc(31.472324, 74.272232));
        locList.add(new Loc(31.472805, 74.272055));
        locList.add(new Loc(31.472965, 74.272157));
        locList.add(new Loc(31.473047, 74.272414));
        locList.add(new Loc(31.473111, 74.272656));
        locList.add(new Loc(31.473157, 74.272934));
        locList.add(new Loc(31.473207, 74.273246));
        locList.add(new Loc(31.473326, 74.273605));
        locList.add(new Loc(31.473372, 74.273900));
        locList.add(new Loc(31.473418, 74.274120));
        locList.add(new Loc(31.473468, 74.274383));
        locList.add(new Loc(31.473537, 74.274592));
        locList.add(new Loc(31.473591, 74.274807));
        locList.add(new Loc(31.473637, 74.275048));
        locList.add(new Loc(31.473683, 74.275268));
        locList.add(new Loc(31.473761, 74.275429));
        locList.add(new Loc(31.473811, 74.275611));
        locList.add(new Loc(31.473829, 74.275767));
        locList.add(new Loc(31.473884, 74.275971));
        locList.add(new Loc(31.473948, 74.276223));
        locList.add(new Loc(31.473957, 74.276459));
        locList.add(new Loc(31.474012, 74.276679));
        locList.add(new Loc(31.474063, 74.276888));
        locList.add(new Loc(31.474269, 74.276851));
        locList.add(new Loc(31.474818, 74.276700));
        locList.add(new Loc(31.475289, 74.276577));
        for (Loc l : locList) {
            locationSubscription.sendLocation("" + l.lat, "" + l.lon);
            Log.e(TAG, l.lat + " >>>" + l.lon);
            try {
                Thread.sleep(new Random().nextInt(10000) + 5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    private void initLocation() {
        mRequestingLocationUpdates = false;
        // Sets up the fused-provider path: the callback and request must exist before
        // requestLocationUpdates, and the flag records whether stopLocationUpdates has anything to
        // remove.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        createLocationCallback();
        createLocationRequest();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return ;
        }
        // Passing the background looper makes onLocationResult run on the HandlerThread, not the
        // main thread.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest,mLocationCallback,mHandler.getLooper());
        mRequestingLocationUpdates = true;
    }



    private void createLocationRequest() {
        // A 0 ms interval with a 5000 ms maximum wait lets the provider deliver fixes in batches
        // up to 5 s apart.
        mLocationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL_IN_MILLISECONDS)
                .setMaxWaitTime(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
    }

    private void createLocationCallback() {

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // Keeps the newest fix of the batch and sends only that one through the socket
                // subscription.
                mCurrentLocation = locationResult.getLastLocation();
                Log.e(TAG, "onLocationResult: "+locationResult.getLastLocation().getLongitude() );
                Log.e(TAG, "onLocationResult: "+locationResult.getLastLocation().getAccuracy() );
                locationSubscription.sendLocation(""+locationResult.getLastLocation().getLatitude(), ""+locationResult.getLastLocation().getLongitude());

            }
        };
    }

    private void stopLocationUpdates() {
        // The flag guard keeps removeLocationUpdates from running when updates were never
        // requested and the fused client was never created.
        if (!mRequestingLocationUpdates) {
            Log.d(TAG, "stopLocationUpdates: updates never requested, no-op.");
            return;
        }
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        mRequestingLocationUpdates = false;

    }
}
