package com.pribelio.component.base.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.util.LruCache
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.FileOutputStream

/**
 * Turns screens into images: a view, or every item of a list (also those scrolled out of sight,
 * bound afresh from the adapter) stitched under some header views, saved as a JPEG or PDF for
 * uploading, the album or the courseware maker.
 */
class ViewToBitmap {

    interface CallBack {
        fun success(bitmap: Bitmap)
        fun error()
    }

    companion object {

        /** The view as it is drawn now; null when it has no size yet. */
        @JvmStatic
        fun getBitmap(view: View, callback: (Bitmap?) -> Unit) {
            callback(drawView(view))
        }

        private fun drawView(view: View): Bitmap? {
            if (view.width <= 0 || view.height <= 0) return null
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            return bitmap
        }

        /**
         * Binds each of the first [itemCount] items of [rv]'s adapter to a fresh holder, lays it
         * out at the list's width (or height, when not [isVertical]) and stitches the item
         * images one after the other, starting [left] px in. [cache] holds the item images by
         * position while stitching; [offsets][0] gets the stitched length. Any failure calls
         * error(). With an [activity], the result is handed over on its main thread.
         */
        @JvmStatic
        @JvmOverloads
        @Suppress("UNCHECKED_CAST")
        fun add(
            rv: RecyclerView, isVertical: Boolean, itemCount: Int, left: Int,
            cache: LruCache<String, Bitmap>, offsets: IntArray, callBack: CallBack,
            activity: Activity? = null
        ) {
            if (activity != null) {
                add(rv, isVertical, itemCount, left, cache, offsets, object : CallBack {
                    override fun success(bitmap: Bitmap) {
                        activity.runOnUiThread { callBack.success(bitmap) }
                    }

                    override fun error() {
                        activity.runOnUiThread { callBack.error() }
                    }
                })
                return
            }
            val stitched = try {
                val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: throw IllegalStateException("no adapter")
                var length = 0
                var cross = 0
                for (i in 0 until itemCount) {
                    val holder = adapter.createViewHolder(rv, adapter.getItemViewType(i))
                    adapter.onBindViewHolder(holder, i)
                    val item = holder.itemView
                    if (isVertical) {
                        item.measure(View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    } else {
                        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(rv.height, View.MeasureSpec.EXACTLY))
                    }
                    item.layout(0, 0, item.measuredWidth, item.measuredHeight)
                    val bitmap = drawView(item) ?: continue
                    cache.put(i.toString(), bitmap)
                    length += if (isVertical) bitmap.height else bitmap.width
                    cross = maxOf(cross, if (isVertical) bitmap.width else bitmap.height)
                }
                if (offsets.isNotEmpty()) offsets[0] = length
                if (length <= 0 || cross <= 0) {
                    callBack.error()
                    return
                }
                val big = if (isVertical) Bitmap.createBitmap(cross + left, length, Bitmap.Config.ARGB_8888)
                else Bitmap.createBitmap(length + left, cross, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(big)
                canvas.drawColor(Color.WHITE)
                var at = 0
                for (i in 0 until itemCount) {
                    val bitmap = cache.get(i.toString()) ?: continue
                    if (isVertical) {
                        canvas.drawBitmap(bitmap, left.toFloat(), at.toFloat(), null)
                        at += bitmap.height
                    } else {
                        canvas.drawBitmap(bitmap, (left + at).toFloat(), 0f, null)
                        at += bitmap.width
                    }
                    cache.remove(i.toString())
                }
                big
            } catch (e: Throwable) {
                LogUtils.e(ViewToBitmap::class.java, "制作长图失败", e)
                callBack.error()
                return
            }
            callBack.success(stitched)
        }

        /**
         * [headers] (those with a size) stacked above every item of [rv], saved as a JPEG; the
         * callback gets its path, or "" when nothing could be drawn. With [keep] the file goes to
         * the camera folder, else to the cache folder.
         */
        @JvmStatic
        fun generatePath(headers: List<View>, rv: RecyclerView, itemCount: Int, context: Context, keep: Boolean, callback: (String) -> Unit) {
            val parts = headers.mapNotNull { drawView(it) }.toMutableList()
            add(rv, true, itemCount, 0, LruCache(Int.MAX_VALUE), IntArray(1), object : CallBack {
                override fun success(bitmap: Bitmap) {
                    parts.add(bitmap)
                    callback(save(stack(parts), context, keep))
                }

                override fun error() {
                    callback(if (parts.isEmpty()) "" else save(stack(parts), context, keep))
                }
            })
        }

        @JvmStatic
        fun generatePath(rv: RecyclerView, itemCount: Int, context: Context, keep: Boolean, callback: (String) -> Unit) =
            generatePath(emptyList(), rv, itemCount, context, keep, callback)

        private fun stack(parts: List<Bitmap>): Bitmap {
            val width = parts.maxOf { it.width }
            val big = Bitmap.createBitmap(width, parts.sumOf { it.height }, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(big)
            canvas.drawColor(Color.WHITE)
            var top = 0f
            parts.forEach {
                canvas.drawBitmap(it, 0f, top, null)
                top += it.height
            }
            return big
        }

        private fun save(bitmap: Bitmap, context: Context, keep: Boolean): String {
            val dir = if (keep) File(FileUtils.getInstance().xhCameraDir) else context.cacheDir
            val file = File(dir, FileUtils.getOnlyFileName() + ".jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            return file.absolutePath
        }

        /**
         * Writes the image as a one-page PDF of its size at [path] (for images too tall for a
         * bitmap file); [callback] gets whether it was written.
         */
        @JvmStatic
        fun toPDF(bitmap: Bitmap, path: String, callback: ((Boolean) -> Unit)?) {
            val document = PdfDocument()
            val ok = try {
                val page = document.startPage(PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create())
                page.canvas.drawBitmap(bitmap, 0f, 0f, null)
                document.finishPage(page)
                File(path).parentFile?.mkdirs()
                FileOutputStream(path).use { document.writeTo(it) }
                true
            } catch (e: Exception) {
                LogUtils.e(ViewToBitmap::class.java, "保存PDF失败", e)
                false
            } finally {
                document.close()
            }
            callback?.invoke(ok)
        }
    }
}
