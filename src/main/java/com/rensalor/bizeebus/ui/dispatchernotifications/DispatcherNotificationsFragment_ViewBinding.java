/*
 * Looks up the recycler view and the progress layout in a root view and stores them in the
 * fragment's fields. unbind clears both fields and the binding's target.
 */
package com.rensalor.bizeebus.ui.dispatchernotifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class DispatcherNotificationsFragment_ViewBinding implements Unbinder {

  private DispatcherNotificationsFragment target;

  @UiThread
  public DispatcherNotificationsFragment_ViewBinding(DispatcherNotificationsFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing from source or belongs to
    // another view type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.bottomProgressbar = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'bottomProgressbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatcherNotificationsFragment target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.bottomProgressbar = null;
  }
}
