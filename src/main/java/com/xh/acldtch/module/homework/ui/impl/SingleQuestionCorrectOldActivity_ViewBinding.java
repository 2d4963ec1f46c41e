/*
 * Wires the views of SingleQuestionCorrectOldActivity's layout into the activity's fields and
 * sends clicks on eleven of them to the activity's single onViewClicked handler. Construction
 * looks up each view under the given root and assigns it. For each clickable view it also keeps
 * the view in a private field and attaches a debouncing listener. unbind may run once, after
 * construction: it nulls the activity's view fields and detaches every listener kept here, so the
 * views no longer hold the activity. Each method body is bracketed by AppMethodBeat.i and
 * AppMethodBeat.o calls with a matching number for method tracing.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.widget.PaintsViewOld;
import com.xh.questiontype.QTQuestionView;
import com.xh.widget.login.R;

public class SingleQuestionCorrectOldActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and uses that null to reject a second call.
   */
  private SingleQuestionCorrectOldActivity target;

  /**
   * view7f08059a and the similar fields below each hold one view that got a click listener, kept
   * only so unbind can remove it; three of them (iv_pre, iv_next, tv_topic_error) have no matching
   * field in the activity.
   */
  private View view7f08059a;

  private View view7f080ccd;

  private View view7f080cce;

  private View view7f080cd5;

  private View view7f080cd2;

  private View view7f0803ad;

  private View view7f080ef4;

  private View view7f080fba;

  private View view7f08060e;

  private View view7f0805f3;

  private View view7f081035;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * window rather than a single sub-tree.
   */
  public SingleQuestionCorrectOldActivity_ViewBinding(SingleQuestionCorrectOldActivity target) {
    this(target, target.getWindow().getDecorView());
        // Java requires this(...) to be the first statement, so this trace pair runs only after
        // all binding work has finished.
        AppMethodBeat.i(18532);
        AppMethodBeat.o(18532);
  }

  /**
   * source must already contain every id listed below, because each lookup here is a required one.
   */
  public SingleQuestionCorrectOldActivity_ViewBinding(final SingleQuestionCorrectOldActivity target,
      View source) {
        AppMethodBeat.i(18540);
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that includes this description if the id is
    // not found under source, so a layout that drops one of these views fails at bind time rather
    // than at first use.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    // castView checks the found view against ImageView and fails with the field description on a
    // mismatch; the unqualified R here is com.xh.widget.login.R from the imports.
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f08059a = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its shared enabled
    // flag is reset on the main thread, so a fast double tap reaches onViewClicked once; every
    // listener passes the clicked view, and the activity tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
                AppMethodBeat.i(18494);
        target.onViewClicked(p0);
                AppMethodBeat.o(18494);
      }
    });
    // Views without click handlers are found and type-checked in one call and are not kept in this
    // class.
    target.tvTipTitle = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_talk_title, "field 'tvTipTitle'", TextView.class);
    target.tvSeeDetail = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_see_detail, "field 'tvSeeDetail'", TextView.class);
    target.paintView = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.paint_work, "field 'paintView'", PaintsViewOld.class);
    // llContent's id comes from com.xh.view.R, unlike the com.xh.acldtch.R ids around it.
    target.llContent = Utils.findRequiredViewAsType(source, com.xh.view.R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.topicNum = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.topic_num, "field 'topicNum'", TextView.class);
    target.topicType = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.topic_type, "field 'topicType'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.topic_audio, "field 'topicAudio' and method 'onViewClicked'");
    target.topicAudio = Utils.castView(view, com.xh.acldtch.R.id.topic_audio, "field 'topicAudio'", ImageView.class);
    view7f080ccd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
                AppMethodBeat.i(18533);
        target.onViewClicked(p0);
                AppMethodBeat.o(18533);
      }
    });
    target.questionV = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.question_v, "field 'questionV'", QTQuestionView.class);
    target.topicAudioNum = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.topic_audio_num, "field 'topicAudioNum'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.topic_audio1, "field 'topicAudio1' and method 'onViewClicked'");
    target.topicAudio1 = Utils.castView(view, com.xh.acldtch.R.id.topic_audio1, "field 'topicAudio1'", ImageView.class);
    view7f080cce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
                AppMethodBeat.i(18530);
        target.onViewClicked(p0);
                AppMethodBeat.o(18530);
      }
    });
    target.menu = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.iv_menu, "field 'menu'", ImageView.class);
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.topic_detail, "field 'topicDetail' and method 'onViewClicked'");
    target.topicDetail = Utils.castView(view, com.xh.acldtch.R.id.topic_detail, "field 'topicDetail'", TextView.class);
    view7f080cd5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
                AppMethodBeat.i(18493);
        target.onViewClicked(p0);
                AppMethodBeat.o(18493);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.topic_correct, "field 'tvRevise' and method 'onViewClicked'");
    target.tvRevise = Utils.castView(view, com.xh.acldtch.R.id.topic_correct, "field 'tvRevise'", TextView.class);
    view7f080cd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
                AppMethodBeat.i(18506);
        target.onViewClicked(p0);
                AppMethodBeat.o(18506);
      }
    });
    // topicError, tvCopy and tvResetRevise are stored as plain View, so no cast or type check is
    // applied to them.
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.fl_topic_error, "field 'topicError' and method 'onViewClicked'");
    target.topicError = view;
    view7f0803ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
                AppMethodBeat.i(18517);
        target.onViewClicked(p0);
                AppMethodBeat.o(18517);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = view;
    view7f080ef4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
                AppMethodBeat.i(18497);
        target.onViewClicked(p0);
                AppMethodBeat.o(18497);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_reset_revise, "field 'tvResetRevise' and method 'onViewClicked'");
    target.tvResetRevise = view;
    view7f080fba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
                AppMethodBeat.i(18518);
        target.onViewClicked(p0);
                AppMethodBeat.o(18518);
      }
    });
    // These last three views are bound only for clicks: the activity has no field for them, and
    // each is kept solely in its view7f field for unbind.
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.iv_pre, "method 'onViewClicked'");
    view7f08060e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
                AppMethodBeat.i(18511);
        target.onViewClicked(p0);
                AppMethodBeat.o(18511);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.iv_next, "method 'onViewClicked'");
    view7f0805f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
                AppMethodBeat.i(18525);
        target.onViewClicked(p0);
                AppMethodBeat.o(18525);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_topic_error, "method 'onViewClicked'");
    view7f081035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
                AppMethodBeat.i(18560);
        target.onViewClicked(p0);
                AppMethodBeat.o(18560);
      }
    });
        AppMethodBeat.o(18540);
  }

  /**
   * Clears the activity's bindings; may run once per instance.
   */
  @Override
  public void unbind() {
        AppMethodBeat.i(18547);
    SingleQuestionCorrectOldActivity target = this.target;
    // A second call finds target null; the trace exit is recorded before throwing so the
    // AppMethodBeat pair stays balanced.
    if (target == null) {
        AppMethodBeat.o(18547);
        throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later call is rejected by the check above.
    this.target = null;

    // All seventeen view fields set in the constructor are nulled, so the activity no longer holds
    // these views.
    target.ivClose = null;
    target.tvTipTitle = null;
    target.tvSeeDetail = null;
    target.paintView = null;
    target.llContent = null;
    target.topicNum = null;
    target.topicType = null;
    target.topicAudio = null;
    target.questionV = null;
    target.topicAudioNum = null;
    target.topicAudio1 = null;
    target.menu = null;
    target.topicDetail = null;
    target.tvRevise = null;
    target.topicError = null;
    target.tvCopy = null;
    target.tvResetRevise = null;

    // Detaching each listener releases the anonymous listener, which captures target, from its
    // view; the order of the views does not matter.
    view7f08059a.setOnClickListener(null);
    view7f08059a = null;
    view7f080ccd.setOnClickListener(null);
    view7f080ccd = null;
    view7f080cce.setOnClickListener(null);
    view7f080cce = null;
    view7f080cd5.setOnClickListener(null);
    view7f080cd5 = null;
    view7f080cd2.setOnClickListener(null);
    view7f080cd2 = null;
    view7f0803ad.setOnClickListener(null);
    view7f0803ad = null;
    view7f080ef4.setOnClickListener(null);
    view7f080ef4 = null;
    view7f080fba.setOnClickListener(null);
    view7f080fba = null;
    view7f08060e.setOnClickListener(null);
    view7f08060e = null;
    view7f0805f3.setOnClickListener(null);
    view7f0805f3 = null;
    view7f081035.setOnClickListener(null);
    view7f081035 = null;
        AppMethodBeat.o(18547);
  }
}
