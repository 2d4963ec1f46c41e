/*
 * Binds the views of SelectQuestionCorrectStatePopupWindow for ButterKnife: the constructor looks
 * up questionIndex in the content view and assigns it to the target, and unbind clears it again. A
 * second unbind throws, since the target reference is dropped on the first.
 */
package com.xh.acldtch.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.liftview.TakeLiftRecyclerView;
import com.xh.acldtch.R;

public class SelectQuestionCorrectStatePopupWindow_ViewBinding implements Unbinder {
    private SelectQuestionCorrectStatePopupWindow target;

    public SelectQuestionCorrectStatePopupWindow_ViewBinding(SelectQuestionCorrectStatePopupWindow target, View source) {
        AppMethodBeat.i(27003);
        this.target = target;

        // Throws if the id is absent or the view is not a TakeLiftRecyclerView, naming the field
        // in the message.
        target.questionIndex = Utils.findRequiredViewAsType(source, R.id.questionIndex, "field 'questionIndex'", TakeLiftRecyclerView.class);
        AppMethodBeat.o(27003);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(27007);
        SelectQuestionCorrectStatePopupWindow target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The exit call is made before the throw so it still pairs with the entry call at the
            // top.
            AppMethodBeat.o(27007);
            throw illegalStateException;
        }
        this.target = null;

        target.questionIndex = null;

        AppMethodBeat.o(27007);
    }
}
