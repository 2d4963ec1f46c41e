/*
 * Connects ExportScoreDialog to its layout: it assigns the contentText field and routes submit
 * clicks to target.submit(). unbind clears those references and the click listener, and it may run
 * only once.
 */
package com.xh.acldtch.widget.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class ExportScoreDialog_ViewBinding implements Unbinder {
  private ExportScoreDialog target;

  private View submitView;

  public ExportScoreDialog_ViewBinding(ExportScoreDialog target) {
    // Uses the dialog window's decor view as the search root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(25955);
    AppMethodBeat.o(25955);
  }

  public ExportScoreDialog_ViewBinding(final ExportScoreDialog target, View source) {
    AppMethodBeat.i(25960);
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type; the quoted text names the field in that
    // error.
    target.textView = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.acldlib.R.id.submit, "method 'submit'");
    submitView = view;
    // The ButterKnife debouncing listener ignores a repeat click that arrives before the first one
    // is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(25970);
        target.submit();
        AppMethodBeat.o(25970);
      }
    });
    AppMethodBeat.o(25960);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(25965);
    ExportScoreDialog target = this.target;
    // A second unbind throws. AppMethodBeat.o runs before the throw so the trace call stays paired
    // with its i.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(25965);
      throw illegalStateException;
    }
    this.target = null;

    target.textView = null;

    submitView.setOnClickListener(null);
    submitView = null;
    AppMethodBeat.o(25965);
  }
}
