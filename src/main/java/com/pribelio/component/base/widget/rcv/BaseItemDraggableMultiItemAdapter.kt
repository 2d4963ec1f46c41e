package com.pribelio.component.base.widget.rcv

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Collections

/**
 * A multi-type list whose rows can be reordered by dragging: after [enableDragItem] a long press
 * on a row starts the drag in the given ItemTouchHelper (whose callback is an
 * ItemDragAndSwipeMultiItemCallback on this adapter); each step swaps the row with its neighbour
 * in the data, and the drag listener hears start, moves and end.
 */
abstract class BaseItemDraggableMultiItemAdapter<T : MultiItemEntity, VH : BaseViewHolder>(data: MutableList<T>?) :
    BaseMultiItemQuickAdapter<T, VH>(data) {

    private var itemTouchHelper: ItemTouchHelper? = null
    private var onItemDragListener: OnItemDragListener? = null

    var isItemDraggable = false
        private set

    fun enableDragItem(itemTouchHelper: ItemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper
        isItemDraggable = true
    }

    fun setOnItemDragListener(listener: OnItemDragListener?) {
        onItemDragListener = listener
    }

    override fun onItemViewHolderCreated(viewHolder: VH, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        viewHolder.itemView.setOnLongClickListener {
            val helper = itemTouchHelper
            if (isItemDraggable && helper != null) {
                helper.startDrag(viewHolder)
                true
            } else {
                false
            }
        }
    }

    private fun dataPosition(holder: RecyclerView.ViewHolder): Int = holder.adapterPosition - headerLayoutCount

    internal fun onItemDragStart(holder: RecyclerView.ViewHolder) {
        onItemDragListener?.onItemDragStart(holder, dataPosition(holder))
    }

    /** Moves the dragged row to the target's place, one swap a step. */
    internal fun onItemDragMoving(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
        val from = dataPosition(source)
        val to = dataPosition(target)
        if (from in data.indices && to in data.indices) {
            if (from < to) {
                for (i in from until to) Collections.swap(data, i, i + 1)
            } else {
                for (i in from downTo to + 1) Collections.swap(data, i, i - 1)
            }
            notifyItemMoved(source.adapterPosition, target.adapterPosition)
        }
        onItemDragListener?.onItemDragMoving(source, from, target, to)
    }

    internal fun onItemDragEnd(holder: RecyclerView.ViewHolder) {
        onItemDragListener?.onItemDragEnd(holder, dataPosition(holder))
    }
}
