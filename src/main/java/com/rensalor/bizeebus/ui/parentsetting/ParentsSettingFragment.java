/*
 * Parent settings screen. mWatches is one list object shared with the adapter, so changes made
 * here or by the adapter's delete show up in both. Add, update, delete, logout and the initial
 * load each follow the same steps: check the connection, show a progress dialog into myDialog,
 * then call the presenter. The presenter answers through an onXSuccess or onXFailure callback,
 * which dismisses that dialog. Update and delete store their row in selectedPosition so the
 * success callback knows which row to change. Retry in the network message dialog only reloads the
 * list.
 */
package com.rensalor.bizeebus.ui.parentsetting;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensalor.bizeebus.BizeeBusApplication;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.model.BusRouteWatch;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.ui.parentprofile.ParentsProfileFragment;
import com.rensalor.bizeebus.ui.privacypolicy.PrivacyPolicyFragment;
import com.rensalor.bizeebus.ui.registeroptions.RegisterActivity;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.util.UtilSnackbar;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Parent settings: the children list (add, edit, delete), profile, privacy policy and logout.
 * Every server request goes through the presenter.
 */
public class ParentsSettingFragment extends BaseFragment implements ParentsSettingMvpView, ChildsAdapter.ClickListener,
        AddChildDialog.OnDialogResultListener, NetworkMessageFragment.MessageFragmentActionButtonClickListener {

    /**
     * Null until initViews injects this fragment, which is why onDestroy checks it.
     */
    @Inject
    ParentsSettingPresenter mParentsSettingPresenter;
    /**
     * Injected in the same step as the presenter.
     */
    @Inject
    ChildsAdapter mChildsAdapter;

    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.iv_add_childs)
    ImageView ivAddChild;
    @BindView(R.id.rl_profile)
    RelativeLayout rlProfile;
    @BindView(R.id.rl_privacy_policy)
    RelativeLayout rlPrivacyPolicy;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Each request replaces this with the dialog it opens, and every callback dismisses whichever
     * one is current.
     */
    private ProgressDialog myDialog;
    /**
     * Holds the rows shown on screen, as the only list the adapter reads.
     */
    private List<BusRouteWatch> mWatches = new ArrayList<>();
    /**
     * Row of the update or delete in flight; its result callback applies to this row.
     */
    private int selectedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parents_setting;
    }

    @Override
    public void initViews(View view) {
        ButterKnife.bind(getActivity());
        // Must run before the presenter and adapter are used below, since both are null until
        // then.
        baseActivity.activityComponent().inject(this);

        baseActivity.showToolbar(true, 0);
        baseActivity.hideHome();
        baseActivity.showToolbarImage(false, -1);
        baseActivity.showHomeWithIcon(R.mipmap.back);
        baseActivity.showToolbarBackAction(true);
        // Toolbar back pops this fragment off the navigation stack.
        baseActivity.getmToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentNavigation.popCurrentFragment();
            }
        });
        baseActivity.setToolBarTitle(true, getString(R.string.str_settings));
        // Attached before initGetWatchesRequest sends the first request, and detached in
        // onDestroy.
        mParentsSettingPresenter.attachView(this);
        myDialog = new ProgressDialog(getActivity());

        // The adapter keeps this very list object, not a copy.
        mChildsAdapter.setWatches(mWatches);
        mChildsAdapter.setClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mChildsAdapter);
        initGetWatchesRequest();
    }

    /**
     * One handler for four views, chosen by id.
     */
    @OnClick({R.id.btn_logout, R.id.iv_add_childs, R.id.rl_profile, R.id.rl_privacy_policy})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                // When offline, no progress dialog is shown and nothing is sent.
                if (DialogFactory.checkInternetConnection(baseActivity, this)) {
                    myDialog = DialogFactory.showProgressDialog(getActivity(), "Logout", getString(R.string.str_wait));
                    mParentsSettingPresenter.parentsLogout();
                }
                break;
            case R.id.iv_add_childs:
                DialogFactory.showAddChildDialog(baseActivity, this);
                break;
            case R.id.rl_profile:
                mFragmentNavigation.pushFragment(new ParentsProfileFragment(), true);
                break;
            case R.id.rl_privacy_policy:
                mFragmentNavigation.pushFragment(new PrivacyPolicyFragment(), true);
                break;
        }
    }

    @Override
    public void updateFragmentReference() {

    }

    @Override
    public void updateActionState(boolean actionState, View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null if the fragment is destroyed before initViews ran.
        if (mParentsSettingPresenter != null) {
            mParentsSettingPresenter.detachView();
        }
    }

    /**
     * Same clean-up as the dispatcher's logout: the terms agreement is stored again after
     * clearAllPref erased it.
     */
    private void logout() {
        // Removes every notification this app has posted before leaving.
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        startActivity(RegisterActivity.getStartIntent(getActivity()));
        BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper().clearAllPref();
        BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper().storeIsAgreeWithTermsAndConditions(true);
        getActivity().finish();
    }

    private void initGetWatchesRequest() {
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Get Watches", getString(R.string.str_wait));
            mParentsSettingPresenter.getWatches();
        }
    }

    @Override
    public void onItemClicked(int position) {
        // The adapter reads the same list, so a row position indexes this list directly.
        BusRouteWatch watch = mWatches.get(position);
        // The position goes into the dialog and comes back in onUpdateChild.
        DialogFactory.showUpdateChildDialog(baseActivity, this, position, watch.getChildName(), watch.getBusRoute().getRouteNumber());
    }

    @Override
    public void onDeleteClicked(int position) {
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            // Read by onDeleteChildSuccess to know which row to remove.
            selectedPosition = position;
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Delete Child", getString(R.string.str_wait));
            // The id is sent as a string, so id 42 becomes "42".
            mParentsSettingPresenter.deleteChild("" + mWatches.get(position).getBusRouteWatchId());
        }
    }

    @Override
    public void onAddChild(String childName, String routeNumber) {
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            // No position is needed, because on success the new watch is appended at the end.
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Add Child", getString(R.string.str_wait));
            mParentsSettingPresenter.addChild(childName, routeNumber);
        }
    }

    @Override
    public void onUpdateChild(int position, String childName, String routeNumber) {
        if (DialogFactory.checkInternetConnection(baseActivity, this)) {
            // Read by onUpdateChildSuccess to know which row to replace.
            selectedPosition = position;
            myDialog = DialogFactory.showProgressDialog(getActivity(), "Update Child", getString(R.string.str_wait));
            mParentsSettingPresenter.updateChild("" + mWatches.get(position).getBusRouteWatchId(), childName, routeNumber);
        }
    }

    @Override
    public void onGetWatchesSuccess(List<BusRouteWatch> watches, String message) {
        myDialog.dismiss();
        // Refills the same list object instead of assigning a new one. A new list would leave the
        // adapter still showing the old one.
        mWatches.clear();
        mWatches.addAll(watches);
        mChildsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddChildSuccess(BusRouteWatch childWatch, String message) {
        myDialog.dismiss();
        mWatches.add(childWatch);
        // The new row is the last one: with three rows it lands at index 3.
        mChildsAdapter.notifyItemInserted(mWatches.size() - 1);
        UtilSnackbar.showSnakbarSuccess(getView(), message);
    }

    @Override
    public void onUpdateChildSuccess(BusRouteWatch watch, String message) {
        myDialog.dismiss();
        // The row is replaced with the watch the server returns.
        mWatches.set(selectedPosition, watch);
        mChildsAdapter.notifyItemChanged(selectedPosition);
        UtilSnackbar.showSnakbarSuccess(getView(), message);
    }

    @Override
    public void onDeleteChildSuccess(String message) {
        myDialog.dismiss();
        // The adapter removes the row from the shared list as well, so mWatches is not changed
        // separately here.
        mChildsAdapter.delete(selectedPosition);
        UtilSnackbar.showSnakbarSuccess(getView(), message);
    }

    @Override
    public void onLogoutSuccess(String message) {
        myDialog.dismiss();
        // Logout runs 200 ms after the progress dialog is dismissed, as on the dispatcher side.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logout();
            }
        }, 200);
    }

    /**
     * Every failure shows the message the presenter gives.
     */
    private void showFailure(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(), message);
    }

    @Override
    public void onGetWatchesFailure(String message) {
        showFailure(message);
    }

    @Override
    public void onAddChildFailure(String message) {
        showFailure(message);
    }

    @Override
    public void onUpdateChildFailure(String message) {
        showFailure(message);
    }

    @Override
    public void onDeleteChildFailure(String message) {
        showFailure(message);
    }

    @Override
    public void onLogoutFailure(String message) {
        showFailure(message);
    }

    @Override
    public void onPositiveClicked() {
        // Retry reloads the list, whichever request found no connection.
        initGetWatchesRequest();
    }

    @Override
    public void onNegativeClicked() {

    }
}
