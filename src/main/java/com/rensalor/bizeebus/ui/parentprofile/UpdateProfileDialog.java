/*
 * Dialog that edits one profile field, either the address or the zip code, chosen by the isAddress
 * argument. onCreateView shows only the matching edit field, prefilled with the current value, and
 * sets up a Saripaar validator over the annotated fields. Save runs validation. On success the
 * entered text goes to the listener's onSaveClicked and the dialog closes; on failure the first
 * error is shown inline and the dialog stays open. Cancel notifies the listener and closes the
 * dialog. The listener is the target fragment when there is one, otherwise the host activity.
 */
package com.rensalor.bizeebus.ui.parentprofile;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensalor.bizeebus.R;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

public class UpdateProfileDialog extends DialogFragment implements Validator.ValidationListener {
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.dialog_title)
    TextView tvTitle;
    /**
     * This message is what onValidationFailed shows when the address rule fails.
     */
    @NotEmpty(message = "Address is required.")
    @BindView(R.id.et_user_address)
    EditText etUserAddress;
    @NotEmpty(message = "Zip code is required.")
    @BindView(R.id.et_zip_code)
    EditText etZipCode;


    /**
     * Read in onCreateView from the arguments that newInstance sets, so a dialog recreated after a
     * process restart edits the same field; onValidationSucceeded reads isAddress.
     */
    private boolean isAddress;
    /**
     * Stays empty until onCreateView reads it from the arguments and places it in the visible edit
     * field.
     */
    private String fieldValue="";

    /**
     * Listener for dialog result callbacks
     */
    public interface OnDialogResultListener {
        void onSaveClicked(boolean isAddress,String value);
        void onCancelClicked();
    }

    /**
     * Set in onAttach and cleared in onDetach. Each callback checks it for null before using it.
     */
    private OnDialogResultListener mListener;
    private Validator validator;


    /**
     * fieldValue is the current value placed in the edit field. isAddr true edits the address,
     * false the zip code. The given fragment becomes the target.
     */
    public static UpdateProfileDialog newInstance(final Fragment fragment, String fieldValue,boolean isAddr) {
        final UpdateProfileDialog dialog = new UpdateProfileDialog();
        Bundle args = new Bundle();
        // These keys must match the reads in onCreateView.
        args.putBoolean("isAddress", isAddr);
        args.putString("fieldValue", fieldValue);
        dialog.setArguments(args);
        dialog.setTargetFragment(fragment, 0);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_update_profile, container, false);
        ButterKnife.bind(this,v);
        isAddress = getArguments().getBoolean("isAddress");
        fieldValue = getArguments().getString("fieldValue");
        // The validator checks this fragment's annotated fields and reports back through
        // onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);
        if(isAddress){
            tvTitle.setText(getString(R.string.str_update_address));
            etUserAddress.setVisibility(View.VISIBLE);
            etZipCode.setVisibility(View.GONE);
            etUserAddress.setText(fieldValue);
        }
        else{
            tvTitle.setText(getString(R.string.str_update_zip_code));
            etUserAddress.setVisibility(View.GONE);
            etZipCode.setVisibility(View.VISIBLE);
            etZipCode.setText(fieldValue);
        }
        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window's own title; the layout has its own dialog_title text view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the chosen listener does not implement OnDialogResultListener, a ClassCastException
        // is thrown as the dialog attaches, not later on a click.
        try {
            if(getTargetFragment() != null) {
                mListener = (OnDialogResultListener) getTargetFragment();
            } else {
                mListener = (OnDialogResultListener) getActivity();
            }
        } catch(ClassCastException e) {
            throw new ClassCastException("activity or fragment must implement ActionButtonClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null) {
            // Makes the dialog full width with a height that fits its content. This is done in
            // onStart, when getDialog can return the window's dialog.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.iv_save,R.id.iv_cancel})
    void onClick(View view){
        switch (view.getId()){
            case R.id.iv_save:
                // No dismiss here; the dialog closes only from onValidationSucceeded.
                validator.validate();
                break;
            case R.id.iv_cancel:
                if(mListener != null) {
                    mListener.onCancelClicked();
                }
                // Dismisses the dialog even when no listener is attached.
                dismiss();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        tvError.setVisibility(View.GONE);
        if(mListener != null) {
            // Only the visible field's text is sent, picked by isAddress. For example, with
            // isAddress false the zip field's text is sent.
            if(isAddress){
                mListener.onSaveClicked(isAddress,etUserAddress.getText().toString());
            }else {
                mListener.onSaveClicked(isAddress,etZipCode.getText().toString());
            }
        }
        dismiss();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error is shown. getCollatedErrorMessage joins that view's failed rule
        // messages, such as "Zip code is required.".
        String message = errors.get(0).getCollatedErrorMessage(getActivity());
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }
}
