/*
 * ButterKnife binding for RegisterOptionsFragment. The constructor looks up the driver, dispatcher
 * and parent buttons in the source view, stores them in the fragment's fields and routes their
 * clicks to the fragment's onClick. The views are also kept here so unbind can detach the
 * listeners and clear the fragment's fields, after which the binding cannot be reused.
 */
package com.rensalor.bizeebus.ui.registeroptions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class RegisterOptionsFragment_ViewBinding implements Unbinder {
  private RegisterOptionsFragment target;

  /**
   * Kept apart from the target's fields because unbind nulls those before removing the listeners.
   */
  private View btnDriverView;
  private View btnDispatcherView;
  private View btnParentView;

  @UiThread
  public RegisterOptionsFragment_ViewBinding(final RegisterOptionsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.btn_driver, "field 'btnDriver' and method 'onClick'");
    target.btnDriver = Utils.castView(view, R.id.btn_driver, "field 'btnDriver'", ImageView.class);
    btnDriverView = view;
    // The debouncing listener drops repeat taps that arrive before it resets, so one tap pushes
    // one login fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dispatcher, "field 'btnDispatcher' and method 'onClick'");
    target.btnDispatcher = Utils.castView(view, R.id.btn_dispatcher, "field 'btnDispatcher'", ImageView.class);
    btnDispatcherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_parent, "field 'btnParent' and method 'onClick'");
    target.btnParent = Utils.castView(view, R.id.btn_parent, "field 'btnParent'", ImageView.class);
    btnParentView = view;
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
    RegisterOptionsFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDriver = null;
    target.btnDispatcher = null;
    target.btnParent = null;

    btnDriverView.setOnClickListener(null);
    btnDriverView = null;
    btnDispatcherView.setOnClickListener(null);
    btnDispatcherView = null;
    btnParentView.setOnClickListener(null);
    btnParentView = null;
  }
}
