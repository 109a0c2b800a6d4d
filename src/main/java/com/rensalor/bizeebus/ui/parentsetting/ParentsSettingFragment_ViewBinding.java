/*
 * Connects a ParentsSettingFragment to its inflated layout: the constructor looks up five views by
 * id, stores them in the fragment's fields, and routes taps on four of them to the fragment's
 * single onclick method. unbind reverses this and can succeed only once per binding.
 */
package com.rensalor.bizeebus.ui.parentsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class ParentsSettingFragment_ViewBinding implements Unbinder {
  private ParentsSettingFragment target;

  /**
   * Keeps the logout button so unbind can detach its listener; the three view fields below do the
   * same for the add-child icon, the profile row and the privacy-policy row, in that order.
   */
  private View view2131230763;

  private View view2131230842;

  private View view2131230898;

  private View view2131230897;

  @UiThread
  public ParentsSettingFragment_ViewBinding(final ParentsSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so a
    // layout missing any of these views breaks at binding time rather than on first use.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onclick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    view2131230763 = view;
    // All four listeners call the same onclick with the tapped view, so the fragment tells them
    // apart by the view it receives; the debouncing base drops a tap that follows too quickly on
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_childs, "field 'ivAddChild' and method 'onclick'");
    target.ivAddChild = Utils.castView(view, R.id.iv_add_childs, "field 'ivAddChild'", ImageView.class);
    view2131230842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profile, "field 'rlProfile' and method 'onclick'");
    target.rlProfile = Utils.castView(view, R.id.rl_profile, "field 'rlProfile'", RelativeLayout.class);
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy' and method 'onclick'");
    target.rlPrivacyPolicy = Utils.castView(view, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy'", RelativeLayout.class);
    view2131230897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The recycler view is bound as a field only and gets no listener, so unbind just clears the
    // field for it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentsSettingFragment target = this.target;
    // A second unbind throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogout = null;
    target.ivAddChild = null;
    target.rlProfile = null;
    target.rlPrivacyPolicy = null;
    target.mRecyclerView = null;

    // Listeners are removed from the kept views so the views can no longer call back into a
    // fragment whose view fields were just released.
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230897.setOnClickListener(null);
    view2131230897 = null;
  }
}
