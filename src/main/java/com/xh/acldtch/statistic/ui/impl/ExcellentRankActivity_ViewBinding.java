/*
 * Connects ExcellentRankActivity's fields and click handler to views in a layout hierarchy, in the
 * ButterKnife binding style. The constructor looks up each required view by id and casts it into
 * the matching activity field. For six clickable views it installs a debouncing listener that
 * forwards to target.onViewClick, and keeps those views in its own fields so unbind can detach
 * them later. unbind nulls every bound field and may run only once. Matching AppMethodBeat i and o
 * calls with the same id bracket each method for Matrix tracing.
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

public class ExcellentRankActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ExcellentRankActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove each listener and drop the
   * reference.
   */
  private View averageScoreClickView;

  private View avgStandardClickView;

  private View avgCostTimeClickView;

  private View finishClickView;

  private View nameClickView;

  private View explainClickView;

  public ExcellentRankActivity_ViewBinding(ExcellentRankActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set; the
    // trace entry call comes after this() because Java requires a delegating constructor call to
    // come first.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(29635);
    AppMethodBeat.o(29635);
  }

  public ExcellentRankActivity_ViewBinding(final ExcellentRankActivity target, View source) {
    AppMethodBeat.i(29640);
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source; the quoted text names the
    // field or method in that error.
    target.rankRecycler = Utils.findRequiredViewAsType(source, R.id.rankRecyclerView, "field 'rankRecycler'", RecyclerView.class);
    target.titleName = Utils.findRequiredViewAsType(source, com.tom.player.R.id.titleName, "field 'titleName'", TextView.class);
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the same view is needed both as a typed field and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.average_ll, "field 'averageScoreLayout' and method 'onViewClick'");
    target.averageScoreLayout = Utils.castView(view, R.id.average_ll, "field 'averageScoreLayout'", LinearLayout.class);
    averageScoreClickView = view;
    // The debouncing listener drops rapid repeat clicks; every bound click view routes to the same
    // onViewClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(29639);
        target.onViewClick(p0);
        AppMethodBeat.o(29639);
      }
    });
    target.averageScoreImg = Utils.findRequiredViewAsType(source, R.id.average_img, "field 'averageScoreImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.average_standard_ll, "field 'avgStandardLayout' and method 'onViewClick'");
    target.avgStandardLayout = Utils.castView(view, R.id.average_standard_ll, "field 'avgStandardLayout'", LinearLayout.class);
    avgStandardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(29632);
        target.onViewClick(p0);
        AppMethodBeat.o(29632);
      }
    });
    target.avgStandardImg = Utils.findRequiredViewAsType(source, R.id.average_standard_img, "field 'avgStandardImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.avg_costime_ll, "field 'avgCostTimeLayout' and method 'onViewClick'");
    target.avgCostTimeLayout = Utils.castView(view, R.id.avg_costime_ll, "field 'avgCostTimeLayout'", LinearLayout.class);
    avgCostTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(29646);
        target.onViewClick(p0);
        AppMethodBeat.o(29646);
      }
    });
    target.avgCostImg = Utils.findRequiredViewAsType(source, R.id.avg_costime_img, "field 'avgCostImg'", ImageView.class);
    target.mWorkRange = Utils.findRequiredViewAsType(source, R.id.workRange, "field 'mWorkRange'", TextView.class);
    target.mBlackAppBar = Utils.findRequiredViewAsType(source, R.id.blackAppBar, "field 'mBlackAppBar'", AppBarLayout.class);
    target.nameNoText = Utils.findRequiredViewAsType(source, R.id.name_no, "field 'nameNoText'", TextView.class);
    target.coverBgIv = Utils.findRequiredViewAsType(source, R.id.coverBgIv, "field 'coverBgIv'", ImageView.class);
    // This view is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClick'");
    finishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(29641);
        target.onViewClick(p0);
        AppMethodBeat.o(29641);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_ll, "method 'onViewClick'");
    nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(29637);
        target.onViewClick(p0);
        AppMethodBeat.o(29637);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_explain, "method 'onViewClick'");
    explainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(29642);
        target.onViewClick(p0);
        AppMethodBeat.o(29642);
      }
    });
    AppMethodBeat.o(29640);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(29644);
    ExcellentRankActivity target = this.target;
    // A second unbind finds target null and fails; the trace exit is recorded before the throw so
    // entry and exit stay paired.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(29644);
      throw e;
    }
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    target.rankRecycler = null;
    target.titleName = null;
    target.averageScoreLayout = null;
    target.averageScoreImg = null;
    target.avgStandardLayout = null;
    target.avgStandardImg = null;
    target.avgCostTimeLayout = null;
    target.avgCostImg = null;
    target.mWorkRange = null;
    target.mBlackAppBar = null;
    target.nameNoText = null;
    target.coverBgIv = null;

    // Removing each listener drops the anonymous class's reference to the activity, and then the
    // view reference itself is released.
    averageScoreClickView.setOnClickListener(null);
    averageScoreClickView = null;
    avgStandardClickView.setOnClickListener(null);
    avgStandardClickView = null;
    avgCostTimeClickView.setOnClickListener(null);
    avgCostTimeClickView = null;
    finishClickView.setOnClickListener(null);
    finishClickView = null;
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    explainClickView.setOnClickListener(null);
    explainClickView = null;
    AppMethodBeat.o(29644);
  }
}
