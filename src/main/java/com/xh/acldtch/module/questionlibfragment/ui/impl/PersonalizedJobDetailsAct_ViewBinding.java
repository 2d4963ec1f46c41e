/*
 * Binds the activity's four view fields from a root view and sends clicks on the header back and
 * action2 views to the activity's onClick. Both header views are kept in fields so unbind can
 * remove their listeners, and unbind nulls every field it set. Each method is wrapped in
 * AppMethodBeat.i and AppMethodBeat.o calls that share one id.
 */
package com.xh.acldtch.module.questionlibfragment.ui.impl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class PersonalizedJobDetailsAct_ViewBinding implements Unbinder {
  private PersonalizedJobDetailsAct target;

  private View headerBackView;

  private View headerAction2View;

  public PersonalizedJobDetailsAct_ViewBinding(PersonalizedJobDetailsAct target) {
    // Uses the window's decor view as the root, so all lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(23695);
    AppMethodBeat.o(23695);
  }

  public PersonalizedJobDetailsAct_ViewBinding(final PersonalizedJobDetailsAct target, View source)
  {
    AppMethodBeat.i(23697);
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the stated type,
    // naming the field in the message.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.tvWorkCount = Utils.findRequiredViewAsType(source, R.id.tvWorkCount, "field 'tvWorkCount'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onClick'");
    headerBackView = view;
    // The debouncing listener ignores further clicks that arrive before the current click has been
    // handled, in addition to the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(23694);
        target.onClick(clickedView);
        AppMethodBeat.o(23694);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_action2, "method 'onClick'");
    headerAction2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(23729);
        target.onClick(clickedView);
        AppMethodBeat.o(23729);
      }
    });
    AppMethodBeat.o(23697);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(23699);
    PersonalizedJobDetailsAct target = this.target;
    // A second unbind finds target already null and throws; the trace call is closed first so it
    // stays paired.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(23699);
      throw localIllegalStateException;
    }
    this.target = null;

    target.rlContent = null;
    target.tvWorkCount = null;
    target.rvList = null;
    target.tvEmpty = null;

    // Listeners are removed so the header views no longer hold a reference back to the activity.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    headerAction2View.setOnClickListener(null);
    headerAction2View = null;

    AppMethodBeat.o(23699);
  }
}
