/*
 * Drives the dispatcher's screens under Robolectric against the server replacement and checks each
 * result twice: on the screen, and on the server through api() calls made as another client would.
 * Most tests sign in with signInDispatcher and open DispatcherHomeAcivity; the login tests go
 * through RegisterActivity instead. Private helpers reach into the map, spinners, toolbar and
 * notification list, and stand in for drivers, parents, pushes and the network. Requests run off
 * the main thread, so steps are joined by waitUntil, which idles the main looper for up to 10 s
 * until a condition holds, and by idleFor, which advances looper time so delayed posts run.
 */
package com.rensalor.bizeebus.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.rensalor.bizeebus.AppTestCase;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.services.MyFirebaseMessagingService;
import com.rensalor.bizeebus.ui.dispatchercreatemessage.DispatcherCreateMessageFragment;
import com.rensalor.bizeebus.ui.dispatcherhome.DispatcherHomeAcivity;
import com.rensalor.bizeebus.ui.dispatcherhome.DispatcherMapFragment;
import com.rensalor.bizeebus.ui.dispatchernotificationdetail.DispatchersNotificationDetailFragment;
import com.rensalor.bizeebus.ui.dispatchernotifications.DispatcherNotificationsFragment;
import com.rensalor.bizeebus.ui.dispatchersettings.DispatcherSettingsFragment;
import com.rensalor.bizeebus.ui.privacypolicy.PrivacyPolicyFragment;
import com.rensalor.bizeebus.ui.registeroptions.RegisterActivity;
import com.rensalor.bizeebus.util.ConstantUtils;
import com.rensalor.bizeebus.util.LocationSubscription;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dispatcher jobs: J14 login, J15 live map, J16 notifications, J17 writing to a route, J18 settings. */
public class DispatcherTest extends AppTestCase {

    /** The list reloads only while this process-wide flag is set; a screen left open by another test may have cleared it. */
    @Before
    public void freshFlags() {
        // Set before any screen is built, so this test's list reloads whatever an earlier test's
        // screen left in this static flag.
        ConstantUtils.DISPATCHER_NOTIFICATION_FLAG = true;
    }

    /**
     * Sets the text directly, with no key events or focus changes. The id must name an EditText in
     * the current layout, or the cast or the call fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A missing view, or one that is not a TextView, throws instead of returning an empty string.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gathers every shown, non-empty text in the activity's window, one per line, so a contains
     * check finds a message wherever the layout puts it.
     */
    private static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Signs in first, which stores the token, user type 2 and area code 212, so the activity finds
     * a session when it is built. setup() runs create, start and resume, so the returned
     * controller is already resumed and can be driven through pause, stop, restart and back.
     */
    private static ActivityController<DispatcherHomeAcivity> homeController() {
        signInDispatcher();
        return Robolectric.buildActivity(DispatcherHomeAcivity.class,
                DispatcherHomeAcivity.getStartIntent(RuntimeEnvironment.getApplication(), false)).setup();
    }

    /**
     * For tests that never drive the activity's lifecycle themselves.
     */
    private static DispatcherHomeAcivity home() {
        return homeController().get();
    }

    /**
     * Compares against the resolved string resource, so it keeps waiting through any other banner
     * text until that exact one shows, and fails after waitUntil's 10 s.
     */
    private static void waitForBanner(Activity home, int status) {
        waitUntil(() -> text(home, R.id.connection_status).equals(home.getString(status)));
    }

