package com.pribelio.component.base.coil

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pribelio.component.base.wrapper.check

/**
 * Loads the images of the correcting screens (student photos, handwriting backgrounds).
 */
object YzyCoilHelper {

    /**
     * Shows the image at [url] (a web address or a local path) in [imageView]; [workId] names
     * the work the image belongs to ("" for none).
     */
    @JvmStatic
    fun loadToWorkModule(imageView: ImageView, url: String?, workId: String?) {
        if (url.isNullOrEmpty()) {
            imageView.setImageDrawable(null)
            return
        }
        Glide.with(imageView.context).load(url).check(url)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(imageView)
    }
}
