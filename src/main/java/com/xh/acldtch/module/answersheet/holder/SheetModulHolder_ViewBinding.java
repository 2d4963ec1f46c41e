/*
 * Connects SheetModulHolder's annotated fields to views in its item layout and clears them again
 * on unbind; unbind may be called only once per binding.
 */
package com.xh.acldtch.module.answersheet.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class SheetModulHolder_ViewBinding implements Unbinder {
  private SheetModulHolder target;

  public SheetModulHolder_ViewBinding(SheetModulHolder target, View source) {
    AppMethodBeat.i(17176);
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // the wrong type.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentlayout, "field 'contentLayout'", LinearLayout.class);
    target.modulName = Utils.findRequiredViewAsType(source, R.id.modulName, "field 'modulName'", TextView.class);
    AppMethodBeat.o(17176);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(17179);
    SheetModulHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(17179);
      throw e;
    }
    this.target = null;

    target.contentLayout = null;
    target.modulName = null;

    AppMethodBeat.o(17179);
  }
}
