/*
 * Connects a SetHomeworkAct screen to its layout. The constructor looks up each view by resource
 * id and stores it in a field of the target. For clickable views it also installs a debouncing
 * listener that forwards every click to the single target.onClick(View). Each clickable view is
 * kept in a private field here as well, because unbind() needs those references to detach
 * listeners after it has nulled the target's fields. The expected sequence is one constructor
 * call, then at most one unbind(); a second unbind() throws. AppMethodBeat.i/AppMethodBeat.o pairs
 * with matching numbers bracket the method bodies for method tracing and play no part in the
 * binding itself.
 */
package com.xh.acldtch.module.questionlibfragment.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.FlowSetObjectView;
import com.xh.acldtch.widget.FlowSetTeacherObjectView;
import com.xh.acldtch.widget.FlowSubmitTimeView;
import com.xh.acldtch.widget.WarpLinearLayout;
import com.pribelio.component.base.widget.ClearEditText;

/**
 * Implements butterknife's Unbinder, so whoever holds this object can release every view reference
 * and click listener with a single unbind() call.
 */
public class SetHomeworkAct_ViewBinding implements Unbinder {
  /**
   * Assigned by the constructor and cleared first thing in unbind(). A null value here is how
   * unbind() detects that it has already run.
   */
  private SetHomeworkAct target;

  /**
   * Each xxxView field in this class keeps the exact view that received a click listener, separate
   * from the target's typed field. That lets unbind() call setOnClickListener(null) even after the
   * target fields have been nulled. There is one field per listener, and the two-argument
   * constructor fills every one of them before it returns normally.
   */
  private View rlSetObjectView;

  private View tvEmptyFlowObjectView;

  private View tvEmptyFlowObject2View;

  private View rlCustomeDateView;

  private View rlCustomeAnswerTimeView;

  private View tvCompleteOrNextView;

  private View llTeacherNote1View;

  private View rlTeacherNote2View;

  private View llLimitTime1View;

  private View rlLimitTime2View;

  private View llOpenTime1View;

  private View rlOpenTime2View;

  private View tvSelfSetView;

  private View tvRightNowView;

  private View llSourceSpeed1View;

  private View rlSourceSpeed2View;

  private View llStuCheckView;

  private View llDisorderView;

  private View ivDisorderView;

  private View llAnswerOfPhotoView;

  private View llLevelOpenView;

  private View startTimeView;

  private View overTimeView;

  private View examLimitTimeView;

  private View moreExamDateLayoutView;

  private View rlMoreFuctionView;

  private View ivInputTypeSwitchView;

  private View tvOkView;

  private View llExamControlView;

  private View rlPhotoModeView;

  private View rlCorrectingMethodView;

  private View llSheetEmendOpenView;

  private View llNormalEmendOpenView;

  private View llAutoCorrectOpenView;

  private View llLateSubmitOpenView;

  private View llShowAiOpenView;

  private View llWorkTotalScoreView;

  private View tvMoreScoreView;

  private View ivAttachRightView;

  private View icLevelSchoolView;

  /**
   * Holds the headerBack view. It and the fields after it belong to views that get a click
   * listener but no field on the target.
   */
  private View otherClickView;

  private View selectScopeView;

  private View examBannerView;

  private View clearBannnerView;

  private View llTopicTotalScoreView;

  private View llSubjectScopeView;

  private View llAttach1View;

  /**
   * Binds against the activity's window decor view, so every id looked up below must already exist
   * in the activity's full hierarchy. Call this only after the content view is set, otherwise the
   * first required lookup throws.
   */
  public SetHomeworkAct_ViewBinding(SetHomeworkAct target) {
    // Java requires this(...) to be the first statement, so all binding work, including the
    // two-argument constructor's own trace pair, finishes before the i/o pair below. That pair
    // therefore brackets no work.
    this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(23855);
        AppMethodBeat.o(23855);
  }

