/*
 * Ties an ItemTouchHelper to the draggable adapter. It decides which directions a row may be
 * dragged in and refuses moves across view types. Each accepted move is forwarded to the adapter,
 * which reorders its data. The holder that started a drag is remembered, so the end is reported
 * only for that same row.
 */
package com.pribelio.component.base.widget.rcv

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * The ItemTouchHelper callback of a BaseItemDraggableMultiItemAdapter: rows move (up and down,
 * and sideways in a grid) between rows of the same type, unless onMove is overridden; nothing is
 * swiped away. Long presses are the adapter's, so the helper does not start drags itself.
 */
open class ItemDragAndSwipeMultiItemCallback(private val adapter: BaseItemDraggableMultiItemAdapter<*, *>) :
    ItemTouchHelper.Callback() {

    /**
     * Set when a drag starts and cleared when that holder's interaction ends.
     */
    private var dragging: RecyclerView.ViewHolder? = null

    /**
     * Drags begin from the adapter's long-click listener calling startDrag.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Zero flags forbid every drag while the adapter has dragging switched off.
        if (!adapter.isItemDraggable) return makeMovementFlags(0, 0)
        val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        return makeMovementFlags(dragFlags, 0)
    }

    /**
     * The helper calls onMoved only after this returns true, so rows never swap with rows of
     * another type.
     */
    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        source.itemViewType == target.itemViewType

    override fun onMoved(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int,
        target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int
    ) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
        // The adapter swaps the data one step at a time and notifies the move.
        adapter.onItemDragMoving(viewHolder, target)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Idle notifications arrive with a null holder, so only the start of a real drag is
        // reported here.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragging = viewHolder
            adapter.onItemDragStart(viewHolder)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // The identity check ties the end report to the holder whose start was reported.
        if (dragging === viewHolder) {
            dragging = null
            adapter.onItemDragEnd(viewHolder)
        }
    }

    /**
     * Swipe is disabled and its flags are 0, so there is nothing to handle.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
