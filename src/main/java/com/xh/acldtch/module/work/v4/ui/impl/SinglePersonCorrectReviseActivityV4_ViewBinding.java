/*
 * Connects the views of the single-person revise screen to SinglePersonCorrectReviseActivityV4,
 * following the same find, cast and assign steps as the correct screen's binding. Six controls,
 * including the back button, send clicks to the activity's onViewClicked through debouncing
 * listeners. Their raw views are kept here so unbind can detach them. unbind nulls the activity's
 * fields, works only once, and throws on a repeat call.
 */
package com.xh.acldtch.module.work.v4.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.paints.PaintsView;
import com.xh.acldtch.module.work.v4.widget.CorrectWidget;
import com.xh.widget.login.R;

/**
 * Imports com.xh.widget.login.R as R, so every unqualified R.id below resolves in that library.
 * The app's and acldlib's IDs are written fully qualified.
 */
public class SinglePersonCorrectReviseActivityV4_ViewBinding implements Unbinder {
  private SinglePersonCorrectReviseActivityV4 target;

  private View viewTvSave;

  private View viewTvOpenOrClose;

  private View viewTvPre;

  private View viewTvNext;

  private View viewTvCorrect;

  private View viewIvBack;

  /**
   * Builds the binding against the window's decor view. setContentView must therefore have run
   * before this constructor, or the required lookups throw.
   */
  public SinglePersonCorrectReviseActivityV4_ViewBinding(
      SinglePersonCorrectReviseActivityV4 target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(20076);
    AppMethodBeat.o(20076);
  }

  public SinglePersonCorrectReviseActivityV4_ViewBinding(
      final SinglePersonCorrectReviseActivityV4 target, View source) {
    // Starts the trace for the full binding pass. It is closed by the o() call with the same ID
    // after the last listener is installed.
    AppMethodBeat.i(20087);
    this.target = target;

    View view;
    // A missing or mistyped view makes this lookup throw an IllegalStateException whose message
    // quotes the field description.
    target.paintsView = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.paints_view, "field 'paintsView'", PaintsView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_score, tv_save and rv_content resolve through the imported widget.login R.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20032);
        target.onViewClicked(v);
        AppMethodBeat.o(20032);
      }
    });
    // tvOpenOrClose is the only control here without a counterpart in the correct screen's
    // binding. Its clicks reach the same shared handler as the others.
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_open_or_close, "field 'tvOpenOrClose' and method 'onViewClicked'");
    target.tvOpenOrClose = Utils.castView(view, com.xh.acldtch.R.id.tv_open_or_close, "field 'tvOpenOrClose'", TextView.class);
    viewTvOpenOrClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20034);
        target.onViewClicked(v);
        AppMethodBeat.o(20034);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // emptyView is bound as a field but gets no click listener.
    target.emptyView = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.empty_view, "field 'emptyView'", FrameLayout.class);
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(view, com.xh.acldtch.R.id.tv_pre, "field 'tvPre'", TextView.class);
    viewTvPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20023);
        target.onViewClicked(v);
        AppMethodBeat.o(20023);
      }
    });
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, com.xh.acldtch.R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20043);
        target.onViewClicked(v);
        AppMethodBeat.o(20043);
      }
    });
    // tv_correct comes from the acldlib resource class, the same module that supplies the back
    // button ID.
    view = Utils.findRequiredView(source, com.xh.acldlib.R.id.tv_correct, "field 'tvCorrect' and method 'onViewClicked'");
    target.tvCorrect = Utils.castView(view, com.xh.acldlib.R.id.tv_correct, "field 'tvCorrect'", TextView.class);
    viewTvCorrect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20048);
        target.onViewClicked(v);
        AppMethodBeat.o(20048);
      }
    });
    target.appbarLayout = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.toolLayout = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tool_layout, "field 'toolLayout'", CollapsingToolbarLayout.class);
    target.correctWidget = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.single_person_revise_correctWidget, "field 'correctWidget'", CorrectWidget.class);
    target.paintLayout = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.paints_frontLayout, "field 'paintLayout'", FrameLayout.class);
    // The back view receives only a click listener, not an activity field. viewIvBack is its sole
    // reference, kept for unbind.
    view = Utils.findRequiredView(source, com.xh.acldlib.R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // Debouncing ignores a second click that lands before the main thread re-enables clicks. A
    // double tap on back therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(20035);
        target.onViewClicked(v);
        AppMethodBeat.o(20035);
      }
    });
    AppMethodBeat.o(20087);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(20090);
    SinglePersonCorrectReviseActivityV4 target = this.target;
    // Reached when unbind has already run, because the line below cleared target.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // Closes the trace pair before throwing so the enter/exit markers stay matched.
      AppMethodBeat.o(20090);
      throw e;
    }
    this.target = null;

    // Nulls the activity fields in the order the constructor assigned them. Adding a bound field
    // requires adding it to this list too.
    target.paintsView = null;
    target.tvName = null;
    target.tvScore = null;
    target.tvSave = null;
    target.tvOpenOrClose = null;
    target.rvContent = null;
    target.emptyView = null;
    target.tvPre = null;
    target.tvNext = null;
    target.tvCorrect = null;
    target.appbarLayout = null;
    target.toolLayout = null;
    target.correctWidget = null;
    target.paintLayout = null;

    // The listeners are cleared because each anonymous listener holds the final target captured in
    // the constructor.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvOpenOrClose.setOnClickListener(null);
    viewTvOpenOrClose = null;
    viewTvPre.setOnClickListener(null);
    viewTvPre = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvCorrect.setOnClickListener(null);
    viewTvCorrect = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    AppMethodBeat.o(20090);
  }
}