    private static GoogleMap map(DispatcherHomeAcivity home) {
        // The fragment on top of main_content must be the map screen, whose child manager holds
        // the SupportMapFragment under R.id.map.
        SupportMapFragment fragment = (SupportMapFragment) current(home).getChildFragmentManager().findFragmentById(R.id.map);
        // A one-element array lets the callback hand the map out, since the lambda can only
        // capture an effectively final local.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        // getMapAsync answers through the main looper, which waitUntil idles between its checks.
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    /** Signs a driver in, starts the ride and opens the socket LocationService streams over. */
    private static LocationSubscription driver(String zip, String route, String[] token) {
        // token is an out-parameter: the caller gets the driver's token back and can end the ride
        // with it later. The PIN 4321 is the one the dispatcher logins here also use.
        token[0] = api("bus_driver/login", "zip_code=" + zip + "&route_number=" + route
                + "&dispatcher_pin=4321&device_token=t&device_type=android").getAsJsonObject("data").get("token").getAsString();
        // The ride starts on the server at 40.75, -73.99 before the socket opens, so the driver
        // already counts as riding when the socket connects.
        api("bus_driver/start_ride", "token=" + token[0] + "&starting_location[latitude]=40.75&starting_location[longitude]=-73.99");
        // driverSocket returns only once the BusDriversChannel subscription reports connected, so
        // the caller can send locations right away.
        return driverSocket(token[0]);
    }

    /** Opens the spinner's drop-down row for the item at index, which lists every item but the selected one. */
    private static void pick(MaterialSpinner spinner, int index) {
        // Worked example: with item 0 selected, the drop-down shows items 1 and 2 as rows 0 and 1,
        // so index 1 becomes row 0. An index below the selection keeps its own row number.
        int row = index > spinner.getSelectedIndex() ? index - 1 : index;
        // The click passes no view, with the row as both position and id.
        spinner.getListView().performItemClick(null, row, row);
        // Ten milliseconds of looper time let the work posted by the selection run.
        idleFor(10);
    }

    private static void tapToolbarIcon(DispatcherHomeAcivity home) {
        // Walks the toolbar's children in order and clicks the first ImageButton; in these tests
        // that opens the settings screen.
        ViewGroup toolbar = home.getmToolbar();
        int i = 0;
        while (!(toolbar.getChildAt(i) instanceof ImageButton)) i++;
        toolbar.getChildAt(i).performClick();
        idleFor(10);
    }

    private static RecyclerView openNotifications(DispatcherHomeAcivity home, int rows) {
        // The counter is looked up by id and may not exist yet when the home screen has just been
        // built.
        waitUntil(() -> home.findViewById(R.id.counter) != null);
        ((View) home.findViewById(R.id.counter).getParent()).performClick();
        return notifications(home, rows);
    }

    /** The notification list, once its first page has loaded with this many rows. */
    private static RecyclerView notifications(DispatcherHomeAcivity home, int rows) {
        // The list loads 500 ms after its screen opens, as the test comment below notes; 600 ms of
        // looper time let that delayed load be posted.
        idleFor(600);
        // The lookup goes through the fragment on top of main_content, so the notification list
        // must be showing by now.
        RecyclerView list = (RecyclerView) current(home).getView().findViewById(R.id.recycler_view);
        // Waits for this exact count, so a number the first page never reaches fails the test
        // after 10 s.
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        // A further 100 ms let the RecyclerView lay out its rows, so
        // findViewHolderForAdapterPosition can return their holders.
        idleFor(100);
        return list;
    }

    private static String row(RecyclerView list, int position) {
        // The position must be laid out, or there is no view holder and the call throws.
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }


    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the top first makes the trip to the last row a fresh scroll even when the
        // list already sits at its end, which is how these tests ask for the next page.
        list.smoothScrollToPosition(0);
        idleFor(1000);
        // Each smooth scroll gets a second of looper time to finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idleFor(1000);
    }

    /** A push as Firebase hands it to the app, with the message JSON when given. */
    private static void push(String message) {
        // Only a data payload is built: a title and body always, and the message JSON only when
        // one is given.
        Map<String, String> data = new HashMap<>();
        data.put("title", "New message");
        data.put("body", "You have a new message");
        if (message != null) data.put("message", message);
        // Robolectric creates the service, and the push is handed straight to onMessageReceived,
        // as Firebase would deliver it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // A hundred milliseconds of looper time let the main-thread work the push causes run.
        idleFor(100);
    }

