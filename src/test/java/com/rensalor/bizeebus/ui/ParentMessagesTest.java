/*
 * Drives the parent messages screen and its write screen in ParentHomeActivity under Robolectric,
 * and checks each UI step against what the local server's API then reports. Each test signs a
 * parent in before building the home, and messages() reaches the list through the toolbar's
 * notifications action. Dispatcher messages are seeded through the dispatcher API first, so
 * paging, read marks, archiving and the dispatcher's inbox can be counted. row and waitForText are
 * package-visible because ParentSettingsTest imports them.
 */
package com.rensalor.bizeebus.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.rensalor.bizeebus.AppTestCase;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.ui.parentcreatemessage.ParentsCreateMessageFragment;
import com.rensalor.bizeebus.ui.parenthome.ParentHomeActivity;
import com.rensalor.bizeebus.ui.parentsmessages.ParentsMEssagesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 parent messages, J10 parent writes a message. */
public class ParentMessagesTest extends AppTestCase {

    /** The parent home, then the messages screen opened with the map toolbar's badge. */
    private static ParentHomeActivity messages() {
        // Built with the start intent's flag set to false and taken through setup, so the activity
        // is created, started and resumed before the toolbar is searched.
        ParentHomeActivity a = Robolectric.buildActivity(ParentHomeActivity.class,
                ParentHomeActivity.getStartIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        // Lets posted work run so the toolbar menu and its action view exist before the lookup
        // below.
        idleFor(10);
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_notifications).getActionView().performClick();
        idleFor(10);
        assertEquals(ParentsMEssagesFragment.class, current(a).getClass());
        return a;
    }

    private static RecyclerView list(ParentHomeActivity a) {
        return (RecyclerView) a.findViewById(R.id.recycler_view);
    }

    /**
     * Reads the server's own list for a reader type such as "user" or "dispatcher", so tests can
     * check state the screen should have changed. The newest message is at index 0, which the
     * tests that read get(0) rely on.
     */
    private static JsonArray inbox(String type, String token) {
        return api(type + "/messages?token=" + token, null).getAsJsonObject("data").getAsJsonArray("messages");
    }

    private static String dispatcherToken() {
        return api("dispatcher/login", "area_code=212&dispatcher_pin=4321&device_token=t&device_type=android")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /**
     * Scrolls first because a RecyclerView only has holders for laid-out positions. Without the
     * scroll and idle, findViewHolderForAdapterPosition would return null for an off-screen row.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for a text, such as a snackbar's that shows once the one before it has gone. */
    static void waitForText(Activity a, String text) {
        // Idling inside the condition lets a queued snackbar advance, so waiting on a later text
        // works even while an earlier one is still showing.
        waitUntil(() -> {
            idleFor(100);
            return texts(a.getWindow().getDecorView()).contains(text);
        });
    }


    @Test
    public void messagesPageOnOpenMarksReadSwipeArchivesAndFabWrites() {
        String dispatcher = dispatcherToken();
        // Twelve notes on route 1, created in order, so Note 12 is the newest and comes first.
        for (int i = 1; i <= 12; i++) api("dispatcher/messages/create", "token=" + dispatcher + "&bus_route_id=1&body=Note " + i);
        String parent = signInParent();
        ParentHomeActivity a = messages();
        RecyclerView list = list(a);
        // The first page holds 10 rows. Scrolling to index 9, the last of them, makes the list
        // fetch the next page, and 14 rows follow: the 12 notes plus 2 messages the inbox already
        // held.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        list.smoothScrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);

        row(list, 0).performClick();
        idleFor(10);
        Dialog dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("input_dialog")).getDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("ROUTE 12 - MIDTOWN DISPATCH\n"));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Note 12\n"));
        // Opening the row is enough to clear the server's unread flag; the dialog does not need to
        // be closed first.
        waitUntil(() -> !inbox("user", parent).get(0).getAsJsonObject().get("unread").getAsBoolean());
        dialog.findViewById(R.id.tv_ok).performClick();
        idleFor(10);

        // A left swipe archives the newest row: the server's first message becomes Note 11, and
        // the list goes from 14 to 13 rows.
        swipeLeft(row(list, 0));
        waitUntil(() -> inbox("user", parent).get(0).getAsJsonObject().get("body").getAsString().equals("Note 11"));
        assertEquals(13, list.getAdapter().getItemCount());
        assertFalse(texts(list).contains("Note 12\n"));

