/*
 * Checks the parent account flows on RegisterActivity and ParentHomeActivity: login, sign-up,
 * forgot password, form validation, session expiry and retrying when offline. Each test starts on
 * the parent login screen or signs in through the API, taps views by id, and reads the results
 * from snackbars, dialogs and the stored prefs. Snackbars are polled while the looper clock moves,
 * because a new one only appears once the one before has gone.
 */
package com.rensalor.bizeebus.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rensalor.bizeebus.AppTestCase;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.ui.parenthome.ParentHomeActivity;
import com.rensalor.bizeebus.ui.registeroptions.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 parent login, J5 sign up, J6 forgot password, J22 session end, J23 offline retry. */
public class ParentAccountTest extends AppTestCase {

    /** RegisterActivity with the terms agreed, on the parent login screen. */
    private static RegisterActivity parentLogin() {
        // The terms flag is stored before the activity is built, so setup runs with the terms
        // already agreed.
        prefs().storeIsAgreeWithTermsAndConditions(true);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(activity, R.id.btn_parent);
        return activity;
    }

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String snackbar(RegisterActivity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        // Returns null while no snackbar is shown, so a poll can start before the message appears.
        return text == null ? null : text.getText().toString();
    }

    /** Taps the form's button, sees the check's message and lets its snackbar go. */
    private static void assertRefused(RegisterActivity activity, int button, String message) {
        click(activity, button);
        waitForSnackbar(activity, message);
        // Four seconds of looper time let this snackbar leave before the next tap queues another
        // one.
        idleFor(4000);
    }

    /** A new snackbar shows once the one before has gone, so the clock goes on while waiting. */
    private static void waitForSnackbar(RegisterActivity activity, String text) {
        waitUntil(() -> {
            // Each poll moves the clock 50 ms.
            idleFor(50);
            return text.equals(snackbar(activity));
        });
    }

    @Test
    public void parentLogsInAndHomeOpens() {
        RegisterActivity activity = parentLogin();
        type(activity, R.id.et_email, "parent@example.com");
        type(activity, R.id.et_password, "wrong");
        click(activity, R.id.btn_login);
        // A wrong password leaves the stored token empty. The same form is then reused with the
        // right password.
        waitForSnackbar(activity, "Invalid email or password.");
        assertEquals("", prefs().getAuthToken());

        type(activity, R.id.et_password, "secret123");
        click(activity, R.id.btn_login);
        waitUntil(activity::isFinishing);
        assertEquals("3", prefs().getUserType());
        assertEquals("parent@example.com", prefs().getUserEmail());
        assertEquals("12 Elm Street", prefs().getUserAddress());
        assertEquals("10001", prefs().getUserZipCode());
        // The stored token must work against user/profile, so a non-empty string is not enough.
        assertEquals("success", api("user/profile?token=" + prefs().getAuthToken(), null).get("status").getAsString());
        assertTrue(follow(activity) instanceof ParentHomeActivity);
    }

