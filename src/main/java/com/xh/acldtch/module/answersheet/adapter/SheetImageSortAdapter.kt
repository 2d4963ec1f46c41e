/*
 * Binds each picked image into a row scaled to fit the screen width, with buttons to move it to
 * the top, up one, down one or to the bottom, and to remove it. The adapter never reorders or
 * removes items itself. Each button only reports a (toPos, fromPos) pair through block, so the
 * owner must change the data and refresh the rows. Buttons that cannot move the item are dimmed to
 * 0.3 alpha, and the click handlers check that same alpha to ignore taps.
 */
package com.xh.acldtch.module.answersheet.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldtch.R
import com.xh.lib.camera.YzyPPListener
import com.xh.photoplus.util.ScreenUtils
import com.pribelio.component.base.wrapper.check
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class SheetImageSortAdapter :
    BaseQuickAdapter<YzyPPListener.DataBean, BaseViewHolder>(R.layout.item_rcv_sheet_image_sort_show, null) {

    //从哪换到哪 (toPos,fromPos)，删除时toPos=-1
    var block: ((toPos: Int, fromPos: Int) -> Unit)? = null

    /**
     * Screen width in pixels, read on the first bind and reused after that; 0 means it has not
     * been read yet.
     */
    var w = 0

    override fun convert(helper: BaseViewHolder, item: YzyPPListener.DataBean) {
        val iv = helper.getView<ImageView>(R.id.iv)
        if (w == 0) {
            w = ScreenUtils.getScreenWidth(iv.context)
        }
        // Failures while loading or sizing the image are swallowed here, so the row's buttons
        // below are still bound.
        kotlin.runCatching {
            // An image wider than the screen is scaled to the screen width and keeps its aspect
            // ratio; for example, 2160x1440 on a 1080-pixel screen becomes 1080x720.
            if (item.width > w) {
                Glide.with(iv.context).load(item.path).check(item.path).fitCenter().into(iv)
                iv.layoutParams.width = w
                iv.layoutParams.height = item.height * w / item.width
            } else {
                // An image no wider than the screen is shown at its own pixel size.
                Glide.with(iv.context).load(item.path).check(item.path).into(iv)
                iv.layoutParams.width = item.width
                iv.layoutParams.height = item.height
            }
        }

        // The handlers below capture this position at bind time, so rows must be bound again after
        // a move for their targets to stay correct.
        val layoutPosition = helper.layoutPosition
        val iv_top = helper.getView<ImageView>(R.id.iv_top)
        val iv_up = helper.getView<ImageView>(R.id.iv_up)
        val iv_bottom = helper.getView<ImageView>(R.id.iv_bottom)
        val iv_down = helper.getView<ImageView>(R.id.iv_down)
        val iv_remove = helper.getView<ImageView>(R.id.iv_remove)
        // With only one item every move button is dimmed, but remove stays active.
        if (layoutPosition == 0 && data.size == 1) {
            iv_top.alpha = 0.3f
            iv_up.alpha = 0.3f
            iv_bottom.alpha = 0.3f
            iv_down.alpha = 0.3f
        } else if (layoutPosition == 0) {
            iv_top.alpha = 0.3f
            iv_up.alpha = 0.3f
            iv_bottom.alpha = 1f
            iv_down.alpha = 1f
        } else if (data.size - 1 == layoutPosition) {
            iv_top.alpha = 1f
            iv_up.alpha = 1f
            iv_bottom.alpha = 0.3f
            iv_down.alpha = 0.3f
        } else {
            iv_top.alpha = 1f
            iv_up.alpha = 1f
            iv_bottom.alpha = 1f
            iv_down.alpha = 1f
        }
        iv_top.shakeClickNoMsg {
            // The exact float comparison matches because the same 0.3f literal is assigned above.
            if (it.alpha == 0.3f) return@shakeClickNoMsg
            block?.invoke(0, layoutPosition)
        }
        iv_up.shakeClickNoMsg {
            if (it.alpha == 0.3f) return@shakeClickNoMsg
            block?.invoke(layoutPosition - 1, layoutPosition)
        }
        iv_bottom.shakeClickNoMsg {
            if (it.alpha == 0.3f) return@shakeClickNoMsg
            // Bottom moves the item to the last index.
            block?.invoke(data.size - 1, layoutPosition)
        }
        iv_down.shakeClickNoMsg {
            if (it.alpha == 0.3f) return@shakeClickNoMsg
            block?.invoke(layoutPosition + 1, layoutPosition)
        }
        iv_remove.shakeClickNoMsg {
            // Remove is reported with toPos set to -1.
            block?.invoke(-1, layoutPosition)
        }
    }

    /**
     * BaseQuickAdapter's addData appends the items after the existing ones and notifies the list.
     */
    fun addPathList(pathList: List<YzyPPListener.DataBean>) {
        addData(pathList)
    }

    fun addPath(path: YzyPPListener.DataBean) {
        addData(path)
    }


}
