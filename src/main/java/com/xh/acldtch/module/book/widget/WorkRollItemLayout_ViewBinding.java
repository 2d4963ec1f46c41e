/*
 * Looks up the six views of a paper card by id and stores them into the card's fields, then nulls
 * those fields again on unbind. It attaches no listeners, so unbind only clears fields, and a
 * second unbind throws because the target reference is cleared first.
 */
package com.xh.acldtch.module.book.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class WorkRollItemLayout_ViewBinding implements Unbinder {
  private WorkRollItemLayout target;

  public WorkRollItemLayout_ViewBinding(WorkRollItemLayout target) {
    // Uses the card itself as the lookup root, so its item layout must already be added as a
    // child.
    this(target, target);
  }

  public WorkRollItemLayout_ViewBinding(WorkRollItemLayout target, View source) {
    AppMethodBeat.i(15266);
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.bookPic = Utils.findRequiredViewAsType(source, R.id.item_bookPic, "field 'bookPic'", RoundedImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.item_bookName, "field 'bookName'", TextView.class);
    target.workRollName = Utils.findRequiredViewAsType(source, R.id.item_workRollName, "field 'workRollName'", TextView.class);
    target.workRollDiffculty = Utils.findRequiredViewAsType(source, R.id.item_workRollDiffculty, "field 'workRollDiffculty'", TextView.class);
    target.rollDiffcultyNum = Utils.findRequiredViewAsType(source, R.id.item_diffculty_num, "field 'rollDiffcultyNum'", TextView.class);
    target.bgBookLayout = Utils.findRequiredViewAsType(source, R.id.bgBookImg, "field 'bgBookLayout'", ImageView.class);
    AppMethodBeat.o(15266);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(15270);
    WorkRollItemLayout target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(15270);
      throw exception;
    }
    // Cleared first so a repeated unbind fails instead of clearing twice.
    this.target = null;

    target.bookPic = null;
    target.bookName = null;
    target.workRollName = null;
    target.workRollDiffculty = null;
    target.rollDiffcultyNum = null;
    target.bgBookLayout = null;
    AppMethodBeat.o(15270);
  }
}
