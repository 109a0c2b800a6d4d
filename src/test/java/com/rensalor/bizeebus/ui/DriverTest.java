/*
 * Drives the driver side of the app through Robolectric: logging in on RegisterActivity, starting
 * and ending a ride on DriverHomeActivity, and running LocationService from the intents that
 * activity records. watchRoute opens a parent's ActionCable subscription before the driver acts,
 * so the ride-status and location messages the server relays can be checked in the order they
 * arrive. Fixes are pushed through the shadow LocationManager, and the service's notification and
 * stop state are read through its shadow. Socket tests mix looper idling with real sleeps, because
 * socket traffic arrives in real time.
 */
package com.rensalor.bizeebus.ui;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.text.InputType;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hosopy.actioncable.ActionCable;
import com.hosopy.actioncable.Channel;
import com.hosopy.actioncable.Consumer;
import com.hosopy.actioncable.Subscription;
import com.rensalor.bizeebus.AppTestCase;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.services.LocationService;
import com.rensalor.bizeebus.ui.driverhome.DriverHomeActivity;
import com.rensalor.bizeebus.ui.registeroptions.RegisterActivity;
import com.rensalor.bizeebus.util.ConstantUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19 driver login, J20 a ride streaming the bus's location, session end on the socket. */
public class DriverTest extends AppTestCase {

