/*
 * Binds the senior score-setting dialog's cancel, OK, title, back and reset-default views to the
 * dialog and sends every click on the four clickable ones to the dialog's single onViewClick
 * handler, which must tell them apart by the view passed in. The constructor looks up each
 * required view, writes it into the dialog's fields and keeps the view so unbind can later detach
 * its listener and clear every reference. Each method body is wrapped in an AppMethodBeat.i/o pair
 * for Matrix method tracing.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tom.player.R;

public class PoolScoreSeniorSettingDialog_ViewBinding implements Unbinder {
  private PoolScoreSeniorSettingDialog target;

  private View cancelView;

  private View okView;

  private View backView;

  private View resetDefaultView;

  /**
   * Uses the dialog window's decor view as the lookup root, so the dialog's window must already
   * exist when this runs.
   */
  public PoolScoreSeniorSettingDialog_ViewBinding(PoolScoreSeniorSettingDialog target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(16832);
    AppMethodBeat.o(16832);
  }

  public PoolScoreSeniorSettingDialog_ViewBinding(final PoolScoreSeniorSettingDialog target,
      View source) {
    AppMethodBeat.i(16839);
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is missing from the layout; the description string
    // only appears in that error message.
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'cancel' and method 'onViewClick'");
    target.cancel = Utils.castView(view, R.id.dialog_cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so onViewClick is not
    // run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16793);
        target.onViewClick(v);
        AppMethodBeat.o(16793);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_ok, "field 'sure' and method 'onViewClick'");
    target.sure = Utils.castView(view, R.id.dialog_ok, "field 'sure'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16817);
        target.onViewClick(v);
        AppMethodBeat.o(16817);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    // The back button and the reset link take their ids from a different R class than the cancel
    // and OK buttons.
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.titleBack, "field 'backImage' and method 'onViewClick'");
    target.backImage = Utils.castView(view, com.xh.acldtch.R.id.titleBack, "field 'backImage'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16807);
        target.onViewClick(v);
        AppMethodBeat.o(16807);
      }
    });
    // The reset view gets only a click listener and no dialog field, so the dialog can reach it
    // only through the view passed to onViewClick.
    view = Utils.findRequiredView(source, com.xh.acldtch.R.id.resetDefault, "method 'onViewClick'");
    resetDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(16825);
        target.onViewClick(v);
        AppMethodBeat.o(16825);
      }
    });
    AppMethodBeat.o(16839);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(16844);
    // The target is cleared before anything else, so a second unbind call finds null and throws.
    PoolScoreSeniorSettingDialog target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      // The trace exit is recorded before the throw so the entry and exit markers stay paired.
      AppMethodBeat.o(16844);
      throw exception;
    } else {
      this.target = null;

      target.cancel = null;
      target.sure = null;
      target.titleName = null;
      target.backImage = null;

      // Removing each listener stops the views from holding the dialog alive through the anonymous
      // listeners.
      cancelView.setOnClickListener(null);
      cancelView = null;
      okView.setOnClickListener(null);
      okView = null;
      backView.setOnClickListener(null);
      backView = null;
      resetDefaultView.setOnClickListener(null);
      resetDefaultView = null;

      AppMethodBeat.o(16844);
    }
  }
}
