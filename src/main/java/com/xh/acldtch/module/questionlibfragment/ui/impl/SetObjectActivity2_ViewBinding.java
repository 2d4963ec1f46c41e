/*
 * Connects the views of SetObjectActivity2's layout to its fields and sends clicks on the left
 * text, right text and guide image to its action method. The one-argument constructor searches the
 * whole window from the decor view. The two-argument constructor does the lookups and fails at
 * once if a required view is missing or has the wrong type. unbind is meant to run once after
 * binding: it clears the fields and detaches the three click listeners, and a second call throws.
 */
package com.xh.acldtch.module.questionlibfragment.ui.impl;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class SetObjectActivity2_ViewBinding implements Unbinder {
  private SetObjectActivity2 target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View tvLeftView;

  private View tvRightView;

  private View ivBg1View;

  public SetObjectActivity2_ViewBinding(SetObjectActivity2 target) {
    // Delegates with the decor view, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(24139);
    AppMethodBeat.o(24139);
  }

  public SetObjectActivity2_ViewBinding(final SetObjectActivity2 target, View source) {
    AppMethodBeat.i(24140);
    this.target = target;

    View view;
    // The description string appears in the exception message if the view is absent.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'action'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // The debouncing listener drops a repeated click that arrives before the previous click has
    // been released. It then hands the view to action, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          AppMethodBeat.i(23847);
        target.action(v);
          AppMethodBeat.o(23847);
      }
    });
    // tvTitle and flContent use ids from other libraries' R classes, the same ones the activity's
    // annotations name.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.pribelio.http.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'action'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          AppMethodBeat.i(23838);
        target.action(v);
          AppMethodBeat.o(23838);
      }
    });
    target.flContent = Utils.findRequiredViewAsType(source, com.xh.acldlib.R.id.flContent, "field 'flContent'", FrameLayout.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mExpandableListView'", ExpandableListView.class);
    target.tvSelectedObject = Utils.findRequiredViewAsType(source, R.id.tv_selected_object, "field 'tvSelectedObject'", TextView.class);
    target.ivClearObject = Utils.findRequiredViewAsType(source, R.id.iv_clear_object, "field 'ivClearObject'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBg1, "field 'ivBg1' and method 'action'");
    target.ivBg1 = Utils.castView(view, R.id.ivBg1, "field 'ivBg1'", ImageView.class);
    ivBg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          AppMethodBeat.i(23839);
        target.action(v);
          AppMethodBeat.o(23839);
      }
    });
      AppMethodBeat.o(24140);
  }

  @Override
  public void unbind() {
      AppMethodBeat.i(24142);
    SetObjectActivity2 target = this.target;
    // target also serves as the bound flag. It is cleared before the views are released, so a
    // second call throws.
    if (target == null) {
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(24142);
        throw illegalStateException;
    }
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.flContent = null;
    target.mExpandableListView = null;
    target.tvSelectedObject = null;
    target.ivClearObject = null;
    target.ivBg1 = null;

    // Detaching the listeners stops the views from holding the activity through the listener
    // objects.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBg1View.setOnClickListener(null);
    ivBg1View = null;
      AppMethodBeat.o(24142);
  }
}
