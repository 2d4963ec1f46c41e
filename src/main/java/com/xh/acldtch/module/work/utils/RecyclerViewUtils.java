/*
 * Static helpers that give a RecyclerView a non-reversed linear layout in a chosen orientation,
 * fixed size, no item animator and an optional item decoration. Every public method funnels into
 * configLinear, which does nothing for a null view.
 */
package com.xh.acldtch.module.work.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.widget.CatchIndexOutLinearLayoutManager;

public class RecyclerViewUtils {
    public static void configVertical(RecyclerView recyclerView) {
        AppMethodBeat.i(20595);
        // Each call builds a new 1-pixel DividerItemDecoration. Since addItemDecoration appends,
        // configuring the same view twice stacks two dividers.
        configLinear(recyclerView, LinearLayoutManager.VERTICAL, new DividerItemDecoration());
        AppMethodBeat.o(20595);
    }

    public static void configVertical(RecyclerView recyclerView,RecyclerView.ItemDecoration itemDecoration) {
        AppMethodBeat.i(20600);
        configLinear(recyclerView, LinearLayoutManager.VERTICAL, itemDecoration);
        AppMethodBeat.o(20600);
    }

    public static void configHorizontal(RecyclerView recyclerView,RecyclerView.ItemDecoration itemDecoration) {
        AppMethodBeat.i(20602);
        // OrientationHelper.HORIZONTAL has the same value as LinearLayoutManager.HORIZONTAL.
        configLinear(recyclerView, OrientationHelper.HORIZONTAL,itemDecoration);
        AppMethodBeat.o(20602);
    }

    private static void configLinear(RecyclerView recyclerView, int orientation,RecyclerView.ItemDecoration itemDecoration) {
        AppMethodBeat.i(20604);
        if(recyclerView == null) {
            AppMethodBeat.o(20604);
            return ;
        }
        // This replaces any layout manager already set. The false argument keeps items in normal
        // order.
        recyclerView.setLayoutManager(new CatchIndexOutLinearLayoutManager(recyclerView.getContext(), orientation, false));
        // This tells RecyclerView that adapter changes never change its own size, so it can skip
        // re-measuring itself. That holds only if the view's size does not depend on its content.
        recyclerView.setHasFixedSize(true);
        // With no animator, inserts, removals and changes appear at once, without animation.
        recyclerView.setItemAnimator(null);
        if(itemDecoration != null)
            recyclerView.addItemDecoration(itemDecoration);
        AppMethodBeat.o(20604);
    }
}
