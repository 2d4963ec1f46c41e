/*
 * Binds the student data statistics activity's views into its fields and routes its clickable
 * views to a single onClick handler, then undoes that binding on unbind. The constructor walks the
 * view tree once, looking up each id and casting it to the field's type, including chart widgets,
 * pie charts, custom layouts, a drawer layout, a scroll view and a filter view. Eleven views are
 * both stored on the activity and given a debouncing listener, and five more only get a listener.
 * Every listener passes the clicked view to target.onClick, so the activity can only tell the
 * sources apart by that view. Each listening view is also kept in a private field so unbind can
 * detach its listener after nulling the activity's fields.
 */
package com.xh.acldtch.statistic.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.widget.linechart.ChartWidget;
import com.xh.acldtch.R;
import com.xh.acldtch.statistic.piechart.PieChartView;
import com.xh.acldtch.widget.DifferentSizesLayout;
import com.xh.acldtch.widget.StatisticFilterView;

/**
 *学生数据统计页面布局绑定
 */
public class StudentDataStatisticActivity_ViewBinding implements Unbinder {

  /**
   * Bound activity, non-null from construction until unbind; the null check in unbind depends on
   * this.
   */
  private StudentDataStatisticActivity target;

  /**
   * Each clickable view is kept so unbind can clear its listener; the five listen-only views are
   * declared at the end of the class.
   */
  private View headerBackClick;
  private View ivStudentFocusClick;
  private View diffAverageClick;
  private View pieHandInClick;
  private View pieDoTopicClick;
  private View ivStandardExplainClick;
  private View llStandardScoreClick;
  private View tvOriginalScoreClick;
  private View pieCheckClick;
  private View pieEmendClick;
  private View tvGotoHistoryClick;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   * Delegation must be the first statement, so the trace markers come after all binding and record
   * an empty body.
   */
  public StudentDataStatisticActivity_ViewBinding(StudentDataStatisticActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(29686);
    AppMethodBeat.o(29686);
  }

