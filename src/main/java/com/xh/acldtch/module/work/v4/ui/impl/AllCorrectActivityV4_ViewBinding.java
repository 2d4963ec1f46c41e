/*
 * Binds the views of AllCorrectActivityV4 into its fields and routes clicks on fifteen views to
 * the activity's single onClick(View), then undoes all of it in unbind. The constructor looks up
 * every view by id under the given root and type-checks those the activity holds as fields. It
 * keeps each clickable view in a private field so unbind can detach its listener. Ids come from
 * three R classes, and each must exist in the inflated layout when the binding is built. unbind
 * may run once, after which the activity's bound fields are null.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.R;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldtch.module.work.v4.widget.CorrectWidget;
import com.xh.acldtch.module.work.v4.widget.MpView;

public class AllCorrectActivityV4_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null and uses it to detect a second call.
   */
  private AllCorrectActivityV4 target;

  /**
   * Each click view below holds a view whose listener was set, including views the activity keeps
   * no field for, so unbind can clear listeners without going through the activity.
   */
  private View tvCorrectClickView;
  private View tvNoCorrectClickView;
  private View questionIndexClickView;
  private View tvSimilarClickView;
  private View reorderClickView;
  private View filterClickView;
  private View saveClickView;
  private View ivAddToKeTangClickView;
  private View toKeTangClickView;
  private View ivBackClickView;
  private View ivCopyHandwriteClickView;
  private View ivFullClickView;
  private View llShowAnswerClickView;
  private View extraClickView;
  private View tvReportClickView;

  /**
   * Binds against the activity's window decor view, so the content view must already be set. The
   * trace pair here runs only after the delegated binding has finished.
   */
  public AllCorrectActivityV4_ViewBinding(AllCorrectActivityV4 target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(20390);
    AppMethodBeat.o(20390);
  }

  /**
   * Views are bound in a fixed order. If a required id is missing, the exception stops binding
   * partway, leaving earlier fields set and this method's trace exit unrecorded.
   */
  public AllCorrectActivityV4_ViewBinding(AllCorrectActivityV4 target, View source) {
    AppMethodBeat.i(20412);
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // absent. castView then checks that the view is a TextView and throws with the field
    // description if not.
    view = Utils.findRequiredView(source, R.id.tv_correct, "field 'tvCorrect' and method 'onClick'");
    target.tvCorrect = Utils.castView(view, R.id.tv_correct, "field 'tvCorrect'", TextView.class);
    tvCorrectClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // re-enable has run on the main thread, so a double tap reaches onClick once. The flag is
    // shared by all such listeners, so a tap on another bound view in that window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20182);
        // Every listener passes the tapped view to the same onClick(View), so the view's id is
        // what tells the fifteen sources apart.
        target.onClick(v);
        AppMethodBeat.o(20182);
      }
    });
    // Views bound only as fields get no listener and no click-view field. findRequiredViewAsType
    // combines the lookup and the type check.
    target.tvCorrectCount = Utils.findRequiredViewAsType(source, R.id.tv_correct_count, "field 'tvCorrectCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_correct, "field 'tvNoCorrect' and method 'onClick'");
    target.tvNoCorrect = Utils.castView(view, R.id.tv_no_correct, "field 'tvNoCorrect'", TextView.class);
    tvNoCorrectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20613);
        target.onClick(v);
        AppMethodBeat.o(20613);
      }
    });
    target.tvNoCorrectCount = Utils.findRequiredViewAsType(source, R.id.tv_no_correct_count, "field 'tvNoCorrectCount'", TextView.class);
    target.paintsView = Utils.findRequiredViewAsType(source, R.id.paintsView, "field 'paintsView'", PaintsView.class);
    // Some ids from here on come from com.xh.acldtch.R instead of the imported com.xh.acldlib.R,
    // and rv_content and root_view come from com.xh.widget.login.R. All of them are still searched
    // under the same source view.
    target.tvWorkName = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_work_name, "field 'tvWorkName'", TextView.class);
    target.tvTopicCount = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
    target.tvMp = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_mp, "field 'tvMp'", TextView.class);
    target.imgMp = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.img_mp, "field 'imgMp'", ImageView.class);
    target.mpLayout = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.mpLayout, "field 'mpLayout'", FrameLayout.class);
    target.mpView = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.mp_view, "field 'mpView'", MpView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.question_index, "field 'questionIndex' and method 'onClick'");
    target.questionIndex = Utils.castView(view, R.id.question_index, "field 'questionIndex'", ImageView.class);
    questionIndexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20192);
        target.onClick(v);
        AppMethodBeat.o(20192);
      }
    });
    // viewShadow is taken as a plain View, so no type check is done for it.
    target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.tvPreDownload = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_pre_download, "field 'tvPreDownload'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, com.xh.widget.login.R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.flRv = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.fl_rv, "field 'flRv'", FrameLayout.class);
    target.toolLayout = Utils.findRequiredViewAsType(source, R.id.tool_layout, "field 'toolLayout'", CollapsingToolbarLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.correctWidget = Utils.findRequiredViewAsType(source, R.id.correct_widget, "field 'correctWidget'", CorrectWidget.class);
    target.paintsViewLayout = Utils.findRequiredViewAsType(source, R.id.paintsViewLayout, "field 'paintsViewLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_similar, "field 'tvSimilar' and method 'onClick'");
    target.tvSimilar = Utils.castView(view, com.xh.acldtch.R.id.tv_similar, "field 'tvSimilar'", TextView.class);
    tvSimilarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20236);
        target.onClick(v);
        AppMethodBeat.o(20236);
      }
    });
    target.ivShowAnswer = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.iv_show_answer, "field 'ivShowAnswer'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.reorder, "field 'reorder' and method 'onClick'");
    target.reorder = Utils.castView(view, R.id.reorder, "field 'reorder'", ImageView.class);
    reorderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20203);
        target.onClick(v);
        AppMethodBeat.o(20203);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter, "field 'filter' and method 'onClick'");
    target.filter = Utils.castView(view, R.id.filter, "field 'filter'", ImageView.class);
    filterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20198);
        target.onClick(v);
        AppMethodBeat.o(20198);
      }
    });
    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.tv_save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, com.xh.widget.login.R.id.tv_save, "field 'save'", TextView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20217);
        target.onClick(v);
        AppMethodBeat.o(20217);
      }
    });
    target.llDefault = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    target.tvExamDetail = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_exam_detail, "field 'tvExamDetail'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.iv_add_to_ketang, "field 'ivAddToKeTang' and method 'onClick'");
    target.ivAddToKeTang = Utils.castView(view, com.xh.acldtch.R.id.iv_add_to_ketang, "field 'ivAddToKeTang'", ImageView.class);
    ivAddToKeTangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20206);
        target.onClick(v);
        AppMethodBeat.o(20206);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.toKeTang, "field 'toKeTang' and method 'onClick'");
    target.toKeTang = Utils.castView(view, com.xh.acldtch.R.id.toKeTang, "field 'toKeTang'", ImageView.class);
    toKeTangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20220);
        target.onClick(v);
        AppMethodBeat.o(20220);
      }
    });
    target.llAttachs = Utils.findRequiredViewAsType(source, R.id.ll_attachs, "field 'llAttachs'", LinearLayout.class);
    // From here on the views only dispatch clicks. The activity has no field for them, so the
    // click-view fields are the only references this binding keeps, and "method 'onClick'" is the
    // text used if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20231);
        target.onClick(v);
        AppMethodBeat.o(20231);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.iv_copy_handwrite, "method 'onClick'");
    ivCopyHandwriteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20216);
        target.onClick(v);
        AppMethodBeat.o(20216);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.iv_full, "method 'onClick'");
    ivFullClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20243);
        target.onClick(v);
        AppMethodBeat.o(20243);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.ll_show_answer, "method 'onClick'");
    llShowAnswerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20297);
        target.onClick(v);
        AppMethodBeat.o(20297);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_report, "method 'onClick'");
    tvReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20229);
        target.onClick(v);
        AppMethodBeat.o(20229);
      }
    });
    view = Utils.findRequiredView(source, R.id.extra, "method 'onClick'");
    extraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20240);
        target.onClick(v);
        AppMethodBeat.o(20240);
      }
    });
    AppMethodBeat.o(20412);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(20429);
    AllCorrectActivityV4 target = this.target;
    // A second call finds target null and throws. The trace exit is recorded before the throw so
    // that entry and exit stay paired.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(20429);
      throw exception;
    } else {
      // Nulling target before the other steps means a repeat call throws even if a later step here
      // fails.
      this.target = null;
      target.tvCorrect = null;
      target.tvCorrectCount = null;
      target.tvNoCorrect = null;
      target.tvNoCorrectCount = null;
      target.paintsView = null;
      target.tvWorkName = null;
      target.tvTopicCount = null;
      target.tvMp = null;
      target.imgMp = null;
      target.mpLayout = null;
      target.mpView = null;
      target.rvContent = null;
      target.questionIndex = null;
      target.viewShadow = null;
      target.contentLayout = null;
      target.tvPreDownload = null;
      target.rootView = null;
      target.flRv = null;
      target.toolLayout = null;
      target.appbarLayout = null;
      target.correctWidget = null;
      target.paintsViewLayout = null;
      target.tvSimilar = null;
      target.ivShowAnswer = null;
      target.reorder = null;
      target.filter = null;
      target.save = null;
      target.llDefault = null;
      target.tvExamDetail = null;
      target.ivAddToKeTang = null;
      target.toKeTang = null;
      target.llAttachs = null;
      // Removing the listener drops the anonymous listener, which holds the activity, so the view
      // no longer reaches the activity through it. The view field is then nulled.
      this.tvCorrectClickView.setOnClickListener(null);
      this.tvCorrectClickView = null;
      this.tvNoCorrectClickView.setOnClickListener(null);
      this.tvNoCorrectClickView = null;
      this.questionIndexClickView.setOnClickListener(null);
      this.questionIndexClickView = null;
      this.tvSimilarClickView.setOnClickListener(null);
      this.tvSimilarClickView = null;
      this.reorderClickView.setOnClickListener(null);
      this.reorderClickView = null;
      this.filterClickView.setOnClickListener(null);
      this.filterClickView = null;
      this.saveClickView.setOnClickListener(null);
      this.saveClickView = null;
      this.ivAddToKeTangClickView.setOnClickListener(null);
      this.ivAddToKeTangClickView = null;
      this.toKeTangClickView.setOnClickListener(null);
      this.toKeTangClickView = null;
      this.ivBackClickView.setOnClickListener(null);
      this.ivBackClickView = null;
      this.ivCopyHandwriteClickView.setOnClickListener(null);
      this.ivCopyHandwriteClickView = null;
      this.ivFullClickView.setOnClickListener(null);
      this.ivFullClickView = null;
      this.llShowAnswerClickView.setOnClickListener(null);
      this.llShowAnswerClickView = null;
      this.tvReportClickView.setOnClickListener(null);
      this.tvReportClickView = null;
      this.extraClickView.setOnClickListener(null);
      this.extraClickView = null;
      AppMethodBeat.o(20429);
    }
  }
}
