/*
 * Looks up the dialog's two annotated views by id in the inflated layout, casts them to the field
 * types and assigns them. unbind nulls both fields and the stored target, so a second unbind
 * throws. AppMethodBeat calls mark each method's entry and exit for Matrix tracing.
 */
package com.xh.acldtch.widget.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.SwipRecyclerView;

public class SelectLineTypeDialog_ViewBinding implements Unbinder {
  private SelectLineTypeDialog target;

  public SelectLineTypeDialog_ViewBinding(SelectLineTypeDialog target, View source) {
    AppMethodBeat.i(26110);
    this.target = target;

    // Throws with the field name in the message if the id is missing or the view is of another
    // type.
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerList, "field 'recyclerViewList'", SwipRecyclerView.class);
    target.llBackgroundView = Utils.findRequiredViewAsType(source, R.id.ll_backgroundView, "field 'llBackgroundView'", LinearLayout.class);
    AppMethodBeat.o(26110);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(26113);
    SelectLineTypeDialog target = this.target;
    if (target == null) {
      // The exit mark is recorded before throwing so each entry mark stays paired.
      AppMethodBeat.o(26113);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerViewList = null;
    target.llBackgroundView = null;
    AppMethodBeat.o(26113);
  }
}
