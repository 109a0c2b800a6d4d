/*
 * ButterKnife binding for the settings fragment: the constructor finds each required view in the
 * source view, casts it into the fragment's field, and routes clicks on the logout button,
 * area-code edit icon and privacy-policy row to the fragment's onclick. Those three clickable
 * views are also kept in fields of this binding, so unbind can remove their listeners. unbind
 * nulls the fragment's view fields and can succeed only once.
 */
package com.rensalor.bizeebus.ui.dispatchersettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class DispatcherSettingsFragment_ViewBinding implements Unbinder {
  private DispatcherSettingsFragment target;

  private View view2131230763;

  private View view2131230846;

  private View view2131230897;

  @UiThread
  public DispatcherSettingsFragment_ViewBinding(final DispatcherSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the inflated layout; the description string
    // names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onclick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    view2131230763 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not start two logouts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // tvAreaCode and pushSwitch are bound without click listeners; the fragment sets the switch's
    // change listener itself.
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_area_code, "field 'ivEditAreaCode' and method 'onclick'");
    target.ivEditAreaCode = Utils.castView(view, R.id.iv_edit_area_code, "field 'ivEditAreaCode'", ImageView.class);
    view2131230846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.pushSwitch = Utils.findRequiredViewAsType(source, R.id.push_switch, "field 'pushSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy' and method 'onclick'");
    target.rlPrivacyPolicy = Utils.castView(view, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy'", RelativeLayout.class);
    view2131230897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatcherSettingsFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogout = null;
    target.tvAreaCode = null;
    target.ivEditAreaCode = null;
    target.pushSwitch = null;
    target.rlPrivacyPolicy = null;

    // Listeners are removed through the stored views, because the fragment's fields were nulled
    // just above.
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131230897.setOnClickListener(null);
    view2131230897 = null;
  }
}
