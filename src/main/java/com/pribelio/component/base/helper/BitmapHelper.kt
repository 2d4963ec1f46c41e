package com.pribelio.component.base.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import com.pribelio.component.base.utils.LogUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File
import java.io.FileOutputStream

/**
 * Image files: reading, sizes, saving and joining photos into one (answer-sheet boxes cut from
 * photos are joined into one picture per title).
 */
object BitmapHelper {

    private const val TAG = "BitmapHelper"

    /** The image at [path]; null when it can't be read. */
    @JvmStatic
    fun getBitmap(path: String?): Bitmap? = if (path.isNullOrEmpty()) null else BitmapFactory.decodeFile(path)

    /** Width and height of the image at [path] without decoding it; null when it can't be read. */
    @JvmStatic
    fun loadBitmapWH(path: String): Pair<Int, Int>? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return if (options.outWidth > 0 && options.outHeight > 0) Pair(options.outWidth, options.outHeight) else null
    }

    /** Saves as JPEG (PNG for a ".png" path); returns [path], or null when it fails. */
    @JvmStatic
    fun saveToFile(bitmap: Bitmap, path: String): String? = try {
        File(path).parentFile?.mkdirs()
        val format = if (path.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        FileOutputStream(path).use { bitmap.compress(format, 90, it) }
        path
    } catch (e: Exception) {
        LogUtils.e(TAG, "保存图片失败 $path", e)
        null
    }

    /**
     * Joins the images in order, side by side when [horizontal], else one under the other, on
     * white, and saves the result at [savePath]; returns the path, or "" when no image could be
     * read or the save failed.
     */
    @JvmStatic
    fun mergePhotoAndSave(paths: List<String>, horizontal: Boolean, savePath: String): String {
        val bitmaps = paths.mapNotNull { getBitmap(it) }
        if (bitmaps.isEmpty()) return ""
        val width = if (horizontal) bitmaps.sumOf { it.width } else bitmaps.maxOf { it.width }
        val height = if (horizontal) bitmaps.maxOf { it.height } else bitmaps.sumOf { it.height }
        val merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(merged)
        canvas.drawColor(Color.WHITE)
        var at = 0f
        for (bitmap in bitmaps) {
            if (horizontal) {
                canvas.drawBitmap(bitmap, at, 0f, null)
                at += bitmap.width
            } else {
                canvas.drawBitmap(bitmap, 0f, at, null)
                at += bitmap.height
            }
        }
        return saveToFile(merged, savePath) ?: ""
    }

    /** [mergePhotoAndSave] one under the other, as a flow of whether it worked. */
    @JvmStatic
    fun mergeImgToFileFlow(paths: List<String>, savePath: String): Flow<Boolean> = flow {
        emit(mergePhotoAndSave(paths, false, savePath).isNotEmpty())
    }
}
