/*
 * Binds ParentMapFragment's spinner and connection-status fields to views in the layout, and
 * clears them again on unbind.
 */
package com.rensalor.bizeebus.ui.parenthome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class ParentMapFragment_ViewBinding implements Unbinder {
  private ParentMapFragment target;

  @UiThread
  public ParentMapFragment_ViewBinding(ParentMapFragment target, View source) {
    this.target = target;

    // Both views are required: a missing id or a view of the wrong type makes the lookup throw.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.tvConnectionStatus = Utils.findRequiredViewAsType(source, R.id.connection_status, "field 'tvConnectionStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentMapFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.tvConnectionStatus = null;
  }
}
