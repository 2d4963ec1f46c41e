/*
 * Finds the catalog recycler and the no-data layout in the inflated view and assigns them to the
 * fragment's fields. unbind sets those fields to null and works only once.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class BookIntroCatalogFragment_ViewBinding implements Unbinder {

    private BookIntroCatalogFragment target;


    /**
     * findRequiredViewAsType throws if either id is missing from source or has the wrong type, so
     * the layout must contain both views.
     */
    public BookIntroCatalogFragment_ViewBinding(BookIntroCatalogFragment target, View source) {
        AppMethodBeat.i(16660);
        this.target = target;
        target.bookCatalogRecycler = Utils.findRequiredViewAsType(source, R.ViewIds.bookCatalogRecycler, "field 'bookCatalogRecycler'", RecyclerView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.ViewIds.noDataLayout, "field 'noDataLayout'", LinearLayout.class);
        AppMethodBeat.o(16660);
    }


    @Override
    public void unbind() {
        AppMethodBeat.i(16664);
        BookIntroCatalogFragment target = this.target;
        // A second unbind finds target already null and throws, because the binding cannot be
        // cleared twice.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(16664);
            throw illegalStateException;
        }
        this.target = null;
        target.bookCatalogRecycler = null;
        target.noDataLayout = null;
        AppMethodBeat.o(16664);
    }
}
