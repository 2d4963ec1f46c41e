/*
 * Connects a PaperGroupHomeWorkFragment to its inflated layout. The constructor finds the swipe
 * recycler view and the refresh layout by id under the given root view and stores them on the
 * fragment, and unbind later sets both fields to null. A missing view or a view of the wrong type
 * fails at bind time. The binding can be unbound only once, and a second unbind throws.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.SwipRecyclerView;

public class PaperGroupHomeWorkFragment_ViewBinding implements Unbinder {
  private PaperGroupHomeWorkFragment target;

  public PaperGroupHomeWorkFragment_ViewBinding(PaperGroupHomeWorkFragment target, View source) {
    AppMethodBeat.i(18573);
    this.target = target;

    target.swRecyclerView = Utils.findRequiredViewAsType(source, R.id.sw_recycler_view, "field 'swRecyclerView'", SwipRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    AppMethodBeat.o(18573);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(18575);
    PaperGroupHomeWorkFragment target = this.target;
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(18575);
      throw localIllegalStateException;
    }
    this.target = null;

    target.swRecyclerView = null;
    target.refreshLayout = null;
    AppMethodBeat.o(18575);
  }
}
