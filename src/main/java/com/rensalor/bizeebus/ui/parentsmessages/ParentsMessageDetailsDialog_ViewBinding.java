/*
 * Binds the dialog's four text views and routes OK clicks to the dialog's onClick through a
 * debouncing listener. unbind clears the fields and removes that listener.
 */
package com.rensalor.bizeebus.ui.parentsmessages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class ParentsMessageDetailsDialog_ViewBinding implements Unbinder {
  private ParentsMessageDetailsDialog target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View tvOkView;

  @UiThread
  public ParentsMessageDetailsDialog_ViewBinding(final ParentsMessageDetailsDialog target,
      View source) {
    this.target = target;

    View view;
    target.tvMsgTitile = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitile'", TextView.class);
    target.tvMsgBody = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsgBody'", TextView.class);
    // One lookup serves both the tvOK field and the click handler; if the view is missing, the
    // error names both.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOK' and method 'onClick'");
    target.tvOK = Utils.castView(view, R.id.tv_ok, "field 'tvOK'", TextView.class);
    tvOkView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one's reset is
    // posted, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentsMessageDetailsDialog target = this.target;
    // Like the fragment binding, this works once: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgTitile = null;
    target.tvMsgBody = null;
    target.tvOK = null;
    target.tvDate = null;

    // Removing the listener drops the view's reference to the dialog.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
