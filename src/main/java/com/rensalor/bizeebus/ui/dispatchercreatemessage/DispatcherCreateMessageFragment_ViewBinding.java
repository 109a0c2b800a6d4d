/*
 * ButterKnife binding for the fragment. The constructor finds the two spinners, the message field
 * and the send button in source, casts them to the field types and assigns them to target. Button
 * clicks are forwarded to target.onClick through a debouncing listener. unbind nulls those fields
 * and removes the click listener, and it may run only once.
 */
package com.rensalor.bizeebus.ui.dispatchercreatemessage;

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

public class DispatcherCreateMessageFragment_ViewBinding implements Unbinder {
  private DispatcherCreateMessageFragment target;

  /**
   * Keeps the button view so unbind can remove its click listener after the target field is
   * cleared.
   */
  private View view2131230766;

  @UiThread
  public DispatcherCreateMessageFragment_ViewBinding(final DispatcherCreateMessageFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with an error naming the field.
    target.spinnerZipCodes = Utils.findRequiredViewAsType(source, R.id.spinner_zips, "field 'spinnerZipCodes'", MaterialSpinner.class);
    target.spinnerRoutes = Utils.findRequiredViewAsType(source, R.id.spinner_routes, "field 'spinnerRoutes'", MaterialSpinner.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_write_msg, "field 'etMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_msg, "field 'btnSendMessage' and method 'onClick'");
    target.btnSendMessage = Utils.castView(view, R.id.btn_send_msg, "field 'btnSendMessage'", Button.class);
    view2131230766 = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so one tap
    // triggers a single validate/send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatcherCreateMessageFragment target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerZipCodes = null;
    target.spinnerRoutes = null;
    target.etMessage = null;
    target.btnSendMessage = null;

    view2131230766.setOnClickListener(null);
    view2131230766 = null;
  }
}
