/*
 * ButterKnife binding for TermsAndConditionsDialog. The accept and decline buttons are looked up,
 * cast to Button and stored in the dialog, and both send clicks to its single onClick. The WebView
 * and progress bar are only bound as fields. unbind clears those four fields, removes the two
 * click listeners and marks the binding as used.
 */
package com.rensalor.bizeebus.ui.registeroptions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class TermsAndConditionsDialog_ViewBinding implements Unbinder {
  private TermsAndConditionsDialog target;

  private View btnAcceptView;
  private View btnDeclineView;

  @UiThread
  public TermsAndConditionsDialog_ViewBinding(final TermsAndConditionsDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'btnAccept' and method 'onClick'");
    target.btnAccept = Utils.castView(view, R.id.btn_accept, "field 'btnAccept'", Button.class);
    btnAcceptView = view;
    // Both buttons share onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_decline, "field 'btnDecline' and method 'onClick'");
    target.btnDecline = Utils.castView(view, R.id.btn_decline, "field 'btnDecline'", Button.class);
    btnDeclineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up with a type check only; no listener is attached, so unbind has nothing to detach
    // from these two views.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsAndConditionsDialog target = this.target;
    // A second unbind call is rejected with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAccept = null;
    target.btnDecline = null;
    target.mWebView = null;
    target.mProgressBar = null;

    btnAcceptView.setOnClickListener(null);
    btnAcceptView = null;
    btnDeclineView.setOnClickListener(null);
    btnDeclineView = null;
  }
}
