/*
 * Connects a DispatcherLoginFragment's view fields to views found by id under a source view, and
 * routes clicks on the back image and the login button to the fragment's onClick. unbind undoes
 * this: it nulls the fields, removes both listeners and rejects a second call.
 */
package com.rensalor.bizeebus.ui.dispatcherlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class DispatcherLoginFragment_ViewBinding implements Unbinder {
  private DispatcherLoginFragment target;

  private View ivBackView;

  private View btnLoginView;

  @UiThread
  public DispatcherLoginFragment_ViewBinding(final DispatcherLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in its message,
    // so a layout without this view fails at binding time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier one has finished
    // being handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAreaCode = Utils.findRequiredViewAsType(source, R.id.et_area_code, "field 'etAreaCode'", EditText.class);
    target.etPinCode = Utils.findRequiredViewAsType(source, R.id.et_pin_code, "field 'etPinCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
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
    DispatcherLoginFragment target = this.target;
    // Clearing target first makes a repeated unbind fail with this exception instead of touching
    // fields already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etAreaCode = null;
    target.etPinCode = null;
    target.btnLogin = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
