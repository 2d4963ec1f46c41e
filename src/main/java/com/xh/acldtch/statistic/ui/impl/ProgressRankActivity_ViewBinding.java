/*
 * Binds the progress-ranking activity's views and click handling from a view tree into the
 * activity's fields, and undoes that binding later. The constructor looks up each view by id,
 * casts it to the field's type and stores it on the target. Six views also get a debouncing click
 * listener that passes the clicked view to the target's onViewClick, and each of those views is
 * kept in a private field. unbind works once per binding: it nulls the target's view fields, then
 * detaches the six listeners through the kept views, so the views and listeners no longer reach
 * the activity.
 */
package com.xh.acldtch.statistic.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

/**
 *进步排行页面布局绑定
 */
public class ProgressRankActivity_ViewBinding implements Unbinder {

  /**
   * Bound activity, set by the constructor and cleared by unbind; its null check makes a second
   * unbind fail.
   */
  private ProgressRankActivity target;

  /**
   * Views that got click listeners, kept only so unbind can remove those listeners; the other
   * three of this kind are declared after unbind.
   */
  private View averageScoreLayoutClick;
  private View maxRankLayoutClick;
  private View changeRankLayoutClick;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set. The this(...) call must be the first statement, so the trace markers run after all
   * binding is done and record an empty body.
   */
  public ProgressRankActivity_ViewBinding(ProgressRankActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(29659);
    AppMethodBeat.o(29659);
  }

  /**
   * Each lookup throws an IllegalStateException naming the quoted field or method when the id is
   * missing from source or the view has the wrong type, so a layout change fails here at bind time
   * rather than as a later null. The AppMethodBeat.i/o pairs here and in each callback are Matrix
   * trace markers for method entry and exit.
   */
  public ProgressRankActivity_ViewBinding(final ProgressRankActivity target, View source) {
    AppMethodBeat.i(29661);
    this.target = target;

    target.rankRecycler = Utils.findRequiredViewAsType(source, R.id.rankRecyclerView, "field 'rankRecycler'", RecyclerView.class);

    // Found untyped first so the same instance can be cast into the field and also kept for
    // listener removal in unbind.
    View averageScoreLayoutView = Utils
        .findRequiredView(source, R.id.averageScore_ll, "field 'averageScoreLayout' and method 'onViewClick'");
    target.averageScoreLayout = Utils.castView(averageScoreLayoutView, R.id.averageScore_ll, "field 'averageScoreLayout'",
        LinearLayout.class);
    averageScoreLayoutClick = averageScoreLayoutView;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap reaches onViewClick once. The anonymous class captures target,
    // which is why unbind must remove it.
    averageScoreLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29664);
        target.onViewClick(v);
        AppMethodBeat.o(29664);
      }
    });

    target.averageScoreImg = Utils.findRequiredViewAsType(source, R.id.averageScoreImg, "field 'averageScoreImg'", ImageView.class);

    View maxRankLayoutView = Utils
        .findRequiredView(source, R.id.maxRank_ll, "field 'maxRankLayout' and method 'onViewClick'");
    target.maxRankLayout = Utils.castView(maxRankLayoutView, R.id.maxRank_ll, "field 'maxRankLayout'", LinearLayout.class);
    maxRankLayoutClick = maxRankLayoutView;
    maxRankLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29649);
        target.onViewClick(v);
        AppMethodBeat.o(29649);
      }
    });

    target.maxRankImg = Utils.findRequiredViewAsType(source, R.id.maxRankimg, "field 'maxRankImg'", ImageView.class);

    View changeRankLayoutView = Utils
        .findRequiredView(source, R.id.changeRankll, "field 'changeRankLayout' and method 'onViewClick'");
    target.changeRankLayout = Utils.castView(changeRankLayoutView, R.id.changeRankll, "field 'changeRankLayout'", LinearLayout.class);
    changeRankLayoutClick = changeRankLayoutView;
    changeRankLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29650);
        target.onViewClick(v);
        AppMethodBeat.o(29650);
      }
    });

    target.changeRankImg = Utils.findRequiredViewAsType(source, R.id.changeRankImg, "field 'changeRankImg'", ImageView.class);

    // This id comes from another module's R class, so the inflated layout must contain a view
    // carrying that module's id.
    target.titleName = Utils.findRequiredViewAsType(source, com.tom.player.R.id.titleName, "field 'titleName'", TextView.class);

    target.mBlackAppBar = Utils.findRequiredViewAsType(source, R.id.mBlackAppBar_2131230955, "field 'mBlackAppBar'", AppBarLayout.class);

    target.mWorkRange = Utils.findRequiredViewAsType(source, R.id.workRange, "field 'mWorkRange'", TextView.class);

    target.nameNoText = Utils.findRequiredViewAsType(source, R.id.name_no, "field 'nameNoText'", TextView.class);

    target.coverBgIv = Utils.findRequiredViewAsType(source, R.id.coverBgIv_2131231222, "field 'coverBgIv'", ImageView.class);

    View view;

    // Found by a raw numeric id rather than an R constant; this view only gets a listener and is
    // not stored on the activity.
    view = Utils.findRequiredView(source, 2131231154, "method 'onViewClick'");
    id2131231154Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29645);
        target.onViewClick(v);
        AppMethodBeat.o(29645);
      }
    });

    view = Utils.findRequiredView(source, R.id.name_ll, "method 'onViewClick'");
    nameLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29667);
        target.onViewClick(v);
        AppMethodBeat.o(29667);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_explain, "method 'onViewClick'");
    ivExplainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29656);
        target.onViewClick(v);
        AppMethodBeat.o(29656);
      }
    });
    // Reached only if every lookup above succeeded; a thrown lookup skips this exit marker.
    AppMethodBeat.o(29661);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(29663);
    // Read into a local before the field is cleared so the assignments below still reach the
    // activity.
    ProgressRankActivity target = this.target;
    // Binding is one-shot: after the first unbind the field is null and any further call throws.
    // The exit marker is recorded before the throw so the trace pair stays balanced.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(29663);
      throw illegalStateException;
    }
    this.target = null;

    // Drops the activity's references into the view tree; any activity code that reads these
    // fields after unbind sees null.
    target.rankRecycler = null;
    target.averageScoreLayout = null;
    target.averageScoreImg = null;
    target.maxRankLayout = null;
    target.maxRankImg = null;
    target.changeRankLayout = null;
    target.changeRankImg = null;
    target.titleName = null;
    target.mBlackAppBar = null;
    target.mWorkRange = null;
    target.nameNoText = null;
    target.coverBgIv = null;

    // Removal goes through the kept views, not the activity fields, so it also covers views that
    // were never stored on the activity.
    averageScoreLayoutClick.setOnClickListener(null);
    averageScoreLayoutClick = null;
    maxRankLayoutClick.setOnClickListener(null);
    maxRankLayoutClick = null;
    changeRankLayoutClick.setOnClickListener(null);
    changeRankLayoutClick = null;
    id2131231154Click.setOnClickListener(null);
    id2131231154Click = null;
    nameLlClick.setOnClickListener(null);
    nameLlClick = null;
    ivExplainClick.setOnClickListener(null);
    ivExplainClick = null;
    AppMethodBeat.o(29663);
  }

  /**
   * Declared after unbind but set in the constructor like the fields at the top; field order has
   * no effect here.
   */
  private View id2131231154Click;
  private View nameLlClick;
  private View ivExplainClick;
}
