/*
 * Replacement for the item-divider library com.yqritc.recyclerviewflexibledivider, which no registry
 * serves: the drawing shared by HorizontalDividerItemDecoration and VerticalDividerItemDecoration.
 * Each item gets a divider of the given colour and thickness after it (below a row, right of a
 * column), inset by the margin from both list edges; the last item gets one only when asked.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

abstract class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    final int size;
    final int margin;
    private final boolean showLastDivider;
    private final Rect bounds = new Rect();

    DividerDecoration(int color, int size, int margin, boolean showLastDivider) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.size = size;
        this.margin = margin;
        this.showLastDivider = showLastDivider;
    }

    /** The space the divider after an item takes. */
    abstract void setOffset(Rect outRect);

    /** Where the divider after child is drawn. */
    abstract void getDividerBounds(RecyclerView parent, View child, Rect out);

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        return showLastDivider || position < count - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.setEmpty();
        if (hasDivider(view, parent)) {
            setOffset(outRect);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                getDividerBounds(parent, child, bounds);
                c.drawRect(bounds, paint);
            }
        }
    }
}
