/*
 * Base class for fragments hosted by BaseActivity. onCreate injects DataManager through the host's
 * ActivityComponent. onAttach registers a FragmentNavigation host and reports the fragment to it.
 * onCreateView inflates the subclass layout, binds views, then calls initViews and
 * updateFragmentReference in that order. The host must be a BaseActivity, or the cast in onCreate
 * throws a ClassCastException.
 */
package com.rensalor.bizeebus.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.rensalor.bizeebus.data.DataManager;
import com.rensalor.bizeebus.injection.component.ActivityComponent;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment {

    public static final String ARGS_INSTANCE = "co.appdev.bizeebus.argsInstance";

    int mInt = 0;
    public String userToken;
    @Inject
    public DataManager dataManager;
    public FragmentNavigation mFragmentNavigation;
    public BaseActivity baseActivity;
    public View parent;

    public abstract int getLayoutId();
    public abstract void initViews(View parent);
    public abstract void updateFragmentReference();
    public abstract void updateActionState(boolean isForegroundState, View currentView);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the host component is still null, injection is skipped, and both dataManager and
        // baseActivity stay null.
        ActivityComponent activityComponent = ((BaseActivity)getActivity()).activityComponent();
        if (activityComponent==null) return;
        activityComponent.inject(this);
        baseActivity = (BaseActivity) getActivity() ;
    }

    //NAVIGATION FROM ACTVITY
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only hosts that implement FragmentNavigation are stored, and navigationTitle runs on
        // every attach.
        if (context instanceof FragmentNavigation){
            mFragmentNavigation = (FragmentNavigation) context;
            mFragmentNavigation.navigationTitle(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parent = inflater.inflate(getLayoutId(),container,false);
        // A clickable root keeps touches from reaching fragments beneath it in the same container.
        parent.setClickable(true);
        parent.requestFocus();
        // Views are bound before initViews so that bound fields are ready; updateFragmentReference
        // runs last, after the views exist.
        ButterKnife.bind(this,parent);
        initViews(parent);
        updateFragmentReference();
        return parent;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("sadas", "onViewCreated: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Implemented by the host activity so fragments can push, replace and pop fragments and report
     * their title.
     */
    public interface FragmentNavigation {
        void navigationTitle(Fragment fragment);
        void pushFragment(Fragment fragment, boolean animated);
        void replaceFragment(Fragment fragment);
        void popCurrentFragment();


    }
}
