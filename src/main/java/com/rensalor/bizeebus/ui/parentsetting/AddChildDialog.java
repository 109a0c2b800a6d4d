/*
 * Shows child name and route number fields, prefilled from the values newInstance stored, under a
 * title that says add or update. Save runs the Saripaar validator over the two @NotEmpty fields.
 * On success the dialog reports to the target fragment, or to the activity when there is none,
 * through onAddChild for position -1 and onUpdateChild otherwise, then dismisses. On failure it
 * shows the first error and stays open. newInstance must run before the dialog is shown, since
 * onCreateView reads its static values.
 */
package com.rensalor.bizeebus.ui.parentsetting;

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
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.List;

/**
 * Dialog that adds a child, or edits the child at a list position, by child name and route
 * number. Both must be non-empty before the listener hears of them.
 */
public class AddChildDialog extends DialogFragment implements Validator.ValidationListener {
    /**
     * Hidden until validation fails, and hidden again on success.
     */
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.dialog_title)
    TextView tvTitle;
    @NotEmpty(message = "Child name is required.")
    @Order(1)
    @BindView(R.id.et_child_name)
    EditText etChildName;
    @NotEmpty(message = "Route number is required.")
    @Order(2)
    @BindView(R.id.et_route_number)
    EditText etRouteNumber;

    /**
     * Set by newInstance. Static like the other input dialogs, so they hold the values of the
     * latest newInstance call. A position of -1 means a new child.
     */
    private static int position = -1;
    private static String childName = "";
    private static String routeNumber = "";

    public interface OnDialogResultListener {
        void onAddChild(String childName, String routeNumber);
        void onUpdateChild(int position, String childName, String routeNumber);
    }

    /**
     * Resolved in onAttach and cleared in onDetach.
     */
    private OnDialogResultListener mListener;
    /**
     * Built in onCreateView from this dialog's annotated fields.
     */
    private Validator validator;

    /**
     * Add mode, with position -1 and empty fields.
     */
    public static AddChildDialog newInstance(Fragment fragment) {
        return newInstance(fragment, -1, "", "");
    }

    /**
     * The target fragment set here is the listener onAttach picks first; the statics it writes are
     * shared with every instance.
     */
    public static AddChildDialog newInstance(Fragment fragment, int pos, String name, String route) {
        AddChildDialog dialog = new AddChildDialog();
        position = pos;
        childName = name;
        routeNumber = route;
        dialog.setTargetFragment(fragment, 0);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_add_child, container, false);
        ButterKnife.bind(this, v);
        validator = new Validator(this);
        validator.setValidationListener(this);
        // e.g. position 3 gives the update title and, on save, onUpdateChild(3, name, route).
        tvTitle.setText(getString(position == -1 ? R.string.str_add_child : R.string.str_update_child));
        etChildName.setText(childName);
        etRouteNumber.setText(routeNumber);
        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The layout has its own title view, so the window title is removed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The target fragment wins over the activity; if the chosen one does not implement the
            // interface, attaching fails with a ClassCastException that names the interface.
            if (getTargetFragment() != null) {
                mListener = (OnDialogResultListener) getTargetFragment();
            } else {
                mListener = (OnDialogResultListener) getActivity();
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("activity or fragment must implement OnDialogResultListener");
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
        if (dialog != null) {
            // Widens the window to full width once it exists, with its height fitted to the
            // content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.iv_save, R.id.iv_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_save:
                // Results come back through onValidationSucceeded or onValidationFailed.
                validator.validate();
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        tvError.setVisibility(View.GONE);
        // With no listener the values are dropped, but the dialog still closes.
        if (mListener != null) {
            // The text is passed exactly as typed, with no trimming.
            String name = etChildName.getText().toString();
            String route = etRouteNumber.getText().toString();
            if (position == -1) {
                mListener.onAddChild(name, route);
            } else {
                mListener.onUpdateChild(position, name, route);
            }
        }
        dismiss();
    }

    /**
     * e.g. with both fields empty only "Child name is required." is shown, and the dialog stays
     * open.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Only the first error, in @Order, is shown.
        tvError.setText(errors.get(0).getCollatedErrorMessage(getActivity()));
        tvError.setVisibility(View.VISIBLE);
    }
}
