/*
 * Shows the page at TERMS_AND_CONDITIONS_URL full screen with no title bar. A progress bar stays
 * visible until that page finishes loading. Accept or decline goes to a listener that onAttach
 * resolves, first from the target fragment and otherwise from the host activity, and then the
 * dialog closes. Create it through newInstance so the target fragment is set before it is
 * attached.
 */
package com.rensalor.bizeebus.ui.registeroptions;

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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.util.ConstantUtils;

/**
 * Shows the terms and conditions page. It cannot be cancelled; it closes only through accept or
 * decline, each reported to the listener.
 */
public class TermsAndConditionsDialog extends DialogFragment {

    @BindView(R.id.btn_accept)
    Button btnAccept;
    @BindView(R.id.btn_decline)
    Button btnDecline;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private OnDialogClickListener mListener;

    public interface OnDialogClickListener {
        void onAgreeClicked();
        void onCancelClicked();
    }

    /**
     * The given fragment becomes the target, which onAttach takes as the listener.
     */
    public static TermsAndConditionsDialog newInstance(Fragment fragment) {
        TermsAndConditionsDialog dialog = new TermsAndConditionsDialog();
        dialog.setTargetFragment(fragment, 0);
        // Neither back nor a touch outside closes it: the user has to answer.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_terms_and_conditions, container, false);
        // Must run before the web view and progress bar fields are used below.
        ButterKnife.bind(this, view);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // The bar stays visible until the page finishes loading.
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(ConstantUtils.TERMS_AND_CONDITIONS_URL);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here because a window feature has to be set before the dialog's content is.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The target fragment takes precedence; the activity is used only when there is none.
            if (getTargetFragment() != null) {
                mListener = (OnDialogClickListener) getTargetFragment();
            } else {
                mListener = (OnDialogClickListener) getActivity();
            }
        } catch (ClassCastException e) {
            // Rethrown with a message that names the interface the host must implement.
            throw new ClassCastException("activity or fragment must implement OnDialogClickListener");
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
        // Null when the fragment is not being shown as a dialog.
        if (dialog != null) {
            // Full screen, so the page has room.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @OnClick({R.id.btn_accept, R.id.btn_decline})
    void onClick(View view) {
        // With no listener, for example after detach, the dialog still closes without reporting
        // anything.
        if (mListener != null) {
            if (view.getId() == R.id.btn_accept) {
                mListener.onAgreeClicked();
            } else {
                mListener.onCancelClicked();
            }
        }
        dismiss();
    }
}
