/*
 * Binds ParentsProfileFragment's three text views and two edit icons from a root view, and routes
 * taps on both icons to the fragment's onClick. The constructor looks up each view by id and fails
 * if a required view is missing or has the wrong type. It keeps the two clickable views so unbind
 * can remove their listeners. unbind clears every bound field and listener, and it may run only
 * once.
 */
package com.rensalor.bizeebus.ui.parentprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class ParentsProfileFragment_ViewBinding implements Unbinder {
  private ParentsProfileFragment target;

  /**
   * Holds the address edit icon found in the constructor, so unbind can clear its listener.
   */
  private View view2131230845;

  /**
   * Holds the zip code edit icon, kept for the same reason.
   */
  private View view2131230848;

  @UiThread
  public ParentsProfileFragment_ViewBinding(final ParentsProfileFragment target, View source) {
    this.target = target;

    View view;
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email_address, "field 'tvEmail'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvZipCode = Utils.findRequiredViewAsType(source, R.id.tv_zip, "field 'tvZipCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_address, "field 'ivEditAddress' and method 'onClick'");
    target.ivEditAddress = Utils.castView(view, R.id.iv_edit_address, "field 'ivEditAddress'", ImageView.class);
    view2131230845 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been posted back, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_zip, "field 'ivEditZipCode' and method 'onClick'");
    target.ivEditZipCode = Utils.castView(view, R.id.iv_edit_zip, "field 'ivEditZipCode'", ImageView.class);
    view2131230848 = view;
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
    ParentsProfileFragment target = this.target;
    // A second unbind throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
    target.tvAddress = null;
    target.tvZipCode = null;
    target.ivEditAddress = null;
    target.ivEditZipCode = null;

    view2131230845.setOnClickListener(null);
    view2131230845 = null;
    view2131230848.setOnClickListener(null);
    view2131230848 = null;
  }
}
