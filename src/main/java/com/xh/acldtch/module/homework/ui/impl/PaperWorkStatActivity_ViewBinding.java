/*
 * Wires a PaperWorkStatActivity to its views. It finds each bound view by id under a root view,
 * stores it on the activity, and attaches click listeners that forward to back,
 * publishPaperAnswer, setPublishPaperTime and exportEvent. Views that carry listeners are also
 * kept in fields here so that unbind can detach them. unbind clears the activity's view fields and
 * every listener, and after that the binding cannot be used again.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.R;
import com.pribelio.component.base.widget.XhViewPager;

public class PaperWorkStatActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private PaperWorkStatActivity target;

  private View headerBackView;

  private View publishAnswerView;

  private View timeSettingView;

  private View exportScoreView;

  private View sumScoreView;

  /**
   * Binds against the window's decor view, so views anywhere in the activity's content can be
   * found.
   */
  public PaperWorkStatActivity_ViewBinding(PaperWorkStatActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(18492);
    AppMethodBeat.o(18492);
  }

  public PaperWorkStatActivity_ViewBinding(final PaperWorkStatActivity target, View source) {
    AppMethodBeat.i(18501);
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException with the quoted description when the id
    // is missing, so a layout that lacks any of these views fails here rather than later.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
    View view;
    // A view that also gets a click handler is found once, cast for the field, and then kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.header_back, "field 'headerBack' and method 'back'");
    target.headerBack = Utils.castView(view, R.id.header_back, "field 'headerBack'", ImageView.class);
    headerBackView = view;
    // DebouncingOnClickListener drops clicks on any debouncing listener until a reset posted to
    // the main thread runs, so a rapid double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        AppMethodBeat.i(18481);
        target.back();
        AppMethodBeat.o(18481);
      }
    });
    target.tvWorkTitle = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_work_title, "field 'tvWorkTitle'", TextView.class);
    target.tvWorkCount = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_work_count, "field 'tvWorkCount'", TextView.class);
    target.commonHeader = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.common_header, "field 'commonHeader'", LinearLayout.class);
    target.fragmentPager = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.fragment_pager, "field 'fragmentPager'", XhViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.fragment_smart_tab_layout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.uncorrectNumTv = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.paper_workstat_uncorrect_num_tv, "field 'uncorrectNumTv'", TextView.class);
    target.totalNumTv = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.paper_workstat_total_num_tv, "field 'totalNumTv'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.paper_workstat_publish_answer, "field 'publishAnswerTv' and method 'publishPaperAnswer'");
    target.publishAnswerTv = Utils.castView(view, com.xh.acldtch.R.id.paper_workstat_publish_answer, "field 'publishAnswerTv'", TextView.class);
    publishAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        AppMethodBeat.i(18470);
        target.publishPaperAnswer();
        AppMethodBeat.o(18470);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.paper_workstat_time, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.paper_workstat_time_setting, "field 'timeSettingTv' and method 'setPublishPaperTime'");
    target.timeSettingTv = Utils.castView(view, com.xh.acldtch.R.id.paper_workstat_time_setting, "field 'timeSettingTv'", TextView.class);
    timeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        AppMethodBeat.i(18490);
        target.setPublishPaperTime();
        AppMethodBeat.o(18490);
      }
    });
    // The export label and the score icon both call exportEvent with the clicked view, which picks
    // the action by id; neither view is stored on the activity.
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_exportScore, "method 'exportEvent'");
    exportScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        AppMethodBeat.i(18465);
        target.exportEvent(source);
        AppMethodBeat.o(18465);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.iv_sumScore, "method 'exportEvent'");
    sumScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        AppMethodBeat.i(18480);
        target.exportEvent(source);
        AppMethodBeat.o(18480);
      }
    });
    AppMethodBeat.o(18501);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(18507);
    PaperWorkStatActivity target = this.target;
    if (target == null) {
      // Unbinding twice throws; the trace exit marker is recorded before the throw so that entry
      // and exit stay paired.
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(18507);
      throw localIllegalStateException;
    }
    this.target = null;

    // Clearing the fields drops the activity's view references, and any later use of them fails
    // with a NullPointerException.
    target.flContent = null;
    target.headerBack = null;
    target.tvWorkTitle = null;
    target.tvWorkCount = null;
    target.commonHeader = null;
    target.fragmentPager = null;
    target.smartTabLayout = null;
    target.uncorrectNumTv = null;
    target.totalNumTv = null;
    target.publishAnswerTv = null;
    target.timeTv = null;
    target.timeSettingTv = null;

    // Each listener holds the final target reference, so removing it stops clicks from reaching
    // the activity after unbind.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    publishAnswerView.setOnClickListener(null);
    publishAnswerView = null;
    timeSettingView.setOnClickListener(null);
    timeSettingView = null;
    exportScoreView.setOnClickListener(null);
    exportScoreView = null;
    sumScoreView.setOnClickListener(null);
    sumScoreView = null;
    AppMethodBeat.o(18507);
  }
}
