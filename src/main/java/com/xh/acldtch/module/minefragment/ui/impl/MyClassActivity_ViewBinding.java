/*
 * Binds the class-list screen's views into MyClassActivity and wires the create-class button and
 * the back image to its onClick(View). The unbind method clears the fields and listeners and can
 * succeed only once.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.SwipeExpandableListView;

public class MyClassActivity_ViewBinding implements Unbinder {
  private MyClassActivity target;

  private View createClassClickView;

  /**
   * The back image has no activity field, so this is the only reference unbind can use to detach
   * its listener.
   */
  private View backClickView;

  public MyClassActivity_ViewBinding(MyClassActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(24987);
    AppMethodBeat.o(24987);
  }

  public MyClassActivity_ViewBinding(final MyClassActivity target, View source) {
    AppMethodBeat.i(24993);
    this.target = target;

    View view;
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'mExpandableListView'", SwipeExpandableListView.class);
    // Both listeners below call the same onClick(View), which switches on the view id. Any new
    // clickable added here needs a matching case there.
    view = Utils.findRequiredView(source, R.id.create_class, "field 'createClass' and method 'onClick'");
    target.createClass = Utils.castView(view, R.id.create_class, "field 'createClass'", Button.class);
    createClassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(24945);
        target.onClick(p0);
        AppMethodBeat.o(24945);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_backs, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(24948);
        target.onClick(p0);
        AppMethodBeat.o(24948);
      }
    });
    AppMethodBeat.o(24993);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(24999);
    MyClassActivity target = this.target;
    // A second unbind throws. The trace exit is recorded first so entry and exit stay paired.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(24999);
      throw e;
    }
    this.target = null;

    target.mExpandableListView = null;
    target.createClass = null;
    target.rlContent = null;

    // Detaching the listeners drops their captured reference to the activity.
    createClassClickView.setOnClickListener(null);
    createClassClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    AppMethodBeat.o(24999);
  }
}
