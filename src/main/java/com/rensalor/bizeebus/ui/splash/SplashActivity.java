/*
 * Shows the splash layout full screen, then after a fixed delay picks the next screen from the
 * user type stored in preferences and closes itself. The delayed Runnable reads the
 * PreferencesHelper from the application component, starts exactly one home or registration
 * activity, and finishes. The remaining overrides are BaseActivity's fragment-navigation callbacks
 * and do nothing on this screen.
 */
package com.rensalor.bizeebus.ui.splash;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.rensalor.bizeebus.BizeeBusApplication;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.local.PreferencesHelper;
import com.rensalor.bizeebus.ui.base.BaseActivity;
import com.rensalor.bizeebus.ui.dispatcherhome.DispatcherHomeAcivity;
import com.rensalor.bizeebus.ui.driverhome.DriverHomeActivity;
import com.rensalor.bizeebus.ui.parenthome.ParentHomeActivity;
import com.rensalor.bizeebus.ui.registeroptions.RegisterActivity;
import com.rensalor.fragmentnavigation.FragNavController;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds handed to postDelayed, so the splash stays up for 3 seconds before
     * routing.
     */
    private static int SPLASH_TIME_OUT = 3000;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        setFullScreen(true);

        // A Handler created with no arguments inside onCreate binds to the main looper, so run()
        // executes on the UI thread, where startActivity and finish may be called.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer, then routing to the home
             * screen that matches the stored user type.
             */

            @Override
            public void run() {

                PreferencesHelper preferencesHelper = BizeeBusApplication.get(getApplicationContext()).getComponent().preferencesHelper();

                // The stored user type is compared as a string: "3", "2" and "1" line up with
                // PARENT, DISPATCHER and DRIVER in ConstantUtils, and any other value ends at
                // registration.
                if(preferencesHelper.getUserType().equals("3")){
                    startActivity(ParentHomeActivity.getStartIntent(SplashActivity.this, false));
                } else if(preferencesHelper.getUserType().equals("2")){
                    startActivity(DispatcherHomeAcivity.getStartIntent(SplashActivity.this, false));
                } else if (preferencesHelper.getUserType().equals("1") && preferencesHelper.getIsRideStarted()){
                    startActivity(DriverHomeActivity.getStartIntent(SplashActivity.this, false));
                } else {
                    startActivity(RegisterActivity.getStartIntent(SplashActivity.this));
                }

                // Finishing removes the splash from the back stack, so pressing Back on the next
                // screen does not return here.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {
        // do nothing
    }

    @Override public void onTabTransaction(Fragment fragment, int index) {
        // do nothing
    }

    @Override public void pushFragment(Fragment fragment, boolean isPush) {

    }

    @Override public void popCurrentFragment() {

    }

    @Override public void replaceFragment(Fragment fragment) {

    }

    @Override public void navigationTitle(Fragment fragment) {

    }
}
