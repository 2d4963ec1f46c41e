/*
 * Looks up the views of a WorkStatOldActivity layout, stores them in the activity's fields, and
 * attaches click listeners that forward taps to the activity's onClick, sortStudentWork and back
 * methods. The two-argument constructor does all lookups in one pass over a root view, and the
 * one-argument form uses the activity window's decor view as that root. Each clickable view is
 * also kept in a field of this binder so that unbind can later detach its listener. unbind
 * reverses this work once: it nulls the activity's view fields, clears every listener and drops
 * the stored views, and a second call throws.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.pribelio.component.base.widget.XhViewPager;

public class WorkStatOldActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind call is detected.
   */
  private WorkStatOldActivity target;

  /**
   * Each View field below holds one view that received a listener, so unbind can remove it. Views
   * bound without a listener, such as the tab layout or the score text, are not kept here.
   */
  private View boardLayout;

  private View accuracyView;

  private View workTimeView;

  private View submitTimeView;

  private View errorNumView;

  private View backView;

  private View helpView;

  private View showMenuView;

  private View microCourseLayout;

  private View emendLayout;

  private View stuIdView;

  private View uncorrectView;

  private View fixView;

  /**
   * Binds against the decor view, so the activity's content view must already be set. Otherwise
   * the required lookups find nothing and throw.
   */
  public WorkStatOldActivity_ViewBinding(WorkStatOldActivity target) {
    this(target, target.getWindow().getDecorView());
    // Java runs the delegated constructor first, so this entry and exit pair is recorded only
    // after all binding is done.
    AppMethodBeat.i(18574);
    AppMethodBeat.o(18574);
  }

  /**
   * Every lookup is required. A missing id or a view of the wrong class throws
   * IllegalStateException with the quoted field or method description in its message, and binding
   * stops at that view.
   */
  public WorkStatOldActivity_ViewBinding(final WorkStatOldActivity target, View source) {
    AppMethodBeat.i(18585);
    this.target = target;

    // Reused for each clickable view in turn. Its value is stored in a binder field before the
    // next lookup overwrites it.
    View view;
    // Fields with no click handler use findRequiredViewAsType, which looks up and casts in one
    // call.
    target.fragmentSmartTabLayout = Utils.findRequiredViewAsType(source, R.ViewIds.fragment_smart_tab_layout, "field 'fragmentSmartTabLayout'", SmartTabLayout.class);
    target.fragmentPager = Utils.findRequiredViewAsType(source, R.ViewIds.fragment_pager, "field 'fragmentPager'", XhViewPager.class);
    target.tvWorkTitle = Utils.findRequiredViewAsType(source, R.ViewIds.tv_work_title, "field 'tvWorkTitle'", TextView.class);
    target.tvWorkCount = Utils.findRequiredViewAsType(source, R.ViewIds.tv_work_count, "field 'tvWorkCount'", TextView.class);
    target.tvMicroCourseNum = Utils.findRequiredViewAsType(source, R.ViewIds.tv_micro_course_num, "field 'tvMicroCourseNum'", TextView.class);
    target.tvEmendNum = Utils.findRequiredViewAsType(source, R.ViewIds.tv_emend_num, "field 'tvEmendNum'", TextView.class);
    target.tvBoardNum = Utils.findRequiredViewAsType(source, R.ViewIds.tv_board_num, "field 'tvBoardNum'", TextView.class);
    target.tvAvgScore = Utils.findRequiredViewAsType(source, R.ViewIds.tv_avg_score, "field 'tvAvgScore'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // The single lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.ViewIds.layout_board, "field 'board' and method 'onClick'");
    target.board = Utils.castView(view, R.ViewIds.layout_board, "field 'board'", LinearLayout.class);
    boardLayout = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous debounced tap has
    // been released, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(18555);
        target.onClick(clickedView);
        AppMethodBeat.o(18555);
      }
    });
    // The four column headers, and later stu_id, tv_uncorrect and fix, all forward the tapped view
    // to sortStudentWork. That method can then tell from the view which column was chosen.
    view = Utils.findRequiredView(source, R.ViewIds.accuracy, "field 'tvAccuracy' and method 'sortStudentWork'");
    target.tvAccuracy = Utils.castView(view, R.ViewIds.accuracy, "field 'tvAccuracy'", TextView.class);
    accuracyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(18568);
        target.sortStudentWork(clickedView);
        AppMethodBeat.o(18568);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.work_time, "field 'tvWorkTime' and method 'sortStudentWork'");
    target.tvWorkTime = Utils.castView(view, R.ViewIds.work_time, "field 'tvWorkTime'", TextView.class);
    workTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(18601);
        target.sortStudentWork(clickedView);
        AppMethodBeat.o(18601);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.submit_time, "field 'tvSubmitTime' and method 'sortStudentWork'");
    target.tvSubmitTime = Utils.castView(view, R.ViewIds.submit_time, "field 'tvSubmitTime'", TextView.class);
    submitTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(18559);
        target.sortStudentWork(clickedView);
        AppMethodBeat.o(18559);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.tv_error_num, "field 'tvErrorNum' and method 'sortStudentWork'");
    target.tvErrorNum = Utils.castView(view, R.ViewIds.tv_error_num, "field 'tvErrorNum'", TextView.class);
    errorNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(18563);
        target.sortStudentWork(clickedView);
        AppMethodBeat.o(18563);
      }
    });
    target.tvTopicScore = Utils.findRequiredViewAsType(source, R.ViewIds.tv_topic_score, "field 'tvTopicScore'", TextView.class);
    // The header back button calls back and then onClick with the same view, in that order, so
    // anything back changes is already in place when onClick runs.
    view = Utils.findRequiredView(source, R.ViewIds.headerBack, "method 'back' and method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(18561);
        target.back(clickedView);
        target.onClick(clickedView);
        AppMethodBeat.o(18561);
      }
    });
    // The help and menu views both route to back rather than to a handler of their own. back
    // receives the tapped view and can branch on it.
    view = Utils.findRequiredView(source, R.ViewIds.iv_help, "method 'back'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(18599);
        target.back(clickedView);
        AppMethodBeat.o(18599);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.showMenu, "method 'back'");
    showMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(18579);
        target.back(clickedView);
        AppMethodBeat.o(18579);
      }
    });
    // The micro-course and emend layouts share onClick with the board layout, so onClick must tell
    // them apart by the view it receives.
    view = Utils.findRequiredView(source, R.ViewIds.layout_micro_course, "method 'onClick'");
    microCourseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(18564);
        target.onClick(clickedView);
        AppMethodBeat.o(18564);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.layout_emend, "method 'onClick'");
    emendLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(18565);
        target.onClick(clickedView);
        AppMethodBeat.o(18565);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.stu_id, "method 'sortStudentWork'");
    stuIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(18588);
        target.sortStudentWork(clickedView);
        AppMethodBeat.o(18588);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.tv_uncorrect, "method 'sortStudentWork'");
    uncorrectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(18576);
        target.sortStudentWork(clickedView);
        AppMethodBeat.o(18576);
      }
    });
    view = Utils.findRequiredView(source, R.ViewIds.fix, "method 'sortStudentWork'");
    fixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        AppMethodBeat.i(18591);
        target.sortStudentWork(clickedView);
        AppMethodBeat.o(18591);
      }
    });
    AppMethodBeat.o(18585);
  }

  /**
   * Must be called at most once per binder. A second call finds target null and throws.
   */
  @Override
  public void unbind() {
    AppMethodBeat.i(18590);
    WorkStatOldActivity target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      // The exit mark is recorded before throwing, so the entry mark at the top of unbind is still
      // matched.
      AppMethodBeat.o(18590);
      throw exception;
    } else {
      // Cleared first, so that even if a later step fails, another call reports the bindings as
      // already cleared.
      this.target = null;
      // Nulling the activity's fields stops it from holding views after the layout is gone. The
      // fields set to null here must match exactly those assigned in the constructor.
      target.fragmentSmartTabLayout = null;
      target.fragmentPager = null;
      target.tvWorkTitle = null;
      target.tvWorkCount = null;
      target.tvMicroCourseNum = null;
      target.tvEmendNum = null;
      target.tvBoardNum = null;
      target.tvAvgScore = null;
      target.board = null;
      target.tvAccuracy = null;
      target.tvWorkTime = null;
      target.tvSubmitTime = null;
      target.tvErrorNum = null;
      target.tvTopicScore = null;
      // Listeners are removed because each anonymous listener captures the activity. Left on the
      // views, they would keep the activity reachable through the view tree; each stored view is
      // then dropped as well.
      this.boardLayout.setOnClickListener(null);
      this.boardLayout = null;
      this.accuracyView.setOnClickListener(null);
      this.accuracyView = null;
      this.workTimeView.setOnClickListener(null);
      this.workTimeView = null;
      this.submitTimeView.setOnClickListener(null);
      this.submitTimeView = null;
      this.errorNumView.setOnClickListener(null);
      this.errorNumView = null;
      this.backView.setOnClickListener(null);
      this.backView = null;
      this.helpView.setOnClickListener(null);
      this.helpView = null;
      this.showMenuView.setOnClickListener(null);
      this.showMenuView = null;
      this.microCourseLayout.setOnClickListener(null);
      this.microCourseLayout = null;
      this.emendLayout.setOnClickListener(null);
      this.emendLayout = null;
      this.stuIdView.setOnClickListener(null);
      this.stuIdView = null;
      this.uncorrectView.setOnClickListener(null);
      this.uncorrectView = null;
      this.fixView.setOnClickListener(null);
      this.fixView = null;
      AppMethodBeat.o(18590);
    }
  }
}
