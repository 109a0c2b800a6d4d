/*
 * Hosts the driver's screens in one container through the FragNavController built in onCreate, and
 * passes push, replace and pop requests on to that controller. Unlike the dispatcher home
 * activity, it calls no inject, reads no intent extras, and its navigation callbacks do nothing.
 */
package com.rensalor.bizeebus.ui.driverhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rensalor.bizeebus.ui.base.BaseActivity;
import com.rensalor.fragmentnavigation.FragNavController;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Driver home screen. The navigation controller starts with DriverHomeFragment as its root.
 */
public class DriverHomeActivity extends BaseActivity {
    private static final String EXTRA_TRIGGER_SYNC_FLAG =
            "co.appdev.boilerplate.ui.main.DriverHomeActivity.EXTRA_TRIGGER_SYNC_FLAG";

    public static Intent getStartIntent(Context context, boolean triggerDataSyncOnCreate) {
        Intent intent = new Intent(context, DriverHomeActivity.class);
        intent.putExtra(EXTRA_TRIGGER_SYNC_FLAG, triggerDataSyncOnCreate);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering this activity as transaction listener sends the controller's callbacks to
        // the overrides below, which ignore them.
        mNavController =
                FragNavController.newBuilder(savedInstanceState, getSupportFragmentManager(),
                        getMainContentContainerId(true))
                        .transactionListener(this)
                        .rootFragment(new DriverHomeFragment())
                        .build();
    }

    @Override
    public void pushFragment(Fragment fragment, boolean addToBackStack) {
        // A null fragment is dropped here instead of being passed to the controller.
        if (fragment != null)
            mNavController.pushFragment(fragment, addToBackStack);
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        if (fragment != null)
            mNavController.replaceFragment(fragment);
    }

    @Override
    public void popCurrentFragment() {
        mNavController.popFragment();
    }

    @Override
    public void navigationTitle(Fragment currentFrag) {
        //do nothing
    }

    /**
     * Driver screens need no work per transaction, whereas dispatcher home reloads its
     * notifications here.
     */
    @Override
    public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {
        //do nothing
    }

    @Override
    public void onTabTransaction(Fragment fragment, int index) {
        //do nothing
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its custom fonts apply to views inflated
        // in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
