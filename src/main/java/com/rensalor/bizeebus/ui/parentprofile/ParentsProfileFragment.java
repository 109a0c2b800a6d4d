/*
 * Shows the signed-in parent's email, address and zip code, and lets the user edit the address or
 * the zip code through a dialog. initViews injects the presenter, sets up the toolbar, attaches
 * this view and starts a profile fetch. The presenter answers through the MvpView callbacks, and
 * each callback dismisses the progress dialog before it fills the text views or shows a snackbar.
 * Tapping an edit icon opens UpdateProfileDialog with the stored value. The dialog's save result
 * becomes an update request, and a successful update refills the fields from preferences. Both
 * requests check connectivity first, and the network message's positive action retries the fetch.
 */
package com.rensalor.bizeebus.ui.parentprofile;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensalor.bizeebus.BizeeBusApplication;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.model.User;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.util.UtilSnackbar;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;

import javax.inject.Inject;

public class ParentsProfileFragment extends BaseFragment implements UpdateProfileDialog.OnDialogResultListener,ParentsProfileMvpView,NetworkMessageFragment.MessageFragmentActionButtonClickListener{
    /**
     * Set by the inject call in initViews. It must be set before attachView and any request, and
     * it is detached in onDestroy.
     */
    @Inject
    ParentsProfilePresenter mParentsProfilePresenter;

    @BindView(R.id.tv_email_address)
    TextView tvEmail;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_zip)
    TextView tvZipCode;
    @BindView(R.id.iv_edit_address)
    ImageView ivEditAddress;
    @BindView(R.id.iv_edit_zip)
    ImageView ivEditZipCode;

    /**
     * Each request helper replaces this with a newly shown progress dialog before calling the
     * presenter, so every success or failure callback dismisses the dialog of the latest request.
     */
    private ProgressDialog myDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_parents_profile;
    }

    @Override
    public void initViews(View view) {
        // Injection has to come first, because attachView and initGetProfileRequest below both use
        // the presenter.
        baseActivity.activityComponent().inject(this);
        ButterKnife.bind(getActivity());
        baseActivity.showToolbar(true,0);
        baseActivity.hideHome();
        baseActivity.showToolbarImage(false,-1);
        baseActivity.showHomeWithIcon(R.mipmap.back);
        baseActivity.showToolbarBackAction(true);

        // Tapping the toolbar's back icon pops this fragment from the fragment navigation.
        baseActivity.getmToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragmentNavigation.popCurrentFragment();
            }
        });
        baseActivity.setToolBarTitle(true,getString(R.string.str_profile_title));
        // The view is attached before the first request, because the presenter's request methods
        // require an attached view.
        mParentsProfilePresenter.attachView(this);
        myDialog = new ProgressDialog(getActivity());
        initGetProfileRequest();
    }

    /**
     * Reads the values the presenter stores in preferences before it calls onUpdateSuccess, so the
     * fields show the profile as the server returned it.
     */
    private void setData(){
        tvEmail.setText(BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper().getUserEmail());
        tvAddress.setText(BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper().getUserAddress());
        tvZipCode.setText(BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper().getUserZipCode());
    }

    @OnClick({R.id.iv_edit_address, R.id.iv_edit_zip})
    void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_edit_address:
                // true makes the dialog edit the address. The currently stored value prefills the
                // field.
                DialogFactory.showUpdateProfileDialog(baseActivity,this, BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper().getUserAddress(),true);
                break;
            case R.id.iv_edit_zip:
                DialogFactory.showUpdateProfileDialog(baseActivity,this, BizeeBusApplication.get(getActivity()).getComponent().preferencesHelper().getUserZipCode(),false);
                break;
        }
    }

    @Override
    public void onSaveClicked(boolean isAddress, String value) {
        // The dialog's flag picks the server field name: physical_address for the address,
        // zip_code otherwise.
        if(isAddress)
            initUpdateProfileRequest("physical_address",value);
        else
            initUpdateProfileRequest("zip_code",value);
    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public void onNegativeClicked() {

    }

    /**
     * The network message's positive action retries the profile fetch, which checks connectivity
     * again.
     */
    @Override
    public void onPositiveClicked() {
        initGetProfileRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching also unsubscribes the presenter's pending request, so its results no longer
        // reach this fragment.
        mParentsProfilePresenter.detachView();
    }

    @Override
    public void updateFragmentReference() {

    }

    @Override
    public void updateActionState(boolean fetchDate, View view) {

    }


    @Override
    public void onUpdateSuccess(String message) {
        myDialog.dismiss();
        setData();
    }

    @Override
    public void OnUpdateFailure(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(),message);
    }

    @Override
    public void onGetProfileSuccess(User user) {
        myDialog.dismiss();
        tvEmail.setText(user.getEmail());
        // Reads the nested address and zip code objects of the returned user. The presenter has
        // already stored the same values in preferences.
        tvAddress.setText(user.getAddress().getPhysicalAddress());
        tvZipCode.setText(user.getAddress().getZipCode().getZipCode());
    }

    @Override
    public void onGetProfileFailure(String message) {
        myDialog.dismiss();
        UtilSnackbar.showSnakbarError(getView(),message);
    }

    private void initUpdateProfileRequest(String fieldName,String value){
        // With no connection, nothing is sent and no progress dialog is shown. The check is handed
        // this fragment, whose onPositiveClicked retries the fetch.
        if(DialogFactory.checkInternetConnection(baseActivity,this)){
            myDialog = DialogFactory.showProgressDialog(getActivity(),"Update Profile",getString(R.string.str_wait));
            mParentsProfilePresenter.updateProfile(fieldName,value);
        }

    }

    private void initGetProfileRequest(){
        if(DialogFactory.checkInternetConnection(baseActivity,this)){
            myDialog = DialogFactory.showProgressDialog(getActivity(),"Getting Profile",getString(R.string.str_wait));
            mParentsProfilePresenter.getProfile();
        }
    }

}
