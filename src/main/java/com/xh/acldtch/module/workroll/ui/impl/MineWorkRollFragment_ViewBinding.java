/*
 * Binds the four annotated view fields of MineWorkRollFragment by looking up their ids in the
 * given root view, and clears them again on unbind. Each lookup is required, so a missing or
 * wrongly typed view fails during binding instead of leaving a null field.
 */
package com.xh.acldtch.module.workroll.ui.impl;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.acldtch.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MineWorkRollFragment_ViewBinding implements Unbinder {
  private MineWorkRollFragment target;

  public MineWorkRollFragment_ViewBinding(MineWorkRollFragment target, View source) {
    this.target = target;

    target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewmine, "field 'swipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.layoutNullContent = Utils.findRequiredViewAsType(source, R.id.layoutNullContent, "field 'layoutNullContent'", FrameLayout.class);
    // This id comes from the library's R class, not the app's.
    target.flContent = Utils.findRequiredViewAsType(source, com.xh.acldlib.R.id.flContent, "field 'flContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MineWorkRollFragment target = this.target;
    // Unbinding works once: the target is cleared first, so a second call throws and the fragment
    // is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuRecyclerView = null;
    target.refreshLayout = null;
    target.layoutNullContent = null;
    target.flContent = null;
  }
}