    @Test
    public void parentSignsUpWithAChildAndHomeOpens() {
        RegisterActivity activity = parentLogin();
        click(activity, R.id.tv_signup);
        type(activity, R.id.et_address, "3 Oak Lane");
        type(activity, R.id.et_child_name, "Ann");
        type(activity, R.id.et_route_number, "12");
        type(activity, R.id.et_zip_code, "10001");
        type(activity, R.id.et_pin_code, "4321");
        type(activity, R.id.et_password, "pass1234");
        type(activity, R.id.et_email, "new@example.com");
        click(activity, R.id.btn_signup);
        waitUntil(activity::isFinishing);
        assertEquals("3", prefs().getUserType());
        assertEquals("new@example.com", prefs().getUserEmail());
        assertEquals("3 Oak Lane", prefs().getUserAddress());
        assertEquals("10001", prefs().getUserZipCode());
        // The sign-up must have created a route watch: its first entry carries the child's name
        // and route 12 from the form.
        JsonObject watch = api("user/bus_route_watches?token=" + prefs().getAuthToken(), null)
                .getAsJsonObject("data").getAsJsonArray("bus_route_watches").get(0).getAsJsonObject();
        assertEquals("Ann", watch.get("child_name").getAsString());
        assertEquals("12", watch.getAsJsonObject("bus_route").get("route_number").getAsString());
        assertTrue(follow(activity) instanceof ParentHomeActivity);
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownEmails() {
        RegisterActivity activity = parentLogin();
        click(activity, R.id.tv_forgot_password);
        type(activity, R.id.et_email, "nobody@example.com");
        click(activity, R.id.btn_send);
        // Unknown and known emails each get their own server message in a snackbar.
        waitForSnackbar(activity, "No account was found for nobody@example.com.");
        type(activity, R.id.et_email, "parent@example.com");
        click(activity, R.id.btn_send);
        waitForSnackbar(activity, "Password reset instructions have been sent to parent@example.com.");
    }

    @Test
    public void formsShowTheirValidationMessages() {
        RegisterActivity activity = parentLogin();
        // The login form checks email before password.
        assertRefused(activity, R.id.btn_login, "Valid email is required");
        type(activity, R.id.et_email, "parent@example.com");
        assertRefused(activity, R.id.btn_login, "Password is required");

        click(activity, R.id.tv_forgot_password);
        assertRefused(activity, R.id.btn_send, "Valid email is required.");
        // Back returns from the forgot-password form to the login form, and the short idle lets
        // that change run before the sign-up tap.
        activity.onBackPressed();
        idleFor(10);

        click(activity, R.id.tv_signup);
        int[] fields = {R.id.et_email, R.id.et_password, R.id.et_pin_code, R.id.et_zip_code, R.id.et_route_number, R.id.et_child_name, R.id.et_address};
        String[] values = {"new@example.com", "pass1234", "4321", "10001", "12", "Ann", "3 Oak Lane"};
        String[] messages = {"Valid email is required", "Password is required", "Pin code is required.", "Zip code is required.",
                "Route number is required.", "Child name is required.", "Address is required."};
        // Each pass taps sign-up with only the earlier fields filled and expects the message for
        // the first empty one, then fills it. Pass 0 expects the email message, and pass 6 expects
        // the address message with the other six fields already filled.
        for (int i = 0; i < fields.length; i++) {
            assertRefused(activity, R.id.btn_signup, messages[i]);
            type(activity, fields[i], values[i]);
        }
    }

    @Test
    public void endedSessionLogsOutToRegisterKeepingTerms() {
        prefs().storeIsAgreeWithTermsAndConditions(true);
        // The token is logged out on the server first, so the home screen's first request gets a
        // 401.
        api("user/logout", "token=" + signInParent());
        ParentHomeActivity home = Robolectric.buildActivity(ParentHomeActivity.class).setup().get();
        // the caller still sees the 401 and shows the server's message
        waitUntil(() -> texts(home.getWindow().getDecorView()).contains("Your session has expired. Please login again."));
        // Token and user type are cleared but the terms agreement stays, and RegisterActivity is
        // started with FLAG_ACTIVITY_CLEAR_TASK.
        assertEquals("", prefs().getAuthToken());
        assertEquals("", prefs().getUserType());
        assertTrue(prefs().getIsAgreeWithTermsAndConditions());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void offlineLoginShowsRetryThatRepeatsTheRequest() {
        RegisterActivity activity = parentLogin();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored before the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        type(activity, R.id.et_email, "parent@example.com");
        type(activity, R.id.et_password, "secret123");
        click(activity, R.id.btn_login);
        // With no active network the login shows the connection_error dialog fragment and sends
        // nothing, so the token stays empty.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("connection_error");
        assertNotNull(dialog);
        assertEquals("", prefs().getAuthToken());

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, the dialog's retry repeats the login, which now finishes the
        // activity.
        dialog.getDialog().findViewById(R.id.btn_network_retry).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("parent@example.com", prefs().getUserEmail());
    }
}
