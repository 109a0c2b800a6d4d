/*
 * Binds UpdateProfileDialog's error text, title and two edit fields from its inflated view, and
 * routes taps on the save and cancel views to the dialog's onClick. The two clickable views are
 * kept only so unbind can remove their listeners. unbind also clears the bound fields and throws
 * if it is called twice.
 */
package com.rensalor.bizeebus.ui.parentprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class UpdateProfileDialog_ViewBinding implements Unbinder {
  private UpdateProfileDialog target;

  /**
   * The save view found in the constructor, kept for unbind.
   */
  private View view2131230850;

  /**
   * The cancel view found in the constructor, kept for unbind.
   */
  private View view2131230844;

  @UiThread
  public UpdateProfileDialog_ViewBinding(final UpdateProfileDialog target, View source) {
    this.target = target;

    View view;
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvTitle'", TextView.class);
    target.etUserAddress = Utils.findRequiredViewAsType(source, R.id.et_user_address, "field 'etUserAddress'", EditText.class);
    target.etZipCode = Utils.findRequiredViewAsType(source, R.id.et_zip_code, "field 'etZipCode'", EditText.class);
    // The save and cancel views get no field in the dialog, only click listeners. Each lookup
    // fails if its id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    view2131230850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    UpdateProfileDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw before it touches any view.
    this.target = null;

    target.tvError = null;
    target.tvTitle = null;
    target.etUserAddress = null;
    target.etZipCode = null;

    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
  }
}
