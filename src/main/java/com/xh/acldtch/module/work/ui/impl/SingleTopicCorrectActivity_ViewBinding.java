/*
 * Binds the views of a SingleTopicCorrectActivity layout to the activity's fields, wires ten
 * clickable views to its single onViewClicked handler, and undoes all of it in unbind. The
 * two-argument constructor does the work, looking each view up by resource id under the given
 * root. The one-argument form uses the activity's window decor view as that root. Views that get a
 * listener are also kept in this object's own fields, so unbind can detach the listeners after
 * clearing the activity's references. unbind works once per instance; a second call throws.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.view.View;
import android.widget.CheckBox;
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
import com.xh.questiontype.QTQuestionView;

public class SingleTopicCorrectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a later call knows the bindings are already cleared.
   */
  private SingleTopicCorrectActivity target;

  /**
   * This field and the nine below hold each view given a click listener, only so unbind can remove
   * it. ivClose, ivPre and ivNext are held nowhere else.
   */
  private View ivVideo;

  private View tvExplain;

  private View tvResetRevise;

  private View llChangeHand;

  private View ivMenu;

  private View tvScore;

  private View tvRelativeRate;

  private View ivClose;

  private View ivPre;

  private View ivNext;

  public SingleTopicCorrectActivity_ViewBinding(SingleTopicCorrectActivity target) {
    // The delegating call must be the constructor's first statement, so all lookups are traced
    // under the two-argument constructor's markers, not the pair below.
    this(target, target.getWindow().getDecorView());
    // Each AppMethodBeat.i/o pair records entry and exit for Matrix method tracing, and both calls
    // of a pair use the same id.
    AppMethodBeat.i(22490);
    AppMethodBeat.o(22490);
  }

  public SingleTopicCorrectActivity_ViewBinding(final SingleTopicCorrectActivity target,
      View source) {
    AppMethodBeat.i(22505);
    this.target = target;

    View view;
    // A required lookup throws if the id isn't found under source or the view has another class;
    // the quoted string names the field in that error. A failure partway leaves the earlier fields
    // already set on target.
    target.paintsView = Utils.findRequiredViewAsType(source, R.ViewIds.paints_view, "field 'paintsView'", PaintsView.class);
    // tv_num, tv_score and iv_close are resolved through the login widget module's R ids instead
    // of this module's.
    target.tvNum = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.ViewIds.tv_num, "field 'tvNum'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.ViewIds.tv_type, "field 'tvType'", TextView.class);
    // For each clickable view, the view is found once, cast into the activity's field, kept here
    // for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.ViewIds.iv_video, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = Utils.castView(view, R.ViewIds.iv_video, "field 'ivVideo'", ImageView.class);
    ivVideo = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap reaches onViewClicked once. Every listener here calls
    // the same handler, which has to tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22466);
        // This anonymous listener captures target, so the view keeps the activity reachable until
        // unbind removes the listener.
        target.onViewClicked(v);
        AppMethodBeat.o(22466);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.tv_explain, "field 'tvExplain' and method 'onViewClicked'");
    target.tvExplain = Utils.castView(view, R.ViewIds.tv_explain, "field 'tvExplain'", TextView.class);
    tvExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22482);
        target.onViewClicked(v);
        AppMethodBeat.o(22482);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.tv_reset_revise, "field 'tvResetRevise' and method 'onViewClicked'");
    target.tvResetRevise = Utils.castView(view, R.ViewIds.tv_reset_revise, "field 'tvResetRevise'", TextView.class);
    tvResetRevise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22477);
        target.onViewClicked(v);
        AppMethodBeat.o(22477);
      }
    });
    target.qtTopic = Utils.findRequiredViewAsType(source, R.ViewIds.qt_topic, "field 'qtTopic'", QTQuestionView.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.ViewIds.iv_star, "field 'ivStar'", CheckBox.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.ViewIds.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.bqAmendQuestionView = Utils.findRequiredViewAsType(source, R.ViewIds.bqAmendQuestionView, "field 'bqAmendQuestionView'", BadQuestionAmendView.class);
    target.ivChangeHand = Utils.findRequiredViewAsType(source, R.ViewIds.iv_change_hand, "field 'ivChangeHand'", ImageView.class);
    target.tvPageNum = Utils.findRequiredViewAsType(source, R.ViewIds.tv_page_num, "field 'tvPageNum'", TextView.class);
    view = Utils.findRequiredView(source, R.ViewIds.ll_change_hand, "field 'llChangeHand' and method 'onViewClicked'");
    target.llChangeHand = Utils.castView(view, R.ViewIds.ll_change_hand, "field 'llChangeHand'", LinearLayout.class);
    llChangeHand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22471);
        target.onViewClicked(v);
        AppMethodBeat.o(22471);
      }
    });
    target.tvChangeHand = Utils.findRequiredViewAsType(source, R.ViewIds.tv_change_hand, "field 'tvChangeHand'", TextView.class);
    view = Utils.findRequiredView(source, R.ViewIds.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.ViewIds.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22473);
        target.onViewClicked(v);
        AppMethodBeat.o(22473);
      }
    });
    view = Utils.findRequiredView(source, com.xh.widget.login.R.ViewIds.tv_score, "field 'tvScore' and method 'onViewClicked'");
    target.tvScore = Utils.castView(view, com.xh.widget.login.R.ViewIds.tv_score, "field 'tvScore'", TextView.class);
    tvScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22492);
        target.onViewClicked(v);
        AppMethodBeat.o(22492);
      }
    });
    target.tvChangeAnswerTip = Utils.findRequiredViewAsType(source, R.ViewIds.tv_change_answer_tip, "field 'tvChangeAnswerTip'", TextView.class);
    view = Utils.findRequiredView(source, R.ViewIds.tv_relative_rate, "field 'tvRelativeRate' and method 'onViewClicked'");
    target.tvRelativeRate = Utils.castView(view, R.ViewIds.tv_relative_rate, "field 'tvRelativeRate'", TextView.class);
    tvRelativeRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22497);
        target.onViewClicked(v);
        AppMethodBeat.o(22497);
      }
    });
    // ivClose, ivPre and ivNext bind only the click handler; the activity gets no field for them.
    view = Utils.findRequiredView(source, com.xh.widget.login.R.ViewIds.iv_close, "method 'onViewClicked'");
    ivClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22480);
        target.onViewClicked(v);
        AppMethodBeat.o(22480);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.iv_pre, "method 'onViewClicked'");
    ivPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22484);
        target.onViewClicked(v);
        AppMethodBeat.o(22484);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.iv_next, "method 'onViewClicked'");
    ivNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22531);
        target.onViewClicked(v);
        AppMethodBeat.o(22531);
      }
    });
    AppMethodBeat.o(22505);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(22512);
    SingleTopicCorrectActivity target = this.target;
    // A null target means unbind already ran. The exit marker is recorded before the throw so the
    // trace's entry and exit stay paired.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(22512);
      throw e;
    }
    // Cleared first, so any later call fails the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views; any code that uses
    // them after unbind gets null.
    target.paintsView = null;
    target.tvNum = null;
    target.tvType = null;
    target.ivVideo = null;
    target.tvExplain = null;
    target.tvResetRevise = null;
    target.qtTopic = null;
    target.ivStar = null;
    target.contentLayout = null;
    target.bqAmendQuestionView = null;
    target.ivChangeHand = null;
    target.tvPageNum = null;
    target.llChangeHand = null;
    target.tvChangeHand = null;
    target.ivMenu = null;
    target.tvScore = null;
    target.tvChangeAnswerTip = null;
    target.tvRelativeRate = null;

    // Removing each listener releases the activity reference the anonymous listener captured. Only
    // after that is this object's own reference to the view dropped.
    ivVideo.setOnClickListener(null);
    ivVideo = null;
    tvExplain.setOnClickListener(null);
    tvExplain = null;
    tvResetRevise.setOnClickListener(null);
    tvResetRevise = null;
    llChangeHand.setOnClickListener(null);
    llChangeHand = null;
    ivMenu.setOnClickListener(null);
    ivMenu = null;
    tvScore.setOnClickListener(null);
    tvScore = null;
    tvRelativeRate.setOnClickListener(null);
    tvRelativeRate = null;
    ivClose.setOnClickListener(null);
    ivClose = null;
    ivPre.setOnClickListener(null);
    ivPre = null;
    ivNext.setOnClickListener(null);
    ivNext = null;
    AppMethodBeat.o(22512);
  }
}
