/*
 * Loads each image URL string into the row's ImageView as a bitmap through Glide, and shows a
 * toast when the load fails or the request cannot be built.
 */
package com.xh.acldtch.module.exercise.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.acldlib.base.adapter.BaseListClickLoadMoreAdapter
import com.xh.acldtch.R
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.component.base.wrapper.check
import com.pribelio.component.base.wrapper.toast

class PictureAdapter : BaseListClickLoadMoreAdapter<String>(R.layout.item_img) {

    override fun convert(helper: BaseViewHolder, item: String) {
        val iv = helper.getView<ImageView>(R.id.img)
        // runCatching catches errors thrown while building the request, and those also end in the
        // failure toast in onFailure.
        runCatching {
            Glide.with(iv.context)
                .load(item)
                .check(item)
                .asBitmap()
                .listener(object : RequestListener<String?, Bitmap?> {
                    override fun onException(
                        e: Exception?,
                        model: String?,
                        target: Target<Bitmap?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Besides the toast, the log line records the URL and exception message,
                        // which the toast does not show.
                        toast("图片加载失败")
                        LogUtils.e("图片加载失败:地址：$item,异常：${e?.message}")
                        // Returning false lets Glide carry on with its default failure handling on
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: String?,
                        target: Target<Bitmap?>,
                        isFromMemoryCache: Boolean,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide set the bitmap on the ImageView itself.
                        return false
                    }

                })
                .into(iv)
        }.onFailure {
            toast("图片加载失败")
        }
    }
}
