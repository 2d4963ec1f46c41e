/*
 * Binds LandscapeSingleAct's bar, close button, pager and paint toolbar fields to views found by
 * id, and wires the close button's click to the activity's onClick. unbind nulls those fields and
 * removes the click listener. A second unbind throws IllegalStateException. Each method body is
 * bracketed by AppMethodBeat.i and o calls that share one id.
 */
package com.xh.acldtch.module.landscape.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldtch.R;
import com.pribelio.component.base.widget.XhViewPager;

public class LandscapeSingleAct_ViewBinding implements Unbinder {
  private LandscapeSingleAct target;

  private View ivCloseView;

  public LandscapeSingleAct_ViewBinding(LandscapeSingleAct target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(24134);
    AppMethodBeat.o(24134);
  }

  public LandscapeSingleAct_ViewBinding(final LandscapeSingleAct target, View source) {
    AppMethodBeat.i(24135);
    this.target = target;

    View view;
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rlBar, "field 'rlBar'", RelativeLayout.class);
    // The close button id comes from the login widget module's R, not the app's R. The view is
    // kept in ivCloseView so unbind can detach its listener.
    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, com.xh.widget.login.R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // A debouncing listener ignores rapid repeat clicks before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(24136);
        target.onClick(v);
        AppMethodBeat.o(24136);
      }
    });
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", XhViewPager.class);
    target.pvPaintTools = Utils.findRequiredViewAsType(source, R.id.pvPaintTools, "field 'pvPaintTools'", PaintsView.class);
    AppMethodBeat.o(24135);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(24138);
    LandscapeSingleAct target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      // o is called before throwing so this method's i/o pair stays matched.
      AppMethodBeat.o(24138);
      throw illegalStateException;
    }
    // Nulling target first is what makes a second unbind hit the exception above.
    this.target = null;

    target.rlBar = null;
    target.ivClose = null;
    target.vpPager = null;
    target.pvPaintTools = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    AppMethodBeat.o(24138);
  }
}