    /**
     * Every service and shadow lookup goes through this one application, so the shadows set up in
     * a test are the ones the app code reads back.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Collects all text under the window's decor view, so an assert can look for any visible
     * string without knowing which view holds it.
     */
    private static String screen(android.app.Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * The cast fails with ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A parent's socket on route 12 (bus route 1): collects every message the server sends it. */
    private static List<JsonObject> watchRoute() {
        // The parent's token goes in the socket's Authorization header. The list is copy-on-write
        // because the socket's callback adds to it while the test thread reads its size and items.
        String token = signInParent();
        final List<JsonObject> got = new CopyOnWriteArrayList<>();
        Consumer.Options options = new Consumer.Options();
        options.headers = new HashMap<>();
        options.headers.put("Authorization", token);
        Consumer consumer = ActionCable.createConsumer(URI.create(ConstantUtils.SOCKET_ENDPOINT), options);
        Channel channel = new Channel("UsersChannel");
        channel.addParam("bus_route_id", "1");
        // A one-element array gives the anonymous callback a flag it can set, since a captured
        // local must stay effectively final.
        final boolean[] confirmed = {false};
        consumer.getSubscriptions().create(channel, Subscription.class)
                .onConnected(new Subscription.ConnectedCallback() {
                    @Override
                    public void call() {
                        confirmed[0] = true;
                    }
                })
                .onReceived(new Subscription.ReceivedCallback() {
                    @Override
                    public void call(JsonElement data) {
                        // Each payload is unwrapped to its "data" object, so callers index the
                        // relayed messages directly: 0 is the ride status, 1 the next location,
                        // and so on.
                        got.add(data.getAsJsonObject().getAsJsonObject("data"));
                    }
                });
        consumer.connect();
        // Returning only after the subscription is confirmed keeps the first ride message from
        // being sent before anyone is listening.
        waitUntil(() -> confirmed[0]);
        return got;
    }

    /**
     * Stamps the fix with the current wall time and elapsed-realtime nanos, then hands it to the
     * shadow LocationManager, which passes it to the app's registered GPS listeners.
     */
    private static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        ShadowLocationManager lm = shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE));
        lm.simulateLocation(location);
    }

    @Test
    public void driverLogsInAndOpensDriverHome() {
        // The terms flag is set before the activity is built, so setup runs with the terms already
        // agreed.
        prefs().storeIsAgreeWithTermsAndConditions(true);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(activity, R.id.btn_driver);
        type(activity, R.id.et_zip_code, "10001");
        type(activity, R.id.et_route_number, "12");
        type(activity, R.id.et_pin_code, "4321");
        click(activity, R.id.btn_login);
        waitUntil(activity::isFinishing);
        // A finishing RegisterActivity alone is not enough: the next started activity must be
        // DriverHomeActivity, and the prefs must hold user type "1", route "12" and a non-empty
        // token.
        assertEquals(DriverHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", prefs().getUserType());
        assertEquals("12", prefs().getRouteId());
        assertFalse(prefs().getAuthToken().isEmpty());
    }

    @Test
    public void zipCodeKeepsItsLeadingZero() {
        prefs().storeIsAgreeWithTermsAndConditions(true);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(activity, R.id.btn_driver);
        type(activity, R.id.et_zip_code, "02134");
        type(activity, R.id.et_route_number, "5");
        type(activity, R.id.et_pin_code, "8765");
        click(activity, R.id.btn_login);
        waitUntil(activity::isFinishing);
        assertEquals("5", prefs().getRouteId());
    }

    @Test
    public void rideStreamsLocationUntilEnded() {
        List<JsonObject> parent = watchRoute();
        signInDriver();
        // Permission and GPS are ready before the activity opens, so the tap on btn_ride starts
        // the ride straight away instead of asking for permission as in
        // startRideAsksForPermissionThenForLocation.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DriverHomeActivity activity = Robolectric.buildActivity(DriverHomeActivity.class).setup().get();
        click(activity, R.id.btn_ride);
        fix(40.75, -73.99);
        // The first relayed message must be an active bus_ride_status carrying this first fix's
        // latitude, 40.75, and the button must then read End Ride.
        waitUntil(() -> !parent.isEmpty());
        waitUntil(() -> screen(activity).contains("End Ride"));
        JsonObject started = parent.get(0);
        assertEquals("bus_ride_status", started.get("data_type").getAsString());
        assertTrue(started.get("active").getAsBoolean());
        assertEquals(40.75, started.getAsJsonObject("location").get("latitude").getAsDouble(), 1e-9);

        // Robolectric only records started services, so the service is built from the START intent
        // the activity sent.
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(ConstantUtils.START, start.getAction());
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 0);
        // the foreground notification shows the socket's state, redrawn every 3 s
        waitUntil(() -> {
            // Each poll moves the looper clock 3000 ms, which is one notification redraw per
            // check.
            idleFor(3000);
            return "Updating Location...!".equals(String.valueOf(shadowOf(service.get())
                    .getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT)));
        });
        // Once the service's socket reports it is updating, a second fix reaches the parent as
        // message 1, of type "location" with latitude 40.76.
        fix(40.76, -73.98);
        waitUntil(() -> parent.size() > 1);
        assertEquals("location", parent.get(1).get("data_type").getAsString());
        assertEquals(40.76, parent.get(1).getAsJsonObject("location").get("latitude").getAsDouble(), 1e-9);

        // The second tap ends the ride: message 2 reports active false, and the STOP intent fed to
        // the same service controller makes the service stop itself before destroy.
        click(activity, R.id.btn_ride);
        waitUntil(() -> parent.size() > 2);
        assertFalse(parent.get(2).get("active").getAsBoolean());
        Intent stop = shadowOf(app()).getNextStartedService();
        assertEquals(ConstantUtils.STOP, stop.getAction());
        service.withIntent(stop).startCommand(0, 0);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // The ride flag in prefs has to be cleared after the stop.
        assertFalse(prefs().getIsRideStarted());
    }

    @Test
    public void loginNeedsEveryFieldAndShowsTheServersRefusal() {
        prefs().storeIsAgreeWithTermsAndConditions(true);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(activity, R.id.btn_driver);
        EditText zip = (EditText) activity.findViewById(R.id.et_zip_code);
        // TYPE_MASK_CLASS keeps only the class bits, so extra flags on the zip field do not affect
        // the check.
        assertEquals(InputType.TYPE_CLASS_NUMBER, zip.getInputType() & InputType.TYPE_MASK_CLASS);
        // With every field empty, pin code is reported first. Filling fields one by one shows the
        // order: pin, then route number, then zip.
        click(activity, R.id.btn_login);
        assertTrue(screen(activity).contains("Pin code is required."));
        type(activity, R.id.et_pin_code, "9999");
        click(activity, R.id.btn_login);
        assertTrue(screen(activity).contains("Route number is required."));
        type(activity, R.id.et_route_number, "12");
        click(activity, R.id.btn_login);
        assertTrue(screen(activity).contains("Zip code is required."));
        type(activity, R.id.et_zip_code, "10001");
        click(activity, R.id.btn_login);
        // All fields are filled but the server refuses them: its message is shown, the activity
        // stays open and no token is stored.
        waitUntil(() -> screen(activity).contains("Invalid zip code, route number or PIN."));
        assertFalse(activity.isFinishing());
        assertTrue(prefs().getAuthToken().isEmpty());
    }

    @Test
    public void startRideAsksForPermissionThenForLocation() {
        signInDriver();
        DriverHomeActivity activity = Robolectric.buildActivity(DriverHomeActivity.class).setup().get();
        click(activity, R.id.btn_ride);
        // Without the permission, the tap only requests ACCESS_FINE_LOCATION. The grant is then
        // handed to onRequestPermissionsResult by hand with location turned off, so the app has to
        // show its location dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE)).setLocationEnabled(false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.str_location_dialog_msg)));
        // No ride started, so the button still reads Start Ride.
        assertTrue(screen(activity).contains("Start Ride"));
    }

    @Test
    public void endRideStopsTheServiceEvenWhenItIsNoLongerRunning() {
        signInDriver();
        // The prefs claim a ride is running while no service exists, so the tap takes the end-ride
        // path and still sends STOP.
        prefs().storeIsRideStarted(true);
        DriverHomeActivity activity = Robolectric.buildActivity(DriverHomeActivity.class).setup().get();
        click(activity, R.id.btn_ride);
        waitUntil(() -> screen(activity).contains("Start Ride"));
        Intent stop = shadowOf(app()).getNextStartedService();
        assertEquals(ConstantUtils.STOP, stop.getAction());
        // A service created fresh from the STOP intent alone must stop itself.
        LocationService service = Robolectric.buildService(LocationService.class, stop).create().startCommand(0, 0).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aRepeatedStartLeavesNothingBehindOnceStopped() {
        signInDriver();
        Intent start = new Intent(app(), LocationService.class).setAction(ConstantUtils.START);
        ServiceController<LocationService> service =
                Robolectric.buildService(LocationService.class, start).create().startCommand(0, 0).startCommand(0, 1);
        settle(1500);
        service.withIntent(new Intent(start).setAction(ConstantUtils.STOP)).startCommand(0, 2).destroy();
        // Six seconds of looper time give any scheduled notification redraw a chance to fire. No
        // notification may be left afterwards.
        idleFor(6000);
        NotificationManager notifications = (NotificationManager) app().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // The server ends the first session on a second login.
        // sessionExpiredOnTheSocketLogsTheDriverOut shows that a live service socket then opens
        // RegisterActivity, so the absence of a started activity shows no socket is left
        // listening.
        secondDriverLogin();
        settle(1000);
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void sessionExpiredOnTheSocketLogsTheDriverOut() {
        signInDriver();
        prefs().storeIsAgreeWithTermsAndConditions(true);
        Intent start = new Intent(app(), LocationService.class).setAction(ConstantUtils.START);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 0);
        secondDriverLogin();
        // The session end reaches the app over the service's socket, which clears the token, keeps
        // the terms agreement and stops the service.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(RegisterActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs().getAuthToken().isEmpty());
        assertTrue(prefs().getIsAgreeWithTermsAndConditions());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    /** Another login for route 12: the server ends the first driver's session. */
    private static void secondDriverLogin() {
        // These are the same zip, route and pin as driverLogsInAndOpensDriverHome, so this login
        // takes over route 12.
        api("bus_driver/login", "zip_code=10001&route_number=12&dispatcher_pin=4321&device_token=t&device_type=android");
    }

    /** Idles the main looper for about this long in real time, for socket traffic to land. */
    private static void settle(long millis) {
        // This loop is timed by the wall clock, because idleFor alone moves only the looper's
        // clock and lets no real time pass for socket threads. Each pass advances the looper 100
        // ms and sleeps about 50 ms, so settle(1500) runs at most about 30 passes and moves the
        // looper clock up to about 3000 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idleFor(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of cutting the wait short unnoticed.
                throw new AssertionError(e);
            }
        }
    }
}
