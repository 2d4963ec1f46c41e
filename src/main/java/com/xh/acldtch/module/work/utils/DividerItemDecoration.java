/*
 * Draws a solid divider of space pixels under each attached RecyclerView child except the last
 * one, and reserves the same gap below items in linear, non-grid layouts. The colour comes from a
 * resource and is resolved once through the application context when the decoration is built.
 * getItemOffsets makes the gap and onDrawOver paints into it. In a grid no gap is reserved, but
 * the rectangles are still drawn over the content.
 */
package com.xh.acldtch.module.work.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    /**
     * The divider thickness and the bottom offset, both in pixels.
     */
    private int  space;
    public DividerItemDecoration(int space,int color) {
        AppMethodBeat.i(20260);
        dividerPaint = new Paint();
        this.space = space;
        // color is a colour resource id, not an ARGB value. It is turned into a colour once here.
        dividerPaint.setColor(ContextCompat.getColor(XhTchApplication.mContext,color));
        AppMethodBeat.o(20260);
    }
    public DividerItemDecoration(int space) {
        // The default divider colour is gray_ea.
        this(space, R.color.gray_ea);
    }

    public DividerItemDecoration() {
        // The default thickness is 1 pixel.
        this(1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        AppMethodBeat.i(20263);
        super.onDraw(c, parent, state);
        AppMethodBeat.o(20263);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        AppMethodBeat.i(20268);
        super.onDrawOver(c, parent, state);

        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // The loop covers attached children, not adapter items, and stops before the last one. For
        // example, 5 visible children give 4 rectangles.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            // Each rectangle spans the padded width and runs from the child's bottom down by
            // space, which fills the gap reserved in getItemOffsets.
            c.drawRect(left, child.getBottom(), right , child.getBottom() + space, dividerPaint);
        }
        AppMethodBeat.o(20268);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        AppMethodBeat.i(20274);
        super.getItemOffsets(outRect, view, parent, state);
        // A view already removed from the adapter reports -1 here. Since -1 is below maxCount, it
        // still gets the offset.
        int position =  parent.getChildAdapterPosition(view);
        // The adapter must be set, or this line throws.
        int maxCount = parent.getAdapter().getItemCount() - 1;
        // Only plain linear layouts get a bottom offset, grids get none
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)
                && parent.getLayoutManager() instanceof LinearLayoutManager) {
            // The grid test comes first because GridLayoutManager extends LinearLayoutManager.
            // With 10 items, maxCount is 9: positions 0 to 8 get bottom = space and the last item
            // gets 0.
            if(position < maxCount)
                outRect.bottom = space;
        }
        AppMethodBeat.o(20274);
    }
}
