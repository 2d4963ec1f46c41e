/*
 * Fills MoreBookRollHolder's six view fields by id from the source view and clears them again on
 * unbind. findRequiredViewAsType throws if a view is missing or has another type. Only one unbind
 * is allowed: a second call finds target null and throws IllegalStateException.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class MoreBookRollHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by the first unbind, which is how a repeated unbind is detected.
     */
    private MoreBookRollHolder target;

    public MoreBookRollHolder_ViewBinding(MoreBookRollHolder target, View source) {
        AppMethodBeat.i(14689);
        this.target = target;

        target.bookPic = Utils.findRequiredViewAsType(source, R.id.item_bookPic, "field 'bookPic'", RoundedImageView.class);
        target.bookName = Utils.findRequiredViewAsType(source, R.id.item_bookName, "field 'bookName'", TextView.class);
        target.workRollName = Utils.findRequiredViewAsType(source, R.id.item_workRollName, "field 'workRollName'", TextView.class);
        target.workRollDiffculty = Utils.findRequiredViewAsType(source, R.id.item_workRollDiffculty, "field 'workRollDiffculty'", TextView.class);
        target.diffcultyNum = Utils.findRequiredViewAsType(source, R.id.item_diffculty_num, "field 'diffcultyNum'", TextView.class);
        target.bgBookLayout = Utils.findRequiredViewAsType(source, R.id.bgBookImg, "field 'bgBookLayout'", ImageView.class);
        AppMethodBeat.o(14689);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(14691);
        MoreBookRollHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The matching AppMethodBeat.o runs before the throw, so every i call is paired on
            // this path too.
            AppMethodBeat.o(14691);
            throw illegalStateException;
        }
        // The reference is dropped before the fields are nulled, so any later unbind throws.
        this.target = null;

        target.bookPic = null;
        target.bookName = null;
        target.workRollName = null;
        target.workRollDiffculty = null;
        target.diffcultyNum = null;
        target.bgBookLayout = null;
        AppMethodBeat.o(14691);
    }
}
