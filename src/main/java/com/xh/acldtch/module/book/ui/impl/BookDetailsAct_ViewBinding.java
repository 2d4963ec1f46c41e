/*
 * Binds the view2 spacer of BookDetailsAct and clears it again. The one-argument constructor
 * searches the activity's whole window.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class BookDetailsAct_ViewBinding implements Unbinder {
    private BookDetailsAct target;

    public BookDetailsAct_ViewBinding(BookDetailsAct presenter) {
        // The decor view is the root of the window, so view2 can sit anywhere in the activity's
        // layout.
        this(presenter, presenter.getWindow().getDecorView());
        AppMethodBeat.i(16992);
        AppMethodBeat.o(16992);
    }

    public BookDetailsAct_ViewBinding(BookDetailsAct target, View root) {
        AppMethodBeat.i(16995);
        this.target = target;
        // Throws if no view has this id, naming view2 in the message. The view is not cast, so any
        // View type is accepted.
        target.view2 = Utils.findRequiredView(root, com.xh.acldtch.R.id.view2, "field 'view2'");
        AppMethodBeat.o(16995);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(16998);
        BookDetailsAct act = this.target;
        IllegalStateException illegalStateException;
        // A second unbind finds the target already null and throws, after closing the trace call.
        if (act == null) {
            illegalStateException=new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(16998);
            throw illegalStateException;
        } else {
            this.target = null;
            act.view2 = null;
            AppMethodBeat.o(16998);
        }
    }
}
