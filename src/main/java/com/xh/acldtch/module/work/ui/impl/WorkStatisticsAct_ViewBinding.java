/*
 * Binds the views of a WorkStatisticsAct layout to the activity's fields and sends clicks on seven
 * of them to the activity's single onClick. The constructor looks up each view by id under a root
 * view, which is the window's decor view by default. It casts each view to its field's type and
 * keeps a private reference to every clickable view. unbind nulls the target's fields and removes
 * those listeners, and it may run only once: a second call throws IllegalStateException. Every
 * listener is a Butter Knife DebouncingOnClickListener, so rapid repeated clicks are filtered
 * before they reach onClick.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.CommonWebView;
import com.xh.acldtch.widget.NoScrollViewPager;

public class WorkStatisticsAct_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a second unbind is detected.
   */
  private WorkStatisticsAct target;

  /**
   * This and the six view fields below are kept only so unbind can clear the click listeners set
   * in the constructor. The target's own view fields are nulled separately.
   */
  private View viewExamHelp;

  private View viewShowMenu;

  private View viewTab;

  private View viewWrongStatistic;

  private View viewClassRank;

  private View viewShare;

  private View viewBack;

  public WorkStatisticsAct_ViewBinding(WorkStatisticsAct target) {
    // The decor view is the search root, so the window must already hold the inflated layout;
    // otherwise findRequiredView throws for the first id it can't find.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(22852);
    AppMethodBeat.o(22852);
  }

  public WorkStatisticsAct_ViewBinding(final WorkStatisticsAct target, View source) {
    // The i and o calls are paired around each method body for tracing. Every exit path, including
    // the throw in unbind, calls o first.
    AppMethodBeat.i(22866);
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted text appears in that error message.
    target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tv_work_name, "field 'tvWorkName'", TextView.class);
    target.llWorkSecondInfo = Utils.findRequiredViewAsType(source, R.id.llWorkSecondInfo, "field 'llWorkSecondInfo'", LinearLayout.class);
    target.tvTopicCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTopicCount'", TextView.class);
    target.tvTopicScore = Utils.findRequiredViewAsType(source, R.id.tv_topic_score, "field 'tvTopicScore'", TextView.class);
    target.tvLimitTime = Utils.findRequiredViewAsType(source, R.id.tvLimitTime, "field 'tvLimitTime'", TextView.class);
    target.llMoreMenu = Utils.findRequiredViewAsType(source, R.id.llMoreMenu, "field 'llMoreMenu'", LinearLayout.class);
    // A clickable view is looked up once and then cast, so the field and the listener share the
    // same instance.
    view = Utils.findRequiredView(source, R.id.iv_exam_help, "field 'ivExamHelp' and method 'onClick'");
    target.ivExamHelp = Utils.castView(view, R.id.iv_exam_help, "field 'ivExamHelp'", ImageView.class);
    viewExamHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22540);
        // All seven listeners call the same target.onClick with the clicked view, so that method
        // must tell its sources apart by itself, for example by the view id.
        target.onClick(v);
        AppMethodBeat.o(22540);
      }
    });
    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SmartTabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.showMenu, "field 'showMenuPop' and method 'onClick'");
    target.showMenuPop = Utils.castView(view, R.id.showMenu, "field 'showMenuPop'", ImageView.class);
    viewShowMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22523);
        target.onClick(v);
        AppMethodBeat.o(22523);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_tab, "field 'clTab' and method 'onClick'");
    target.clTab = Utils.castView(view, R.id.cl_tab, "field 'clTab'", ConstraintLayout.class);
    viewTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22939);
        target.onClick(v);
        AppMethodBeat.o(22939);
      }
    });
    target.rlWork = Utils.findRequiredViewAsType(source, R.id.rl_work, "field 'rlWork'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_wrong_statistic, "field 'tvWrongStatistic' and method 'onClick'");
    target.tvWrongStatistic = Utils.castView(view, R.id.tv_wrong_statistic, "field 'tvWrongStatistic'", TextView.class);
    viewWrongStatistic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22529);
        target.onClick(v);
        AppMethodBeat.o(22529);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_rank, "field 'tvClassRank' and method 'onClick'");
    target.tvClassRank = Utils.castView(view, R.id.tv_class_rank, "field 'tvClassRank'", TextView.class);
    viewClassRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22532);
        target.onClick(v);
        AppMethodBeat.o(22532);
      }
    });
    target.commonWebView = Utils.findRequiredViewAsType(source, R.id.commonWebView, "field 'commonWebView'", CommonWebView.class);
    target.flPager = Utils.findRequiredViewAsType(source, R.id.fl_pager, "field 'flPager'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'shareImg' and method 'onClick'");
    target.shareImg = Utils.castView(view, R.id.share, "field 'shareImg'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22844);
        target.onClick(v);
        AppMethodBeat.o(22844);
      }
    });
    // The back button's id comes from another module's R class. It is bound only for its click and
    // has no field on the target, so unbind only clears viewBack for it.
    view = Utils.findRequiredView(source, com.xh.widget.login.R.id.ivBack, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(22830);
        target.onClick(v);
        AppMethodBeat.o(22830);
      }
    });
    AppMethodBeat.o(22866);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(22872);
    WorkStatisticsAct target = this.target;
    // The guard makes unbind one-shot. The trace call runs before the throw so the pair stays
    // balanced.
    if (target == null) {
      AppMethodBeat.o(22872);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before anything else means a later unbind hits the guard above, even if a
    // step below throws.
    this.target = null;

    target.tvWorkName = null;
    target.llWorkSecondInfo = null;
    target.tvTopicCount = null;
    target.tvTopicScore = null;
    target.tvLimitTime = null;
    target.llMoreMenu = null;
    target.ivExamHelp = null;
    target.stlTab = null;
    target.vpPager = null;
    target.showMenuPop = null;
    target.clTab = null;
    target.rlWork = null;
    target.tvWrongStatistic = null;
    target.tvClassRank = null;
    target.commonWebView = null;
    target.flPager = null;
    target.shareImg = null;

    // The anonymous listeners capture target. Removing them stops these views from keeping the
    // activity reachable through their listeners.
    viewExamHelp.setOnClickListener(null);
    viewExamHelp = null;
    viewShowMenu.setOnClickListener(null);
    viewShowMenu = null;
    viewTab.setOnClickListener(null);
    viewTab = null;
    viewWrongStatistic.setOnClickListener(null);
    viewWrongStatistic = null;
    viewClassRank.setOnClickListener(null);
    viewClassRank = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    AppMethodBeat.o(22872);
  }
}
