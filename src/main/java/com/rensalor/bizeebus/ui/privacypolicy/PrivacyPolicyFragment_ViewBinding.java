/*
 * Sets PrivacyPolicyFragment's web view field when constructed and clears it again in unbind(),
 * which works only once per binding.
 */
package com.rensalor.bizeebus.ui.privacypolicy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

/**
 * Binds the fragment's web view by id. A missing view or one of another type throws.
 */
public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
  private PrivacyPolicyFragment target;

  @UiThread
  public PrivacyPolicyFragment_ViewBinding(PrivacyPolicyFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks this binding as unbound, so a second unbind() reaches the throw above
    // instead of touching the fragment again.
    this.target = null;

    target.mWebView = null;
  }
}
