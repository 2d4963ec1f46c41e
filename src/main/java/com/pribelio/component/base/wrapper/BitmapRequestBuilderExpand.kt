package com.pribelio.component.base.wrapper

import com.bumptech.glide.BitmapRequestBuilder
import com.bumptech.glide.DrawableTypeRequest
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.StringSignature
import com.pribelio.component.base.utils.isHttpUrl
import java.io.File

/**
 * For a local file, the cache key also carries the file's size and change time, so a file
 * rewritten at the same path (a new photo, a cropped sheet) is loaded anew instead of from the
 * cache; a web address is left as it is.
 */
private fun signatureOf(path: String?): StringSignature? {
    if (path.isNullOrEmpty() || path.isHttpUrl()) return null
    val file = File(path)
    return StringSignature("${file.lastModified()}_${file.length()}")
}

fun <T> DrawableTypeRequest<T>.check(path: String?): DrawableTypeRequest<T> {
    signatureOf(path)?.let { signature(it) }
    return this
}

fun <T, R> BitmapRequestBuilder<T, R>.check(path: String?): BitmapRequestBuilder<T, R> {
    signatureOf(path)?.let { signature(it) }
    return this
}

/** [check], and the given disk cache strategy. */
fun <T> DrawableTypeRequest<T>.checkWithOther(path: String?, strategy: DiskCacheStrategy): DrawableTypeRequest<T> {
    check(path)
    diskCacheStrategy(strategy)
    return this
}
