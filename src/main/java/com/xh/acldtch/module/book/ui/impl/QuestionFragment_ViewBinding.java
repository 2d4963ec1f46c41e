/*
 * Binds the fragment's RecyclerView field to the rv_content view of its layout and clears that
 * field again on unbind.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.widget.login.R;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    AppMethodBeat.i(16706);
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    AppMethodBeat.o(16706);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(16708);
    // Calling unbind a second time finds the target already null and throws, after the trace exit
    // is recorded.
    QuestionFragment target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(16708);
      throw exception;
    } else {
      this.target = null;

      target.rvContent = null;

      AppMethodBeat.o(16708);
    }
  }
}
