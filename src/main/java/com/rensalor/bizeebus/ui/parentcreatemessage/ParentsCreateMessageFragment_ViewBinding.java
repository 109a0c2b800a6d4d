/*
 * ButterKnife binding for the create-message layout. It looks up the spinner and the message
 * field, and uses a single lookup of btn_send_msg both as the btnSendMessage field and as the
 * onClick source. Clicks pass through DebouncingOnClickListener, which ignores rapid repeat taps.
 * unbind clears the three fields and the listener and may run only once.
 */
package com.rensalor.bizeebus.ui.parentcreatemessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class ParentsCreateMessageFragment_ViewBinding implements Unbinder {
  private ParentsCreateMessageFragment target;

  /**
   * The send button, kept so unbind can remove its listener.
   */
  private View view2131230766;

  @UiThread
  public ParentsCreateMessageFragment_ViewBinding(final ParentsCreateMessageFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a MaterialSpinner.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_write_msg, "field 'etMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMessage' and method 'onClick'");
    // castView fails if the view found above is not a Button.
    target.btnSendMessage = Utils.castView(view, R.id.btn_send_msg, "field 'btnSendMessage'", Button.class);
    view2131230766 = view;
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
    ParentsCreateMessageFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.etMessage = null;
    target.btnSendMessage = null;

    view2131230766.setOnClickListener(null);
    view2131230766 = null;
  }
}
