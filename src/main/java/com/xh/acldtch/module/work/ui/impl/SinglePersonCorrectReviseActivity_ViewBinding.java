/*
 * Binds SinglePersonCorrectReviseActivity's view fields to its layout and routes six click targets
 * through debouncing listeners to the activity's onViewClicked; unbind undoes all of it. Each
 * clickable view is stored here, because unbind needs it to clear the listener. Five of those
 * views also have an activity field. Ids are drawn from three R classes, with the unqualified R
 * being the imported com.xh.widget.login.R. The constructor must finish before unbind, and unbind
 * is valid once.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.paints.PaintsView;
import com.xh.widget.login.R;

public class SinglePersonCorrectReviseActivity_ViewBinding implements Unbinder {
  private SinglePersonCorrectReviseActivity target;

  /**
   * References kept for unbind; backClickView is the only one with no matching activity field.
   */
  private View saveClickView;
  private View openOrCloseClickView;
  private View preClickView;
  private View nextClickView;
  private View correctClickView;
  private View backClickView;

  public SinglePersonCorrectReviseActivity_ViewBinding(
      SinglePersonCorrectReviseActivity target) {
    // Searches the decor view, which covers the whole window content.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(22372);
    AppMethodBeat.o(22372);
  }

  public SinglePersonCorrectReviseActivity_ViewBinding(
      final SinglePersonCorrectReviseActivity target, View source) {
    AppMethodBeat.i(22376);
    this.target = target;

    // paintsView and tvName use the acldtch R class, while tvScore and tvSave use the imported R.
    // A mismatched id makes the required lookup throw.
    target.paintsView = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.paints_view, "field 'paintsView'", PaintsView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // Found once and cast once, so the tvSave field and the save listener share the same view.
    View localView = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(localView, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveClickView = localView;
    // Each listener drops repeat clicks until the main thread has finished handling the current
    // one, then forwards the clicked view to onViewClicked.
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(22367);
        target.onViewClicked(p0);
        AppMethodBeat.o(22367);
      }
    });
    localView = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_open_or_close, "field 'tvOpenOrClose' and method 'onViewClicked'");
    target.tvOpenOrClose = Utils.castView(localView, com.xh.acldtch.R.id.tv_open_or_close, "field 'tvOpenOrClose'", TextView.class);
    openOrCloseClickView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(22360);
        target.onViewClicked(p0);
        AppMethodBeat.o(22360);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // emptyView is bound as a FrameLayout, so a view of another type under this id makes the
    // lookup throw.
    target.emptyView = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.id.empty_view, "field 'emptyView'", FrameLayout.class);
    localView = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(localView, com.xh.acldtch.R.id.tv_pre, "field 'tvPre'", TextView.class);
    preClickView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(22361);
        target.onViewClicked(p0);
        AppMethodBeat.o(22361);
      }
    });
    localView = Utils.findRequiredView(source, com.xh.acldtch.R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(localView, com.xh.acldtch.R.id.tv_next, "field 'tvNext'", TextView.class);
    nextClickView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(22366);
        target.onViewClicked(p0);
        AppMethodBeat.o(22366);
      }
    });
    // tv_correct and iv_back come from the acldlib R class.
    localView = Utils.findRequiredView(source, com.xh.acldlib.R.id.tv_correct, "field 'tvCorrect' and method 'onViewClicked'");
    target.tvCorrect = Utils.castView(localView, com.xh.acldlib.R.id.tv_correct, "field 'tvCorrect'", TextView.class);
    correctClickView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(22379);
        target.onViewClicked(p0);
        AppMethodBeat.o(22379);
      }
    });
    localView = Utils.findRequiredView(source, com.xh.acldlib.R.id.iv_back, "method 'onViewClicked'");
    backClickView = localView;
    localView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(22369);
        target.onViewClicked(p0);
        AppMethodBeat.o(22369);
      }
    });
    AppMethodBeat.o(22376);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(22382);
    SinglePersonCorrectReviseActivity target = this.target;
    // Unbinding twice throws IllegalStateException, and the trace is closed before the throw.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(22382);
      throw localIllegalStateException;
    }
    this.target = null;

    // All ten view fields are nulled; the back view has no field to clear.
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

    // Each stored view loses its listener before its reference is dropped, so later clicks on
    // these views no longer reach the activity.
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    openOrCloseClickView.setOnClickListener(null);
    openOrCloseClickView = null;
    preClickView.setOnClickListener(null);
    preClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    correctClickView.setOnClickListener(null);
    correctClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    AppMethodBeat.o(22382);
  }
}
