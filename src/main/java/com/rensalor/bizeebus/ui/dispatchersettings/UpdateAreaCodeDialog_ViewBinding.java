/*
 * ButterKnife binding for the area-code dialog: the constructor finds tvError and etAreaCode as
 * required views and puts debouncing click listeners on the save and cancel icons, both calling
 * onClick. The two icons are stored only in this binding, not in the dialog, so unbind can remove
 * their listeners after it clears the dialog's fields. A second unbind throws
 * IllegalStateException.
 */
package com.rensalor.bizeebus.ui.dispatchersettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class UpdateAreaCodeDialog_ViewBinding implements Unbinder {
  private UpdateAreaCodeDialog target;

  private View view2131230844;

  private View view2131230850;

  @UiThread
  public UpdateAreaCodeDialog_ViewBinding(final UpdateAreaCodeDialog target, View source) {
    this.target = target;

    View view;
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.etAreaCode = Utils.findRequiredViewAsType(source, R.id.et_area_code, "field 'etAreaCode'", EditText.class);
    // Save and cancel have only a method binding, so the dialog gets no field for them.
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
    UpdateAreaCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvError = null;
    target.etAreaCode = null;

    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
  }
}
