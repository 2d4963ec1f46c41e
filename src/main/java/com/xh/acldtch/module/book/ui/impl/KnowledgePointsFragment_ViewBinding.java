/*
 * Looks up the four views of KnowledgePointsFragment in the inflated layout and assigns them to
 * its fields, then clears them again in unbind. The constructor must run before the fragment
 * touches those fields.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class KnowledgePointsFragment_ViewBinding implements Unbinder {
  private KnowledgePointsFragment target;

  @UiThread
  public KnowledgePointsFragment_ViewBinding(KnowledgePointsFragment target, View source) {
    AppMethodBeat.i(16723);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.ll_grade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'll_grade'", LinearLayout.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    AppMethodBeat.o(16723);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(16725);
    KnowledgePointsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(16725);
      throw illegalStateException;
    }
    // Dropping the reference first makes any later unbind call fail.
    this.target = null;

    target.recycleView = null;
    target.empty = null;
    target.ll_grade = null;
    target.tv_grade = null;
    AppMethodBeat.o(16725);
  }
}
