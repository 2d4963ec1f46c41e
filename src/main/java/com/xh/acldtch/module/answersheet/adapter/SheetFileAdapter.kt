/*
 * Shows a growing list of images, one row per file path, loaded with Glide into the row's
 * ImageView. Images skip Glide's memory cache and load at original size, since Int.MIN_VALUE is
 * Glide's SIZE_ORIGINAL. Paths are only ever added here, never removed.
 */
package com.xh.acldtch.module.answersheet.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldtch.R
import com.pribelio.component.base.wrapper.checkWithOther

class SheetFileAdapter : BaseQuickAdapter<SheetFileAdapter.Item, BaseViewHolder>(
    R.layout.item_rcv_sheet_file_show, null
) {

    override fun convert(helper: BaseViewHolder, item: Item) {
        val imageView = helper.getView<ImageView>(R.id.iv)
        Glide.with(imageView.context)
            .load(item.path)
            .checkWithOther(item.path, DiskCacheStrategy.SOURCE)
            .skipMemoryCache(true)
            .override(Int.MIN_VALUE, Int.MIN_VALUE)
            .into(imageView)
    }

    fun addPathList(pathList: List<String>) {
        addData(pathList.map { Item(it) })
    }

    fun addPath(path: String?) {
        // Null or blank paths are dropped, so every Item has a non-blank path.
        if (path.isNullOrBlank()) return
        addData(Item(path))
    }

    data class Item(val path: String)
}
