package com.xh.acldtch.module.book.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 拖动手势监听
 */

public interface OnDragListener {

    /**
     * 拖动条目时 开启拖动
     *
     * @param viewHolder 开始拖动的 ViewHolder
     */
    void onDrag(RecyclerView.ViewHolder viewHolder);
}
