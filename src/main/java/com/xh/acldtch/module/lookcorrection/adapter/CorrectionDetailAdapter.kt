/*
 * Binds each image URL string to an item view: Glide loads it into the item's image view. A click
 * opens a preview of the whole data list, starting at that item.
 */
package com.xh.acldtch.module.lookcorrection.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldlib.image.ReviewImageAct
import com.xh.acldtch.R
import com.pribelio.component.base.wrapper.check

class CorrectionDetailAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_correction_detail) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // 修正后的批改图片
        runCatching {
            //设置图片
            Glide.with(context).load(item).check(item).into(helper.getView<ImageView>(R.id.iv_correction_detail))
        }
        // adapterPosition is read when the click happens, so the preview starts at the item's
        // current index.
        helper.itemView?.setOnClickListener {
            // 图片预览
            ReviewImageAct.toReviewImage(context,helper.adapterPosition ,data)
        }
    }
}
