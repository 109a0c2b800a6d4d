package com.rensalor.bizeebus.widgets.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.rensalor.bizeebus.R;

/**
 * Tells the user there is no internet connection. Retry and Cancel both close the dialog and then
 * report to the target fragment, if it implements MessageFragmentActionButtonClickListener.
 */
public class NetworkMessageFragment extends DialogFragment implements View.OnClickListener {

    public interface MessageFragmentActionButtonClickListener {
        void onPositiveClicked();

        void onNegativeClicked();
    }

    /**
     * @param targetFragment the screen whose request failed; may be null, then no one is told
     */
    public static NetworkMessageFragment newInstance(Fragment targetFragment) {
        NetworkMessageFragment frag = new NetworkMessageFragment();
        frag.setTargetFragment(targetFragment, 0);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_network_message, container, false);
        rootView.findViewById(R.id.btn_network_retry).setOnClickListener(this);
        rootView.findViewById(R.id.btn_network_cancel).setOnClickListener(this);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Read before dismissing. Dismissing first lets a retry that is still offline show a new
        // dialog.
        Fragment target = getTargetFragment();
        dismiss();
        if (!(target instanceof MessageFragmentActionButtonClickListener)) return;
        MessageFragmentActionButtonClickListener listener = (MessageFragmentActionButtonClickListener) target;
        if (view.getId() == R.id.btn_network_retry) {
            listener.onPositiveClicked();
        } else {
            listener.onNegativeClicked();
        }
    }
}