    /**
     * Logs the seeded parent in on the server only and stores nothing in prefs, so the app stays
     * signed in as the dispatcher.
     */
    private static String parentToken() {
        return api("user/login", "email=parent@example.com&password=secret123&device_token=t&device_type=android")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** The compose screen's route spinner, once the zip codes and routes have loaded. */
    private static MaterialSpinner routes(DispatcherHomeAcivity home) {
        MaterialSpinner routes = (MaterialSpinner) home.findViewById(R.id.spinner_routes);
        // The items stay null until the zip codes and routes have loaded. The seeded server has
        // two routes, 12 and 14, so a size of 2 means the load is done.
        waitUntil(() -> routes.getItems() != null && routes.getItems().size() == 2);
        return routes;
    }

    private static JsonArray messages(String tokenParam) {
        // tokenParam already holds the path and a query that starts with the token, so "&page="
        // adds an empty page parameter. Form is null, so this is a GET. The tests read index 0 as
        // the newest message.
        return api(tokenParam + "&page=", null).getAsJsonObject("data").getAsJsonArray("messages");
    }

    private static void online(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With null there is no active network at all; otherwise the shadow reports a connected
        // Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        // Returns null when no fragment with that tag has been added.
        return (DialogFragment) ((DispatcherHomeAcivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    // ------------------------------------------------------------------ J14 login

    @Test
    public void loginStoresSessionAndOpensHome() {
        prefs().storeIsAgreeWithTermsAndConditions(true);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(activity, R.id.btn_dispatcher);
        type(activity, R.id.et_area_code, "212");
        type(activity, R.id.et_pin_code, "4321");
        click(activity, R.id.btn_login);
        // The login request runs off the main thread; the register screen finishes only after it
        // succeeds.
        waitUntil(activity::isFinishing);
        // The app stores the user type as a string, "2", the same value signInDispatcher stores as
        // the int 2.
        assertEquals("2", prefs().getUserType());
        assertEquals("212", prefs().getAreaCode());
        assertTrue(prefs().getIsPushEnable());
        // The stats call succeeds only for a live session, as the logout test's "failure" shows,
        // so this proves the stored token works on the server.
        assertEquals("success", api("dispatcher/stats?token=" + prefs().getAuthToken(), null).get("status").getAsString());
        // Builds whatever activity the register screen started last, as the system would.
        DispatcherHomeAcivity home = follow(activity);
        assertEquals(DispatcherMapFragment.class, current(home).getClass());
    }

    @Test
    public void loginNeedsBothFieldsAndShowsTheServersRefusal() {
        prefs().storeIsAgreeWithTermsAndConditions(true);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(activity, R.id.btn_dispatcher);
        // Each press of login checks one thing in turn: first the area code, then the PIN, then
        // the server's refusal of PIN 0000, since the seeded PIN is 4321.
        click(activity, R.id.btn_login);
        waitUntil(() -> screen(activity).contains("Area code is required."));
        type(activity, R.id.et_area_code, "212");
        click(activity, R.id.btn_login);
        waitUntil(() -> screen(activity).contains("Pin code is required."));
        type(activity, R.id.et_pin_code, "0000");
        click(activity, R.id.btn_login);
        waitUntil(() -> screen(activity).contains("Invalid area code or PIN."));
        assertFalse(activity.isFinishing());
        // An empty area code shows that a refused login stores nothing.
        assertEquals("", prefs().getAreaCode());
    }

    // ------------------------------------------------------------------ J15 live map

    @Test
    public void mapMovesTheBusOfTheZipCodeAndDropsItWhenTheRideEnds() {
        DispatcherHomeAcivity home = home();
        GoogleMap map = map(home);
        waitForBanner(home, R.string.str_connected);
        // The zip spinner lists the server's zip codes in order, and 10001 is selected.
        assertEquals(Arrays.asList("10001", "10002"), ((MaterialSpinner) home.findViewById(R.id.spinner)).getItems());
        String[] token = new String[1];
        // This driver's zip code, 10001, is the selected one, so its route 12 bus shows up as the
        // only marker.
        LocationSubscription socket = driver("10001", "12", token);
        waitUntil(() -> map.getMarkers().size() == 1);
        Marker bus = map.getMarkers().get(0);
        assertEquals("Route No #12", bus.getTitle());
        socket.sendLocation("40.76", "-73.98");
        waitUntil(() -> {
            // Each check first runs 500 ms of looper time, so work the app posts with a delay gets
            // to run between checks.
            idleFor(500);
            return Math.abs(bus.getPosition().latitude - 40.76) < 1e-6;
        });
        assertEquals(-73.98, bus.getPosition().longitude, 1e-6);
        // Ending the ride on the server must make the app remove the bus from the map.
        api("bus_driver/end_ride", "token=" + token[0]);
        waitUntil(() -> map.getMarkers().isEmpty());
    }

    @Test
    public void choosingAnotherZipCodeFollowsItsBusesInstead() {
        DispatcherHomeAcivity home = home();
        GoogleMap map = map(home);
        waitForBanner(home, R.string.str_connected);
        // Index 1 is zip code 10002. The banner wait after the pick lets the new zip code's
        // connection come up before any driver starts.
        pick((MaterialSpinner) home.findViewById(R.id.spinner), 1);
        waitForBanner(home, R.string.str_connected);
        driver("10001", "12", new String[1]);
        // One driver on each zip code: only the 10002 bus, route 21, may appear.
        driver("10002", "21", new String[1]);
        waitUntil(() -> !map.getMarkers().isEmpty());
        // The extra 100 ms give a wrong second marker the time to show, if one were coming.
        idleFor(100);
        assertEquals(1, map.getMarkers().size());
        assertEquals("Route No #21", map.getMarkers().get(0).getTitle());
    }

    @Test
    public void bannerFollowsTheConnectionAfterComingBackFromTheBackground() {
        ActivityController<DispatcherHomeAcivity> controller = homeController();
        DispatcherHomeAcivity home = controller.get();
        waitForBanner(home, R.string.str_connected);
        // A full trip to the background and back; the banner must read connected again afterwards.
        controller.pause().stop().restart().start().resume();
        waitForBanner(home, R.string.str_connected);
        // with the session ended on the server, following another zip code is refused
        api("dispatcher/logout", "token=" + prefs().getAuthToken());
        pick((MaterialSpinner) home.findViewById(R.id.spinner), 1);
        waitForBanner(home, R.string.str_connection_error);
    }

    @Test
    public void badgeCountsUnreadAndPushesAndOpensNotificationsAndSettings() {
        // the count is static and may show an earlier test's value until stats arrive: the server's differs
        String parent = "token=" + parentToken() + "&bus_route_watch_id=1&body=Note ";
        // Four unread notes from a parent join the seeded messages. The badge must reach the
        // server's count of 5, and a push with no message JSON must then raise it by one, to 6.
        for (int i = 0; i < 4; i++) api("user/messages/create", parent + i);
        DispatcherHomeAcivity home = home();
        waitUntil(() -> text(home, R.id.counter).equals("5"));
        push(null);
        waitUntil(() -> text(home, R.id.counter).equals("6"));
        // the list loads 500 ms after the screen opens, and that delayed load fails once the screen is gone
        openNotifications(home, 6);
        assertEquals(DispatcherNotificationsFragment.class, current(home).getClass());
        // Back leaves the notification list for the map screen.
        home.onBackPressed();
        idleFor(10);
        assertEquals(DispatcherMapFragment.class, current(home).getClass());
        tapToolbarIcon(home);
        assertEquals(DispatcherSettingsFragment.class, current(home).getClass());
    }

    // ------------------------------------------------------------------ J16 notifications

    @Test
    public void notificationsOpenMarkReadAndArchive() {
        DispatcherHomeAcivity home = home();
        // A path with its query already begun, in the form messages() expects.
        String token = "dispatcher/messages?token=" + prefs().getAuthToken();
        RecyclerView list = openNotifications(home, 2);
        // The row shows the subject in upper case above the body.
        assertTrue(row(list, 0).contains("SAM - ROUTE 12\nSam will be picked up by car on Friday."));
        // A visible status dot marks an unread message.
        View dot = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_status);
        assertEquals(View.VISIBLE, dot.getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleFor(100);
        assertEquals(DispatchersNotificationDetailFragment.class, current(home).getClass());
        assertEquals("Sam will be picked up by car on Friday.", ((TextView) current(home).getView().findViewById(R.id.tv_msg_body)).getText().toString());
        // Opening the detail must mark the message read on the server, and the newest message is
        // the one checked.
        waitUntil(() -> !messages(token).get(0).getAsJsonObject().get("unread").getAsBoolean());
        home.onBackPressed();
        // The 600 ms let the list's delayed reload run after the return from the detail screen.
        idleFor(600);
        assertEquals(DispatcherNotificationsFragment.class, current(home).getClass());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_status).getVisibility());
        // Swiping a row archives it: the adapter drops the row at once, and the server drops the
        // message afterwards.
        swipeLeft(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(1, list.getAdapter().getItemCount());
        waitUntil(() -> messages(token).size() == 1);
        assertTrue(messages(token).get(0).getAsJsonObject().get("body").getAsString().startsWith("Route 12 runs"));
        // A pushed message arriving while the list is open must appear as its first row.
        push("{\"id\":999,\"type\":\"received\",\"subject\":\"Sam - Route 12\",\"body\":\"Sam is ill today.\",\"unread\":true}");
        assertTrue(row(list, 0).contains("Sam is ill today."));
    }

    @Test
    public void tappingAPushOpensTheListWithThatMessageRead() {
        // Only the session is stored here; no screen is open when the push arrives.
        signInDispatcher();
        JsonObject received = messages("dispatcher/messages?token=" + prefs().getAuthToken()).get(0).getAsJsonObject();
        push(received.toString());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The tap is the intent saved in the shown notification's PendingIntent, the same one the
        // system would deliver.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        DispatcherHomeAcivity home = Robolectric.buildActivity(DispatcherHomeAcivity.class, tap).setup().get();
        // Two rows: the seeded messages. The pushed message must show at the top, already read.
        RecyclerView list = notifications(home, 2);
        assertTrue(row(list, 0).contains(received.get("body").getAsString()));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_status).getVisibility());
        // Back from the list opened by a tap lands on the map screen.
        home.onBackPressed();
        idleFor(10);
        assertEquals(DispatcherMapFragment.class, current(home).getClass());
    }

    @Test
    public void listPagesAgainAfterAReloadAndAfterAnEmptyPage() {
        String parent = "token=" + parentToken() + "&bus_route_watch_id=1&body=Note ";
        // Eight notes and the two seeded messages make 10, the count the first page is expected to
        // show.
        for (int i = 0; i < 8; i++) api("user/messages/create", parent + i);
        DispatcherHomeAcivity home = home();
        String token = "token=" + prefs().getAuthToken();
        RecyclerView list = openNotifications(home, 10);
        click(home, R.id.fab_btn);
        routes(home);
        type(home, R.id.et_write_msg, "Page two is coming");
        click(home, R.id.btn_send_msg);
        waitUntil(() -> current(home) instanceof DispatcherNotificationsFragment);
        idleFor(600);
        // After a send the list reloads, and the sent message must come first.
        waitUntil(() -> row(list, 0).contains("Page two is coming"));
        int newest = messages("dispatcher/messages?" + token).get(0).getAsJsonObject().get("id").getAsInt();
        // With the newest message archived on the server, the next page comes back empty: the list
        // must say so and hide its bottom progress.
        api("dispatcher/messages/mark_as_archived", token + "&message_id=" + newest);
        scrollToEnd(list);
        waitUntil(() -> screen(home).contains("No current messages!"));
        assertEquals(View.GONE, current(home).getView().findViewById(R.id.progress_layout).getVisibility());
        // A late note gives the next scroll a row to add, so the list must page again after the
        // empty page and reach 11 rows.
        api("user/messages/create", parent + "late");
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aFailedPageLetsTheListPageAgain() {
        String parent = "token=" + parentToken() + "&bus_route_watch_id=1&body=Note ";
        // Ten notes and the two seeded messages make 12; the first page shows 10.
        for (int i = 0; i < 10; i++) api("user/messages/create", parent + i);
        DispatcherHomeAcivity home = home();
        RecyclerView list = openNotifications(home, 10);
        // Ending the session on the server makes the next page fail with a 401, which logs the app
        // out.
        api("dispatcher/logout", "token=" + prefs().getAuthToken());
        scrollToEnd(list);
        // the failed page has logged out and its callback has hidden the bottom progress
        waitUntil(() -> prefs().getAuthToken().isEmpty()
                && current(home).getView().findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        // Signing in again must let the same list load the remaining 2 rows: 10 + 2 = 12.
        signInDispatcher();
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    // ------------------------------------------------------------------ J17 writing to a route

    @Test
    public void messageToARouteReachesItsParents() {
        DispatcherHomeAcivity home = home();
        RecyclerView list = openNotifications(home, 2);
        click(home, R.id.fab_btn);
        assertEquals(DispatcherCreateMessageFragment.class, current(home).getClass());
        // The route spinner lists the seeded routes 12 and 14, and the zip spinner the seeded zip
        // codes.
        assertEquals(Arrays.asList("12", "14"), routes(home).getItems());
        assertEquals(Arrays.asList("10001", "10002"), ((MaterialSpinner) home.findViewById(R.id.spinner_zips)).getItems());
        type(home, R.id.et_write_msg, "Route 12 is on time today.");
        click(home, R.id.btn_send_msg);
        waitUntil(() -> current(home) instanceof DispatcherNotificationsFragment);
        idleFor(600);
        // The two seeded messages plus the one just sent make 3.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(row(list, 0).contains("Route 12 is on time today."));
        // The parent's own list must hold the message as a received one.
        JsonObject latest = messages("user/messages?token=" + parentToken()).get(0).getAsJsonObject();
        assertEquals("Route 12 is on time today.", latest.get("body").getAsString());
        assertEquals("received", latest.get("type").getAsString());
    }

    @Test
    public void messageNeedsABodyAndARouteAndSurvivesAnOfflineTry() {
        DispatcherHomeAcivity home = home();
        openNotifications(home, 2);
        online(false);
        // Offline, opening the compose screen shows the connection_error dialog instead of loading
        // the routes.
        click(home, R.id.fab_btn);
        assertTrue(dialog(home, "connection_error").getDialog().isShowing());
        online(true);
        click(home, R.id.btn_send_msg);
        // With no body, the body check answers first.
        assertTrue(screen(home).contains("Message body is required!"));
        type(home, R.id.et_write_msg, "Hello");
        click(home, R.id.btn_send_msg);
        // With a body but no routes loaded, the route check answers next.
        assertTrue(screen(home).contains(home.getString(R.string.str_select_route_error)));
        // Retry in the still-open dialog loads the routes, which routes() waits for.
        dialog(home, "connection_error").getDialog().findViewById(R.id.btn_network_retry).performClick();
        routes(home);
        online(false);
        click(home, R.id.btn_send_msg);
        // A send tried offline must leave the send button enabled for another try.
        assertTrue(home.findViewById(R.id.btn_send_msg).isEnabled());
    }

    // ------------------------------------------------------------------ J18 settings

    @Test
    public void areaCodeChangeIsKeptOnTheServerAndShownAgain() {
        DispatcherHomeAcivity home = home();
        tapToolbarIcon(home);
        // Settings show the area code stored at sign-in.
        assertEquals("212", text(home, R.id.tv_area_code));
        click(home, R.id.iv_edit_area_code);
        DialogFragment edit = dialog(home, "input_dialog");
        EditText code = (EditText) edit.getDialog().findViewById(R.id.et_area_code);
        // The edit dialog opens filled with the current area code.
        assertEquals("212", code.getText().toString());
        code.setText("646");
        edit.getDialog().findViewById(R.id.iv_save).performClick();
        waitUntil(() -> text(home, R.id.tv_area_code).equals("646"));
        // A login with 646 and the same PIN succeeding shows that the server kept the change.
        assertEquals("success", api("dispatcher/login", "area_code=646&dispatcher_pin=4321&device_token=t&device_type=android").get("status").getAsString());
        home.onBackPressed();
        idleFor(10);
        // Reopening settings must show 646, not the 212 stored at sign-in.
        tapToolbarIcon(home);
        assertEquals("646", text(home, R.id.tv_area_code));
    }

    @Test
    public void settingsRefuseAnEmptyAreaCodeSavePushOpenPrivacyAndLogOut() {
        DispatcherHomeAcivity home = home();
        String token = prefs().getAuthToken();
        prefs().storePushEnable(true); // as the login stores the seeded dispatcher's flag
        tapToolbarIcon(home);
        click(home, R.id.iv_edit_area_code);
        DialogFragment edit = dialog(home, "input_dialog");
        ((EditText) edit.getDialog().findViewById(R.id.et_area_code)).setText("");
        edit.getDialog().findViewById(R.id.iv_save).performClick();
        TextView error = (TextView) edit.getDialog().findViewById(R.id.tv_error);
        // The dialog refuses an empty area code and shows the reason inside itself.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Area code is required.", error.getText().toString());
        edit.getDialog().findViewById(R.id.iv_cancel).performClick();
        idleFor(10);

        assertTrue(((Switch) home.findViewById(R.id.push_switch)).isChecked());
        // Turning push off must reach both the prefs and the server, which the login reply's
        // dispatcher data reports.
        click(home, R.id.push_switch);
        waitUntil(() -> !prefs().getIsPushEnable());
        assertFalse(api("dispatcher/login", "area_code=212&dispatcher_pin=4321&device_token=t&device_type=android")
                .getAsJsonObject("data").getAsJsonObject("dispatcher").get("enabled_push_notifications").getAsBoolean());

        click(home, R.id.rl_privacy_policy);
        assertEquals(PrivacyPolicyFragment.class, current(home).getClass());
        home.onBackPressed();
        idleFor(10);

        click(home, R.id.btn_logout);
        waitUntil(() -> {
            idleFor(50);
            return home.isFinishing();
        });
        // Logging out finishes home and starts RegisterActivity.
        assertEquals(RegisterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The logout keeps the terms agreement but clears the user type, and the server rejects
        // the old token.
        assertTrue(prefs().getIsAgreeWithTermsAndConditions());
        assertEquals("", prefs().getUserType());
        assertEquals("failure", api("dispatcher/stats?token=" + token, null).get("status").getAsString());
    }
}
