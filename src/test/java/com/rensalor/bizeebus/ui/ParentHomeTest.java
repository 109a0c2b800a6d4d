/*
 * Tests the parent home screen against the test server: the child spinner and the live bus marker
 * on the map, the unread badge and toolbar navigation, and the subscription gate with its purchase
 * flow. Helpers drive the server's REST API directly as the driver or the parent, open
 * ParentHomeActivity and read its banner, snackbar and map markers. Purchases go through an
 * activity registered by hand for the billing intent, whose result is fed back to the screen.
 * Reflection reads what the server stored for the parent's subscription.
 */
package com.rensalor.bizeebus.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.rensalor.bizeebus.AppTestCase;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.stubserver.BizeeServer;
import com.rensalor.bizeebus.ui.parenthome.ParentHomeActivity;
import com.rensalor.bizeebus.ui.parenthome.ParentMapFragment;
import com.rensalor.bizeebus.ui.parentsetting.ParentsSettingFragment;
import com.rensalor.bizeebus.ui.parentsmessages.ParentsMEssagesFragment;
import com.rensalor.bizeebus.util.LocationSubscription;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 parent home map (children, live bus, badge, toolbar) and J8 subscription gate. */
public class ParentHomeTest extends AppTestCase {

    /**
     * Login form for the route-12 driver, the same credentials DriverTest uses.
     */
    private static final String DRIVER = "zip_code=10001&route_number=12&dispatcher_pin=4321&device_token=t&device_type=android";
    /**
     * Used both to check the purchase request's action and to register an activity that resolves
     * it.
     */
    private static final String PURCHASE = "com.android.vending.billing.PURCHASE";

