/*
 * Binds the seven child views of a work-roll row into the fields of a
 * MineWorkRollAdapter.AllHolder and later clears them. The constructor looks up each id in the
 * given source view and casts it to the field's type, storing the holder so that unbind can null
 * the same fields. Each constructor and unbind keeps its trace enter and exit calls paired on
 * every exit path.
 */
package com.xh.acldtch.module.workroll.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class MineWorkRollAdapter$AllHolder_ViewBinding implements Unbinder {
  private MineWorkRollAdapter.AllHolder target;

  /**
   * Utils.findRequiredViewAsType fails when an id is absent from source, so the inflated layout
   * must contain all seven ids.
   */
  public MineWorkRollAdapter$AllHolder_ViewBinding(MineWorkRollAdapter.AllHolder target,
      View source) {
    AppMethodBeat.i(25041);
    this.target = target;

    target.mTopicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'mTopicName'", TextView.class);
    target.mTopicNum = Utils.findRequiredViewAsType(source, R.id.topic_num, "field 'mTopicNum'", TextView.class);
    target.mTopicAuthorName = Utils.findRequiredViewAsType(source, R.id.topic_author_name, "field 'mTopicAuthorName'", TextView.class);
    target.mTopicPenTime = Utils.findRequiredViewAsType(source, R.id.topic_pen_Time, "field 'mTopicPenTime'", TextView.class);
    target.mTopicShareTo = Utils.findRequiredViewAsType(source, R.id.topic_share_to, "field 'mTopicShareTo'", TextView.class);
    target.mTopicUpload = Utils.findRequiredViewAsType(source, R.id.topic_upload, "field 'mTopicUpload'", TextView.class);
    target.mTopicContainer = Utils.findRequiredViewAsType(source, R.id.topic_container, "field 'mTopicContainer'", RelativeLayout.class);
    AppMethodBeat.o(25041);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(25047);
    MineWorkRollAdapter.AllHolder target = this.target;
    if (target == null) {
      // The trace exit is recorded before throwing, so the enter and exit calls stay paired even
      // when unbind fails.
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(25047);
      throw illegalStateException;
    }
    // The target is cleared before the fields, so a second unbind call hits the null check and
    // throws instead of running again.
    this.target = null;

    target.mTopicName = null;
    target.mTopicNum = null;
    target.mTopicAuthorName = null;
    target.mTopicPenTime = null;
    target.mTopicShareTo = null;
    target.mTopicUpload = null;
    target.mTopicContainer = null;
    AppMethodBeat.o(25047);
  }
}
