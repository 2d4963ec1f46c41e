/*
 * Adds a dp_6 gap on the left and right of every item, with no vertical gap, but only when the
 * list uses a GridLayoutManager or a subclass of it. Other layout managers keep the default
 * offsets set by super.
 */
package com.xh.acldtch.statistic;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.R;

public class RankRecyclerItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (parent != null && parent.getLayoutManager() instanceof GridLayoutManager) {
            outRect.set((int) parent.getContext().getResources().getDimension(R.dimen.dp_6), 0, (int) parent.getContext().getResources().getDimension(R.dimen.dp_6), 0);
        }
    }
}