    private static ParentHomeActivity open() {
        ParentHomeActivity a = Robolectric.buildActivity(ParentHomeActivity.class,
                ParentHomeActivity.getStartIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        // The home screen counts as loaded once the spinner holds the parent's children.
        waitUntil(() -> !spinner(a).getItems().isEmpty());
        return a;
    }

    private static MaterialSpinner spinner(Activity a) {
        return (MaterialSpinner) a.findViewById(R.id.spinner);
    }

    private static String banner(Activity a) {
        return ((TextView) a.findViewById(R.id.connection_status)).getText().toString();
    }

    private static List<Marker> markers(ParentHomeActivity a) {
        // The map is only reachable through getMapAsync, so its callback fills a one-element array
        // and the helper waits for it before reading the markers.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) current(a).getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        waitUntil(() -> map[0] != null);
        return map[0].getMarkers();
    }

    private static String driverToken() {
        // Each call logs the route-12 driver in again and returns the new token.
        return api("bus_driver/login", DRIVER).getAsJsonObject("data").get("token").getAsString();
    }


    private static void startRide(String token, String lat, String lng) {
        // The start point travels as starting_location[latitude] and [longitude] form fields.
        api("bus_driver/start_ride", "token=" + token + "&starting_location[latitude]=" + lat + "&starting_location[longitude]=" + lng);
    }

    private static void openGate(String token) {
        // These fields match the ones the paid-purchase test later reads back from storage, so a
        // server-side subscription opens the gate without any billing step.
        api("user/subscriptions/create", "token=" + token + "&package_name=com.rensalor.bizeebus"
                + "&subscription_id=parent_subscription&sub_token=t1&payment_method=android");
    }

    private static boolean expired(String token) {
        // Reads the gate's state from the server's stats, not from the screen.
        return api("user/stats?token=" + token, null).getAsJsonObject("data").get("subscription_expired").getAsBoolean();
    }

    private static String snackbar(Activity a) {
        TextView t = (TextView) a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /** Clicks Subscribe on the gate's dialog. */
    private static void subscribe(Activity a) {
        // Requires the dialog to be the subscription-expired one before tapping its positive
        // button.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains(a.getString(R.string.str_subscription_expired)));
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
    }

    /** The test's own billing activity: resolves the purchase intent, then answers with the given result. */
    private static void billingAnswers(ParentHomeActivity a, int resultCode, String purchaseData) {
        // The purchase request must use the billing action and the parent_subscription item. The
        // answer always carries RESPONSE_CODE 0, so the result code and the purchase data are the
        // only things that vary.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PURCHASE, request.getAction());
        assertEquals("parent_subscription", request.getStringExtra("ITEM_ID"));
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchaseData);
        shadowOf(a).receiveResult(request, resultCode, result);
    }

    private static void installBilling() {
        // Without this resolve info the purchase intent has no handler, and the app reports
        // billing unavailable as in expiredSubscriptionHoldsTheGateAndUnpaidBillingSaysWhy.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "com.android.vending.billing.Billing";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(PURCHASE), info);
    }

    /** What the server replacement stored for the seeded parent's subscription (no REST call reads it). */
    @SuppressWarnings("unchecked")
    private static Map<String, String> storedSubscription() throws Exception {
        // The server's "parents" map is read by reflection, and parent 1's "subscription" field is
        // returned. It is null while nothing has been stored.
        Field parents = BizeeServer.class.getDeclaredField("parents");
        parents.setAccessible(true);
        Object parent = ((Map<Integer, ?>) parents.get(SERVER)).get(1);
        Field sub = parent.getClass().getDeclaredField("subscription");
        sub.setAccessible(true);
        return (Map<String, String>) sub.get(parent);
    }

    @Test
    public void chosenChildsBusIsPlacedMovedAndRemovedLive() throws Exception {
        String token = signInParent();
        // A second child on route 14 gives the spinner two entries, and opening the gate lets the
        // map connect.
        api("user/bus_route_watches/create", "token=" + token + "&child_name=Ada&route_number=14");
        openGate(token);
        ParentHomeActivity a = open();
        assertEquals(Arrays.asList("Sam", "Ada"), spinner(a).getItems());
        waitUntil(() -> banner(a).equals("Connected"));

        // Each click on list position 0 switches to the child named in the trailing comment, and
        // the banner must return to Connected after each switch.
        spinner(a).getListView().performItemClick(null, 0, 0); // Ada, route 14
        waitUntil(() -> banner(a).equals("Connected"));
        String driver = driverToken();
        // The ride is on route 12 while route 14 is watched, so after half a second of real time
        // and a short idle the map must still have no marker.
        startRide(driver, "40.75", "-73.99"); // route 12
        Thread.sleep(500);
        idleFor(100);
        assertTrue(markers(a).isEmpty());

        spinner(a).getListView().performItemClick(null, 0, 0); // Sam, route 12
        waitUntil(() -> banner(a).equals("Connected"));
        // Locations sent over the driver's socket place one marker titled Route No #12 at the sent
        // latitude.
        LocationSubscription bus = driverSocket(driver);
        bus.sendLocation("40.76", "-73.98");
        waitUntil(() -> markers(a).size() == 1);
        assertEquals("Route No #12", markers(a).get(0).getTitle());
        assertEquals(40.76, markers(a).get(0).getPosition().latitude, 1e-9);

        bus.sendLocation("40.77", "-73.97");
        // A second location must move the existing marker, not add one. Each poll idles 500 ms so
        // the update can land, and the marker count stays at 1.
        waitUntil(() -> {
            idleFor(500);
            return Math.abs(markers(a).get(0).getPosition().latitude - 40.77) < 1e-6;
        });
        assertEquals(1, markers(a).size());

        // Ending the ride removes the marker.
        api("bus_driver/end_ride", "token=" + driver);
        waitUntil(() -> markers(a).isEmpty());
    }

    @Test
    public void badgeShowsUnreadAndToolbarOpensMessagesAndSettingsThenMapPicksUpAgain() {
        String token = signInParent();
        openGate(token);
        ParentHomeActivity a = open();
        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolbar);
        // The badge is the counter inside the notifications item's action view, and it must read
        // "1" for the unread message.
        waitUntil(() -> ((TextView) toolbar.getMenu().findItem(R.id.menu_notifications).getActionView()
                .findViewById(R.id.counter)).getText().toString().equals("1"));

        toolbar.getMenu().findItem(R.id.menu_notifications).getActionView().performClick();
        idleFor(100);
        assertTrue(current(a) instanceof ParentsMEssagesFragment);
        a.onBackPressed();
        idleFor(100);
        // After Back the map fragment returns and reconnects, and a newly started ride must again
        // place a marker.
        assertTrue(current(a) instanceof ParentMapFragment);
        waitUntil(() -> banner(a).equals("Connected"));
        startRide(driverToken(), "40.75", "-73.99");
        waitUntil(() -> markers(a).size() == 1);

        // Every ImageButton directly under the toolbar is clicked, and the result must be the
        // settings fragment.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idleFor(100);
        assertTrue(current(a) instanceof ParentsSettingFragment);
    }

