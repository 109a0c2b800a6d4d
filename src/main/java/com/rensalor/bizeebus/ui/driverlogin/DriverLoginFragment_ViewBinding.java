/*
 * Connects the login fragment's views to its fields and click handler. The constructor finds each
 * view by id in source, casts it to the field's type, stores it on the target, and routes iv_back
 * and btn_login clicks to target.onClick through a debouncing listener. Those two clickable views
 * are kept so unbind can remove their listeners. unbind clears the target and every bound field
 * and may run only once; a second call throws.
 */
package com.rensalor.bizeebus.ui.driverlogin;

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

public class DriverLoginFragment_ViewBinding implements Unbinder {
  private DriverLoginFragment target;

  private View ivBackView;

  private View btnLoginView;

  @UiThread
  public DriverLoginFragment_ViewBinding(final DriverLoginFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, for the message used when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener keeps rapid repeat taps from reaching onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etZipCode = Utils.findRequiredViewAsType(source, R.id.et_zip_code, "field 'etZipCode'", EditText.class);
    target.etRouteNumber = Utils.findRequiredViewAsType(source, R.id.et_route_number, "field 'etRouteNumber'", EditText.class);
    target.etPinCode = Utils.findRequiredViewAsType(source, R.id.et_pin_code, "field 'etPinCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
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
    DriverLoginFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etZipCode = null;
    target.etRouteNumber = null;
    target.etPinCode = null;
    target.btn_login = null;

    // Removing the listeners stops the views from holding anonymous classes that still reference
    // the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
