/*
 * Shows visibleItems rows with the current item in the middle. The rows are rebuilt from the
 * adapter whenever the current item, the adapter, its data, cyclic or the row count change. Touch
 * moves build up a pixel offset that shifts the rows. Each full item height of offset becomes one
 * setCurrentItem step, which notifies the changing listeners. The scrolling listeners mark a drag
 * from its first move to its release.
 */
package com.xh.acldtch.widget.selecttime.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.xh.acldtch.widget.selecttime.AbstractWheelTextAdapter;
import com.xh.acldtch.widget.selecttime.listener.OnWheelChangedListener;
import com.xh.acldtch.widget.selecttime.listener.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of adapter items with the current item in the middle row. Dragging by one item
 * height moves the current item by one; a cyclic wheel goes round past its ends.
 */
public class WheelView extends LinearLayout {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private AbstractWheelTextAdapter viewAdapter;
    /**
     * This is the adapter index shown in the middle row, and is 0 for an empty adapter.
     */
    private int currentItem;
    /**
     * half is visibleItems / 2 rows on each side of the current one, so 4 and 5 both give five
     * rows.
     */
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    /**
     * This is the Y of the previous touch event; each move adds the difference to scrolled.
     */
    private float lastY;
    /**
     * This is the drag offset in pixels not yet turned into whole item steps, applied to each row
     * as translationY. It is reset to 0 on release.
     */
    private float scrolled;
    /**
     * This is true from the first move of a drag until the release or cancel.
     */
    private boolean scrolling;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /** Rebuilds the rows when the adapter reports its items changed or invalid. */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * The wheel stops observing the old adapter so that the old adapter's changes no longer
     * rebuild it. A current item beyond the new count moves to the last item, or to 0 when the
     * adapter is empty.
     */
    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the item; out of range, a cyclic wheel wraps round and another wheel ignores it.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // With count 7, index -1 becomes 6 and index 7 becomes 0.
            index = ((index % count) + count) % count;
        }
        // An unchanged index rebuilds nothing and notifies no listener.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // The rows are rebuilt before the listeners run. Listeners are called from a copy, so a
        // listener can add more listeners while being notified.
        rebuildItems();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    /**
     * True while a fling or drag is still moving the wheel, so the current item may not be final.
     */
    public boolean isScrollingPerformed() {
        return scrolling;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuildItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuildItems() {
        // Every row view is created anew, because getItem is given no view to reuse.
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        int half = visibleItems / 2;
        // With current 0 and half 2, the rows are -2 to 2. On a non-cyclic wheel, -2 and -1 become
        // blank rows.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            int index = i;
            if (cyclic && count > 0) {
                index = ((i % count) + count) % count;
            }
            View item = index >= 0 && index < count ? viewAdapter.getItem(index, null, this) : null;
            if (item == null) {
                // A blank row of item height keeps the current item in the middle when there are
                // too few items before or after it.
                item = new View(getContext());
                item.setMinimumHeight(itemHeight());
            }
            item.setSelected(i == currentItem);
            // Rows built during a drag keep the current offset, so a step does not make them jump.
            item.setTranslationY(scrolled);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Returns the first laid-out row's height. Before layout, all heights are 0 and the fallback
     * is 40 dp, for example 80 px at density 2.
     */
    private int itemHeight() {
        for (int i = 0; i < getChildCount(); i++) {
            int height = getChildAt(i).getHeight();
            if (height > 0) {
                return height;
            }
        }
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps the parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true on down is what lets the wheel receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                // A downward drag makes scrolled positive, which moves toward earlier items.
                scrolled += event.getY() - lastY;
                lastY = event.getY();
                int height = itemHeight();
                // With height 80, a scrolled value of +170 takes two steps back, to item current -
                // 2, and leaves 10 px of offset.
                while (Math.abs(scrolled) >= height) {
                    int step = scrolled > 0 ? -1 : 1;
                    scrolled += step * height;
                    int before = currentItem;
                    setCurrentItem(currentItem + step);
                    // At an end of a non-cyclic wheel the step is refused. The leftover offset is
                    // dropped so the rows do not drift past the end.
                    if (before == currentItem) {
                        scrolled = 0;
                        break;
                    }
                }
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setTranslationY(scrolled);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A partial offset of less than one item height never changes the item; the rows
                // just return to rest.
                scrolled = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setTranslationY(0);
                }
                // A tap with no move fires neither scrolling callback.
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    /** How many rows the wheel shows; the middle one is the current item. */
    public void setVisibleItems(int count) {
        // The count is not checked; the rows are rebuilt, and layout is requested for the new
        // height.
        visibleItems = count;
        rebuildItems();
        requestLayout();
        invalidate();
    }
}
