/*
 * Tests how the app starts: the splash's delayed routing by stored user type, the terms dialog on
 * the register screen, and the role buttons that open each login. splashTarget builds a
 * SplashActivity with whatever the prefs hold and returns the class it starts, so each test sets
 * prefs before calling it.
 */
package com.rensalor.bizeebus.ui;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import com.rensalor.bizeebus.AppTestCase;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.ui.dispatcherhome.DispatcherHomeAcivity;
import com.rensalor.bizeebus.ui.dispatcherlogin.DispatcherLoginFragment;
import com.rensalor.bizeebus.ui.driverhome.DriverHomeActivity;
import com.rensalor.bizeebus.ui.driverlogin.DriverLoginFragment;
import com.rensalor.bizeebus.ui.parenthome.ParentHomeActivity;
import com.rensalor.bizeebus.ui.parentlogin.ParentsLoginFragment;
import com.rensalor.bizeebus.ui.registeroptions.RegisterActivity;
import com.rensalor.bizeebus.ui.registeroptions.RegisterOptionsFragment;
import com.rensalor.bizeebus.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 start, J2 terms, J3 choose role. */
public class StartTest extends AppTestCase {

    /**
     * Nothing is started at 2900 ms, and by 3100 ms the splash has finished and started its next
     * activity, which pins the delay between those two times.
     */
    private static Class<?> splashTarget() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(2900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(200);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        try {
            // The started intent names the class as a string, so the class is loaded to compare
            // with the expected one.
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void freshInstallGoesFromSplashToRegisterAfterThreeSeconds() {
        assertEquals(RegisterActivity.class, splashTarget());
    }

    @Test
    public void splashRoutesByStoredUserType() {
        // 3 routes to the parent home and 2 to the dispatcher home.
        prefs().storeUserType(3);
        assertEquals(ParentHomeActivity.class, splashTarget());
        prefs().storeUserType(2);
        assertEquals(DispatcherHomeAcivity.class, splashTarget());
        // Type 1 alone goes to register; with a ride marked started, the same type goes to the
        // driver home.
        prefs().storeUserType(1);
        assertEquals(RegisterActivity.class, splashTarget());
        prefs().storeIsRideStarted(true);
        assertEquals(DriverHomeActivity.class, splashTarget());
    }

    private static DialogFragment termsDialog(RegisterActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tandc_dialog");
    }

    @Test
    public void termsShowUntilAgreed() {
        RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // No agreement is stored yet, so the dialog shows on the first register screen.
        DialogFragment dialog = termsDialog(first);
        assertTrue(dialog.getDialog().isShowing());
        String terms = shadowOf((WebView) dialog.getDialog().findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + SERVER.port() + "/terms", terms);
        assertTrue(page(terms).contains("<h1>Terms and Conditions</h1>"));
        // Declining leaves the flag false, so the next register screen shows the dialog again.
        dialog.getDialog().findViewById(R.id.btn_decline).performClick();
        assertFalse(prefs().getIsAgreeWithTermsAndConditions());

        RegisterActivity second = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        termsDialog(second).getDialog().findViewById(R.id.btn_accept).performClick();
        assertTrue(prefs().getIsAgreeWithTermsAndConditions());

        // Once the terms are agreed, no dialog fragment is added at all.
        RegisterActivity third = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertNull(termsDialog(third));
    }

    @Test
    public void roleButtonsOpenTheirLoginsAndBackReturns() {
        prefs().storeIsAgreeWithTermsAndConditions(true);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Buttons and expected login fragments are paired by index.
        int[] buttons = {R.id.btn_driver, R.id.btn_dispatcher, R.id.btn_parent};
        Class<?>[] screens = {DriverLoginFragment.class, DispatcherLoginFragment.class, ParentsLoginFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(RegisterOptionsFragment.class, current(activity).getClass());
            click(activity, buttons[i]);
            assertEquals(screens[i], current(activity).getClass());
            // Back pops each login so the next round starts from the role choice again.
            activity.onBackPressed();
            idleFor(10);
        }
        assertEquals(RegisterOptionsFragment.class, current(activity).getClass());
    }
}
