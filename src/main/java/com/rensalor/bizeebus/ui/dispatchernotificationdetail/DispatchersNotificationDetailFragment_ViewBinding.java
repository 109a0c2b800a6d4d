/*
 * ButterKnife binding that finds the tv_msg_body TextView in the root view, stores it in the
 * fragment, and clears it again on unbind.
 */
package com.rensalor.bizeebus.ui.dispatchernotificationdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class DispatchersNotificationDetailFragment_ViewBinding implements Unbinder {
  private DispatchersNotificationDetailFragment target;

  @UiThread
  public DispatchersNotificationDetailFragment_ViewBinding(
      DispatchersNotificationDetailFragment target, View source) {
    this.target = target;

    // The view is required: if the id is missing or is not a TextView, the lookup fails with an
    // exception that names the field.
    target.tvMsgBody = Utils.findRequiredViewAsType(source, R.id.tv_msg_body, "field 'tvMsgBody'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatchersNotificationDetailFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgBody = null;
  }
}
