/*
 * Looks up the views of a single-question correction screen and writes them into the fields of a
 * SingleTopicTeacherCorrectActivityV4, then routes taps on sixteen of them to that activity's one
 * onViewClicked handler. The two-argument constructor does all the lookups and listener setup in a
 * fixed order, and the one-argument form only supplies the activity's window decor view as the
 * root to search. Each clickable view is also kept in a private field of this class so that unbind
 * can detach its listener later. unbind reverses the work once: it clears the activity's view
 * fields, removes every listener, and then refuses a second call.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.widget.BadQuestionAmendView;
import com.xh.acldtch.R;
import com.xh.acldtch.module.work.v4.widget.CorrectWidget;
import com.xh.acldtch.widget.ViewAISwitch;
import com.pribelio.component.base.widget.FontAdjustTextView;
import com.pribelio.widget.question.api.view.SingleTopicCorrectQuestionView;
import com.pribelio.widget.question.view.qtstem.NonBackQuestionView;
import com.pelnotor.xh_handwriting.HandScrollView;

/**
 * Holds the only link from the binding back to the activity, through target and the anonymous
 * listeners. The binding is single-use: after unbind, target is null and any further unbind
 * throws.
 */
public class SingleTopicTeacherCorrectActivityV4_ViewBinding implements Unbinder {
  /**
   * Set at the start of the constructor and cleared at the start of unbind. unbind uses null here
   * as its "already cleared" signal.
   */
  private SingleTopicTeacherCorrectActivityV4 target;

  /**
   * Each of these View fields holds a view that received a click listener. unbind reads them to
   * call setOnClickListener(null), so every one must be non-null before unbind runs.
   */
  private View ivVideoView;

  private View tvExplainView;

  private View tvResetReviseView;

  private View tvPageNumView;

  private View ivMenuView;

  private View tvScoreView;

  private View tvRelativeRateView;

  private View ivOpenDrawerView;

  private View llCopyLandView;

  private View llChangeHandLandView;

  private View llNameListLandView;

  private View icLandBackView;

  private View tvSaveView;

  /**
   * The close, previous and next buttons get a listener but no field on the activity. These three
   * fields are the only references to them, and unbind needs those references to detach the
   * listeners.
   */
  private View ivCloseView;

  private View ivPreView;

  private View ivNextView;

  /**
   * Searches the whole window by passing target.getWindow().getDecorView() as the root. The window
   * must already hold the inflated layout, or the first required lookup throws.
   */
  public SingleTopicTeacherCorrectActivityV4_ViewBinding(SingleTopicTeacherCorrectActivityV4 target) {
    this(target, target.getWindow().getDecorView());
    // The this(...) call must come first in Java, so this entry/exit trace pair only runs after
    // the full binding inside the other constructor has finished and closed its own pair.
    AppMethodBeat.i(20183);
    AppMethodBeat.o(20183);
  }

  /**
   * Binds against an arbitrary root view, so a caller can bind to a view other than the decor
   * view. Lookups run in a fixed order. If one id is missing, the fields assigned before it stay
   * set, the exception propagates, and no listeners after that point are attached.
   */
  public SingleTopicTeacherCorrectActivityV4_ViewBinding(final SingleTopicTeacherCorrectActivityV4 target,
      View source) {
    AppMethodBeat.i(20204);
    // Assigned before any lookup so the binding always refers to its activity. A throw part-way
    // leaves a binding that is not returned to the caller, so unbind is never called on it.
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it to the given class. It
    // throws IllegalStateException if the id is absent or the view has a different type. The
    // quoted text only names the field in that error message.
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.paintsView = Utils.findRequiredViewAsType(source, R.id.paints_view, "field 'paintsView'", PaintsView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", TextView.class);
    // One local is reused for every clickable view. It holds the raw View so the same object can
    // receive the listener and then be stored in the matching *View field.
    View view;
    // The lookup and the cast are split here because the uncast View is needed for the listener.
    // The description mentions both the field and the method, so a failure message names both.
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    ivVideoView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // being processed, until the main thread re-enables clicks. The flag is shared across listener
    // instances, so two different buttons tapped in the same frame yield one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20117);

        // Every listener in this constructor forwards to this same method, passing the tapped
        // view. That view is the only thing the handler receives to tell the buttons apart.
        target.onViewClicked(v);

        AppMethodBeat.o(20117);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onViewClicked'");
    target.tvExplain = Utils.castView(view, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    tvExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20130);

        target.onViewClicked(v);

        AppMethodBeat.o(20130);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_revise, "field 'tvResetRevise' and method 'onViewClicked'");
    target.tvResetRevise = Utils.castView(view, R.id.tv_reset_revise, "field 'tvResetRevise'", TextView.class);
    tvResetReviseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20191);