  /**
   * Looks views up in a fixed order. The first missing or wrongly typed view throws, leaving the
   * target with only the fields assigned before it and no listeners on later views. source may be
   * any root that contains all of these ids.
   */
  public SetHomeworkAct_ViewBinding(final SetHomeworkAct target, View source) {
        AppMethodBeat.i(23870);
    this.target = target;

      // Scratch variable reused for each clickable view. It carries the looked-up view through
      // castView, the holding field and setOnClickListener, then the next lookup overwrites it.
      View view;
      // The quoted text only feeds the error message when R.id.setObjectLayout is absent or is not
      // a FrameLayout. It has no effect on which view gets bound.
      target.setObjectLayout = Utils.findRequiredViewAsType(source, R.id.setObjectLayout, "field 'setObjectLayout'", FrameLayout.class);
      // The field name and the id differ here: contentScroll comes from setWorkScrollView.
      // Renaming the layout id means changing this line, not the field.
      target.contentScroll = Utils.findRequiredViewAsType(source, R.id.setWorkScrollView, "field 'contentScroll'", ScrollView.class);
      target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
      target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
      target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tv_workName, "field 'tvWorkName'", TextView.class);
      // examObject is bound from R.id.tvPeople, another case where the id, not the field name,
      // decides which view is used.
      target.examObject = Utils.findRequiredViewAsType(source, R.id.tvPeople, "field 'examObject'", TextView.class);
      target.cetTitle = Utils.findRequiredViewAsType(source, R.id.cetTitle, "field 'cetTitle'", ClearEditText.class);
      // Clickable views are bound in two steps. findRequiredView fails if the view is absent, and
      // castView then checks the class, so a missing view and a wrongly typed one produce
      // different messages that both name this field.
      view = Utils.findRequiredView(source, R.id.rlSetObject, "field 'rlSetObject' and method 'onClick'");
      target.rlSetObject = Utils.castView(view, R.id.rlSetObject, "field 'rlSetObject'", RelativeLayout.class);
      rlSetObjectView = view;
      // The anonymous listener captures the final target, so this view keeps the activity
      // reachable until unbind() removes the listener. DebouncingOnClickListener shares one
      // enabled flag across all instances. After any click, further clicks on every bound view are
      // dropped until the main thread runs its re-enable post, so two fast taps on different views
      // yield a single onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                // Each doClick has its own number, so a trace can tell which view's click ran. The
                // pair wraps target.onClick, which means its duration includes the handler. If
                // onClick throws, the exit mark is skipped.
                AppMethodBeat.i(23701);
          // Every listener in this class routes to the same target.onClick, which has to tell the
          // source view apart by itself. A new listener added here needs matching handling there.
          target.onClick(v);
                AppMethodBeat.o(23701);
        }
      });
      // Bound as project widget types. castView rejects the view if the layout declares any other
      // class for these ids.
      target.flFlowObject = Utils.findRequiredViewAsType(source, R.id.flFlowObject, "field 'flFlowObject'", FlowSetObjectView.class);
      target.flFlowTeacherObject = Utils.findRequiredViewAsType(source, R.id.flFlowTeacherObject, "field 'flFlowTeacherObject'", FlowSetTeacherObjectView.class);
      // tvEmptyFlowObject and tvEmptyFlowObject2 are two distinct views that both reach onClick.
      // Each gets its own listener instance and its own unbind field.
      view = Utils.findRequiredView(source, R.id.tvEmptyFlowObject, "field 'tvEmptyFlowObject' and method 'onClick'");
      target.tvEmptyFlowObject = Utils.castView(view, R.id.tvEmptyFlowObject, "field 'tvEmptyFlowObject'", TextView.class);
      tvEmptyFlowObjectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23740);
          target.onClick(v);
                AppMethodBeat.o(23740);
        }
      });
      // Second empty-state view, wired exactly like the first. Removing either one from the layout
      // makes this constructor throw, because both lookups are required.
      view = Utils.findRequiredView(source, R.id.tvEmptyFlowObject2, "field 'tvEmptyFlowObject2' and method 'onClick'");
      target.tvEmptyFlowObject2 = Utils.castView(view, R.id.tvEmptyFlowObject2, "field 'tvEmptyFlowObject2'", TextView.class);
      tvEmptyFlowObject2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23709);
          target.onClick(v);
                AppMethodBeat.o(23709);
        }
      });
      // Plain containers bound as fields only. No click on them is handled here.
      target.flObject = Utils.findRequiredViewAsType(source, R.id.fl_object, "field 'flObject'", FrameLayout.class);
      target.flTeacherObject = Utils.findRequiredViewAsType(source, R.id.fl_teacher_object, "field 'flTeacherObject'", FrameLayout.class);
      // rlSubmitDate gets no listener. In this date group only rlCustomeDate below forwards
      // clicks.
      target.rlSubmitDate = Utils.findRequiredViewAsType(source, R.id.rlSubmitDate, "field 'rlSubmitDate'", RelativeLayout.class);
      view = Utils.findRequiredView(source, R.id.rlCustomeDate, "field 'rlCustomeDate' and method 'onClick'");
      target.rlCustomeDate = Utils.castView(view, R.id.rlCustomeDate, "field 'rlCustomeDate'", RelativeLayout.class);
      rlCustomeDateView = view;
      // Forwards taps on the custom-date row. Its companions flDateItem, flFlowDate and
      // tvCustomeDate, bound next, are fields only.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23712);
          target.onClick(v);
                AppMethodBeat.o(23712);
        }
      });
      target.flDateItem = Utils.findRequiredViewAsType(source, R.id.flDateItem, "field 'flDateItem'", FrameLayout.class);
      // FlowSubmitTimeView is also the required class for flFlowAnswerTime and examFlowDate. A
      // layout change to a different class for any of the three fails at castView.
      target.flFlowDate = Utils.findRequiredViewAsType(source, R.id.flFlowDate, "field 'flFlowDate'", FlowSubmitTimeView.class);
      target.tvCustomeDate = Utils.findRequiredViewAsType(source, R.id.tvCustomeDate, "field 'tvCustomeDate'", TextView.class);
      // Same pattern as the submit-date group: the outer rlAnswerTime is a field only, and the
      // rlCustomeAnswerTime row forwards clicks.
      target.rlAnswerTime = Utils.findRequiredViewAsType(source, R.id.rlAnswerTime, "field 'rlAnswerTime'", RelativeLayout.class);
      view = Utils.findRequiredView(source, R.id.rlCustomeAnswerTime, "field 'rlCustomeAnswerTime' and method 'onClick'");
      target.rlCustomeAnswerTime = Utils.castView(view, R.id.rlCustomeAnswerTime, "field 'rlCustomeAnswerTime'", RelativeLayout.class);
      rlCustomeAnswerTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23713);
          target.onClick(v);
                AppMethodBeat.o(23713);
        }
      });
      target.flAnswerTimeItem = Utils.findRequiredViewAsType(source, R.id.flAnswerTimeItem, "field 'flAnswerTimeItem'", FrameLayout.class);
      target.flFlowAnswerTime = Utils.findRequiredViewAsType(source, R.id.flFlowAnswerTime, "field 'flFlowAnswerTime'", FlowSubmitTimeView.class);
      target.tvCustomeTime = Utils.findRequiredViewAsType(source, R.id.tvCustomeTime, "field 'tvCustomeTime'", TextView.class);
      // tvCompleteOrNext is stored and clickable. Its listener is no different from the others, so
      // onClick alone decides what a tap here does.
      view = Utils.findRequiredView(source, R.id.tvCompleteOrNext, "field 'tvCompleteOrNext' and method 'onClick'");
      target.tvCompleteOrNext = Utils.castView(view, R.id.tvCompleteOrNext, "field 'tvCompleteOrNext'", TextView.class);
      tvCompleteOrNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23719);
          target.onClick(v);
                AppMethodBeat.o(23719);
        }
      });
      // ll_teacher_note_1 and rl_teacher_note_2 both forward to onClick, so two ids reach the
      // handler for this option. The same pairing repeats below for limit time, open time and
      // source speed.
      view = Utils.findRequiredView(source, R.id.ll_teacher_note_1, "field 'llTeacherNote1' and method 'onClick'");
      target.llTeacherNote1 = Utils.castView(view, R.id.ll_teacher_note_1, "field 'llTeacherNote1'", LinearLayout.class);
      llTeacherNote1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23727);
          target.onClick(v);
                AppMethodBeat.o(23727);
        }
      });
      view = Utils.findRequiredView(source, R.id.rl_teacher_note_2, "field 'rlTeacherNote2' and method 'onClick'");
      target.rlTeacherNote2 = Utils.castView(view, R.id.rl_teacher_note_2, "field 'rlTeacherNote2'", RelativeLayout.class);
      rlTeacherNote2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23725);
          target.onClick(v);
                AppMethodBeat.o(23725);
        }
      });
      // The label views of the teacher-note option are fields only. Taps on them are not handled
      // here unless a parent listener receives them.
      target.tvTeacherNote = Utils.findRequiredViewAsType(source, R.id.tvTeacherNote, "field 'tvTeacherNote'", TextView.class);
      target.tvTipNote = Utils.findRequiredViewAsType(source, R.id.tv_tip_note, "field 'tvTipNote'", TextView.class);
      // First of the limit-time pair. tvLimitTime, bound after rl_limit_time_2, is a field only.
      view = Utils.findRequiredView(source, R.id.ll_limit_time_1, "field 'llLimitTime1' and method 'onClick'");
      target.llLimitTime1 = Utils.castView(view, R.id.ll_limit_time_1, "field 'llLimitTime1'", LinearLayout.class);
      llLimitTime1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23726);
          target.onClick(v);
                AppMethodBeat.o(23726);
        }
      });
      view = Utils.findRequiredView(source, R.id.rl_limit_time_2, "field 'rlLimitTime2' and method 'onClick'");
      target.rlLimitTime2 = Utils.castView(view, R.id.rl_limit_time_2, "field 'rlLimitTime2'", RelativeLayout.class);
      rlLimitTime2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(24053);
          target.onClick(v);
                AppMethodBeat.o(24053);
        }
      });
      target.tvLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_limit_time, "field 'tvLimitTime'", TextView.class);
      // First of the open-time pair. tvOpenTime after it is a field only.
      view = Utils.findRequiredView(source, R.id.ll_open_time_1, "field 'llOpenTime1' and method 'onClick'");
      target.llOpenTime1 = Utils.castView(view, R.id.ll_open_time_1, "field 'llOpenTime1'", LinearLayout.class);
      llOpenTime1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23724);
          target.onClick(v);
                AppMethodBeat.o(23724);
        }
      });
      view = Utils.findRequiredView(source, R.id.rl_open_time_2, "field 'rlOpenTime2' and method 'onClick'");
      target.rlOpenTime2 = Utils.castView(view, R.id.rl_open_time_2, "field 'rlOpenTime2'", RelativeLayout.class);
      rlOpenTime2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23731);
          target.onClick(v);
                AppMethodBeat.o(23731);
        }
      });
      target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
      // These ids carry a numeric suffix in their names. Use them exactly as written, because R.id
      // must declare that exact name. rlAutoCorrect itself gets no listener.
      target.rlAutoCorrect = Utils.findRequiredViewAsType(source, R.id.rlAutoCorrect_2131233433, "field 'rlAutoCorrect'", RelativeLayout.class);
      // tvSelfSet and tvRightNow are separate clickable text views. Each has its own listener and
      // unbind field.
      view = Utils.findRequiredView(source, R.id.tvSelfSet_2131234343, "field 'tvSelfSet' and method 'onClick'");
      target.tvSelfSet = Utils.castView(view, R.id.tvSelfSet_2131234343, "field 'tvSelfSet'", TextView.class);
      tvSelfSetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23736);
          target.onClick(v);
                AppMethodBeat.o(23736);
        }
      });
      view = Utils.findRequiredView(source, R.id.tvRightNow_2131234308, "field 'tvRightNow' and method 'onClick'");
      target.tvRightNow = Utils.castView(view, R.id.tvRightNow_2131234308, "field 'tvRightNow'", TextView.class);
      tvRightNowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23784);
          target.onClick(v);
                AppMethodBeat.o(23784);
        }
      });
      // First of the source-speed pair. tvSourceSpeed after it is a field only.
      view = Utils.findRequiredView(source, R.id.ll_source_speed_1, "field 'llSourceSpeed1' and method 'onClick'");
      target.llSourceSpeed1 = Utils.castView(view, R.id.ll_source_speed_1, "field 'llSourceSpeed1'", LinearLayout.class);
      llSourceSpeed1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23739);
          target.onClick(v);
                AppMethodBeat.o(23739);
        }
      });
      view = Utils.findRequiredView(source, R.id.rl_source_speed_2, "field 'rlSourceSpeed2' and method 'onClick'");
      target.rlSourceSpeed2 = Utils.castView(view, R.id.rl_source_speed_2, "field 'rlSourceSpeed2'", RelativeLayout.class);
      rlSourceSpeed2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(24133);
          target.onClick(v);
                AppMethodBeat.o(24133);
        }
      });
      target.tvSourceSpeed = Utils.findRequiredViewAsType(source, R.id.tv_source_speed, "field 'tvSourceSpeed'", TextView.class);
      // Only the llStuCheck container is clickable. ivStuCheck and tvStuCheck are stored for
      // display and get no listener.
      view = Utils.findRequiredView(source, R.id.ll_stu_check, "field 'llStuCheck' and method 'onClick'");
      target.llStuCheck = Utils.castView(view, R.id.ll_stu_check, "field 'llStuCheck'", LinearLayout.class);
      llStuCheckView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23744);
          target.onClick(v);
                AppMethodBeat.o(23744);
        }
      });
      target.ivStuCheck = Utils.findRequiredViewAsType(source, R.id.iv_stu_check, "field 'ivStuCheck'", ImageView.class);
      target.tvStuCheck = Utils.findRequiredViewAsType(source, R.id.tv_stu_check, "field 'tvStuCheck'", TextView.class);
      // llDisorder and ivDisorder each get a listener, so onClick can receive either id for this
      // option.
      view = Utils.findRequiredView(source, R.id.ll_disorder, "field 'llDisorder' and method 'onClick'");
      target.llDisorder = Utils.castView(view, R.id.ll_disorder, "field 'llDisorder'", LinearLayout.class);
      llDisorderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23747);
          target.onClick(v);
                AppMethodBeat.o(23747);
        }
      });
      view = Utils.findRequiredView(source, R.id.iv_disorder, "field 'ivDisorder' and method 'onClick'");
      target.ivDisorder = Utils.castView(view, R.id.iv_disorder, "field 'ivDisorder'", ImageView.class);
      ivDisorderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23746);
          target.onClick(v);
                AppMethodBeat.o(23746);
        }
      });
      // Only the llAnswerOfPhoto container is clickable. Its image and text are fields only.
      view = Utils.findRequiredView(source, R.id.llAnswerOfPhoto, "field 'llAnswerOfPhoto' and method 'onClick'");
      target.llAnswerOfPhoto = Utils.castView(view, R.id.llAnswerOfPhoto, "field 'llAnswerOfPhoto'", LinearLayout.class);
      llAnswerOfPhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(24141);
          target.onClick(v);
                AppMethodBeat.o(24141);
        }
      });
      target.ivAnswerOfPhoto = Utils.findRequiredViewAsType(source, R.id.ivAnswerOfPhoto, "field 'ivAnswerOfPhoto'", ImageView.class);
      target.tvAnswerOfPhoto = Utils.findRequiredViewAsType(source, R.id.tvAnswerOfPhoto, "field 'tvAnswerOfPhoto'", TextView.class);
      // Only the llLevelOpen container forwards clicks. ivLevelOpen and wrapLayout are fields
      // only, and wrapLayout must be a WarpLinearLayout.
      view = Utils.findRequiredView(source, R.id.llLevelOpen, "field 'llLevelOpen' and method 'onClick'");
      target.llLevelOpen = Utils.castView(view, R.id.llLevelOpen, "field 'llLevelOpen'", LinearLayout.class);
      llLevelOpenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23748);
          target.onClick(v);
                AppMethodBeat.o(23748);
        }
      });
      target.ivLevelOpen = Utils.findRequiredViewAsType(source, R.id.ivLevelOpen, "field 'ivLevelOpen'", ImageView.class);
      target.wrapLayout = Utils.findRequiredViewAsType(source, R.id.wrapLayout, "field 'wrapLayout'", WarpLinearLayout.class);
      // startTime, overTime and examLimitTime are each both stored and clickable. Every one needs
      // its own listener and unbind field.
      view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'onClick'");
      target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", TextView.class);
      startTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23750);
          target.onClick(v);
                AppMethodBeat.o(23750);
        }
      });
      view = Utils.findRequiredView(source, R.id.overTime, "field 'overTime' and method 'onClick'");
      target.overTime = Utils.castView(view, R.id.overTime, "field 'overTime'", TextView.class);
      overTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23749);
          target.onClick(v);
                AppMethodBeat.o(23749);
        }
      });
      view = Utils.findRequiredView(source, R.id.examLimitTime, "field 'examLimitTime' and method 'onClick'");
      target.examLimitTime = Utils.castView(view, R.id.examLimitTime, "field 'examLimitTime'", TextView.class);
      examLimitTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23761);
          target.onClick(v);
                AppMethodBeat.o(23761);
        }
      });
      // Two more fields whose names differ from their ids: examAllLayout comes from examLayout,
      // and examDateLayout from examStartDateLayout.
      target.examAllLayout = Utils.findRequiredViewAsType(source, R.id.examLayout, "field 'examAllLayout'", LinearLayout.class);
      target.examDateLayout = Utils.findRequiredViewAsType(source, R.id.examStartDateLayout, "field 'examDateLayout'", LinearLayout.class);
      // moreExamDateLayout is clickable, while examFlowDate, bound next, is a field only.
      view = Utils.findRequiredView(source, R.id.moreExamDateLayout, "field 'moreExamDateLayout' and method 'onClick'");
      target.moreExamDateLayout = Utils.castView(view, R.id.moreExamDateLayout, "field 'moreExamDateLayout'", LinearLayout.class);
      moreExamDateLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23756);
          target.onClick(v);
                AppMethodBeat.o(23756);
        }
      });
      target.examFlowDate = Utils.findRequiredViewAsType(source, R.id.examFlowDate, "field 'examFlowDate'", FlowSubmitTimeView.class);
      // rlMoreFuction is used with the name exactly as declared in R.id. The keyboard-type
      // containers after it are fields only.
      view = Utils.findRequiredView(source, R.id.rlMoreFuction, "field 'rlMoreFuction' and method 'onClick'");
      target.rlMoreFuction = Utils.castView(view, R.id.rlMoreFuction, "field 'rlMoreFuction'", RelativeLayout.class);
      rlMoreFuctionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23757);
          target.onClick(v);
                AppMethodBeat.o(23757);
        }
      });
      target.rlKeyboardType = Utils.findRequiredViewAsType(source, R.id.rlKeyboardType, "field 'rlKeyboardType'", RelativeLayout.class);
      target.llKeyboardType = Utils.findRequiredViewAsType(source, R.id.llKeyboardType, "field 'llKeyboardType'", LinearLayout.class);
      // Only the switch image forwards clicks in the input-type group. tvInputTypeTips is a field
      // only.
      view = Utils.findRequiredView(source, R.id.ivInputTypeSwitch, "field 'ivInputTypeSwitch' and method 'onClick'");
      target.ivInputTypeSwitch = Utils.castView(view, R.id.ivInputTypeSwitch, "field 'ivInputTypeSwitch'", ImageView.class);
      ivInputTypeSwitchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23755);
          target.onClick(v);
                AppMethodBeat.o(23755);
        }
      });
      target.tvInputTypeTips = Utils.findRequiredViewAsType(source, R.id.tvInputTypeTips, "field 'tvInputTypeTips'", TextView.class);
      // tvOk is both stored and clickable. bannerLayout after it is a field only, while examBanner
      // and clearBannner further down are click-only views without fields.
      view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onClick'");
      target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", TextView.class);
      tvOkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23766);
          target.onClick(v);
                AppMethodBeat.o(23766);
        }
      });
      target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'bannerLayout'", FrameLayout.class);
      // Only the llExamControl container is clickable. ivExamControl and tvExamControl are stored
      // for display.
      view = Utils.findRequiredView(source, R.id.ll_exam_control, "field 'llExamControl' and method 'onClick'");
      target.llExamControl = Utils.castView(view, R.id.ll_exam_control, "field 'llExamControl'", LinearLayout.class);
      llExamControlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23765);
          target.onClick(v);
                AppMethodBeat.o(23765);
        }
      });
      target.ivExamControl = Utils.findRequiredViewAsType(source, R.id.iv_exam_control, "field 'ivExamControl'", ImageView.class);
      target.tvExamControl = Utils.findRequiredViewAsType(source, R.id.tv_exam_control, "field 'tvExamControl'", TextView.class);
      // rlPhotoMode and rlCorrectingMethod each forward clicks. Their text views tvPhotoModeText
      // and tvCorrectingMethodText are fields only.
      view = Utils.findRequiredView(source, R.id.rlPhotoMode, "field 'rlPhotoMode' and method 'onClick'");
      target.rlPhotoMode = Utils.castView(view, R.id.rlPhotoMode, "field 'rlPhotoMode'", RelativeLayout.class);
      rlPhotoModeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23773);
          target.onClick(v);
                AppMethodBeat.o(23773);
        }
      });
      target.tvPhotoModeText = Utils.findRequiredViewAsType(source, R.id.tvPhotoModeText, "field 'tvPhotoModeText'", TextView.class);
      view = Utils.findRequiredView(source, R.id.rlCorrectingMethod, "field 'rlCorrectingMethod' and method 'onClick'");
      target.rlCorrectingMethod = Utils.castView(view, R.id.rlCorrectingMethod, "field 'rlCorrectingMethod'", RelativeLayout.class);
      rlCorrectingMethodView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23775);
          target.onClick(v);
                AppMethodBeat.o(23775);
        }
      });
      target.tvCorrectingMethodText = Utils.findRequiredViewAsType(source, R.id.tvCorrectingMethodText, "field 'tvCorrectingMethodText'", TextView.class);
      view = Utils.findRequiredView(source, R.id.llSheetEmendOpen, "field 'llSheetEmendOpen' and method 'onClick'");
      // Assigned as a raw View without castView, so any view class with this id is accepted. The
      // same applies to llNormalEmendOpen, llAutoCorrectOpen, llLateSubmitOpen and llShowAiOpen
      // below.
      target.llSheetEmendOpen = view;
      llSheetEmendOpenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23774);
          target.onClick(v);
                AppMethodBeat.o(23774);
        }
      });
      target.ivSheetEmendOpen = Utils.findRequiredViewAsType(source, R.id.ivSheetEmendOpen, "field 'ivSheetEmendOpen'", ImageView.class);
      // Same pattern as llSheetEmendOpen: the clickable container is stored uncast, and the
      // matching image after it must be an ImageView.
      view = Utils.findRequiredView(source, R.id.llNormalEmendOpen, "field 'llNormalEmendOpen' and method 'onClick'");
      target.llNormalEmendOpen = view;
      llNormalEmendOpenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23786);
          target.onClick(v);
                AppMethodBeat.o(23786);
        }
      });
      target.ivNormalEmendOpen = Utils.findRequiredViewAsType(source, R.id.ivNormalEmendOpen, "field 'ivNormalEmendOpen'", ImageView.class);
      view = Utils.findRequiredView(source, R.id.llAutoCorrectOpen, "field 'llAutoCorrectOpen' and method 'onClick'");
      target.llAutoCorrectOpen = view;
      llAutoCorrectOpenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23783);
          target.onClick(v);
                AppMethodBeat.o(23783);
        }
      });
      target.ivAutoCorrectOpen = Utils.findRequiredViewAsType(source, R.id.ivAutoCorrectOpen, "field 'ivAutoCorrectOpen'", ImageView.class);
      view = Utils.findRequiredView(source, R.id.llLateSubmitOpen, "field 'llLateSubmitOpen' and method 'onClick'");
      target.llLateSubmitOpen = view;
      llLateSubmitOpenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23797);
          target.onClick(v);
                AppMethodBeat.o(23797);
        }
      });
      target.ivLateSubmitOpen = Utils.findRequiredViewAsType(source, R.id.ivLateSubmitOpen, "field 'ivLateSubmitOpen'", ImageView.class);
      view = Utils.findRequiredView(source, R.id.llShowAiOpen, "field 'llShowAiOpen' and method 'onClick'");
      target.llShowAiOpen = view;
      llShowAiOpenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23801);
          target.onClick(v);
                AppMethodBeat.o(23801);
        }
      });
      target.ivShowAiOpen = Utils.findRequiredViewAsType(source, R.id.ivShowAiOpen, "field 'ivShowAiOpen'", ImageView.class);
      // The topic-score views are fields only. The llTopicTotalScore row gets its listener further
      // down without a target field.
      target.llConfirmChooseScore = Utils.findRequiredViewAsType(source, R.id.llConfirmChooseScore, "field 'llConfirmChooseScore'", LinearLayout.class);
      target.ivTopicTotalScoreChecked = Utils.findRequiredViewAsType(source, R.id.ivTopicTotalScoreChecked, "field 'ivTopicTotalScoreChecked'", ImageView.class);
      target.tvTopicTotalScore = Utils.findRequiredViewAsType(source, R.id.tvTopicTotalScore, "field 'tvTopicTotalScore'", TextView.class);
      target.tvTopicTotalScore2 = Utils.findRequiredViewAsType(source, R.id.tvTopicTotalScore2, "field 'tvTopicTotalScore2'", TextView.class);
      // llWorkTotalScore is both stored and clickable, whereas its counterpart llTopicTotalScore
      // has only a listener and no target field.
      view = Utils.findRequiredView(source, R.id.llWorkTotalScore, "field 'llWorkTotalScore' and method 'onClick'");
      target.llWorkTotalScore = Utils.castView(view, R.id.llWorkTotalScore, "field 'llWorkTotalScore'", LinearLayout.class);
      llWorkTotalScoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23798);
          target.onClick(v);
                AppMethodBeat.o(23798);
        }
      });
      target.ivWorkTotalScoreChecked = Utils.findRequiredViewAsType(source, R.id.ivWorkTotalScoreChecked, "field 'ivWorkTotalScoreChecked'", ImageView.class);
      target.tvWorkTotalScore = Utils.findRequiredViewAsType(source, R.id.tvWorkTotalScore, "field 'tvWorkTotalScore'", TextView.class);
      target.tvWorkTotalScore2 = Utils.findRequiredViewAsType(source, R.id.tvWorkTotalScore2, "field 'tvWorkTotalScore2'", TextView.class);
      // tvMoreScore is stored and clickable. llAttachs after it is a field only, while ll_attach_1
      // near the end is click-only.
      view = Utils.findRequiredView(source, R.id.tvMoreScore, "field 'tvMoreScore' and method 'onClick'");
      target.tvMoreScore = Utils.castView(view, R.id.tvMoreScore, "field 'tvMoreScore'", TextView.class);
      tvMoreScoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23811);
          target.onClick(v);
                AppMethodBeat.o(23811);
        }
      });
      target.llAttachs = Utils.findRequiredViewAsType(source, R.id.llAttachs, "field 'llAttachs'", LinearLayout.class);
      view = Utils.findRequiredView(source, R.id.iv_attach_right, "field 'ivAttachRight' and method 'onClick'");
      target.ivAttachRight = Utils.castView(view, R.id.iv_attach_right, "field 'ivAttachRight'", ImageView.class);
      ivAttachRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23813);
          target.onClick(v);
                AppMethodBeat.o(23813);
        }
      });
      // ic_level_school is bound as a TextView despite the ic prefix. castView accepts it only if
      // the layout really declares a TextView subclass.
      view = Utils.findRequiredView(source, R.id.ic_level_school, "field 'icLevelSchool' and method 'onClick'");
      target.icLevelSchool = Utils.castView(view, R.id.ic_level_school, "field 'icLevelSchool'", TextView.class);
      icLevelSchoolView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23820);
          target.onClick(v);
                AppMethodBeat.o(23820);
        }
      });
      // From here on, views get only a listener. findRequiredView still throws if the id is
      // absent, but no target field is assigned, and unbind() clears only the listener.
      view = Utils.findRequiredView(source, R.id.headerBack, "method 'onClick'");
      otherClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23815);
          target.onClick(v);
                AppMethodBeat.o(23815);
        }
      });
      // Click-only, like headerBack. The description string mentions just the method, which is the
      // only use made of this view.
      view = Utils.findRequiredView(source, R.id.tv_select_scope, "method 'onClick'");
      selectScopeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23828);
          target.onClick(v);
                AppMethodBeat.o(23828);
        }
      });
      view = Utils.findRequiredView(source, R.id.examBanner, "method 'onClick'");
      examBannerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23827);
          target.onClick(v);
                AppMethodBeat.o(23827);
        }
      });
      // The id is spelled clearBannner, and R.id must declare that exact name for this lookup to
      // succeed.
      view = Utils.findRequiredView(source, R.id.clearBannner, "method 'onClick'");
      clearBannnerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23822);
          target.onClick(v);
                AppMethodBeat.o(23822);
        }
      });
      // Click-only counterpart to llWorkTotalScore. The target cannot reach this view through a
      // field.
      view = Utils.findRequiredView(source, R.id.llTopicTotalScore, "method 'onClick'");
      llTopicTotalScoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23835);
          target.onClick(v);
                AppMethodBeat.o(23835);
        }
      });
      view = Utils.findRequiredView(source, R.id.ll_subject_scope, "method 'onClick'");
      llSubjectScopeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23821);
          target.onClick(v);
                AppMethodBeat.o(23821);
        }
      });
      // Last click-only view. unbind() detaches its listener last.
      view = Utils.findRequiredView(source, R.id.ll_attach_1, "method 'onClick'");
      llAttach1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
                AppMethodBeat.i(23830);
          target.onClick(v);
                AppMethodBeat.o(23830);
        }
      });
        // Reached only when every lookup succeeded. An exception above skips this exit mark.
        AppMethodBeat.o(23870);
  }

  /**
   * Releases the activity's view references and listeners. It must run at most once per binding,
   * because the null check below turns a second call into an IllegalStateException.
   */
  @Override
  public void unbind() {
        AppMethodBeat.i(23883);
    // Copied to a local so the target can be used after this.target is cleared below.
    SetHomeworkAct target = this.target;
    // target is null only after an earlier unbind(), since a constructor that returns normally has
    // always assigned it.
    if (target == null) {
            // The exception is built and the exit mark recorded before throwing, so the i/o pair
            // stays matched on this path too.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(23883);
            throw illegalStateException;
    }
    // Cleared before the resets, so any later call sees null and throws instead of clearing again.
    this.target = null;

    // Nulls every target field the constructor set, in the same order, so the activity no longer
    // holds these views. Click-only views have no field here, and a field added to the constructor
    // needs a matching line in this list.
    target.setObjectLayout = null;
    target.contentScroll = null;
    target.contentLayout = null;
    target.rlContent = null;
    target.tvWorkName = null;
    target.examObject = null;
    target.cetTitle = null;
    target.rlSetObject = null;
    target.flFlowObject = null;
    target.flFlowTeacherObject = null;
    target.tvEmptyFlowObject = null;
    target.tvEmptyFlowObject2 = null;
    target.flObject = null;
    target.flTeacherObject = null;
    target.rlSubmitDate = null;
    target.rlCustomeDate = null;
    target.flDateItem = null;
    target.flFlowDate = null;
    target.tvCustomeDate = null;
    target.rlAnswerTime = null;
    target.rlCustomeAnswerTime = null;
    target.flAnswerTimeItem = null;
    target.flFlowAnswerTime = null;
    target.tvCustomeTime = null;
    target.tvCompleteOrNext = null;
    target.llTeacherNote1 = null;
    target.rlTeacherNote2 = null;
    target.tvTeacherNote = null;
    target.tvTipNote = null;
    target.llLimitTime1 = null;
    target.rlLimitTime2 = null;
    target.tvLimitTime = null;
    target.llOpenTime1 = null;
    target.rlOpenTime2 = null;
    target.tvOpenTime = null;
    target.rlAutoCorrect = null;
    target.tvSelfSet = null;
    target.tvRightNow = null;
    target.llSourceSpeed1 = null;
    target.rlSourceSpeed2 = null;
    target.tvSourceSpeed = null;
    target.llStuCheck = null;
    target.ivStuCheck = null;
    target.tvStuCheck = null;
    target.llDisorder = null;
    target.ivDisorder = null;
    target.llAnswerOfPhoto = null;
    target.ivAnswerOfPhoto = null;
    target.tvAnswerOfPhoto = null;
    target.llLevelOpen = null;
    target.ivLevelOpen = null;
    target.wrapLayout = null;
    target.startTime = null;
    target.overTime = null;
    target.examLimitTime = null;
    target.examAllLayout = null;
    target.examDateLayout = null;
    target.moreExamDateLayout = null;
    target.examFlowDate = null;
    target.rlMoreFuction = null;
    target.rlKeyboardType = null;
    target.llKeyboardType = null;
    target.ivInputTypeSwitch = null;
    target.tvInputTypeTips = null;
    target.tvOk = null;
    target.bannerLayout = null;
    target.llExamControl = null;
    target.ivExamControl = null;
    target.tvExamControl = null;
    target.rlPhotoMode = null;
    target.tvPhotoModeText = null;
    target.rlCorrectingMethod = null;
    target.tvCorrectingMethodText = null;
    target.llSheetEmendOpen = null;
    target.ivSheetEmendOpen = null;
    target.llNormalEmendOpen = null;
    target.ivNormalEmendOpen = null;
    target.llAutoCorrectOpen = null;
    target.ivAutoCorrectOpen = null;
    target.llLateSubmitOpen = null;
    target.ivLateSubmitOpen = null;
    target.llShowAiOpen = null;
    target.ivShowAiOpen = null;
    target.llConfirmChooseScore = null;
    target.ivTopicTotalScoreChecked = null;
    target.tvTopicTotalScore = null;
    target.tvTopicTotalScore2 = null;
    target.llWorkTotalScore = null;
    target.ivWorkTotalScoreChecked = null;
    target.tvWorkTotalScore = null;
    target.tvWorkTotalScore2 = null;
    target.tvMoreScore = null;
    target.llAttachs = null;
    target.ivAttachRight = null;
    target.icLevelSchool = null;

    // Uses this class's own copies because the target fields were nulled just above. Each
    // setOnClickListener(null) drops the anonymous listener and, with it, the view's reference
    // back to the activity. Nulling the copy then releases the view from this object as well.
    rlSetObjectView.setOnClickListener(null);
    rlSetObjectView = null;
    tvEmptyFlowObjectView.setOnClickListener(null);
    tvEmptyFlowObjectView = null;
    tvEmptyFlowObject2View.setOnClickListener(null);
    tvEmptyFlowObject2View = null;
    rlCustomeDateView.setOnClickListener(null);
    rlCustomeDateView = null;
    rlCustomeAnswerTimeView.setOnClickListener(null);
    rlCustomeAnswerTimeView = null;
    tvCompleteOrNextView.setOnClickListener(null);
    tvCompleteOrNextView = null;
    llTeacherNote1View.setOnClickListener(null);
    llTeacherNote1View = null;
    rlTeacherNote2View.setOnClickListener(null);
    rlTeacherNote2View = null;
    llLimitTime1View.setOnClickListener(null);
    llLimitTime1View = null;
    rlLimitTime2View.setOnClickListener(null);
    rlLimitTime2View = null;
    llOpenTime1View.setOnClickListener(null);
    llOpenTime1View = null;
    rlOpenTime2View.setOnClickListener(null);
    rlOpenTime2View = null;
    tvSelfSetView.setOnClickListener(null);
    tvSelfSetView = null;
    tvRightNowView.setOnClickListener(null);
    tvRightNowView = null;
    llSourceSpeed1View.setOnClickListener(null);
    llSourceSpeed1View = null;
    rlSourceSpeed2View.setOnClickListener(null);
    rlSourceSpeed2View = null;
    llStuCheckView.setOnClickListener(null);
    llStuCheckView = null;
    llDisorderView.setOnClickListener(null);
    llDisorderView = null;
    ivDisorderView.setOnClickListener(null);
    ivDisorderView = null;
    llAnswerOfPhotoView.setOnClickListener(null);
    llAnswerOfPhotoView = null;
    llLevelOpenView.setOnClickListener(null);
    llLevelOpenView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    overTimeView.setOnClickListener(null);
    overTimeView = null;
    examLimitTimeView.setOnClickListener(null);
    examLimitTimeView = null;
    moreExamDateLayoutView.setOnClickListener(null);
    moreExamDateLayoutView = null;
    rlMoreFuctionView.setOnClickListener(null);
    rlMoreFuctionView = null;
    ivInputTypeSwitchView.setOnClickListener(null);
    ivInputTypeSwitchView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    llExamControlView.setOnClickListener(null);
    llExamControlView = null;
    rlPhotoModeView.setOnClickListener(null);
    rlPhotoModeView = null;
    rlCorrectingMethodView.setOnClickListener(null);
    rlCorrectingMethodView = null;
    // The uncast containers are detached like the rest. Their being stored as a plain View makes
    // no difference to listener removal.
    llSheetEmendOpenView.setOnClickListener(null);
    llSheetEmendOpenView = null;
    llNormalEmendOpenView.setOnClickListener(null);
    llNormalEmendOpenView = null;
    llAutoCorrectOpenView.setOnClickListener(null);
    llAutoCorrectOpenView = null;
    llLateSubmitOpenView.setOnClickListener(null);
    llLateSubmitOpenView = null;
    llShowAiOpenView.setOnClickListener(null);
    llShowAiOpenView = null;
    llWorkTotalScoreView.setOnClickListener(null);
    llWorkTotalScoreView = null;
    tvMoreScoreView.setOnClickListener(null);
    tvMoreScoreView = null;
    ivAttachRightView.setOnClickListener(null);
    ivAttachRightView = null;
    icLevelSchoolView.setOnClickListener(null);
    icLevelSchoolView = null;
    // The click-only views are detached last. Construction that returned normally has set each of
    // these fields, so none of these calls sees null.
    otherClickView.setOnClickListener(null);
    otherClickView = null;
    selectScopeView.setOnClickListener(null);
    selectScopeView = null;
    examBannerView.setOnClickListener(null);
    examBannerView = null;
    clearBannnerView.setOnClickListener(null);
    clearBannnerView = null;
    llTopicTotalScoreView.setOnClickListener(null);
    llTopicTotalScoreView = null;
    llSubjectScopeView.setOnClickListener(null);
    llSubjectScopeView = null;
    llAttach1View.setOnClickListener(null);
    llAttach1View = null;

      // Exit mark for the normal path. The already-cleared path records its own mark before
      // throwing.
      AppMethodBeat.o(23883);
  }
}
