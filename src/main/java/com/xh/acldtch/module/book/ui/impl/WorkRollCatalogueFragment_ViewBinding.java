/*
 * Butter Knife binding that assigns the catalogue fragment's list, empty-state text, grade row and
 * grade label from the inflated view when constructed. It clears all four fields on unbind, so the
 * fragment holds no views once its view is gone.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.acldtch.R;

public class WorkRollCatalogueFragment_ViewBinding implements Unbinder {
  private WorkRollCatalogueFragment target;

  public WorkRollCatalogueFragment_ViewBinding(WorkRollCatalogueFragment target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing from the layout or is of another type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView_2131233382, "field 'recycleView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_2131231370, "field 'empty'", TextView.class);
    target.ll_grade = Utils.findRequiredViewAsType(source, R.id.ll_grade_2131232711, "field 'll_grade'", LinearLayout.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade_2131234612, "field 'tv_grade'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkRollCatalogueFragment target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.empty = null;
    target.ll_grade = null;
    target.tv_grade = null;
  }
}
