/*
 * Connects a WorkShareSetActivity to its views. The constructor looks up each required view under
 * a root view and stores typed references into the activity's fields. It routes clicks on the two
 * switches, the header back button and the second header action to the activity's single onClick
 * method. The binding keeps the clicked views so that unbind can later detach their listeners and
 * drop every reference, and unbind may run only once.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.R;
import com.xh.acldtch.widget.SwitchView;

public class WorkShareSetActivity_ViewBinding implements Unbinder {
  private WorkShareSetActivity target;

  private View svOpenView;

  private View svSchoolBasedShareView;

  private View clickView;

  private View headerAction2View;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public WorkShareSetActivity_ViewBinding(WorkShareSetActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(25012);
    AppMethodBeat.o(25012);
  }

  public WorkShareSetActivity_ViewBinding(final WorkShareSetActivity target, View source) {
    AppMethodBeat.i(25017);
    this.target = target;

    View view;
    // flContent is looked up with the library module's R class, while every other id here comes
    // from the app module's R.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
    // A required lookup throws if the id is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.sv_open, "field 'svOpen' and method 'onClick'");
    target.svOpen = Utils.castView(view, com.xh.acldtch.R.id.sv_open, "field 'svOpen'", SwitchView.class);
    svOpenView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(25014);
        // All four listeners call the same onClick, which has to tell the sources apart by the
        // passed view's id.
        target.onClick(v);
        AppMethodBeat.o(25014);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.sw_school_based_share, "field 'svSchoolBasedShare' and method 'onClick'");
    target.svSchoolBasedShare = Utils.castView(view, com.xh.acldtch.R.id.sw_school_based_share, "field 'svSchoolBasedShare'", SwitchView.class);
    svSchoolBasedShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(24983);
        target.onClick(v);
        AppMethodBeat.o(24983);
      }
    });
    target.tvJobStatus = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_job_status, "field 'tvJobStatus'", TextView.class);
    target.tvSchoolStatus = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_school_status, "field 'tvSchoolStatus'", TextView.class);
    // The back button and the second header action bind only a click handler and no activity
    // field, so only this binding holds them.
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.headerBack, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(24994);
        target.onClick(v);
        AppMethodBeat.o(24994);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.header_action2, "method 'onClick'");
    headerAction2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(24996);
        target.onClick(v);
        AppMethodBeat.o(24996);
      }
    });
    AppMethodBeat.o(25017);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(25020);
    WorkShareSetActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(25020);
      throw illegalStateException;
    }
    this.target = null;

    target.flContent = null;
    target.svOpen = null;
    target.svSchoolBasedShare = null;
    target.tvJobStatus = null;
    target.tvSchoolStatus = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    svOpenView.setOnClickListener(null);
    svOpenView = null;
    svSchoolBasedShareView.setOnClickListener(null);
    svSchoolBasedShareView = null;
    clickView.setOnClickListener(null);
    clickView = null;
    headerAction2View.setOnClickListener(null);
    headerAction2View = null;
    AppMethodBeat.o(25020);
  }
}
