/*
 * Binds and clears BookWorkRollAct's view2 field. The constructors look up R.id.view2 under a root
 * view, and unbind nulls the field; each binding allows only one unbind.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class BookWorkRollAct_ViewBinding implements Unbinder {
  private BookWorkRollAct target;

  public BookWorkRollAct_ViewBinding(BookWorkRollAct target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(16967);
    AppMethodBeat.o(16967);
  }

  public BookWorkRollAct_ViewBinding(BookWorkRollAct target, View source) {
    AppMethodBeat.i(16968);
    this.target = target;

    // findRequiredView throws if the layout has no view2, and names the field in its message.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    AppMethodBeat.o(16968);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(16970);
    BookWorkRollAct target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The exit call is recorded before the throw, so every i call stays paired with an o call.
      AppMethodBeat.o(16970);
      throw e;
    }

    // Cleared first, so a second unbind fails the check above.
    this.target = null;

    target.view2 = null;
    AppMethodBeat.o(16970);
  }
}
