/*
 * Full-width, untitled dialog that shows one parent message: its subject in upper case, its body
 * and its creation date, with an OK button. newInstance stores the message in the arguments and
 * sets the caller as the target fragment. onAttach then picks that target, or else the activity,
 * as the listener. The OK click reports to that listener before dismissing.
 */
package com.rensalor.bizeebus.ui.parentsmessages;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.model.ParentMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ParentsMessageDetailsDialog  extends DialogFragment {


    @BindView(R.id.tv_msg_title)
    TextView tvMsgTitile;
    @BindView(R.id.tv_msg)
    TextView tvMsgBody;
    @BindView(R.id.tv_ok)
    TextView tvOK;
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Read in onCreateView from the arguments that newInstance sets, so a dialog recreated after a
     * process restart still has its message.
     */
    private ParentMessage parentMessage;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while attached.
     */
    private OnDialogResultListener mListener;
    /**
     * The message goes under the key "message", which onCreateView reads back. The target
     * fragment, set with request code 0, becomes the listener in onAttach.
     */
    public static ParentsMessageDetailsDialog newInstance(Fragment targetFragment,ParentMessage clickedMessage) {
        ParentsMessageDetailsDialog fragment = new ParentsMessageDetailsDialog();
        Bundle args = new Bundle();
        args.putParcelable("message", clickedMessage);
        fragment.setArguments(args);
        fragment.setTargetFragment(targetFragment, 0);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_parents_message_detail, container, false);
        ButterKnife.bind(this,view);
        // Relies on the arguments set by newInstance.
        parentMessage = getArguments().getParcelable("message");

        // The subject is upper-cased with the default locale.
        tvMsgTitile.setText(parentMessage.getSubject().toUpperCase());
        tvMsgBody.setText(parentMessage.getBody());

        // parse reads only the leading year-month-day part and ignores any trailing text.
        // Formatting with the same pattern therefore shows a longer timestamp cut to that part. If
        // parsing fails, the raw string is shown.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        Date date = null;
        try {
            date = s.parse(parentMessage.getCreatedAt());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String format = date != null ? s.format(date) : parentMessage.getCreatedAt();

        tvDate.setText(format);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A target fragment takes priority over the activity, and a listener that does not
            // implement the interface makes attach fail.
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
        // Cleared so a click after detach reaches no listener.
        mListener = null;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Set in onStart, once the dialog's window exists: full width, height wrapped to the
            // content.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @OnClick(R.id.tv_ok)
    void onClick(View v){
        // Only tv_ok is bound to this handler, so the id check always passes for bound clicks.
        if (v.getId() == R.id.tv_ok){
            if (mListener != null){
                mListener.onOkClicked();
            }

            // Dismisses even when no listener is attached.
            dismiss();
        }
    }
    /**
     *  Listener notified when the OK button is clicked
     */
    public interface OnDialogResultListener {
        /**
         * In the messages fragment this keeps the argument message from being shown again.
         */
        void onOkClicked();
    }


}
