/*
 * Binds the activity's views by id using ButterKnife's Utils helpers, which throw if a required
 * view is missing or has the wrong type. It also wires the close image to target.close through a
 * debouncing click listener. The one-argument constructor binds against the window's decor view.
 * unbind clears every bound field and the listener, and throws if it is called a second time.
 * AppMethodBeat i and o calls bracket each method with a shared numeric id.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldtch.R;
import com.xh.questiontype.QTQuestionView;
import com.pelnotor.xh_handwriting.HandWritingView;

public class EnlargeTopicActivity_ViewBinding implements Unbinder {
  private EnlargeTopicActivity target;

  /**
   * Kept so that unbind can detach the click listener from the close view.
   */
  private View closeView;

  public EnlargeTopicActivity_ViewBinding(EnlargeTopicActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(18634);
    AppMethodBeat.o(18634);
  }

  public EnlargeTopicActivity_ViewBinding(final EnlargeTopicActivity target, View source) {
    AppMethodBeat.i(18639);
    this.target = target;

    View view;
    target.xhrtLargeTopic = Utils.findRequiredViewAsType(source, R.id.xhrt_large_topic, "field 'xhrtLargeTopic'", QTQuestionView.class);
    // The close view's id comes from another module's R class, and this one lookup serves both the
    // ivClose field and the click handler.
    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.iv_close, "field 'ivClose' and method 'close'");
    target.ivClose = Utils.castView(view, com.xh.widget.login.R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(18650);
        target.close();
        AppMethodBeat.o(18650);
      }
    });
    target.vEmpty = Utils.findRequiredView(source, R.id.v_empty, "field 'vEmpty'");
    target.handwritingView = Utils.findRequiredViewAsType(source, R.id.hancwriting_view, "field 'handwritingView'", HandWritingView.class);
    target.tvTopicNum = Utils.findRequiredViewAsType(source, R.id.tv_topic_num, "field 'tvTopicNum'", TextView.class);
    target.tvTopicType = Utils.findRequiredViewAsType(source, R.id.tv_topic_type, "field 'tvTopicType'", TextView.class);
    target.pvPaintTools = Utils.findRequiredViewAsType(source, R.id.pvPaintTools, "field 'pvPaintTools'", PaintsView.class);
    AppMethodBeat.o(18639);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(18640);
    EnlargeTopicActivity target = this.target;
    // A second unbind finds target null and throws. The o call made before the throw closes the i
    // bracket.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(18640);
      throw e;
    }
    this.target = null;

    target.xhrtLargeTopic = null;
    target.ivClose = null;
    target.vEmpty = null;
    target.handwritingView = null;
    target.tvTopicNum = null;
    target.tvTopicType = null;
    target.pvPaintTools = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    closeView.setOnClickListener(null);
    closeView = null;

    AppMethodBeat.o(18640);
  }
}
