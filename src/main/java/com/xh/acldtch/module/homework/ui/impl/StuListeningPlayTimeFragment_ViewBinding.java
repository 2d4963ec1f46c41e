/*
 * Connects a StuListeningPlayTimeFragment to the views under a given root. The constructor finds
 * two expand/collapse images, two count labels and two grids by ID and stores them in the
 * fragment's fields. It also sends taps on each image to the fragment's matching method, and keeps
 * each tapped view here so unbind can later detach its listener. unbind may run once: it clears
 * the fragment fields and listeners, and a second call throws.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class StuListeningPlayTimeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks the bindings as already
   * cleared.
   */
  private StuListeningPlayTimeFragment target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View listenedStusExpandOrNotView;

  private View notListenStusExpandOrNotView;

  public StuListeningPlayTimeFragment_ViewBinding(StuListeningPlayTimeFragment target,
      View source) {
    AppMethodBeat.i(18553);
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this ID, so a layout missing it fails
    // during binding instead of later.
    view = Utils.findRequiredView(source, R.id.listened_stus_expand_or_not, "field 'listenedStusExpandOrNot' and method 'listenedStuExpandOrNot'");
    target.listenedStusExpandOrNot = Utils.castView(view, R.id.listened_stus_expand_or_not, "field 'listenedStusExpandOrNot'", ImageView.class);
    listenedStusExpandOrNotView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling listenedStuExpandOrNot.
    // The second image below is wired the same way to notListenStuExpandOrNot.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18534);
        target.listenedStuExpandOrNot();
        AppMethodBeat.o(18534);
      }
    });
    target.listenedStusSize = Utils.findRequiredViewAsType(source, R.id.listened_stus_size, "field 'listenedStusSize'", TextView.class);
    target.listenedStusGv = Utils.findRequiredViewAsType(source, R.id.listened_stus_gv, "field 'listenedStusGv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.not_listen_stus_expand_or_not, "field 'notListenStusExpandOrNot' and method 'notListenStuExpandOrNot'");
    target.notListenStusExpandOrNot = Utils.castView(view, R.id.not_listen_stus_expand_or_not, "field 'notListenStusExpandOrNot'", ImageView.class);
    notListenStusExpandOrNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18537);
        target.notListenStuExpandOrNot();
        AppMethodBeat.o(18537);
      }
    });
    target.notListenStusSize = Utils.findRequiredViewAsType(source, R.id.not_listen_stus_size, "field 'notListenStusSize'", TextView.class);
    target.notListenStusGv = Utils.findRequiredViewAsType(source, R.id.not_listen_stus_gv, "field 'notListenStusGv'", GridView.class);
    AppMethodBeat.o(18553);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(18557);
    StuListeningPlayTimeFragment target = this.target;
    // A repeat unbind lands here because target was cleared on the first call, and it throws.
    // AppMethodBeat.o runs before the throw, matching the AppMethodBeat.i at entry.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(18557);
      throw e;
    }
    this.target = null;

    target.listenedStusExpandOrNot = null;
    target.listenedStusSize = null;
    target.listenedStusGv = null;
    target.notListenStusExpandOrNot = null;
    target.notListenStusSize = null;
    target.notListenStusGv = null;

    // The fragment fields are already null at this point, so the listeners are detached through
    // the views kept in this class.
    listenedStusExpandOrNotView.setOnClickListener(null);
    listenedStusExpandOrNotView = null;
    notListenStusExpandOrNotView.setOnClickListener(null);
    notListenStusExpandOrNotView = null;

    AppMethodBeat.o(18557);
  }
}
