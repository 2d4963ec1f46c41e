/*
 * Connects a StuListeningPlayTimesActivity to its views. The constructor finds the back image, tab
 * strip, total-time label and pager by ID, stores them in the activity's fields and sends taps on
 * the back image to back(). unbind may run once, clearing those fields and the listener; a repeat
 * call throws.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.pribelio.component.base.widget.XhViewPager;

public class StuListeningPlayTimesActivity_ViewBinding implements Unbinder {
  private StuListeningPlayTimesActivity target;

  private View headerBackView;

  /**
   * Uses the window's decor view as root, so the content view must already be set or the required
   * lookups fail.
   */
  public StuListeningPlayTimesActivity_ViewBinding(StuListeningPlayTimesActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(18539);
    AppMethodBeat.o(18539);
  }

  public StuListeningPlayTimesActivity_ViewBinding(StuListeningPlayTimesActivity target,
      View source) {
    AppMethodBeat.i(18544);
    this.target = target;

    View view;
    // The back view is both a field and a click target. It is found once, then cast to ImageView,
    // and kept in headerBackView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 'back'");
    target.headerBack = Utils.castView(view, R.id.header_back, "field 'headerBack'", ImageView.class);
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18541);
        target.back();
        AppMethodBeat.o(18541);
      }
    });
    target.fragmentSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_smart_tab_layout, "field 'fragmentSmartTabLayout'", SmartTabLayout.class);
    target.listeningTotalTime = Utils.findRequiredViewAsType(source, R.id.listening_total_time, "field 'listeningTotalTime'", TextView.class);
    target.fragmentPager = Utils.findRequiredViewAsType(source, R.id.fragment_pager, "field 'fragmentPager'", XhViewPager.class);
    AppMethodBeat.o(18544);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(18546);
    StuListeningPlayTimesActivity target = this.target;
    // A null target means unbind already ran. This throws rather than clearing twice.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(18546);
      throw e;
    }
    this.target = null;

    target.headerBack = null;
    target.fragmentSmartTabLayout = null;
    target.listeningTotalTime = null;
    target.fragmentPager = null;

    // headerBack in the activity is already null here, so the listener is removed through the kept
    // reference.
    headerBackView.setOnClickListener(null);
    headerBackView = null;

    AppMethodBeat.o(18546);
  }
}
