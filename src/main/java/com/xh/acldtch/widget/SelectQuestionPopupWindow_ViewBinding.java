/*
 * Binds the views of SelectQuestionPopupWindow for ButterKnife when the popup's constructor calls
 * ButterKnife.bind. The constructor assigns questionIndex, help, arrow and loadText from the
 * content view by id, and unbind clears all four; a second unbind throws because the target is
 * dropped on the first.
 */
package com.xh.acldtch.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.liftview.TakeLiftRecyclerView;
import com.xh.acldtch.R;

public class SelectQuestionPopupWindow_ViewBinding implements Unbinder {
    private SelectQuestionPopupWindow target;

    public SelectQuestionPopupWindow_ViewBinding(SelectQuestionPopupWindow target, View source) {
        AppMethodBeat.i(27024);
        this.target = target;

        target.questionIndex = Utils.findRequiredViewAsType(source, R.id.questionIndex, "field 'questionIndex'", TakeLiftRecyclerView.class);
        target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", TextView.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        // loadText is bound from the id lift_loadText, so the field name and the id differ.
        target.loadText = Utils.findRequiredViewAsType(source, R.id.lift_loadText, "field 'loadText'", TextView.class);
        AppMethodBeat.o(27024);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(27025);
        SelectQuestionPopupWindow target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The exit call comes before the throw so it stays paired with the entry call.
            AppMethodBeat.o(27025);
            throw illegalStateException;
        }
        this.target = null;

        target.questionIndex = null;
        target.help = null;
        target.arrow = null;
        target.loadText = null;

        AppMethodBeat.o(27025);
    }
}
