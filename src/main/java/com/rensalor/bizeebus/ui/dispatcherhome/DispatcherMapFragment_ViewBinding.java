/*
 * Binds the spinner and status banner fields of DispatcherMapFragment from a source view, failing
 * when R.id.spinner or R.id.connection_status is missing or of another type. unbind sets both
 * fields and the stored target to null, so a second call throws IllegalStateException.
 */
package com.rensalor.bizeebus.ui.dispatcherhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class DispatcherMapFragment_ViewBinding implements Unbinder {
  private DispatcherMapFragment target;

  @UiThread
  public DispatcherMapFragment_ViewBinding(DispatcherMapFragment target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.tvConnectionStatus = Utils.findRequiredViewAsType(source, R.id.connection_status, "field 'tvConnectionStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatcherMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.tvConnectionStatus = null;
  }
}
