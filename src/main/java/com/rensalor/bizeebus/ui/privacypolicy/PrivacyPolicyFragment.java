/*
 * Shows the privacy policy page in a WebView under a back-only toolbar, with a progress dialog
 * over the load. initViews sets up the toolbar and creates the dialog, then calls initUI, which
 * installs the WebView clients and starts loading ConstantUtils.PRIVACY_POLICY_URL. The dialog is
 * the state the two share: progress reaching 100, page finished or a load error each dismiss it.
 */
package com.rensalor.bizeebus.ui.privacypolicy;

import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.util.ConstantUtils;
import com.rensalor.bizeebus.util.DialogFactory;

public class PrivacyPolicyFragment extends BaseFragment {
    /**
     * Held so the WebView callbacks can dismiss it. It is set in initViews before initUI runs,
     * which matters because onProgressChanged uses it without a null check.
     */
    private ProgressDialog myDialog;

    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_privacy_policy;
    }

    @Override
    public void initViews(View mainView) {

        ButterKnife.bind(getActivity());

        baseActivity.showToolbar(true, 0);
        baseActivity.hideHome();
        baseActivity.showToolbarImage(false, -1);
        baseActivity.showHomeWithIcon(R.mipmap.back);
        baseActivity.showToolbarBackAction(true);
        // The back arrow pops this fragment from the navigation stack rather than stepping back
        // through WebView history.
        baseActivity.getmToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentNavigation.popCurrentFragment();
            }
        });

        baseActivity.setToolBarTitle(true, getString(R.string.str_privacy_policy));


        myDialog = new ProgressDialog(getActivity());
        myDialog = DialogFactory.showProgressDialog(getActivity(), "Privacy Policy", getString(R.string.str_wait));


        initUI();
    }

    private void initUI() {


        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {

                super.onProgressChanged(view, progress);
                // WebChromeClient progress runs from 0 to 100, so this closes the dialog once
                // loading completes even if onPageFinished has not fired yet.
                if (progress == 100) {
                    //cancel the progress...
                    myDialog.dismiss();
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            // if it overriding, the url will be open in WebView not in browser
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView,
                // so a followed link replaces the policy page in place.
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {

                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Closing on error stops the dialog from staying up when the page never finishes.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
            }
        });

        mWebView.loadUrl(ConstantUtils.PRIVACY_POLICY_URL);
    }

    @Override
    public void updateFragmentReference() {

    }

    @Override
    public void updateActionState(boolean actionSuccess, View view) {

    }
}
