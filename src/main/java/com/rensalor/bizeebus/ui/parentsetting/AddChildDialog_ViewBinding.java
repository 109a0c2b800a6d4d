/*
 * Wires AddChildDialog's views. The constructor looks up the error label, title and both edit
 * fields in source by id and stores them in the dialog's fields. It also points the save and
 * cancel views at the dialog's single onClick. unbind undoes all of this and may run only once,
 * after the constructor.
 */
package com.rensalor.bizeebus.ui.parentsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

/**
 * Binds the dialog's error label, title and both edit fields, and sends save and cancel clicks to
 * onClick.
 */
public class AddChildDialog_ViewBinding implements Unbinder {
  private AddChildDialog target;

  /**
   * Save view, kept so unbind can take its listener off again.
   */
  private View view2131230850;

  /**
   * Cancel view, kept for the same reason.
   */
  private View view2131230844;

  @UiThread
  public AddChildDialog_ViewBinding(final AddChildDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvTitle'", TextView.class);
    target.etChildName = Utils.findRequiredViewAsType(source, R.id.et_child_name, "field 'etChildName'", EditText.class);
    target.etRouteNumber = Utils.findRequiredViewAsType(source, R.id.et_route_number, "field 'etRouteNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    view2131230850 = view;
    // The debouncing listener ignores taps that come before the main thread's next message after a
    // handled tap, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Save and cancel share one handler, which tells them apart by the view it is given.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    view2131230844 = view;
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
    AddChildDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvError = null;
    target.tvTitle = null;
    target.etChildName = null;
    target.etRouteNumber = null;

    // Taking the listeners off drops the anonymous classes that still hold the dialog.
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
  }
}
