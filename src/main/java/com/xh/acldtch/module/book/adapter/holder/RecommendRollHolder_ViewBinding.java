/*
 * Connects the RecommendRollHolder view fields to views found by id in the row, and clears them
 * again on unbind. The constructor fills all six fields; unbind nulls them and the stored target,
 * so it can succeed only once per binding.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.widget.RecommendLayout;

public class RecommendRollHolder_ViewBinding implements Unbinder {
  private RecommendRollHolder target;

  public RecommendRollHolder_ViewBinding(RecommendRollHolder target, View source) {
    AppMethodBeat.i(14701);
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name goes into that error message.
    target.rollName = Utils.findRequiredViewAsType(source, R.id.item_rollName, "field 'rollName'", TextView.class);
    target.rollUserInfo = Utils.findRequiredViewAsType(source, R.id.item_rollUseInfo, "field 'rollUserInfo'", TextView.class);
    target.rollDiffculty = Utils.findRequiredViewAsType(source, R.id.item_rollDiffculty, "field 'rollDiffculty'", TextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.users_info, "field 'userInfo'", TextView.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.rollLickInfo, "field 'recommendLayout'", RecommendLayout.class);
    target.diffcultyNum = Utils.findRequiredViewAsType(source, R.id.item_diffculty_num, "field 'diffcultyNum'", TextView.class);
    AppMethodBeat.o(14701);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(14706);
    RecommendRollHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The trace exit is recorded before throwing so the i/o pair stays balanced.
      AppMethodBeat.o(14706);
      throw e;
    } else {
      // Dropping the target first marks the binding as cleared; the field resets below release the
      // holder's view references.
      this.target = null;
      target.rollName = null;
      target.rollUserInfo = null;
      target.rollDiffculty = null;
      target.userInfo = null;
      target.recommendLayout = null;
      target.diffcultyNum = null;
      AppMethodBeat.o(14706);
    }
  }
}
