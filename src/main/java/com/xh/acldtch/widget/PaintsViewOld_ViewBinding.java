/*
 * Wires a PaintsViewOld to its inflated layout: each tool view is looked up by id, stored in the
 * target's field where one exists, and given listeners that forward to onToolClick or
 * onToolLongClick. The found views are kept so unbind can detach every listener and clear the
 * target's fields. unbind may run only once; a second call throws.
 */
package com.xh.acldtch.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class PaintsViewOld_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PaintsViewOld target;

  /**
   * Kept only so unbind can remove the listeners it attached.
   */
  private View rubberView;
  private View linesView;
  private View geometryView;
  private View fontSizeView;
  private View lineChildView;

  public PaintsViewOld_ViewBinding(PaintsViewOld target) {
    this(target, target);
  }

  public PaintsViewOld_ViewBinding(final PaintsViewOld target, View source) {
    AppMethodBeat.i(27005);
    this.target = target;

    View view;
    // The lookup fails when the id is absent, so the layout must contain every tool view.
    view = Utils.findRequiredView(source, R.id.iv_paint_eraser, "field 'rubber' and method 'onToolClick'");
    target.rubber = Utils.castView(view, R.id.iv_paint_eraser, "field 'rubber'", ImageView.class);
    rubberView = view;
    // Debounced click listeners drop rapid repeat clicks before forwarding to onToolClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(26982);
        target.onToolClick(v);
        AppMethodBeat.o(26982);
      }
    });
    // The pen view carries both a click and a long-click listener.
    view = Utils.findRequiredView(source, R.id.iv_paint_line, "field 'lines', method 'onToolClick', and method 'onToolLongClick'");
    target.lines = Utils.castView(view, R.id.iv_paint_line, "field 'lines'", ImageView.class);
    linesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(26981);
        target.onToolClick(v);
        AppMethodBeat.o(26981);
      }
    });
    // The long click is not debounced, and its return value is passed on so a consumed press
    // suppresses the click.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        AppMethodBeat.i(26977);
        boolean consumed = target.onToolLongClick(v);
        AppMethodBeat.o(26977);
        return consumed;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_geometry, "field 'ivGeometry' and method 'onToolClick'");
    target.ivGeometry = Utils.castView(view, R.id.iv_geometry, "field 'ivGeometry'", ImageView.class);
    geometryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(26989);
        target.onToolClick(v);
        AppMethodBeat.o(26989);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fontSize, "field 'ivFontSize' and method 'onToolClick'");
    target.ivFontSize = Utils.castView(view, R.id.iv_fontSize, "field 'ivFontSize'", ImageView.class);
    fontSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(27013);
        target.onToolClick(v);
        AppMethodBeat.o(27013);
      }
    });
    // The child line button has no field on the target; it only forwards clicks.
    view = Utils.findRequiredView(source, R.id.iv_paint_linechild, "method 'onToolClick'");
    lineChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(27022);
        target.onToolClick(v);
        AppMethodBeat.o(27022);
      }
    });
    AppMethodBeat.o(27005);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(27009);
    PaintsViewOld target = this.target;
    if (target == null) {
      IllegalStateException invoke = new IllegalStateException("Bindings already cleared.");
      // The trace exit marker is recorded before throwing, so every entry marker here still has a
      // matching exit.
      AppMethodBeat.o(27009);
      throw invoke;
    }
    this.target = null;

    target.rubber = null;
    target.lines = null;
    target.ivGeometry = null;
    target.ivFontSize = null;

    rubberView.setOnClickListener(null);
    rubberView = null;
    linesView.setOnClickListener(null);
    linesView.setOnLongClickListener(null);
    linesView = null;
    geometryView.setOnClickListener(null);
    geometryView = null;
    fontSizeView.setOnClickListener(null);
    fontSizeView = null;
    lineChildView.setOnClickListener(null);
    lineChildView = null;
    AppMethodBeat.o(27009);
  }
}
