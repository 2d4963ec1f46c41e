/*
 * Finds this activity's views by id, stores them in its fields and attaches click listeners that
 * forward to its handler methods; unbind later clears all of them. Each listener is a
 * DebouncingOnClickListener, and each method body is wrapped in an AppMethodBeat.i /
 * AppMethodBeat.o pair with its own numeric id for method tracing. The five clickable views are
 * kept in fields so that unbind can remove their listeners.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.SwitchView;

public class PaperPatternActivity_ViewBinding implements Unbinder {
  private PaperPatternActivity target;

  private View paperPatternSwitchView;
  private View laboratorySwitchView;
  private View advantageView;
  private View instructionView;
  private View backView;

  public PaperPatternActivity_ViewBinding(PaperPatternActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(24986);
    AppMethodBeat.o(24986);
  }

  public PaperPatternActivity_ViewBinding(final PaperPatternActivity target, View source) {
    AppMethodBeat.i(24997);
    this.target = target;

    View view;
    target.commonHeader = Utils.findRequiredViewAsType(source, R.id.common_header, "field 'commonHeader'", RelativeLayout.class);
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.paper_pattern_switch_btn, "field 'paperPatternSwitchBtn' and method 'switchPaperPattern'");
    target.paperPatternSwitchBtn = Utils.castView(view, R.id.paper_pattern_switch_btn, "field 'paperPatternSwitchBtn'", SwitchView.class);
    // Kept only so that unbind can detach this listener.
    paperPatternSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(24967);
        // Forwards the click with no arguments; the view passed to doClick is not used.
        target.switchPaperPattern();
        AppMethodBeat.o(24967);
      }
    });
    view = Utils.findRequiredView(source, R.id.laboratory_switch_btn, "field 'laboratorySwitchBtn' and method 'switchLaboratory'");
    target.laboratorySwitchBtn = Utils.castView(view, R.id.laboratory_switch_btn, "field 'laboratorySwitchBtn'", SwitchView.class);
    laboratorySwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(24966);
        target.switchLaboratory();
        AppMethodBeat.o(24966);
      }
    });
    view = Utils.findRequiredView(source, R.id.paper_pattern_advantage_tv, "field 'advantageTv' and method 'toPaperAdvantage'");
    target.advantageTv = Utils.castView(view, R.id.paper_pattern_advantage_tv, "field 'advantageTv'", TextView.class);
    advantageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(24965);
        target.toPaperAdvantage();
        AppMethodBeat.o(24965);
      }
    });
    view = Utils.findRequiredView(source, R.id.paper_pattern_instruction_tv, "field 'useInstructionTv' and method 'toPaperInstruction'");
    target.useInstructionTv = Utils.castView(view, R.id.paper_pattern_instruction_tv, "field 'useInstructionTv'", TextView.class);
    instructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(25000);
        target.toPaperInstruction();
        AppMethodBeat.o(25000);
      }
    });
    // flContent is bound as a field only and gets no click handler.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
    // The back view gets a click handler but no field in the activity, so the view is stored only
    // here.
    view = Utils.findRequiredView(source, R.id.header_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(24980);
        target.back();
        AppMethodBeat.o(24980);
      }
    });
    AppMethodBeat.o(24997);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(25001);
    PaperPatternActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      // The trace exit is recorded before the throw so that every AppMethodBeat.i has a matching
      // AppMethodBeat.o.
      AppMethodBeat.o(25001);
      throw localIllegalStateException;
    }
    this.target = null;

    target.commonHeader = null;
    target.paperPatternSwitchBtn = null;
    target.laboratorySwitchBtn = null;
    target.advantageTv = null;
    target.useInstructionTv = null;
    target.flContent = null;

    // Removing the listeners stops the views from keeping the activity alive through the anonymous
    // classes that capture target.
    paperPatternSwitchView.setOnClickListener(null);
    paperPatternSwitchView = null;
    laboratorySwitchView.setOnClickListener(null);
    laboratorySwitchView = null;
    advantageView.setOnClickListener(null);
    advantageView = null;
    instructionView.setOnClickListener(null);
    instructionView = null;
    backView.setOnClickListener(null);
    backView = null;

    AppMethodBeat.o(25001);
  }
}
