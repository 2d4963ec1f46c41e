/*
 * Connects the fragment's recycler view and refresh layout to an inflated view, and sets both back
 * to null on unbind. Each method body sits between AppMethodBeat.i and AppMethodBeat.o calls that
 * use the same id.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.SwipRecyclerView;

public class GroupHomeWorkOldFragment_ViewBinding implements Unbinder {
    private GroupHomeWorkOldFragment target;

    public GroupHomeWorkOldFragment_ViewBinding(GroupHomeWorkOldFragment target, View source) {
        AppMethodBeat.i(18581);
        this.target = target;
        // Looks up the view by id and casts it to the field's type; the quoted field name appears
        // in the error if the view is missing.
        target.swRecyclerView = Utils.findRequiredViewAsType(source, R.id.sw_recycler_view, "field 'swRecyclerView'", SwipRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        AppMethodBeat.o(18581);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(18584);
        GroupHomeWorkOldFragment target = this.target;
        // A second unbind throws. AppMethodBeat.o is called before the throw so that its entry and
        // exit calls still pair up.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(18584);
            throw e;
        }
        this.target = null;

        target.swRecyclerView = null;
        target.refreshLayout = null;
        AppMethodBeat.o(18584);
    }
}
