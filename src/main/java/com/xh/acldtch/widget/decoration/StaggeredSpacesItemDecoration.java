/*
 * Adds spacing to items in a two-span staggered grid, mirroring the insets by column. Only items
 * whose adapter view type is 100 are given insets. Any other item keeps the offsets set by the
 * superclass call.
 */
package com.xh.acldtch.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeft;
    private final int mRight;
    private final int mBottom;
    private final int mTop;

    /**
     * The two-argument form sets the top and bottom spacing to zero.
     */
    public StaggeredSpacesItemDecoration(int l, int r) {
        this(l, r, 0, 0);
    }

    public StaggeredSpacesItemDecoration(int l, int r, int t, int b) {
        mLeft = l;
        mRight = r;
        mTop = t;
        mBottom = b;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // We can supply forced insets for each item view here in the Rect
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        // Assumes the RecyclerView uses StaggeredGridLayoutManager; the cast fails with any other
        // layout manager.
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = params.getSpanIndex();

        // The view type is looked up by adapter position, so the adapter must be attached when
        // offsets are computed.
        if (parent.getAdapter().getItemViewType(position) == 100) {

            // The span-0 column gets the full l on its outer edge and half of r on its inner edge.
            // Any other span gets the mirror image: with l=20 and r=16, the left column is 20/8
            // and the right column is 8/20.
            if (spanIndex == 0) {
                outRect.left = mLeft;
                outRect.right = mRight / 2;
                outRect.top = mTop;
                outRect.bottom = mBottom;
            } else {
                outRect.left = mRight / 2;
                outRect.right = mLeft;
                outRect.top = mTop;
                outRect.bottom = mBottom;
            }
        }
    }
}