        click(a, R.id.fab_btn);
        assertEquals(ParentsCreateMessageFragment.class, current(a).getClass());
    }

    @Test
    public void aFailedPageLetsTheListPageAgain() {
        String dispatcher = dispatcherToken();
        for (int i = 1; i <= 12; i++) api("dispatcher/messages/create", "token=" + dispatcher + "&bus_route_id=1&body=Note " + i);
        String parent = signInParent();
        ParentHomeActivity a = messages();
        RecyclerView list = list(a);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // With the token revoked on the server, the page requested by the scroll below fails.
        api("user/logout", "token=" + parent);
        list.smoothScrollToPosition(9);
        // the failed page has logged out and its callback has hidden the bottom progress
        waitUntil(() -> prefs().getAuthToken().isEmpty()
                && current(a).getView().findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        signInParent();
        // After signing back in, scrolling to the top and down again brings the end of the list
        // back into view so it asks for the page again. The one-second idle lets the upward scroll
        // finish first.
        list.smoothScrollToPosition(0);
        idleFor(1000);
        list.smoothScrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
    }

    @Test
    public void emptyInboxSaysSo() {
        // User type 3 is the value StartTest stores to route the splash to the parent home. The
        // new account has no messages.
        signIn(3, "user/register", "email=new@example.com&password=pw123456&zip_code=10001&route_number=12"
                + "&address=1 Oak Road&child_name=Kim&dispatcher_pin=4321&device_token=t&device_type=android");
        ParentHomeActivity a = messages();
        waitForText(a, "No current messages!");
        assertEquals(0, list(a).getAdapter().getItemCount());
    }

    /**
     * The spinner is filled from the parent's children once they load, so its item count equals
     * the number passed in, and 0 is a valid count.
     */
    private static MaterialSpinner writeScreen(ParentHomeActivity a, int children) {
        click(a, R.id.fab_btn);
        MaterialSpinner spinner = (MaterialSpinner) a.findViewById(R.id.spinner);
        waitUntil(() -> spinner.getItems() != null && spinner.getItems().size() == children);
        return spinner;
    }

    @Test
    public void messageForTheChosenChildReachesTheDispatcherAndTheScreenCloses() {
        String parent = signInParent();
        // A second child on route 14 gives the spinner two entries, with Sam first.
        api("user/bus_route_watches/create", "token=" + parent + "&child_name=Ann&route_number=14");
        ParentHomeActivity a = messages();
        MaterialSpinner spinner = writeScreen(a, 2);
        assertEquals(Arrays.asList("Sam", "Ann"), spinner.getItems());
        // the open list leaves out the chosen Sam, so its first row is Ann
        spinner.expand();
        spinner.getListView().performItemClick(null, 0, 0);
        ((EditText) a.findViewById(R.id.et_write_msg)).setText("Ann is ill today.");
        click(a, R.id.btn_send_msg);
        String dispatcher = dispatcherToken();
        // The dispatcher's inbox holds 2 messages before this send, so a count of 3 means it
        // arrived.
        waitUntil(() -> inbox("dispatcher", dispatcher).size() == 3);
        JsonObject sent = inbox("dispatcher", dispatcher).get(0).getAsJsonObject();
        // The subject is built from the chosen child's name and route number.
        assertEquals("Ann - Route 14", sent.get("subject").getAsString());
        assertEquals("Ann is ill today.", sent.get("body").getAsString());
        // After sending, the write screen closes and the messages list is current again.
        idleFor(500);
        assertEquals(ParentsMEssagesFragment.class, current(a).getClass());
    }

    @Test
    public void sendNeedsABodyAChildAndAConnection() {
        String parent = signInParent();
        ParentHomeActivity a = messages();
        writeScreen(a, 1);
        View send = a.findViewById(R.id.btn_send_msg);
        // An empty body is refused locally with a message, and the button stays enabled for
        // another try.
        click(a, R.id.btn_send_msg);
        waitForText(a, "Message body is required!");
        assertTrue(send.isEnabled());

        ((EditText) a.findViewById(R.id.et_write_msg)).setText("Hello");
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the send shows the connection error dialog instead. The original
        // network info is kept so it can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(a, R.id.btn_send_msg);
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("connection_error") != null);
        assertTrue(send.isEnabled());
        shadowOf(cm).setActiveNetworkInfo(network);

        try {
            // Removes the watch with id 1 through a direct DELETE, leaving the parent with no
            // children, as the zero count below checks.
            new OkHttpClient().newCall(new Request.Builder().delete().url("http://127.0.0.1:" + SERVER.port()
                    + "/api/v1/user/bus_route_watches/1/destroy?token=" + parent).build()).execute().close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Going back and opening the write screen again makes the spinner reload the now-empty
        // children.
        a.onBackPressed();
        idleFor(10);
        writeScreen(a, 0);
        click(a, R.id.btn_send_msg);
        waitForText(a, a.getString(R.string.str_no_route_error));
        // Still 2: none of the three refused sends reached the dispatcher.
        assertEquals(2, inbox("dispatcher", dispatcherToken()).size());
    }
}
