/*
 * Binds the login fragment's view fields to views found under a layout root and routes clicks on
 * four of them to the fragment's single onClick. The constructor looks up each required id, casts
 * it and stores it in the target. It keeps the clickable views in private fields so that unbind
 * can later clear their listeners. unbind works once; a second call throws.
 */
package com.rensalor.bizeebus.ui.parentlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class ParentsLoginFragment_ViewBinding implements Unbinder {
  private ParentsLoginFragment target;

  /**
   * These four fields hold the back, login, forgot password and signup views, in constructor
   * order, so unbind can still reach them after the target's fields are nulled.
   */
  private View view2131230843;

  private View view2131230762;

  private View view2131230974;

  private View view2131230983;

  @UiThread
  public ParentsLoginFragment_ViewBinding(ParentsLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230843 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onClick, so a quick
    // double tap on login does not validate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two text fields have no click handler, so they are looked up and cast in one step and
    // not kept in a view field.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131230762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onClick'");
    target.tvForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signup, "field 'tvSignup' and method 'onClick'");
    target.tvSignup = Utils.castView(view, R.id.tv_signup, "field 'tvSignup'", TextView.class);
    view2131230983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentsLoginFragment target = this.target;
    // Clearing target first makes any later unbind call throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etEmail = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvForgotPassword = null;
    target.tvSignup = null;

    // Listeners are removed through the stored views because the target's own fields are already
    // null at this point.
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
    view2131230762.setOnClickListener(null);
    view2131230762 = null;
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131230983.setOnClickListener(null);
    view2131230983 = null;
  }
}
