/*
 * Looks up the views of a screen layout, stores them in fields of the given activity, and sends
 * clicks from six of those views to the activity's single onViewClicked method. The constructor
 * does all lookups and listener setup in one pass, and unbind undoes it. Between the two, this
 * object holds the activity and the six clickable views so that unbind can later detach exactly
 * those listeners. The object is meant to be built once and unbound once; a second unbind throws.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.widget.BadQuestionAmendView;
import com.xh.acldtch.R;
import com.pribelio.widget.question.api.view.SingleTopicCorrectReviseQuestionView;

public class SingleTopicCorrectReviseActivityV4_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private SingleTopicCorrectReviseActivityV4 target;

  /**
   * Each of these six view fields is kept only so unbind can remove the click listener installed
   * on it.
   */
  private View ivVideoView;

  private View tvExplainView;

  private View tvScoreView;

  private View ivCloseView;

  private View ivPreView;

  private View ivNextView;

  public SingleTopicCorrectReviseActivityV4_ViewBinding(SingleTopicCorrectReviseActivityV4 target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // can be found. The delegated constructor does all the binding, so the trace pair here only
    // wraps an empty step.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(19989);
    AppMethodBeat.o(19989);
  }

  public SingleTopicCorrectReviseActivityV4_ViewBinding(final SingleTopicCorrectReviseActivityV4 target,
      View source) {
    AppMethodBeat.i(19991);
    this.target = target;

    View view;
    // A required lookup fails when the id is absent or the view has the wrong type. The quoted
    // text names the field in that error.
    target.paintsView = Utils.findRequiredViewAsType(source, R.id.paints_view, "field 'paintsView'", PaintsView.class);
    // These ids come from another module's R class, so the layout must contain views using that
    // module's ids.
    target.tvNum = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.tv_type, "field 'tvType'", TextView.class);
    // The view is looked up once, cast into the field, and also kept locally so its listener can
    // be detached later.
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    ivVideoView = view;
    // The debouncing listener drops rapid repeated taps. Every clickable view calls the same
    // onViewClicked(v), so the activity must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(19965);
        target.onViewClicked(v);
        AppMethodBeat.o(19965);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onViewClicked'");
    target.tvExplain = Utils.castView(view, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    tvExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(19977);
        target.onViewClicked(v);
        AppMethodBeat.o(19977);
      }
    });
    target.qtTopic = Utils.findRequiredViewAsType(source, R.id.qt_topic, "field 'qtTopic'", SingleTopicCorrectReviseQuestionView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.bqAmendQuestionView = Utils.findRequiredViewAsType(source, R.id.bqAmendQuestionView, "field 'bqAmendQuestionView'", BadQuestionAmendView.class);
    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.tv_score, "field 'tvScore' and method 'onViewClicked'");
    target.tvScore = Utils.castView(view, com.xh.widget.login.R.id.tv_score, "field 'tvScore'", TextView.class);
    tvScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(19981);
        target.onViewClicked(v);
        AppMethodBeat.o(19981);
      }
    });
    target.tvChangeAnswerTip = Utils.findRequiredViewAsType(source, R.id.tv_change_answer_tip, "field 'tvChangeAnswerTip'", TextView.class);
    // Close, previous and next get only a click listener; the activity keeps no field for them.
    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20003);
        target.onViewClicked(v);
        AppMethodBeat.o(20003);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "method 'onViewClicked'");
    ivPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(19987);
        target.onViewClicked(v);
        AppMethodBeat.o(19987);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20004);
        target.onViewClicked(v);
        AppMethodBeat.o(20004);
      }
    });
    AppMethodBeat.o(19991);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(19997);
    SingleTopicCorrectReviseActivityV4 target = this.target;
    // A null target means the bindings were already cleared. The trace exit call runs before the
    // throw so the enter and exit calls stay paired.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(19997);
      throw e;
    }
    // Clearing the target first makes any later unbind call fail at the check above.
    this.target = null;

    // Nulling the activity's fields stops it from reaching views that may be gone.
    target.paintsView = null;
    target.tvNum = null;
    target.tvType = null;
    target.ivVideo = null;
    target.tvExplain = null;
    target.qtTopic = null;
    target.contentLayout = null;
    target.bqAmendQuestionView = null;
    target.tvScore = null;
    target.tvChangeAnswerTip = null;

    // The anonymous listeners capture the activity, so removing them drops the views' reference to
    // it.
    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
    tvExplainView.setOnClickListener(null);
    tvExplainView = null;
    tvScoreView.setOnClickListener(null);
    tvScoreView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivPreView.setOnClickListener(null);
    ivPreView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    AppMethodBeat.o(19997);
  }
}
