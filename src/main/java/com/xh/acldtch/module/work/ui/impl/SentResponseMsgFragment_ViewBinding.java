/*
 * Attaches the fragment's rlvList field to the RecyclerView found in the inflated view, and unbind
 * detaches it again.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class SentResponseMsgFragment_ViewBinding implements Unbinder {
  private SentResponseMsgFragment target;

  public SentResponseMsgFragment_ViewBinding(SentResponseMsgFragment target, View source) {
    AppMethodBeat.i(22377);
    this.target = target;

    // ButterKnife throws if the view is missing or is not a RecyclerView.
    target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);
    AppMethodBeat.o(22377);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(22381);
    SentResponseMsgFragment target = this.target;
    // A binding is single-use: a second unbind finds target null and throws, closing the trace
    // first.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(22381);
      throw localIllegalStateException;
    }
    this.target = null;

    target.rlvList = null;
    AppMethodBeat.o(22381);
  }
}
