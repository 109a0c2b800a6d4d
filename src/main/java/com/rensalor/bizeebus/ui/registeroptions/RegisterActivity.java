/*
 * Hosts the registration flow on one fragment stack. onCreate builds a FragNavController rooted at
 * RegisterOptionsFragment, and the push, replace and pop calls from fragments are forwarded to it.
 * The transaction callbacks are left empty, and fonts come from the Calligraphy-wrapped context.
 */
package com.rensalor.bizeebus.ui.registeroptions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rensalor.bizeebus.ui.base.BaseActivity;
import com.rensalor.fragmentnavigation.FragNavController;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RegisterActivity extends BaseActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After base setup the controller is built with savedInstanceState so it can restore its
        // stack after recreation. It must exist before any fragment calls pushFragment or
        // popCurrentFragment.
        super.onCreate(savedInstanceState);

        // Setting Main Container Id...
        mNavController =
                FragNavController.newBuilder(savedInstanceState, getSupportFragmentManager(), getMainContentContainerId(true))
                        .transactionListener(this)
                        .rootFragment(new RegisterOptionsFragment())
                        .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /* Push/Pop/Replace Region **/
    //region Fragment Replacement

    @Override
    public void pushFragment(Fragment fragment, boolean addToBackStack) {
        // Null fragments are ignored, so a caller that fails to build one triggers no transaction.
        if (fragment != null) {
            mNavController.pushFragment(fragment, addToBackStack);
        }
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            mNavController.replaceFragment(fragment);
        }
    }

    // endregion

    //region Fragment POP

    @Override
    public void popCurrentFragment() {
        // There is no guard here, so what happens at the root fragment is decided by
        // FragNavController.popFragment.
        mNavController.popFragment();
    }

    @Override
    public void navigationTitle(Fragment currentFrag) {
        //do nothing
    }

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
        // Wrapping the base context before attach lets Calligraphy apply its fonts to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