  /**
   * Lookups throw IllegalStateException from ButterKnife's Utils, with the quoted description,
   * when an id is missing or the view has another type. Binding stops at the first failure,
   * leaving earlier fields set and later ones null, and the exit marker at the end is never
   * reached.
   */
  public StudentDataStatisticActivity_ViewBinding(final StudentDataStatisticActivity target, View source) {
    AppMethodBeat.i(29690);
    this.target = target;

    // Reused for every view that needs a listener; each is first found untyped so the same object
    // can be cast into the field and kept for unbind.
    View view;

    view = Utils.findRequiredView(source, R.id.headerBack, "field 'headerBack' and method 'onClick'");
    target.headerBack = Utils.castView(view, R.id.headerBack, "field 'headerBack'", ImageView.class);
    headerBackClick = view;
    // The debouncing listener ignores clicks after one until the main thread re-enables it, so
    // fast repeated taps on back call onClick once. The anonymous class holds the final target, so
    // the activity stays reachable through this listener until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29660);
        target.onClick(v);
        AppMethodBeat.o(29660);
      }
    });

    target.ivStuHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_stu_head_bg, "field 'ivStuHeadBg'", ImageView.class);

    target.tvStuHeadName = Utils.findRequiredViewAsType(source, R.id.tv_stu_head_name, "field 'tvStuHeadName'", TextView.class);

    target.llStuHead = Utils.findRequiredViewAsType(source, R.id.ll_stu_head, "field 'llStuHead'", RelativeLayout.class);

    target.tvStuName = Utils.findRequiredViewAsType(source, R.id.tv_stu_name, "field 'tvStuName'", TextView.class);

    view = Utils.findRequiredView(source, R.id.iv_student_focus, "field 'ivStudentFocus' and method 'onClick'");
    target.ivStudentFocus = Utils.castView(view, R.id.iv_student_focus, "field 'ivStudentFocus'", ImageView.class);
    ivStudentFocusClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29666);
        target.onClick(v);
        AppMethodBeat.o(29666);
      }
    });

    target.llStuName = Utils.findRequiredViewAsType(source, R.id.ll_stu_name, "field 'llStuName'", LinearLayout.class);

    target.ivStudentMessage = Utils.findRequiredViewAsType(source, R.id.iv_student_message, "field 'ivStudentMessage'", ImageView.class);

    target.tvStuMessage = Utils.findRequiredViewAsType(source, R.id.tv_stu_message, "field 'tvStuMessage'", TextView.class);

    view = Utils.findRequiredView(source, R.id.diff_average, "field 'diffAverage' and method 'onClick'");
    // castView checks the found view against DifferentSizesLayout; any other view type under this
    // id in the layout fails here.
    target.diffAverage = Utils.castView(view, R.id.diff_average, "field 'diffAverage'", DifferentSizesLayout.class);
    diffAverageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29680);
        target.onClick(v);
        AppMethodBeat.o(29680);
      }
    });

    target.diffRanking = Utils.findRequiredViewAsType(source, R.id.diff_ranking, "field 'diffRanking'", DifferentSizesLayout.class);

    // The ids for llContent, llEmpty, root and submit come from other modules' R classes, so the
    // inflated layout must contain views carrying those modules' ids.
    target.llContent = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.ll_content, "field 'llContent'", LinearLayout.class);

    target.llEmpty = Utils.findRequiredViewAsType(source, com.xh.acldlib.R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.pie_hand_in, "field 'pieHandIn' and method 'onClick'");
    // Each pie chart is clickable as a whole view, and onClick learns which chart was tapped only
    // from the View argument.
    target.pieHandIn = Utils.castView(view, R.id.pie_hand_in, "field 'pieHandIn'", PieChartView.class);
    pieHandInClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29731);
        target.onClick(v);
        AppMethodBeat.o(29731);
      }
    });

    view = Utils.findRequiredView(source, R.id.pie_do_topic, "field 'pieDoTopic' and method 'onClick'");
    target.pieDoTopic = Utils.castView(view, R.id.pie_do_topic, "field 'pieDoTopic'", PieChartView.class);
    pieDoTopicClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29665);
        target.onClick(v);
        AppMethodBeat.o(29665);
      }
    });

    target.tvStandardScore = Utils.findRequiredViewAsType(source, R.id.tv_standard_score, "field 'tvStandardScore'", TextView.class);

    view = Utils.findRequiredView(source, R.id.iv_standard_explain, "field 'ivStandardExplain' and method 'onClick'");
    target.ivStandardExplain = Utils.castView(view, R.id.iv_standard_explain, "field 'ivStandardExplain'", ImageView.class);
    ivStandardExplainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29730);
        target.onClick(v);
        AppMethodBeat.o(29730);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_standard_score, "field 'llStandardScore' and method 'onClick'");
    target.llStandardScore = Utils.castView(view, R.id.ll_standard_score, "field 'llStandardScore'", LinearLayout.class);
    llStandardScoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29677);
        target.onClick(v);
        AppMethodBeat.o(29677);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_original_score, "field 'tvOriginalScore' and method 'onClick'");
    target.tvOriginalScore = Utils.castView(view, R.id.tv_original_score, "field 'tvOriginalScore'", TextView.class);
    tvOriginalScoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29674);
        target.onClick(v);
        AppMethodBeat.o(29674);
      }
    });

    target.rightDraw = Utils.findRequiredViewAsType(source, R.id.right_draw, "field 'rightDraw'", LinearLayout.class);

    target.root = Utils.findRequiredViewAsType(source, com.xh.acldlib.R.id.root, "field 'root'", DrawerLayout.class);

    view = Utils.findRequiredView(source, R.id.pie_check, "field 'pieCheck' and method 'onClick'");
    target.pieCheck = Utils.castView(view, R.id.pie_check, "field 'pieCheck'", PieChartView.class);
    pieCheckClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29669);
        target.onClick(v);
        AppMethodBeat.o(29669);
      }
    });

    view = Utils.findRequiredView(source, R.id.pie_emend, "field 'pieEmend' and method 'onClick'");
    target.pieEmend = Utils.castView(view, R.id.pie_emend, "field 'pieEmend'", PieChartView.class);
    pieEmendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29738);
        target.onClick(v);
        AppMethodBeat.o(29738);
      }
    });

    target.mChartWidget = Utils.findRequiredViewAsType(source, R.id.mChartWidget, "field 'mChartWidget'", ChartWidget.class);

    target.tvChartEmpty = Utils.findRequiredViewAsType(source, R.id.tv_chart_empty, "field 'tvChartEmpty'", TextView.class);

    target.mChartWidget2 = Utils.findRequiredViewAsType(source, R.id.mChartWidget2, "field 'mChartWidget2'", ChartWidget.class);

    target.tvChartEmpty2 = Utils.findRequiredViewAsType(source, R.id.tv_chart_empty2, "field 'tvChartEmpty2'", TextView.class);

    target.llScrollContent = Utils.findRequiredViewAsType(source, R.id.ll_scroll_content, "field 'llScrollContent'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.tv_goto_history, "field 'tvGotoHistory' and method 'onClick'");
    target.tvGotoHistory = Utils.castView(view, R.id.tv_goto_history, "field 'tvGotoHistory'", TextView.class);
    tvGotoHistoryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29676);
        target.onClick(v);
        AppMethodBeat.o(29676);
      }
    });

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);

    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);

    target.rlBg2 = Utils.findRequiredViewAsType(source, R.id.rl_bg_2, "field 'rlBg2'", RelativeLayout.class);

    target.statisticView = Utils.findRequiredViewAsType(source, R.id.statisticView, "field 'statisticView'", StatisticFilterView.class);

    // From here on, views are described only as "method 'onClick'": they get listeners but no
    // activity field, so the kept View is the binding's only reference to each of them.
    view = Utils.findRequiredView(source, R.id.ll_stu_message, "method 'onClick'");
    llStuMessageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29672);
        target.onClick(v);
        AppMethodBeat.o(29672);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onClick'");
    ivMenuClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29673);
        target.onClick(v);
        AppMethodBeat.o(29673);
      }
    });

    // Found by a raw numeric id instead of an R constant; it is handled like the other listen-only
    // views.
    view = Utils.findRequiredView(source, 2131232787, "method 'onClick'");
    id2131232787Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29678);
        target.onClick(v);
        AppMethodBeat.o(29678);
      }
    });

    view = Utils.findRequiredView(source, com.xh.acldlib.R.id.submit, "method 'onClick'");
    submitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29675);
        target.onClick(v);
        AppMethodBeat.o(29675);
      }
    });

    view = Utils.findRequiredView(source, 2131233819, "method 'onClick'");
    id2131233819Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29679);
        target.onClick(v);
        AppMethodBeat.o(29679);
      }
    });
    // Reached only when every lookup succeeded.
    AppMethodBeat.o(29690);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(29694);
    // The local copy keeps the activity reachable for the clearing below after this.target is
    // nulled, and that null is what makes any later unbind throw.
    StudentDataStatisticActivity target = this.target;
    // The exit marker is recorded before the throw so entry and exit stay paired on the error
    // path.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(29694);
      throw illegalStateException;
    }
    this.target = null;

    // Nulls every field the constructor set on the activity, including the eleven that also carry
    // listeners; the view objects themselves stay in the hierarchy.
    target.headerBack = null;
    target.ivStuHeadBg = null;
    target.tvStuHeadName = null;
    target.llStuHead = null;
    target.tvStuName = null;
    target.ivStudentFocus = null;
    target.llStuName = null;
    target.ivStudentMessage = null;
    target.tvStuMessage = null;
    target.diffAverage = null;
    target.diffRanking = null;
    target.llContent = null;
    target.llEmpty = null;
    target.pieHandIn = null;
    target.pieDoTopic = null;
    target.tvStandardScore = null;
    target.ivStandardExplain = null;
    target.llStandardScore = null;
    target.tvOriginalScore = null;
    target.rightDraw = null;
    target.root = null;
    target.pieCheck = null;
    target.pieEmend = null;
    target.mChartWidget = null;
    target.tvChartEmpty = null;
    target.mChartWidget2 = null;
    target.tvChartEmpty2 = null;
    target.llScrollContent = null;
    target.tvGotoHistory = null;
    target.scrollView = null;
    target.rlBg = null;
    target.rlBg2 = null;
    target.statisticView = null;

    // Each listener comes off before its kept reference is dropped, because once a kept field is
    // null that listener can no longer be reached for removal.
    headerBackClick.setOnClickListener(null);
    headerBackClick = null;
    ivStudentFocusClick.setOnClickListener(null);
    ivStudentFocusClick = null;
    diffAverageClick.setOnClickListener(null);
    diffAverageClick = null;
    pieHandInClick.setOnClickListener(null);
    pieHandInClick = null;
    pieDoTopicClick.setOnClickListener(null);
    pieDoTopicClick = null;
    ivStandardExplainClick.setOnClickListener(null);
    ivStandardExplainClick = null;
    llStandardScoreClick.setOnClickListener(null);
    llStandardScoreClick = null;
    tvOriginalScoreClick.setOnClickListener(null);
    tvOriginalScoreClick = null;
    pieCheckClick.setOnClickListener(null);
    pieCheckClick = null;
    pieEmendClick.setOnClickListener(null);
    pieEmendClick = null;
    tvGotoHistoryClick.setOnClickListener(null);
    tvGotoHistoryClick = null;
    llStuMessageClick.setOnClickListener(null);
    llStuMessageClick = null;
    ivMenuClick.setOnClickListener(null);
    ivMenuClick = null;
    id2131232787Click.setOnClickListener(null);
    id2131232787Click = null;
    submitClick.setOnClickListener(null);
    submitClick = null;
    id2131233819Click.setOnClickListener(null);
    id2131233819Click = null;
    AppMethodBeat.o(29694);
  }

  /**
   * Listen-only views, declared after unbind but set in the constructor like the fields at the
   * top.
   */
  private View llStuMessageClick;
  private View ivMenuClick;
  private View id2131232787Click;
  private View submitClick;
  private View id2131233819Click;
}
