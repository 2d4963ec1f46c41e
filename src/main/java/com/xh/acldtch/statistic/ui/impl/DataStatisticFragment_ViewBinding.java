/*
 * Wires views from the inflated layout into a DataStatisticFragment's fields and routes clicks on
 * four views to the fragment's onViewClick, then undoes both in unbind. The constructor looks up
 * each view by id inside source through ButterKnife's Utils, which throws if a required view is
 * absent or of the wrong type, so the layout must contain every id used here. Views that get a
 * click listener are also kept in this object's own fields, so unbind can detach their listeners
 * after it clears the fragment's references. unbind may run only once, and a second call throws.
 */
package com.xh.acldtch.statistic.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.NoScrollViewPager;
import com.xh.acldtch.widget.StatisticFilterView;

public class DataStatisticFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as cleared.
   */
  private DataStatisticFragment target;

  /**
   * Kept only so unbind can remove the click listener, because the fragment's own selectWorkRange
   * field is cleared first.
   */
  private View selectWorkRangeView;

  private View tipCloseView;

  /**
   * The settings view has no matching fragment field, so this reference is the only handle to it.
   */
  private View settingView;

  private View toResultSummaryView;

  public DataStatisticFragment_ViewBinding(final DataStatisticFragment target, View source) {
    AppMethodBeat.i(29668);
    this.target = target;

    View view;
    target.selectRangell = Utils.findRequiredViewAsType(source, R.id.selectRangell, "field 'selectRangell'", LinearLayout.class);
    target.statisticContent = Utils.findRequiredViewAsType(source, R.id.statisticContent, "field 'statisticContent'", LinearLayout.class);
    target.selectRangeRecycler = Utils.findRequiredViewAsType(source, R.id.selectRangeRecycler, "field 'selectRangeRecycler'", RecyclerView.class);
    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stlTab, "field 'stlTab'", SmartTabLayout.class);
    // The fragment field name differs from the layout id viewPager, and the quoted string names
    // the field in the error thrown when the lookup fails.
    target.noScrollViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'noScrollViewPager'", NoScrollViewPager.class);
    // This uses findRequiredView followed by castView instead of findRequiredViewAsType, because
    // the untyped view is also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.selectWorkRangeImg, "field 'selectWorkRange' and method 'onViewClick'");
    target.selectWorkRange = Utils.castView(view, R.id.selectWorkRangeImg, "field 'selectWorkRange'", ImageView.class);
    selectWorkRangeView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one. All four
    // listeners forward the clicked view to the same target.onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // AppMethodBeat.i and AppMethodBeat.o bracket each body with one matching id, for Matrix
        // method tracing.
        AppMethodBeat.i(29651);
        target.onViewClick(v);
        AppMethodBeat.o(29651);
      }
    });
    target.drawLayout = Utils.findRequiredViewAsType(source, R.id.drawLayout, "field 'drawLayout'", DrawerLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.drawLayoutCotent, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tipClose, "field 'tipCloseText' and method 'onViewClick'");
    target.tipCloseText = Utils.castView(view, R.id.tipClose, "field 'tipCloseText'", ImageView.class);
    tipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29762);
        target.onViewClick(v);
        AppMethodBeat.o(29762);
      }
    });
    target.backTransparent = Utils.findRequiredViewAsType(source, R.id.transparentBack, "field 'backTransparent'", ImageView.class);
    target.dataStatisticSwipe = Utils.findRequiredViewAsType(source, R.id.dataStatisticSwipe, "field 'dataStatisticSwipe'", SwipeRefreshLayout.class);
    target.lockView = Utils.findRequiredViewAsType(source, R.id.lockViewBack, "field 'lockView'", ImageView.class);
    target.statisticView = Utils.findRequiredViewAsType(source, R.id.statisticView, "field 'statisticView'", StatisticFilterView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tvTotalNum, "field 'tvTotalNum'", TextView.class);
    // Looked up only for its click, so no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29671);
        target.onViewClick(v);
        AppMethodBeat.o(29671);
      }
    });
    view = Utils.findRequiredView(source, R.id.toResultSummary, "method 'onViewClick'");
    toResultSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(29662);
        target.onViewClick(v);
        AppMethodBeat.o(29662);
      }
    });
    AppMethodBeat.o(29668);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(29670);
    DataStatisticFragment target = this.target;
    // A second call finds target null and throws IllegalStateException, and the exit trace is
    // recorded before the throw so the i/o pair stays balanced.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(29670);
      throw exception;
    }
    // Cleared before anything else, so any later call is caught by the check above.
    this.target = null;

    target.selectRangell = null;
    target.statisticContent = null;
    target.selectRangeRecycler = null;
    target.stlTab = null;
    target.noScrollViewPager = null;
    target.selectWorkRange = null;
    target.drawLayout = null;
    target.contentLayout = null;
    target.tipCloseText = null;
    target.backTransparent = null;
    target.dataStatisticSwipe = null;
    target.lockView = null;
    target.statisticView = null;
    target.tvTotalNum = null;

    // Each listener holds the fragment, so the listeners are removed from the views themselves
    // rather than only dropped from this object.
    selectWorkRangeView.setOnClickListener(null);
    selectWorkRangeView = null;
    tipCloseView.setOnClickListener(null);
    tipCloseView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    toResultSummaryView.setOnClickListener(null);
    toResultSummaryView = null;
    AppMethodBeat.o(29670);
  }
}
