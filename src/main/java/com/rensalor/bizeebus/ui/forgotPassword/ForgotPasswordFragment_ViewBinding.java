/*
 * ButterKnife binding for the forgot-password layout. It looks up the email field and routes
 * clicks on the send and back views to the fragment's onClick through DebouncingOnClickListener,
 * which ignores rapid repeat taps. unbind clears the field and both listeners and may run only
 * once.
 */
package com.rensalor.bizeebus.ui.forgotPassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * The send view, kept so unbind can remove its listener.
   */
  private View view2131230765;

  /**
   * The back view, kept so unbind can remove its listener.
   */
  private View view2131230843;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks et_email or it is not an EditText.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind hit the exception above.
    this.target = null;

    target.etEmail = null;

    view2131230765.setOnClickListener(null);
    view2131230765 = null;
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
  }
}
