/*
 * Hosts the parent's screens in one activity through a FragNavController whose root is the map
 * fragment; the push, replace and pop requests all go through it. When the activity is started
 * with a "notification" ParentMessage extra, it pushes a messages fragment holding that message on
 * top of the map. It also starts in-app subscription purchases for the map fragment and forwards
 * the activity result back to the fragment that started the purchase.
 */
package com.rensalor.bizeebus.ui.parenthome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rensalor.bizeebus.data.model.ParentMessage;
import com.rensalor.bizeebus.ui.base.BaseActivity;
import com.rensalor.bizeebus.ui.parentsmessages.ParentsMEssagesFragment;
import com.rensalor.bizeebus.util.inapputils.IabHelper;
import com.rensalor.fragmentnavigation.FragNavController;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ParentHomeActivity extends BaseActivity {
    private static final String EXTRA_TRIGGER_SYNC_FLAG =
            "co.appdev.boilerplate.ui.main.ParentHomeActivity.EXTRA_TRIGGER_SYNC_FLAG";
    public static final String TAG = "ParentHomeActivity";

    public static Intent getStartIntent(Context context, boolean triggerDataSyncOnCreate){
        Intent intent = new Intent(context, ParentHomeActivity.class);
        intent.putExtra(EXTRA_TRIGGER_SYNC_FLAG, triggerDataSyncOnCreate);
        return intent;
    }
    /**
     * Recorded by purchaseLauncher; onActivityResult can forward results only once it is set.
     */
    ParentMapFragment parentMapFragment;
    private ParentMessage parentMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but have no "notification" entry, parentMessage stays null and only
            // the map fragment is shown.
            parentMessage = bundle.getParcelable("notification");
        }

        mNavController =
                FragNavController.newBuilder(savedInstanceState, getSupportFragmentManager(),
                        getMainContentContainerId(true))
                        .transactionListener(this)
                        .rootFragment(new ParentMapFragment())
                        .build();

        if(parentMessage != null){
            ParentsMEssagesFragment parentsMEssagesFragment = new ParentsMEssagesFragment();
            Bundle args = new Bundle();
            args.putParcelable("notification", parentMessage);
            parentsMEssagesFragment.setArguments(args);
            // The message travels under the same "notification" key it arrived with, and the
            // messages fragment is pushed on top of the map root.
            mNavController.pushFragment(parentsMEssagesFragment, true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void pushFragment(Fragment fragment, boolean override) {
        // A null fragment is ignored instead of being passed to the controller.
        if(fragment != null)
            mNavController.pushFragment(fragment, override);
    }

    @Override
    public void replaceFragment(Fragment toFragment) {
        if(toFragment != null)
            mNavController.replaceFragment(toFragment);
    }

    @Override
    public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {
        if (fragment instanceof ParentMapFragment) {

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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing result comes back to this activity because it launched the flow, so it is
        // forwarded to the fragment recorded by purchaseLauncher; with no fragment recorded, the
        // result is dropped.
        if(parentMapFragment != null)
            parentMapFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void purchaseLauncher(ParentMapFragment parentMapFragment, IabHelper iabHelper, String av, int RC_REQUEST, IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener, String devPayload) {
        // Recorded before launching so that the later result can find this fragment.
        this.parentMapFragment = parentMapFragment;
        try {
            iabHelper.launchSubscriptionPurchaseFlow(this, av, RC_REQUEST, mPurchaseFinishedListener, devPayload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }
}
