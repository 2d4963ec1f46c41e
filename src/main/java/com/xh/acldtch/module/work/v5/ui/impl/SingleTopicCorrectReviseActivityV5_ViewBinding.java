/*
 * Binds the views of a single-topic correction and revision activity to that activity's fields and
 * routes clicks on six views into its onViewClicked(View) method. The constructor finds each view
 * by id under a root view, and unbind() undoes those assignments and listeners once.
 */
package com.xh.acldtch.module.work.v5.ui.impl;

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
import com.xh.acldtch.module.work.v4.widget.CorrectWidget;
import com.pribelio.widget.question.api.view.SingleTopicCorrectReviseQuestionViewV5;

public class SingleTopicCorrectReviseActivityV5_ViewBinding implements Unbinder{
  /**
   * Non-null between construction and unbind(); unbind() treats null as already unbound.
   */
  private SingleTopicCorrectReviseActivityV5 target;

  /**
   * These references let unbind() detach listeners; the close, previous and next views exist only
   * here, not on the target.
   */
  private View ivVideoView;
  private View tvExplainView;
  private View tvScoreView;
  private View ivCloseView;
  private View ivPreView;
  private View ivNextView;

  /**
   * Binds against the activity window's decor view; the two-argument constructor does the actual
   * work.
   */
  public SingleTopicCorrectReviseActivityV5_ViewBinding(SingleTopicCorrectReviseActivityV5 target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(23021);
    AppMethodBeat.o(23021);
  }

  /**
   * Each required lookup throws if its id is missing under source or the view is of another type.
   * In that case the fields set before the failure stay assigned.
   */
  public SingleTopicCorrectReviseActivityV5_ViewBinding(final SingleTopicCorrectReviseActivityV5 target,
      View source) {
    AppMethodBeat.i(23032);
    this.target = target;

    View view;
    target.paintsView =
        Utils.findRequiredViewAsType(source, R.id.paints_view, "field 'paintsView'", PaintsView.class);
    target.tvNum =
        Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvType =
        Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // The view under this id must be a TextView; castView fails for any other view class.
    target.icon =
        Utils.findRequiredViewAsType(source, coil.base.R.id.icon, "field 'icon'", TextView.class);
    // Each click binding looks up the view, casts it for the field, keeps it for unbind() and
    // attaches a debounced listener. The anonymous listener holds the captured target.
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    ivVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        AppMethodBeat.i(22975);
        target.onViewClicked(p0);
        AppMethodBeat.o(22975);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onViewClicked'");
    target.tvExplain = Utils.castView(view, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    tvExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        AppMethodBeat.i(23219);
        target.onViewClicked(p0);
        AppMethodBeat.o(23219);
      }
    });
    target.qtTopic =
        Utils.findRequiredViewAsType(source, R.id.qt_topic, "field 'qtTopic'", SingleTopicCorrectReviseQuestionViewV5.class);
    target.contentLayout =
        Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);

    target.bqAmendQuestionView =
        Utils.findRequiredViewAsType(source, R.id.bqAmendQuestionView, "field 'bqAmendQuestionView'", BadQuestionAmendView.class);

    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.tv_score, "field 'tvScore' and method 'onViewClicked'");
    target.tvScore = Utils.castView(view, com.xh.widget.login.R.id.tv_score, "field 'tvScore'", TextView.class);
    tvScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        AppMethodBeat.i(22993);
        target.onViewClicked(p0);
        AppMethodBeat.o(22993);
      }
    });
    target.tvChangeAnswerTip =
        Utils.findRequiredViewAsType(source, R.id.tv_change_answer_tip, "field 'tvChangeAnswerTip'", TextView.class);
    target.tvPage =
        Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    target.correctWidget =
        Utils.findRequiredViewAsType(source, R.id.correctWidget, "field 'correctWidget'", CorrectWidget.class);

    // The close, previous and next views are bound for clicks only, and their handling depends
    // entirely on the View passed to onViewClicked.
    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        AppMethodBeat.i(22989);
        target.onViewClicked(p0);
        AppMethodBeat.o(22989);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre, "method 'onViewClicked'");
    ivPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        AppMethodBeat.i(23005);
        target.onViewClicked(p0);
        AppMethodBeat.o(23005);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        AppMethodBeat.i(23180);
        target.onViewClicked(p0);
        AppMethodBeat.o(23180);
      }
    });

    // Only reached if every lookup above succeeded.
    AppMethodBeat.o(23032);
  }

  @Override
  public void unbind(){
    AppMethodBeat.i(23041);
    SingleTopicCorrectReviseActivityV5 target = this.target;
    // A repeat call throws IllegalStateException, after first closing the trace entry.
    if(target == null){
      IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(23041);
      throw ise;
    }
    // Cleared first, so that any re-entry fails the check above.
    this.target = null;

    target.paintsView = null;
    target.tvNum = null;
    target.tvType = null;
    target.icon = null;
    target.ivVideo = null;
    target.tvExplain = null;
    target.qtTopic = null;
    target.contentLayout = null;
    target.bqAmendQuestionView = null;
    target.tvScore = null;
    target.tvChangeAnswerTip = null;
    target.tvPage = null;
    target.correctWidget = null;

    // Detaching the listeners lets the activity captured by them be released. These fields are
    // dereferenced without checks, which relies on a completed constructor.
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

    AppMethodBeat.o(23041);
  }
}
