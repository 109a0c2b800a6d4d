/*
 * ButterKnife binding for one notification row. It finds the title, body, type icon and unread
 * marker in the item view and assigns them to the view holder. unbind nulls all four again.
 */
package com.rensalor.bizeebus.ui.dispatchernotifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class DispatcherNotificationsAdapter$DispatcherNotificationsViewHolder_ViewBinding implements Unbinder {
  private DispatcherNotificationsAdapter.DispatcherNotificationsViewHolder target;

  @UiThread
  public DispatcherNotificationsAdapter$DispatcherNotificationsViewHolder_ViewBinding(
      DispatcherNotificationsAdapter.DispatcherNotificationsViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvTitle'", TextView.class);
    target.tvMsgBody = Utils.findRequiredViewAsType(source, R.id.tv_msg_body, "field 'tvMsgBody'", TextView.class);
    target.ivMsgType = Utils.findRequiredViewAsType(source, R.id.iv_message_type, "field 'ivMsgType'", ImageView.class);
    // The unread marker is bound as a plain View, since the adapter only changes its visibility.
    target.status = Utils.findRequiredView(source, R.id.view_status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatcherNotificationsAdapter.DispatcherNotificationsViewHolder target = this.target;
    // target is cleared first, so calling unbind a second time throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMsgBody = null;
    target.ivMsgType = null;
    target.status = null;
  }
}