    @Test
    public void expiredSubscriptionHoldsTheGateAndUnpaidBillingSaysWhy() throws Exception {
        // No subscription is opened here, so the banner shows the expired text and a started ride
        // places no marker.
        String token = signInParent();
        ParentHomeActivity a = open();
        waitUntil(() -> banner(a).equals(a.getString(R.string.str_subscription_expired)));
        startRide(driverToken(), "40.75", "-73.99");
        Thread.sleep(500);
        idleFor(100);
        assertTrue(markers(a).isEmpty());
        assertEquals(a.getString(R.string.str_subscription_expired), banner(a));

        // No billing activity is installed, so subscribing ends in the billing-unavailable
        // snackbar and the server still reports expired.
        subscribe(a);
        waitUntil(() -> "Billing unavailable: no Google Play billing on this device.".equals(snackbar(a)));
        assertTrue(expired(token));
    }

    @Test
    public void paidPurchaseIsRecordedOnTheServerAndOpensTheGate() throws Exception {
        String token = signInParent();
        // Billing is registered before the screen opens.
        installBilling();
        ParentHomeActivity a = open();
        subscribe(a);
        // An OK result with package, product and purchase token "tok-1" must reach the server: the
        // gate opens (banner Connected, expired false) and the stored fields match the purchase
        // data.
        billingAnswers(a, Activity.RESULT_OK, "{\"packageName\":\"com.rensalor.bizeebus\","
                + "\"productId\":\"parent_subscription\",\"purchaseToken\":\"tok-1\"}");
        waitUntil(() -> banner(a).equals("Connected"));
        assertFalse(expired(token));
        Map<String, String> sub = storedSubscription();
        assertEquals("com.rensalor.bizeebus", sub.get("package_name"));
        assertEquals("parent_subscription", sub.get("subscription_id"));
        assertEquals("tok-1", sub.get("sub_token"));
        assertEquals("android", sub.get("payment_method"));
    }

    @Test
    public void cancelledOrRefusedPurchaseShowsWhyAndLeavesTheGateShut() throws Exception {
        String token = signInParent();
        installBilling();
        ParentHomeActivity a = open();
        subscribe(a);
        // A cancelled purchase only shows Purchase canceled.
        billingAnswers(a, Activity.RESULT_CANCELED, null);
        waitUntil(() -> "Purchase canceled.".equals(snackbar(a)));

        // A fresh screen is opened for the second attempt. Its purchase data lacks purchaseToken,
        // so the server refuses with "sub token is required.", nothing is stored and the gate
        // stays shut.
        ParentHomeActivity b = open();
        subscribe(b);
        billingAnswers(b, Activity.RESULT_OK, "{\"packageName\":\"com.rensalor.bizeebus\",\"productId\":\"parent_subscription\"}");
        waitUntil(() -> "sub token is required.".equals(snackbar(b)));
        assertTrue(expired(token));
        assertNull(storedSubscription());
        assertEquals(b.getString(R.string.str_subscription_expired), banner(b));
    }
}
