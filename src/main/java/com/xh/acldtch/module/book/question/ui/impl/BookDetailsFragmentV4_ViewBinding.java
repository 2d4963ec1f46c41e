/*
 * Wires four view fields of a BookDetailsFragmentV4 to views in a root view, and clears them on
 * unbind. The constructor finds each view by resource id and assigns it straight into the
 * fragment's fields. unbind nulls those fields and the stored target, so a second unbind call
 * throws.
 */
package com.xh.acldtch.module.book.question.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.QuestionAppbar;

public class BookDetailsFragmentV4_ViewBinding implements Unbinder {
    private BookDetailsFragmentV4 target;

    public BookDetailsFragmentV4_ViewBinding(BookDetailsFragmentV4 target, View source) {
        // AppMethodBeat.i and AppMethodBeat.o bracket each method body with the same id, so the
        // exit call also runs before the throw in unbind.
        AppMethodBeat.i(16994);
        this.target = target;

        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
        target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tvEmptyTips, "field 'tvEmptyTips'", TextView.class);
        target.questionBar = Utils.findRequiredViewAsType(source, R.id.questionBar, "field 'questionBar'", QuestionAppbar.class);
        // headStatusView is looked up as a plain View, with no cast to a narrower type.
        target.headStatusView = Utils.findRequiredView(source, R.id.statusBarView, "field 'headStatusView'");
        AppMethodBeat.o(16994);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(16997);
        BookDetailsFragmentV4 target = this.target;
        if (target == null) {
            IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(16997);
            throw localIllegalStateException;
        }
        this.target = null;

        target.llEmptyView = null;
        target.tvEmptyTips = null;
        target.questionBar = null;
        target.headStatusView = null;
        AppMethodBeat.o(16997);
    }
}
