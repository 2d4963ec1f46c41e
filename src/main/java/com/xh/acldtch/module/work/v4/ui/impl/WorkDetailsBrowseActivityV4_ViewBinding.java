/*
 * Connects the activity's view fields to views found by id under a root view and routes
 * back-button clicks to onViewClicked. unbind undoes this: it clears each field and removes the
 * click listener. Each method body is wrapped in an AppMethodBeat.i and AppMethodBeat.o call pair.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.work.widget.WorkDetailMpView;

public class WorkDetailsBrowseActivityV4_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind can be detected.
   */
  private WorkDetailsBrowseActivityV4 target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View backView;

  public WorkDetailsBrowseActivityV4_ViewBinding(
      WorkDetailsBrowseActivityV4 target) {
    // The window's decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(19963);
    AppMethodBeat.o(19963);
  }

  public WorkDetailsBrowseActivityV4_ViewBinding(
      final WorkDetailsBrowseActivityV4 target, View source) {
    AppMethodBeat.i(19967);
    this.target = target;

    // Each lookup fails if no view with that id exists or if the view has a different type, so the
    // layout must contain all six views.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivExtend = Utils.findRequiredViewAsType(source, R.id.iv_extend, "field 'ivExtend'", ImageView.class);
    target.mpView = Utils.findRequiredViewAsType(source, R.id.mp_view, "field 'mpView'", WorkDetailMpView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvLimitTile = Utils.findRequiredViewAsType(source, R.id.tv_limit_title, "field 'tvLimitTile'", TextView.class);
    target.tvLimitInfo = Utils.findRequiredViewAsType(source, R.id.tv_limit_info, "field 'tvLimitInfo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.xh.acldlib.R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops further clicks until the current click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(20013);
        target.onViewClicked(p0);
        AppMethodBeat.o(20013);
      }
    });
    AppMethodBeat.o(19967);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(19969);
    WorkDetailsBrowseActivityV4 target = this.target;
    // Calling unbind twice throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivExtend = null;
    target.mpView = null;
    target.rvContent = null;
    target.tvLimitTile = null;
    target.tvLimitInfo = null;

    // Removing the listener stops the back view from keeping a reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    AppMethodBeat.o(19969);
  }
}
