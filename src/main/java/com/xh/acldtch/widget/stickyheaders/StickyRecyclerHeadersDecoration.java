/*
 * Works as an item decoration in two passes. getItemOffsets opens a gap above each group's first
 * item, sized to that group's header. onDrawOver then draws the headers into those gaps, plus a
 * pinned copy of the top row's header. Header views come from the adapter once per header id, are
 * measured and laid out off-screen, and are kept in headers until invalidateHeaders clears them.
 * Each draw pass refills headerRects with where every header landed, and the touch listener reads
 * these through findHeaderIdUnder, getHeaderRect and getHeader, so those lookups reflect only the
 * latest onDrawOver.
 */
package com.xh.acldtch.widget.stickyheaders;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the group headers of a vertical list from a StickyRecyclerHeadersAdapter: space is left
 * above each group's first item for its header, and the header of the group at the top stays
 * pinned there until the next header pushes it up.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter adapter;
    /**
     * Header views by header id. One view serves every item of a group, so a group whose data
     * changes keeps its old header until invalidateHeaders runs.
     */
    private final Map<Long, View> headers = new HashMap<>();
    /**
     * Screen rects, in RecyclerView coordinates, of the headers drawn by the last onDrawOver.
     */
    private final Map<Long, Rect> headerRects = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Drops the made header views so they are made and bound again.
     */
    public void invalidateHeaders() {
        headers.clear();
        headerRects.clear();
    }

    /**
     * True for an item with a header whose id differs from the item before it; position 0 counts
     * when it has a header. Example: ids 5, 5, 7 give true, false, true.
     */
    private boolean isFirstOfGroup(int position) {
        long id = adapter.getHeaderId(position);
        if (id < 0) {
            return false;
        }
        return position == 0 || adapter.getHeaderId(position - 1) != id;
    }

    View getHeaderView(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View header = headers.get(id);
        if (header == null) {
            // Made and bound once per id, with the first position that asks, then reused for every
            // later position of the group.
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Width is the list's exact width and height is open. After getChildMeasureSpec takes
            // off the list's padding, a MATCH_PARENT header spans the padded width and a
            // WRAP_CONTENT one takes its natural height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            // Laid out at 0,0 so getHeight is known for getItemOffsets; onDrawOver moves it by
            // translating the canvas instead.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(id, header);
        }
        return header;
    }

    /**
     * The header drawn last under the given position (its id), or null; used for header taps.
     */
    Long findHeaderIdUnder(int x, int y) {
        for (Map.Entry<Long, Rect> entry : headerRects.entrySet()) {
            if (entry.getValue().contains(x, y)) {
                return entry.getKey();
            }
        }
        return null;
    }

    Rect getHeaderRect(long headerId) {
        return headerRects.get(headerId);
    }

    View getHeader(long headerId) {
        return headers.get(headerId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions the adapter no longer has get no gap, which also keeps getHeaderId from being
        // asked beyond getItemCount.
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount() && isFirstOfGroup(position)) {
            outRect.set(0, getHeaderView(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        headerRects.clear();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            // The first visible row always gets its group's header, even mid-group, which makes it
            // the pinned one; other rows get a header only at the start of a group.
            if (id < 0 || !(i == 0 || isFirstOfGroup(position))) {
                continue;
            }
            View header = getHeaderView(parent, position);
            int height = header.getHeight();
            // Drawn in the gap above the row, but never above the top padding. Example: height 40
            // and row top -30 give max(0, -70) = 0, so the header stays pinned.
            int top = Math.max(parent.getPaddingTop(), child.getTop() - height);
            if (i == 0) {
                // The pinned header is pushed up by the next group's header. That header sits at
                // next.getTop() - height, so the pinned one must end there and start one height
                // higher. Example: next top 60 and height 40 give min(0, -20) = -20.
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && nextPosition < adapter.getItemCount()
                            && isFirstOfGroup(nextPosition) && adapter.getHeaderId(nextPosition) != id) {
                        top = Math.min(top, next.getTop() - height - height);
                        break;
                    }
                }
            }
            int left = parent.getPaddingLeft();
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
            headerRects.put(id, new Rect(left, top, left + header.getWidth(), top + height));
        }
    }
}
