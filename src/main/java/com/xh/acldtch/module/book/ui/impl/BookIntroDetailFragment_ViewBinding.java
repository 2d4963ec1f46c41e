/*
 * Finds the content layout, the intro web view and the placeholder image in the inflated view and
 * assigns them to the fragment's fields. unbind sets those fields to null and works only once.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.widget.WrapHeightWebView;
import com.xh.view.R;

public class BookIntroDetailFragment_ViewBinding implements Unbinder {

    private BookIntroDetailFragment target;


    public BookIntroDetailFragment_ViewBinding(BookIntroDetailFragment target, View source) {
        AppMethodBeat.i(16665);
        this.target = target;
        // llContent's id comes from com.xh.view.R, while the other two ids are written with the
        // app's full R name, so the layout must contain ids from both resource sets.
        target.llContent = Utils.findRequiredViewAsType(source, R.XhViewIds.llContent, "field 'llContent'", LinearLayout.class);
        target.detailWeb = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.ViewIds.detailWeb, "field 'detailWeb'", WrapHeightWebView.class);
        // Each lookup throws if its id is missing from source or the view has a different type.
        target.noDataShow = Utils.findRequiredViewAsType(source, com.xh.acldtch.R.ViewIds.noDataShow, "field 'noDataShow'", ImageView.class);
        AppMethodBeat.o(16665);
    }


    @Override
    public void unbind() {
        AppMethodBeat.i(16667);
        BookIntroDetailFragment target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(16667);
            throw illegalStateException;
        }
        this.target = null;
        target.llContent = null;
        target.detailWeb = null;
        target.noDataShow = null;
        AppMethodBeat.o(16667);
    }
}
