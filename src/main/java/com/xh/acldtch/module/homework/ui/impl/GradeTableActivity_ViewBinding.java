/*
 * Binds the widgets of a grade-table screen to fields of a GradeTableActivity and wires their
 * click events, using ButterKnife's lookup helpers and an Unbinder. The constructor looks up each
 * required view by resource id, casts it to the field's type where one is needed, and stores it on
 * the activity. For clickable views it also keeps its own reference and attaches a debouncing
 * listener that forwards the click to sortOnClick, onClick or back on the activity. Every method
 * body is wrapped in a matching pair of AppMethodBeat.i and AppMethodBeat.o trace calls. unbind
 * must run at most once; it nulls the activity's view fields and detaches every listener this
 * object attached.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.AbiSlideMenu;
import com.xh.acldtch.widget.MyRelativeLayout;
import com.xh.acldtch.widget.StatisticFilterView;

/**
 * Holds the activity it was bound to plus one private reference per view that received a click
 * listener here, so unbind can later detach exactly those listeners.
 */
public class GradeTableActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and a later unbind sees that
   * null and throws instead of clearing twice.
   */
  private GradeTableActivity target;

  /**
   * Each of these View fields holds a view that got a click listener in the constructor; several
   * of them are also stored on the activity, while others are kept only here so their listener can
   * still be removed in unbind.
   */
  private View view7f0802bd;
  private View view7f0802b5;
  private View view7f080a42;
  private View view7f080279;
  private View view7f0802ba;
  private View view7f080862;
  private View view7f080a3e;
  private View view7f08068c;
  private View view7f080759;
  private View view7f08107a;
  private View view7f080173;
  private View view7f0800c4;
  private View view7f080c08;
  private View view7f08083a;
  private View view7f080e25;
  private View view7f080546;
  private View view7f080e23;
  private View view7f080548;
  private View view7f080e26;
  private View view7f080547;
  private View view7f080a43;
  private View view7f080274;
  private View view7f080a3b;
  private View view7f080866;
  private View view7f080412;
  private View view7f080813;
  private View view7f080c19;
  private View view7f080c1b;
  private View view7f0800c8;
  private View view7f0808a6;
  private View view7f08062d;

  /**
   * Convenience constructor for binding against the activity's whole window, using the decor view
   * as the root for every id lookup.
   */
  public GradeTableActivity_ViewBinding(GradeTableActivity target) {
    // Java requires the this(...) call to come first, so all binding has already finished before
    // the trace pair below runs; that pair therefore measures only this constructor's own, nearly
    // empty, body.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(18647);
    AppMethodBeat.o(18647);
  }

  /**
   * Binds against an explicit root view; every id below must be found under source or Utils throws
   * an IllegalStateException whose message names the field or method from the description string.
   */
  public GradeTableActivity_ViewBinding(final GradeTableActivity target, View source) {
    AppMethodBeat.i(18668);
    // Stored first so unbind has its target even though the remaining lookups run afterwards; if
    // any lookup throws, construction fails and no binding object is returned.
    this.target = target;

    // Reused scratch reference for each clickable view: the untyped result of findRequiredView is
    // held here so the same object can be cast into a typed field, saved in a view7f field and
    // given a listener.
    View view;
    // Plain divider-style fields are assigned from findRequiredView without a cast, so these
    // activity fields accept any View.
    target.viewAverageLine =
        Utils.findRequiredView(source, R.id.viewAverageLine, "field 'viewAverageLine'");
    target.viewAvgUseTimeLine =
        Utils.findRequiredView(source, R.id.viewAvgUseTimeLine, "field 'viewAvgUseTimeLine'");
    target.viewNotPaidLine =
        Utils.findRequiredView(source, R.id.viewNotPaidLine, "field 'viewNotPaidLine'");
    target.viewAvgWrongTopicLine =
        Utils.findRequiredView(source, R.id.viewAvgWrongTopicLine, "field 'viewAvgWrongTopicLine'");
    target.viewNotFinishedLine =
        Utils.findRequiredView(source, R.id.viewNotFinishedLine, "field 'viewNotFinishedLine'");
    target.viewDisorderlyConductLine =
        Utils.findRequiredView(source, R.id.viewDisorderlyConductLine, "field 'viewDisorderlyConductLine'");
    target.viewPlagiarismLine =
        Utils.findRequiredView(source, R.id.viewPlagiarismLine, "field 'viewPlagiarismLine'");
    target.viewRandomCheckNumLine =
        Utils.findRequiredView(source, R.id.viewRandomCheckNumLine, "field 'viewRandomCheckNumLine'");
    target.viewUnCorrectEmendNumLine =
        Utils.findRequiredView(source, R.id.viewUnCorrectEmendNumLine, "field 'viewUnCorrectEmendNumLine'");
    target.viewDisorderlyProofreadingLine =
        Utils.findRequiredView(source, R.id.viewDisorderlyProofreadingLine, "field 'viewDisorderlyProofreadingLine'");
    // findRequiredViewAsType both finds the view and casts it; a missing id or a view of another
    // class fails here with an IllegalStateException rather than later with a ClassCastException.
    target.timeSortImg =
        Utils.findRequiredViewAsType(source, R.id.time_sort_img, "field 'timeSortImg'", ImageView.class);
    target.avgscoreImg =
        Utils.findRequiredViewAsType(source, R.id.avgscore_img, "field 'avgscoreImg'", ImageView.class);
    target.errorCorrectionImg =
        Utils.findRequiredViewAsType(source, R.id.error_correction_img, "field 'errorCorrectionImg'", ImageView.class);
    target.errorRateImg =
        Utils.findRequiredViewAsType(source, R.id.error_rate_img, "field 'errorRateImg'", ImageView.class);
    // Clickable views are found once and then cast separately, because the untyped View is still
    // needed for the listener field and setOnClickListener.
    view =
        Utils.findRequiredView(source, R.id.error_rate_tv, "field 'errorRateTv' and method 'sortOnClick'");
    // castView checks the found view against TextView and throws with the field description if the
    // layout holds a different class.
    target.errorRateTv =
        Utils.castView(view, R.id.error_rate_tv, "field 'errorRateTv'", TextView.class);
    // Keeping this reference lets unbind clear the listener even after the activity's own
    // errorRateTv field has been nulled.
    view7f0802bd =
        view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
    // previous one has been released, then hands the accepted click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view v is passed through unchanged, so sortOnClick receives the exact header
        // view that was tapped and can tell the headers apart by its id.
        AppMethodBeat.i(18615);
        target.sortOnClick(v);
        AppMethodBeat.o(18615);
      }
    });
    // Same pattern as the header above: typed field, saved listener reference, debounced forward
    // to sortOnClick.
    view =
        Utils.findRequiredView(source, R.id.error_correction_tv, "field 'errorCorrectionTv' and method 'sortOnClick'");
    target.errorCorrectionTv =
        Utils.castView(view, R.id.error_correction_tv, "field 'errorCorrectionTv'", TextView.class);
    view7f0802b5 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18633);
        target.sortOnClick(v);
        AppMethodBeat.o(18633);
      }
    });
    // The image beside each sortable header is bound without a listener; only the text view next
    // to it takes clicks.
    target.randomDoLlImg =
        Utils.findRequiredViewAsType(source, R.id.random_do_ll_img, "field 'randomDoLlImg'", ImageView.class);
    view =
        Utils.findRequiredView(source, R.id.random_do_ll_tv, "field 'randomDoLlTv' and method 'sortOnClick'");
    target.randomDoLlTv =
        Utils.castView(view, R.id.random_do_ll_tv, "field 'randomDoLlTv'", TextView.class);
    view7f080a42 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18610);
        target.sortOnClick(v);
        AppMethodBeat.o(18610);
      }
    });
    target.duplicateDoLlImg =
        Utils.findRequiredViewAsType(source, R.id.duplicate_do_ll_img, "field 'duplicateDoLlImg'", ImageView.class);
    // The field duplicateDoLlTv is filled from the id duplicate_do_times_tv; the field name and
    // the id differ, so search by the id when tracing this view in layouts.
    view =
        Utils.findRequiredView(source, R.id.duplicate_do_times_tv, "field 'duplicateDoLlTv' and method 'sortOnClick'");
    target.duplicateDoLlTv =
        Utils.castView(view, R.id.duplicate_do_times_tv, "field 'duplicateDoLlTv'", TextView.class);
    view7f080279 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18594);
        target.sortOnClick(v);
        AppMethodBeat.o(18594);
      }
    });
    target.errorQuestionImg =
        Utils.findRequiredViewAsType(source, R.id.error_question_img, "field 'errorQuestionImg'", ImageView.class);
    view =
        Utils.findRequiredView(source, R.id.error_question_tv, "field 'errorQuestionTv' and method 'sortOnClick'");
    target.errorQuestionTv =
        Utils.castView(view, R.id.error_question_tv, "field 'errorQuestionTv'", TextView.class);
    view7f0802ba =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18596);
        target.sortOnClick(v);
        AppMethodBeat.o(18596);
      }
    });
    // The modify-count label uses the bare id modify_count but still routes its clicks to
    // sortOnClick like the other column headers.
    view =
        Utils.findRequiredView(source, R.id.modify_count, "field 'tvModifyCount' and method 'sortOnClick'");
    target.tvModifyCount =
        Utils.castView(view, R.id.modify_count, "field 'tvModifyCount'", TextView.class);
    view7f080862 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18609);
        target.sortOnClick(v);
        AppMethodBeat.o(18609);
      }
    });
    // Despite the tv prefix, this field is bound and cast as an ImageView.
    target.tvModifyCountImg =
        Utils.findRequiredViewAsType(source, R.id.modify_count_img, "field 'tvModifyCountImg'", ImageView.class);
    // These summary text views and the LinearLayouts further down are read or toggled by the
    // activity only; none gets a listener here, so unbind just nulls them.
    target.tvAverage =
        Utils.findRequiredViewAsType(source, R.id.tvAverage, "field 'tvAverage'", TextView.class);
    target.tvAvgUseTime =
        Utils.findRequiredViewAsType(source, R.id.tvAvgUseTime, "field 'tvAvgUseTime'", TextView.class);
    target.tvNotPaid =
        Utils.findRequiredViewAsType(source, R.id.tvNotPaid, "field 'tvNotPaid'", TextView.class);
    target.tvAvgWrongTopic =
        Utils.findRequiredViewAsType(source, R.id.tvAvgWrongTopic, "field 'tvAvgWrongTopic'", TextView.class);
    target.tvNotFinished =
        Utils.findRequiredViewAsType(source, R.id.tvNotFinished, "field 'tvNotFinished'", TextView.class);
    target.tvDisorderlyConduct =
        Utils.findRequiredViewAsType(source, R.id.tvDisorderlyConduct, "field 'tvDisorderlyConduct'", TextView.class);
    target.tvPlagiarism =
        Utils.findRequiredViewAsType(source, R.id.tvPlagiarism, "field 'tvPlagiarism'", TextView.class);
    target.tvRandomCheckNum =
        Utils.findRequiredViewAsType(source, R.id.tvRandomCheckNum, "field 'tvRandomCheckNum'", TextView.class);
    target.tvUnCorrectEmendNum =
        Utils.findRequiredViewAsType(source, R.id.tvUnCorrectEmendNum, "field 'tvUnCorrectEmendNum'", TextView.class);
    target.tvDisorderlyProofreading =
        Utils.findRequiredViewAsType(source, R.id.tvDisorderlyProofreading, "field 'tvDisorderlyProofreading'", TextView.class);
    // Random-correction header: bound to sortOnClick the same way, with its image bound separately
    // just after.
    view =
        Utils.findRequiredView(source, R.id.random_correction_tv, "field 'randomCorrectionTv' and method 'sortOnClick'");
    target.randomCorrectionTv =
        Utils.castView(view, R.id.random_correction_tv, "field 'randomCorrectionTv'", TextView.class);
    view7f080a3e =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18625);
        target.sortOnClick(v);
        AppMethodBeat.o(18625);
      }
    });
    target.randomCorrectionImg =
        Utils.findRequiredViewAsType(source, R.id.random_correction_img, "field 'randomCorrectionImg'", ImageView.class);
    // Late-submit header, also forwarding to sortOnClick; its image is bound on the next
    // statement.
    view =
        Utils.findRequiredView(source, R.id.late_submit_tv, "field 'lateSubmitTv' and method 'sortOnClick'");
    target.lateSubmitTv =
        Utils.castView(view, R.id.late_submit_tv, "field 'lateSubmitTv'", TextView.class);
    view7f08068c =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18622);
        target.sortOnClick(v);
        AppMethodBeat.o(18622);
      }
    });
    target.lateSubmitImg =
        Utils.findRequiredViewAsType(source, R.id.late_submit_img, "field 'lateSubmitImg'", ImageView.class);
    // Container rows for the summary figures, each cast to LinearLayout; a layout change to
    // another container class would make the cast fail here.
    target.llAverage =
        Utils.findRequiredViewAsType(source, R.id.llAverage, "field 'llAverage'", LinearLayout.class);
    target.llAvgUseTime =
        Utils.findRequiredViewAsType(source, R.id.llAvgUseTime, "field 'llAvgUseTime'", LinearLayout.class);
    target.llNotPaid =
        Utils.findRequiredViewAsType(source, R.id.llNotPaid, "field 'llNotPaid'", LinearLayout.class);
    target.llAvgWrongTopic =
        Utils.findRequiredViewAsType(source, R.id.llAvgWrongTopic, "field 'llAvgWrongTopic'", LinearLayout.class);
    target.llNotFinished =
        Utils.findRequiredViewAsType(source, R.id.llNotFinished, "field 'llNotFinished'", LinearLayout.class);
    target.llDisorderlyConduct =
        Utils.findRequiredViewAsType(source, R.id.llDisorderlyConduct, "field 'llDisorderlyConduct'", LinearLayout.class);
    target.llPlagiarism =
        Utils.findRequiredViewAsType(source, R.id.llPlagiarism, "field 'llPlagiarism'", LinearLayout.class);
    target.llRandomCheckNum =
        Utils.findRequiredViewAsType(source, R.id.llRandomCheckNum, "field 'llRandomCheckNum'", LinearLayout.class);
    target.llUnCorrectEmendNum =
        Utils.findRequiredViewAsType(source, R.id.llUnCorrectEmendNum, "field 'llUnCorrectEmendNum'", LinearLayout.class);
    target.llDisorderlyProofreading =
        Utils.findRequiredViewAsType(source, R.id.llDisorderlyProofreading, "field 'llDisorderlyProofreading'", LinearLayout.class);
    target.tvSceneState =
        Utils.findRequiredViewAsType(source, R.id.tvSceneState, "field 'tvSceneState'", TextView.class);
    // This row is the first clickable view routed to onClick instead of sortOnClick, so onClick
    // must distinguish its callers by the id of v.
    view =
        Utils.findRequiredView(source, R.id.llSceneState, "field 'llSceneState' and method 'onClick'");
    target.llSceneState =
        Utils.castView(view, R.id.llSceneState, "field 'llSceneState'", LinearLayout.class);
    view7f080759 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18606);
        target.onClick(v);
        AppMethodBeat.o(18606);
      }
    });
    // Un-revising header, forwarding to sortOnClick like the other sortable columns.
    view =
        Utils.findRequiredView(source, R.id.un_revising_tv, "field 'unRevisingTv' and method 'sortOnClick'");
    target.unRevisingTv =
        Utils.castView(view, R.id.un_revising_tv, "field 'unRevisingTv'", TextView.class);
    view7f08107a =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18608);
        target.sortOnClick(v);
        AppMethodBeat.o(18608);
      }
    });
    // The image is found under un_revising_tv_img, not under a name matching its text view.
    target.unRevisingImg =
        Utils.findRequiredViewAsType(source, R.id.un_revising_tv_img, "field 'unRevisingImg'", ImageView.class);
    // The list widget is cast to the AndroidX RecyclerView; a layout using another RecyclerView
    // class would fail this cast.
    target.recyclerview =
        Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llGradeTableBottom =
        Utils.findRequiredViewAsType(source, R.id.llGradeTableBottom, "field 'llGradeTableBottom'", LinearLayout.class);
    // Bound from state_layout but stored as myRelativeLayout, cast to the app's own
    // MyRelativeLayout widget.
    target.myRelativeLayout =
        Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'myRelativeLayout'", MyRelativeLayout.class);
    target.modifyCountLl =
        Utils.findRequiredViewAsType(source, R.id.modify_count_ll, "field 'modifyCountLl'", LinearLayout.class);
    // The suffixed Lines fields are untyped Views taken with findRequiredView, pairing with the
    // LinearLayout of the same column.
    target.modifyCountLlLines =
        Utils.findRequiredView(source, R.id.modify_count_ll_lines, "field 'modifyCountLlLines'");
    // Cast to the app's AbiSlideMenu class; any other view class under slideMenu throws here.
    target.mSlideMenu =
        Utils.findRequiredViewAsType(source, R.id.slideMenu, "field 'mSlideMenu'", AbiSlideMenu.class);
    target.layoutIndex =
        Utils.findRequiredViewAsType(source, R.id.layout_index, "field 'layoutIndex'", LinearLayout.class);
    target.layoutNullContent =
        Utils.findRequiredViewAsType(source, R.id.layout_null_content, "field 'layoutNullContent'", LinearLayout.class);
    // The check-score, average-score and student-number headers that follow each forward to
    // sortOnClick.
    view =
        Utils.findRequiredView(source, R.id.checkScore, "field 'tvCheckScore' and method 'sortOnClick'");
    target.tvCheckScore =
        Utils.castView(view, R.id.checkScore, "field 'tvCheckScore'", TextView.class);
    view7f080173 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18620);
        target.sortOnClick(v);
        AppMethodBeat.o(18620);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.avgscore, "field 'tvAvgScore' and method 'sortOnClick'");
    target.tvAvgScore =
        Utils.castView(view, R.id.avgscore, "field 'tvAvgScore'", TextView.class);
    view7f0800c4 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18624);
        target.sortOnClick(v);
        AppMethodBeat.o(18624);
      }
    });
    // Student-number header: the twelfth and last view in this constructor bound to sortOnClick.
    view =
        Utils.findRequiredView(source, R.id.stu_no, "field 'stuNoTv' and method 'sortOnClick'");
    target.stuNoTv =
        Utils.castView(view, R.id.stu_no, "field 'stuNoTv'", TextView.class);
    view7f080c08 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18611);
        target.sortOnClick(v);
        AppMethodBeat.o(18611);
      }
    });
    // Sort indicator with no listener; it is only stored on the activity.
    target.achievementSortImg =
        Utils.findRequiredViewAsType(source, R.id.achievement_sort_img, "field 'achievementSortImg'", ImageView.class);
    target.rlWorngHead =
        Utils.findRequiredViewAsType(source, R.id.rl_worng_head, "field 'rlWorngHead'", RelativeLayout.class);
    // The id comes from the com.xh.widget.login resource class rather than this module's R, so the
    // layout must include a view with that library id under source.
    view =
        Utils.findRequiredView(source, com.xh.widget.login.R.id.mask, "field 'mask' and method 'onClick'");
    // Assigned without castView, so the activity's mask field holds the plain View.
    target.mask =
        view;
    view7f08083a =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18612);
        target.onClick(v);
        AppMethodBeat.o(18612);
      }
    });
    // The field averageAchievementLl is filled from stu_no_ll, and its line view from
    // stu_no_ll_lines; the names do not match the ids.
    target.averageAchievementLl =
        Utils.findRequiredViewAsType(source, R.id.stu_no_ll, "field 'averageAchievementLl'", LinearLayout.class);
    target.averageAchievementLlLines =
        Utils.findRequiredView(source, R.id.stu_no_ll_lines, "field 'averageAchievementLlLines'");
    target.errorCorrectionLl =
        Utils.findRequiredViewAsType(source, R.id.error_correction_ll, "field 'errorCorrectionLl'", LinearLayout.class);
    target.errorCorrectionLlLines =
        Utils.findRequiredView(source, R.id.error_correction_ll_lines, "field 'errorCorrectionLlLines'");
    target.checkScoreLl =
        Utils.findRequiredViewAsType(source, R.id.checkScore_ll, "field 'checkScoreLl'", LinearLayout.class);
    // Column containers and their line views are looked up in pairs; none of them takes clicks.
    target.errorRateLl =
        Utils.findRequiredViewAsType(source, R.id.error_rate_ll, "field 'errorRateLl'", LinearLayout.class);
    target.checkScoreLlLines =
        Utils.findRequiredView(source, R.id.checkScore_ll_lines, "field 'checkScoreLlLines'");
    target.avgScoreLl =
        Utils.findRequiredViewAsType(source, R.id.avgscore_ll, "field 'avgScoreLl'", LinearLayout.class);
    target.avgScoreLlLines =
        Utils.findRequiredView(source, R.id.avgscore_ll_lines, "field 'avgScoreLlLines'");
    target.errorQuestionLl =
        Utils.findRequiredViewAsType(source, R.id.error_question_ll, "field 'errorQuestionLl'", LinearLayout.class);
    target.errorQuestionLlLines =
        Utils.findRequiredView(source, R.id.error_question_ll_lines, "field 'errorQuestionLlLines'");
    target.randomCorrectionLl =
        Utils.findRequiredViewAsType(source, R.id.random_correction_ll, "field 'randomCorrectionLl'", LinearLayout.class);
    target.randomCorrectionLlLines =
        Utils.findRequiredView(source, R.id.random_correction_ll_lines, "field 'randomCorrectionLlLines'");
    target.lateSubmitLl =
        Utils.findRequiredViewAsType(source, R.id.late_submit_ll, "field 'lateSubmitLl'", LinearLayout.class);
    target.lateSubmitLlLines =
        Utils.findRequiredView(source, R.id.late_submit_ll_lines, "field 'lateSubmitLlLines'");
    target.unRevisingLl =
        Utils.findRequiredViewAsType(source, R.id.un_revising_ll, "field 'unRevisingLl'", LinearLayout.class);
    target.unRevisingLlLines =
        Utils.findRequiredView(source, R.id.un_revising_ll_lines, "field 'unRevisingLlLines'");
    target.randomDoLl =
        Utils.findRequiredViewAsType(source, R.id.random_do_ll, "field 'randomDoLl'", LinearLayout.class);
    target.randomDoLlLines =
        Utils.findRequiredView(source, R.id.random_do_ll_lines, "field 'randomDoLlLines'");
    // The duplicate-do container is bound from duplicate_do_times_ll, matching the id of its
    // header text view.
    target.duplicateDoLl =
        Utils.findRequiredViewAsType(source, R.id.duplicate_do_times_ll, "field 'duplicateDoLl'", LinearLayout.class);
    target.duplicateDoLlLines =
        Utils.findRequiredView(source, R.id.duplicate_do_times_ll_lines, "field 'duplicateDoLlLines'");
    // The selection controls from here to ivSelectedRange all forward to onClick, each with its
    // own listener instance and saved reference.
    view =
        Utils.findRequiredView(source, R.id.tvSelectedRange, "field 'tvSelectedRange' and method 'onClick'");
    target.tvSelectedRange =
        Utils.castView(view, R.id.tvSelectedRange, "field 'tvSelectedRange'", TextView.class);
    view7f080e25 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18635);
        target.onClick(v);
        AppMethodBeat.o(18635);
      }
    });
    // Both the image and the text of a selector are clickable, so the activity's onClick receives
    // either view for the same control.
    view =
        Utils.findRequiredView(source, R.id.ivSelectedClass, "field 'ivSelectedClass' and method 'onClick'");
    target.ivSelectedClass =
        Utils.castView(view, R.id.ivSelectedClass, "field 'ivSelectedClass'", ImageView.class);
    view7f080546 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18614);
        target.onClick(v);
        AppMethodBeat.o(18614);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.tvSelectedClass, "field 'tvSelectedClass' and method 'onClick'");
    target.tvSelectedClass =
        Utils.castView(view, R.id.tvSelectedClass, "field 'tvSelectedClass'", TextView.class);
    view7f080e23 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18626);
        target.onClick(v);
        AppMethodBeat.o(18626);
      }
    });
    // Empty-state and content containers are bound without listeners.
    target.flEmptyView =
        Utils.findRequiredViewAsType(source, R.id.flEmptyView, "field 'flEmptyView'", FrameLayout.class);
    // The name_no text view is plain; the name_ll row bound near the end is what takes clicks.
    target.nameNoTv =
        Utils.findRequiredViewAsType(source, R.id.name_no, "field 'nameNoTv'", TextView.class);
    target.contentLayout =
        Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    view =
        Utils.findRequiredView(source, R.id.ivSelectedType, "field 'ivSelectedType' and method 'onClick'");
    target.ivSelectedType =
        Utils.castView(view, R.id.ivSelectedType, "field 'ivSelectedType'", ImageView.class);
    view7f080548 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18617);
        target.onClick(v);
        AppMethodBeat.o(18617);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.tvSelectedType, "field 'tvSelectedType' and method 'onClick'");
    target.tvSelectedType =
        Utils.castView(view, R.id.tvSelectedType, "field 'tvSelectedType'", TextView.class);
    view7f080e26 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18618);
        target.onClick(v);
        AppMethodBeat.o(18618);
      }
    });
    // Cast to the app's StatisticFilterView class.
    target.statisticView =
        Utils.findRequiredViewAsType(source, R.id.statisticView, "field 'statisticView'", StatisticFilterView.class);
    // This id comes from the com.tom.player resource class, so that library's id must exist in the
    // layout.
    target.headerTitle =
        Utils.findRequiredViewAsType(source, com.tom.player.R.id.header_title, "field 'headerTitle'", LinearLayout.class);
    view =
        Utils.findRequiredView(source, R.id.ivSelectedRange, "field 'ivSelectedRange' and method 'onClick'");
    target.ivSelectedRange =
        Utils.castView(view, R.id.ivSelectedRange, "field 'ivSelectedRange'", ImageView.class);
    view7f080547 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18619);
        target.onClick(v);
        AppMethodBeat.o(18619);
      }
    });
    // Each question-mark image forwards its click to onClick, where its id separates it from the
    // other three.
    view =
        Utils.findRequiredView(source, R.id.random_do_question_mark_img, "field 'randomDoQuestionMarkImg' and method 'onClick'");
    target.randomDoQuestionMarkImg =
        Utils.castView(view, R.id.random_do_question_mark_img, "field 'randomDoQuestionMarkImg'", ImageView.class);
    view7f080a43 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18621);
        target.onClick(v);
        AppMethodBeat.o(18621);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.duplicate_do_question_mark_img, "field 'duplicateDoQuestionMarkImg' and method 'onClick'");
    target.duplicateDoQuestionMarkImg =
        Utils.castView(view, R.id.duplicate_do_question_mark_img, "field 'duplicateDoQuestionMarkImg'", ImageView.class);
    view7f080274 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18629);
        target.onClick(v);
        AppMethodBeat.o(18629);
      }
    });
    // The field is named randomCorrectionDoQuestionMarkImg but the id is
    // random_correction_question_mark_img.
    view =
        Utils.findRequiredView(source, R.id.random_correction_question_mark_img, "field 'randomCorrectionDoQuestionMarkImg' and method 'onClick'");
    target.randomCorrectionDoQuestionMarkImg =
        Utils.castView(view, R.id.random_correction_question_mark_img, "field 'randomCorrectionDoQuestionMarkImg'", ImageView.class);
    view7f080a3b =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18623);
        target.onClick(v);
        AppMethodBeat.o(18623);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.modify_count_question_mark_img, "field 'modifyCountDoQuestionMarkImg' and method 'onClick'");
    target.modifyCountDoQuestionMarkImg =
        Utils.castView(view, R.id.modify_count_question_mark_img, "field 'modifyCountDoQuestionMarkImg'", ImageView.class);
    view7f080866 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18638);
        target.onClick(v);
        AppMethodBeat.o(18638);
      }
    });
    // Bound for its click only: no activity field is set, so view7f080412 is the only reference
    // kept for removing the listener in unbind.
    view =
        Utils.findRequiredView(source, R.id.headerBack, "method 'back'");
    view7f080412 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18632);
        // The only listener here that calls back() instead of passing the view on, so back takes
        // no arguments.
        target.back();
        AppMethodBeat.o(18632);
      }
    });
    // The remaining views are bound for onClick only and stored nowhere on the activity.
    view =
        Utils.findRequiredView(source, R.id.title_send_message_layout, "method 'onClick'");
    view7f080813 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18641);
        target.onClick(v);
        AppMethodBeat.o(18641);
      }
    });
    // The submit id comes from the com.xh.acldlib resource class rather than this module's R.
    view =
        Utils.findRequiredView(source, com.xh.acldlib.R.id.submit, "method 'onClick'");
    view7f080c19 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18627);
        target.onClick(v);
        AppMethodBeat.o(18627);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.title_select_layout, "method 'onClick'");
    view7f080c1b =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18628);
        target.onClick(v);
        AppMethodBeat.o(18628);
      }
    });
    // Also taken from the com.xh.acldlib resource class; it goes to onClick, not back, unlike
    // headerBack above.
    view =
        Utils.findRequiredView(source, com.xh.acldlib.R.id.back, "method 'onClick'");
    view7f0800c8 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18642);
        target.onClick(v);
        AppMethodBeat.o(18642);
      }
    });
    // This row, not the name_no text inside it, receives the clicks.
    view =
        Utils.findRequiredView(source, R.id.name_ll, "method 'onClick'");
    view7f0808a6 =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18630);
        target.onClick(v);
        AppMethodBeat.o(18630);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    view7f08062d =
        view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(18631);
        target.onClick(v);
        AppMethodBeat.o(18631);
      }
    });
    // Closes the trace pair opened at the start; it is reached only if every lookup and cast above
    // succeeded.
    AppMethodBeat.o(18668);
  }

  /**
   * Releases the activity's view fields and this object's listeners; a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    AppMethodBeat.i(18674);
    GradeTableActivity target = this.target;
    // A null target means unbind already ran, because the next step clears it.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The exit trace call comes before the throw so the trace stays balanced on this error path
      // too.
      AppMethodBeat.o(18674);
      throw e;
    }
    // Clearing target first marks the binding as released, so any later unbind call fails at the
    // check above.
    this.target = null;

    // Every activity field set in the constructor is nulled, so the activity holds no view
    // references after unbind.
    target.viewAverageLine = null;
    target.viewAvgUseTimeLine = null;
    target.viewNotPaidLine = null;
    target.viewAvgWrongTopicLine = null;
    target.viewNotFinishedLine = null;
    target.viewDisorderlyConductLine = null;
    target.viewPlagiarismLine = null;
    target.viewRandomCheckNumLine = null;
    target.viewUnCorrectEmendNumLine = null;
    target.viewDisorderlyProofreadingLine = null;
    target.timeSortImg = null;
    target.avgscoreImg = null;
    target.errorCorrectionImg = null;
    target.errorRateImg = null;
    target.errorRateTv = null;
    target.errorCorrectionTv = null;
    target.randomDoLlImg = null;
    target.randomDoLlTv = null;
    target.duplicateDoLlImg = null;
    target.duplicateDoLlTv = null;
    target.errorQuestionImg = null;
    target.errorQuestionTv = null;
    target.tvModifyCount = null;
    target.tvModifyCountImg = null;
    target.tvAverage = null;
    target.tvAvgUseTime = null;
    target.tvNotPaid = null;
    target.tvAvgWrongTopic = null;
    target.tvNotFinished = null;
    target.tvDisorderlyConduct = null;
    target.tvPlagiarism = null;
    target.tvRandomCheckNum = null;
    target.tvUnCorrectEmendNum = null;
    target.tvDisorderlyProofreading = null;
    target.randomCorrectionTv = null;
    target.randomCorrectionImg = null;
    target.lateSubmitTv = null;
    target.lateSubmitImg = null;
    target.llAverage = null;
    target.llAvgUseTime = null;
    target.llNotPaid = null;
    target.llAvgWrongTopic = null;
    target.llNotFinished = null;
    target.llDisorderlyConduct = null;
    target.llPlagiarism = null;
    target.llRandomCheckNum = null;
    target.llUnCorrectEmendNum = null;
    target.llDisorderlyProofreading = null;
    target.tvSceneState = null;
    target.llSceneState = null;
    target.unRevisingTv = null;
    target.unRevisingImg = null;
    target.recyclerview = null;
    target.llGradeTableBottom = null;
    target.myRelativeLayout = null;
    target.modifyCountLl = null;
    target.modifyCountLlLines = null;
    target.mSlideMenu = null;
    target.layoutIndex = null;
    target.layoutNullContent = null;
    target.tvCheckScore = null;
    target.tvAvgScore = null;
    target.stuNoTv = null;
    target.achievementSortImg = null;
    target.rlWorngHead = null;
    // The mask field is nulled here like the typed fields, even though it was stored without a
    // cast.
    target.mask = null;
    target.averageAchievementLl = null;
    target.averageAchievementLlLines = null;
    target.errorCorrectionLl = null;
    target.errorCorrectionLlLines = null;
    target.checkScoreLl = null;
    target.errorRateLl = null;
    target.checkScoreLlLines = null;
    target.avgScoreLl = null;
    target.avgScoreLlLines = null;
    target.errorQuestionLl = null;
    target.errorQuestionLlLines = null;
    target.randomCorrectionLl = null;
    target.randomCorrectionLlLines = null;
    target.lateSubmitLl = null;
    target.lateSubmitLlLines = null;
    target.unRevisingLl = null;
    target.unRevisingLlLines = null;
    target.randomDoLl = null;
    target.randomDoLlLines = null;
    target.duplicateDoLl = null;
    target.duplicateDoLlLines = null;
    target.tvSelectedRange = null;
    target.ivSelectedClass = null;
    target.tvSelectedClass = null;
    target.flEmptyView = null;
    target.nameNoTv = null;
    target.contentLayout = null;
    target.ivSelectedType = null;
    target.tvSelectedType = null;
    target.statisticView = null;
    target.headerTitle = null;
    target.ivSelectedRange = null;
    target.randomDoQuestionMarkImg = null;
    target.duplicateDoQuestionMarkImg = null;
    target.randomCorrectionDoQuestionMarkImg = null;
    target.modifyCountDoQuestionMarkImg = null;

    // Detaching each listener drops the anonymous class's hidden reference to target, so a view
    // that outlives this binding cannot call back into the activity.
    view7f0802bd.setOnClickListener(null);
    // Nulling the saved reference after clearing its listener leaves this object with no view
    // references.
    view7f0802bd = null;
    view7f0802b5.setOnClickListener(null);
    view7f0802b5 = null;
    view7f080a42.setOnClickListener(null);
    view7f080a42 = null;
    view7f080279.setOnClickListener(null);
    view7f080279 = null;
    view7f0802ba.setOnClickListener(null);
    view7f0802ba = null;
    view7f080862.setOnClickListener(null);
    view7f080862 = null;
    view7f080a3e.setOnClickListener(null);
    view7f080a3e = null;
    view7f08068c.setOnClickListener(null);
    view7f08068c = null;
    view7f080759.setOnClickListener(null);
    view7f080759 = null;
    view7f08107a.setOnClickListener(null);
    view7f08107a = null;
    view7f080173.setOnClickListener(null);
    view7f080173 = null;
    view7f0800c4.setOnClickListener(null);
    view7f0800c4 = null;
    view7f080c08.setOnClickListener(null);
    view7f080c08 = null;
    view7f08083a.setOnClickListener(null);
    view7f08083a = null;
    view7f080e25.setOnClickListener(null);
    view7f080e25 = null;
    view7f080546.setOnClickListener(null);
    view7f080546 = null;
    view7f080e23.setOnClickListener(null);
    view7f080e23 = null;
    view7f080548.setOnClickListener(null);
    view7f080548 = null;
    view7f080e26.setOnClickListener(null);
    view7f080e26 = null;
    view7f080547.setOnClickListener(null);
    view7f080547 = null;
    view7f080a43.setOnClickListener(null);
    view7f080a43 = null;
    view7f080274.setOnClickListener(null);
    view7f080274 = null;
    view7f080a3b.setOnClickListener(null);
    view7f080a3b = null;
    view7f080866.setOnClickListener(null);
    view7f080866 = null;
    // Views bound only for clicks, such as headerBack, appear only in this listener-clearing
    // block, because they have no activity field to null.
    view7f080412.setOnClickListener(null);
    view7f080412 = null;
    view7f080813.setOnClickListener(null);
    view7f080813 = null;
    view7f080c19.setOnClickListener(null);
    view7f080c19 = null;
    view7f080c1b.setOnClickListener(null);
    view7f080c1b = null;
    view7f0800c8.setOnClickListener(null);
    view7f0800c8 = null;
    view7f0808a6.setOnClickListener(null);
    view7f0808a6 = null;
    view7f08062d.setOnClickListener(null);
    view7f08062d = null;
    // Closes the trace pair for the success path; the failure path closed it before throwing.
    AppMethodBeat.o(18674);
  }
}
