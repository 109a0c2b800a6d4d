/*
 * Binds the fragment's recycler view and bottom progress layout from an inflated view, and clears
 * both on unbind.
 */
package com.rensalor.bizeebus.ui.parentsmessages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensalor.bizeebus.R;

public class ParentsMEssagesFragment_ViewBinding implements Unbinder {
  private ParentsMEssagesFragment target;

  @UiThread
  public ParentsMEssagesFragment_ViewBinding(ParentsMEssagesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from source or the view
    // has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.bottomProgressbar = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'bottomProgressbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentsMEssagesFragment target = this.target;
    // unbind works once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.bottomProgressbar = null;
  }
}
