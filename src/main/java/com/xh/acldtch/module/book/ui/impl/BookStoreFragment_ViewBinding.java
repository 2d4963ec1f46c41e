/*
 * Binds eight view fields of BookStoreFragment from a root view and clears them on unbind, with no
 * click handling. Every lookup is required and type-checked, so the fragment's layout must contain
 * all eight ids with matching view types; unbind may run only once.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class BookStoreFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a repeated unbind is detected.
     */
    private BookStoreFragment target;

    public BookStoreFragment_ViewBinding(BookStoreFragment target, View source) {
        AppMethodBeat.i(16679);
        this.target = target;

        // All ids here come from the app's own R class; a missing or differently typed view fails
        // binding with a message naming the field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlvList, "field 'rlvList'", RecyclerView.class);
        target.flEmpty = Utils.findRequiredViewAsType(source, R.id.flEmpty, "field 'flEmpty'", FrameLayout.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
        AppMethodBeat.o(16679);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(16681);
        BookStoreFragment target = this.target;
        // The o call before the throw keeps the trace bracket closed on the error path.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(16681);
            throw e;
        } else {
            this.target = null;
            target.tabLayout = null;
            target.srlRefresh = null;
            target.rlvList = null;
            target.flEmpty = null;
            target.llSearch = null;
            target.empty = null;
            target.etSearch = null;
            target.clear = null;
            AppMethodBeat.o(16681);
        }
    }
}
