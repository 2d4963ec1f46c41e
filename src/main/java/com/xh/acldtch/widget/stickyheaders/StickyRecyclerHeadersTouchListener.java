/*
 * Watches the list's touches through a GestureDetector. A single tap is matched against the header
 * rects the decoration stored on its last draw, optionally narrowed to one child view. It is then
 * passed to the listener with the position of the item below the header. A handled tap makes
 * onInterceptTouchEvent return true on the finger lift, so that lift is kept from the list's rows.
 */
package com.xh.acldtch.widget.stickyheaders;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on the headers drawn by a StickyRecyclerHeadersDecoration; with a click view id set,
 * only taps on that view of the header count.
 */
public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final StickyRecyclerHeadersDecoration decoration;
    private final GestureDetector gestureDetector;
    private OnHeaderClickListener listener;
    /**
     * 0, the default, means the whole header counts as the click target.
     */
    private int clickViewId;

    public StickyRecyclerHeadersTouchListener(RecyclerView recyclerView, StickyRecyclerHeadersDecoration decoration) {
        this.recyclerView = recyclerView;
        this.decoration = decoration;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return handleTap((int) e.getX(), (int) e.getY());
            }
        });
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    public void setClickViewId(int clickViewId) {
        this.clickViewId = clickViewId;
    }

    private boolean handleTap(int x, int y) {
        Long headerId = decoration.findHeaderIdUnder(x, y);
        // With no listener, the tap is left to the list.
        if (headerId == null || listener == null) {
            return false;
        }
        Rect rect = decoration.getHeaderRect(headerId);
        View header = decoration.getHeader(headerId);
        if (clickViewId != 0) {
            View target = header.findViewById(clickViewId);
            if (target == null) {
                return false;
            }
            Rect hit = new Rect();
            // The hit rect is in the coordinates of the target's parent, which are the header's
            // own when the target is a direct child. It is moved by the header's place on screen
            // before the tap is tested.
            target.getHitRect(hit);
            hit.offset(rect.left, rect.top);
            if (!hit.contains(x, y)) {
                return false;
            }
        }
        // The row one pixel below the header's bottom is the row it labels; the position is
        // NO_POSITION when no row is there.
        View child = recyclerView.findChildViewUnder(x, rect.bottom + 1);
        int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        listener.onHeaderClick(header, position, headerId);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Every event goes to the detector so it can see a whole gesture; only the lift that
        // completed a handled tap is intercepted.
        return gestureDetector.onTouchEvent(e) && e.getActionMasked() == MotionEvent.ACTION_UP;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Told the tapped header, the position of the item under it and its header id.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId);
    }
}
