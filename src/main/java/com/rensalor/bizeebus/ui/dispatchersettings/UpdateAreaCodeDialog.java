/*
 * Dialog for editing the area code: newInstance records the calling fragment as target and stores
 * the current code, then onCreateView inflates the layout, binds the views, sets up a Saripaar
 * Validator and fills the field. Save runs validation. If the field is not empty,
 * onValidationSucceeded passes the text to the listener and closes the dialog; otherwise the first
 * error appears in tvError and the dialog stays open. Cancel notifies the listener and closes. The
 * listener is the target fragment if one is set, else the activity, and it is cleared on detach.
 */
package com.rensalor.bizeebus.ui.dispatchersettings;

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

public class UpdateAreaCodeDialog extends DialogFragment implements Validator.ValidationListener {

    @BindView(R.id.tv_error) TextView tvError;
    @NotEmpty(message = "Area code is required.")
    @BindView(R.id.et_area_code) EditText etAreaCode;


    private OnDialogResultListener mListener;


    private Validator validator;

    /**
     * Static, so the prefill text is shared by every instance and holds whatever the latest
     * newInstance call stored.
     */
    private static String areaCode="";

    public interface OnDialogResultListener{
        void onSaveClicked(String areaCode);
        void onCancelClicked();
    }

    public static UpdateAreaCodeDialog newInstance(Fragment callingFrag, String areaCode) {

        UpdateAreaCodeDialog frag=new UpdateAreaCodeDialog();
        UpdateAreaCodeDialog.areaCode=areaCode;
        // onAttach casts the target fragment set here to OnDialogResultListener.
        frag.setTargetFragment(callingFrag,0);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_update_area_code, container, false);
        ButterKnife.bind(this,rootView);
        // The Validator checks this object's annotated fields, so etAreaCode must already be bound
        // when validate runs for @NotEmpty to see it.
        validator=new Validator(this);
        validator.setValidationListener(this);

        //prefill the current area code
        etAreaCode.setText(areaCode);

        return rootView;
    }


    /* Callbacks and Initial Set Up*/
    @NonNull @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar, so only the inflated layout shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement OnDialogResultListener fails here with
        // ClassCastException, at attach time rather than on the first click.
        try {
            if (getTargetFragment() != null) {
                mListener = (OnDialogResultListener) getTargetFragment();
            } else {
                mListener = (OnDialogResultListener) getActivity();
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("activity or fragment must implement ActionButtonClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; the null checks in onClick and onValidationSucceeded skip the
        // callback when it is null.
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full screen width and content height, applied in onStart once getDialog returns the
            // dialog.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }


    /* OnClicks */
    @OnClick({R.id.iv_save,R.id.iv_cancel}) void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_save:
                // validate reports through onValidationSucceeded or onValidationFailed, and only
                // the success path closes the dialog.
                validator.validate();
                break;
            case R.id.iv_cancel:
                if(mListener!=null)
                    mListener.onCancelClicked();
                dismiss();
                break;
        }
    }


    /* Validation Listner Methods */

    @Override
    public void onValidationSucceeded() {
        tvError.setVisibility(View.GONE);
        if(mListener!=null)
            mListener.onSaveClicked(etAreaCode.getText().toString());
        dismiss();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error is shown; etAreaCode is the only annotated field, so that error is
        // its @NotEmpty message.
        String message = errors.get(0).getCollatedErrorMessage(getActivity());
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }
}
