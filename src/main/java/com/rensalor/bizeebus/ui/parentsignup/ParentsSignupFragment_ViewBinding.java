/*
 * Finds the fragment's seven text fields and its two clickable views inside a given root view and
 * assigns the fields on the target. Clicks on the signup button and the back icon go to the
 * target's onClick. unbind undoes this by clearing the fields, detaching the listeners and
 * releasing the target, and it works only once per binding.
 */
package com.rensalor.bizeebus.ui.parentsignup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class ParentsSignupFragment_ViewBinding implements Unbinder {
  private ParentsSignupFragment target;

  private View btnSignupView;

  private View ivBackView;

  @UiThread
  public ParentsSignupFragment_ViewBinding(final ParentsSignupFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not an
    // EditText; the quoted text names the field in that error.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etZipCode = Utils.findRequiredViewAsType(source, R.id.et_zip_code, "field 'etZipCode'", EditText.class);
    target.etRouteNumber = Utils.findRequiredViewAsType(source, R.id.et_route_number, "field 'etRouteNumber'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etChildName = Utils.findRequiredViewAsType(source, R.id.et_child_name, "field 'etChildName'", EditText.class);
    target.etPinCode = Utils.findRequiredViewAsType(source, R.id.et_pin_code, "field 'etPinCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_signup, "method 'onClick'");
    btnSignupView = view;
    // A debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not start validation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentsSignupFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etPassword = null;
    target.etZipCode = null;
    target.etRouteNumber = null;
    target.etAddress = null;
    target.etChildName = null;
    target.etPinCode = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the click
    // callbacks.
    btnSignupView.setOnClickListener(null);
    btnSignupView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
