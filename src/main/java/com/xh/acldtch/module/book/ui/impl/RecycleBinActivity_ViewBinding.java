/*
 * Binds the activity's four view fields and the back-arrow click by looking each view up by id
 * under a source view, and undoes all of it in unbind. The one-argument constructor uses the
 * window's decor view as that source. The lookups use the required-view helpers, so a missing view
 * or a wrong type fails during construction rather than later.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class RecycleBinActivity_ViewBinding implements Unbinder {
  private RecycleBinActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View backView;

  public RecycleBinActivity_ViewBinding(RecycleBinActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(16747);
    AppMethodBeat.o(16747);
  }

  public RecycleBinActivity_ViewBinding(final RecycleBinActivity target, View source) {
    AppMethodBeat.i(16752);
    this.target = target;

    View view;
    target.mRecycleBookList = Utils.findRequiredViewAsType(source, R.id.recycleBookList, "field 'mRecycleBookList'", RecyclerView.class);
    target.recycleBookNum = Utils.findRequiredViewAsType(source, R.id.recycleBookNum, "field 'recycleBookNum'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh_2131233764, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'emptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    // A debouncing listener drops rapid repeat clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(16754);
        target.onViewClick(clickedView);
        AppMethodBeat.o(16754);
      }
    });
    AppMethodBeat.o(16752);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(16756);
    RecycleBinActivity target = this.target;
    // unbind may run only once, and a second call throws. The trace exit is recorded before the
    // throw, so each entry still has a matching exit.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(16756);
      throw e;
    }
    this.target = null;

    target.mRecycleBookList = null;
    target.recycleBookNum = null;
    target.srlRefresh = null;
    target.emptyView = null;

    backView.setOnClickListener(null);
    backView = null;
    AppMethodBeat.o(16756);
  }
}
