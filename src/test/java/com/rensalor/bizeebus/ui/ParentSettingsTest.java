/*
 * Drives the parent settings screen of ParentHomeActivity under Robolectric. It covers the
 * children list with its add, edit and delete dialog, the profile with its address and zip code
 * edits, logout, and the privacy policy page. Each test signs a parent in first and opens
 * settings(), then works the shared "input_dialog" through dialog() and save(), checking the
 * result both on screen and through the server's API. The signed-in parent starts with one child,
 * Sam on route 12, and zip code 10001, and the assertions count from there.
 */
package com.rensalor.bizeebus.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rensalor.bizeebus.AppTestCase;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.ui.parenthome.ParentHomeActivity;
import com.rensalor.bizeebus.ui.parentsetting.ParentsSettingFragment;
import com.rensalor.bizeebus.ui.registeroptions.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.rensalor.bizeebus.ui.ParentMessagesTest.row;
import static com.rensalor.bizeebus.ui.ParentMessagesTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 parent settings and children, J12 parent profile, J13 privacy policy. */
public class ParentSettingsTest extends AppTestCase {

    /** The parent home, then settings opened with the map toolbar's settings icon. */
    private static ParentHomeActivity settings() {
        // Same home as the messages tests; setup takes it through resume so the toolbar is laid
        // out.
        ParentHomeActivity a = Robolectric.buildActivity(ParentHomeActivity.class,
                ParentHomeActivity.getStartIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        idleFor(10);
        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolbar);
        // Clicks the first ImageButton among the toolbar's direct children and stops there. That
        // button opens settings, as the assertion below checks.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                break;
            }
        }
        idleFor(10);
        assertEquals(ParentsSettingFragment.class, current(a).getClass());
        return a;
    }

    /**
     * Idles first so a dialog just requested by a click has been shown and its fragment can be
     * found by tag.
     */
    private static Dialog dialog(ParentHomeActivity a) {
        idleFor(10);
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("input_dialog")).getDialog();
    }

    /** Types into the dialog's fields (id, text, ...) and presses save. */
    private static Dialog save(ParentHomeActivity a, Object... fields) {
        // fields must come in id and text pairs; an odd count makes fields[i + 1] run past the
        // end. With no fields, save is pressed on whatever the dialog already holds.
        Dialog d = dialog(a);
        for (int i = 0; i < fields.length; i += 2) ((EditText) d.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        d.findViewById(R.id.iv_save).performClick();
        idleFor(10);
        return d;
    }

    /**
     * The server's list of this parent's children, each with a child_name and a nested bus_route.
     */
    private static JsonArray watches(String token) {
        return api("user/bus_route_watches?token=" + token, null).getAsJsonObject("data").getAsJsonArray("bus_route_watches");
    }

    @Test
    public void childrenAreAddedEditedAndDeletedOnTheServer() {
        String parent = signInParent();
        ParentHomeActivity a = settings();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Each row's text views are joined with line ends: name, then route number.
        assertEquals("Sam\n12\n", texts(row(list, 0)));

        click(a, R.id.iv_add_childs);
        // Adds Ann on route 14; the list grows to 2 only after the server accepts her.
        save(a, R.id.et_child_name, "Ann", R.id.et_route_number, "14");
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Ann\n14\n", texts(row(list, 1)));

        // Clicking a row opens the same dialog filled with that child, so saving edits the child
        // instead of adding one.
        row(list, 1).performClick();
        assertEquals("Ann", ((TextView) dialog(a).findViewById(R.id.et_child_name)).getText().toString());
        save(a, R.id.et_child_name, "Annie", R.id.et_route_number, "12");
        waitUntil(() -> texts(row(list, 1)).equals("Annie\n12\n"));

        // Deletes row 0, Sam, leaving only the edited child both in the list and on the server.
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        JsonArray onServer = watches(parent);
        assertEquals(1, onServer.size());
        JsonObject annie = onServer.get(0).getAsJsonObject();
        assertEquals("Annie", annie.get("child_name").getAsString());
        assertEquals("12", annie.getAsJsonObject("bus_route").get("route_number").getAsString());
    }

    @Test
    public void childDialogNeedsNameAndRouteAndShowsTheServerRefusal() {
        String parent = signInParent();
        ParentHomeActivity a = settings();
        click(a, R.id.iv_add_childs);
        // Checks run in order, name first and then route, so each save shows only the first
        // missing field.
        Dialog d = save(a);
        assertEquals("Child name is required.", ((TextView) d.findViewById(R.id.tv_error)).getText().toString());
        // Same dialog d, so the error is read from the view that is still showing.
        save(a, R.id.et_child_name, "Ann");
        assertEquals("Route number is required.", ((TextView) d.findViewById(R.id.tv_error)).getText().toString());
        // Ann stays in the name field from the previous save. Route 99 passes the local checks and
        // is refused by the server, whose message is shown.
        save(a, R.id.et_route_number, "99");
        waitForText(a, "Route 99 was not found in zip code 10001.");
        // The refused child is not stored: the parent still has just Sam.
        assertEquals(1, watches(parent).size());
    }

    @Test
    public void logoutEndsTheSessionKeepsTheTermsAndOpensRegister() {
        String parent = signInParent();
        // The terms flag is set so the test can show that logout keeps it while clearing the
        // session.
        prefs().storeIsAgreeWithTermsAndConditions(true);
        ParentHomeActivity a = settings();
        click(a, R.id.btn_logout);
        // Idles inside the wait because finishing follows the server's logout reply.
        waitUntil(() -> {
            idleFor(50);
            return a.isFinishing();
        });
        // The old token is now refused, so the server ended the session and not just the app.
        assertEquals("failure", api("user/stats?token=" + parent, null).get("status").getAsString());
        assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs().getAuthToken());
        assertEquals("", prefs().getUserType());
        assertTrue(prefs().getIsAgreeWithTermsAndConditions());
    }

    /** Settings, then the profile row, once the profile is shown. */
    private static ParentHomeActivity profile() {
        ParentHomeActivity a = settings();
        click(a, R.id.rl_profile);
        // The zip field stays empty until the profile arrives from the server, so a non-empty
        // value means loading has finished.
        waitUntil(() -> ((TextView) a.findViewById(R.id.tv_zip)).getText().length() > 0);
        return a;
    }

    @Test
    public void profileShowsTheServerValuesAndSavesANewZipCode() {
        String parent = signInParent();
        ParentHomeActivity a = profile();
        assertEquals("parent@example.com", ((TextView) a.findViewById(R.id.tv_email_address)).getText().toString());
        assertEquals("12 Elm Street", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("10001", ((TextView) a.findViewById(R.id.tv_zip)).getText().toString());

        click(a, R.id.iv_edit_zip);
        // The edit dialog starts with the current value.
        assertEquals("10001", ((TextView) dialog(a).findViewById(R.id.et_zip_code)).getText().toString());
        save(a, R.id.et_zip_code, "10002");
        waitUntil(() -> ((TextView) a.findViewById(R.id.tv_zip)).getText().toString().equals("10002"));
        // Reads the saved value back through the profile's nested address and zip code objects.
        assertEquals("10002", api("user/profile?token=" + parent, null).getAsJsonObject("data").getAsJsonObject("user")
                .getAsJsonObject("address").getAsJsonObject("zip_code").get("zip_code").getAsString());
    }

    @Test
    public void profileEditRefusesEmptyFieldsAndShowsTheServerRefusal() {
        signInParent();
        ParentHomeActivity a = profile();
        click(a, R.id.iv_edit_address);
        // An empty address is refused locally; cancel closes that dialog before the zip dialog
        // opens.
        Dialog d = save(a, R.id.et_user_address, "");
        assertEquals("Address is required.", ((TextView) d.findViewById(R.id.tv_error)).getText().toString());
        d.findViewById(R.id.iv_cancel).performClick();
        idleFor(10);
        click(a, R.id.iv_edit_zip);
        d = save(a, R.id.et_zip_code, "");
        assertEquals("Zip code is required.", ((TextView) d.findViewById(R.id.tv_error)).getText().toString());
        // A well-formed zip the server does not serve is refused with its message, and the shown
        // zip stays 10001.
        save(a, R.id.et_zip_code, "99999");
        waitForText(a, "Zip code 99999 is not served.");
        assertEquals("10001", ((TextView) a.findViewById(R.id.tv_zip)).getText().toString());
    }

    @Test
    public void profileOpenedOfflineLoadsOnRetry() {
        signInParent();
        ParentHomeActivity a = settings();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Network info is removed only for the click, so the profile load fails into the
        // connection error dialog. It is restored before the retry so that the retry can succeed.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(a, R.id.rl_profile);
        shadowOf(cm).setActiveNetworkInfo(network);
        Dialog retry = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("connection_error")).getDialog();
        retry.findViewById(R.id.btn_network_retry).performClick();
        waitUntil(() -> ((TextView) a.findViewById(R.id.tv_zip)).getText().toString().equals("10001"));
    }

    @Test
    public void privacyPolicyRowOpensThePageInItsWebView() {
        signInParent();
        ParentHomeActivity a = settings();
        click(a, R.id.rl_privacy_policy);
        WebView webView = (WebView) a.findViewById(R.id.web_view);
        // The shadow records the last URL given to the WebView; page() then fetches it from the
        // local server to check its content.
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + SERVER.port() + "/privacy_policy", url);
        assertTrue(page(url).contains("<h1>Privacy Policy</h1>"));
    }
}
