/*
 * Binds StdWorkDetailsOldActivity's title, side panel, list and list container to its fields, and
 * sends clicks on the iv_back view to onViewClicked through a debouncing listener. The clicked
 * view is kept in view7f080587 only so that unbind can detach its listener after nulling the four
 * view fields. unbind may run once.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.widget.MpViewOld;
import com.pribelio.http.R;

public class StdWorkDetailsOldActivity_ViewBinding implements Unbinder {
  private StdWorkDetailsOldActivity target;

  private View view7f080587;

  /**
   * Uses the window's decor view as the search root for every id.
   */
  public StdWorkDetailsOldActivity_ViewBinding(StdWorkDetailsOldActivity target) {
    this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(18522);
        AppMethodBeat.o(18522);
  }

  public StdWorkDetailsOldActivity_ViewBinding(final StdWorkDetailsOldActivity target, View source) {
        AppMethodBeat.i(18526);
    this.target = target;

    View view;
    // The unqualified R is com.pribelio.http.R, which matches the activity's @BindView for tv_title.
    // iv_back comes from com.xh.acldlib.R.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each lookup is required: a missing id or a view of the wrong type fails here, with the
    // quoted field description in the error.
    target.mpview = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.mpview, "field 'mpview'", MpViewOld.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.listContainer = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.list_container, "field 'listContainer'", FrameLayout.class);
    // iv_back has no field in the activity; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, com.xh.acldlib.R.id.iv_back, "method 'onViewClicked'");
    view7f080587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
                AppMethodBeat.i(18570);
        target.onViewClicked(p0);
                AppMethodBeat.o(18570);
      }
    });
        AppMethodBeat.o(18526);
  }

  @Override
  public void unbind() {
        AppMethodBeat.i(18529);
    StdWorkDetailsOldActivity target = this.target;
    // A second unbind finds target null and throws, after closing the trace pair.
    if (target == null) {
        AppMethodBeat.o(18529);
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.mpview = null;
    target.recyclerView = null;
    target.listContainer = null;

    // Removing the listener releases the anonymous listener, which captures target, from the view.
    view7f080587.setOnClickListener(null);
    view7f080587 = null;
        AppMethodBeat.o(18529);
  }
}
