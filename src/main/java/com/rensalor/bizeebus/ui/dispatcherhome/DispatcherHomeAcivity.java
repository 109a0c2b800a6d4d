package com.rensalor.bizeebus.ui.dispatcherhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rensalor.bizeebus.data.model.ParentMessage;
import com.rensalor.bizeebus.ui.base.BaseActivity;
import com.rensalor.bizeebus.ui.dispatchernotifications.DispatcherNotificationsFragment;
import com.rensalor.fragmentnavigation.FragNavController;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Dispatcher home screen. The map fragment is always the navigation root. An optional
 * "notification" extra opens the notifications screen on top of it.
 */
public class DispatcherHomeAcivity extends BaseActivity {
    private static final String EXTRA_TRIGGER_SYNC_FLAG =
            "co.appdev.boilerplate.ui.main.DispatcherHomeAcivity.EXTRA_TRIGGER_SYNC_FLAG";

    public static Intent getStartIntent(Context context, boolean triggerDataSyncOnCreate) {
        Intent intent = new Intent(context, DispatcherHomeAcivity.class);
        intent.putExtra(EXTRA_TRIGGER_SYNC_FLAG, triggerDataSyncOnCreate);
        return intent;
    }

    private ParentMessage parentMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
        // When the activity is started from a notification, the extras carry the ParentMessage
        // under "notification".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            parentMessage = bundle.getParcelable("notification");
        }

        mNavController =
                FragNavController.newBuilder(savedInstanceState, getSupportFragmentManager(),
                        getMainContentContainerId(true))
                        .transactionListener(this)
                        .rootFragment(new DispatcherMapFragment())
                        .build();

        // The message is passed on under the same "notification" key so the notifications
        // fragment can mark it read.
        if (parentMessage != null) {
            DispatcherNotificationsFragment dispatcherNotificationsFragment = new DispatcherNotificationsFragment();
            Bundle args = new Bundle();
            args.putParcelable("notification", parentMessage);
            dispatcherNotificationsFragment.setArguments(args);
            mNavController.pushFragment(dispatcherNotificationsFragment, true);
        }
    }

    @Override
    public void pushFragment(Fragment fragment, boolean override) {
        if (fragment != null)
            mNavController.pushFragment(fragment, override);
    }

    @Override
    public void replaceFragment(Fragment toFragment) {
        if (toFragment != null)
            mNavController.replaceFragment(toFragment);
    }

    /**
     * The notifications list loads only through resume(), so it is called each time that screen
     * becomes the current one, whether pushed or shown again by a pop.
     */
    @Override
    public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {
        if (fragment instanceof DispatcherNotificationsFragment) {
            ((DispatcherNotificationsFragment) fragment).resume();
        }
    }

    @Override
    public void onTabTransaction(Fragment fragment, int index) {

    }

    @Override
    public void navigationTitle(Fragment fragment) {

    }

    @Override
    public void popCurrentFragment() {
        mNavController.popFragment();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