        target.onViewClicked(v);

        AppMethodBeat.o(20191);
      }
    });
    // The question, amendment, AI-switch and font-adjusting views are app-specific types. A layout
    // that declares a different class at one of these ids fails the cast and throws here.
    target.qtTopic = Utils.findRequiredViewAsType(source, R.id.qt_topic, "field 'qtTopic'", SingleTopicCorrectQuestionView.class);
    target.tvTotalExhibition = Utils.findRequiredViewAsType(source, R.id.tvTotalExhibition, "field 'tvTotalExhibition'", TextView.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", CheckBox.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.bqAmendQuestionView = Utils.findRequiredViewAsType(source, R.id.bqAmendQuestionView, "field 'bqAmendQuestionView'", BadQuestionAmendView.class);
    target.viewAiSwitch = Utils.findRequiredViewAsType(source, R.id.view_ai_switch, "field 'viewAiSwitch'", ViewAISwitch.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", FontAdjustTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_page_num, "field 'tvPageNum' and method 'onViewClicked'");
    target.tvPageNum = Utils.castView(view, R.id.tv_page_num, "field 'tvPageNum'", TextView.class);
    tvPageNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20207);

        target.onViewClicked(v);

        AppMethodBeat.o(20207);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20163);

        target.onViewClicked(v);

        AppMethodBeat.o(20163);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score, "field 'tvScore' and method 'onViewClicked'");
    target.tvScore = Utils.castView(view, R.id.tv_score, "field 'tvScore'", TextView.class);
    tvScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20131);

        target.onViewClicked(v);

        AppMethodBeat.o(20131);
      }
    });
    target.tvChangeAnswerTip = Utils.findRequiredViewAsType(source, R.id.tv_change_answer_tip, "field 'tvChangeAnswerTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_relative_rate, "field 'tvRelativeRate' and method 'onViewClicked'");
    target.tvRelativeRate = Utils.castView(view, R.id.tv_relative_rate, "field 'tvRelativeRate'", TextView.class);
    tvRelativeRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20143);

        target.onViewClicked(v);

        AppMethodBeat.o(20143);
      }
    });
    // The drawer, its right-hand panels and the open button are bound separately. Only
    // ivOpenDrawer gets a click listener; the other three are plain field assignments.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.flRight = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'flRight'", FrameLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_open_drawer, "field 'ivOpenDrawer' and method 'onViewClicked'");
    target.ivOpenDrawer = Utils.castView(view, R.id.iv_open_drawer, "field 'ivOpenDrawer'", ImageView.class);
    ivOpenDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20169);

        target.onViewClicked(v);

        AppMethodBeat.o(20169);
      }
    });
    target.flOpen = Utils.findRequiredViewAsType(source, R.id.fl_open, "field 'flOpen'", FrameLayout.class);
    // Both RecyclerViews are only located here. No adapter or layout manager is attached at this
    // point.
    target.rvNum = Utils.findRequiredViewAsType(source, R.id.rv_num, "field 'rvNum'", RecyclerView.class);
    target.flTopic = Utils.findRequiredViewAsType(source, R.id.fl_topic, "field 'flTopic'", HandScrollView.class);
    target.flAnswerTotal = Utils.findRequiredViewAsType(source, R.id.fl_answer_total, "field 'flAnswerTotal'", FrameLayout.class);
    target.flAnswer = Utils.findRequiredViewAsType(source, R.id.fl_answer, "field 'flAnswer'", FrameLayout.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_copy_land, "field 'llCopyLand' and method 'onViewClicked'");
    target.llCopyLand = Utils.castView(view, R.id.ll_copy_land, "field 'llCopyLand'", LinearLayout.class);
    llCopyLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20145);

        target.onViewClicked(v);

        AppMethodBeat.o(20145);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_hand_land, "field 'llChangeHandLand' and method 'onViewClicked'");
    target.llChangeHandLand = Utils.castView(view, R.id.ll_change_hand_land, "field 'llChangeHandLand'", LinearLayout.class);
    llChangeHandLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20232);

        target.onViewClicked(v);

        AppMethodBeat.o(20232);
      }
    });
    // The icon inside the change-hand row is bound without a listener. Taps reach the handler only
    // through llChangeHandLand, bound just above.
    target.ivChangeHandLand = Utils.findRequiredViewAsType(source, R.id.iv_change_hand_land, "field 'ivChangeHandLand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_name_list_land, "field 'llNameListLand' and method 'onViewClicked'");
    target.llNameListLand = Utils.castView(view, R.id.ll_name_list_land, "field 'llNameListLand'", LinearLayout.class);
    llNameListLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20199);

        target.onViewClicked(v);

        AppMethodBeat.o(20199);
      }
    });
    // The layout id name_list_rv differs from the field name rvNameList. The message string uses
    // the field name, so an error reports rvNameList rather than the id.
    target.rvNameList = Utils.findRequiredViewAsType(source, R.id.name_list_rv, "field 'rvNameList'", RecyclerView.class);
    target.tvTotalNameList = Utils.findRequiredViewAsType(source, R.id.tv_total_name_list, "field 'tvTotalNameList'", TextView.class);
    target.llNameList = Utils.findRequiredViewAsType(source, R.id.ll_name_list, "field 'llNameList'", LinearLayout.class);
    target.flPaintsView = Utils.findRequiredViewAsType(source, R.id.fl_paints_view, "field 'flPaintsView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_land_back, "field 'icLandBack' and method 'onViewClicked'");
    target.icLandBack = Utils.castView(view, R.id.ic_land_back, "field 'icLandBack'", ImageView.class);
    icLandBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20152);

        target.onViewClicked(v);

        AppMethodBeat.o(20152);
      }
    });
    target.flQuestionTitle = Utils.findRequiredViewAsType(source, R.id.fl_question_title, "field 'flQuestionTitle'", FrameLayout.class);
    target.llQuestionTitle = Utils.findRequiredViewAsType(source, R.id.ll_question_title, "field 'llQuestionTitle'", LinearLayout.class);
    target.correctWidget = Utils.findRequiredViewAsType(source, R.id.correctWidget, "field 'correctWidget'", CorrectWidget.class);
    target.llParentQuestion = Utils.findRequiredViewAsType(source, R.id.ll_parent_question, "field 'llParentQuestion'", LinearLayout.class);
    target.llExpand = Utils.findRequiredViewAsType(source, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    target.tvShrink = Utils.findRequiredViewAsType(source, R.id.tv_shrink, "field 'tvShrink'", TextView.class);
    // NonBackQuestionView is a separate type from the SingleTopicCorrectQuestionView bound to
    // qtTopic. Swapping the two ids in the layout would make both casts fail.
    target.qtParent = Utils.findRequiredViewAsType(source, R.id.qt_parent, "field 'qtParent'", NonBackQuestionView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20154);

        target.onViewClicked(v);

        AppMethodBeat.o(20154);
      }
    });
    // findRequiredView without castView. The description names only the method because there is no
    // field to fill; a missing id still throws.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20228);

        target.onViewClicked(v);

        AppMethodBeat.o(20228);
      }
    });
    // The previous and next buttons follow the same pattern as close: a listener is attached and
    // the view is stored only in this binding.
    view = Utils.findRequiredView(source, R.id.iv_pre, "method 'onViewClicked'");
    ivPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20173);

        target.onViewClicked(v);

        AppMethodBeat.o(20173);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20187);

        target.onViewClicked(v);

        AppMethodBeat.o(20187);
      }
    });
    // Reached only when every lookup and cast above has succeeded. Otherwise the trace pair opened
    // at the top of the constructor is left without its exit mark.
    AppMethodBeat.o(20204);
  }

  /**
   * Clears state in three steps: check, drop target, then null fields and listeners. It must run
   * at most once, after a constructor that completed, because it dereferences every stored view
   * without null checks.
   */
  @Override
  public void unbind() {
    AppMethodBeat.i(20213);
    SingleTopicTeacherCorrectActivityV4 target = this.target;
    // A second unbind finds target already null and fails instead of silently doing nothing.
    if (target == null) {
      IllegalStateException e=new IllegalStateException("Bindings already cleared.");
      // The exit marker is recorded before the throw so the trace entry for this method is still
      // closed on the error path.
      AppMethodBeat.o(20213);
      throw e;
    }
    // target is cleared before the field work, so a later unbind call is rejected even if
    // something below fails.
    this.target = null;

    // Every field the constructor assigned on the activity is nulled here, including the clickable
    // ones. Views no longer reachable from the activity can then be released with the view tree.
    target.llHeader = null;
    target.paintsView = null;
    target.tvNum = null;
    target.tvType = null;
    target.icon = null;
    target.ivVideo = null;
    target.tvExplain = null;
    target.tvResetRevise = null;
    target.qtTopic = null;
    target.tvTotalExhibition = null;
    target.ivStar = null;
    target.contentLayout = null;
    target.bqAmendQuestionView = null;
    target.viewAiSwitch = null;
    target.tvText = null;
    target.tvPageNum = null;
    target.ivMenu = null;
    target.tvScore = null;
    target.tvChangeAnswerTip = null;
    target.tvRelativeRate = null;
    target.drawerLayout = null;
    target.flRight = null;
    target.llRight = null;
    target.ivOpenDrawer = null;
    target.flOpen = null;
    target.rvNum = null;
    target.flTopic = null;
    target.flAnswerTotal = null;
    target.flAnswer = null;
    target.llBtn = null;
    target.llCopyLand = null;
    target.llChangeHandLand = null;
    target.ivChangeHandLand = null;
    target.llNameListLand = null;
    target.rvNameList = null;
    target.tvTotalNameList = null;
    target.llNameList = null;
    target.flPaintsView = null;
    target.icLandBack = null;
    target.flQuestionTitle = null;
    target.llQuestionTitle = null;
    target.correctWidget = null;
    target.llParentQuestion = null;
    target.llExpand = null;
    target.tvExpand = null;
    target.tvShrink = null;
    target.qtParent = null;
    target.tvSave = null;

    // Each anonymous listener captures target. Removing the listeners breaks the path from
    // still-living views back to the activity. Nulling the local reference afterward means this
    // binding no longer holds the view either.
    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
    tvExplainView.setOnClickListener(null);
    tvExplainView = null;
    tvResetReviseView.setOnClickListener(null);
    tvResetReviseView = null;
    tvPageNumView.setOnClickListener(null);
    tvPageNumView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    tvScoreView.setOnClickListener(null);
    tvScoreView = null;
    tvRelativeRateView.setOnClickListener(null);
    tvRelativeRateView = null;
    ivOpenDrawerView.setOnClickListener(null);
    ivOpenDrawerView = null;
    llCopyLandView.setOnClickListener(null);
    llCopyLandView = null;
    llChangeHandLandView.setOnClickListener(null);
    llChangeHandLandView = null;
    llNameListLandView.setOnClickListener(null);
    llNameListLandView = null;
    icLandBackView.setOnClickListener(null);
    icLandBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    // The three button fields with no matching activity field are detached here. Skipping them
    // would leave listeners that still hold a reference to the activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivPreView.setOnClickListener(null);
    ivPreView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    // Closes the trace pair opened at the top of unbind. It runs only on the successful path,
    // since the failing path closed its pair before throwing.
    AppMethodBeat.o(20213);
  }
}
