/*
 * Hooks the back area of StudentPerformanceDetailActivity to its onClick(View) method and removes
 * that hook in unbind. No view fields of the activity are assigned; only the listener is set.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class StudentPerformanceDetailActivity_ViewBinding implements Unbinder {
  private StudentPerformanceDetailActivity target;

  private View onClickView;

  public StudentPerformanceDetailActivity_ViewBinding(StudentPerformanceDetailActivity target) {
    // Binds against the window's decor view, which requires the activity's content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(18643);
    AppMethodBeat.o(18643);
  }

  public StudentPerformanceDetailActivity_ViewBinding(StudentPerformanceDetailActivity target,
      View source) {
    AppMethodBeat.i(18648);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_student_performance_back, "method 'onClick'");
    // Kept so unbind can remove the listener.
    onClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18644);
        // Passes the tapped view on, so onClick can switch on its ID.
        target.onClick(v);
        AppMethodBeat.o(18644);
      }
    });
    AppMethodBeat.o(18648);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(18649);
    StudentPerformanceDetailActivity target = this.target;
    // Reached when unbind is called a second time, after target was set to null.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(18649);
      throw e;
    }
    this.target = null;

    onClickView.setOnClickListener(null);
    onClickView = null;

    AppMethodBeat.o(18649);
  }
}
