/*
 * Connects one message row's views to a ParentsMessagesViewHolder. The constructor looks up the
 * title, body, type icon and status views in the row by id and stores them in the holder's fields;
 * unbind clears those fields again.
 */
package com.rensalor.bizeebus.ui.parentsmessages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class ParentsMessagesAdapter$ParentsMessagesViewHolder_ViewBinding implements Unbinder {
  private ParentsMessagesAdapter.ParentsMessagesViewHolder target;

  @UiThread
  public ParentsMessagesAdapter$ParentsMessagesViewHolder_ViewBinding(
      ParentsMessagesAdapter.ParentsMessagesViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvTitle'", TextView.class);
    target.tvMsgBody = Utils.findRequiredViewAsType(source, R.id.tv_msg_body, "field 'tvMsgBody'", TextView.class);
    target.ivMsgType = Utils.findRequiredViewAsType(source, R.id.iv_message_type, "field 'ivMsgType'", ImageView.class);
    target.status = Utils.findRequiredView(source, R.id.view_status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentsMessagesAdapter.ParentsMessagesViewHolder target = this.target;
    // Calling unbind a second time throws, because the line below sets the target to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMsgBody = null;
    target.ivMsgType = null;
    target.status = null;
  }
}
